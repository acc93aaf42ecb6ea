/*
 * Shows one remote picture full screen and lets the user set it as wallpaper, save it to the
 * gallery or share it, each by first downloading it into the app's external files folder. initData
 * posts the picPath extra through mHandler to load it into ivPic. Taps on set, save or share store
 * the chosen action in type; once a fixed date has passed, they go through a reward video dialog
 * first. verifyStoragePermissions then either asks for storage access or starts downLoadPic. The
 * download listener reports progress and outcome to mHandler by message code, and the handler
 * drives the progress dialog and toasts.
 */
package com.mx.lanvebex.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.facebook.drawee.view.SimpleDraweeView;
import com.mx.lanvebex.R;
import com.mx.lanvebex.ad.ADManager;
import com.mx.lanvebex.base.BaseActivity;
import com.mx.lanvebex.util.DateUtil;
import com.mx.lanvebex.util.DownloadUtil;
import com.mx.lanvebex.widget.LoadingView;
import com.mx.lanvebex.widget.PremissDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public class PicActivity extends BaseActivity implements View.OnClickListener {
    private ImageView ivBack, ivShare;
    public static final String MIME_TYPE_IMAGE = "image/jpeg";
    private SimpleDraweeView ivPic;
    private RelativeLayout rlShow, rlSet;
    private boolean isShow = true;
    private TextView tvSet, tvSave;
    /**
     * Pending action that downLoadPic reads: 1 sets the wallpaper, 2 saves to the gallery, any
     * other value (onClick uses 3) shares. It is a field so the choice survives the permission
     * prompt and the ad round trip.
     */
    private int type = 2;//1设置，2保存

    private String picName, picPath;
    private LoadingView loadingView;
    /**
     * One non-cancelable progress dialog is reused for every download; it is created in initView,
     * so any handler message that dismisses it needs initView to have run.
     */
    private ProgressDialog dialog;
    /**
     * Set by onRewardVerify and cleared on skip or after use; onAdClose continues to the download
     * only while it is true.
     */
    private boolean verify = false;// 是否观看完广告
    private ADManager manager;

    // 处理下载进度、保存与设置壁纸的结果
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message codes: 1 download failed, 2 saved, 3 wallpaper set, 4 wallpaper failed, 5
            // image path in obj, 6 lock screen wallpaper set, 9 progress in obj. The no-argument
            // Handler binds to the thread that builds the activity, so messages sent from the
            // download thread run their UI work on the main thread.
            if (msg.what == 1) {
                dialog.dismiss();
                Toast.makeText(PicActivity.this, "下载失败，请检查网络", Toast.LENGTH_SHORT).show();
            } else if (msg.what == 2) {
                dialog.dismiss();
                Toast.makeText(mContext, "已保存系统相册", Toast.LENGTH_SHORT).show();
            } else if (msg.what == 3) {
                dialog.dismiss();
                Toast.makeText(PicActivity.this, "壁纸设置成功", Toast.LENGTH_SHORT).show();
            } else if (msg.what == 4) {
                dialog.dismiss();
                Toast.makeText(PicActivity.this, "设置失败", Toast.LENGTH_SHORT).show();
            } else if (msg.what == 5) {
                // obj carries picPath from initData, so that extra must be non-null because trim
                // is called on it before the drawee view loads it as a URI.
                String path = (String) msg.obj;
                ivPic.setImageURI(path.trim());
                loadingView.dismiss();
            } else if (msg.what == 6) {
                dialog.dismiss();
                Toast.makeText(PicActivity.this, "锁屏壁纸设置成功", Toast.LENGTH_SHORT).show();
            } else if (msg.what == 9) {
                int progress = (Integer) msg.obj;
                // The first progress message switches the dialog to a horizontal bar and shows it;
                // later messages only move the bar, since show is skipped while the dialog is
                // visible.
                dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                dialog.setProgress(progress);
                dialog.setMessage("下载进度");
                if (!dialog.isShowing()) {
                    dialog.show();
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Layout-stable plus fullscreen hides the status bar so the picture fills the screen.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_pic;
    }

    @Override
    protected void initView() {
        manager = ADManager.getInstance();
        rlShow = findViewById(R.id.rl_show);
        ivPic = findViewById(R.id.iv_pic);
        rlSet = findViewById(R.id.rl_set);
        ivBack = findViewById(R.id.iv_back);
        ivShare = findViewById(R.id.iv_share);
        tvSet = findViewById(R.id.tv_set);
        tvSave = findViewById(R.id.tv_sock);

        tvSet.setOnClickListener(this);
        tvSave.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        ivShare.setOnClickListener(this);

        // Spinner stays up until message 5 has handed the image path to ivPic.
        loadingView = new LoadingView(this, R.style.CustomDialog);
        loadingView.show();

        // Guarded so a second initView call keeps the existing dialog instead of building another.
        if (dialog == null) {
            dialog = new ProgressDialog(mContext);
        }
        dialog.setCancelable(false);

        ivPic.setOnClickListener(this);
    }

    /**
     * Downloads picPath to <external files>/pic/picName through DownloadUtil, then runs the action
     * chosen by type on success. The wallpaper and share branches rebuild that path from picName
     * instead of using the returned file, so picName must be the name DownloadUtil saved under.
     */
    private void downLoadPic(int type, String picName, String picPath) {
        String destFileDir = getExternalFilesDir(null) + File.separator + "pic";
        DownloadUtil.get().download(picPath, destFileDir, picName, new DownloadUtil.OnDownloadListener() {
            @Override
            public void onDownloadSuccess(File file) {
                Log.e("downloader", "onDownloadSuccess");
                if (type == 1) {
                    // Decodes the whole downloaded file into a bitmap and installs it as the home
                    // wallpaper; an IOException turns into message 4.
                    WallpaperManager wpm = WallpaperManager.getInstance(PicActivity.this);
                    try {
                        wpm.setBitmap(BitmapFactory.decodeFile(getExternalFilesDir(null) + File.separator + "pic" + File.separator + picName));
                        mHandler.sendEmptyMessage(3);
                    } catch (IOException e) {
                        e.printStackTrace();
                        mHandler.sendEmptyMessage(4);
                    }
                } else if (type == 2) {
                    try {
                        // Copies the downloaded file into the system media store with picName as
                        // its title so it appears in the gallery.
                        MediaStore.Images.Media.insertImage(mContext.getContentResolver(), file.getAbsolutePath(), picName, null);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    mHandler.sendEmptyMessage(2);
                } else {
                    // The share branch has no handler message of its own, so it closes the
                    // progress dialog here before handing the file to sharePic.
                    dialog.dismiss();
                    sharePic(mContext, getExternalFilesDir(null) + File.separator + "pic" + File.separator + picName);
                }
            }

            @Override
            public void onDownloading(int progress) {
                Log.e("downloader", "onDownloading");
                // Progress is boxed into obj as an Integer, which message 9 unboxes.
                Message msg = new Message();
                msg.what = 9;
                msg.obj = progress;
                mHandler.sendMessage(msg);
            }

            @Override
            public void onDownloadFailed(Exception e) {
                Log.e("downloader", "onDownloadFailed = " + e.getMessage());
                mHandler.sendEmptyMessage(1);
            }
        });
    }

    /**
     * Sends the file through a chooser titled with the app name. From Android 7 on a file URI may
     * not leave the app, so a FileProvider content URI (authority = package name +
     * ".fileprovider") with read permission is used instead. Returns 0 on both paths, and does
     * nothing if the file is missing or no app accepts the intent.
     */
    public static int sharePic(Context context, String picFile) {
        File file = new File(picFile);
        if (!file.exists()) {
            return 0;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        Uri contentUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            contentUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
            intent.putExtra(Intent.EXTRA_STREAM, contentUri);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
        }
        intent.setType(MIME_TYPE_IMAGE);
        Intent chooser = Intent.createChooser(intent, context.getString(R.string.app_name));
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(chooser);
        }
        return 0;
    }

    @Override
    protected void initData() {
        // Both extras come from the launching intent; picName becomes both the saved file name and
        // the gallery title.
        picPath = getIntent().getStringExtra("picPath");
        picName = getIntent().getStringExtra("picName");

        // The path is posted as message 5, so the image is loaded on the main thread by the
        // handler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 5;
                message.obj = picPath;
                mHandler.sendMessage(message);
            }
        }).start();
    }

    // Storage Permissions
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    /**
     * Both read and write are requested together, although only the write grant is checked.
     */
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Checks if the app has permission to write to device storage
     * If the app does not has permission then the user will be prompted to grant permissions
     *
     * @param activity
     */
    public void verifyStoragePermissions(Activity activity) {
        try {
            //检测是否有写的权限
            int permission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            // When write access is denied, PremissDialog explains first, and only its confirm
            // button triggers the system request, whose answer arrives in
            // onRequestPermissionsResult. When access is granted, the download starts at once with
            // the current type.
            if (permission != PackageManager.PERMISSION_GRANTED) {
                // 没有写的权限，去申请写的权限，会弹出对话框
                new PremissDialog(mContext, new PremissDialog.DialogListener() {
                    @Override
                    public void onConfirmClick(Dialog dialog) {
                        ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
                    }
                }).show();
            } else {
                downLoadPic(type, picName, picPath);
            }
        } catch (Exception e) {
            // Any exception from the check or the dialog is only printed; no download starts.
            e.printStackTrace();
        }
    }

    /**
     * Runs the pending action once the user grants storage. From Android 13 on that permission is
     * never granted, and the app's own folder, the media store and the wallpaper need none.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_EXTERNAL_STORAGE && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                || ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
            downLoadPic(type, picName, picPath);
        }
    }

    @Override
    public void onClick(View v) {
        long now = System.currentTimeMillis();
        // A fixed date parsed by DateUtil, scaled by 1000 so it compares with currentTimeMillis.
        // After it passes, set, save and share show the reward ad dialog instead of going straight
        // to the permission check.
        long deadline = (DateUtil.commonChangeUnixDate("yyyy-MM-dd", "2024-03-29")) * 1000L;
        int id = v.getId();
        if (id == R.id.tv_set) {
            // type is set before branching, so both the ad path and the direct path act on this
            // choice.
            type = 1;
            if (now > deadline) {
                showDialog();
            } else {
                verifyStoragePermissions(PicActivity.this);
            }
        } else if (id == R.id.tv_sock) {
            type = 2;
            if (now > deadline) {
                showDialog();
            } else {
                verifyStoragePermissions(PicActivity.this);
            }
        } else if (id == R.id.iv_pic) {
            // Tapping the picture toggles between the two overlay layouts; isShow tracks which one
            // is visible.
            if (isShow) {
                isShow = false;
                rlSet.setVisibility(View.GONE);
                rlShow.setVisibility(View.VISIBLE);
            } else {
                isShow = true;
                rlSet.setVisibility(View.VISIBLE);
                rlShow.setVisibility(View.GONE);
            }
        } else if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.iv_share) {
            type = 3;
            if (now > deadline) {
                showDialog();
            } else {
                verifyStoragePermissions(PicActivity.this);
            }
        }
    }

    /**
     * Plays the preloaded reward video that ADManager holds if it has finished loading; otherwise
     * it shows a toast and starts a new load so a later tap can succeed. The reference is nulled
     * after showing so one ad is shown only once, and a fresh ad is requested on completion and on
     * close.
     */
    private void showAd() {
        if (manager.mttRewardVideoAd != null && manager.mIsLoaded) {
            //在获取到广告后展示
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
                    // The download continues only for a verified reward; verify is then reset so
                    // the next action needs a new viewing.
                    if (verify) {
                        verifyStoragePermissions(mActivity);
                        verify = false;
                    }
                }

                @Override
                public void onVideoComplete() {
                    Log.d(TAG, "Callback --> rewardVideoAd complete");
                    manager.loadRewardVideoAd(mContext);
                }

                @Override
                public void onVideoError() {
                    Log.e(TAG, "Callback --> rewardVideoAd error");
                }

                //视频播放完成后，奖励验证回调，rewardVerify：是否有效，rewardAmount：奖励数量，rewardName：奖励名称
                @Override
                public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                    String logString = "verify:" + rewardVerify + " amount:" + rewardAmount +
                            " name:" + rewardName + " errorCode:" + errorCode + " errorMsg:" + errorMsg;
                    Log.e(TAG, "Callback --> " + logString);
                    // Records whether the reward counted; onAdClose reads it, since that callback
                    // fires later.
                    verify = rewardVerify;
                }

                @Override
                public void onRewardArrived(boolean rewardVerify, int rewardType, Bundle rewardBundle) {

                }

                @Override
                public void onSkippedVideo() {
                    Log.e(TAG, "Callback --> rewardVideoAd has onSkippedVideo");
                    Toast.makeText(mContext, "资源须观看完整视频获取", Toast.LENGTH_LONG).show();
                    // Skipping clears the flag, so closing the ad afterwards does not start the
                    // download.
                    verify = false;
                }
            });
            manager.mttRewardVideoAd.showRewardVideoAd(mActivity, TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_test");
            // Dropped right after showing so showAd cannot replay the same ad object.
            manager.mttRewardVideoAd = null;
        } else {
            Toast.makeText(mContext, "请在网络良好状态下重试", Toast.LENGTH_SHORT).show();
            manager.loadRewardVideoAd(mContext);
        }
    }

    /**
     * Prompt that a touch outside cannot dismiss; its look button closes it and starts showAd,
     * which leads to the download only after a verified reward.
     */
    private void showDialog() {
        final Dialog aDialog = new Dialog(mContext);
        aDialog.setContentView(R.layout.dialog_ad1);
        aDialog.setCanceledOnTouchOutside(false);
        TextView tvLook = aDialog.findViewById(R.id.tv_look);
        tvLook.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                aDialog.dismiss();
                showAd();
            }
        });
        aDialog.show();
    }
}
