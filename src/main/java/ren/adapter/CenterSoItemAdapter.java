/*
 * Binds the CenterSoItem entries of one order to item_order_item rows inside the grid built by
 * CenterSoAdapter. Each row shows name, model, quantity, price and photo. Tapping a row opens
 * MarketDetailActivity for the order, using the order id that CenterSoAdapter copies onto each
 * item before it creates this adapter.
 */
package ren.adapter;

import android.content.Context;
import android.content.Intent;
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

import ren.activity.center.market.MarketDetailActivity;
import ren.app.KApp;
import ren.common.StringUtils;
import ren.model.CenterSoItem;

public class CenterSoItemAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<CenterSoItem> mDatas;
    Context ctx;

    public CenterSoItemAdapter(Context context, List<CenterSoItem> mDatas) {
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
        // findViewById runs only on inflation; recycled rows reuse the holder from their tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_order_item,
                    parent, false);
            holder = new ViewHolder();
            holder.img_image = (ImageView) convertView
                    .findViewById(R.id.img_image);
            holder.txt_name = (TextView) convertView
                    .findViewById(R.id.txt_name);
            holder.txt_model = (TextView) convertView
                    .findViewById(R.id.txt_model);
            holder.txt_count = (TextView) convertView
                    .findViewById(R.id.txt_count);
            holder.txt_price = (TextView) convertView
                    .findViewById(R.id.txt_price);
            holder.rl_root = (RelativeLayout) convertView
                    .findViewById(R.id.rl_root);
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
        // Quantity gets a leading asterisk, e.g. 2 becomes "*2".
        holder.txt_count.setText("*" + bean.getNumber());
        // The current price passes through StringUtils.getTwoDouble before the currency sign is
        // added.
        holder.txt_price.setText("￥" + StringUtils.getTwoDouble(bean.getCurrentPrice()));
        Glide.with(KApp.ctx).load(bean.getProductPhoto()).into(holder.img_image);
        // The listener is reset on each bind so a recycled row opens its current item's order.
        holder.rl_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ctx, MarketDetailActivity.class);
                // Sends the order id, not the product id; getSoId returns what setSoId stored, and
                // CenterSoAdapter sets it for each item before building this adapter.
                intent.putExtra("id", bean.getSoId());
                ctx.startActivity(intent);
            }
        });
        return convertView;
    }


    private class ViewHolder {
        ImageView img_image;
        TextView txt_name, txt_model, txt_count, txt_price;
        RelativeLayout rl_root;
    }
}
