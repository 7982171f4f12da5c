/*
 * Binds CenterSoItem entries to item_center_so_item2 rows that show name, model, price, quantity
 * and photo, and opens ProductDetailAc with the product id when a row is tapped. Unlike
 * CenterSoItemAdapter it opens the product rather than the order, and it picks the price from a
 * fallback chain. Rows are recycled through a ViewHolder kept as the view tag.
 */
package ren.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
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

import ren.activity.product.ProductDetailAc;
import ren.app.KApp;
import ren.model.CenterSoItem;

public class CenterSoItemDetailAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<CenterSoItem> mDatas;
    Context ctx;

    public CenterSoItemDetailAdapter(Context context, List<CenterSoItem> mDatas) {
        this.mInflater = LayoutInflater.from(context);
        this.mDatas = mDatas;
        this.ctx = context;
    }

    @Override
    public int getCount() {
        return mDatas.size();// 返回数组的长度
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id equals the position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Views are found only on inflation; recycled rows take the holder from their tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_center_so_item2,
                    parent, false);
            holder = new ViewHolder();
            holder.img_image = (ImageView) convertView
                    .findViewById(R.id.img_image);
            holder.txt_name = (TextView) convertView
                    .findViewById(R.id.txt_name);
            holder.txt_model = (TextView) convertView
                    .findViewById(R.id.txt_model);
            holder.txt_price = (TextView) convertView
                    .findViewById(R.id.txt_price);
            holder.txt_number = (TextView) convertView
                    .findViewById(R.id.txt_number);
            holder.llRoot = (RelativeLayout) convertView
                    .findViewById(R.id.llRoot);
            convertView.setTag(holder);
        } else {
            // Get the ViewHolder back to get fast access to the TextView and
            // the ImageView.
            holder = (ViewHolder) convertView.getTag();
        }
        //变量获取item的数据
        final CenterSoItem bean = mDatas.get(position);
        holder.txt_name.setText(bean.getProductName());
        holder.txt_model.setText("规格：" + bean.getModel());
        // Price fallback: a non-empty current price wins, then a non-empty purchase price, then
        // "￥0.00". For example, current "" with purchase "12.5" shows "￥12.5", and both null shows
        // "￥0.00". Values are shown as stored, without rounding.
        if (bean.getCurrentPrice() == null || TextUtils.isEmpty(bean.getCurrentPrice())) {
            if (bean.getPurchasePrice() == null || TextUtils.isEmpty(bean.getPurchasePrice())) {
                holder.txt_price.setText("￥0.00");
            } else {
                holder.txt_price.setText("￥" + bean.getPurchasePrice());
            }
        } else {
            holder.txt_price.setText("￥" + bean.getCurrentPrice());
        }

        // Quantity gets a leading asterisk, e.g. 3 becomes "*3".
        holder.txt_number.setText("*" + bean.getNumber());
        Glide.with(KApp.ctx).load(bean.getProductPhoto()).into(holder.img_image);
        // Reset on each bind so a recycled row opens its current product.
        holder.llRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ctx, ProductDetailAc.class);
                // Uses the product id, so any order id stamped on the item plays no part here.
                intent.putExtra("id", bean.getProductId());
                ctx.startActivity(intent);
            }
        });
        return convertView;
    }


    private class ViewHolder {
        ImageView img_image;
        TextView txt_name, txt_model, txt_price, txt_number;
        RelativeLayout llRoot;
    }
}
