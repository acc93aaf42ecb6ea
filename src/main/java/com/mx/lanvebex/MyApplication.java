package com.mx.lanvebex;

import android.app.Application;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImageTranscoderType;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.mx.lanvebex.ad.ADManager;

public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Fresco with native code off: Java memory chunks and transcoder.
        ImagePipelineConfig config = ImagePipelineConfig.newBuilder(this)
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .setImageTranscoderType(ImageTranscoderType.JAVA_TRANSCODER)
                .experiment().setNativeCodeDisabled(true)
                .build();
        Fresco.initialize(this, config, null, false);

        TTAdSdk.init(this, new TTAdConfig.Builder().appId("YOUR_APP_ID").build());
        // The first reward video is loaded ahead, so the first download doesn't wait for it.
        ADManager.getInstance().loadRewardVideoAd(this);
    }
}
