/*
 * Shows a one-wheel picker in a dialog at the bottom of the screen and reports the confirmed
 * position through OnWheelViewClick. Each call inflates a fresh layout and builds a new Dialog, so
 * nothing carries over between calls.
 */
package ren.common;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.valrero.view.wheelview.MyWheelView;

import java.util.ArrayList;

import app.bian.ninety.center.R;

/**
 * 底部滚轮选择框
 */
public class WheelUtil {

    public interface OnWheelViewClick {
        void onClick(View view, int position);
    }

    /**
     * Shows a dialog at the bottom of the screen with one wheel of items, turned to selected
     * (clamped into the list), and a confirm button. Confirm closes it and reports the chosen
     * position (nothing is reported for an empty list); the back key or a tap outside just
     * closes it.
     */
    public static void alertBottomWheelOption(Context context, int styleRes, ArrayList<String> items,
                                              int selected, final OnWheelViewClick onWheelViewClick) {
        // Inflated without a parent, so the layout's root params are dropped and the size is set
        // on the window below.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_wheel_option, null);
        final MyWheelView wheel = (MyWheelView) view.findViewById(R.id.wheel_option);
        wheel.setItems(items);
        wheel.setSelected(selected);
        // Worked out once when the dialog is built; items added to the list afterwards don't
        // change it.
        final boolean empty = items == null || items.isEmpty();

        // styleRes sets the dialog theme; context must be one that can show a window, such as an
        // Activity.
        final Dialog dialog = new Dialog(context, styleRes);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        // Full screen width, only as tall as its content.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        view.findViewById(R.id.wheel_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed before the listener runs, so the listener can open another dialog at
                // once.
                dialog.dismiss();
                if (!empty && onWheelViewClick != null) {
                    onWheelViewClick.onClick(v, wheel.getSelected());
                }
            }
        });
        dialog.show();
    }
}
