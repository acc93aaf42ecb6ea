package com.mx.lanvebex.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

/**
 * onCreate sets the layout from initLayout(), then runs initView() and initData() in that order.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected final String TAG = getClass().getSimpleName();
    protected Context mContext;
    protected Activity mActivity;
    /**
     * The fragment shown in the container that switchContent works on.
     */
    protected Fragment mCurrFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mActivity = this;
        setContentView(initLayout());
        initView();
        initData();
    }

    protected abstract int initLayout();

    protected abstract void initView();

    protected abstract void initData();

    /**
     * Makes the status bar transparent and lets the view viewId take its place, in color.
     */
    protected void setStatusBarColor(int viewId, int color) {
        fitStatusBar(this, findViewById(viewId), color);
    }

    static void fitStatusBar(Activity activity, View bar, int color) {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        int resId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        ViewGroup.LayoutParams params = bar.getLayoutParams();
        params.height = resId > 0 ? activity.getResources().getDimensionPixelSize(resId) : 0;
        bar.setLayoutParams(params);
        bar.setBackgroundColor(color);
    }

    /**
     * Hides the current fragment and shows to, adding it to containerId the first time.
     */
    public void switchContent(Fragment to, int containerId) {
        if (mCurrFragment == to) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (mCurrFragment != null) {
            transaction.hide(mCurrFragment);
        }
        if (to.isAdded()) {
            transaction.show(to);
        } else {
            transaction.add(containerId, to);
        }
        transaction.commitAllowingStateLoss();
        mCurrFragment = to;
    }
}
