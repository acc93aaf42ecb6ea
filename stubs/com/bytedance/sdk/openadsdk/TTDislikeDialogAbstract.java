// Stand-in for the ad SDK (no registry serves it here): only the members the app calls.
package com.bytedance.sdk.openadsdk;

import android.app.Dialog;
import android.content.Context;

/** Base of a custom dislike dialog, which TTNativeExpressAd.setDislikeDialog takes. */
public abstract class TTDislikeDialogAbstract extends Dialog {

    public TTDislikeDialogAbstract(Context context) {
        super(context);
    }
}
