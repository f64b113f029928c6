/*
 * Loads, holds and shows AdMob full-screen ads and bottom banners for the game's bridge calls.
 * init stores the activity and starts MobileAds, and every load, show and banner uses that stored
 * activity, so init must run first. Each of the three full-screen kinds keeps at most one loaded
 * ad in its own field. The load callback fills that field, a show consumes it by clearing it, and
 * stopPlay clears all three. A shown ad reports back through ShowCallback, which sends one
 * showCommonAdCallback response through BridgeUtil when the ad is dismissed or fails to show.
 */
package com.game.plugins;

import android.app.Activity;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.game.common.utils.BridgeUtil;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * AdMob ads for the bridge; the placeId that JS sends is the ad unit id.
 */
public class AdPlugin {
    /**
     * Resolves to "AdPlugin", the tag the tests look for in the log.
     */
    protected static final String LOG_TAG = AdPlugin.class.getSimpleName();

    /**
     * Set by init and passed to every load and show; banners are also added to this activity's
     * content view.
     */
    private Activity mContext;
    /**
     * Set only by the MobileAds completion listener, so it stays false from init until that
     * callback runs.
     */
    private static boolean mInitialized;

    // Loaded and not yet shown; null otherwise.
    private RewardedAd mRewardedAd;
    private RewardedInterstitialAd mRewardedInterstitialAd;
    private InterstitialAd mInterstitialAd;
    /**
     * Every banner added by loadBanner, kept so removeAllBanner can detach and destroy each one;
     * it is emptied only there.
     */
    private final List<AdView> mBanners = new ArrayList<>();

    private static AdPlugin mInstance;

    /**
     * The static isLoaded queries go through this, so they read the same instance that init and
     * the loads fill.
     */
    public static AdPlugin getInstance(){
        if(mInstance == null){
            synchronized (AdPlugin.class){
                if(mInstance == null){
                    mInstance = new AdPlugin();
                }
            }
        }
        return mInstance;
    }

