// Stand-in for the ad SDK (no registry serves it here): only the members the app calls.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

import java.util.List;

/**
 * The stand-in loader: a reward video request gets a blank ad that shows nothing, an express ad
 * request gets an error.
 */
public class TTAdNative {

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();
    }

    TTAdNative() {
    }

    public void loadNativeExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        listener.onError(-1, "no ads in the stand-in");
    }

    public void loadRewardVideoAd(AdSlot adSlot, RewardVideoAdListener listener) {
        // Its show does nothing and it never calls the listener it is given.
        TTRewardVideoAd blank = new TTRewardVideoAd() {
            @Override
            public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
            }

            @Override
            public void showRewardVideoAd(Activity activity, TTAdConstant.RitScenes scenes, String scenesName) {
            }
        };
        listener.onRewardVideoAdLoad(blank);
        listener.onRewardVideoCached();
    }
}
