/*
 * Full-screen call screen, shown over the lock screen, for an incoming or outgoing number passed
 * in by actionStart. onCreate must run initData before initView, because initView reads the
 * number, the call type and the call manager that initData sets up. Pick-up answers through the
 * call manager and starts a one-second timer that updates the elapsed-time label; hang-up
 * disconnects, stops the timer and closes the screen. A surface callback plays a looping, muted
 * clip chosen by a stored number. The call manager is only built on API 23 and up, and each use of
 * it is guarded by the same version check.
 */
package com.mx.lanvebex.activity;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.mx.lanvebex.R;
import com.mx.lanvebex.receiver.PhoneCallManager;
import com.mx.lanvebex.service.CallListenerService;
import com.mx.lanvebex.service.PhoneCallService;
import com.mx.lanvebex.util.PreferenceHelper;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 来电全屏显示
 */
public class PhoneCallActivity extends AppCompatActivity implements View.OnClickListener {
	private SurfaceView surfaceView;
	private TextView tvCallNumberLabel;
	private TextView tvCallNumber;
	private TextView tvPickUp;
	private TextView tvHangUp;
	private TextView tvCallingTime;
	private String phoneNumber;
	/**
	 * CALL_IN or CALL_OUT from the intent, or null if the extra is absent; it decides the label
	 * and whether pick-up is shown.
	 */
	private PhoneCallService.CallType callType;
	/**
	 * Created in initData and cancelled in stopTimer; a cancelled Timer cannot schedule again, so
	 * one instance serves one call.
	 */
	private Timer onGoingCallTimer;
	/**
	 * Elapsed seconds of the answered call, incremented on the UI thread and reset to zero by
	 * stopTimer.
	 */
	private int callingTime;
	/**
	 * Starts as an empty player from initView and may be swapped for a clip player in
	 * surfaceCreated; onDestroy stops and releases whichever one it holds.
	 */
	private MediaPlayer mp;
	/**
	 * Null below API 23, so every call on it sits behind an SDK_INT check.
	 */
	private PhoneCallManager phoneCallManager;

	/**
	 * FLAG_ACTIVITY_NEW_TASK lets callers without an Activity context, such as a service, start
	 * this screen.
	 */
	public static void actionStart(Context context, String phoneNumber, PhoneCallService.CallType callType) {
		Intent intent = new Intent(context, PhoneCallActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// The CallType enum is stored as a Serializable under the EXTRA_MIME_TYPES key, and
		// initData reads it back by the same key, so both sides must change together.
		intent.putExtra(Intent.EXTRA_MIME_TYPES, callType);
		intent.putExtra(Intent.EXTRA_PHONE_NUMBER, phoneNumber);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_phone_call);
		initData();
		initView();
	}

