/* Stand-in for the Google Mobile Ads SDK (not served by any registry here): what its full-screen ads share. A load with an empty ad unit id
 * fails, any other succeeds; a show plays shown, reward earned (rewarded kinds), dismissed, and a
 * second show of the same ad fails. No ad is fetched or drawn. */
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.rewarded.RewardItem;

public abstract class FullScreenAd {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private FullScreenContentCallback callback = new FullScreenContentCallback() {};
    private boolean shown;

    protected static <AdT extends FullScreenAd> void load(String adUnitId, AdT ad, AdLoadCallback<AdT> callback) {
        MAIN.post(() -> {
            if (adUnitId == null || adUnitId.isEmpty()) {
                callback.onAdFailedToLoad(new LoadAdError("Invalid ad unit id"));
            } else {
                callback.onAdLoaded(ad);
            }
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    protected void play(OnUserEarnedRewardListener rewardListener) {
        MAIN.post(() -> {
            if (shown) {
                callback.onAdFailedToShowFullScreenContent(new AdError("The ad has already been shown"));
                return;
            }
            shown = true;
            callback.onAdShowedFullScreenContent();
            if (rewardListener != null) {
                rewardListener.onUserEarnedReward(new RewardItem() {});
            }
            callback.onAdDismissedFullScreenContent();
        });
    }
}
