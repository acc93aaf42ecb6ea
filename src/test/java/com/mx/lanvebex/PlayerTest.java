/*
 * Robolectric tests of the song player screen: play and pause, one seek thread per track,
 * switching categories, and setting, sharing, saving and downloading a song. A local HTTP server
 * made for each test serves SONG at /ok.mp3 and 404 elsewhere, so downloads can succeed or fail.
 * Players are shadows whose preparation the test triggers by hand. FakeMedia takes the media
 * store's place so the ringtone row can be checked. grantStorage and actWithReward supply the
 * access and the rewarded tap that the set, share and save tests go through.
 */
package com.mx.lanvebex;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Process;
import android.provider.MediaStore;
import android.provider.Settings;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mx.lanvebex.activity.PlaySongActivity;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
    /**
     * 20000 zero bytes; each downloaded file must equal it byte for byte.
     */
    private static final byte[] SONG = new byte[20000];
    /**
     * Recreated and started for each test, and stopped in tearDown.
     */
    private HttpServer server;
    private String base;
    private ActivityController<PlaySongActivity> controller;

    @Before
    public void setUp() throws IOException {
        // /ok.mp3 serves the song, any other path is missing.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // One handler for every path, so any name other than /ok.mp3 gets a 404.
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                boolean ok = exchange.getRequestURI().getPath().equals("/ok.mp3");
                // A length of -1 tells HttpServer that no body follows, so the 404 has headers
                // only; 200 declares the exact length written next.
                exchange.sendResponseHeaders(ok ? 200 : 404, ok ? SONG.length : -1);
                OutputStream out = exchange.getResponseBody();
                if (ok) {
                    out.write(SONG);
                }
                // Closing the body ends the exchange, so it happens on both paths.
                out.close();
            }
        });
        server.start();
        // Port 0 let the system choose a free port; base carries the one actually bound.
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void tearDown() {
        // Stops at once, with no grace period for open exchanges.
        server.stop(0);
    }

    /** Opens the player as a category list does; the track never prepares by itself. */
    private PlaySongActivity start(String url, int type) {
        // A duration of 185000 ms shows as 03:05; a preparation delay of -1 leaves prepare to the
        // test.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(185000, -1));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlaySongActivity.class)
                .putExtra("url", url).putExtra("name", "测试铃声").putExtra("type", type);
        controller = Robolectric.buildActivity(PlaySongActivity.class, intent).setup();
        return controller.get();
    }

    private static int icon(Activity activity) {
        // The resource the play button's drawable came from tells play from pause.
        return shadowOf(((ImageView) activity.findViewById(R.id.iv_play)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void playAndPauseToggleThePlayerAndIcon() throws Exception {
        // A one-slot array, so the anonymous listener can hand the player back to the test.
        final MediaPlayer[] player = new MediaPlayer[1];
        ShadowMediaPlayer.setCreateListener(new ShadowMediaPlayer.CreateListener() {
            @Override
            public void onCreate(MediaPlayer mp, ShadowMediaPlayer shadow) {
                player[0] = mp;
            }
        });
        PlaySongActivity activity = start(base + "/ok.mp3", 1);
        assertEquals("测试铃声", ((TextView) activity.findViewById(R.id.tv_name)).getText().toString());
        // The player was given the started URL as its source.
        assertEquals(DataSource.toDataSource(base + "/ok.mp3"), shadowOf(player[0]).getDataSource());

        // Prepared: playback starts and the total time shows as mm:ss.
        shadowOf(player[0]).invokePreparedListener();
        assertTrue(player[0].isPlaying());
        // icon_play shows while the track plays; icon_pause shows once it is paused.
        assertEquals(R.mipmap.icon_play, icon(activity));
        assertEquals("03:05", ((TextView) activity.findViewById(R.id.tv_all_size)).getText().toString());

        activity.findViewById(R.id.iv_play).performClick();
        assertFalse(player[0].isPlaying());
        assertEquals(R.mipmap.icon_pause, icon(activity));
        // Lets the seek thread see the pause and end before playing again.
        Thread.sleep(100);

        activity.findViewById(R.id.iv_play).performClick();
        assertTrue(player[0].isPlaying());
        assertEquals(R.mipmap.icon_play, icon(activity));

        // Back stops playback and finishes the screen.
        activity.findViewById(R.id.iv_back).performClick();
        assertFalse(player[0].isPlaying());
        assertTrue(activity.isFinishing());
        // Waits and idles so work left by the back tap runs within this test.
        Thread.sleep(100);
        TestSupport.idle();
    }

    /** The activity's running seek threads, counted until there are as many as expected, for 2 s at most. */
    private static int seekThreads(PlaySongActivity activity, int expected) throws InterruptedException {
        // Starts at -1, which no expected count matches, so the loop counts at least once.
        int n = -1;
        for (int i = 0; i < 100 && n != expected; i++) {
            Thread.sleep(20);
            n = 0;
            for (Thread t : Thread.getAllStackTraces().keySet()) {
                // Seek threads are picked out by class name and by the this$0 field that ties an
                // inner-class thread to its enclosing activity, so threads of other activities are
                // not counted.
                if (t.getClass().getName().endsWith("$SeekThread") && t.isAlive()
                        && ReflectionHelpers.getField(t, "this$0") == activity) {
                    n++;
                }
            }
        }
        // If the count never reaches expected within 100 rounds of 20 ms, the last count is
        // returned for the caller's assertion to fail on.
        return n;
    }

    /** Taps a row of the other songs, which loads it; the test prepares it. */
    private static void playRow(PlaySongActivity activity, MediaPlayer player, int position) throws InterruptedException {
        RecyclerView list = activity.findViewById(R.id.lv_data);
        // The row's name comes from str_lx, the list shown for type 1.
        String name = activity.getResources().getStringArray(R.array.str_lx)[position];
        // The player is given a URL built from that name; registering it lets the shadow player
        // accept it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("https://ringtone-files.example/wp-content/uploads/2023/10/" + name + ".mp3"),
                new ShadowMediaPlayer.MediaInfo(185000, -1));
        // findViewHolderForAdapterPosition needs the row laid out, which holds for the top rows
        // used here.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(player).invokePreparedListener();
        // The seek threads' sleeps pass at once on Robolectric's clock, so one that stops after a loop is gone by now.
        Thread.sleep(100);
    }

    @Test
    public void eachTrackHasOneSeekThreadAndLeavingReleasesThePlayer() throws Exception {
        PlaySongActivity activity = start(base + "/ok.mp3", 1);
        // The private player is read by reflection so the test can prepare it and check its end
        // state.
        MediaPlayer player = ReflectionHelpers.getField(activity, "mPlayer");
        shadowOf(player).invokePreparedListener();
        try {
            // Another track while one plays: the old thread ends.
            playRow(activity, player, 0);
            // One live thread means the first track's thread ended when the row started.
            assertEquals(1, seekThreads(activity, 1));
            // After a track completes, the next one still keeps its seek bar going.
            shadowOf(player).invokeCompletionListener();
            playRow(activity, player, 1);
            assertEquals(1, seekThreads(activity, 1));
        } finally {
            // Back ends all of them, so none outlives a failed check.
            activity.findViewById(R.id.iv_back).performClick();
        }
        // After back, no seek thread of this activity is alive.
        assertEquals(0, seekThreads(activity, 0));
        controller.pause().stop().destroy();
        // Destroying the screen releases the player, which leaves it in the END state.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
    }

    /** The name the list's adapter shows in its first row. */
    private static String firstRow(RecyclerView list) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // Binds row 0 into a new holder, so the text read does not depend on a layout pass after
        // the adapter changed.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(holder, 0);
        return ((TextView) holder.itemView.findViewById(R.id.tv_name)).getText().toString();
    }

    @Test
    public void turnMovesToTheNextCategoryAndWrapsAfterTheLast() {
        // Type 14 starts on str_ns; each tap on turn moves to the next list: from str_ns to
        // str_lx, then to str_rm.
        PlaySongActivity activity = start(base + "/ok.mp3", 14);
        RecyclerView list = activity.findViewById(R.id.lv_data);
        String[] ns = activity.getResources().getStringArray(R.array.str_ns);
        String[] lx = activity.getResources().getStringArray(R.array.str_lx);
        String[] rm = activity.getResources().getStringArray(R.array.str_rm);
        assertEquals(ns.length, list.getAdapter().getItemCount());
        assertEquals(ns[0], firstRow(list));

        activity.findViewById(R.id.tv_turn).performClick();
        // Idles so the list swapped in by the tap is the one read.
        TestSupport.idle();
        assertEquals(lx.length, list.getAdapter().getItemCount());
        assertEquals(lx[0], firstRow(list));

        activity.findViewById(R.id.tv_turn).performClick();
        TestSupport.idle();
        assertEquals(rm.length, list.getAdapter().getItemCount());
        assertEquals(rm[0], firstRow(list));
    }

    /** Stands in for the media store: records the delete and answers the ringtone's type. */
    public static class FakeMedia extends ContentProvider {
        /**
         * Static so the test can read what was passed after the app's resolver call; values are
         * only overwritten, never reset.
         */
        static String selection;
        static String[] args;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String sel, String[] selArgs, String sortOrder) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            // Answers audio/mpeg for any URI.
            return "audio/mpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Each insert gets row id 7, which the ringtone assertion expects.
            return ContentUris.withAppendedId(uri, 7);
        }

        @Override
        public int delete(Uri uri, String sel, String[] selArgs) {
            selection = sel;
            args = selArgs;
            return 1;
        }

        @Override
        public int update(Uri uri, ContentValues values, String sel, String[] selArgs) {
            return 0;
        }
    }

    /** Grants storage, all-files access and, with writeSettings, access to the system settings. */
    private static void grantStorage(boolean writeSettings) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE);
        // Adds an sdcard directory for external storage.
        ShadowEnvironment.addExternalDir("sdcard");
        AppOpsManager appOps = app.getSystemService(AppOpsManager.class);
        // Both app ops are set for this process's uid and package; MODE_ERRORED denies settings
        // access when writeSettings is false.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.getPackageName(),
                writeSettings ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_ERRORED);
    }

    /** Grants storage and settings access, taps the action and earns the reward on the listener. */
    private static void actWithReward(Activity activity, int actionId) {
        grantStorage(true);
        TestSupport.actWithReward(activity, actionId);
    }

    @Test
    public void setWithoutSettingsAccessOpensItsScreenWhileSaveGoesOn() {
        PlaySongActivity activity = start(base + "/ok.mp3", 1);
        // Storage is granted but settings access is denied.
        grantStorage(false);
        activity.findViewById(R.id.tv_set).performClick();
        // Tapping set without settings access opens the system screen that grants it.
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        activity.findViewById(R.id.tv_save).performClick();
        // Save still goes ahead: the latest dialog has tv_look.
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.tv_look));
    }

    @Test
    public void rewardThenSetDownloadsIntoPhoneSongAndSetsRingtone() throws Exception {
        // Registered under the media authority, so resolver calls made on media-store URIs reach
        // FakeMedia.
        ShadowContentResolver.registerProviderInternal("media", Robolectric.setupContentProvider(FakeMedia.class));
        PlaySongActivity activity = start(base + "/ok.mp3", 1);
        actWithReward(activity, R.id.tv_set);
        TestSupport.waitForToast("设置来电铃声成功！");

        // The file lands in phoneSong, named after the track with an .mp3 suffix.
        File song = new File(Environment.getExternalStorageDirectory(), "phoneSong/测试铃声.mp3");
        assertArrayEquals(SONG, Files.readAllBytes(song.toPath()));
        // Only this file's row goes before the new one is inserted.
        assertEquals("_data=?", FakeMedia.selection);
        // The one argument is the file's absolute path.
        assertArrayEquals(new String[]{song.getAbsolutePath()}, FakeMedia.args);
        Uri ringtone = RingtoneManager.getActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_RINGTONE);
        // The ringtone URI is the audio content URI for the file's path, with the id 7 returned by
        // insert.
        assertEquals(ContentUris.withAppendedId(MediaStore.Audio.Media.getContentUriForPath(song.getAbsolutePath()), 7), ringtone);
    }

    @Test
    public void rewardThenShareOffersTheSongThroughTheFileProvider() throws Exception {
        PlaySongActivity activity = start(base + "/ok.mp3", 1);
        actWithReward(activity, R.id.tv_share);
        Intent chooser = null;
        // Polls up to 500 rounds of 20 ms, since the chooser is started only after the download.
        for (int i = 0; i < 500 && (chooser = shadowOf(activity).getNextStartedActivity()) == null; i++) {
            Thread.sleep(20);
            TestSupport.idle();
        }
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the send intent that carries the type and the stream.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("audio/*", send.getType());
        Uri shared = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream is a content URI of the app's file provider, not a file path.
        assertEquals("com.mx.lanvebex.fileprovider", shared.getAuthority());
        assertArrayEquals(SONG, Files.readAllBytes(new File(Environment.getExternalStorageDirectory(), "phoneSong/测试铃声.mp3").toPath()));
    }

    @Test
    public void rowDownloadFetchesThatRowsSong() throws Exception {
        PlaySongActivity activity = start(base + "/ok.mp3", 1);
        RecyclerView list = activity.findViewById(R.id.lv_data);
        // Taps the download icon of row 1, not the row itself.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_down).performClick();
        String name = activity.getResources().getStringArray(R.array.str_lx)[1];
        // Row 1's name becomes the title shown.
        assertEquals(name, ((TextView) activity.findViewById(R.id.tv_name)).getText().toString());
        // The row's song is not served here, so its download fails; the current song is not fetched.
        TestSupport.waitForToast("下载失败");
        assertFalse(new File(Environment.getExternalStorageDirectory(), "phoneSong/测试铃声.mp3").exists());
    }

    @Test
    public void failedDownloadToasts() throws Exception {
        // /missing.mp3 gets a 404 from the local server.
        PlaySongActivity activity = start(base + "/missing.mp3", 1);
        actWithReward(activity, R.id.tv_save);
        TestSupport.waitForToast("下载失败");
        // A failed download leaves no file behind.
        assertFalse(new File(Environment.getExternalStorageDirectory(), "phoneSong/测试铃声.mp3").exists());
    }

    @Test
    public void offlineToasts() {
        PlaySongActivity activity = start(base + "/ok.mp3", 1);
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network is reported.
        shadowOf(cm).setActiveNetworkInfo(null);
        activity.findViewById(R.id.tv_set).performClick();
        TestSupport.idle();
        assertEquals("网络异常，请检查网络", ShadowToast.getTextOfLatestToast());
    }
}
