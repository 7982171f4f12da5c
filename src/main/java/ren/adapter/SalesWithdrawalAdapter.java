/*
 * Shows SalesWithdrawal records in item_sales_withdrawal rows with amount, date and status. Views
 * are looked up once per inflated row and kept in a ViewHolder tag for recycled rows. The list is
 * held as passed, so the caller's changes show after the adapter is notified.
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

import ren.model.SalesWithdrawal;

/**
 * Describe：提现记录
 */
public class SalesWithdrawalAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    /**
     * The caller's list, read on every getCount and getView.
     */
    private List<SalesWithdrawal> mDatas;
    Context ctx;

    public SalesWithdrawalAdapter(Context ctx, List<SalesWithdrawal> mDatas) {
        this.mInflater = LayoutInflater.from(ctx);
        this.mDatas = mDatas;
        this.ctx = ctx;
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
        // The position is used as the id, so ids are not stable across list changes.
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Only done for a new row; recycled rows take their holder from the tag.
            convertView = mInflater.inflate(R.layout.item_sales_withdrawal, parent, false);
            holder = new ViewHolder();
            holder.txt_money = (TextView) convertView.findViewById(R.id.txt_money);
            holder.txt_date = (TextView) convertView.findViewById(R.id.txt_date);
            holder.txt_status = (TextView) convertView.findViewById(R.id.txt_status);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        SalesWithdrawal withdrawal = mDatas.get(position);
        // The amount gets a ￥ prefix and is otherwise shown in its own string form, with no
        // rounding.
        holder.txt_money.setText("￥" + withdrawal.getMoney());
        holder.txt_date.setText(withdrawal.getDate());
        // The status text is shown exactly as the record holds it.
        holder.txt_status.setText(withdrawal.getStatus());
        return convertView;
    }

    private class ViewHolder {
        TextView txt_money;
        TextView txt_date;
        TextView txt_status;
    }

}
