/*
 * Shows product categories as item_product_category_new rows, giving the one whose selected value
 * is 1 a white background and a visible flag, and every other row the page background. Clicking a
 * row makes it the only entry in the shared list with selected set to 1. It then posts a
 * CategoryChangedEvent carrying that category's id on the default EventBus, and subscribers handle
 * what follows. Row views are recycled through a ViewHolder kept in the view tag.
 */
package ren.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.bian.ninety.center.R;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import ren.event.CategoryChangedEvent;
import ren.model.ProductCategory;

public class ProductCategoryAdapter extends BaseAdapter {

    private LayoutInflater mInflater;//得到一个LayoUtInfactor对象用来导入布局
    private List<ProductCategory> mDatas;
    /**
     * Used for color lookups while binding rows.
     */
    Context ctx;

    public ProductCategoryAdapter(Context ctx, List<ProductCategory> datas) {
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
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        if (convertView == null) {

            convertView = mInflater.inflate(R.layout.item_product_category_new, parent, false);

            holder = new ViewHolder();
            holder.rl_category = (RelativeLayout) convertView.findViewById(R.id.rl_category);
            holder.txt_flag = (TextView) convertView.findViewById(R.id.txt_flag);
            holder.txt_name = (TextView) convertView.findViewById(R.id.txt_name);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final ProductCategory bean = mDatas.get(position);
        holder.txt_name.setText(bean.getName());
        // Defaults are applied before the selection check because a recycled row may still carry
        // another category's highlight.
        holder.rl_category.setBackgroundColor(ctx.getColor(R.color.pageBg));
        holder.txt_flag.setVisibility(View.GONE);

        // selected is a nullable wrapper; null and any value other than 1 both leave the row
        // unhighlighted.
        if (bean.getSelected() != null) {
            if (bean.getSelected() == 1) {
                holder.rl_category.setBackgroundColor(ctx.getColor(R.color.white));
                holder.txt_flag.setVisibility(View.VISIBLE);
            }
        }

        holder.rl_category.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int btnId = v.getId();
                if (btnId == R.id.rl_category) {

                    // Every entry is set to -1 before the clicked one gets 1, so after a click
                    // only the clicked category holds 1.
                    for (int i = 0; i < mDatas.size(); i++) {
                        mDatas.get(i).setSelected(-1);
                    }

                    bean.setSelected(1);

                    // Nothing is redrawn here; the new highlight appears only once getView runs
                    // again for the visible rows.
                    EventBus.getDefault().post(new CategoryChangedEvent(bean.getId()));
                }
            }
        });

        return convertView;
    }

    private class ViewHolder {
        RelativeLayout rl_category;
        TextView txt_name;
        TextView txt_flag;
    }


    View.OnClickListener itemClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        }
    };
}
