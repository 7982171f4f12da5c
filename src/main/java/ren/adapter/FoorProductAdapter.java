/*
 * Binds LocalShopProductInfo records to item_local_shop_product rows with name, current price,
 * struck-through original price and image. Tapping a row's root opens ProductDetailAc with the
 * product id. Rows are recycled through a ViewHolder kept as the view tag, and the product list is
 * the caller's, held by reference.
 */
package ren.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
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
import ren.model.LocalShopProductInfo;

public class FoorProductAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<LocalShopProductInfo> mDatas;
    Context ctx;

    public FoorProductAdapter(Context context, List<LocalShopProductInfo> mDatas) {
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
        // Views are looked up only when a row is inflated; recycled rows reuse the holder from
        // their tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_local_shop_product, parent, false);
            holder = new ViewHolder();
            holder.img_image = (ImageView) convertView.findViewById(R.id.img_image);
            holder.txt_model = (TextView) convertView.findViewById(R.id.txt_model);
            holder.txt_name = (TextView) convertView.findViewById(R.id.txt_name);
            holder.txt_price = (TextView) convertView.findViewById(R.id.txt_price);
            holder.txt_org_price = (TextView) convertView.findViewById(R.id.txt_org_price);
            holder.rlRoot = (RelativeLayout) convertView.findViewById(R.id.rlRoot);
            convertView.setTag(holder);
        } else {
            // Get the ViewHolder back to get fast access to the TextView and
            // the ImageView.
            holder = (ViewHolder) convertView.getTag();
        }
        //变量获取item的数据
        final LocalShopProductInfo bean = mDatas.get(position);
        holder.txt_name.setText(bean.getName());
        // Both prices are the currency sign plus the raw value, e.g. current 9.9 and original 19.9
        // show "￥9.9" and a struck-through "￥19.9".
        holder.txt_price.setText("￥" + bean.getCurrent_price());
        holder.txt_org_price.setText("￥" + bean.getOriginal_price());
        // Applied on every bind; Paint.setFlags replaces the paint's whole flag set with this one
        // flag rather than adding it.
        holder.txt_org_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // When ctx is an Activity, Glide ties this load to that Activity's lifecycle. Most other
        // adapters pass KApp.ctx instead.
        Glide.with(ctx).load(bean.getImg()).into(holder.img_image);
        // This listener is attached only to rlRoot, so the switch matches R.id.rlRoot; it is reset
        // on every bind so a recycled row opens its current product.
        holder.rlRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.rlRoot:
                        Intent intent = new Intent(ctx, ProductDetailAc.class);
                        intent.putExtra("id", bean.getId());
                        ctx.startActivity(intent);
                        break;
                }
            }
        });
        return convertView;
    }


    private class ViewHolder {
        ImageView img_image;
        TextView txt_model, txt_name, txt_price,txt_org_price;
        RelativeLayout rlRoot;
    }
}
