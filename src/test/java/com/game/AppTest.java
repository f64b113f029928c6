/*
 * Checks the start-up wiring, the JS reply format of BridgeUtil.onResponse, and that the pay calls
 * answer JS only through onPayResponse.
 */
package com.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.game.common.utils.BridgeUtil;
import com.game.pay.PayManager;
import com.game.plugins.FCMPlugin;

import java.util.TreeMap;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.SDKWrapper;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class AppTest extends GameTest {

    @Test
    public void startsFromTheManifest() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        assertTrue(logged("SafeDK", "appClassOnCreateBefore com.game.MyApplication"));
        // After start, the activity is both the static instance and the SDKWrapper context, and a
        // push token is already held.
        assertSame(activity, AppActivity.getInstance());
        assertSame(activity, SDKWrapper.getInstance().getContext());
        assertFalse(FCMPlugin.getInstance().getToken().isEmpty());
    }

    @Test
    public void responseReachesJsAsNativeBridgeReply() {
        TreeMap<String, Object> map = new TreeMap<>();
        map.put("className", "Other");
        map.put("funcName", "f");
        BridgeUtil.onResponse(map);
        // The reply sets className to NativeBridge whatever the map held, and each evalString line
        // ends with a newline.
        assertEquals("evalString: NativeBridge.callResp({\"className\":\"NativeBridge\",\"funcName\":\"f\"})\n", js());
    }

    @Test
    public void payRunsOnTheActivityAndAnswersJs() {
        PayManager.initPay();
        PayManager.loadProductList("a,b");
        PayManager.callPay("{\"payName\":\"checkoutPay\",\"productId\":\"p1\",\"uid\":\"u1\",\"price\":0.99}");
        // A pay request that is not JSON must not throw.
        PayManager.callPay("not json");
        PayManager.notifyPay("{}");
        TreeMap<String, Object> map = new TreeMap<>();
        map.put("funcName", "payCallback");
        map.put("result", true);
        PayManager.onPayResponse(map);
        // Only the explicit onPayResponse reaches JS, and the boolean arrives as the string
        // "true".
        assertEquals("evalString: NativeBridge.callResp({\"className\":\"NativeBridge\",\"funcName\":\"payCallback\",\"result\":\"true\"})\n", js());
    }
}
