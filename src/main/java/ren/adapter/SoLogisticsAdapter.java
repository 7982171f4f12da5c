/*
 * Shows one order's Logistics entries in item_logistics rows with name, note and date, in the
 * list's own order. A ViewHolder kept in each row's tag saves the view lookups on recycled rows,
 * and the list is held as passed rather than copied.
 */
package ren.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.bian.ninety.center.R;

import java.util.List;

import ren.model.Logistics;

/**
 * Shipment steps of one order: name, note and date of each step.
 */
public class SoLogisticsAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    /**
     * The caller's list; any reordering, such as newest step first, must be done before it is
     * passed in.
     */
    private List<Logistics> mDatas;
    Context ctx;

    public SoLogisticsAdapter(Context context, List<Logistics> mDatas) {
        this.mInflater = LayoutInflater.from(context);
        this.mDatas = mDatas;
        this.ctx = context;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids change if steps are inserted.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // A new row is inflated without attaching to parent; the ListView adds it itself.
            convertView = mInflater.inflate(R.layout.item_logistics, parent, false);
            holder = new ViewHolder();
            holder.txt_name = (TextView) convertView.findViewById(R.id.txt_name);
            holder.txt_note = (TextView) convertView.findViewById(R.id.txt_note);
            holder.txt_date = (TextView) convertView.findViewById(R.id.txt_date);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Every bind rewrites all three fields, so nothing from a recycled row's earlier step
        // stays visible.
        Logistics bean = mDatas.get(position);
        holder.txt_name.setText(bean.getName());
        holder.txt_note.setText(bean.getNote());
        holder.txt_date.setText(bean.getDate());
        return convertView;
    }

    private class ViewHolder {
        TextView txt_name, txt_note, txt_date;
    }
}
