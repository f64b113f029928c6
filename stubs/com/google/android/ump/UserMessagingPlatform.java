/* Stand-in for Google's User Messaging Platform (not served by any registry here): the consent
 * that is kept is the IAB TCF keys of the default shared preferences, and reset() clears them. */
package com.google.android.ump;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class UserMessagingPlatform {
    public static ConsentInformation getConsentInformation(Context context) {
        return () -> {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
            SharedPreferences.Editor editor = preferences.edit();
            for (String key : preferences.getAll().keySet()) {
                if (key.startsWith("IABTCF_")) {
                    editor.remove(key);
                }
            }
            editor.apply();
        };
    }
}
