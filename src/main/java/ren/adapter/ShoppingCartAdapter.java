/*
 * Binds ShoppingCart lines to rows. The user can select a line, open its product, or change its
 * quantity in steps of 10. A quantity change updates the bean and redraws right away, then
 * doChange sends only the change in quantity to the server. Selection is stored in each bean as a
 * signed int and announced with ShoppingCartSelectedEvent so that subscribers can recompute
 * totals; the adapter itself computes only the per-line total.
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import ren.common.StringUtils;
import ren.event.ShoppingCartComeleteEvent;
import ren.event.ShoppingCartSelectedEvent;
import ren.icallBack.INetCallBack;
import ren.model.JsonModel;
import ren.model.ShoppingCart;

public class ShoppingCartAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    /**
     * Held by reference; selection and quantity are written straight into these beans, so the
     * list's owner sees them.
     */
    private List<ShoppingCart> mDatas;
    Context ctx;

    public ShoppingCartAdapter(Context ctx, List<ShoppingCart> mDatas) {
        this.mInflater = LayoutInflater.from(ctx);
        this.mDatas = mDatas;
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
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_shopping_cart, parent, false);
            holder = new ViewHolder();
            holder.img_image = (ImageView) convertView.findViewById(R.id.img_image);
            holder.img_select = (ImageView) convertView.findViewById(R.id.img_select);
            holder.txt_name = (TextView) convertView.findViewById(R.id.txt_name);
            holder.txt_price = (TextView) convertView.findViewById(R.id.txt_price);
            holder.txt_line1 = (TextView) convertView.findViewById(R.id.txt_line1);
            holder.txt_line2 = (TextView) convertView.findViewById(R.id.txt_line2);
            holder.txtSendType = (TextView) convertView.findViewById(R.id.txtSendType);
            holder.img_jian = (ImageView) convertView.findViewById(R.id.img_jian);
            holder.txt_num = (TextView) convertView.findViewById(R.id.txt_num);
            holder.img_jia = (ImageView) convertView.findViewById(R.id.img_jia);
            holder.txt_model = (TextView) convertView.findViewById(R.id.txt_model);
            holder.txt_total = (TextView) convertView.findViewById(R.id.txt_total);
            holder.rl_select = (RelativeLayout) convertView.findViewById(R.id.rl_select);
            holder.llRoot = (LinearLayout) convertView.findViewById(R.id.llRoot);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final ShoppingCart bean = mDatas.get(position);
        holder.txt_name.setText(bean.getName());
        holder.txt_model.setText(bean.getModel());
        holder.txt_price.setText("￥" + bean.getPurchase_price());
        holder.txt_num.setText(String.valueOf(bean.getNumber()));

        // purchase_price is a string; text that does not parse as a number throws
        // NumberFormatException and aborts this bind.
        double price = Double.parseDouble(bean.getPurchase_price());
        // The line total is recomputed on every bind and never stored. For example, 30 × 1.25 =
        // 37.5 is then passed through StringUtils.actionDouble and getTwoDouble for display.
        double total = bean.getNumber() * price;
        double roundedTotal = StringUtils.actionDouble(total);
        holder.txt_total.setText(StringUtils.getTwoDouble(String.valueOf(roundedTotal)));


        // ic_default_no_data_s is shown both while the image loads and when the load fails.
        Glide.with(KApp.ctx).load(bean.getImg()).
                error(R.drawable.ic_default_no_data_s).placeholder(R.drawable.ic_default_no_data_s)
                .into(holder.img_image);

        // Only the first row shows txt_line1; the else branch hides it again on recycled views
        // that were once row 0.
        if (position == 0) {
            holder.txt_line1.setVisibility(View.VISIBLE);
        } else {
            holder.txt_line1.setVisibility(View.GONE);
        }

        // Selected is a signed flag: 0 or below means unselected, and any positive value means
        // selected.
        if (bean.getSelected() <= 0) {
            holder.img_select.setImageResource(R.mipmap.ic_cart_select_un);
        } else {
            holder.img_select.setImageResource(R.mipmap.ic_cart_select_on);
        }

        // Reads the list entry rather than the captured bean and posts an event without redrawing,
        // so the icon reflects the new value on the next notifyDataSetChanged or rebind.
        holder.rl_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For example, 0 becomes 1, 1 becomes -1, and -1 becomes 1.
                int val = -1;
                if (mDatas.get(position).getSelected() <= 0) {
                    val = 1;
                }
                // 跟新实体
                mDatas.get(position).setSelected(val);
                // 更新合计页面
                EventBus.getDefault().post(new ShoppingCartSelectedEvent());
            }
        });

        holder.txtSendType.setText(bean.getTypeName());

        holder.llRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ctx, ProductDetailAc.class);
                // Passes the product id, not the cart line id, to the detail screen.
                intent.putExtra("id", bean.getProduct_id());
                ctx.startActivity(intent);
            }
        });
        holder.img_jian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For example, 25 becomes 15, 10 is refused with a toast because 0 is not allowed,
                // and any count below 10 is left unchanged with no message.
                if (bean.getNumber() >= 10) {
                    int num = bean.getNumber() - 10;
                    if (num > 0) {
                        bean.setNumber(num);
                        notifyDataSetChanged();// 同步更新UI
                        // The bean is changed and redrawn first, and then the -10 change, not the
                        // new total, goes to the server.
                        doChange(bean.getId(),-10);
                    } else {
                        Toast.makeText(ctx, "数量不能为0", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        holder.img_jia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int num = bean.getNumber() + 10;
                // Lines of type 2 are capped at their inventory; other types have no cap here.
                if (bean.getType() == 2) {
                    // For example, with an inventory of 100, 80 goes to 90 and sends 10, and 95
                    // would reach 105, so the else branch sets 100 and sends 5. At exactly 100 it
                    // sends a step of 0.
                    if (num <= bean.getInventory()) {
                        bean.setNumber(num);
                        notifyDataSetChanged();// 同步更新UI
                        doChange(bean.getId(),10);
                    } else {
                        // The server is sent only the step up to the inventory.
                        int step = bean.getInventory() - bean.getNumber();
                        bean.setNumber(bean.getInventory());
                        notifyDataSetChanged();// 同步更新UI
                        doChange(bean.getId(),step);

                    }
                } else {
                    bean.setNumber(num);
                    notifyDataSetChanged();// 同步更新UI
                    doChange(bean.getId(),10);
                }
            }
        });
        return convertView;
    }

    /**
     * Sends shopping_id and the signed change as GET parameters built from json_root and
     * json_shopping_increase. Only result code 1000 posts ShoppingCartComeleteEvent; other codes
     * and failures post nothing.
     */
    void doChange(Long shopping_id, int number) {
        Map<String, Object> map = new HashMap<>();
        map.put("shopping_id", shopping_id);
        map.put("number", number);
        NetUtil netUtil = new NetUtil();
        String url = netUtil.spellUrl(ctx, true, R.string.json_root, R.string.json_shopping_increase, map);
        LogTM.L("soask", "json_shopping_increase=" + url);
        netUtil.setCallBack(new INetCallBack() {
            @Override
            public void postExec(JsonModel jsonModel) {
                if (jsonModel.getResultCode() == 1000) {
                    EventBus.getDefault().post(new ShoppingCartComeleteEvent());
                }

            }

            @Override
            public void postError(JsonModel jsonModel) {
            }
        });
        netUtil.TransferData_Get(ctx, url);
    }

    /**
     * Caches one row's child views so each bind avoids findViewById.
     */
    private class ViewHolder {
        ImageView img_image;
        ImageView img_jian;
        ImageView img_jia;
        TextView txt_name;
        TextView txt_model;
        TextView txt_price;
        TextView txt_num;
        TextView txt_total;
        TextView txt_line1;
        TextView txt_line2;
        TextView txtSendType;

        RelativeLayout rl_select;
        LinearLayout llRoot;
        ImageView img_select;
    }

}
