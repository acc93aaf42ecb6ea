/*
 * Shows a permission explanation in a dialog with the CustomDialog style; setMsg sets its text
 * after construction. Confirm calls the listener with this dialog and then dismisses it, while
 * cancel only dismisses.
 */
package com.mx.lanvebex.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.mx.lanvebex.R;

/**
 * Explains a permission before it is asked for. Confirm hands the dialog to the listener and
 * closes; cancel only closes.
 */
public class PremissDialog extends Dialog {
    /**
     * Kept so setMsg can change the text at any time after the layout is set.
     */
    private final TextView tvMsg;

    public interface DialogListener {
        void onConfirmClick(Dialog dialog);
    }

    public PremissDialog(Context context, final DialogListener listener) {
        super(context, R.style.CustomDialog);
        setContentView(R.layout.dialog_premiss);
        tvMsg = findViewById(R.id.tv_msg);
        findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the dialog itself, and the listener runs before dismiss.
                listener.onConfirmClick(PremissDialog.this);
                dismiss();
            }
        });
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setMsg(String msg) {
        tvMsg.setText(msg);
    }
}
