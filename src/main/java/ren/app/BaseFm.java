/*
 * Fragment base that gives subclasses toasts and full-screen dialogs and a fixed setup order.
 * initBase calls initView, initEvent, initListener and then initData, a different order from
 * BaseAc. Nothing here calls initBase, so a subclass has to call it itself. ctx must be assigned
 * before any dialog or toast helper runs. MessageShow(String) queues the text through handler,
 * which then shows a short toast on the thread of the handler's looper.
 */
package ren.app;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.ViewGroup.LayoutParams;
import android.widget.Toast;

import app.bian.ninety.center.R;

public abstract class BaseFm extends Fragment {
    public Context ctx;
    public Dialog dialog;
    public Dialog dialogSub;
    /**
     * Starts at 0, while BaseAc starts its pager at 1.
     */
    public int pager;

    /**
     * 初始化視圖（數據，樣式）
     */
    protected abstract void initView();
    /**
     * 初始化事件（例如加載數據，和后台交互等等）
     */
    protected abstract void initEvent();
    /**
     * 初始化监听事件
     */
    protected abstract void initListener();
    /**
     * 数据加载
     */
    protected abstract void initData();
    public void initBase() {
        initView();
        initEvent();
        initListener();
        initData();
    }
    /**
     * Unlike BaseAc.initDialog, this dialog stays showing after it is set up.
     */
    public void initDialog(int view) {
        dialog = new AlertDialog.Builder(ctx, R.style.dialog).show();
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(view);
        dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
    }

    public void initDialogSub(int view) {
        dialogSub = new AlertDialog.Builder(ctx, R.style.dialog).show();
        dialogSub.setCanceledOnTouchOutside(true);
        dialogSub.setContentView(view);
        dialogSub.getWindow().setLayout(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
    }

    /**
     * The message carries what 291 and the key "msg", which the handler below checks and reads.
     */
    public void MessageShow(String text) {
        Message msg = new Message();
        Bundle b = new Bundle();// 存放数据
        b.putString("msg", text);
        msg.setData(b);
        msg.what = 291;
        handler.sendMessage(msg);
    }

    /**
     * length == 0 gives a short toast and other values a long one. Only the first call decides this;
     * later calls replace the text only.
     */
    public void MessageShow(String text, Integer length) {
        if (toast_o == null) {
            if (length == 0)
                toast_o = Toast.makeText(ctx.getApplicationContext(), text,
                        Toast.LENGTH_SHORT);
            else
                toast_o = Toast.makeText(ctx.getApplicationContext(), text,
                        Toast.LENGTH_LONG);
        } else
            toast_o.setText(text);
        toast_o.show();
    }

    /**
     * Created along with the fragment instance, so it binds to the looper of the thread that
     * constructs the fragment.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 291) {
                MessageShow(msg.getData().getString("msg"), 0);
            }
        }
    };

    /**
     * One Toast is reused: its first duration sticks, and later messages only change the text.
     */
    private Toast toast_o;

}
