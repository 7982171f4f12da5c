/*
 * Lists a user's saved CenterAddress records in item_center_address rows and carries out the
 * actions on them. Tapping a row posts the address in a SoAddressSelectEvent, then a
 * SoAddressCloseEvent, on the default EventBus. Edit controls open AddressUpdateAc with the
 * address id, delete controls send a delete request, and the select button sends an update that
 * makes a non-default address the default. Both requests are GET calls through a new NetUtil that
 * post a CenterAddressComeleteEvent on success; the adapter never edits mDatas itself, so the list
 * changes only when its owner reloads it.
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

import ren.activity.center.AddressUpdateAc;
import ren.common.LogTM;
import ren.common.NetUtil;
import ren.event.CenterAddressComeleteEvent;
import ren.event.SoAddressCloseEvent;
import ren.event.SoAddressSelectEvent;
import ren.icallBack.INetCallBack;
import ren.model.CenterAddress;
import ren.model.JsonModel;

public class CenterAddressAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<CenterAddress> mDatas;
    Context ctx;

    public CenterAddressAdapter(Context context, List<CenterAddress> list) {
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
            convertView = mInflater.inflate(R.layout.item_center_address,
                    parent, false);
            viewHolder = new ViewHolder();

            viewHolder.btn_sel = (ImageButton) convertView.findViewById(R.id.btn_sel);
            viewHolder.btn_edit = (ImageButton) convertView.findViewById(R.id.btn_edit);
            viewHolder.btn_del = (ImageButton) convertView.findViewById(R.id.btn_del);

            viewHolder.txt_name = (TextView) convertView.findViewById(R.id.txt_name);
            viewHolder.txt_address = (TextView) convertView.findViewById(R.id.txt_address);
            viewHolder.txt_mobile = (TextView) convertView.findViewById(R.id.txt_mobile);

            viewHolder.txt_line = (TextView) convertView.findViewById(R.id.txt_line);
            viewHolder.llRoot = (LinearLayout) convertView.findViewById(R.id.llRoot);

            viewHolder.txt_default = (TextView) convertView.findViewById(R.id.txt_default);
            viewHolder.txt_del = (TextView) convertView.findViewById(R.id.txt_del);
            viewHolder.txt_update = (TextView) convertView.findViewById(R.id.txt_update);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Declared final so the listeners below act on this row's address; each listener is
        // reassigned on every bind, so a recycled row never acts on a previous address.
        final CenterAddress bean = mDatas.get(position);

        viewHolder.txt_name.setText(bean.getContacts_name());
        viewHolder.txt_mobile.setText(bean.getContacts_phone());

        // The four parts are joined with no separator, and a null part appears as the text null.
        viewHolder.txt_address.setText(bean.getProvince() + bean.getCity() + bean.getArea() + bean.getDetail());

        viewHolder.llRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Selection is posted before the close event, so any subscriber that handles the
                // close has already been sent the chosen address.
                EventBus.getDefault().post(new SoAddressSelectEvent(bean));
                EventBus.getDefault().post(new SoAddressCloseEvent());

            }
        });

        // An address whose type equals the fixed default-marker string gets the selected icon and
        // primary-colored text; getType must not return null, or equals throws.
        if (bean.getType().equals("默认首选")) {
            viewHolder.btn_sel.setImageResource(R.mipmap.ic_address_sel);

            viewHolder.txt_name.setTextColor(ctx.getResources().getColor(R.color.colorPrimary));
            viewHolder.txt_address.setTextColor(ctx.getResources().getColor(R.color.colorPrimary));
            viewHolder.txt_mobile.setTextColor(ctx.getResources().getColor(R.color.colorPrimary));
        } else {
            // Setting a color resource as the image clears a selected icon left on a recycled row;
            // the text colors are reset for the same reason.
            viewHolder.btn_sel.setImageResource(R.color.white);

            viewHolder.txt_name.setTextColor(ctx.getResources().getColor(R.color.colorTextTitle));
            viewHolder.txt_address.setTextColor(ctx.getResources().getColor(R.color.grey_800));
            viewHolder.txt_mobile.setTextColor(ctx.getResources().getColor(R.color.colorTextAssist));
        }

        if (bean.getType().equals("默认首选")) {
            viewHolder.txt_default.setVisibility(View.VISIBLE);
        } else {
            viewHolder.txt_default.setVisibility(View.GONE);
        }

        // txt_del and btn_del both delete, and txt_update and btn_edit both open the editor.
        viewHolder.txt_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doDelData(bean.getId());
            }
        });
        viewHolder.txt_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ctx, AddressUpdateAc.class);
                intent.putExtra("id", bean.getId());
                ctx.startActivity(intent);
            }
        });

        viewHolder.btn_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ctx, AddressUpdateAc.class);
                intent.putExtra("id", bean.getId());
                ctx.startActivity(intent);
            }
        });

        viewHolder.btn_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                doDelData(bean.getId());
            }
        });

        viewHolder.btn_sel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only a non-default address is sent, so tapping the current default makes no
                // request.
                if (!bean.getType().equals("默认首选")) {
                    doAdd(bean);
                }
            }
        });

        return convertView;
    }

    void doDelData(Long id) {
        // Builds the URL from the json_root and json_user_address_delete resources with the id
        // under userAddreass_id, logs it, registers the callback and sends a GET.
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("userAddreass_id", id);
        NetUtil netUtil = new NetUtil();
        String url = netUtil.spellUrl(ctx, true, R.string.json_root, R.string.json_user_address_delete, param);
        LogTM.L("soask", "json_user_address_delete=" + url);
        netUtil.setCallBack(new INetCallBack() {
            @Override
            public void postError(JsonModel jsonModel) {
            }

            @Override
            public void postExec(JsonModel jsonModel) {
                // Only result code 1000 shows the toast and posts the reload event; postError does
                // nothing, so a failed delete shows no message.
                if (jsonModel.getResultCode() == 1000) {
                    Toast.makeText(ctx, "删除完成", Toast.LENGTH_SHORT).show();
                    EventBus.getDefault().post(new CenterAddressComeleteEvent());
                }
            }
        });
        netUtil.TransferData_Get(ctx, url);
    }

    // Marks the given address as the default one (type 1)
    void doAdd(final CenterAddress bean) {
        // The whole address is resent with type 1 and status 1, so the server gets the full record
        // as URL parameters, not just the flag.
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("id", bean.getId());
        param.put("province", bean.getProvince());
        param.put("city", bean.getCity());
        param.put("area", bean.getArea());
        param.put("detail", bean.getDetail());
        param.put("contacts_name", bean.getContacts_name());
        param.put("contacts_phone", bean.getContacts_phone());
        param.put("type", 1);
        param.put("status", 1);


        NetUtil netUtil = new NetUtil();
        String url = netUtil.spellUrl(ctx, true, R.string.json_root, R.string.json_user_address_update, param);
        LogTM.L("soask", "json_user_address_update=" + url);

        netUtil.setCallBack(new INetCallBack() {
            @Override
            public void postError(JsonModel jsonModel) {
            }

            @Override
            public void postExec(JsonModel jsonModel) {
                // notifyDataSetChanged alone redraws the same mDatas, whose type strings are
                // unchanged, so the new default shows only once a CenterAddressComeleteEvent
                // subscriber reloads the list.
                if (jsonModel.getResultCode() == 1000) {
                    EventBus.getDefault().post(new CenterAddressComeleteEvent());
                    Toast.makeText(ctx, "修改成功", Toast.LENGTH_SHORT).show();
                    notifyDataSetChanged();
                }
            }
        });
        netUtil.TransferData_Get(ctx, url);
    }

    private class ViewHolder {
        ImageButton btn_sel, btn_edit, btn_del;
        TextView txt_name;
        TextView txt_mobile;
        TextView txt_address;
        TextView txt_line;
        TextView txt_default, txt_del, txt_update;
        LinearLayout llRoot;
    }
}
