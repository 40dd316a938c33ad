// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads, old RewardedVideoAd API), which no
// registry here serves. A plain stand-in, not the ad network: it shows no ad.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardedVideoAd;

public class MobileAds {

    public static void initialize(Context context, String applicationCode) {
    }

    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        return new RewardedVideoAd();
    }
}
