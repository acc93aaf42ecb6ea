/*
 * Handles outgoing-call and phone-state broadcasts by logging the call state each one represents.
 * onReceive reads the current state from TelephonyManager, swaps in the marker 1000 when the
 * broadcast is an outgoing call, and passes it to dealWithCallAction. dealWithCallAction only
 * writes one log line per state.
 */
package com.mx.lanvebex.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.util.Log;

public class PhoneStateReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Broadcasts with any other action are ignored.
        if (Intent.ACTION_NEW_OUTGOING_CALL.equals(action) || TelephonyManager.ACTION_PHONE_STATE_CHANGED.equals(action)) {
            try {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

                int callState = tm.getCallState();
                // The phone number is passed along unchanged and may be null when the broadcast
                // carries none.
                String phoneNumber = intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER);

                // 1000 marks an outgoing call broadcast
                dealWithCallAction(Intent.ACTION_NEW_OUTGOING_CALL.equals(action) ? 1000 : callState,phoneNumber);
            } catch (Exception e) {
            }
        }

    }
    private  void dealWithCallAction(int callState, String telephoneNumber) {
        // Each case logs at error level under the tag "CallState". Any other value falls to
        // default and logs nothing.
        switch (callState) {
            case TelephonyManager.CALL_STATE_IDLE: // 1. 空闲状态(挂断)
                Log.e("CallState","空闲状态(挂断) - 关闭悬浮窗");
                break;
            case TelephonyManager.CALL_STATE_OFFHOOK: // 2. 摘机状态(接听 或者 拨打 电话  或者  开启通话功能)
                Log.e("CallState","摘机状态(接听) - 保持不作操作");
                break;

            case TelephonyManager.CALL_STATE_RINGING:// 3. 响铃状态(来电)
                Log.e("CallState","来电状态 - 显示悬浮窗");
                break;

            case 1000: // 4. 拨打电话广播状态
                Log.e("CallState","拨打电话广播状态  - 显示悬浮窗");
                break;
            default:
                break;
        }

    }
}
