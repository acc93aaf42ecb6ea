package com.mx.lanvebex.service;

import android.telecom.Call;
import android.telecom.InCallService;

import com.mx.lanvebex.activity.PhoneCallActivity;
import com.mx.lanvebex.receiver.PhoneCallManager;

/**
 * Bound by the system's telecom service: each added call opens the full-screen call video.
 */
public class PhoneCallService extends InCallService {

    public enum CallType {
        CALL_IN, CALL_OUT
    }

    @Override
    public void onCallAdded(Call call) {
        super.onCallAdded(call);
        PhoneCallManager.call = call;
        // A ringing call is incoming; any other state (dialing, connecting) is outgoing.
        CallType callType = call.getState() == Call.STATE_RINGING ? CallType.CALL_IN : CallType.CALL_OUT;
        String number = call.getDetails().getHandle().getSchemeSpecificPart();
        PhoneCallActivity.actionStart(this, number, callType);
    }

    @Override
    public void onCallRemoved(Call call) {
        super.onCallRemoved(call);
        PhoneCallManager.call = null;
    }
}
