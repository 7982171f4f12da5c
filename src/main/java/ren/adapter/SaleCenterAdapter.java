/*
 * Binds SaleCenterBean value entries to ListView rows showing company, mobile, user count, status
 * text and logo. Each row can post an upload request or switch its status on the server. getView
 * reuses row views through a ViewHolder kept in the view tag, and it attaches new click listeners
 * on every bind. doClose sends the status change and, only when the server returns code 1000,
 * writes the new status into the cached bean and redraws. MessageShow puts toasts on the UI thread
 * so the network callbacks can call it from any thread.
 */
package ren.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.bian.ninety.center.R;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import ren.app.KApp;
import ren.common.LogTM;
import ren.common.NetUtil;
import ren.event.CenterUploadEvent;
import ren.icallBack.INetCallBack;
import ren.model.JsonModel;
import ren.model.SaleCenterBean;
import ren.view.CircleImageView;

public class SaleCenterAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    /**
     * Held by reference, not copied, so doClose's status writes land in the caller's list, and
     * caller changes show after notifyDataSetChanged.
     */
    private List<SaleCenterBean.DataBean.ValueBean> mDatas;
    /**
     * Used to build URLs and show toasts. MessageShow casts it to Activity, so it must be one.
     */
    Context ctx;

    public SaleCenterAdapter(Context ctx, List<SaleCenterBean.DataBean.ValueBean> mDatas) {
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
        // The position doubles as the id, so ids move when items are inserted or removed.
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Child lookups run only when a new row is inflated; a recycled view returns its cached
        // holder through getTag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_sale_center, parent, false);
            holder = new ViewHolder();
            holder.item_avatar = (CircleImageView) convertView.findViewById(R.id.item_avatar);
            holder.item_name = (TextView) convertView.findViewById(R.id.item_name);
            holder.item_mobile = (TextView) convertView.findViewById(R.id.item_mobile);
            holder.btn_switch = (ImageView) convertView.findViewById(R.id.btn_switch);
            holder.item_status = (TextView) convertView.findViewById(R.id.item_status);
            holder.item_upLoad = (TextView) convertView.findViewById(R.id.item_upLoad);
            holder.item_custom_count = (TextView) convertView.findViewById(R.id.item_custom_count);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // bean and position are final so the listeners below capture this row; replacing the
        // listeners on each bind keeps a recycled view from acting on the row it showed before.
        final SaleCenterBean.DataBean.ValueBean bean = mDatas.get(position);
        holder.item_name.setText(bean.getNameValuePairs().getCompany());
        holder.item_mobile.setText(bean.getNameValuePairs().getMobile());
        holder.item_custom_count.setText(bean.getNameValuePairs().getUser_number());

        // Status is matched by exact text. Null or unknown values take the last branch. The label
        // is enabled only where the server takes a voucher: pending, unpaid or failed review.
        String status = bean.getNameValuePairs().getStatus();
        if ("可用".equals(status)) {
            holder.item_upLoad.setEnabled(false);
            holder.item_upLoad.setText("已支付");
        } else if ("不可用".equals(status)) {
            holder.item_upLoad.setEnabled(false);
            holder.item_upLoad.setText("已支付");
        } else if ("待处理".equals(status) || "待支付".equals(status)) {
            holder.item_upLoad.setEnabled(true);
            holder.item_upLoad.setText("未支付");
        } else if ("待审核".equals(status)) {
            holder.item_upLoad.setEnabled(false);
            holder.item_upLoad.setText("已支付");
        } else if ("审核失败".equals(status)) {
            holder.item_upLoad.setEnabled(true);
            holder.item_upLoad.setText("未支付");
        } else {
            holder.item_upLoad.setEnabled(false);
            holder.item_upLoad.setText("未支付");
        }
        // The raw status string is shown as is, even when it matched none of the branches above.
        holder.item_status.setText(status);

        // Loads through KApp.ctx rather than ctx; a failed load shows ic_default_avatar.
        Glide.with(KApp.ctx).load(bean.getNameValuePairs().getLogo())
                .centerCrop()
                .error(R.mipmap.ic_default_avatar)
                .into(holder.item_avatar);


        holder.item_upLoad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the item id is posted; subscribers to CenterUploadEvent perform the upload.
                // The label is disabled for the states set above, so taps there do not reach this
                // listener.
                EventBus.getDefault().post(new CenterUploadEvent(bean.getNameValuePairs().getId()));
            }
        });
        holder.btn_switch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A status of "可用" requests -1 and any other status, null included, requests 1.
                // For example, a row showing "可用" sends status=-1 and becomes "不可用" on success.
                doClose(bean.getNameValuePairs().getId(), "可用".equals(bean.getNameValuePairs().getStatus()) ? -1 : 1, position);
            }
        });
        return convertView;
    }


    private class ViewHolder {
        CircleImageView item_avatar;
        TextView item_name;
        TextView item_mobile;
        ImageView btn_switch;
        TextView item_custom_count;
        TextView item_status;
        TextView item_upLoad;
    }

    /**
     * 开启或关闭市场号
     */
    public void doClose(int market_id, final int status, final int position) {
        Map<String, Object> map = new HashMap<>();
        map.put("market_id", market_id);
        map.put("status", status);
        NetUtil netUtil = new NetUtil();
        // Builds the GET URL from the json_root and json_sale_center_update_status resources, with
        // market_id and status from map as parameters.
        String url = netUtil.spellUrl(ctx, true, R.string.json_root, R.string.json_sale_center_update_status, map);
        LogTM.L("soask", "json_sale_center_update_status=" + url);
        netUtil.setCallBack(new INetCallBack() {
            @Override
            public void postExec(JsonModel jsonModel) {
                Log.e("update_status", new Gson().toJson(jsonModel));
                if (jsonModel.getResultCode() == 1000) {
                    // Looks the bean up again by the position captured when the switch was tapped.
                    SaleCenterBean.DataBean.ValueBean bean = mDatas.get(position);
                    // Only -1 and 1 are mapped; any other value leaves the status text unchanged.
                    if (status == -1) {
                        bean.getNameValuePairs().setStatus("不可用");
                    } else if (status == 1) {
                        bean.getNameValuePairs().setStatus("可用");
                    }

                    // Redraws so getView recomputes the status text and the upload label for the
                    // changed row.
                    notifyDataSetChanged();
                    MessageShow("设置成功");
                } else {
                    MessageShow(jsonModel.getError());
                }
            }

            @Override
            public void postError(JsonModel jsonModel) {
                // Transport failures surface as a toast with the error text from the JsonModel.
                MessageShow(jsonModel.getError());
            }
        });
        netUtil.TransferData_Get(ctx, url);
    }

    /**
     * runOnUiThread lets this run from the network callbacks. It requires ctx to be an Activity,
     * or the cast throws ClassCastException.
     */
    public void MessageShow(String msg) {
        final String message = msg;
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(ctx, message, Toast.LENGTH_SHORT).show();
            }
        });
    }


}
