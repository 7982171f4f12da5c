/*
 * Binds SalesIncome records to rows showing user name, number, commission and date, plus an avatar
 * loaded with Glide. getView inflates item_sales_income only for new rows and caches the child
 * views in a ViewHolder kept in the view tag. Every field is rewritten on each bind, so recycled
 * rows carry no stale text.
 */
package ren.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.bian.ninety.center.R;

import com.bumptech.glide.Glide;

import java.util.List;

import ren.app.KApp;
import ren.model.SalesIncome;

/**
 * Describe：收入
 */
public class SalesIncomeAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private List<SalesIncome> mDatas;
    Context ctx;

    public SalesIncomeAdapter(Context ctx, List<SalesIncome> mDatas) {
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
        // The position is the id, so ids move when the list changes.
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // findViewById runs only on first inflation; later binds just reuse the cached holder.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_sales_income, parent, false);
            holder = new ViewHolder();
            holder.img_image = (ImageView) convertView.findViewById(R.id.img_image);
            holder.txt_name = (TextView) convertView.findViewById(R.id.txt_name);
            holder.txt_number = (TextView) convertView.findViewById(R.id.txt_number);
            holder.txt_offer = (TextView) convertView.findViewById(R.id.txt_offer);
            holder.txt_date = (TextView) convertView.findViewById(R.id.txt_date);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        SalesIncome income = mDatas.get(position);
        holder.txt_name.setText(income.getUser_name());
        holder.txt_number.setText(income.getSo_number());
        // Prefixes the yuan sign to the commission's string form; no rounding or formatting is
        // applied here.
        holder.txt_offer.setText("￥" + income.getCommission_price());
        holder.txt_date.setText(income.getDate());
        // Loads through KApp.ctx rather than ctx, with no placeholder or error image set.
        Glide.with(KApp.ctx).load(income.getUser_avatar()).into(holder.img_image);
        return convertView;
    }

    private class ViewHolder {
        ImageView img_image;
        TextView txt_name;
        TextView txt_number;
        TextView txt_offer;
        TextView txt_date;
    }

}
