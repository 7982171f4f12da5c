/*
 * Binds a list of HomeDynamic items to item_enterprise rows for a ListView. getView inflates a row
 * once, keeps its views in a ViewHolder stored as the row's tag, then fills title, brief, date and
 * picture on every call. It also wires llRoot so a tap opens CompanyDetailActivity with the item's
 * id under "id". The list is held as passed, not copied, so the caller's later changes show once
 * the adapter is told the data changed.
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

import ren.activity.center.enterprise.CompanyDetailActivity;
import ren.model.HomeDynamic;

/**
 * Company news rows (企业动态); tapping a row opens CompanyDetailActivity with the item's id.
 */
public class EnterPriseAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    /**
     * The caller's own list; getCount and getView read it on every call, so positions always
     * follow its current size.
     */
    private List<HomeDynamic> mDatas;
    Context ctx;

    public EnterPriseAdapter(Context context, List<HomeDynamic> mDatas) {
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
        // The position doubles as the id, so ids change whenever items move.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means there is no recycled row; inflating with parent gives the right
        // layout params, and false leaves attaching to the ListView.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_enterprise, parent, false);
            holder = new ViewHolder();
            holder.img_image = (ImageView) convertView.findViewById(R.id.img_image);
            holder.txt_title = (TextView) convertView.findViewById(R.id.txt_title);
            holder.txt_brief = (TextView) convertView.findViewById(R.id.txt_brief);
            holder.txt_date = (TextView) convertView.findViewById(R.id.txt_date);
            holder.llRoot = (LinearLayout) convertView.findViewById(R.id.llRoot);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final HomeDynamic bean = mDatas.get(position);
        holder.txt_title.setText(bean.getTitle());
        holder.txt_brief.setText(bean.getBrief());
        holder.txt_date.setText(bean.getDate());
        // Glide cancels the earlier load on a recycled ImageView, so a reused row never ends up
        // with the previous item's picture.
        Glide.with(ctx).load(bean.getImg()).into(holder.img_image);
        // Set again on every bind so a recycled row opens its current item; the context must be an
        // Activity, since no new-task flag is added.
        holder.llRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ctx, CompanyDetailActivity.class);
                intent.putExtra("id", bean.getId());
                ctx.startActivity(intent);
            }
        });
        return convertView;
    }

    private class ViewHolder {
        ImageView img_image;
        TextView txt_title, txt_brief, txt_date;
        LinearLayout llRoot;
    }
}
