/*
 * Builds a modal loading dialog from the dialog style and the view_loading_dialog layout, and
 * leaves showing and dismissing it to the caller.
 */
package ren.view;

import android.app.Dialog;
import android.content.Context;

import app.bian.ninety.center.R;

/**
 * 加载中对话框: a small window with a spinning progress and "加载中...".
 */
public class LoadingDialog {

    /**
     * Builds the dialog without showing it; the caller shows and dismisses it. cancelable decides
     * whether the back key closes it; a tap outside never does.
     */
    public static Dialog loading(Context context, boolean cancelable) {
        Dialog dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(R.layout.view_loading_dialog);
        dialog.setCancelable(cancelable);
        // Set to false explicitly, so even a cancelable dialog stays up on an outside tap.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
