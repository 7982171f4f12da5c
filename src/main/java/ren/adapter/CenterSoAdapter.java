/*
 * Shows one row per CenterSo order, each with a nested grid of its items, and sends ship or delete
 * requests for an order. getView fills the header text, stamps each item with the order id, then
 * builds a fresh CenterSoItemAdapter for the row's MyGridView; tapping the row opens
 * MarketDetailActivity. doSend and doDel follow one pattern: build a URL from so_id with
 * NetUtil.spellUrl, register a callback, start the request, and on result code 1000 show a toast
 * and post SoStatusUpEvent.
 */
package ren.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.bian.ninety.center.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import ren.activity.center.market.MarketDetailActivity;
import ren.common.LogTM;
import ren.common.NetUtil;
import ren.event.SoStatusUpEvent;
import ren.icallBack.INetCallBack;
import ren.model.CenterSo;
import ren.model.CenterSoItem;
import ren.model.JsonModel;
import ren.view.MyGridView;

public class CenterSoAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<CenterSo> mDatas;
    Context ctx;

    public CenterSoAdapter(Context context, List<CenterSo> mDatas) {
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
        // The row id equals the position, not the order id.
        return position;
    }

    @Override

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Views are looked up only on inflation; recycled rows reuse the ViewHolder in their tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_center_so,
                    parent, false);
            holder = new ViewHolder();
            holder.mList = (MyGridView) convertView
                    .findViewById(R.id.mList);
            holder.txt_name = (TextView) convertView
                    .findViewById(R.id.txt_name);
            holder.txt_status = (TextView) convertView
                    .findViewById(R.id.txt_status);
            holder.txt_payInfo = (TextView) convertView
                    .findViewById(R.id.txt_payInfo);
            holder.llRoot = (LinearLayout) convertView
                    .findViewById(R.id.llRoot);
            holder.layout_send = (LinearLayout) convertView
                    .findViewById(R.id.layout_send);
            holder.btn_send = (TextView) convertView
                    .findViewById(R.id.btn_send);
            holder.btn_del = (ImageButton) convertView
                    .findViewById(R.id.btn_del);
            convertView.setTag(holder);
        } else {
            // Get the ViewHolder back to get fast access to the TextView and
            // the ImageView.
            holder = (ViewHolder) convertView.getTag();
        }
        //变量获取item的数据
        final CenterSo bean = mDatas.get(position);
        holder.txt_name.setText("编号:" + bean.getNumber());
        holder.txt_status.setText(bean.getStatus());

        // Builds the summary from the item count and transaction price, e.g. 3 items at 59.9 give
        // "共3件商品 需要付款￥59.9".
        holder.txt_payInfo.setText("共" + bean.getItemSize() + "件商品 需要付款￥" + bean.getTranPrice());
        // Copies the order id onto every item so that CenterSoItemAdapter can open this order when
        // an item is tapped. This must run before the child adapter is built.
        for (int i = 0; i < bean.getItemList().size(); i++) {
            CenterSoItem  centerSoItem=bean.getItemList().get(i);
            centerSoItem.setSoId(bean.getId());
        }
        // A new child adapter is made on every bind, so a recycled row's grid always shows the
        // current order's items; it gets the order's own item list by reference.
        CenterSoItemAdapter adapter = new CenterSoItemAdapter(ctx, bean.getItemList());
        holder.mList.setAdapter(adapter);
        holder.llRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ctx, MarketDetailActivity.class);
                intent.putExtra("id", bean.getId());
                ctx.startActivity(intent);
            }
        });
        // Visibility is set in each branch so a recycled row does not keep the previous order's
        // buttons; only status "待发货" makes layout_send visible.
        if (bean.getStatus().equals("待发货")) {
            holder.layout_send.setVisibility(View.VISIBLE);
            holder.btn_del.setVisibility(View.GONE);
        } else if (bean.getStatus().equals("已完成")) {
            holder.btn_del.setVisibility(View.GONE);
            holder.layout_send.setVisibility(View.GONE);
        } else {
            holder.layout_send.setVisibility(View.GONE);
            holder.btn_del.setVisibility(View.GONE);
        }
        // Both listeners are replaced on each bind and capture the current bean, so they act on
        // this row's order id.
        holder.btn_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doSend(bean.getId());
            }
        });
        holder.btn_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doDel(bean.getId());
            }
        });
        return convertView;
    }

    /**
     * Asks the server to ship order so_id. On result code 1000 it shows a toast and posts
     * SoStatusUpEvent on the default EventBus; the adapter never edits mDatas itself.
     */
    void doSend(Long so_id) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("so_id", so_id);
        NetUtil TransferDataInstance = new NetUtil();
        String set_url = TransferDataInstance.spellUrl(ctx, true, R.string.json_root, R.string.json_center_so_send, map);
        LogTM.L("soask", "json_center_so_send=" + set_url);
        TransferDataInstance.setCallBack(new INetCallBack() {
            @Override
            public void postExec(JsonModel jsonModel) {
                if (jsonModel.getResultCode() == 1000) {
                    Toast.makeText(ctx, "发货成功", Toast.LENGTH_SHORT).show();
                    EventBus.getDefault().post(new SoStatusUpEvent());
                } else {
                    // For any other result code, and in postError, the toast shows the error text
                    // carried by the JsonModel.
                    Toast.makeText(ctx, jsonModel.getError(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void postError(JsonModel jsonModel) {
                Toast.makeText(ctx, jsonModel.getError(), Toast.LENGTH_SHORT).show();
            }
        });
        // The callback is registered before the request is started.
        TransferDataInstance.TransferData_Get(ctx, set_url);
    }

    /**
     * Same flow as doSend, using the json_center_so_del endpoint string and a delete toast on
     * success; it also posts SoStatusUpEvent.
     */
    void doDel(Long so_id) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("so_id", so_id);
        NetUtil TransferDataInstance = new NetUtil();
        String set_url = TransferDataInstance.spellUrl(ctx, true, R.string.json_root, R.string.json_center_so_del, map);
        LogTM.L("soask", "json_center_so_del=" + set_url);
        TransferDataInstance.setCallBack(new INetCallBack() {
            @Override
            public void postExec(JsonModel jsonModel) {
                if (jsonModel.getResultCode() == 1000) {
                    Toast.makeText(ctx, "删除成功", Toast.LENGTH_SHORT).show();
                    EventBus.getDefault().post(new SoStatusUpEvent());
                } else {
                    Toast.makeText(ctx, jsonModel.getError(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void postError(JsonModel jsonModel) {
                Toast.makeText(ctx, jsonModel.getError(), Toast.LENGTH_SHORT).show();
            }
        });
        TransferDataInstance.TransferData_Get(ctx, set_url);
    }

    /**
     * Holds the row views for one order; mList is the grid that receives the per-order
     * CenterSoItemAdapter.
     */
    private class ViewHolder {
        TextView txt_name, txt_status, txt_payInfo;
        MyGridView mList;
        LinearLayout llRoot, layout_send;
        TextView btn_send;
        ImageButton btn_del;
    }
}
