/*
 * Shows the details fetched once from the center detail endpoint. initBase binds the layout's
 * views through ButterKnife, initData calls getData, and the callback fills the bound text views
 * and loads the logo with Glide. The views are written only when the reply has result code 1000, a
 * data object and a name-value pair object; otherwise they keep their layout content.
 */
package ren.activity.center;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.bian.ninety.center.R;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import ren.app.KAc;
import ren.common.LogTM;
import ren.common.NetUtil;
import ren.icallBack.INetCallBack;
import ren.model.JsonModel;
import ren.model.StoreCenterBean;

public class StoreInfoActivity extends KAc {

    @BindView(R.id.txt_user_name)
    TextView txt_user_name;
    @BindView(R.id.txt_short_name)
    TextView txt_short_name;
    @BindView(R.id.txt_user_mobile)
    TextView txt_user_mobile;
    @BindView(R.id.imgLogo)
    ImageView imgLogo;
    @BindView(R.id.txt_user_email)
    TextView txt_user_email;
    @BindView(R.id.txt_user_address)
    TextView txt_user_address;
    @BindView(R.id.txt_user_status)
    TextView txt_user_status;

    @Override
    protected void initBase() {
        setContentView(R.layout.acty_store_info);
        ctx = this;
        // Binding must follow setContentView, since the views are found in the layout it installs.
        ButterKnife.bind(this);
    }

    @Override
    protected void initHead() {
        showHeadCenter("运营商信息", null);
        showHeadLeft(null, R.mipmap.ic_back, null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        getData();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }


    /**
     * Sends no query parameters; the request is identified only by the endpoint resource.
     */
    public void getData() {

        Map<String, Object> map = new HashMap<String, Object>();
        NetUtil netUtil = new NetUtil();
        String json_center_detail = netUtil.spellUrl(ctx, true, R.string.json_root, R.string.json_center_detail, map);
        LogTM.L("soask", "json_center_detail=" + json_center_detail);
        netUtil.setCallBack(new INetCallBack() {
            @Override
            public void postExec(JsonModel model) {

                // The reply is serialized back to JSON and parsed again as StoreCenterBean, so its
                // data can be read through the nested DataBean and PairsBean getters instead of
                // the generic JsonModel.
                String json = new Gson().toJson(model);
                Log.e("json_sale_income_list", json);
                StoreCenterBean storeCenterBean = new Gson().fromJson(json, StoreCenterBean.class);
                // Result code 1000 counts as success, as in the other screens; any other code
                // shows the reply's error message and leaves the views unchanged.
                if (storeCenterBean.getResultCode() == 1000) {
                    if (storeCenterBean.getData() != null) {
                        StoreCenterBean.DataBean.PairsBean nameValuePairs = storeCenterBean.getData().getNameValuePairs();
                        if (null != nameValuePairs) {
                            txt_user_name.setText(nameValuePairs.getName());
                            txt_short_name.setText(nameValuePairs.getBrief());
                            txt_user_mobile.setText(nameValuePairs.getMobile());
                            txt_user_email.setText(nameValuePairs.getEmail());
                            txt_user_address.setText(nameValuePairs.getAddress_detail());
                            txt_user_status.setText(nameValuePairs.getStatus());
                            // Glide loads the logo into imgLogo with ctx, which initBase set to
                            // this activity.
                            Glide.with(ctx).load(nameValuePairs.getLogo()).into(imgLogo);

                        }


                    }
                } else {
                    MessageShow(model.getError());
                }
            }

            @Override
            public void postError(JsonModel model) {
                MessageShow(model.getError());
                // Only the error path dismisses the round progress dialog.
                dismissRoundProcessDialog();
            }
        });
        netUtil.TransferData_Get(ctx, json_center_detail);
    }


}
