/*
 * Stand-in for Firebase Cloud Messaging, the hosted push service. The served package needs the
 * maker's project keys and Google Play services on the device; this one only logs the topics
 * the app subscribes to.
 */
package com.google.firebase.messaging;

import android.util.Log;

public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public void subscribeToTopic(String topic) {
        Log.i("FirebaseMessaging", "subscribeToTopic " + topic);
    }
}
