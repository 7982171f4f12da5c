/*
 * Binds ProductInfo search results to rows showing name, model, purchase price, a struck-through
 * original price and an image. Tapping a row opens ProductDetailAc with that product's id. Rows
 * reuse views through a ViewHolder in the view tag, and the click listener is replaced on each
 * bind so it always carries the bean now shown.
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
import ren.app.KApp;
import ren.model.ProductInfo;

public class SearchAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private List<ProductInfo> mDatas;
    Context ctx;

    public SearchAdapter(Context ctx, List<ProductInfo> mDatas) {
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
        // Ids are positions, not product ids.
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_search, parent, false);
            holder = new ViewHolder();
            holder.img_image = (ImageView) convertView.findViewById(R.id.img_image);
            holder.txt_model = (TextView) convertView.findViewById(R.id.txt_model);
            holder.txt_name = (TextView) convertView.findViewById(R.id.txt_name);
            holder.txt_price = (TextView) convertView.findViewById(R.id.txt_price);
            holder.txt_org_price = (TextView) convertView.findViewById(R.id.txt_org_price);
            holder.rlRoot = (RelativeLayout) convertView.findViewById(R.id.rlRoot);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final ProductInfo bean = mDatas.get(position);
        holder.txt_name.setText(bean.getProductName());
        // Both prices are shown in their string form after a yuan prefix.
        holder.txt_price.setText("￥" + bean.getPurchase_price());
        holder.txt_model.setText(bean.getModel());
        holder.txt_org_price.setText("￥" + bean.getOriginal_price());
        // setFlags replaces the Paint's whole flag set with STRIKE_THRU_TEXT_FLAG. It runs on
        // every bind with the same value, so recycled rows stay struck through.
        holder.txt_org_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        Glide.with(KApp.ctx).load(bean.getImg()).into(holder.img_image);

        // The listener sits on the row's root layout, so a tap anywhere on the row opens the
        // detail screen.
        holder.rlRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only rlRoot carries this listener, so v is always rlRoot here.
                if (v.getId() == R.id.rlRoot) {
                    Intent intent = new Intent(ctx, ProductDetailAc.class);
                    intent.putExtra("id", bean.getId());
                    // Starting from ctx needs an Activity context; a plain non-Activity Context
                    // would require FLAG_ACTIVITY_NEW_TASK.
                    ctx.startActivity(intent);

                }
            }
        });
        return convertView;
    }

    private class ViewHolder {
        ImageView img_image;
        TextView txt_name;
        TextView txt_model;
        TextView txt_price;
        TextView txt_org_price;
        RelativeLayout rlRoot;
    }

}
