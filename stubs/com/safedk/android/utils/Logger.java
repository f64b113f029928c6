/* Stand-in for the SafeDK SDK's Logger (no registry serves it): a plain log line. */
package com.safedk.android.utils;

import android.util.Log;

public class Logger {
    public static void d(String message) {
        Log.d("SafeDK", message);
    }
}
