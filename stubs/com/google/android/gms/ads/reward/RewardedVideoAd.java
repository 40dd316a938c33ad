// Stand-in for Google Mobile Ads' RewardedVideoAd (see MobileAds): an ad loads at once, and show() "plays" it at
// once: opened, started, rewarded, completed and closed, in that order.
package com.google.android.gms.ads.reward;

import com.google.android.gms.ads.AdRequest;

public class RewardedVideoAd {

    private RewardedVideoAdListener listener;
    private boolean loaded;

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(String adUnitId, AdRequest request) {
        loaded = true;
        listener.onRewardedVideoAdLoaded();
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        listener.onRewardedVideoAdOpened();
        listener.onRewardedVideoStarted();
        listener.onRewarded(new RewardItem() {
            @Override
            public String getType() {
                return "kredi";
            }

            @Override
            public int getAmount() {
                return 1;
            }
        });
        listener.onRewardedVideoCompleted();
        listener.onRewardedVideoAdClosed();
    }
}
