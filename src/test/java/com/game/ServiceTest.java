/*
 * Checks the share, analytics and push-token bridge calls on the activity that GameTest starts.
 * Started intents are read from the activity's shadow, and results are read from the log and the
 * captured JS output.
 */
package com.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.game.common.utils.BridgeUtil;
import com.game.plugins.FCMPlugin;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

public class ServiceTest extends GameTest {

    @Test
    public void shareBySystemOpensAChooser() {
        BridgeUtil.shareBySystem("hello");
        // The system share wraps the send intent in a chooser, whose EXTRA_INTENT holds the text.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("hello", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void shareByThirdSendsToThatAppOrLogs() {
        BridgeUtil.shareByThird("hello", "com.example.chat");
        Intent send = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.example.chat", send.getPackage());
        assertEquals("hello", send.getStringExtra(Intent.EXTRA_TEXT));

        // With activity checking on, starting an intent that no app handles throws
        // ActivityNotFoundException, which shareByThird catches and logs.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        BridgeUtil.shareByThird("hello", "com.example.none");
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(logged("SharePlugin", "no app for channel com.example.none"));
    }

    @Test
    public void analyticsGetsFullEventsAndUserIds() {
        BridgeUtil.reportCustomEvent("level_end", "level", "5");
        // An event with an empty value is not logged at all.
        BridgeUtil.reportCustomEvent("level_start", "level", "");
        BridgeUtil.reportUserId("u1");
        // An empty user id is not logged either.
        BridgeUtil.reportUserId("");
        assertTrue(logged("FirebaseAnalytics", "logEvent level_end level=5"));
        assertTrue(logged("FirebaseAnalytics", "setUserId u1"));
        assertFalse(logged("FirebaseAnalytics", "level_start"));
        // Exactly two analytics lines remain: the full event and the non-empty user id.
        assertEquals(2, ShadowLog.getLogsForTag("FirebaseAnalytics").size());
    }

    @Test
    public void pushIdIsTheStartTokenOrComesBackToJs() {
        String token = BridgeUtil.getPushId();
        assertFalse(token.isEmpty());
        // With the token cleared, getPushId returns empty at once. The token then reaches JS
        // through getPushIdCallback, and later calls return it again.
        FCMPlugin.getInstance().setToken(null);
        assertEquals("", BridgeUtil.getPushId());
        assertTrue(js().contains("\"funcName\":\"getPushIdCallback\",\"result\":\"true\",\"token\":\"" + token + "\""));
        assertEquals(token, BridgeUtil.getPushId());
    }
}
