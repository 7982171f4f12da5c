/*
 * Uses a framework NumberPicker to show a list of strings. The value range 0..n-1 indexes the
 * items list, and the displayed values supply the text. items is a copy kept beside the picker,
 * and getSelectedItem reads it at the picker's value, so the two must always have the same length.
 * User scrolls reach the listener through the NumberPicker callback; code moves reach it only
 * through setSelected.
 */
package com.valrero.view.wheelview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮: shows a list of strings on a wheel (the framework NumberPicker, not editable) and keeps the
 * index of the chosen one. The listener hears every change of the selected index, whether the user
 * turned the wheel or setSelected was called; setItems starts a new list at index 0 silently.
 */
public class MyWheelView extends NumberPicker {

    public interface OnWheelChangedListener {
        void onChanged(MyWheelView wheel, int index);
    }

    private List<String> items = new ArrayList<>();
    private OnWheelChangedListener listener;

    public MyWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Blocking descendant focus keeps the picker's inner text field from taking focus and
        // opening the keyboard.
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        setItems(items);
        super.setOnValueChangedListener(new OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (listener != null) {
                    listener.onChanged(MyWheelView.this, newVal);
                }
            }
        });
    }

    /**
     * Shows these items (an empty list shows one blank row) and selects the first.
     */
    public void setItems(List<String> items) {
        // Copies the caller's list, so later changes to that list do not reach the wheel.
        this.items = items == null ? new ArrayList<String>() : new ArrayList<>(items);
        String[] shown = this.items.isEmpty() ? new String[]{""} : this.items.toArray(new String[0]);
        // displayed values must never be shorter than the value range, so clear them first
        setDisplayedValues(null);
        // Example: going from five items to two clears the displayed values, sets the value to 0
        // and the max to 1, then shows two strings. An empty list still gets max 0 and one blank
        // row.
        setMinValue(0);
        setValue(0);
        setMaxValue(shown.length - 1);
        setDisplayedValues(shown);
        // Keeps the last item from scrolling round to the first.
        setWrapSelectorWheel(false);
    }

    public List<String> getItems() {
        return items;
    }

    /**
     * Moves the wheel to index (clamped to the list) and tells the listener if that changed it.
     */
    public void setSelected(int index) {
        // Clamps to 0..getMaxValue(). For example, index 7 on a three-item wheel selects 2, and -1
        // selects 0.
        int target = Math.max(0, Math.min(index, getMaxValue()));
        int old = getValue();
        setValue(target);
        // NumberPicker.setValue does not call the value-change listener, so the listener is told
        // here, and only when the index actually moved.
        if (target != old && listener != null) {
            listener.onChanged(this, target);
        }
    }

    /** Index of the chosen item; 0 also when the list is empty. */
    public int getSelected() {
        return getValue();
    }

    /** The chosen item, or "" when the list is empty. */
    public String getSelectedItem() {
        return items.isEmpty() ? "" : items.get(getValue());
    }

    public void setOnWheelChangedListener(OnWheelChangedListener listener) {
        this.listener = listener;
    }
}
