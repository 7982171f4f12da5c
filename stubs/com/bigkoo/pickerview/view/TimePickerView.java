/*
 * Stand-in for the Android-PickerView library (com.bigkoo.pickerview), which no registry here
 * serves. show() opens a dialog with one number wheel per field the builder's type selects (year,
 * month, day, hour, minute, second), starting at now; on 确定 the chosen fields replace now's (the
 * day is kept within the chosen month) and the Date goes to OnTimeSelectListener.onTimeSelect.
 * Made by TimePickerBuilder.build(). Written from the app's callers only.
 */
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class TimePickerView {

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final int[] MIN = {1900, 1, 1, 0, 0, 0};
    private static final int[] MAX = {2100, 12, 31, 23, 59, 59};

    private final Context context;
    private final boolean[] type;
    private final OnTimeSelectListener listener;

    public TimePickerView(Context context, boolean[] type, OnTimeSelectListener listener) {
        this.context = context;
        this.type = type;
        this.listener = listener;
    }

    /**
     * Opens an AlertDialog of NumberPickers here, whereas Android-PickerView draws its own wheel
     * views in a panel over the activity.
     */
    public void show() {
        final Calendar now = Calendar.getInstance();
        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        wheels.setGravity(Gravity.CENTER);
        final NumberPicker[] pickers = new NumberPicker[FIELDS.length];
        for (int i = 0; i < FIELDS.length; i++) {
            if (i < type.length && type[i]) {
                pickers[i] = new NumberPicker(context);
                pickers[i].setMinValue(MIN[i]);
                pickers[i].setMaxValue(MAX[i]);
                pickers[i].setValue(shown(now, i));
                wheels.addView(pickers[i]);
            }
        }
        new AlertDialog.Builder(context)
                .setView(wheels)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        int[] values = new int[FIELDS.length];
                        for (int i = 0; i < FIELDS.length; i++) {
                            values[i] = pickers[i] != null ? pickers[i].getValue() : shown(now, i);
                        }
                        Calendar chosen = Calendar.getInstance();
                        chosen.clear();
                        chosen.set(values[0], values[1] - 1, 1, values[3], values[4], values[5]);
                        // The day wheel always runs to 31 here, and the choice is clamped on
                        // confirm (31 in a 28-day February gives 28), whereas Android-PickerView
                        // shortens its day wheel to the month's length as the wheels turn.
                        chosen.set(Calendar.DAY_OF_MONTH,
                                Math.min(values[2], chosen.getActualMaximum(Calendar.DAY_OF_MONTH)));
                        if (listener != null) {
                            listener.onTimeSelect(chosen.getTime(), null);
                        }
                    }
                })
                .show();
    }

    /** The value of field i of c as a wheel shows it (months from 1). */
    private static int shown(Calendar c, int i) {
        return FIELDS[i] == Calendar.MONTH ? c.get(Calendar.MONTH) + 1 : c.get(FIELDS[i]);
    }
}
