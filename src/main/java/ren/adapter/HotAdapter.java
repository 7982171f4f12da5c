/*
 * Binds HotProduct items to item_hot_product rows: name, model, current price, struck-through
 * original price and picture. Views are found once per inflated row and kept in a ViewHolder tag,
 * then refilled on each getView. A tap on rlRoot starts ProductDetailAc with the product's id
 * under "id". The list is held as passed, so the caller's changes appear after a data-changed
 * notice.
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
import ren.model.HotProduct;

/**
 * Hot product rows with the current price and the original price struck through; tapping a row
 * opens the product detail.
 */
public class HotAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    /**
     * The caller's list itself; its size drives getCount and every position passed to getView.
     */
    private List<HotProduct> mDatas;
    Context ctx;

    public HotAdapter(Context context, List<HotProduct> mDatas) {
        this.mInflater = LayoutInflater.from(context);
        this.mDatas = mDatas;
        this.ctx = context;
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
        // Ids are positions, so they are not stable when the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a fresh row is inflated and searched for its views; recycled rows reuse the holder
        // kept in their tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_hot_product, parent, false);
            holder = new ViewHolder();
            holder.img_image = (ImageView) convertView.findViewById(R.id.img_image);
            holder.txt_name = (TextView) convertView.findViewById(R.id.txt_name);
            holder.txt_model = (TextView) convertView.findViewById(R.id.txt_model);
            holder.txt_price = (TextView) convertView.findViewById(R.id.txt_price);
            holder.txt_org_price = (TextView) convertView.findViewById(R.id.txt_org_price);
            holder.rlRoot = (RelativeLayout) convertView.findViewById(R.id.rlRoot);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final HotProduct bean = mDatas.get(position);
        holder.txt_name.setText(bean.getName());
        holder.txt_model.setText(bean.getModel());
        // Both prices get a ￥ prefix and the value's own string form; no rounding happens here.
        holder.txt_price.setText("￥" + bean.getCurrent_price());
        holder.txt_org_price.setText("￥" + bean.getOriginal_price());
        // Applied on each bind, whether the row is new or recycled, so every original price shows
        // struck through.
        holder.txt_org_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // Glide replaces any earlier request on this ImageView, so fast scrolling doesn't leave an
        // older product's image in a reused row.
        Glide.with(ctx).load(bean.getImg()).into(holder.img_image);
        // The listener captures this bind's bean, so a recycled row opens the product it now
        // shows; ctx must be an Activity because no new-task flag is set.
        holder.rlRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ctx, ProductDetailAc.class);
                intent.putExtra("id", bean.getId());
                ctx.startActivity(intent);
            }
        });
        return convertView;
    }

    private class ViewHolder {
        ImageView img_image;
        TextView txt_name, txt_model, txt_price, txt_org_price;
        RelativeLayout rlRoot;
    }
}
