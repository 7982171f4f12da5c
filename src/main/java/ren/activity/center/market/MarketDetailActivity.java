/*
 * Shows one order's details, looked up by the "id" long extra. loadSoMaster fetches the order,
 * fills the text fields and item grid, and sets btn_go's label from the order status. A click on
 * btn_go branches on that label to doSend or doDel, so the label is the state shared between
 * loading and clicking. Both actions reuse the same id. On success each posts SoStatusUpEvent, so
 * subscribed list fragments reload, and then closes the screen.
 */
package ren.activity.center.market;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import app.bian.ninety.center.R;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import ren.adapter.CenterSoItemDetailAdapter;
import ren.app.KAc;
import ren.common.GsonUtil;
import ren.common.LogTM;
import ren.common.NetUtil;
import ren.common.StringUtils;
import ren.event.SoStatusUpEvent;
import ren.icallBack.INetCallBack;
import ren.model.CenterSo;
import ren.model.JsonModel;
import ren.view.MyGridView;

public class MarketDetailActivity extends KAc {
    @BindView(R.id.txt_status)
    TextView txt_status;
    @BindView(R.id.txt_user_name)
    TextView txt_user_name;
    @BindView(R.id.txt_address)
    TextView txt_address;
    @BindView(R.id.txt_order_no)
    TextView txt_order_no;
    @BindView(R.id.txt_order_create_time)
    TextView txt_order_create_time;
    @BindView(R.id.txt_goods_total)
    TextView txt_goods_total;
    @BindView(R.id.txt_pay_total)
    TextView txt_pay_total;
    @BindView(R.id.txt_express_price)
    TextView txt_express_price;
    @BindView(R.id.txt_order_pay_type)
    TextView txt_order_pay_type;


    @BindView(R.id.btn_go)
    TextView btn_go;

    @BindView(R.id.mList)
    MyGridView mList;

    @Override
    protected void initBase() {
        setContentView(R.layout.acty_market_detail);

        ctx = this;
        ButterKnife.bind(this);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {
        initDialogPhoto();

        loadSoMaster();
    }

    @Override
    protected void initHead() {
        showHeadCenter("订单详情",null);
        showHeadLeft(null, R.mipmap.ic_back, null, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();

            }

        });
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initListener() {

    }
    /**
     * A missing "id" extra sends so_id 0. A progress dialog stays up from before the request until
     * a callback dismisses it.
     */
    void loadSoMaster(){
        Map<String,Object> params = new HashMap<>();
        params.put("so_id", getIntent().getLongExtra("id", 0));

        NetUtil nu = new NetUtil();
        String netUrl = nu.spellUrl(ctx, true, R.string.json_root, R.string.json_center_so_master_load, params);

        LogTM.L("soask", "json_center_so_master_load=" + netUrl);

        showRoundProcessDialog(ctx);
        nu.setCallBack(new INetCallBack() {

            @Override
            public void postExec(JsonModel jm) {
                dismissRoundProcessDialog();
                Log.e("so_master_load", new Gson().toJson(jm));

                // A result code of 1000 is treated as success; any other code shows the server's
                // error message.
                if(jm.getResultCode() == 1000) {
                    List<CenterSo> dataList = null;
                    // An empty data string skips parsing. dataList then stays null and no field is
                    // filled, so the screen keeps its layout defaults.
                    if(!StringUtils.isEmpty(jm.getData().toString())){
                        GsonUtil<CenterSo> analyse = new GsonUtil<>(CenterSo.class);
                        dataList = analyse.analyzeObjects(jm.getData().toString());
                    }

                    if (dataList != null) {
                        if (dataList.size() > 0) {
                            // Only the first order in the parsed list is displayed; any others are
                            // ignored.
                            CenterSo data = dataList.get(0);
                            txt_status.setText(data.getStatus());
                            txt_user_name.setText(data.getContacts_name()+"    "+data.getContacts_phone());
                            txt_address.setText(data.getContacts_address());
                            txt_order_no.setText(data.getNumber());
                            txt_order_create_time.setText(data.getCreate_at());
                            // The goods total and the paid total both show getTranPrice, so the
                            // two fields always match.
                            txt_goods_total.setText("￥"+data.getTranPrice());
                            txt_pay_total.setText("￥"+data.getTranPrice());
                            txt_express_price.setText("￥"+data.getExpress_price());
                            txt_order_pay_type.setText(data.getPayType());

                            // Only the "待发货" status shows the button, labelled "发货". Every other
                            // status hides it with an empty label, so a click can reach neither
                            // branch of btn_go.
                            if(data.getStatus().equals("待发货")){
                                btn_go.setText("发货");
                                btn_go.setVisibility(View.VISIBLE);
                            }else if(data.getStatus().equals("已完成")){
                                btn_go.setText("");
                                btn_go.setVisibility(View.GONE);
                            }else{
                                btn_go.setText("");
                                btn_go.setVisibility(View.GONE);
                            }

                            // The grid adapter is built from this order's item list. It is created
                            // again on each load instead of being updated in place.
                            CenterSoItemDetailAdapter adapter = new CenterSoItemDetailAdapter(ctx,data.getItemList());
                            mList.setAdapter(adapter);
                        }
                    }
                }
                else {
                    MessageShow(jm.getError());
                    dismissRoundProcessDialog();
                }
            }

            @Override
            public void postError(JsonModel jm) {
                MessageShow(jm.getError());
                dismissRoundProcessDialog();
            }

        });
        nu.TransferData_Get(ctx, netUrl);
    }

