/*
 * Shows one order fetched by id and offers the actions that match its status. initData reads the
 * "id" extra into so_id and calls loadSoMaster. loadSoMaster fills the contact, number, status,
 * payment and express texts and the item grid, then shows at most one group of buttons: pay with
 * cancel, warn, or receive. Cancel and receive send the same so_id to the server, post
 * SoStatusUpEvent and reload the order so the buttons follow the new status. Pay opens SoPayAc
 * with the id.
 */
package ren.activity.so;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import app.bian.ninety.center.R;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.githang.statusbar.StatusBarCompat;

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
import ren.model.CenterSoItem;
import ren.model.JsonModel;
import ren.view.MyGridView;

public class SoDetailAc extends KAc {

    @BindView(R.id.txt_SoCancel)
    TextView txt_SoCancel;
    @BindView(R.id.txt_SoPay)
    TextView txt_SoPay;
    @BindView(R.id.txt_user_name)
    TextView txt_user_name;
    @BindView(R.id.txt_user_mobile)
    TextView txt_user_mobile;
    @BindView(R.id.txt_user_address)
    TextView txt_user_address;
    @BindView(R.id.txt_number)
    TextView txt_number;
    @BindView(R.id.txt_status)
    TextView txt_status;
    @BindView(R.id.txt_SoReceive)
    TextView txt_SoReceive;
    @BindView(R.id.txt_SoWarn)
    TextView txt_SoWarn;
    @BindView(R.id.txt_payInfo)
    TextView txt_payInfo;
    @BindView(R.id.txt_expressInfo)
    TextView txt_expressInfo;
    /**
     * Looked up by hand in initView; each successful load gives it a new adapter.
     */
    private MyGridView mList;
    private List<CenterSoItem> mDatas;
    private CenterSoItemDetailAdapter mAdapter;
    /**
     * Becomes -1 again when the intent carries no "id" extra, and that value is then sent to the
     * server unchanged.
     */
    Long so_id=-1l;

