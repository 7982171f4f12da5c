/*
 * Warns, in a dialog whose one button only closes it, that WeChat must be installed from an app
 * store before sharing. The context must be able to show a window, such as an Activity.
 */
package ren.common.share;

import android.app.AlertDialog;
import android.content.Context;

/**
 * 提示下载微信: tells the user to install WeChat before sharing. Nothing is downloaded here.
 */
public class DownWeChat {

    private Context context;

    public DownWeChat(Context context) {
        this.context = context;
    }

    public void showDownloadDialog() {
        new AlertDialog.Builder(context)
                .setTitle("未安装微信")
                .setMessage("请到应用商店下载安装微信客户端后再分享")
                .setPositiveButton("知道了", null)
                .create()
                .show();
    }
}
