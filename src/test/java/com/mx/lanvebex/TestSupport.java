package com.mx.lanvebex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.mx.lanvebex.ad.ADManager;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Shared steps of the tests that go through the reward video and a download. */
final class TestSupport {

    private TestSupport() {
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A loaded reward video whose listener the test calls itself. */
    private static class FakeAd implements TTRewardVideoAd {
        RewardAdInteractionListener listener;

        @Override
        public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
            this.listener = listener;
        }

        @Override
        public void showRewardVideoAd(Activity activity, TTAdConstant.RitScenes scenes, String scenesName) {
        }
    }

    /** Taps the action, then dialog_ad1's button, and earns the reward on the listener the activity set. */
    static void actWithReward(Activity activity, int actionId) {
        FakeAd ad = new FakeAd();
        ADManager.getInstance().mttRewardVideoAd = ad;
        ADManager.getInstance().mIsLoaded = true;
        activity.findViewById(actionId).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_look).performClick();
        idle();
        assertNotNull(ad.listener);
        ad.listener.onRewardVerify(true, 1, "reward", 0, "");
        ad.listener.onAdClose();
        idle();
    }

    /** Idles the main looper until the toast shows (downloads run on their own thread). */
    static void waitForToast(String text) throws InterruptedException {
        for (int i = 0; i < 500 && !text.equals(ShadowToast.getTextOfLatestToast()); i++) {
            Thread.sleep(20);
            idle();
        }
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }
}