    @Override
    protected void initBase() {
        setContentView(R.layout.ac_so_detail);
        ctx = this;
        ButterKnife.bind(this);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mList = findViewById(R.id.mList);

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initEvent() {

    }




    @Override
    protected void initData() {
        // Read before loadSoMaster because that method puts so_id into its request.
        so_id=getIntent().getLongExtra("id",-1l);
        loadSoMaster();

        showHeadCenter("订单详情", null);
        showHeadLeft(null, R.mipmap.ic_back, null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        StatusBarCompat.setStatusBarColor(this, getColor(R.color.titleDeepBG));


    }

    @Override
    protected void initHead() {
        StatusBarCompat.setStatusBarColor(this, getColor(R.color.white));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogTM.I("soask", "有点数据返回:" + resultCode);
    }


    void loadSoMaster() {
        Map<String, Object> params = new HashMap<String, Object>();
        // Sent here under "so_id", while doCancel and doFinish send the same value under "soid".
        params.put("so_id", so_id);

        NetUtil u_dict = new NetUtil();
        String json_url = u_dict.spellUrl(ctx, true, R.string.json_root, R.string.json_center_so_master_load, params);
        LogTM.L("soask", "json_center_so_master_load=" + json_url);
// The progress dialog is dismissed in both postExec and postError.
showRoundProcessDialog(ctx);
        u_dict.setCallBack(new INetCallBack() {
            @Override
            public void postExec(JsonModel result) {
                dismissRoundProcessDialog();
                if (result.getResultCode() == 1000) {
                    List<CenterSo> mInfo = null;
                    // Empty data leaves mInfo null, and the guard below then skips every UI
                    // update.
                    if (!StringUtils.isEmpty(result.getData().toString())) {
                        GsonUtil<CenterSo> u = new GsonUtil<CenterSo>(CenterSo.class);
                        mInfo = u.analyzeObjects(result.getData().toString());
                    }
                    // Only the first order in the parsed list is shown.
                    if (mInfo!=null && mInfo.size()>0) {
                        CenterSo centerSo = mInfo.get(0);
                        txt_user_name.setText(centerSo.getContacts_name());
                        txt_user_mobile.setText(centerSo.getContacts_phone());
                        txt_user_address.setText(centerSo.getContacts_address());
                        txt_number.setText("订单编号："+centerSo.getNumber());
                        txt_status.setText(centerSo.getStatus());
                        // Built by concatenation, e.g. item size 3 and price "99.00" give "共3件商品
                        // 需要付款￥99.00".
                        txt_payInfo.setText("共"+centerSo.getItemSize()+"件商品 需要付款￥"+centerSo.getTranPrice());
                        txt_expressInfo.setText(centerSo.getExpress_name()+" ￥"+centerSo.getExpress_price());
                        txt_expressInfo.setVisibility(View.VISIBLE);
                        // All four action buttons are hidden first, so a reload after a status
                        // change never leaves a button from the old status visible.
                        txt_SoPay.setVisibility(View.GONE);
                        txt_SoCancel.setVisibility(View.GONE);
                        txt_SoWarn.setVisibility(View.GONE);
                        txt_SoReceive.setVisibility(View.GONE);

                        // Exact match on the server's status text; any status other than these
                        // three leaves every action button hidden.
                        if(centerSo.getStatus().equals("待处理"))
                        {
                            txt_SoPay.setVisibility(View.VISIBLE);
                            txt_SoCancel.setVisibility(View.VISIBLE);
                        }else if(centerSo.getStatus().equals("待发货"))
                        {
                            txt_SoWarn.setVisibility(View.VISIBLE);
                        }else
                        if(centerSo.getStatus().equals("待收货"))
                        {
                            txt_SoReceive.setVisibility(View.VISIBLE);
                        }

                        // A new adapter over the order's own item list is built on every load.
                        CenterSoItemDetailAdapter mAdapter = new CenterSoItemDetailAdapter(ctx, centerSo.getItemList());
                        mList.setAdapter(mAdapter);
                    }
                } else {
                    MessageShow(result.getError());
                    dismissRoundProcessDialog();
                }
            }

            @Override
            public void postError(JsonModel result) {
                MessageShow(result.getError());
                dismissRoundProcessDialog();
            }
        });
        u_dict.TransferData_Get(ctx, json_url);
    }


    @OnClick(R.id.txt_SoPay)
    void doPay() {
        Intent ot = new Intent(ctx, SoPayAc.class);
        ot.putExtra("so_id",so_id);
        ctx.startActivity(ot);
    }
    @OnClick(R.id.txt_SoCancel)
    void doCancel() {
        Map<String, Object> params = new HashMap<String, Object>();
        // This endpoint takes the order id under the key "soid".
        params.put("soid", so_id);

        NetUtil u_dict = new NetUtil();
        String json_url = u_dict.spellUrl(ctx, true, R.string.json_root, R.string.json_center_so_cancel, params);
        LogTM.L("soask", "json_center_so_cancel=" + json_url);

        u_dict.setCallBack(new INetCallBack() {
            @Override
            public void postExec(JsonModel result) {
                if (result.getResultCode() == 1000) {
                    Toast.makeText(ctx, "订单取消成功", Toast.LENGTH_SHORT).show();
                    // Other screens learn of the change through SoStatusUpEvent, and the reload
                    // refreshes the status text and buttons here.
                    EventBus.getDefault().post(new SoStatusUpEvent());
                    loadSoMaster();

                } else {
                    Toast.makeText(ctx, result.getError(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void postError(JsonModel result) {
                Toast.makeText(ctx, result.getError(), Toast.LENGTH_SHORT).show();
            }
        });
        u_dict.TransferData_Get(ctx, json_url);
    }

    @OnClick(R.id.txt_SoReceive)
    void doFinish() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("soid", so_id);

        NetUtil u_dict = new NetUtil();
        String json_url = u_dict.spellUrl(ctx, true, R.string.json_root, R.string.json_center_so_finish, params);
        LogTM.L("soask", "json_center_so_finish=" + json_url);

        u_dict.setCallBack(new INetCallBack() {
            @Override
            public void postExec(JsonModel result) {
                if (result.getResultCode() == 1000) {
                    Toast.makeText(ctx, "操作成功", Toast.LENGTH_SHORT).show();
                    EventBus.getDefault().post(new SoStatusUpEvent());
                    loadSoMaster();

                } else {
                    Toast.makeText(ctx, result.getError(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void postError(JsonModel result) {
                Toast.makeText(ctx, result.getError(), Toast.LENGTH_SHORT).show();
            }
        });
        u_dict.TransferData_Get(ctx, json_url);
    }

}
