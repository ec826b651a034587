// Stand-in for Google Analytics' tracker (a Google Play service, not rebuilt here): each hit is
// written to the log, not sent.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker {
    private String screenName;

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void send(Map<String, String> hit) {
        Log.d("Tracker", screenName + " " + hit);
    }
}