	private void initData() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			phoneCallManager = new PhoneCallManager(this);
		}

		onGoingCallTimer = new Timer();

		// With no intent the number and type stay null; a null type matches neither branch in
		// initView, so the label and pick-up view keep their layout defaults.
		if (getIntent() != null) {
			phoneNumber = getIntent().getStringExtra(Intent.EXTRA_PHONE_NUMBER);
			callType = (PhoneCallService.CallType) getIntent().getSerializableExtra(Intent.EXTRA_MIME_TYPES);
		}
	}

	private void initView() {
		// 隐藏导航栏
		getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
						| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
						| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
						| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
		);
		// The same flag is set again, together with the lock-screen flags, in showOnLockScreen.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
		tvCallNumberLabel = findViewById(R.id.tv_call_number_label);
		tvCallNumber = findViewById(R.id.tv_call_number);
		tvPickUp = findViewById(R.id.tv_phone_pick_up);
		tvCallingTime = findViewById(R.id.tv_phone_calling_time);
		tvHangUp = findViewById(R.id.tv_phone_hang_up);
		tvCallNumber.setText(CallListenerService.formatPhoneNumber(phoneNumber));

		tvPickUp.setOnClickListener(this);
		tvHangUp.setOnClickListener(this);

		// Incoming calls get the pick-up control; outgoing calls hide it and switch the speaker on
		// right away, since there is nothing to answer.
		if (callType == PhoneCallService.CallType.CALL_IN) {
			tvCallNumberLabel.setText("来电号码");
			tvPickUp.setVisibility(View.VISIBLE);
		} else if (callType == PhoneCallService.CallType.CALL_OUT) {
			tvCallNumberLabel.setText("呼叫号码");
			tvPickUp.setVisibility(View.GONE);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				phoneCallManager.openSpeaker();
			}
		}
		// setFlags with the same value as mask turns on exactly these four flags and leaves other
		// window flags as they were.
		showOnLockScreen();

		// An empty player keeps mp non-null, so the surface callback and onDestroy can test
		// isPlaying and release it without a null case.
		mp = new MediaPlayer();

		surfaceView = findViewById(R.id.sv_play);
		// setType is deprecated and has no effect on current platform versions; playback is bound
		// to the surface in surfaceCreated.
		surfaceView.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
			@Override
			public void surfaceCreated(SurfaceHolder surfaceHolder) {
				// Loads a clip only when none is playing, so a surface recreated while the clip
				// runs does not restart it.
				if (mp == null || !mp.isPlaying()) {
					MediaPlayer old = mp;
					// The stored clip number, with 1 passed as the default; e.g. a stored 7 takes
					// the branch that creates a player for R.raw.s7, and a value outside 1 to 60
					// matches no branch, leaving mp as it was.
					int raw =  PreferenceHelper.get(PhoneCallActivity.this, "ring_data", "label_data", 1);
					if (raw == 1) {
						mp = MediaPlayer.create(PhoneCallActivity.this, R.raw.s1);
					} else if (raw == 2) {
						mp = MediaPlayer.create(PhoneCallActivity.this, R.raw.s2);
					} else if (raw == 3) {
						mp = MediaPlayer.create(PhoneCallActivity.this, R.raw.s3);
					} else if (raw == 4) {
						mp = MediaPlayer.create(PhoneCallActivity.this, R.raw.s4);
					} else if (raw == 5) {
						mp = MediaPlayer.create(PhoneCallActivity.this, R.raw.s5);
					} else if (raw == 6) {
						mp = MediaPlayer.create(PhoneCallActivity.this, R.raw.s6);
					} else if (raw == 7) {
						mp = MediaPlayer.create(PhoneCallActivity.this, R.raw.s7);
					} else if (raw == 8) {
						mp = MediaPlayer.create(PhoneCallActivity.this, R.raw.s8);
					} else if (raw == 9) {
						mp = MediaPlayer.create(PhoneCallActivity.this, R.raw.s9);
					} else if (raw == 10) {
						mp = MediaPlayer.create(PhoneCallActivity.this, R.raw.s10);
					} else if (raw == 11) {
						mp = MediaPlayer.create(PhoneCallActivity.this, R.raw.s11);
					} else if (raw == 12) {
						mp = MediaPlayer.create(PhoneCallActivity.this, R.raw.s12);
					} else if (raw == 13) {
						mp = MediaPlayer.create(PhoneCallActivity.this, R.raw.s13);
					} else if (raw == 14) {
						mp = MediaPlayer.create(PhoneCallActivity.this, R.raw.s14);
					} else if (raw == 15) {
						mp = MediaPlayer.create(PhoneCallActivity.this, R.raw.s15);
					} else if (raw == 16) {
						mp = MediaPlayer.create(PhoneCallActivity.this, R.raw.s16);
					} else if (raw == 17) {
						mp = MediaPlayer.create(PhoneCallActivity.this, R.raw.s17);
					} else if (raw == 18) {
						mp = MediaPlayer.create(PhoneCallActivity.this, R.raw.s18);
					} else if (raw == 19) {
						mp = MediaPlayer.create(PhoneCallActivity.this, R.raw.s19);
					} else if (raw == 20) {
						mp = MediaPlayer.create(PhoneCallActivity.this, R.raw.s20);
					} else if (raw == 21) {
						mp = MediaPlayer.create(PhoneCallActivity.this, R.raw.s21);
					} else if (raw == 22) {
						mp = MediaPlayer.create(PhoneCallActivity.this, R.raw.s22);
					} else if (raw == 23) {
						mp = MediaPlayer.create(PhoneCallActivity.this, R.raw.s23);
					} else if (raw == 24) {
						mp = MediaPlayer.create(PhoneCallActivity.this, R.raw.s24);
					} else if (raw == 25) {
						mp = MediaPlayer.create(PhoneCallActivity.this, R.raw.s25);
					} else if (raw == 26) {
						mp = MediaPlayer.create(PhoneCallActivity.this, R.raw.s26);
					} else if (raw == 27) {
						mp = MediaPlayer.create(PhoneCallActivity.this, R.raw.s27);
					} else if (raw == 28) {
						mp = MediaPlayer.create(PhoneCallActivity.this, R.raw.s28);
					} else if (raw == 29) {
						mp = MediaPlayer.create(PhoneCallActivity.this, R.raw.s29);
					} else if (raw == 30) {
						mp = MediaPlayer.create(PhoneCallActivity.this, R.raw.s30);
					} else if (raw == 31) {
						mp = MediaPlayer.create(PhoneCallActivity.this, R.raw.s31);
					} else if (raw == 32) {
						mp = MediaPlayer.create(PhoneCallActivity.this, R.raw.s32);
					} else if (raw == 33) {
						mp = MediaPlayer.create(PhoneCallActivity.this, R.raw.s33);
					} else if (raw == 34) {
						mp = MediaPlayer.create(PhoneCallActivity.this, R.raw.s34);
					} else if (raw == 35) {
						mp = MediaPlayer.create(PhoneCallActivity.this, R.raw.s35);
					}else if (raw == 36) {
						mp = MediaPlayer.create(PhoneCallActivity.this, R.raw.s36);
					}else if (raw == 37) {
						mp = MediaPlayer.create(PhoneCallActivity.this, R.raw.s37);
					}else if (raw == 38) {
						mp = MediaPlayer.create(PhoneCallActivity.this, R.raw.s38);
					}else if (raw == 39) {
						mp = MediaPlayer.create(PhoneCallActivity.this, R.raw.s39);
					}else if (raw == 40) {
						mp = MediaPlayer.create(PhoneCallActivity.this, R.raw.s40);
					}else if (raw == 41) {
						mp = MediaPlayer.create(PhoneCallActivity.this, R.raw.s41);
					}else if (raw == 42) {
						mp = MediaPlayer.create(PhoneCallActivity.this, R.raw.s42);
					}else if (raw == 43) {
						mp = MediaPlayer.create(PhoneCallActivity.this, R.raw.s43);
					}else if (raw == 44) {
						mp = MediaPlayer.create(PhoneCallActivity.this, R.raw.s44);
					}else if (raw == 45) {
						mp = MediaPlayer.create(PhoneCallActivity.this, R.raw.s45);
					}else if (raw == 46) {
						mp = MediaPlayer.create(PhoneCallActivity.this, R.raw.s46);
					}else if (raw == 47) {
						mp = MediaPlayer.create(PhoneCallActivity.this, R.raw.s47);
					}else if (raw == 48) {
						mp = MediaPlayer.create(PhoneCallActivity.this, R.raw.s48);
					}else if (raw == 49) {
						mp = MediaPlayer.create(PhoneCallActivity.this, R.raw.s49);
					}else if (raw == 50) {
						mp = MediaPlayer.create(PhoneCallActivity.this, R.raw.s50);
					}else if (raw == 51) {
						mp = MediaPlayer.create(PhoneCallActivity.this, R.raw.s51);
					}else if (raw == 52) {
						mp = MediaPlayer.create(PhoneCallActivity.this, R.raw.s52);
					}else if (raw == 53) {
						mp = MediaPlayer.create(PhoneCallActivity.this, R.raw.s53);
					}else if (raw == 54) {
						mp = MediaPlayer.create(PhoneCallActivity.this, R.raw.s54);
					}else if (raw == 55) {
						mp = MediaPlayer.create(PhoneCallActivity.this, R.raw.s55);
					}else if (raw == 56) {
						mp = MediaPlayer.create(PhoneCallActivity.this, R.raw.s56);
					}else if (raw == 57) {
						mp = MediaPlayer.create(PhoneCallActivity.this, R.raw.s57);
					}else if (raw == 58) {
						mp = MediaPlayer.create(PhoneCallActivity.this, R.raw.s58);
					}else if (raw == 59) {
						mp = MediaPlayer.create(PhoneCallActivity.this, R.raw.s59);
					}else if (raw == 60) {
						mp = MediaPlayer.create(PhoneCallActivity.this, R.raw.s60);
					}
					// The player that a clip replaces is released.
					if (old != null && old != mp) {
						old.release();
					}
					// The clip is drawn on this surface, repeats, and plays at volume 0 on both
					// channels, so it is shown without sound.
					mp.setSurface(surfaceHolder.getSurface());
					mp.setLooping(true);
					mp.setVolume(0, 0);
					mp.start();
				}
			}

			@Override
			public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {

			}

			@Override
			public void surfaceDestroyed(SurfaceHolder surfaceHolder) {

			}
		});
	}

	public void showOnLockScreen() {
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
						WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
						WindowManager.LayoutParams.FLAG_FULLSCREEN |
						WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
						WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
						WindowManager.LayoutParams.FLAG_FULLSCREEN |
						WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	@Override
	public void onClick(View v) {
		// Answering hides pick-up so it cannot be pressed twice, which would schedule a second
		// tick on the same timer.
		if (v.getId() == R.id.tv_phone_pick_up) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				phoneCallManager.answer();
			}
			tvPickUp.setVisibility(View.GONE);
			tvCallingTime.setVisibility(View.VISIBLE);

			// The task runs on the Timer's background thread, so the counter and label update are
			// posted to the UI thread; the first tick fires at once, so the label starts at 00:01.
			onGoingCallTimer.schedule(new TimerTask() {
				@Override
				public void run() {
					PhoneCallActivity.this.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							callingTime++;
							tvCallingTime.setText("通话中：" + getCallingTime());
						}
					});
				}
			}, 0, 1000);
		} else if (v.getId() == R.id.tv_phone_hang_up) {
			// Hang-up stops the timer before finish so no tick posts to a closing screen;
			// onDestroy calls stopTimer again, and a second cancel has no effect.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				phoneCallManager.disconnect();
			}
			stopTimer();
			finish();
		}
	}

	/**
	 * Formats the seconds as mm:ss with zero padding below 10, e.g. 75 gives 1 and 15 and returns
	 * 01:15; from 100 minutes on the minute part simply grows, e.g. 6000 seconds gives 100:00.
	 */
	private String getCallingTime() {
		int mins = callingTime / 60;
		int secs = callingTime % 60;
		return (mins < 10 ? "0" + mins : mins) + ":" + (secs < 10 ? "0" + secs : secs);
	}

	/**
	 * Resets the count as well, so a later read of getCallingTime starts from 00:00.
	 */
	private void stopTimer() {
		if (onGoingCallTimer != null) {
			onGoingCallTimer.cancel();
		}
		callingTime = 0;
	}

	/**
	 * Stops the call timer, releases the call manager (API 23 and up only) and the video player,
	 * which may hold the clip loaded in surfaceCreated.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		stopTimer();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			// Same version guard as the construction in initData, because the manager is null
			// below API 23.
			phoneCallManager.destroy();
		}
		if (mp != null) {
			mp.stop();
			mp.release();
		}
	}


}
