/*
 * Plays one ringtone from a URL passed in the intent, lists other ringtones of a numbered
 * category, and lets the user set, save or share the current song after downloading it into a
 * folder on external storage. initData reads the "url", "name" and "type" extras, fills mList and
 * strName through getRingData, then calls playOrPause, which creates the MediaPlayer and starts
 * loading asynchronously. Playback state is shared through mPlayer, isPlay and mThread: SeekThread
 * polls the player and posts time updates to mHandler, which also receives download progress and
 * results. Set, save and share follow one path: the click records type, checkPermission (Android M
 * and up) asks for storage and settings access, then either downLoadRing runs at once or a reward
 * ad must be watched first, and the download callback picks the follow-up action from type.
 */
package com.mx.lanvebex.activity;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.DislikeInfo;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.PersonalizationPrompt;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.mx.lanvebex.R;
import com.mx.lanvebex.ad.ADManager;
import com.mx.lanvebex.adapter.TurnAdapter;
import com.mx.lanvebex.base.BaseActivity;
import com.mx.lanvebex.bean.SongInfo;
import com.mx.lanvebex.util.DateUtil;
import com.mx.lanvebex.util.DownloadUtil;
import com.mx.lanvebex.util.FileUtil;
import com.mx.lanvebex.util.NetworkUtil;
import com.mx.lanvebex.util.TimeUtil;
import com.mx.lanvebex.widget.DislikeDialog;
import com.mx.lanvebex.widget.LoadingView;
import com.mx.lanvebex.widget.PremissDialog;
import com.mx.lanvebex.widget.WrapContentLinearLayoutManager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class PlaySongActivity extends BaseActivity implements View.OnClickListener {

    private ImageView ivBack;
    private ImageView ivRun;
    private ImageView ivPlay;
    private TextView tvName;
    private TextView tvTime;
    private TextView tvAllSize;
    private TextView tvSet;
    private TextView tvSave;
    private TextView tvShare;
    private TextView tvSearch;
    private TextView tvTurn;
    private RecyclerView lvData;
    private SeekBar sbSeek;

    /**
     * Created once by the first playOrPause call and reused for every later song through reset,
     * setDataSource and prepareAsync; released only in onDestroy.
     */
    private MediaPlayer mPlayer;
    private LoadingView loadingView;
    /**
     * Boxed Boolean that is true while playback should run; SeekThread reads it after each sleep
     * and stops once it is false, so pausing, completion and leaving the screen all clear it.
     */
    private Boolean isPlay = false;
    private Animation animation;
    /**
     * Volatile because SeekThread reads it from its own thread; setting it to null or to a new
     * thread makes the old thread stop after its next sleep.
     */
    private volatile SeekThread mThread;
    private String allTime;
    private ProgressDialog dialog;
    /**
     * Becomes 1 on the first progress report of a download and goes back to 0 on success or
     * failure; downLoadRing refuses a new download while it is 1.
     */
    private int downLoadType = 0;
    /**
     * Action taken when a download finishes: 1 sets the ringtone, 2 shares the file, any other
     * value (3 here) only reports the save.
     */
    private int type = 1;
    /**
     * URL of the current song; playback, the play button check and downLoadRing all read it, so
     * each song switch updates it together with songName.
     */
    private String mPathUrl;
    private String songName;
    /**
     * Category number from the intent, 1 when absent; getRingData picks the string array by it and
     * loadData moves it to the next category.
     */
    private int songType=1;
    private String savePath;
    /**
     * The adapter is built around this same list object, so clearing and refilling it changes the
     * rows the adapter holds.
     */
    private List<SongInfo> mList;
    /**
     * Song names in row order; the row and listen handlers index it by position, so it must stay
     * parallel to mList.
     */
    private String[] strName;
    private TurnAdapter mAdapter;
    private ADManager manager;
    private FrameLayout flAd;
    /**
     * Set by onRewardVerify; when true at ad close, the download runs once and the flag is
     * cleared.
     */
    private boolean verify = false;


    /**
     * Binds views and listeners, shows the loading dialog until the first song reports back, and
     * starts the banner ad load; initData uses the views bound here, so they must be set before it
     * runs.
     */
    @Override
    protected int initLayout() {
        return R.layout.activity_play;
    }

    @Override
    protected void initView() {
        setStatusBarColor(R.id.tv_status_bar, Color.TRANSPARENT);

        // Downloads for set, save and share all land in this folder, and the share handler
        // rebuilds file paths from it, so both must keep using the same value.
        savePath = Environment.getExternalStorageDirectory() + File.separator + "phoneSong";

        ivBack = findViewById(R.id.iv_back);
        ivRun = findViewById(R.id.iv_run);
        ivPlay = findViewById(R.id.iv_play);
        tvName = findViewById(R.id.tv_name);
        tvTime = findViewById(R.id.tv_time);
        tvAllSize = findViewById(R.id.tv_all_size);
        tvSet = findViewById(R.id.tv_set);
        tvSave = findViewById(R.id.tv_save);
        tvShare = findViewById(R.id.tv_share);
        tvSearch = findViewById(R.id.tv_search);
        tvTurn = findViewById(R.id.tv_turn);
        lvData = findViewById(R.id.lv_data);
        sbSeek = findViewById(R.id.sb_seek);

        // Dismissed by the player's prepared, info or error listener, or when setDataSource throws
        // on the first load; row and listen clicks show it again before each new song.
        loadingView = new LoadingView(this, R.style.CustomDialog);
        loadingView.show();

        // One progress dialog is reused for every download: handler code 9 shows it and codes 2,
        // 3, 4 and 7 dismiss it; it is not cancelable, so it stays until one of those arrives.
        if (dialog == null){
            dialog = new ProgressDialog(mContext);
        }
        dialog.setCancelable(false);

        ivBack.setOnClickListener(this);
        ivPlay.setOnClickListener(this);
        tvSet.setOnClickListener(this);
        tvSave.setOnClickListener(this);
        tvShare.setOnClickListener(this);
        tvSearch.setOnClickListener(this);
        tvTurn.setOnClickListener(this);

        // ivRun spins from onPrepared until the completion listener clears the animation; the
        // linear interpolator keeps the spin at an even speed across repeats.
        animation = AnimationUtils.loadAnimation(this, R.anim.rotate);
        animation.setInterpolator(new LinearInterpolator());

        sbSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            // Seeking happens only when the finger lifts, not on every move; the progress is
            // already in milliseconds because onPrepared sets the bar's max to the player's
            // duration, so it goes straight to seekTo.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int progress = sbSeek.getProgress(); // 获取seekbar最新的进度
                mPlayer.seekTo(progress);
            }
        });
        // The same manager is used by showAd, which reads its loaded reward ad and asks it to load
        // the next one.
        manager = ADManager.getInstance();
        flAd = findViewById(R.id.fl_ad);
        loadAd();

    }


    /**
     * Requests one express ad as wide as the screen and places it in flAd; onError leaves the
     * container as laid out.
     */
    private void loadAd(){
        int height = 0;
        // The width comes in pixels from the default display.
        int width = getWindowManager().getDefaultDisplay().getWidth();
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("YOUR_AD_CODE_ID")
                .setExpressViewAcceptedSize(width, height)
                .setAdCount(1)
                .build();
        manager.mTTAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {

            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null or empty result means there is no ad to place, so the container is left
                // untouched.
                if (ads == null || ads.isEmpty()) {
                    return;
                }
                bindAdListener(ads);


            }
        });
    }

    /**
     * Each ad gets an interaction listener with empty callbacks, is rendered, then placed in flAd;
     * because getVideoView clears the container first, only the last ad of the list would stay,
     * and loadAd asks for one.
     */
    private void bindAdListener(List<TTNativeExpressAd> ttNativeExpressAds) {
        for (TTNativeExpressAd ad : ttNativeExpressAds) {
            ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                @Override
                public void onAdClicked(View view, int type) {
                }

                @Override
                public void onAdShow(View view, int type) {
                }

                @Override
                public void onRenderFail(View view, String msg, int code) {


                }

                @Override
                public void onRenderSuccess(View view, float width, float height) {
                }
            });
            ad.render();
            getVideoView(flAd,ad);
        }
    }

    /**
     * Binds dislike and download handling, then replaces whatever the container holds with the
     * ad's view. The view is added only when it has no parent, since a View already attached
     * elsewhere cannot be added to a second parent. It returns the container, not the ad view.
     */
    private View getVideoView(FrameLayout mExpressContainer,TTNativeExpressAd mTTAd) {
        bindData(mExpressContainer,mTTAd);
        if (mExpressContainer != null) {
            View expressView = mTTAd.getExpressAdView();
            if (expressView != null) {
                mExpressContainer.removeAllViews();
                if (expressView.getParent() == null) {
                    mExpressContainer.addView(expressView);
                }
            }
        }
        return mExpressContainer;
    }

    /**
     * Dislike handling takes the SDK callback path here because useDislike is passed as false; the
     * download listener is attached only to ads whose interaction type is a download.
     */
    private void bindData(FrameLayout mExpressContainer,TTNativeExpressAd mTTAd) {
        bindDislike(mTTAd, false);
        int interactionType = mTTAd.getInteractionType();
        if (interactionType == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            bindDownloadListener(mTTAd);
        }
    }

    /**
     * 设置广告的不喜欢处理。
     *
     * @param useDislike 为 true 时使用自定义的 DislikeDialog，否则使用 SDK 的不喜欢回调，选择或取消后隐藏广告容器。
     */
    private void bindDislike(TTNativeExpressAd ad, boolean useDislike) {
        // The custom dialog needs at least one filter word; with none the method returns and no
        // dislike handling is set at all.
        if (useDislike) {
            DislikeInfo dislikeInfo = ad.getDislikeInfo();
            if (dislikeInfo == null || dislikeInfo.getFilterWords() == null || dislikeInfo.getFilterWords().isEmpty()) {
                return;
            }
            final DislikeDialog dislikeDialog = new DislikeDialog(mContext, dislikeInfo);
            dislikeDialog.setOnDislikeItemClick(new DislikeDialog.OnDislikeItemClick() {
                @Override
                public void onItemClick(FilterWord filterWord) {
                }
            });
            dislikeDialog.setOnPersonalizationPromptClick(new DislikeDialog.OnPersonalizationPromptClick() {
                @Override
                public void onClick(PersonalizationPrompt personalizationPrompt) {
                }
            });
            ad.setDislikeDialog(dislikeDialog);
            return;
        }
        // Choosing a reason and cancelling both hide the whole ad container, and nothing in this
        // class makes it visible again.
        ad.setDislikeCallback((Activity) mContext, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value, boolean enforce) {
                flAd.setVisibility(View.GONE);
            }

            @Override
            public void onCancel() {
                flAd.setVisibility(View.GONE);
            }

            @Override
            public void onShow() {
            }
        });
    }

    /**
     * The listener's isValid check returns true for every callback, and the only state it keeps is
     * mHasShowDownloadActive, set on the first progress callback and left set afterwards.
     */
    private void bindDownloadListener(TTNativeExpressAd ad) {
        ad.setDownloadListener(new TTAppDownloadListener() {
            private boolean mHasShowDownloadActive = false;

            @Override
            public void onIdle() {
                isValid();
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                if (!isValid()) {
                    return;
                }
                if (!mHasShowDownloadActive) {
                    mHasShowDownloadActive = true;
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                isValid();
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                isValid();
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                isValid();
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                isValid();
            }

            private boolean isValid() {
                return true;
            }
        });
    }

    /**
     * Reads the song URL, name and category from the intent. getRingData must fill mList and
     * strName before the adapter is built around the same list, and playOrPause runs last to
     * create the player and start loading the first song.
     */
    @Override
    protected void initData() {
        mList = new ArrayList<>();
        mPathUrl = getIntent().getStringExtra("url");
        songName = getIntent().getStringExtra("name");
        songType = getIntent().getIntExtra("type",1);

        tvName.setText(songName);
        getRingData();
        mAdapter = new TurnAdapter(mContext,mList);
        lvData.setLayoutManager(new WrapContentLinearLayoutManager(this));
        lvData.setAdapter(mAdapter);
        // Switching songs pauses the player, then resets it to the idle state that setDataSource
        // needs before a new source. After reset isPlaying is false, so the load branch runs, and
        // the prepared listener set in playOrPause starts the new song and a new SeekThread. For
        // strName {"a","b","c"} and position 2, songName becomes "c" and the URL ends in "/c.mp3".
        mAdapter.setOnItemClickListener(new TurnAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (mPlayer.isPlaying()){
                    mPlayer.pause();

                }
                loadingView.show();
                mPlayer.reset();

                // strName is indexed by the clicked position, so it must hold the names in the
                // same order as the rows of mList.
                songName = strName[position];
                tvName.setText(songName);
                mPathUrl = "https://ringtone-files.example/wp-content/uploads/2023/10/" + songName+".mp3";
                if (!mPlayer.isPlaying()) {//判断是否在播放,如果没在播放
                    try {
                        mPlayer.setDataSource(PlaySongActivity.this, Uri.parse(mPathUrl));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    mPlayer.prepareAsync();
                }

            }
        });
        mAdapter.setOnEditClickListener(new TurnAdapter.OnEditClickListener() {
            // The download button calls downLoadRing directly, without checkPermission or the
            // reward ad, and the follow-up action is whatever type the last set, save or share
            // click left, which is 1 (set ringtone) until one is clicked.
            @Override
            public void onDown(int position) {
                // The row's song becomes the current one, which downLoadRing fetches.
                songName = mList.get(position).getRingName();
                mPathUrl = mList.get(position).getRingPath();
                tvName.setText(songName);
                downLoadRing();
            }

            // Same steps as a row click: the name comes from strName, not from mList, and the
            // player is reset before the new source is set.
            @Override
            public void onListen(int position) {
                if (mPlayer.isPlaying()){
                    mPlayer.pause();

                }
                loadingView.show();
                mPlayer.reset();

                songName = strName[position];
                tvName.setText(songName);
                mPathUrl = "https://ringtone-files.example/wp-content/uploads/2023/10/" + songName+".mp3";
                if (!mPlayer.isPlaying()) {//判断是否在播放,如果没在播放
                    try {
                        mPlayer.setDataSource(PlaySongActivity.this, Uri.parse(mPathUrl));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    mPlayer.prepareAsync();
                }

            }
        });

        playOrPause(mPathUrl);
    }

    /**
     * Appends one row per name of the category chosen by songType, each with a random number from
     * 0 to 99, and sets strName to those names in the same order. It never clears mList, so
     * callers must clear it first, as the turn button does; a songType outside 1 to 14 leaves both
     * mList and strName as they were.
     */
    private void getRingData() {
        if (songType == 1){//流行
            strName = getResources().getStringArray(R.array.str_lx);
            for (String s : strName) {
                int num = new Random().nextInt(100);
                // Each URL is the folder URL plus the name and ".mp3"; downLoadRing later saves
                // the file under the same name and extension.
                mList.add(new SongInfo(s,"https://ringtone-files.example/wp-content/uploads/2023/10/" + s + ".mp3",num));
            }
        }else if (songType == 2){
            strName = getResources().getStringArray(R.array.str_rm);
            for (String s : strName) {
                int num = new Random().nextInt(100);
                mList.add(new SongInfo(s,"https://ringtone-files.example/wp-content/uploads/2023/10/" + s + ".mp3",num));
            }
        }else if (songType == 3){
            strName = getResources().getStringArray(R.array.str_xzb);
            for (String s : strName) {
                int num = new Random().nextInt(100);
                mList.add(new SongInfo(s,"https://ringtone-files.example/wp-content/uploads/2023/10/" + s + ".mp3",num));

            }
        }else if (songType == 4){
            strName = getResources().getStringArray(R.array.str_jd);
            for (String s : strName) {
                int num = new Random().nextInt(100);
                mList.add(new SongInfo(s,"https://ringtone-files.example/wp-content/uploads/2023/10/" + s + ".mp3",num));

            }
        }else if (songType == 5){
            // Category 5 filters the full list to names containing "爱". Rows and names are
            // collected together so strName matches the filtered rows: for allNames
            // {"x爱","y","z爱"} mList gets two rows and position 1 maps to "z爱".
            String [] allNames = getResources().getStringArray(R.array.str_all);
            List<String> names = new ArrayList<>();
            for (int i = 0; i < allNames.length; i++) {
                if (allNames[i].contains("爱")){
                    int num = new Random().nextInt(100);
                    mList.add(new SongInfo(allNames[i],"https://ringtone-files.example/wp-content/uploads/2023/10/" + allNames[i] + ".mp3",num));
                    names.add(allNames[i]);
                }

            }
            // 点击时按位置取名，需与过滤后的列表对应
            strName = names.toArray(new String[0]);
        }else if (songType == 6){
            strName = getResources().getStringArray(R.array.str_gx);
            for (String s : strName) {
                int num = new Random().nextInt(100);
                mList.add(new SongInfo(s,"https://ringtone-files.example/wp-content/uploads/2023/10/" + s + ".mp3",num));

            }
        }else if (songType == 7){
            strName = getResources().getStringArray(R.array.str_yw);
            for (String s : strName) {
                int num = new Random().nextInt(100);
                mList.add(new SongInfo(s,"https://ringtone-files.example/wp-content/uploads/2023/10/" + s + ".mp3",num));

            }
        }else if (songType == 8){
            strName = getResources().getStringArray(R.array.str_yx);
            for (String s : strName) {
                int num = new Random().nextInt(100);
                mList.add(new SongInfo(s,"https://ringtone-files.example/wp-content/uploads/2023/10/" + s + ".mp3",num));

            }
        }else if (songType == 9){
            strName = getResources().getStringArray(R.array.str_yw);
            for (String s : strName) {
                int num = new Random().nextInt(100);
                mList.add(new SongInfo(s,"https://ringtone-files.example/wp-content/uploads/2023/10/" + s + ".mp3",num));

            }
        }else if (songType == 10){
            strName = getResources().getStringArray(R.array.str_rs);
            for (String s : strName) {
                int num = new Random().nextInt(100);
                mList.add(new SongInfo(s,"https://ringtone-files.example/wp-content/uploads/2023/10/" + s + ".mp3",num));

            }
        }else if (songType == 11){
            strName = getResources().getStringArray(R.array.str_dj);
            for (String s : strName) {
                int num = new Random().nextInt(100);
                mList.add(new SongInfo(s,"https://ringtone-files.example/wp-content/uploads/2023/10/" + s + ".mp3",num));

            }
        }else if (songType == 12){
            strName = getResources().getStringArray(R.array.str_lx);
            for (String s : strName) {
                int num = new Random().nextInt(100);
                mList.add(new SongInfo(s,"https://ringtone-files.example/wp-content/uploads/2023/10/" + s + ".mp3",num));

            }
        }else if (songType == 13){
            strName = getResources().getStringArray(R.array.str_qx);
            for (String s : strName) {
                int num = new Random().nextInt(100);
                mList.add(new SongInfo(s,"https://ringtone-files.example/wp-content/uploads/2023/10/" + s + ".mp3",num));

            }
        }else if (songType == 14){
            strName = getResources().getStringArray(R.array.str_ns);
            for (String s : strName) {
                int num = new Random().nextInt(100);
                mList.add(new SongInfo(s,"https://ringtone-files.example/wp-content/uploads/2023/10/" + s + ".mp3",num));

            }
        }
    }

    /**
     * Polls the player once a second to keep the seek bar and time label in step. A thread ends
     * when isPlay turns false or mThread no longer names it. Both are checked after the sleep, so
     * each thread makes at least one update and ends up to one second later.
     */
    private class SeekThread extends Thread {
        @Override
        public void run() {
            super.run();
            // ProgressBar clamps progress to its max, so this test stays true and the loop ends
            // only through the break after the sleep.
            while (sbSeek.getProgress() <= sbSeek.getMax()) {//如果SeekBar进度不超过音乐的总长度
                // 利用MediaPlayer的getCurrentPosition方法获取当前播放位置
                int currentPosition = mPlayer.getCurrentPosition();
                Log.e("RingLog","currentPosition" + currentPosition);
                // 使seekBar进度与播放进度保持同步
                sbSeek.setProgress(currentPosition);
                // Code 1 carries the position in milliseconds; the handler formats it into tvTime
                // with TimeUtil.
                Message message = new Message();
                message.what = 1;
                message.obj = currentPosition;
                mHandler.sendMessage(message);

                // 线程睡眠1000毫秒
                SystemClock.sleep(1000);
                if (!isPlay || mThread != this){
                    break;
                }
            }
        }
    }

    /**
     * Three paths: without storage permission an explanation dialog comes first; with it, type 1
     * without write-settings access only opens the settings screen; otherwise Android 11 and up
     * also needs all-files access. Once the needed access is in place the next step is shared:
     * past a cutoff time the reward-ad dialog shows, before it the download starts with a toast.
     */
    private void checkPermission() {
        if (ActivityCompat.checkSelfPermission(mContext, WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.shouldShowRequestPermissionRationale(mActivity, WRITE_EXTERNAL_STORAGE);
            PremissDialog myDialog = new PremissDialog(mContext, new PremissDialog.DialogListener() {
                @Override
                public void onConfirmClick(Dialog dialog) {
                    // The confirm button requests the permission and continues at once without
                    // waiting for the user's answer, opening the all-files and write-settings
                    // screens where that access is missing.
                    ActivityCompat.requestPermissions(mActivity, new String[]{WRITE_EXTERNAL_STORAGE}, 10000);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        if (!Environment.isExternalStorageManager()) {
                            Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                            intent.setData(Uri.parse("package:" + getPackageName()));
                            startActivity(intent);
                        }
                    }

                    // In this branch write-settings access is checked for every type, not only for
                    // setting a ringtone; without it the settings screen opens and this tap starts
                    // nothing more.
                    boolean settingsCanWrite = Settings.System.canWrite(PlaySongActivity.this);
                    if (!settingsCanWrite) {
                        Uri selfPackageUri = Uri.parse("package:" + getPackageName());
                        Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, selfPackageUri);
                        startActivity(intent);
                    } else {
                        // The value from DateUtil is multiplied by 1000 so it compares in
                        // milliseconds with currentTimeMillis; after that moment the user must
                        // watch a reward ad, before it the download starts at once.
                        if (System.currentTimeMillis() >  DateUtil.commonChangeUnixDate("yyyy-MM-dd","2024-03-29") * 1000L) {
                            showDialog();
                        } else {
                            downLoadRing();
                            Toast.makeText(mContext, "下载中", Toast.LENGTH_LONG).show();

                        }
                    }
                }

            });
            myDialog.setMsg("下载和设置铃声需要存储和修改系统权限，请您授予该权限");
            myDialog.show();

        } else if (type == 1 && !Settings.System.canWrite(PlaySongActivity.this)) {
            // Setting the ringtone needs WRITE_SETTINGS here too: its screen opens and no download starts.
            startActivity(new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + getPackageName())));
        } else {
            // Opening the all-files access screen ends this path without a download, so the user
            // has to tap the action again after granting it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                if (!Environment.isExternalStorageManager()) {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                    intent.setData(Uri.parse("package:" + getPackageName()));
                    startActivity(intent);
                } else {
                    if (System.currentTimeMillis() >  DateUtil.commonChangeUnixDate("yyyy-MM-dd","2024-03-29") * 1000L) {
                        showDialog();
                    } else {
                        downLoadRing();
                        Toast.makeText(mContext, "下载中", Toast.LENGTH_LONG).show();
                    }
                }
            }else {
                if (System.currentTimeMillis() >  DateUtil.commonChangeUnixDate("yyyy-MM-dd","2024-03-29") * 1000L) {
                    showDialog();
                } else {
                    downLoadRing();
                    Toast.makeText(mContext, "下载中", Toast.LENGTH_LONG).show();
                }
            }

        }
    }

    /**
     * Message codes: 1 time label, 2 ringtone set, 3 saved, 4 share file, 5 refresh list, 6
     * refresh name, 7 download failed (or the ringtone row was not inserted), 9 download progress.
     * Codes 2, 3, 4 and 7 end a download, so each one dismisses the progress dialog.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                int currentPosition = (int) msg.obj;
                tvTime.setText(TimeUtil.changeTime(currentPosition));
            }else if (msg.what == 2) {
                dialog.dismiss();
                Toast.makeText(mContext, "设置来电铃声成功！", Toast.LENGTH_SHORT).show();

            }else if (msg.what == 3) {
                dialog.dismiss();
                Toast.makeText(mContext, "下载成功 保存于phoneSong文件夹下", Toast.LENGTH_SHORT).show();

            }else if (msg.what == 4){
                dialog.dismiss();
                String name = (String) msg.obj;
                // Share rebuilds the file from savePath and the name carried in obj, which is the
                // name downLoadRing gave the download.
                File file=new File(savePath, name + ".mp3");
                FileUtil.shareFile(mContext, file);
            }else if (msg.what == 5){
                mAdapter.setData(mList);
            }else if (msg.what == 6){
                tvName.setText(songName);
            }else if (msg.what == 7) {
                dialog.dismiss();
                Toast.makeText(mContext, "下载失败", Toast.LENGTH_SHORT).show();

            }else if (msg.what == 9){
                // Progress arrives as an int in obj; the dialog is switched to the horizontal
                // style and shown on the first progress message, and later messages only update
                // it.
                int progress = (int) msg.obj;
                dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                dialog.setProgress(progress);
                dialog.setMessage("下载进度");
                if (!dialog.isShowing()) {
                    dialog.show();
                }
            }
        }
        ;
    };

    /**
     * The first call builds the player, registers its listeners and starts loading url
     * asynchronously; later calls ignore url and only toggle pause and resume. Playback itself
     * starts in onPrepared, not here.
     */
    private void playOrPause(String url) {
        if (mPlayer == null) {
            // isPlay is set before the player is prepared; the seek thread is not started until
            // onPrepared.
            isPlay = true;
            mPlayer = new MediaPlayer();
            mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                    // Returning false makes MediaPlayer call the completion listener after an
                    // error, which clears the play state below.
                    loadingView.dismiss();
                    return false;
                }
            });
            mPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                @Override
                public boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
                    // Any info event, such as the start of buffering, dismisses the loading
                    // dialog, and returning true marks the event handled.
                    loadingView.dismiss();
                    return true;
                }
            });
            try {
                mPlayer.setDataSource(this, Uri.parse(url));
                mPlayer.prepareAsync();
            } catch (IOException e) {
                loadingView.dismiss();
                e.printStackTrace();
            }

            // The prepared listener is set after prepareAsync; MediaPlayer delivers its events
            // through the looper of the thread that created it, here the main thread, so the
            // callback cannot fire before this method returns and the listener is in place.
            mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                @Override
                public void onPrepared(MediaPlayer mp) {
                    if (loadingView != null) {
                        loadingView.dismiss();
                    }
                    ivRun.startAnimation(animation);
                    mPlayer.start();
                    ivPlay.setImageResource(R.mipmap.icon_play);
                    int duration = mPlayer.getDuration();
                    allTime = TimeUtil.changeTime(duration);
                    tvAllSize.setText(allTime);
                    // The bar's max is the duration in milliseconds, so the progress SeekThread
                    // sets from getCurrentPosition and the value seekTo gets share one unit.
                    sbSeek.setMax(duration);
                    isPlay = true;
                    // Replacing mThread makes any earlier SeekThread stop after its next sleep, so
                    // one poller stays active for the playing song.
                    mThread = new SeekThread();
                    mThread.start();
                    mPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                        @Override
                        public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
                            // 百分比换算
                            int currentProgress = mPlayer.getDuration() / 100 * percent;

                            sbSeek.setSecondaryProgress(currentProgress);
                        }
                    });
                }
            });

            // Completion stops the spin, clears isPlay and mThread so the seek thread ends after
            // its next sleep, and shows the paused icon.
            mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    ivRun.clearAnimation();
                    isPlay = false;
                    mThread = null;
                    ivPlay.setImageResource(R.mipmap.icon_pause);


                }
            });
        } else {
            // Pausing clears isPlay and mThread so the running SeekThread ends; resuming starts a
            // fresh SeekThread because the old one may already have ended. icon_play marks playing
            // and icon_pause marks paused throughout this class.
            if (mPlayer.isPlaying()) {
                isPlay = false;
                mPlayer.pause();
                ivPlay.setImageResource(R.mipmap.icon_pause);
                mThread = null;
            } else {
                isPlay = true;
                mPlayer.start();
                ivPlay.setImageResource(R.mipmap.icon_play);
                mThread = new SeekThread();
                mThread.start();

            }
        }

    }

    /**
     * The set, save and share buttons store the follow-up action in type first, since the download
     * callback reads type only when it finishes. Without a network connection a toast shows and
     * nothing else happens; below Android M the permission check is skipped.
     */
    @Override
    public void onClick(View v) {
        // Pausing and clearing isPlay and mThread stop playback and the seek thread before leaving.
        if (v.getId() == R.id.iv_back){
            isPlay = false;
            mPlayer.pause();
            mThread = null;
            finish();
        }else if (v.getId() == R.id.iv_play){
            if (!TextUtils.isEmpty(mPathUrl)){
                // On calls after the first, playOrPause sets the icon again for the new state
                // right after this.
                ivPlay.setImageResource(R.mipmap.icon_pause);
                playOrPause(mPathUrl);

            }
        }else if (v.getId() == R.id.tv_set){
            type = 1;
            if (NetworkUtil.isNetworkConnected(mContext)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    checkPermission();
                } else {
                    // Below Android M: after the cutoff the reward-ad dialog shows, before it the
                    // download starts; unlike the checkPermission paths, no downloading toast
                    // appears.
                    if (System.currentTimeMillis() >  DateUtil.commonChangeUnixDate("yyyy-MM-dd","2024-03-29") * 1000L) {
                        showDialog();
                    } else {
                        downLoadRing();
                    }
                }

            } else {
                Toast.makeText(mContext, "网络异常，请检查网络", Toast.LENGTH_SHORT).show();
            }

        }else if (v.getId() == R.id.tv_save){
            type = 3;
            if (NetworkUtil.isNetworkConnected(mContext)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    checkPermission();
                } else {
                    if (System.currentTimeMillis() >  DateUtil.commonChangeUnixDate("yyyy-MM-dd","2024-03-29") * 1000L) {
                        showDialog();
                    } else {
                        downLoadRing();
                    }
                }
            } else {
                Toast.makeText(mContext, "网络异常，请检查网络", Toast.LENGTH_SHORT).show();
            }


        }else if (v.getId() == R.id.tv_share){
            type = 2;
            if (NetworkUtil.isNetworkConnected(mContext)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    checkPermission();
                } else {
                    if (System.currentTimeMillis() >  DateUtil.commonChangeUnixDate("yyyy-MM-dd","2024-03-29") * 1000L) {
                        showDialog();
                    } else {
                        downLoadRing();
                    }

                }
            } else {
                Toast.makeText(mContext, "网络异常，请检查网络", Toast.LENGTH_SHORT).show();
            }

        }else if (v.getId() == R.id.tv_search){
            // Opening search pauses playback and lets the seek thread end, but keeps the player
            // for when this screen returns.
            startActivity(new Intent(this,SearchActivity.class));

            isPlay = false;
            mPlayer.pause();
            mThread = null;
        }else if (v.getId() == R.id.tv_turn){

            // mList is cleared first because getRingData only appends to it.
            mList.clear();
            loadData();
        }
    }

    /**
     * Moves to the next category and wraps: 3 becomes 4, and 14 or anything larger becomes 1. Then
     * refills mList and hands it to the adapter.
     */
    private void loadData() {
        if (songType<14){
            songType+=1;

        }else {
            songType=1;
        }

        getRingData();
        mAdapter.setData(mList);

    }


    /**
     * Downloads mPathUrl to savePath under songName plus ".mp3" (for "abc", savePath/abc.mp3),
     * then sets, shares or saves by type. An empty URL gives a failure toast; while downLoadType
     * is 1 a second request is refused with a toast.
     */
    private void downLoadRing() {
        if (!TextUtils.isEmpty(mPathUrl)){
            if (downLoadType == 0 ){
                DownloadUtil.get().download(mPathUrl, savePath, songName+".mp3", new DownloadUtil.OnDownloadListener() {
                    @Override
                    public void onDownloadSuccess(File file) {
                        // Success and failure both put downLoadType back to 0 so the next download
                        // can start.
                        downLoadType = 0;
                        Log.e("RingLog", "onDownloadSuccess");
                        // 下载完成
                        if (type == 1) {
                            // The path is rebuilt from the same folder and name passed to
                            // download, so it names the file just written.
                            String str = savePath + File.separator + songName + ".mp3";
                            setMyRingtone(str);

                        } else if (type == 2) {
                            Message message = new Message();
                            message.what = 4;
                            message.obj = songName;
                            mHandler.sendMessage(message);

                        }else {
                            // Any type other than 1 and 2, which here is 3, only reports the save.
                            mHandler.sendEmptyMessage(3);
                        }
                    }

                    @Override
                    public void onDownloading(int progress) {
                        downLoadType = 1;
                        Message message = new Message();
                        message.what = 9;
                        message.obj = progress;
                        mHandler.sendMessage(message);

                    }

                    @Override
                    public void onDownloadFailed(Exception e) {
                        downLoadType = 0;
                        Log.e("RingLog", "onDownloadFailed  Exception = " + e.getMessage());
                        // Code 7 closes the progress dialog and shows the failure toast.
                        mHandler.sendEmptyMessage(7);

                    }
                });
            }else {
                Toast.makeText(mContext, "有铃声正在下载，请耐心等待下载完成后开始下载", Toast.LENGTH_SHORT).show();
            }

        }else {
            Toast.makeText(mContext, "下载失败", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Registers the downloaded file in MediaStore as a ringtone only, marked not notification,
     * alarm or music, and makes the new row the default ringtone. Before inserting, it deletes only
     * the audio row of this path. A failed insert reports failure and sets nothing.
     */
    public void setMyRingtone(String path) {

        File sdfile = new File(path);
        ContentValues values = new ContentValues();
        // The DATA column holds the absolute path, which is also the key the delete below matches.
        values.put(MediaStore.MediaColumns.DATA, sdfile.getAbsolutePath());
        values.put(MediaStore.MediaColumns.TITLE, sdfile.getName());
        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/*");
        values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
        values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
        values.put(MediaStore.Audio.Media.IS_ALARM, false);
        values.put(MediaStore.Audio.Media.IS_MUSIC, false);
        //清除该文件的旧记录后重新插入铃声
        Uri uri = MediaStore.Audio.Media.getContentUriForPath(sdfile.getAbsolutePath());
        mActivity.getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + "=?", new String[]{sdfile.getAbsolutePath()});
        Uri newUri = mActivity.getContentResolver().insert(uri, values);
        if (newUri == null) {
            mHandler.sendEmptyMessage(7);
            return;
        }
        // The new row's content URI becomes the default ringtone; this writes a system setting,
        // which is why checkPermission asks for write-settings access when type is 1.
        RingtoneManager.setActualDefaultRingtoneUri(mContext, RingtoneManager.TYPE_RINGTONE, newUri);
        mHandler.sendEmptyMessage(2);
    }

    /**
     * Builds the prompt for the reward ad; tapping outside does not close it, and its button
     * dismisses it and calls showAd.
     */
    private void showDialog() {
        Dialog aDialog = new Dialog(mContext);

        aDialog.setContentView(R.layout.dialog_ad1);
        aDialog.setCanceledOnTouchOutside(false);
        TextView tvOK = aDialog.findViewById(R.id.tv_look);
        tvOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                aDialog.dismiss();
                showAd();
            }
        });


        aDialog.show();
    }

    /**
     * Shows the reward ad only when manager reports one loaded. The download runs in onAdClose
     * only if onRewardVerify reported a verified reward, and a skip clears that. Without a ready
     * ad a toast asks the user to retry and a load starts for the next try.
     */
    private void showAd() {
        if (manager.mttRewardVideoAd != null && manager.mIsLoaded) {
            manager.mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                @Override
                public void onAdShow() {
                    Log.d(TAG, "Callback --> rewardVideoAd show");
                }

                @Override
                public void onAdVideoBarClick() {
                    Log.d(TAG, "Callback --> rewardVideoAd bar click");
                }

                @Override
                public void onAdClose() {
                    Log.d(TAG, "Callback --> rewardVideoAd close");

                    manager.loadRewardVideoAd(mContext);
                    // verify is cleared after the download starts, so a later close with no new
                    // reward does not download again.
                    if (verify){
                        downLoadRing();
                        verify = false;
                    }
                }

                @Override
                public void onVideoComplete() {
                    Log.d(TAG, "Callback --> rewardVideoAd complete");
                    // A finished video also asks for the next ad to load, so one may be ready on
                    // the user's next action.
                    manager.loadRewardVideoAd(mContext);

                }

                @Override
                public void onVideoError() {
                    Log.e(TAG, "Callback --> rewardVideoAd error");
                }

                @Override
                public void onRewardArrived(boolean rewardVerify, int rewardType, Bundle rewardBundle) {

                }

                @Override
                public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                    String logString = "verify:" + rewardVerify + " amount:" + rewardAmount +
                            " name:" + rewardName + " errorCode:" + errorCode + " errorMsg:" + errorMsg;
                    Log.e(TAG, "Callback --> " + logString);
                    // Stores the verdict for onAdClose; a false verdict means closing the ad
                    // starts no download.
                    verify = rewardVerify;
                }

                @Override
                public void onSkippedVideo() {
                    Log.e(TAG, "Callback --> rewardVideoAd has onSkippedVideo");
                    // Skipping clears verify, so onAdClose starts no download even if a reward was
                    // verified earlier.
                    Toast.makeText(mContext, "资源须观看完整视频获取", Toast.LENGTH_LONG).show();
                    verify = false;

                }

            });
            manager.mttRewardVideoAd.showRewardVideoAd(mActivity, TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_test");
            // The field is set to null right after showing, so the same ad object cannot be shown
            // a second time.
            manager.mttRewardVideoAd = null;
        } else {
            Toast.makeText(mContext,"请在网络良好状态下重试",Toast.LENGTH_SHORT).show();
            manager.loadRewardVideoAd(mContext);
        }


    }

    /**
     * Same steps as the back icon: playback is paused, the seek thread is told to stop, then the
     * screen finishes.
     */
    @Override
    public void onBackPressed() {
        isPlay = false;
        mPlayer.pause();
        mThread = null;
        finish();

    }

    /**
     * However the screen goes, the player is released; isPlay and mThread are cleared first so the
     * seek thread ends.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        isPlay = false;
        mThread = null;
        mPlayer.release();
    }
}
