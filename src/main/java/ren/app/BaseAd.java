/*
 * Adapter base with no data: it reports zero items and null views until a subclass overrides those
 * methods. It also provides a toast and a hidden preset dialog. MessageShow(String) wraps the text
 * in a Message with what 291 and sends it to handler, which calls MessageShow(text, 0) on the
 * thread of that handler's looper. ctx must be set before either helper is used.
 */
package ren.app;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.Toast;

import app.bian.ninety.center.R;

public class BaseAd  extends BaseAdapter{
    public Context ctx;
    public Dialog dialog;
    private Toast toast_o;
    public BaseAd() {
        super();

    }
    /**
     * The no-argument Handler binds to the looper of the thread that constructs this adapter, so
     * queued messages are handled on that thread.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            // 291 is the code MessageShow(String) sets; other messages are ignored.
            if (msg.what == 291) {
                MessageShow(msg.getData().getString("msg"), 0);
            }
        }
    };

    /**
     * The text travels in the Message's bundle under the key "msg", which handleMessage reads
     * back.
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
     * length == 0 means short and anything else means long. This applies only when the toast is first
     * created; later calls update the text only.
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
     * Builds the full-screen dialog and dismisses it at once, so it is ready but hidden until
     * dialog.show() is called.
     */
    public void initDialog(int view) {
        dialog = new AlertDialog.Builder(ctx, R.style.dialog).show();
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(view);
        dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        dialog.dismiss();
    }
    
    @Override
	public int getCount() {
		// These defaults make an unsubclassed adapter show an empty list.
		return 0;
	}

	@Override
	public Object getItem(int location) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return null;
	}

}
