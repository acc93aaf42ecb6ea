/*
 * Tests the wallpaper tab and the picture screen. A helper feeds MotionEvents to drive
 * BGARefreshLayout's pull to refresh, and RecyclerView scrolls trigger loading more, once through
 * MainActivity's real tab and once on a bare activity with a counting delegate. For PicActivity,
 * openPicture serves a small PNG from a local HttpServer and opens the screen on its URL; the save
 * and set-as-wallpaper actions then run through TestSupport's faked reward video, and the tests
 * wait for the result toast before checking the saved bytes or the bitmap caught by
 * WallpaperShadow. openPicture sets server and body, which tearDown, the handler and the
 * assertions then read.
 */
package com.mx.lanvebex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mx.lanvebex.activity.PicActivity;
import com.mx.lanvebex.adapter.PicAdapter;
import com.mx.lanvebex.bean.PicInfo;
import com.mx.lanvebex.widget.refresh.BGAMoocStyleRefreshViewHolder;
import com.mx.lanvebex.widget.refresh.BGARefreshLayout;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {
    /**
     * Created only by openPicture; tearDown stops it so the port is freed after each test that
     * served a picture.
     */
    private HttpServer server;
    /**
     * The exact PNG bytes served, kept to compare with the saved file.
     */
    private byte[] body;

    @After
    public void tearDown() {
        if (server != null) {
            // A delay of 0 stops the server without waiting for open exchanges.
            server.stop(0);
        }
    }

    private static void touch(View view, int action, float y) {
        long now = SystemClock.uptimeMillis();
        // Every event lands at x=50 with no meta state, so only y varies; each is recycled after
        // dispatch, and the idle runs whatever the layout posted in response.
        MotionEvent ev = MotionEvent.obtain(now, now, action, 50, y, 0);
        view.dispatchTouchEvent(ev);
        ev.recycle();
        TestSupport.idle();
    }

    /** A drag down from y=10 by distance, released there. */
    private static void pull(View layout, float distance) {
        // The drag starts at y=10 and moves by 30 first, then to the full distance: pull(layout,
        // 400) moves to 40 and then to 410 before lifting there.
        touch(layout, MotionEvent.ACTION_DOWN, 10);
        touch(layout, MotionEvent.ACTION_MOVE, 40);
        touch(layout, MotionEvent.ACTION_MOVE, 10 + distance);
        touch(layout, MotionEvent.ACTION_UP, 10 + distance);
    }

    /** Scrolls the list down to its end, as a user's scroll does. */
    private static void scrollDownToEnd(RecyclerView rv) {
        // Scrolling up first means the downward scroll always moves the list, and RecyclerView
        // reports onScrolled only when some distance was consumed, so a list already at its end
        // still sees a scroll. The 100000 is more than the content, and the scroll stops at the
        // end.
        rv.scrollBy(0, -300);
        rv.scrollBy(0, 100000);
        TestSupport.idle();
    }

    /** Taps the grid cell at position and returns the intent it started. */
    private static Intent tapCell(Activity activity, RecyclerView rv, int position) {
        // findViewHolderForAdapterPosition returns null for a position with no laid-out view, so
        // the list is scrolled there and laid out first.
        rv.scrollToPosition(position);
        TestSupport.idle();
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void wallTabPagesRefreshesAndOpensPicture() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.rb_wallpaper).performClick();
        TestSupport.idle();
        RecyclerView rv = activity.findViewById(R.id.rv_paper);
        View layout = activity.findViewById(R.id.refreshLayout);
        // The first page holds 15 pictures, named rm-_1_.jpg through rm-_15_.jpg.
        assertEquals(15, rv.getAdapter().getItemCount());
        assertTrue(tapCell(activity, rv, 0).getStringExtra("picPath").endsWith("/rm-_1_.jpg"));
        Intent last = tapCell(activity, rv, 14);
        assertTrue(last.getStringExtra("picPath").endsWith("/rm-_15_.jpg"));
        assertEquals("rm-_15_.jpg", last.getStringExtra("picName"));
        assertEquals(PicActivity.class.getName(), last.getComponent().getClassName());

        // scrolling down to the end loads 16..30
        scrollDownToEnd(rv);
        assertEquals(30, rv.getAdapter().getItemCount());
        // the tab's false return ends the loading at once
        assertFalse(activity.findViewById(R.id.tv_normal_refresh_footer_status).isShown());
        assertTrue(tapCell(activity, rv, 29).getStringExtra("picPath").endsWith("/rm-_30_.jpg"));

        // pulling down at the top reloads page 1 only
        rv.scrollToPosition(0);
        TestSupport.idle();
        pull(layout, 400);
        // After the refresh only page one's 15 items remain, so the second page was dropped rather
        // than kept.
        assertEquals(15, rv.getAdapter().getItemCount());
        assertTrue(tapCell(activity, rv, 14).getStringExtra("picPath").endsWith("/rm-_15_.jpg"));
    }

    @Test
    public void refreshLayoutPullsOnlyPastHeaderAndLoadsMoreOnceUntilEnded() {
        // A bare activity showing fragment_wall lets the test set its own delegate and refresh
        // holder instead of the tab's.
        Activity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.setContentView(R.layout.fragment_wall);
        BGARefreshLayout layout = activity.findViewById(R.id.refreshLayout);
        final int[] calls = new int[2]; // refreshing, loading more
        layout.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
                calls[0]++;
            }

            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
                calls[1]++;
                return true;
            }
        });
        layout.setRefreshViewHolder(new BGAMoocStyleRefreshViewHolder(activity, true));
        List<PicInfo> pics = new ArrayList<>();
        // The test relies on these thirty rows in one column being taller than the window, so that
        // scrolling reaches an end.
        for (int i = 0; i < 30; i++) {
            pics.add(new PicInfo("" + i, ""));
        }
        RecyclerView rv = activity.findViewById(R.id.rv_paper);
        rv.setLayoutManager(new LinearLayoutManager(activity));
        rv.setAdapter(new PicAdapter(activity, pics));
        TestSupport.idle();
        // The header height is read from moocView's parent; it is 0 while the header is hidden.
        View header = (View) activity.findViewById(R.id.moocView).getParent();
        View footer = activity.findViewById(R.id.tv_normal_refresh_footer_status);
        assertEquals(0, header.getHeight());

        // A drag of 40 stays short of the header's pull range, so no refresh starts and the header
        // keeps height 0.
        pull(layout, 40);
        assertEquals(0, calls[0]);
        assertEquals(0, header.getHeight());
        pull(layout, 400);
        assertEquals(1, calls[0]);
        assertTrue(header.getHeight() > 0);
        // A pull during a refresh does not start another one; the count stays at 1 until
        // endRefreshing hides the header.
        pull(layout, 400);
        assertEquals(1, calls[0]);
        layout.endRefreshing();
        TestSupport.idle();
        assertEquals(0, header.getHeight());

        // true keeps the footer, and no second load starts until endLoadingMore
        scrollDownToEnd(rv);
        assertEquals(1, calls[1]);
        assertTrue(footer.isShown());
        scrollDownToEnd(rv);
        assertEquals(1, calls[1]);
        layout.endLoadingMore();
        assertFalse(footer.isShown());
        scrollDownToEnd(rv);
        assertEquals(2, calls[1]);
    }

    /** Serves a small picture on 127.0.0.1, opens PicActivity on it as the grid does, grants storage. */
    private PicActivity openPicture() throws IOException {
        // A 4 by 4 RGB image, all black since nothing is drawn on it, encoded as PNG; its width
        // later identifies it as the wallpaper.
        BufferedImage image = new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        body = png.toByteArray();
        // Port 0 lets the system pick a free port, read back for the URL; the "/" context matches
        // every path, so the requested name only matters to PicActivity.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                // The length sent is the exact body size, so the client reads a fixed-length
                // response.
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
        PicActivity activity = Robolectric.buildActivity(PicActivity.class, intent).setup().get();
        // Storage is granted after setup, before any action asks for it.
        shadowOf(activity.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        TestSupport.idle();
        return activity;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // MediaStore decodes the picture; legacy mode can't
    public void saveDownloadsPictureAndTapSwapsOverlays() throws Exception {
        PicActivity activity = openPicture();
        // a tap on the picture swaps the overlays; back stays reachable
        View set = activity.findViewById(R.id.rl_set);
        View show = activity.findViewById(R.id.rl_show);
        assertTrue(set.isShown() && !show.isShown());
        activity.findViewById(R.id.iv_pic).performClick();
        assertTrue(show.isShown() && !set.isShown());
        assertTrue(activity.findViewById(R.id.iv_back).isShown());
        activity.findViewById(R.id.iv_pic).performClick();
        assertTrue(set.isShown() && !show.isShown());

        TestSupport.actWithReward(activity, R.id.tv_sock);
        TestSupport.waitForToast("已保存系统相册");
        // The saved copy must equal the served bytes, so the picture is written as downloaded,
        // under pic/ with the served file name.
        File saved = new File(activity.getExternalFilesDir(null), "pic/rm-_7_.jpg");
        assertArrayEquals(body, Files.readAllBytes(saved.toPath()));
    }

    /** Robolectric 4.18.1's own WallpaperManager shadow needs a class of SDK 36, so this one stands in. */
    @Implements(WallpaperManager.class)
    public static class WallpaperShadow {
        /**
         * Static so the test can read what the activity set; each test resets it first so a bitmap
         * from an earlier test can't satisfy the check.
         */
        static Bitmap wallpaper;

        @Implementation
        protected int setBitmap(Bitmap fullImage, Rect visibleCropHint, boolean allowBackup, int which) {
            wallpaper = fullImage;
            // Returns a fixed id of 1 in place of a real wallpaper id.
            return 1;
        }
    }

    @Test
    @Config(shadows = WallpaperShadow.class)
    public void setAsWallpaperSetsDownloadedPicture() throws Exception {
        WallpaperShadow.wallpaper = null;
        PicActivity activity = openPicture();
        TestSupport.actWithReward(activity, R.id.tv_set);
        TestSupport.waitForToast("壁纸设置成功");
        // A width of 4 shows the bitmap came from the served picture.
        assertEquals(4, WallpaperShadow.wallpaper.getWidth());
    }

    @Test
    @Config(shadows = WallpaperShadow.class)
    public void withoutStorageTheActionRunsOnThePermissionAnswer() throws Exception {
        WallpaperShadow.wallpaper = null;
        PicActivity activity = openPicture();
        // Denying after openPicture's grant makes the action ask for storage, through a dialog
        // that is confirmed next.
        shadowOf(activity.getApplication()).denyPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        TestSupport.actWithReward(activity, R.id.tv_set);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Android 13 and later answer no, as they do for every app.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        // Both answers passed above are denied, yet the test expects the toast and the wallpaper,
        // so the action runs on the answer whatever it is.
        TestSupport.waitForToast("壁纸设置成功");
        assertEquals(4, WallpaperShadow.wallpaper.getWidth());
    }
}
