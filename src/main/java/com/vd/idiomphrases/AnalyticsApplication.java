package com.vd.idiomphrases;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.vd.constants.AppConstants;

/**
 * The application: it makes the analytics tracker once and hands the same one to every screen.
 */
public class AnalyticsApplication extends Application {
    private Tracker mTracker;

    synchronized public Tracker getDefaultTracker() {
        if (mTracker == null) {
            mTracker = GoogleAnalytics.getInstance(this).newTracker(AppConstants.APP_NAME_ANALYTICS);
        }
        return mTracker;
    }
}
