/*
 * Binds Message records to item_center_message rows that show the title and creation time, and
 * opens MessageDetailAc with the message id when a row is tapped. Rows are recycled through a
 * ViewHolder stored as the view tag, and the message list is the caller's, held by reference.
 */
package ren.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.bian.ninety.center.R;

import java.util.List;

import ren.activity.center.MessageDetailAc;
import ren.model.Message;

public class CenterMessageAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<Message> mDatas;
    Context ctx;

    public CenterMessageAdapter(Context context, List<Message> mDatas) {
        this.mInflater = LayoutInflater.from(context);
        this.mDatas = mDatas;
        this.ctx=context;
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
        // The row id equals the position, not the message id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Views are found only when a row is first inflated; recycled rows take the holder from
        // their tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_center_message,
                    parent, false);
            holder = new ViewHolder();
            holder.txt_name = (TextView) convertView
                    .findViewById(R.id.txt_name);
            holder.txt_date = (TextView) convertView
                    .findViewById(R.id.txt_date);
            holder.txt_red = (TextView) convertView
                    .findViewById(R.id.txt_red);
            holder.txt_line = (TextView) convertView
                    .findViewById(R.id.txt_line);
            holder.llRoot = (LinearLayout) convertView
                    .findViewById(R.id.llRoot);
            convertView.setTag(holder);
        } else {
            // Get the ViewHolder back to get fast access to the TextView and
            // the ImageView.
            holder = (ViewHolder) convertView.getTag();
        }
        //变量获取item的数据
        final Message  bean=mDatas.get(position);
        holder.txt_name.setText(bean.getTitle());
        // The creation time is shown exactly as the model returns it, with no date formatting
        // here.
        holder.txt_date.setText(bean.getCreate_at());
        // The listener is reset on every bind, so a recycled row opens the message of its current
        // position.
        holder.llRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(ctx, MessageDetailAc.class);
                // The message id travels to the detail screen as the "id" extra.
                intent.putExtra("id",bean.getId());
                ctx.startActivity(intent);
            }
        });
        return convertView;
    }



    private class ViewHolder {
        TextView txt_name, txt_date, txt_red,txt_line;
        LinearLayout llRoot;
    }
}
