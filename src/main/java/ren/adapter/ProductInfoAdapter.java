/*
 * Binds ProductInfo items to item_product_info rows with name, current price, a struck-through
 * original price and a Glide-loaded image; no model text is shown. Rows reuse their child views
 * through a ViewHolder set as the view's tag. Tapping llRoot starts ProductDetailAc with the
 * product id in the "id" extra.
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

public class ProductInfoAdapter extends BaseAdapter {
    private LayoutInflater mInflater;//得到一个LayoUtInfactor对象用来导入布局
    /**
     * Caller's list, held by reference; its current contents drive getCount and getView.
     */
    private List<ProductInfo> mDatas;
    Context ctx;

    public ProductInfoAdapter(Context ctx, List<ProductInfo> datas) {
        mInflater = LayoutInflater.from(ctx);
        this.mDatas = datas;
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
        // Position stands in for the id, so ids are not stable across data changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        // Only a null convertView triggers inflation; otherwise the cached holder is taken from
        // the tag.
        if (convertView == null) {

            convertView = mInflater.inflate(R.layout.item_product_info, parent, false);

            holder = new ViewHolder();
            holder.img_image = (ImageView) convertView.findViewById(R.id.img_image);
            holder.txt_name = (TextView) convertView.findViewById(R.id.txt_name);
            holder.txt_price = (TextView) convertView.findViewById(R.id.txt_price);
            holder.txt_org_price = (TextView) convertView.findViewById(R.id.txt_org_price);
            holder.llRoot = (RelativeLayout) convertView.findViewById(R.id.llRoot);
            convertView.setTag(holder);


        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final ProductInfo bean = mDatas.get(position);
        holder.txt_name.setText(bean.getProductName());
        // Shows the current price rather than the purchase price, with the yuan sign prefixed and
        // no formatting.
        holder.txt_price.setText("￥" + bean.getCurrent_price());
        holder.txt_org_price.setText("￥" + bean.getOriginal_price());
        // Adds the line through the original price by replacing the paint's flag set.
        holder.txt_org_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        // With no placeholder or error drawable set, the image view stays empty while loading and
        // after a failed load.
        Glide.with(KApp.ctx).load(bean.getImg()).into(holder.img_image);

        // Set on every bind so the captured bean matches the product the recycled row now shows.
        holder.llRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int btnId = v.getId();
                if (btnId == R.id.llRoot) {

                    Intent intent = new Intent(ctx, ProductDetailAc.class);
                    intent.putExtra("id", bean.getId());

                    ctx.startActivity(intent);
                }
            }
        });

        return convertView;
    }

    private class ViewHolder {
        ImageView img_image;
        ImageView img_product;
        TextView txt_name;
        TextView txt_price;
        TextView txt_org_price;
        RelativeLayout llRoot;
    }


    View.OnClickListener itemClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        }
    };
}
