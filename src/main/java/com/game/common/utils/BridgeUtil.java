/*
 * Static entry points linking the game's JavaScript side to native sharing, ad, consent and
 * analytics plugins. Most methods take the activity from SDKWrapper, cast it to Cocos2dxActivity
 * and post their work to the UI thread, so they return before that work runs. Ad commands arrive
 * as JSON strings with sdk, type and placeId fields, and only the admob sdk is routed to AdPlugin.
 * Replies travel back through onResponse and callJs, which evaluate a NativeBridge.callResp call
 * on the GL thread. The queries isAdInitialized, isPreloadCommonAd and getPushId answer
 * synchronously on the caller's thread.
 */
package com.game.common.utils;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.game.plugins.AdPlugin;
import com.game.plugins.FCMPlugin;
import com.game.plugins.SharePlugin;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.TreeMap;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.SDKWrapper;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public class BridgeUtil {

    private static final String TAG = "BridgeUtil";

    /**
     * Compared with the sdk field of ad commands and the sdk argument of the query methods.
     */
    public static  final String SDK_ADMOB = "admob";
    public static  final String SDK_APPLOVIN = "applovin";
    /**
     * Type strings are matched with case-sensitive equals, so the script must send these exact
     * spellings as they stand.
     */
    public static  final String ADS_TYPE_REWARD = "vedio";
    public static  final String ADS_TYPE_REWARD_INTERSTITIAL = "interstitial";
    public static  final String ADS_TYPE_GENERAL_INTERSTITIAL = "general_interstitial";
    public static  final String ADS_TYPE_GENERAL_BANNER = "banner";

    /**
     * The caller's map is changed in place, and any className entry it already holds is replaced.
     * JsonUtil serializes the map before it is handed to callJs.
     */
    public static void onResponse(TreeMap<String, Object> map) {
        map.put("className", "NativeBridge");

        JsonUtil json = new JsonUtil(map);

        String response = json.toString();
        callJs(response);
    }

    /**
     * The text is spliced raw into script source, so resp must already be a valid script
     * expression. For example, {"code":1} evaluates NativeBridge.callResp({"code":1}). The call is
     * queued to the GL thread, where the Cocos script engine runs, so it executes after this
     * method returns.
     */
    public static void callJs(final String resp) {

        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Log.e("CGame", "NativeBridge.callResp("+resp+")");
                Cocos2dxJavascriptJavaBridge.evalString("NativeBridge.callResp("+resp+")");
            }
        });
    }


    public static void shareBySystem(final String text) {

        // The context must be a Cocos2dxActivity, or the cast on the next line throws
        // ClassCastException on the calling thread.
        Context context = SDKWrapper.getInstance().getContext();
        Log.d(TAG,"shareBySystem---- 1");
        ((Cocos2dxActivity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {

                Log.d(TAG,"shareBySystem---- 2");

                SharePlugin.getInstance().shareBySystem(text);

            }
        });
    }

    /**
     * The channel string is passed to SharePlugin unchanged, and it picks the share target.
     */
    public static void shareByThird(final String text, final String channel) {

        Context context = SDKWrapper.getInstance().getContext();
        Log.d(TAG,"shareByThird---- 1");
        ((Cocos2dxActivity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {

                Log.d(TAG,"shareByThird---- 2");

                SharePlugin.getInstance().shareByThird(text,channel);

            }
        });
    }


    //Ads


    public static void resetUmpState() {
        Context context = SDKWrapper.getInstance().getContext();
        // Both casts happen on the calling thread before anything is posted, so a context of
        // another type fails here. The captured activity is the one used inside the Runnable.
        AppActivity activity = (AppActivity) context;
        Log.d(TAG,"resetUmpState---- 1");
        ((Cocos2dxActivity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {

                Log.d(TAG,"resetUmpState---- 2");

                activity.resetUmpState();

            }
        });
    }



    /**
     * Any sdk other than admob reports true without checking anything. A null sdk throws
     * NullPointerException, because equals is called on it.
     */
    public static boolean isAdInitialized(String sdk) {
        Log.d(TAG,"isAdInitialized---- 1");
        if( sdk.equals(SDK_ADMOB) ){
            return AdPlugin.isAdInitialized();
        }else{
            return true;
        }
    }



    /**
     * Parsing and dispatch happen on the UI thread. optString returns an empty string for a
     * missing key, so an absent sdk or type falls through to an error log. For example,
     * {"sdk":"admob","type":"vedio","placeId":"1"} leads to preloadRewardedAd("1").
     */
    public static void preloadCommonAd(final String cmd) {
        Context context = SDKWrapper.getInstance().getContext();
        Log.d(TAG,"preloadCommonAd---- 1");
        ((Cocos2dxActivity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {

                Log.d(TAG,"preloadCommonAd---- 2");

                try {
                    JSONObject jsonObject = new JSONObject(cmd);
                    String sdk = jsonObject.optString("sdk");
                    String type = jsonObject.optString("type");
                    String placeId = jsonObject.optString("placeId");

                    if ( sdk.equals(SDK_ADMOB) ) {

                        Log.d(TAG,"preloadCommonAd---- SDK_ADMOB");

                        if ( type.equals(ADS_TYPE_REWARD) ) {
                            Log.d(TAG,"preloadCommonAd---- preloadRewardedAd");
                            AdPlugin.getInstance().preloadRewardedAd( placeId );
                        }else if( type.equals(ADS_TYPE_REWARD_INTERSTITIAL) ) {
                            Log.d(TAG,"preloadCommonAd---- loadInterstitialAd");
                            AdPlugin.getInstance().loadInterstitialAd( placeId );
                        }else if( type.equals(ADS_TYPE_GENERAL_INTERSTITIAL) ) {
                            Log.d(TAG,"preloadCommonAd---- loadGeneralInterstitialAd");
                            AdPlugin.getInstance().loadGeneralInterstitialAd( placeId );
                        }else if( type.equals(ADS_TYPE_GENERAL_BANNER) ) {
                            Log.d(TAG,"preloadCommonAd---- loadBanner");
                            // Unlike the other types, the banner loader receives the whole command
                            // string as well as placeId.
                            AdPlugin.getInstance().loadBanner( placeId, cmd);
                        }else{
                            Log.e(TAG,"preloadCommonAd---- error！ type: " + type );
                        }
                    } else {
                        Log.e(TAG,"showCommonAd---- error！ no sdk: " + sdk );
                    }
                    //{"sdk":"admob", "type":"vedio", "placeId":"1"}

                } catch (JSONException e) {
                    Log.e(TAG,"preloadCommonAd---- JSONException!" );
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Dispatch mirrors preloadCommonAd, so an ad loaded with a given type string is shown by
     * sending the same type and placeId.
     */
    public static void showCommonAd(final String cmd) {
        Context context = SDKWrapper.getInstance().getContext();
        Log.d(TAG,"showCommonAd---- 1");
        ((Cocos2dxActivity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {

                Log.d(TAG,"showCommonAd---- 2");

                try {
                    Log.d(TAG,"showCommonAd---- 3");
                    JSONObject jsonObject = new JSONObject(cmd);
                    String sdk = jsonObject.optString("sdk");
                    String type = jsonObject.optString("type");
                    String placeId = jsonObject.optString("placeId");

                    Log.d(TAG,"showCommonAd---- 3");

                    if (sdk.equals(SDK_ADMOB)) {

                        Log.d(TAG,"showCommonAd---- SDK_ADMOB");

                        if (type.equals(ADS_TYPE_REWARD)) {
                            Log.d(TAG,"showCommonAd---- showRewardedAd");
                            AdPlugin.getInstance().showRewardedAd(placeId);
                        }else if (type.equals(ADS_TYPE_REWARD_INTERSTITIAL)) {
                            Log.d(TAG,"showCommonAd---- showInterstitialAd");
                            AdPlugin.getInstance().showInterstitialAd(placeId);
                        }else if (type.equals(ADS_TYPE_GENERAL_INTERSTITIAL)) {
                            Log.d(TAG,"showCommonAd---- showGeneralInterstitialAd");
                            AdPlugin.getInstance().showGeneralInterstitialAd(placeId);
                        }else if( type.equals(ADS_TYPE_GENERAL_BANNER)) {
                            Log.d(TAG,"showCommonAd---- loadBanner ??? ");

                        }else{
                            Log.e(TAG,"showCommonAd---- error！ type: " + type );
                        }

                    }    else{
                        Log.e(TAG,"showCommonAd---- error！ no sdk: " + sdk );
                    }

                } catch (JSONException e) {

                    Log.e(TAG,"showCommonAd---- JSONException!" );
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * The command is parsed on the UI thread; a parse failure is logged and dropped.
     */
    public static void closeCommonAd(final String cmd) {
        Context context = SDKWrapper.getInstance().getContext();
        Log.d(TAG,"closeCommonAd---- 1");
        ((Cocos2dxActivity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {

                Log.d(TAG,"closeCommonAd---- 2");

                try {
                    JSONObject jsonObject = new JSONObject(cmd);
                    String sdk = jsonObject.optString("sdk");
                    String type = jsonObject.optString("type");

                    Log.e(TAG,"closeCommonAd---- sdk:" + sdk + ", type:" + type );

                } catch (JSONException e) {
                    Log.e(TAG,"closeCommonAd---- JSONException!" );
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Removes every banner that AdPlugin holds, whatever placement it came from.
     */
    public static void hideBannerAd() {
        Context context = SDKWrapper.getInstance().getContext();
        ((Cocos2dxActivity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {

                Log.d(TAG,"hideBannerAd---- 2");

                AdPlugin.getInstance().removeAllBanner();

            }
        });
    }

    /**
     * Posted to the UI thread like the other ad calls, so stopPlay runs after this method returns.
     */
    public static void stopAd() {
        Context context = SDKWrapper.getInstance().getContext();
        ((Cocos2dxActivity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG,"preloadAdmobAd----" );
                AdPlugin.getInstance().stopPlay();
            }
        });
    }

   /**
    * Returns 1 or 0 instead of a boolean. For example, ("admob","vedio") gives 1 when a rewarded
    * video is loaded, while a banner type or any other sdk gives 0. A null sdk or type throws
    * NullPointerException.
    */
   public static int isPreloadCommonAd(String sdk,String type) {
       Log.d(TAG,"isPreloadCommonAd---- 1");

       int nResult = 0 ;
       if (sdk.equals(SDK_ADMOB)) {
           if (type.equals(ADS_TYPE_REWARD)) {
               nResult = AdPlugin.isLoadedRewardVedio() ? 1 : 0;
           } else if (type.equals(ADS_TYPE_REWARD_INTERSTITIAL)) {
               nResult = AdPlugin.isLoadedRewardIntersititial() ? 1 : 0;
           } else if (type.equals(ADS_TYPE_GENERAL_INTERSTITIAL)) {
               nResult = AdPlugin.isLoadedGeneralIntersititial() ? 1 : 0;
           } else {
               nResult = 0;
           }
       }else {
           nResult = 0;
       }


       Log.d(TAG,"isPreloadCommonAd---- 2, result:"+nResult);

       return nResult;

   }


    /**
     * All three strings must be non-null and non-empty, or the event is silently dropped. For
     * example, key "level_end", msgKey "level" and msg "3" log level_end with the bundle {level:
     * "3"}.
     */
    public static void reportCustomEvent(final String key, final String msgKey, final String msg) {

        ((Cocos2dxActivity) SDKWrapper.getInstance().getContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "reportCustomEvent key = " + key + " msgKey = " + msgKey + " msg = " + msg);
                if(key != null && !"".equals(key) && msg != null && !"".equals(msg) && msgKey != null && !"".equals(msgKey)) {
                    Bundle map = new Bundle();
                    map.putString(msgKey, msg);
                    // FirebaseAnalytics takes its context from Cocos2dxActivity.getContext(), not
                    // from the SDKWrapper context used for the cast.
                    FirebaseAnalytics.getInstance(Cocos2dxActivity.getContext()).logEvent(key, map);
                }
            }
        });
    }

    /**
     * A null or empty id is ignored, so this method cannot clear a user id that was set earlier.
     */
    public static void reportUserId(final String uId) {
        ((Cocos2dxActivity) SDKWrapper.getInstance().getContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "reportUserId uId = " + uId);
                if(uId != null && !"".equals(uId)) {
                    FirebaseAnalytics.getInstance(Cocos2dxActivity.getContext()).setUserId(uId);
                }
            }
        });
    }

    /**
     * Runs on the caller's thread. When no token is cached yet, it starts registration and returns
     * an empty string, so the script must call again later to get the token.
     */
    public static String getPushId() {
        String token = FCMPlugin.getInstance().getToken();
        if(token != null && !token.equals("")) {
            return token;
        }else{
            FCMPlugin.getInstance().register(true);
            return "";
        }
    }

}
