/*
 * Binds a list of ProductInfo items to item_product rows, showing name, model, purchase price, a
 * struck-through original price and an image loaded with Glide. getView inflates a row only when
 * no recycled view is passed in. It caches the row's child views in a ViewHolder stored as the
 * view's tag, so later binds skip the findViewById lookups. Tapping a row opens ProductDetailAc
 * with the item's id. Thin head and foot lines are turned on only at the start and end of the
 * list.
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

public class ProductAdapter extends BaseAdapter {
    private LayoutInflater mInflater;//得到一个LayoUtInfactor对象用来导入布局
    /**
     * Caller's list is held by reference, not copied, so getCount and getView read its current
     * contents; the widget redraws only after it is told the data changed.
     */
    private List<ProductInfo> mDatas;
    Context ctx;

    public ProductAdapter(Context ctx, List<ProductInfo> datas) {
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
        // The position doubles as the id, so ids are not stable when items are inserted or
        // removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        // A null convertView means no recycled row is available; otherwise the holder attached as
        // its tag at creation is reused.
        if (convertView == null) {

            convertView = mInflater.inflate(R.layout.item_product, parent, false);

            holder = new ViewHolder();
            holder.img_image = (ImageView) convertView.findViewById(R.id.img_image);
            holder.txt_model = (TextView) convertView.findViewById(R.id.txt_model);
            holder.txt_name = (TextView) convertView.findViewById(R.id.txt_name);
            holder.txt_price = (TextView) convertView.findViewById(R.id.txt_price);
            holder.txt_org_price = (TextView) convertView.findViewById(R.id.txt_org_price);
            holder.txt_line_head = (TextView) convertView.findViewById(R.id.txt_line_head);
            holder.txt_line_foot = (TextView) convertView.findViewById(R.id.txt_line_foot);
            holder.rlRoot = (RelativeLayout) convertView.findViewById(R.id.rlRoot);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final ProductInfo bean = mDatas.get(position);

        holder.txt_name.setText(bean.getName());
        // The yuan sign is prefixed to the getter's string form with no number formatting.
        holder.txt_price.setText("￥" + bean.getPurchase_price());
        holder.txt_model.setText(bean.getModel());

        holder.txt_org_price.setText("￥" + bean.getOriginal_price());
        // Draws the original price with a line through it; setFlags replaces the paint's whole
        // flag set rather than adding one flag.
        holder.txt_org_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        Glide.with(KApp.ctx).load(bean.getImg()).into(holder.img_image);

        // A fresh listener is attached on every bind so a recycled row opens the item it now
        // shows, reached through the final bean captured here.
        holder.rlRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int btnId = v.getId();
                if (btnId == R.id.rlRoot) {

                    Intent intent = new Intent(ctx, ProductDetailAc.class);
                    intent.putExtra("id", bean.getId());

                    ctx.startActivity(intent);
                }
            }
        });

        // Both lines are hidden first because a recycled row may still show them from an earlier
        // position.
        holder.txt_line_head.setVisibility(View.GONE);
        holder.txt_line_foot.setVisibility(View.GONE);

        // Example: with 5 items, positions 0 and 1 get the head line and position 4 gets the foot
        // line; a one-item list shows both on position 0.
        if (position == 0 || position == 1)
            holder.txt_line_head.setVisibility(View.VISIBLE);
        if (position == mDatas.size() || position == (mDatas.size() - 1))
            holder.txt_line_foot.setVisibility(View.VISIBLE);

        return convertView;
    }


    private class ViewHolder {
        ImageView img_image;
        TextView txt_name;
        TextView txt_model;
        TextView txt_price;
        TextView txt_org_price;

        TextView txt_line_head;
        TextView txt_line_foot;

        RelativeLayout rlRoot;


    }

}
