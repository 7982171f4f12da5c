/*
 * Shows recommended categories as image-and-name tiles from item_recommend_category and routes a
 * tap by the category id. Two negative ids mark fixed pages. Any other id opens ProductListAc with
 * the category's id and name as extras. Row views are inflated once and reused through a
 * ViewHolder stored in the tag.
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

import ren.activity.product.AreaProductListSimpleAc;
import ren.activity.product.CustomizedAc;
import ren.activity.product.ProductListAc;
import ren.app.KApp;
import ren.model.RecommendCategory;

public class RecommendCategoryAdapter extends BaseAdapter {
    private LayoutInflater mInflater;//得到一个LayoUtInfactor对象用来导入布局
    /**
     * Caller's list, held by reference; getView reads it at the given position.
     */
    private List<RecommendCategory> mDatas;
    Context ctx;

    public RecommendCategoryAdapter(Context ctx, List<RecommendCategory> datas) {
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
        // The position is returned as the id.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        // A recycled tile keeps its holder in the tag, so lookups happen only when a tile is first
        // inflated.
        if (convertView == null) {

            convertView = mInflater.inflate(R.layout.item_recommend_category, parent, false);

            holder = new ViewHolder();
            holder.img_image = (ImageView) convertView.findViewById(R.id.img_image);
            holder.txt_name = (TextView) convertView.findViewById(R.id.txt_name);
            holder.llRoot = (RelativeLayout) convertView.findViewById(R.id.llRoot);
            convertView.setTag(holder);


        } else {
            holder = (ViewHolder) convertView.getTag();
        }



        final RecommendCategory bean = mDatas.get(position);
        holder.txt_name.setText(bean.getName());

        // Image loading is tied to KApp.ctx rather than the adapter's ctx.
        Glide.with(KApp.ctx).load(bean.getImg()).into(holder.img_image);

        // A new listener per bind keeps the captured bean in step with the recycled tile.
        holder.llRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int btnId = v.getId();
                if (btnId == R.id.llRoot) {

                    // Special ids: -1 opens the customized page, -2 the area product list
                    if(bean.getId()==-1){
                        // The marker pages are opened without extras.
                        Intent intent = new Intent(ctx, CustomizedAc.class);
                        ctx.startActivity(intent);
                    }
                    else if(bean.getId()==-2) {
                        Intent intent = new Intent(ctx, AreaProductListSimpleAc.class);
                        ctx.startActivity(intent);
                    }
                    else {
                        // Any id other than -1 and -2 lands here; for example, id 7 opens
                        // ProductListAc with extras id=7 and the tile's name.
                        Intent intent = new Intent(ctx, ProductListAc.class);
                        intent.putExtra("id", bean.getId());
                        intent.putExtra("name", bean.getName());

                        ctx.startActivity(intent);
                    }
                }
            }
        });

        return convertView;
    }

    private class ViewHolder {
        ImageView img_image;
        TextView txt_name;
        RelativeLayout llRoot;

    }
    View.OnClickListener itemClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        }
    };
}
