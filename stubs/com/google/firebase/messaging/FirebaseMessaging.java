// Stand-in for Firebase Cloud Messaging (a Google Play service, not rebuilt here): a topic
// subscription is only logged, and no message ever arrives.
package com.google.firebase.messaging;

import android.util.Log;

public class FirebaseMessaging {

    public static FirebaseMessaging getInstance() {
        return new FirebaseMessaging();
    }

    public void subscribeToTopic(String topic) {
        Log.d("FirebaseMessaging", "subscribed to " + topic);
    }
}
