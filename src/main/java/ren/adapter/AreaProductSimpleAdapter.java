/*
 * Binds a list of ProductInfo to item_product rows showing name, model, current price and a
 * struck-through original price, both prefixed with ￥, plus a Glide image that shows a default
 * drawable while loading and on error. Tapping a row's root layout opens LocalProductDetailAc with
 * the product id as the id extra. Top and bottom divider views are hidden on every bind and shown
 * only on the first two rows and on the last row. Row views are recycled through a ViewHolder
 * stored in the view's tag.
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

import ren.activity.product.LocalProductDetailAc;
import ren.app.KApp;
import ren.model.ProductInfo;

public class AreaProductSimpleAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<ProductInfo> mDatas;
    Context ctx;
    View.OnClickListener itemClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

        }
    };

    public AreaProductSimpleAdapter(Context context, List<ProductInfo> list) {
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
            convertView = mInflater.inflate(R.layout.item_product,
                    parent, false);
            viewHolder = new ViewHolder();

            viewHolder.img_image = (ImageView) convertView.findViewById(R.id.img_image);
            viewHolder.txt_model = (TextView) convertView.findViewById(R.id.txt_model);
            viewHolder.txt_name = (TextView) convertView.findViewById(R.id.txt_name);

            viewHolder.txt_price = (TextView) convertView.findViewById(R.id.txt_price);
            viewHolder.txt_org_price = (TextView) convertView.findViewById(R.id.txt_org_price);
            viewHolder.txt_line_head = (TextView) convertView.findViewById(R.id.txt_line_head);
            viewHolder.txt_line_foot = (TextView) convertView.findViewById(R.id.txt_line_foot);

            viewHolder.rlRoot = (RelativeLayout) convertView.findViewById(R.id.rlRoot);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Declared final so the click listener created below captures this row's item; the
        // listener is replaced on every bind, so a recycled row opens the product it currently
        // shows.
        final ProductInfo bean = mDatas.get(position);

        viewHolder.txt_name.setText(bean.getProductName());
        viewHolder.txt_price.setText("￥" + bean.getCurrent_price());
        viewHolder.txt_model.setText(bean.getModel());
        viewHolder.txt_org_price.setText("￥" + bean.getOriginal_price());
        // The strike-through flag is set on every bind, so each row, recycled or new, shows the
        // original price crossed out.
        viewHolder.txt_org_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        Glide.with(KApp.ctx).load(bean.getImg()).error(R.drawable.ic_default_no_data_s).placeholder(R.drawable.ic_default_no_data_s).into(viewHolder.img_image);

        viewHolder.rlRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view.getId() == R.id.rlRoot) {
                    Intent intent = new Intent(ctx, LocalProductDetailAc.class);
                    intent.putExtra("id", bean.getId());
                    ctx.startActivity(intent);
                }

            }
        });

        // Both dividers are reset to GONE first because rows are recycled; without this, a view
        // reused from position 0 would keep its top line at a later position.
        viewHolder.txt_line_head.setVisibility(View.GONE);
        viewHolder.txt_line_foot.setVisibility(View.GONE);

        // Example: with 5 items, positions 0 and 1 show the top line and position 4 shows the
        // bottom line; with 1 item, position 0 shows both lines.
        if (position == 0 || position == 1) {
            viewHolder.txt_line_head.setVisibility(View.VISIBLE);
        }
        if (position == mDatas.size() || position == mDatas.size() - 1) {
            viewHolder.txt_line_foot.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    private class ViewHolder {
        ImageView img_image;
        TextView txt_name;
        TextView txt_price;

        TextView txt_org_price;

        TextView txt_model, txt_line_head, txt_line_foot;
        RelativeLayout rlRoot;
    }
}
