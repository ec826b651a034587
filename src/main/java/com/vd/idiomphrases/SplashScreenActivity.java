/*
 * Splash screen that stores screen-derived sizes and the saved English word list in LiveObjects,
 * then downloads house-ad config text on a background task. When the download ends, it opens
 * AnotherActivity if the launch extras carry the key "AnotherActivity" with the string "True",
 * otherwise SearchByWord, and finishes itself. It then subscribes to the "idioms" push topic and
 * passes any non-empty downloaded text to Utils.initializeAdsObjects. The next screen opens only
 * after the download succeeds or its retries run out.
 */
package com.vd.idiomphrases;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;

import com.google.android.gms.analytics.Tracker;
import com.google.firebase.messaging.FirebaseMessaging;
import com.vd.constants.AppConstants;
import com.vd.dto.LiveObjects;
import com.vd.util.AppUtils;
import com.vd.util.Utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

public class SplashScreenActivity  extends Activity {

    private int TIME_OUT = 1500;
    private Tracker mTracker;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);

        AnalyticsApplication application = (AnalyticsApplication) getApplication();
        mTracker = application.getDefaultTracker();




        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        LiveObjects.SCREEN_HEIGHT = displaymetrics.heightPixels;

        // Button height is 35% of the screen height split four ways, e.g. 1920 px * 0.35 = 672, /
        // 4 = 168 px.
        LiveObjects.BUTTON_HEIGHT = Double.valueOf((LiveObjects.SCREEN_HEIGHT*.35)/4).intValue();

        LiveObjects.savedWordsEng=  AppUtils.getSavedWordsList(this,AppConstants.SHARED_PREF.SAVED_WORDS_ENGLISH);

        //to set the ads config into liveobjects

        try
        {
            // The catch only covers failures while starting the task; errors inside the download
            // happen on a worker thread and are handled there.
            new MyHouseAdsTask().execute(AppConstants.HOUSE_ADS);
        }
        catch(Exception ex)
        {

        }

    }


    private class MyHouseAdsTask extends AsyncTask<String, Void, String>
    {


        @Override
        protected String doInBackground(String... params) {
            // Up to 10 attempts with no pause between them; after 10 failures an empty string is
            // returned.
            boolean success = false; int count = 0;

            String data = "";
            while(!success && count < 10)
            {
                try
                {

                    URL dataSite = new URL(params[0]);
                    URLConnection connection = dataSite.openConnection();
                    String line;
                    // The reader is closed by try-with-resources; lines are joined without
                    // separators, so "a" and "b" become "ab".
                    try (BufferedReader in = new BufferedReader(
                            new InputStreamReader(connection.getInputStream()))) {
                        while ((line = in.readLine()) != null)
                        {
                            data+=line;
                        }
                    }
                    success = true;
                }
                catch(MalformedURLException e)
                {
                    // Each failed attempt resets data so lines read before the failure are not
                    // kept for the next try.
                    data = "";
                    success = false;
                    count+=1;
                    e.printStackTrace();
                }
                catch(IOException ee)
                {
                    data = "";
                    success = false;
                    count+=1;
                    ee.printStackTrace();

                }
                catch(Exception eee)
                {
                    data = "";
                    success = false;
                    count+=1;
                    eee.printStackTrace();

                }
            }
            return data;
        }


        @Override
        protected void onPostExecute(String result) {


            Intent mainIntent = new Intent(SplashScreenActivity.this,SearchByWord.class);
            boolean message=false;


            // Launch extras are scanned for a String under the key "AnotherActivity" equal to
            // "True"; values of other types are skipped.
            if(getIntent().getExtras()!=null)
            {
                for (String key : getIntent().getExtras().keySet()) {
                    if(getIntent().getExtras().get(key) instanceof String) {
                        String value = getIntent().getExtras().getString(key);

                        if (key.equals("AnotherActivity")) {

                            if (value.equals("True")) {
                                message = true;
                                break;
                            }
                        }
                    }
                }

                if(message)
                {
                    AppUtils.track_GA_EVENT(mTracker, "notification_click", "background");
                    // The target screen receives the extra "value" = "True".
                    mainIntent = new Intent(SplashScreenActivity.this,
                            AnotherActivity.class);
                    mainIntent.putExtra("value", "True");
                    SplashScreenActivity.this.startActivity(mainIntent);
                    SplashScreenActivity.this.finish();
                }
                else
                {

                    SplashScreenActivity.this.startActivity(mainIntent);
                    SplashScreenActivity.this.finish();
                }
            }
            else
            {

                SplashScreenActivity.this.startActivity(mainIntent);
                SplashScreenActivity.this.finish();
            }


            // finish() does not end this method, so the topic subscription and ad setup still run
            // after navigation is requested.
            subscribeToPushService();

            // Empty text, from a failed download, leaves the ad objects alone; parsing errors are
            // swallowed.
            if(result!=null && !result.isEmpty()) {
                try {
                    Utils.initializeAdsObjects(result);
                }
                catch (Exception e) {

                }
            }
        }
    }

    private void subscribeToPushService() {
        FirebaseMessaging.getInstance().subscribeToTopic("idioms");
    }

}
