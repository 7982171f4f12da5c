/*
 * Lists ProductInfo items in item_category_product rows showing name, model, purchase price
 * prefixed with ￥, a stock line and an optional inventory status. Each row also gets a Glide image
 * that shows a default drawable while loading and on error. Tapping a row opens ProductDetailAc
 * with the product id as the id extra. Row views are recycled through a ViewHolder kept in the
 * view's tag, and every shown field is rebound on each call.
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
import ren.model.ProductInfo;

public class CategoryProductAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    /**
     * Public so the owner can replace or extend the list; getCount and getView read it on every
     * call, so changes show once notifyDataSetChanged is called.
     */
    public List<ProductInfo> mDatas;
    Context ctx;

    public CategoryProductAdapter(Context context, List<ProductInfo> list) {
        mInflater = LayoutInflater.from(context);
        mDatas = list;
        ctx = context;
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
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_category_product,
                    parent, false);
            viewHolder = new ViewHolder();

            viewHolder.img_image = (ImageView) convertView.findViewById(R.id.img_image);
            viewHolder.txt_name = (TextView) convertView.findViewById(R.id.txt_name);
            viewHolder.txt_model = (TextView) convertView.findViewById(R.id.txt_model);
            viewHolder.txt_price = (TextView) convertView.findViewById(R.id.txt_price);
            viewHolder.txt_org_price = (TextView) convertView.findViewById(R.id.txt_org_price);
            viewHolder.llRoot = (RelativeLayout) convertView.findViewById(R.id.llRoot);
            viewHolder.txt_store_count = (TextView) convertView.findViewById(R.id.txt_store_count);
            viewHolder.txt_inventory_status = (TextView) convertView.findViewById(R.id.txt_inventory_status);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final ProductInfo bean = mDatas.get(position);

        viewHolder.txt_name.setText(bean.getProductName());
        // This adapter shows the purchase price, where the other product adapters in this package
        // show the current price.
        viewHolder.txt_price.setText("￥" + bean.getPurchase_price());
        viewHolder.txt_model.setText(bean.getModel());
        // The inventory value is appended to a fixed label by string concatenation, so a null
        // value appears as the text null.
        viewHolder.txt_store_count.setText("库存：" + bean.getInventory());
        String jiajiao = bean.getInventory_status();
        // TextUtils.isEmpty already treats null as empty; the else branch clears the text so a
        // recycled row does not keep a previous product's status.
        if (jiajiao!=null && !TextUtils.isEmpty(jiajiao)) {
            viewHolder.txt_inventory_status.setText(jiajiao);
        }else {
            viewHolder.txt_inventory_status.setText("");
        }
        Glide.with(KApp.ctx).load(bean.getImg()).error(R.drawable.ic_default_no_data_s).placeholder(R.drawable.ic_default_no_data_s).into(viewHolder.img_image);
        // A new listener is set on each bind, so the captured bean always matches the product the
        // row currently shows.
        viewHolder.llRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view.getId() == R.id.llRoot) {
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
        TextView txt_store_count;
        TextView txt_model;
        TextView txt_inventory_status;
        RelativeLayout llRoot;
    }
}