    /**
     * The visible label decides the action: "发货" ships and "删除订单" deletes. An empty or any other
     * label does nothing.
     */
    @OnClick({R.id.btn_go})
    void btn_go(){
        String btnText = btn_go.getText().toString();
        if("发货".equals(btnText)){
            doSend();
        }else if("删除订单".equals(btnText)){
            doDel();
        }
    }
    /**
     * Ships the order with the same so_id as the load, with no progress dialog. On success it
     * posts SoStatusUpEvent before finish(), so subscribed lists reset to page 1 and reload.
     */
    void doSend(){
        Map<String,Object> params = new HashMap<>();
        params.put("so_id", getIntent().getLongExtra("id", 0));

        NetUtil nu = new NetUtil();
        String netUrl = nu.spellUrl(ctx, true, R.string.json_root, R.string.json_center_so_send, params);

        LogTM.L("soask", "json_center_so_send=" + netUrl);

        nu.setCallBack(new INetCallBack() {

            @Override
            public void postExec(JsonModel jm) {

                if(jm.getResultCode() == 1000) {
                    Toast.makeText(ctx, "发货成功", Toast.LENGTH_SHORT).show();
                    EventBus.getDefault().post(new SoStatusUpEvent());
                    finish();
                }
                else {
                    Toast.makeText(ctx, jm.getError(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void postError(JsonModel jm) {
                Toast.makeText(ctx, jm.getError(), Toast.LENGTH_SHORT).show();
            }

        });
        nu.TransferData_Get(ctx, netUrl);
    }
    /**
     * Deletes the order through the delete endpoint. It follows the same success path as doSend: a
     * toast, SoStatusUpEvent, then finish().
     */
    void doDel(){
        Map<String,Object> params = new HashMap<>();
        params.put("so_id", getIntent().getLongExtra("id", 0));

        NetUtil nu = new NetUtil();
        String netUrl = nu.spellUrl(ctx, true, R.string.json_root, R.string.json_center_so_del, params);

        LogTM.L("soask", "json_center_so_del=" + netUrl);

        nu.setCallBack(new INetCallBack() {

            @Override
            public void postExec(JsonModel jm) {

                if(jm.getResultCode() == 1000) {
                    Toast.makeText(ctx, "删除成功", Toast.LENGTH_SHORT).show();
                    EventBus.getDefault().post(new SoStatusUpEvent());
                    finish();
                }
                else {
                    Toast.makeText(ctx, jm.getError(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void postError(JsonModel jm) {
                Toast.makeText(ctx, jm.getError(), Toast.LENGTH_SHORT).show();
            }

        });
        nu.TransferData_Get(ctx, netUrl);
    }
}
