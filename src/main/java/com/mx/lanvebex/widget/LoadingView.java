package com.mx.lanvebex.widget;

import android.app.Dialog;
import android.content.Context;

import com.mx.lanvebex.R;

/**
 * A spinner with a short text, shown while something loads.
 */
public class LoadingView extends Dialog {

    public LoadingView(Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.loading);
    }
}
