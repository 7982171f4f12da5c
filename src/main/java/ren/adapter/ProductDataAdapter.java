/*
 * Binds ProductInfo items to item_product_data rows, showing product name, model, purchase price,
 * a struck-through original price and a Glide image. A default drawable is shown while the image
 * loads and if loading fails. Row views are recycled through a ViewHolder kept in the view tag,
 * and tapping a row's llRoot opens ProductDetailAc with the product id. The list field is public,
 * so other code can reach the same list the adapter reads from.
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

public class ProductDataAdapter extends BaseAdapter {
    private LayoutInflater mInflater;//得到一个LayoUtInfactor对象用来导入布局
    /**
     * Public and held by reference: changes made through it are read by getCount and getView, but
     * the widget redraws only when notified.
     */
    public List<ProductInfo> mDatas;
    Context ctx;

    public ProductDataAdapter(Context ctx, List<ProductInfo> datas) {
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
        // The position serves as the id, so ids shift when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        // New rows are inflated and their views cached once; recycled rows get their holder back
        // from the tag.
        if (convertView == null) {

            convertView = mInflater.inflate(R.layout.item_product_data, parent, false);

            holder = new ViewHolder();
            holder.img_image = (ImageView) convertView.findViewById(R.id.img_image);
            holder.txt_name = (TextView) convertView.findViewById(R.id.txt_name);
            holder.txt_model = (TextView) convertView.findViewById(R.id.txt_model);
            holder.txt_price = (TextView) convertView.findViewById(R.id.txt_price);
            holder.txt_org_price = (TextView) convertView.findViewById(R.id.txt_org_price);
            holder.llRoot = (RelativeLayout) convertView.findViewById(R.id.llRoot);
            convertView.setTag(holder);


        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final ProductInfo bean = mDatas.get(position);
        // The title comes from getProductName here.
        holder.txt_name.setText(bean.getProductName());
        holder.txt_price.setText("￥" + bean.getPurchase_price());
        holder.txt_model.setText(bean.getModel());

        holder.txt_org_price.setText("￥" + bean.getOriginal_price());
        // Strikes through the original price; setFlags replaces the paint's existing flags instead
        // of adding to them.
        holder.txt_org_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        // The placeholder also replaces any image left over from a recycled row while the new one
        // loads; the error drawable shows if the load fails.
        Glide.with(KApp.ctx)
                .load(bean.getImg())
                .error(R.drawable.ic_default_no_data_s)
                .placeholder(R.drawable.ic_default_no_data_s)
                .into(holder.img_image);


        // Rebinding the listener each time keeps the captured bean in step with the row's current
        // position.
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
        TextView txt_model;
        TextView txt_price;
        TextView txt_org_price;
        RelativeLayout llRoot;
    }
}
