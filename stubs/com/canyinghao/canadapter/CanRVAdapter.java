/*
 * Stand-in for the CanAdapter library (com.canyinghao.canadapter), which no registry here serves.
 * A RecyclerView adapter over a list: each row is itemLayoutId inflated once, wired once through
 * setItemListener and filled through setView; row taps and registered child taps go to the
 * CanOnItemListener. Every change to the list redraws all rows (setView may depend on the position).
 * Written from the app's callers only.
 */
package com.canyinghao.canadapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class CanRVAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final RecyclerView recyclerView;
    private final int itemLayoutId;
    private final List<T> list = new ArrayList<>();
    CanOnItemListener onItemListener;

    public CanRVAdapter(RecyclerView recyclerView, int itemLayoutId) {
        this.recyclerView = recyclerView;
        this.itemLayoutId = itemLayoutId;
    }

    protected abstract void setView(CanHolderHelper helper, int position, T model);

    protected abstract void setItemListener(CanHolderHelper helper);

    /** Shows a copy of datas in place of the current rows (null shows none). */
    public void setList(List<T> datas) {
        list.clear();
        if (datas != null) {
            list.addAll(datas);
        }
        notifyDataSetChanged();
    }

    /** Appends datas after the current rows. */
    public void addMoreList(List<T> datas) {
        if (datas != null) {
            list.addAll(datas);
        }
        notifyDataSetChanged();
    }

    /** The adapter's own list of rows. */
    public List<T> getList() {
        return list;
    }

    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void removeItem(int position) {
        list.remove(position);
        notifyDataSetChanged();
    }

    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }

    public void setOnItemListener(CanOnItemListener listener) {
        this.onItemListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(itemLayoutId, parent, false);
        final Row row = new Row(itemView, this);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = row.getAdapterPosition();
                if (onItemListener != null && position != RecyclerView.NO_POSITION) {
                    onItemListener.onRVItemClick(recyclerView, v, position);
                }
            }
        });
        setItemListener(row.helper);
        return row;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        setView(((Row) holder).helper, position, list.get(position));
    }

    private static class Row extends RecyclerView.ViewHolder {

        final CanHolderHelper helper;

        Row(View itemView, CanRVAdapter<?> adapter) {
            super(itemView);
            helper = new CanHolderHelper(adapter, this);
        }
    }
}
