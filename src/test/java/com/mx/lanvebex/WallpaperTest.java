package com.mx.lanvebex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.mx.lanvebex.activity.PicActivity;
import com.mx.lanvebex.ad.ADManager;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {
    private HttpServer server;

    @After
    public void tearDown() {
        if (server != null) {
            server.stop(0);
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds (the download runs on its own thread). */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            idle();
        }
    }

    private static void touch(View view, int action, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent ev = MotionEvent.obtain(now, now, action, 50, y, 0);
        view.dispatchTouchEvent(ev);
        ev.recycle();
        idle();
    }

    /** A drag down from y=10 by distance, released there. */
    private static void pull(View layout, float distance) {
        touch(layout, MotionEvent.ACTION_DOWN, 10);
        touch(layout, MotionEvent.ACTION_MOVE, 40);
        touch(layout, MotionEvent.ACTION_MOVE, 10 + distance);
        touch(layout, MotionEvent.ACTION_UP, 10 + distance);
    }

    /** Taps the grid cell at position and returns the started intent's picPath. */
    private static Intent tapCell(Activity activity, RecyclerView rv, int position) {
        rv.scrollToPosition(position);
        idle();
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void wallTabPagesRefreshesAndOpensPicture() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.rb_wallpaper).performClick();
        idle();
        RecyclerView rv = activity.findViewById(R.id.rv_paper);
        View layout = activity.findViewById(R.id.refreshLayout);
        assertEquals(15, rv.getAdapter().getItemCount());
        assertTrue(tapCell(activity, rv, 0).getStringExtra("picPath").endsWith("/rm-_1_.jpg"));
        Intent last = tapCell(activity, rv, 14);
        assertTrue(last.getStringExtra("picPath").endsWith("/rm-_15_.jpg"));
        assertEquals("rm-_15_.jpg", last.getStringExtra("picName"));
        assertEquals(PicActivity.class.getName(), last.getComponent().getClassName());

        // scrolling to the end loads 16..30
        rv.scrollBy(0, 100000);
        idle();
        assertEquals(30, rv.getAdapter().getItemCount());
        assertTrue(tapCell(activity, rv, 29).getStringExtra("picPath").endsWith("/rm-_30_.jpg"));

        // pulling down at the top reloads page 1 only
        rv.scrollToPosition(0);
        idle();
        pull(layout, 400);
        assertEquals(15, rv.getAdapter().getItemCount());
        assertTrue(tapCell(activity, rv, 14).getStringExtra("picPath").endsWith("/rm-_15_.jpg"));
    }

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

    /** Taps the action, watches the ad to its reward and closes it. */
    private static void actWithReward(PicActivity activity, int actionId) {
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

    private static byte[] png() throws IOException {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(4, 4, java.awt.image.BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    @Test
    public void picturesSaveSetWallpaperAndToggleOverlays() throws Exception {
        final byte[] body = png();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                exchange.sendResponseHeaders(200, body.length);
                OutputStream os = exchange.getResponseBody();
                os.write(body);
                os.close();
            }
        });
        server.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PicActivity.class)
                .putExtra("picPath", "http://127.0.0.1:" + server.getAddress().getPort() + "/rm-_7_.jpg")
                .putExtra("picName", "rm-_7_.jpg");
        final PicActivity activity = Robolectric.buildActivity(PicActivity.class, intent).setup().get();
        shadowOf(activity.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        idle();

        // a tap on the picture swaps the overlays; back stays reachable
        View set = activity.findViewById(R.id.rl_set);
        View show = activity.findViewById(R.id.rl_show);
        assertTrue(set.isShown() && !show.isShown());
        activity.findViewById(R.id.iv_pic).performClick();
        assertTrue(show.isShown() && !set.isShown());
        assertTrue(activity.findViewById(R.id.iv_back).isShown());
        activity.findViewById(R.id.iv_pic).performClick();
        assertTrue(set.isShown() && !show.isShown());

        actWithReward(activity, R.id.tv_sock);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "已保存系统相册".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        File saved = new File(activity.getExternalFilesDir(null), "pic/rm-_7_.jpg");
        assertArrayEquals(body, Files.readAllBytes(saved.toPath()));

        actWithReward(activity, R.id.tv_set);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "壁纸设置成功".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertNotNull(shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM));
    }
}
