/*
 * Base for activities that fixes their setup order and provides toasts, preset dialogs, runtime
 * permission requests, soft keyboard control and full-screen switching. onCreate registers the
 * activity with AppManager, then calls initBase, initView, initHead, initEvent, initData and
 * initListener in that order. Nothing in this class assigns ctx, so a subclass must set it, for
 * example in initBase, before the dialog, toast or permission dialog helpers run. Permission
 * results are forwarded to EasyPermission.handleResult, and the three onBasicPermission callbacks
 * below handle the outcomes.
 */
package ren.app;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.bian.ninety.center.R;

import ren.mypermissioncheck.permission.EasyPermission;
import ren.mypermissioncheck.permission.PermissionResultCallBack;

public abstract class BaseAc extends AppCompatActivity implements
        PermissionResultCallBack {
    /**
     * This must be set by the subclass, because every helper here builds its toast or dialog from
     * it.
     */
    public Context ctx;
    public Dialog dialog;
    public Dialog dialogSub;
    /**
     * Starts at 1. Nothing in this class reads or changes it.
     */
    public int pager = 1;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity is registered before any subclass setup runs.
        AppManager.getAppManager().addActivity(this);
        // initBase runs first, so fields it sets, such as ctx, can be used by initView and by the
        // later steps.
        initBase();
        initView(savedInstanceState);
        initHead();
        initEvent();
        initData();
        initListener();
    }

    protected abstract void initBase();
    protected abstract void initData();
    protected abstract void initEvent();
    protected abstract void initHead();
    protected abstract void initListener();
    protected abstract void initView(Bundle savedInstanceState);
    /**
     * The dialog is built, filled and sized to the full screen, then dismissed at once. A later
     * dialog.show() displays the prepared content.
     */
    public void initDialog(int view) {
        // The dialog is shown before setContentView so that the AlertDialog installs its own
        // layout first and the given view then replaces it.
        dialog = new AlertDialog.Builder(ctx, R.style.dialog).show();
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(view);
        dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        dialog.dismiss();
    }

    /**
     * Unlike initDialog, this leaves the dialog showing.
     */
    public void initDialogSub(int view) {
        dialogSub = new AlertDialog.Builder(ctx, R.style.dialog).show();
        dialogSub.setCanceledOnTouchOutside(true);
        dialogSub.setContentView(view);
        dialogSub.getWindow().setLayout(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
    }
    /**
     * Posting through runOnUiThread lets callers on background threads show a short toast.
     */
    public void MessageShow(final String strMsg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showToast(strMsg, -1);
            }
        });
    }

    /**
     * This shows a long toast, but only if no toast has been created yet (see showToast).
     */
    public void MessageShowLong(final String strMsg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showToast(strMsg, 1);
            }
        });
    }

    /**
     * One Toast is reused for every message, so a new message replaces the text of the current
     * toast instead of stacking another.
     */
    private Toast toast_o;

    private void showToast(String message, int length) {
        //length:-1-Toast.LENGTH_SHORT;1-Toast.LENGTH_LONG
        if (toast_o == null) {
            if (length == -1)
                toast_o = Toast.makeText(ctx, message, Toast.LENGTH_SHORT);
            else
                toast_o = Toast.makeText(ctx, message, Toast.LENGTH_LONG);
            //android，设置弹出的Toast显示内容的背景
            // A text toast has no view to style from Android 11 (targetSdk 30) on.
            if (toast_o.getView() != null) {
            // The cast assumes the default toast view's root is a LinearLayout.
            LinearLayout tv_layout = (LinearLayout) toast_o.getView();
            //背景颜色
            int toast_bg_id = ctx.getColor(R.color.colorTextAssist);
            int toast_text_color = ctx.getColor(R.color.white);
            tv_layout.setBackgroundColor(toast_bg_id);
            //获取Toast显示的TextView控件
            TextView tv = (TextView) toast_o.getView().findViewById(android.R.id.message);
            //设置文本颜色
            tv.setTextColor(toast_text_color);
            //设置padding
            tv.setPadding(20, 0, 20, 0);
            //设置文本大小
            tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP,16);
            }
        } else
            toast_o.setText(message);
        // Calling show again on the reused toast brings the updated text back on screen.
        toast_o.show();
    }


    //获取权限方法
    public void requestMyPermission() {
        // All seven permissions are requested together under request code 101.
        String[] permiss = {Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_WIFI_STATE };
        EasyPermission.with(this).code(101).permissions(permiss).request();
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The raw result is handed to EasyPermission, which decides which onBasicPermission
        // callback applies.
        EasyPermission.handleResult(this, requestCode, permissions, grantResults);
    }

    @Override
    public void onBasicPermissionSuccess() {
    }

    @Override
    public void onBasicPermissionFailed() {
        showToast("请开启权限", -1);
    }

    @Override
    public void onBasicPermissionFailedNeedRational() {
        // This covers refusals with "don't ask again" ticked. The system prompt no longer appears,
        // so the dialog below offers a way to the settings page.
        showToast("授权失败并被勾选不再提示，此时引导用户去应用设置中手动授权", -1);

        new android.support.v7.app.AlertDialog.Builder(ctx)
                .setTitle("请前往应用授权设置中添加授权")
                .setPositiveButton("去授权", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Opens this app's details page in system settings, where the permissions
                        // can be granted by hand.
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        // The "package" scheme with this package name is what points the settings
                        // screen at this app.
                        Uri uri = Uri.fromParts("package", ctx.getPackageName(), null);
                        intent.setData(uri);
                        // The result comes back under request code 1.
                        startActivityForResult(intent, 1);

                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                    }
                }).show();
    }
    /**
     * 显示软键盘
     */
    public void showInput(EditText edt) {
        // Focus comes first, because the soft keyboard is shown for the focused view.
        edt.requestFocus();
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(edt, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * 隐藏软键盘
     */
    public void hideInput() {
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        // peekDecorView returns null before the window has a decor view; in that case there is
        // nothing to hide.
        View v = this.getWindow().peekDecorView();
        if (null != v) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }
    /**
     * true adds FLAG_FULLSCREEN and false clears it. The bitwise OR and AND-NOT leave every other
     * window flag unchanged.
     */
    public void hideStausbar(boolean sw) {
        if (sw) {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(params);
        } else {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(params);
        }
    }
}
