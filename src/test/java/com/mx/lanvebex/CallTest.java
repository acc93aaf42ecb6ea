/*
 * Robolectric tests for the phone-call features. A video clip chosen on the main screen plays on
 * the incoming-call screen at zero left volume. The in-call service publishes calls in the static
 * PhoneCallManager.call and opens the call screen, and that screen answers, hangs up and times the
 * call. Calls are built by reflection around a proxy binder, so each telecom request is recorded
 * by method name in the telecom list. Helpers fire surface creation, wait for the timer's first
 * tick and read a view's text.
 */
package com.mx.lanvebex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.telecom.Call;
import android.telecom.InCallAdapter;
import android.telecom.Phone;
import android.telephony.TelephonyManager;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.internal.telecom.IInCallAdapter;
import com.mx.lanvebex.activity.PhoneCallActivity;
import com.mx.lanvebex.receiver.PhoneCallManager;
import com.mx.lanvebex.service.CallListenerService;
import com.mx.lanvebex.service.PhoneCallService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CallTest {

    /**
     * The application whose preferences, system services and started activities the tests inspect.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /** Telecom requests the call made, e.g. "answerCall". */
    private final List<String> telecom = new ArrayList<>();
    /**
     * Shadows of players created after the create listener is set, in creation order; the last one
     * is taken as the call screen's player.
     */
    private final List<ShadowMediaPlayer> players = new ArrayList<>();

    @After
    public void tearDown() {
        // Static and shared between the service and the call screen, so it is cleared to keep a
        // call from one test out of the next.
        PhoneCallManager.call = null;
    }

    @Test
    public void chosenClipPlaysOnCallScreen() {
        // setup() runs create, start and resume, so the views exist and take clicks.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.rb_video).performClick();
        TestSupport.idle();
        ListView list = main.get().findViewById(R.id.lv_data);
        // The list has 60 clips. Position 41 is the 42nd row, so its label ends in 42.
        assertEquals(60, list.getCount());
        assertEquals("视频 42", list.getItemAtPosition(41));
        // performItemClick needs a row view, and getView builds one for position 41 without a
        // layout pass.
        list.performItemClick(list.getAdapter().getView(41, null, list), 41, 41);
        // The choice is stored one-based: position 41 saves 42 under label_data in the ring_data
        // preferences.
        assertEquals(42, app.getSharedPreferences("ring_data", Context.MODE_PRIVATE).getInt("label_data", 0));
        assertTrue(ShadowToast.getTextOfLatestToast().contains("已设为来电视频"));

        // Only clip s42 is known to the player, so any other choice fails to load.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.mx.lanvebex/" + R.raw.s42),
                new ShadowMediaPlayer.MediaInfo());
        // Records each player created from here on, so the one the call screen makes can be picked
        // out after setup.
        ShadowMediaPlayer.setCreateListener(new ShadowMediaPlayer.CreateListener() {
            @Override
            public void onCreate(MediaPlayer player, ShadowMediaPlayer shadow) {
                players.add(shadow);
            }
        });
        // Opens the incoming-call screen straight from an intent, without the in-call service; the
        // call type travels in the MIME-types extra.
        Intent intent = new Intent(app, PhoneCallActivity.class)
                .putExtra(Intent.EXTRA_PHONE_NUMBER, "10086")
                .putExtra(Intent.EXTRA_MIME_TYPES, PhoneCallService.CallType.CALL_IN);
        PhoneCallActivity call = Robolectric.buildActivity(PhoneCallActivity.class, intent).setup().get();
        // Fires the surface callbacks by hand before the player's source and state are checked.
        createSurface(call);
        ShadowMediaPlayer clip = players.get(players.size() - 1);
        // Resource s42 matches the stored choice 42 from above.
        assertEquals(R.raw.s42, clip.getSourceResId());
        assertEquals(ShadowMediaPlayer.State.STARTED, clip.getState());
        assertEquals(0f, clip.getLeftVolume(), 0f);
    }

    @Test
    public void ringingCallOpensScreenThatAnswersAndHangsUp() throws Exception {
        // A ringing call whose handle carries this number; requests made on it land in telecom.
        Call call = newCall(Call.STATE_RINGING, "13800138000");
        PhoneCallService service = Robolectric.setupService(PhoneCallService.class);
        // The service must publish the call and start the call screen, which startedCallScreen
        // then checks.
        service.onCallAdded(call);
        assertEquals(call, PhoneCallManager.call);

        PhoneCallActivity activity = startedCallScreen();
        assertEquals("来电号码", text(activity, R.id.tv_call_number_label));
        // An 11-digit number shows in groups of 3, 4 and 4: 13800138000 becomes 138 0013 8000.
        assertEquals("138 0013 8000", text(activity, R.id.tv_call_number));
        View timer = activity.findViewById(R.id.tv_phone_calling_time);
        // The timer stays hidden while ringing and appears only after answering.
        assertEquals(View.GONE, timer.getVisibility());

        activity.findViewById(R.id.tv_phone_pick_up).performClick();
        // answerCall is the first request sent through the proxy binder; disconnectCall is
        // expected second.
        assertEquals("answerCall", telecom.get(0));
        assertEquals(View.GONE, activity.findViewById(R.id.tv_phone_pick_up).getVisibility());
        assertEquals(View.VISIBLE, timer.getVisibility());
        // The timer ticks on its own thread, so the test polls until one second shows.
        waitForFirstTick(activity);
        assertEquals("通话中：00:01", text(activity, R.id.tv_phone_calling_time));

        activity.findViewById(R.id.tv_phone_hang_up).performClick();
        assertEquals("disconnectCall", telecom.get(1));
        // Hanging up also finishes the screen.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void answeredCallTimerStopsWhenTheScreenGoes() throws Exception {
        // Same intent as in the clip test, but kept as a controller so the lifecycle can be driven
        // down to destroy.
        Intent intent = new Intent(app, PhoneCallActivity.class)
                .putExtra(Intent.EXTRA_PHONE_NUMBER, "10086")
                .putExtra(Intent.EXTRA_MIME_TYPES, PhoneCallService.CallType.CALL_IN);
        ActivityController<PhoneCallActivity> screen = Robolectric.buildActivity(PhoneCallActivity.class, intent).setup();
        screen.get().findViewById(R.id.tv_phone_pick_up).performClick();
        waitForFirstTick(screen.get());
        // Closed by the system, not by hanging up: no more ticks come.
        screen.pause().stop().destroy();
        // Waits more than a second, long enough for a second tick if the timer still ran, then
        // idles so a posted tick would land.
        Thread.sleep(1500);
        TestSupport.idle();
        // The text still reads 00:01, so no tick reached the screen after destroy.
        assertEquals("通话中：00:01", text(screen.get(), R.id.tv_phone_calling_time));
    }

    @Test
    public void outgoingCallHasNoPickUpAndRemovalClearsCall() {
        // A dialing call is treated as outgoing.
        Call call = newCall(Call.STATE_DIALING, "10086");
        PhoneCallService service = Robolectric.setupService(PhoneCallService.class);
        service.onCallAdded(call);

        PhoneCallActivity activity = startedCallScreen();
        assertEquals("呼叫号码", text(activity, R.id.tv_call_number_label));
        // Unlike the 11-digit number in the ringing test, 10086 shows unchanged.
        assertEquals("10086", text(activity, R.id.tv_call_number));
        assertEquals(View.GONE, activity.findViewById(R.id.tv_phone_pick_up).getVisibility());
        // An outgoing call has no pick-up button and turns the speakerphone on.
        assertTrue(((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).isSpeakerphoneOn());

        // Removing the call through the service clears the shared static.
        service.onCallRemoved(call);
        assertNull(PhoneCallManager.call);
    }

    @Test
    public void numberFormatting() {
        // A null number gives an empty string rather than failing, and 02012345678 comes back
        // unchanged.
        assertEquals("", CallListenerService.formatPhoneNumber(null));
        assertEquals("02012345678", CallListenerService.formatPhoneNumber("02012345678"));
    }

    @Test
    public void ringingBroadcastIsLogged() {
        // Granted so the phone state can be read; the shadow telephony manager then reports
        // ringing with this number.
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_RINGING, "13800138000");
        // Cleared so only log entries from this broadcast are counted.
        ShadowLog.clear();
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING));
        TestSupport.idle();
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("CallState");
        // Exactly one CallState entry, so the ringing broadcast is handled once.
        assertEquals(1, logs.size());
        assertEquals("来电状态 - 显示悬浮窗", logs.get(0).msg);
    }

    /** A call as telecom hands it over, whose requests land in {@link #telecom}. */
    private Call newCall(int state, String number) {
        // The proxy stands in for the telecom binder. Each call on it is recorded by method name
        // and returns null, which is enough for void requests such as answerCall.
        IInCallAdapter binder = (IInCallAdapter) Proxy.newProxyInstance(IInCallAdapter.class.getClassLoader(),
                new Class<?>[]{IInCallAdapter.class}, new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        telecom.add(method.getName());
                        return null;
                    }
                });
        InCallAdapter adapter = new InCallAdapter(binder);
        // Call has no public constructor, so it is built by reflection with the given state and
        // this app's package, and with Phone passed as null.
        Call call = ReflectionHelpers.callConstructor(Call.class,
                ClassParameter.from(Phone.class, null),
                ClassParameter.from(String.class, "call-1"),
                ClassParameter.from(InCallAdapter.class, adapter),
                ClassParameter.from(int.class, state),
                ClassParameter.from(String.class, app.getPackageName()),
                ClassParameter.from(int.class, 34));
        // Details are made without a constructor and only the handle is set, as a tel URI. The
        // number the call screen shows comes from this handle.
        Call.Details details = Shadow.newInstanceOf(Call.Details.class);
        ReflectionHelpers.setField(details, "mHandle", Uri.fromParts("tel", number, null));
        shadowOf(call).setDetails(details);
        return call;
    }

    private PhoneCallActivity startedCallScreen() {
        // The service starts the screen with an intent; after checking that the intent targets
        // PhoneCallActivity, the same intent builds the screen here.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(PhoneCallActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(PhoneCallActivity.class, started).setup().get();
    }

    /** The first tick comes from the timer's own thread, posted to the main looper; waits 5 s at most. */
    private static void waitForFirstTick(PhoneCallActivity activity) throws InterruptedException {
        // Up to 250 rounds of 20 ms. On timeout it returns quietly, and the caller's assertion on
        // the text then fails.
        for (int i = 0; i < 250 && !"通话中：00:01".equals(text(activity, R.id.tv_phone_calling_time)); i++) {
            Thread.sleep(20);
            // Idling lets the tick that the timer thread posted update the view.
            TestSupport.idle();
        }
    }

        /**
         * The fake holder keeps the registered callbacks, and each one gets surfaceCreated. The
         * list is copied first so a callback that adds or removes callbacks cannot break the loop.
         */
        private static void createSurface(PhoneCallActivity activity) {
        SurfaceView sv = activity.findViewById(R.id.sv_play);
        ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) Shadow.extract(sv)).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
            callback.surfaceCreated(holder);
        }
    }

    /**
     * The cast fails if the id names a view that is not a TextView.
     */
    private static String text(PhoneCallActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
