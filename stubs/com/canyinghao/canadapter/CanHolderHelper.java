/*
 * Stand-in for the CanAdapter library (com.canyinghao.canadapter), which no registry here serves.
 * Gives a CanRVAdapter row's views by id (each looked up once), fills them, and registers children
 * whose taps go to the adapter's CanOnItemListener.onItemChildClick. Written from the app's callers only.
 */
package com.canyinghao.canadapter;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class CanHolderHelper {

    private final CanRVAdapter<?> adapter;
    private final RecyclerView.ViewHolder holder;
    private final SparseArray<View> views = new SparseArray<>();

    CanHolderHelper(CanRVAdapter<?> adapter, RecyclerView.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    public void setText(int viewId, CharSequence text) {
        getTextView(viewId).setText(text);
    }

    public ImageView getImageView(int viewId) {
        return (ImageView) getView(viewId);
    }

    public TextView getTextView(int viewId) {
        return (TextView) getView(viewId);
    }

    public void setItemChildClickListener(int viewId) {
        getView(viewId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                CanOnItemListener listener = adapter.onItemListener;
                if (listener != null && position != RecyclerView.NO_POSITION) {
                    listener.onItemChildClick(v, position);
                }
            }
        });
    }

    public void setVisibility(int viewId, int visibility) {
        getView(viewId).setVisibility(visibility);
    }

    private View getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = holder.itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return view;
    }
}
