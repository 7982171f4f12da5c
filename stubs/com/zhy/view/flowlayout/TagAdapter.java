/*
 * Stand-in for the FlowLayout library (com.zhy.view.flowlayout), which no registry here serves.
 * Holds the tags' data; getView makes the view of one tag for a TagFlowLayout. Written from the
 * app's callers only.
 */
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class TagAdapter<T> {

    private final List<T> datas;

    public TagAdapter(List<T> datas) {
        this.datas = datas == null ? new ArrayList<T>() : datas;
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    int count() {
        return datas.size();
    }

    T item(int position) {
        return datas.get(position);
    }
}
