/*
 * Feeds a list widget from a list of ProductInfo, inflating item_area_product rows that show the
 * product name, model, current price prefixed with ￥, and an image loaded by Glide through
 * KApp.ctx. Row views are recycled through a ViewHolder kept in each view's tag, so child views
 * are looked up only when a row is first inflated. The adapter reads the caller's list on every
 * call, so edits to it show once the owner calls notifyDataSetChanged.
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
import ren.model.ProductInfo;

public class AreaProductAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<ProductInfo> mDatas;
    Context ctx;
    View.OnClickListener itemClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

        }
    };

    /**
     * Keeps the caller's list itself, not a copy; a null list makes getCount throw a
     * NullPointerException.
     */
    public AreaProductAdapter(Context context, List<ProductInfo> list) {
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

        // The position serves as the id, so ids shift when items are inserted, removed or
        // reordered.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_area_product,
                    parent, false);
            viewHolder = new ViewHolder();

            viewHolder.img_image = (ImageView) convertView.findViewById(R.id.img_image);
            viewHolder.txt_model = (TextView) convertView.findViewById(R.id.txt_model);
            viewHolder.txt_name = (TextView) convertView.findViewById(R.id.txt_name);

            viewHolder.txt_price = (TextView) convertView.findViewById(R.id.txt_price);

            viewHolder.rlRoot = (RelativeLayout) convertView.findViewById(R.id.rlRoot);

            convertView.setTag(viewHolder);
        } else {
            // A recycled row brings its holder back from the tag; every shown field is rebound
            // below, so nothing from the previous item stays visible.
            viewHolder = (ViewHolder) convertView.getTag();
        }
        ProductInfo bean = mDatas.get(position);

        viewHolder.txt_name.setText(bean.getProductName());
        viewHolder.txt_price.setText("￥"+bean.getCurrent_price());
        viewHolder.txt_model.setText(bean.getModel());
        Glide.with(KApp.ctx).load(bean.getImg()).into(viewHolder.img_image);
        return convertView;
    }

    private class ViewHolder {
        ImageView img_image;
        TextView txt_name;
        TextView txt_price;
        TextView txt_model;
        RelativeLayout rlRoot;
    }
}
