/*
 * Binds a list of CenterFavorite records to item_center_favorite rows, and each row can open its
 * product or remove the favorite. getView reuses rows through the ViewHolder stored as the view
 * tag, fills the text and image, and attaches two click listeners. The remove listener calls
 * doFavoriteRemove, which sends a request through NetUtil and, on result code 1000, posts
 * CenterFavoriteReloadEvent. The list is held by reference, so the caller owns it and the adapter
 * never changes it.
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

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import ren.activity.product.ProductDetailAc;
import ren.app.KApp;
import ren.common.LogTM;
import ren.common.NetUtil;
import ren.common.T;
import ren.event.CenterFavoriteReloadEvent;
import ren.icallBack.INetCallBack;
import ren.model.CenterFavorite;
import ren.model.JsonModel;

public class CenterFavoriteAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    /**
     * The caller's list, kept by reference without copying; getCount and getView read it directly,
     * so after changing it the caller needs notifyDataSetChanged.
     */
    private List<CenterFavorite> mDatas;
    /**
     * Used to start activities and to build request URLs; image loads use KApp.ctx instead.
     */
    Context ctx;

    public CenterFavoriteAdapter(Context context, List<CenterFavorite> mDatas) {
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
        // The row id is just the position, so it shifts whenever earlier items are added or
        // removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // Only a freshly inflated row pays for findViewById; the holder is stored as the tag so
        // the else branch can reuse it.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_center_favorite,
                    parent, false);
            holder = new ViewHolder();
            holder.img_image = (ImageView) convertView
                    .findViewById(R.id.img_image);
            holder.txt_name = (TextView) convertView
                    .findViewById(R.id.txt_name);
            holder.txt_price = (TextView) convertView
                    .findViewById(R.id.txt_price);
            holder.txt_model = (TextView) convertView
                    .findViewById(R.id.txt_model);
            holder.llRoot = (LinearLayout) convertView
                    .findViewById(R.id.llRoot);
            holder.txt_FavoriteAdd = (TextView) convertView
                    .findViewById(R.id.txt_FavoriteAdd);
            holder.txt_go_buy = (TextView) convertView
                    .findViewById(R.id.txt_go_buy);
            convertView.setTag(holder);
        } else {
            // Get the ViewHolder back to get fast access to the TextView and
            // the ImageView.
            holder = (ViewHolder) convertView.getTag();
        }
        //变量获取item的数据
        final CenterFavorite bean = mDatas.get(position);
        holder.txt_name.setText(bean.getName());
        holder.txt_model.setText(bean.getModel());


        // The raw purchase price follows the currency sign with no formatting, e.g. 12.5 shows as
        // ￥12.5.
        holder.txt_price.setText("￥" + bean.getPurchase_price());
        Glide.with(KApp.ctx).load(bean.getProductPhoto()).into(holder.img_image);
        // Listeners are replaced on every bind, so a recycled row always acts on the bean for its
        // current position, not an earlier one.
        holder.txt_go_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ctx, ProductDetailAc.class);
                intent.putExtra("id", bean.getProduct_id());
                ctx.startActivity(intent);
            }
        });

        holder.txt_FavoriteAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removal sends the favorite record's own id (getId), not the product id used for
                // the detail screen above.
                doFavoriteRemove(bean.getId());
            }
        });
        return convertView;
    }

    /**
     * Builds the removal URL from the id with NetUtil.spellUrl, registers the callback, and only
     * then starts the request with TransferData_Get.
     */
    void doFavoriteRemove(Long id) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("id", id);
        NetUtil TransferDataInstance = new NetUtil();
        String set_url = TransferDataInstance.spellUrl(ctx, true, R.string.json_root, R.string.json_product_favorite_del, map);
        LogTM.L("soask", "json_product_favorite_add=" + set_url);
        TransferDataInstance.setCallBack(new INetCallBack() {
            @Override
            public void postExec(JsonModel jsonModel) {
                // Only result code 1000 counts as success. On success the adapter leaves mDatas
                // untouched; it posts CenterFavoriteReloadEvent on the default EventBus and shows
                // a short toast.
                if (jsonModel.getResultCode() == 1000) {
                    EventBus.getDefault().post(new CenterFavoriteReloadEvent());
                    T.showShort(ctx, "取消成功");
                }
            }

            @Override
            public void postError(JsonModel jsonModel) {

            }
        });
        TransferDataInstance.TransferData_Get(ctx, set_url);
    }


    private class ViewHolder {
        ImageView img_image;
        TextView txt_name, txt_price, txt_model,txt_FavoriteAdd,txt_go_buy;
        LinearLayout llRoot;
    }
}
