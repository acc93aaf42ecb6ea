/*
 * Keeps a single reward-video loader for the whole process. Each loadRewardVideoAd call clears the
 * ready flag and asks the ad SDK for a fresh ad, and the SDK's callbacks then fill the public
 * fields. Callers read those fields directly, so a reload makes the ad count as not ready until
 * the new one finishes.
 */
package com.mx.lanvebex.ad;

import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

/**
 * Holds the one reward video the screens show. mIsLoaded is true only once the ad is cached.
 */
public class ADManager {
    private static ADManager instance;

    public TTAdNative mTTAdNative;
    public TTRewardVideoAd mttRewardVideoAd;
    public boolean mIsLoaded = false;

    private ADManager() {
    }

    /**
     * Synchronized so that two threads calling at the same time can't each create an instance.
     */
    public static synchronized ADManager getInstance() {
        if (instance == null) {
            instance = new ADManager();
        }
        return instance;
    }

    public void loadRewardVideoAd(Context context) {
        // Created on the first call only and reused after that; it is built on the application
        // context rather than the context the caller passed in.
        if (mTTAdNative == null) {
            mTTAdNative = TTAdSdk.getAdManager().createAdNative(context.getApplicationContext());
        }
        mIsLoaded = false;
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("YOUR_REWARD_CODE_ID")
                .build();
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                // A failed load leaves the flag false, so callers see no ready ad until a later
                // call succeeds.
                mIsLoaded = false;
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                // The ad object arrives before its video is cached, so mIsLoaded stays false here.
                mttRewardVideoAd = ad;
            }

            @Override
            public void onRewardVideoCached() {
                mIsLoaded = true;
            }
        });
    }
}
