/*
 * Abstract fragment base with a bitmap-to-JPEG helper and a blocking loading dialog that behaves
 * like the one in KAc. The dialog can be shown, checked and dismissed through one held reference.
 */
package ren.app;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.view.KeyEvent;

import app.bian.ninety.center.R;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public abstract class KFm extends BaseFm {

    private Dialog roundProcessDialog = null;

    public File ConvertFileSimle(Bitmap pBitmap) {
        // Writes to account/imgs on external storage instead of the cache directory KAc uses,
        // creating the folders when missing. The fixed name avatar.jpg means each call overwrites
        // the last file.
        String path = Environment.getExternalStorageDirectory().getPath() + "/account/imgs/";
        File mFile = new File(path);
        if (!mFile.exists()) {
            mFile.mkdirs();
        }
        path = path + "avatar.jpg";

        mFile = new File(path);

        BufferedOutputStream bos = null;
        try {
            bos = new BufferedOutputStream(new FileOutputStream(mFile));
            // Quality 100 is the highest JPEG setting. On IOException the trace is printed and the
            // File is still returned, so it may be missing or partial.
            pBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            bos.close();

        } catch (IOException e) {
            e.printStackTrace();
        }
        return mFile;
    }

    /**
     * 判断LoadingDialog是否显示
     */
    public boolean isRoundProcessDialogShowing() {
        // dismissRoundProcessDialog relies on this check, so it does nothing when no dialog exists
        // or it is already hidden.
        if (roundProcessDialog != null && roundProcessDialog.isShowing()) {
            return true;
        }
        return false;
    }

    /**
     * 关闭LoadingDialog
     */
    public void dismissRoundProcessDialog() {
        if (this.isRoundProcessDialogShowing()) {
            roundProcessDialog.dismiss();
        }
    }

    /**
     * 打开LoadingDialog
     */
    public void showRoundProcessDialog(Context mContext) {


        // Consumes HOME and SEARCH; with setCancelable(false) the back key cannot close the dialog
        // either.
        DialogInterface.OnKeyListener keyListener = new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_HOME || keyCode == KeyEvent.KEYCODE_SEARCH) {
                    return true;
                } else {
                    return false;
                }
            }
        };

        // Each call creates a new dialog and replaces the reference; one still showing is closed
        // first, or it could never be dismissed.
        dismissRoundProcessDialog();
        roundProcessDialog = new AlertDialog.Builder(mContext).create();
        roundProcessDialog.setOnKeyListener(keyListener);
        // show() must come before setContentView, because AlertDialog installs its own content on
        // first show and would replace the loading layout. The transparent drawable then leaves
        // only that layout visible.
        roundProcessDialog.show();
        roundProcessDialog.setCancelable(false);
        roundProcessDialog.setContentView(R.layout.loading_process_dialog_opt);
        roundProcessDialog.getWindow().setBackgroundDrawable(new ColorDrawable());

    }

}
