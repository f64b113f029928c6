/* Stand-in for Firebase Analytics (not served by any registry here): each call is logged. */
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class FirebaseAnalytics {
    private static final String TAG = "FirebaseAnalytics";

    /**
     * A new object each call, unlike Firebase's single shared instance.
     */
    public static FirebaseAnalytics getInstance(Context context) {
        return new FirebaseAnalytics();
    }

    public void logEvent(String name, Bundle params) {
        StringBuilder line = new StringBuilder("logEvent " + name);
        for (String key : params.keySet()) {
            line.append(' ').append(key).append('=').append(params.get(key));
        }
        Log.d(TAG, line.toString());
    }

    public void setUserId(String id) {
        Log.d(TAG, "setUserId " + id);
    }
}
