/*
 * Drives the AdMob paths through the BridgeUtil entry points that JS calls, on the activity that
 * GameTest starts. Loads and shows finish in tasks posted to the main looper, so the tests call
 * idle() or js(), which idles first, before checking state or output. Failures are checked by log
 * tag, and an empty js() shows that no reply was sent.
 */
package com.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.game.common.utils.BridgeUtil;
import com.google.android.gms.ads.AdView;

import org.junit.Test;

public class AdTest extends GameTest {

    /**
     * Builds the JSON command that JS passes; for example, cmd("vedio", "unit-1") gives
     * {"sdk":"admob","type":"vedio","placeId":"unit-1"}.
     */
    private static String cmd(String type, String placeId) {
        return "{\"sdk\":\"admob\",\"type\":\"" + type + "\",\"placeId\":\"" + placeId + "\"}";
    }

    /**
     * The expected evalString text of a show reply: placeId is fixed to unit-1, result is a quoted
     * string, and keys are in sorted order.
     */
    private static String reply(String type, boolean result) {
        return "NativeBridge.callResp({\"className\":\"NativeBridge\",\"funcName\":\"showCommonAdCallback\","
                + "\"placeId\":\"unit-1\",\"result\":\"" + result + "\",\"type\":\"" + type + "\"})";
    }

    @Test
    public void admobIsInitializedAfterStartAndOtherSdksAlwaysAre() {
        assertTrue(BridgeUtil.isAdInitialized("admob"));
        assertTrue(BridgeUtil.isAdInitialized("applovin"));
    }

    @Test
    public void rewardedAdLoadsShowsAndAnswersJs() {
        BridgeUtil.preloadCommonAd(cmd("vedio", "unit-1"));
        // Runs the posted load callback so the ad is stored before the count is read.
        idle();
        assertEquals(1, BridgeUtil.isPreloadCommonAd("admob", "vedio"));
        BridgeUtil.showCommonAd(cmd("vedio", "unit-1"));
        // js() idles, which runs the shown, reward and dismissed events in turn, so the reply
        // carries true.
        assertTrue(js().contains(reply("vedio", true)));
        // The show empties the slot at once, so the count is back to 0.
        assertEquals(0, BridgeUtil.isPreloadCommonAd("admob", "vedio"));
    }

    @Test
    public void interstitialKindsLoadShowAndAnswerJs() {
        for (String type : new String[] {"interstitial", "general_interstitial"}) {
            BridgeUtil.preloadCommonAd(cmd(type, "unit-1"));
            idle();
            assertEquals(1, BridgeUtil.isPreloadCommonAd("admob", type));
            BridgeUtil.showCommonAd(cmd(type, "unit-1"));
            assertTrue(js().contains(reply(type, true)));
            assertEquals(0, BridgeUtil.isPreloadCommonAd("admob", type));
        }
    }

    @Test
    public void failedLoadsAndUnknownCommandsAreOnlyLogged() {
        // An empty placeId makes the load fail, leaving nothing loaded.
        BridgeUtil.preloadCommonAd(cmd("vedio", ""));
        idle();
        assertEquals(0, BridgeUtil.isPreloadCommonAd("admob", "vedio"));
        assertTrue(logged("AdPlugin", "preloadRewardedAd failed"));
        BridgeUtil.showCommonAd(cmd("vedio", "unit-1"));
        assertTrue(logged("AdPlugin", "showRewardedAd nothing loaded"));
        // "video", unlike "vedio", is an unknown type and is only logged.
        BridgeUtil.preloadCommonAd(cmd("video", "unit-1"));
        assertTrue(logged("BridgeUtil", "preloadCommonAd---- error！ type: video"));
        BridgeUtil.showCommonAd("{\"sdk\":\"applovin\"}");
        assertTrue(logged("BridgeUtil", "showCommonAd---- error！ no sdk: applovin"));
        // Malformed JSON is logged rather than thrown.
        BridgeUtil.preloadCommonAd("{");
        assertTrue(logged("BridgeUtil", "preloadCommonAd---- JSONException!"));
        assertEquals(0, BridgeUtil.isPreloadCommonAd("applovin", "vedio"));
        // None of these cases sends any reply to JS.
        assertEquals("", js());
    }

    @Test
    public void bannerShowsAtTheBottomUntilHidden() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        BridgeUtil.preloadCommonAd(cmd("banner", "unit-1"));
        // The banner is the last child added to the content view.
        AdView banner = (AdView) content.getChildAt(content.getChildCount() - 1);
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
        BridgeUtil.hideBannerAd();
        // Hiding detaches the banner from the view tree.
        assertEquals(null, banner.getParent());
    }

    @Test
    public void stopAdDropsLoadedAds() {
        BridgeUtil.preloadCommonAd(cmd("general_interstitial", "unit-1"));
        idle();
        BridgeUtil.stopAd();
        assertEquals(0, BridgeUtil.isPreloadCommonAd("admob", "general_interstitial"));
    }

    @Test
    public void closeCommonAdOnlyLogs() {
        BridgeUtil.closeCommonAd(cmd("vedio", "unit-1"));
        assertTrue(logged("BridgeUtil", "closeCommonAd---- sdk:admob, type:vedio"));
        assertEquals("", js());
    }

    @Test
    public void resetUmpStateClearsStoredConsent() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        // commit writes synchronously, so both values are stored before the reset.
        preferences.edit().putString("IABTCF_TCString", "consent").putString("other", "kept").commit();
        BridgeUtil.resetUmpState();
        // Only the consent key is removed; unrelated preferences survive.
        assertFalse(preferences.contains("IABTCF_TCString"));
        assertTrue(preferences.contains("other"));
    }
}
