/*
 * Acts on the telecom Call held in a static field: answer accepts it audio-only and turns on the
 * speaker, and disconnect hangs it up. Both do nothing while the field is null. destroy clears the
 * field and this instance's references.
 */
package com.mx.lanvebex.receiver;

import android.content.Context;
import android.media.AudioManager;
import android.telecom.Call;
import android.telecom.VideoProfile;

public class PhoneCallManager {
    private Context context;
    private AudioManager audioManager;
    /**
     * The field is static, so every instance shares the same call, and it must be set before
     * answer or disconnect can act.
     */
    public static Call call;
    public PhoneCallManager(Context context) {
        this.context = context;
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * 接听
     */
    public void answer() {
        if (null != call) {
            // Answers audio-only, then turns the speaker on.
            call.answer(VideoProfile.STATE_AUDIO_ONLY);
            openSpeaker();
        }
    }
    /**
     * 挂断
     */
    public void disconnect() {
        if (null != call) {
            call.disconnect();
        }
    }
    public void openSpeaker() {
        if (audioManager != null) {
            audioManager.setMode(AudioManager.MODE_IN_CALL);
            audioManager.setSpeakerphoneOn(true);
        }
    }
    /**
     * Afterwards openSpeaker skips its work because audioManager is null, and answer and
     * disconnect skip because call is null for all instances.
     */
    public void destroy() {
        call = null;
        context = null;
        audioManager = null;
    }
}
