package com.mx.lanvebex.base;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

public class BaseFragment extends Fragment {

    protected Context mContext;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    /**
     * Makes the status bar transparent and lets the view viewId of view take its place, in color.
     */
    protected void setStatusBarColor(View view, int viewId, int color) {
        BaseActivity.fitStatusBar(getActivity(), view.findViewById(viewId), color);
    }
}
