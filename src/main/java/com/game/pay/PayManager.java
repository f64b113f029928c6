/*
 * Receives payment requests and product lists as strings, unpacks them on the activity's UI
 * thread, and sends payment results back to the script layer as JSON through the bridge. callPay
 * parses a JSON request and dispatches on its payName, and onPayResponse tags the result map with
 * a className entry and serializes it with JsonUtil before calling into script.
 */
package com.game.pay;

import android.os.Bundle;
import android.util.Log;

import com.game.common.utils.BridgeUtil;
import com.game.common.utils.JsonUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.TreeMap;

import org.cocos2dx.javascript.AppActivity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付处理类
 */
public class PayManager {
    private static final String TAG = PayManager.class.getName();


    /**
     * callPay 参数包含
     * {
     * "payName": 需要调用的方法名
     * "name": 商品名
     * "productId": 商品ID
     * "uid":支付的uid
     * "price":商品价格
     * }
     */
    public static void callPay(final String params) {
        // The work is posted to the activity's UI thread, so parsing and dispatch happen later and
        // not on the caller's thread.
        AppActivity.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Malformed JSON throws here and the error is only printed, so the request is
                    // dropped without a response.
                    JSONObject jo = new JSONObject(params);
                    String productId = jo.optString("productId", "");
                    String method = jo.optString("payName");
                    String name =jo.optString("name", "");
                    String uid = jo.optString("uid", "");
                    double price = jo.optDouble("price", 0);
                    Log.d(TAG, "callPay param = " + params);
                    // optString without a default yields an empty string for a missing payName,
                    // which matches no case, and only checkoutPay is dispatched.
                    switch (method) {
                        case "checkoutPay":
                            checkoutPay( productId, uid);
                            break;
                        default:
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private static void checkoutPay( String productId, String uid) {
        Bundle data = new Bundle();
        data.putString("uid", uid);
        data.putString("productId", productId);
    }

    private static void notifyCheckoutPay(String data) {
    }

    public static boolean isConnected() {
        return true;
    }

    public static void getPurchaseCache() {
    }

    public static boolean hasProduct(String payCMD) {
        return true;
    }

    public static boolean hasPurchase(final String payCMD) {
        return true;
    }

    public static void initPay() {
        AppActivity.getInstance().runOnUiThread(new Runnable() {
            public void run() {

            }
        });
    }

    /**
     * 将逗号分隔的商品ID拆分为列表。
     */
    public static void loadProductList(final String pids) {

        AppActivity.getInstance().runOnUiThread(new Runnable() {
            public void run() {
                ArrayList<String> skuList = new ArrayList<String>();
                // String.split drops trailing empty entries, so "a,b," gives [a, b], while "a,,b"
                // keeps an empty middle entry.
                String[] productArr = pids.split(",");
                Collections.addAll(skuList, productArr);
            }
        });
    }

    public static void notifyPay(final String data) {
        AppActivity.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                notifyCheckoutPay(data);
            }
        });
    }

    public static void onPayResponse(TreeMap<String, Object> paramap) {
        // The TreeMap orders keys alphabetically, so the added className entry is serialized in
        // sorted position among the result fields rather than first.
        paramap.put("className", "NativeBridge");
        JsonUtil json = new JsonUtil(paramap);
        BridgeUtil.callJs(json.toString());
    }


}