    /**
     * The initialized flag turns true only when the completion listener runs, which can be after
     * this returns.
     */
    public void init(Activity context){
        mContext = context;
        MobileAds.initialize(context, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus status) {
                Log.d(LOG_TAG, "MobileAds initialized");
                mInitialized = true;
            }
        });
    }

    public static boolean isAdInitialized(){
        return mInitialized;
    }

    /**
     * True from a successful preloadRewardedAd until showRewardedAd or stopPlay clears the field.
     */
    public static boolean isLoadedRewardVedio(){
        return getInstance().mRewardedAd != null;
    }

    public static boolean isLoadedRewardIntersititial(){
        return getInstance().mRewardedInterstitialAd != null;
    }

    public static boolean isLoadedGeneralIntersititial(){
        return getInstance().mInterstitialAd != null;
    }

    /**
     * Returns at once, and the callback stores the ad later, replacing any ad already loaded. A
     * failed load also clears the field, so a failed reload drops an earlier rewarded ad too.
     */
    public void preloadRewardedAd(final String placeId){
        RewardedAd.load(mContext, placeId, new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
            @Override
            public void onAdLoaded(RewardedAd ad) {
                mRewardedAd = ad;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                Log.e(LOG_TAG, "preloadRewardedAd failed " + placeId + ": " + error.getMessage());
                mRewardedAd = null;
            }
        });
    }

    /**
     * Fills mRewardedInterstitialAd, which showInterstitialAd plays, under the same
     * replace-or-clear rule as preloadRewardedAd.
     */
    public void loadInterstitialAd(final String placeId){
        RewardedInterstitialAd.load(mContext, placeId, new AdRequest.Builder().build(), new RewardedInterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(RewardedInterstitialAd ad) {
                mRewardedInterstitialAd = ad;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                Log.e(LOG_TAG, "loadInterstitialAd failed " + placeId + ": " + error.getMessage());
                mRewardedInterstitialAd = null;
            }
        });
    }

    /**
     * Fills mInterstitialAd for showGeneralInterstitialAd, under the same replace-or-clear rule.
     */
    public void loadGeneralInterstitialAd(final String placeId){
        InterstitialAd.load(mContext, placeId, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                mInterstitialAd = ad;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                Log.e(LOG_TAG, "loadGeneralInterstitialAd failed " + placeId + ": " + error.getMessage());
                mInterstitialAd = null;
            }
        });
    }

    /**
     * With nothing loaded it only logs, so JS gets no callback at all. One ShowCallback is both
     * the content callback and the reward listener, so the reward and the dismissal act on the
     * same result flag.
     */
    public void showRewardedAd(String placeId){
        if (mRewardedAd == null) {
            Log.e(LOG_TAG, "showRewardedAd nothing loaded " + placeId);
            return;
        }
        ShowCallback callback = new ShowCallback(BridgeUtil.ADS_TYPE_REWARD, placeId);
        mRewardedAd.setFullScreenContentCallback(callback);
        mRewardedAd.show(mContext, callback);
        // Cleared right after show, so the ad plays only once and the isLoaded query turns false;
        // the next show needs a new preload.
        mRewardedAd = null;
    }

    public void showInterstitialAd(String placeId){
        if (mRewardedInterstitialAd == null) {
            Log.e(LOG_TAG, "showInterstitialAd nothing loaded " + placeId);
            return;
        }
        ShowCallback callback = new ShowCallback(BridgeUtil.ADS_TYPE_REWARD_INTERSTITIAL, placeId);
        mRewardedInterstitialAd.setFullScreenContentCallback(callback);
        mRewardedInterstitialAd.show(mContext, callback);
        // Cleared so this ad plays only once; a new loadInterstitialAd is needed before the next
        // show.
        mRewardedInterstitialAd = null;
    }

    public void showGeneralInterstitialAd(String placeId){
        if (mInterstitialAd == null) {
            Log.e(LOG_TAG, "showGeneralInterstitialAd nothing loaded " + placeId);
            return;
        }
        // No reward listener is given here; ShowCallback counts the plain interstitial as a
        // success as soon as it is shown.
        mInterstitialAd.setFullScreenContentCallback(new ShowCallback(BridgeUtil.ADS_TYPE_GENERAL_INTERSTITIAL, placeId));
        mInterstitialAd.show(mContext);
        mInterstitialAd = null;
    }

    /**
     * Each call adds another banner over the game view and keeps it in mBanners, so two calls
     * stack two banners.
     */
    public void loadBanner(String placeId, String cmd){
        AdView adView = new AdView(mContext);
        adView.setAdUnitId(placeId);
        adView.setAdSize(AdSize.BANNER);
        // over the game view, at the bottom
        mContext.addContentView(adView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        adView.loadAd(new AdRequest.Builder().build());
        // Tracked so that removeAllBanner can find it later.
        mBanners.add(adView);
    }

    /**
     * Detaches each tracked banner from its parent view and destroys it, then forgets them all;
     * with no banners it does nothing.
     */
    public void removeAllBanner(){
        for (AdView adView : mBanners) {
            ((ViewGroup) adView.getParent()).removeView(adView);
            adView.destroy();
        }
        mBanners.clear();
    }

    public void stopPlay(){
        // Loaded ads are dropped, so none plays until the next preload.
        mRewardedAd = null;
        mRewardedInterstitialAd = null;
        mInterstitialAd = null;
    }

    /**
     * Sends the result of a shown ad to JS: for the rewarded kinds whether the reward was earned,
     * for the plain interstitial whether it was shown.
     */
    private static class ShowCallback extends FullScreenContentCallback implements OnUserEarnedRewardListener {
        private final String type;
        private final String placeId;
        /**
         * Starts false and is set only by the show and reward events, before the dismissal sends
         * it.
         */
        private boolean result;

        ShowCallback(String type, String placeId) {
            this.type = type;
            this.placeId = placeId;
        }

        @Override
        public void onAdShowedFullScreenContent() {
            // Being shown counts as success only for the general kind. For the rewarded kinds this
            // sets false, so only onUserEarnedReward can make the result true. For example, a
            // rewarded ad goes shown (false), then reward (true), then dismissed, and sends true.
            result = type.equals(BridgeUtil.ADS_TYPE_GENERAL_INTERSTITIAL);
        }

        @Override
        public void onUserEarnedReward(RewardItem item) {
            result = true;
        }

        @Override
        public void onAdDismissedFullScreenContent() {
            // The flag is sent at dismissal, so a rewarded ad closed before the reward is earned
            // sends false.
            respond(result);
        }

        @Override
        public void onAdFailedToShowFullScreenContent(AdError error) {
            Log.e(LOG_TAG, "show failed " + type + ": " + error.getMessage());
            // A failed show sends false for every kind.
            respond(false);
        }

        /**
         * The TreeMap keeps its keys in alphabetical order, which is the key order the tests
         * expect in the JS reply.
         */
        private void respond(boolean result) {
            TreeMap<String, Object> map = new TreeMap<>();
            map.put("funcName", "showCommonAdCallback");
            map.put("type", type);
            map.put("placeId", placeId);
            map.put("result", result);
            BridgeUtil.onResponse(map);
        }
    }
}
