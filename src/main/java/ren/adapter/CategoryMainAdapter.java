/*
 * Shows CategoryMain entries as item_category_main rows with a name and a Glide-loaded photo,
 * recycling row views through a ViewHolder stored in the view's tag. Tapping a row's root layout
 * routes by the entry's id: the reserved id opens CustomizedAc with no extras, and any other id
 * opens CategoryAc with the category's id and name as the id and name extras. The list is held by
 * reference, so the owner's edits appear after notifyDataSetChanged.
 */
package ren.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.bian.ninety.center.R;

import com.bumptech.glide.Glide;

import java.util.List;

import ren.activity.category.CategoryAc;
import ren.activity.product.CustomizedAc;
import ren.app.KApp;
import ren.model.CategoryMain;

public class CategoryMainAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<CategoryMain> mDatas;
    Context ctx;
    View.OnClickListener itemClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

        }
    };

    public CategoryMainAdapter(Context context, List<CategoryMain> list) {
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
            convertView = mInflater.inflate(R.layout.item_category_main,
                    parent, false);
            viewHolder = new ViewHolder();

            viewHolder.img_image = (ImageView) convertView.findViewById(R.id.img_image);
            viewHolder.txt_name = (TextView) convertView.findViewById(R.id.txt_name);

            viewHolder.llRoot = (LinearLayout) convertView.findViewById(R.id.llRoot);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Declared final so the per-row listener below reads this binding's entry; the listener is
        // replaced on each bind, so a recycled row routes to the category it now shows.
        final CategoryMain bean = mDatas.get(position);

        viewHolder.txt_name.setText(bean.getName());
        Glide.with(KApp.ctx).load(bean.getPhoto()).into(viewHolder.img_image);
        viewHolder.llRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is set only on llRoot, so this check passes for every tap that
                // reaches this handler.
                if (view.getId() == R.id.llRoot) {

                    // id -1 marks the customized-product entry
                    if (bean.getId() == -1){
                        Intent intent = new Intent(ctx, CustomizedAc.class);
                        ctx.startActivity(intent);
                    }else {
                        Intent intent = new Intent(ctx, CategoryAc.class);
                        // Example: an entry with id 7 starts CategoryAc with id 7 and its name;
                        // only an entry with id -1 takes the CustomizedAc branch instead.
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
        LinearLayout llRoot;
    }
}
