/*
 * Binds SalesUser records to rows with name, status text, mobile and logo, and picks a status icon
 * by matching the status string exactly. Views are inflated once and reused through a ViewHolder
 * kept in the view tag. Each bind sets the text, icon and logo again for its user.
 */
package ren.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.bian.ninety.center.R;

import com.bumptech.glide.Glide;

import java.util.List;

import ren.app.KApp;
import ren.model.SalesUser;

public class SalesUserAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private List<SalesUser> mDatas;
    Context ctx;

    public SalesUserAdapter(Context ctx, List<SalesUser> mDatas) {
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
        // Ids are positions and are not stable across list changes.
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Child views are looked up only when a row is first inflated; recycled rows reuse the
        // holder from getTag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_sales_user, parent, false);
            holder = new ViewHolder();
            holder.rlRoot = (RelativeLayout) convertView.findViewById(R.id.rlRoot);
            holder.img_image = (ImageView) convertView.findViewById(R.id.img_image);
            holder.txt_name = (TextView) convertView.findViewById(R.id.txt_name);
            holder.txt_status = (TextView) convertView.findViewById(R.id.txt_status);
            holder.img_status = (ImageView) convertView.findViewById(R.id.img_status);
            holder.txt_status = (TextView) convertView.findViewById(R.id.txt_status);
            holder.txt_mobile = (TextView) convertView.findViewById(R.id.txt_mobile);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        SalesUser user = mDatas.get(position);
        holder.txt_name.setText(user.getName());
        holder.txt_status.setText(user.getStatus());
        holder.txt_mobile.setText(user.getMobile());

        // equals is called on the literal, so a null status does not throw and falls through to
        // the last branch.
        String status = user.getStatus();
        // For example, "待审核" maps to ic_sale_user_3, and any text not listed here, null included,
        // maps to ic_sale_user_1.
        if ("可用".equals(status)) {
            holder.img_status.setImageResource(R.mipmap.ic_sale_user_2);
        } else if ("待审核".equals(status)) {
            holder.img_status.setImageResource(R.mipmap.ic_sale_user_3);
        } else if ("审核失败".equals(status)) {
            holder.img_status.setImageResource(R.mipmap.ic_sale_user_6);
        } else if ("待支付".equals(status)) {
            holder.img_status.setImageResource(R.mipmap.ic_sale_user_4);
        } else {
            holder.img_status.setImageResource(R.mipmap.ic_sale_user_1);
        }
        // Loaded through KApp.ctx; unlike SaleCenterAdapter, no error image is set.
        Glide.with(KApp.ctx).load(user.getLogo()).into(holder.img_image);
        return convertView;
    }

    /**
     * Caches one row's child views so that findViewById runs only at inflation.
     */
    private class ViewHolder {
        ImageView img_image;
        TextView txt_name;
        TextView txt_status;
        TextView txt_mobile;
        RelativeLayout rlRoot;
        ImageView img_status;
    }

}
