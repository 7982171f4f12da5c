/*
 * Screen where a user sees their profile and membership badge, picks one of two priced packages
 * and one of two payment channels, then starts a payment. initData fires two independent GET
 * requests: one fills the avatar, name and badge, and the other loads the package list into list
 * and seeds amount_type from its first entry. The package buttons rewrite amount_type and the
 * channel buttons rewrite payType. btn_pay reads payType to choose toWxPay or toAliPay, and both
 * send amount_type to the server and pass its reply on. The activity is registered with EventBus
 * while alive and finishes when a PaySecuessEvent arrives.
 */
package ren.activity.root.order;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import app.bian.ninety.center.R;
import app.bian.ninety.center.alipay.PayUtil;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import ren.app.KAc;
import ren.common.GsonUtil;
import ren.common.LogTM;
import ren.common.NetUtil;
import ren.common.StringUtils;
import ren.event.PaySecuessEvent;
import ren.icallBack.INetCallBack;
import ren.model.JsonModel;
import ren.model.UserVip;
import ren.model.VipListBean;
import ren.view.CircleImageView;

public class PayVipActivity extends KAc {
    @BindView(R.id.img_vip_status)
    ImageView img_vip_status;
    @BindView(R.id.avatar)
    CircleImageView avatar;
    @BindView(R.id.txt_center)
    TextView txt_center;
    @BindView(R.id.txt_desc_1)
    TextView txt_desc_1;
    @BindView(R.id.txt_desc_2)
    TextView txt_desc_2;
    @BindView(R.id.txt_price_1)
    TextView txt_price_1;
    @BindView(R.id.txt_price_2)
    TextView txt_price_2;
    @BindView(R.id.btn_price_1)
    ImageButton btn_price_1;
    @BindView(R.id.btn_price_2)
    ImageButton btn_price_2;
    @BindView(R.id.txt_price)
    TextView txt_price;
    @BindView(R.id.btn_pay_1)
    ImageButton btn_pay_1;
    @BindView(R.id.btn_pay_2)
    ImageButton btn_pay_2;

    /**
     * Packages from the list request; only indexes 0 and 1 are read, and every reader checks for
     * null and size >= 2 first because the field is replaced by the parse result.
     */
    private List<VipListBean> list = new ArrayList<>();
    /**
     * Package code sent to both pay endpoints: 1 at start, then the first package's value once the
     * list loads, then whichever package button was pressed last.
     */
    private int amount_type = 1;
    /**
     * Channel choice: 1 routes btn_pay to toWxPay and 2 to toAliPay; starting at 1 means the
     * WeChat path is taken if no channel button is pressed.
     */
    private int payType = 1;

    @Override
    protected void initBase() {
        // The layout must be in place before ButterKnife.bind, which looks the views up by id in
        // the window's decor view.
        setContentView(R.layout.acty_pay_vip);
        ctx = this;
        // Paired with the unregister in onDestroy so selectEvent receives PaySecuessEvent only
        // while this screen exists.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {
        // The two requests do not depend on each other and their callbacks write different views,
        // so they may complete in either order.
        doLoadUserDetail();
        doData();
    }

    @Override
    protected void initHead() {
        showHeadCenter("续费管理", null);
        // The back arrow simply finishes this screen.
        showHeadLeft(null, R.mipmap.ic_back, null, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Requests the user detail with no extra parameters; on result code 1000 with a non-empty body
     * it parses a UserVip and fills the avatar, name and badge. A null parse result leaves the
     * views as they were.
     */
    void doLoadUserDetail() {

        HashMap<String, Object> paramsData = new HashMap<String, Object>();
        NetUtil netUtil = new NetUtil();
        String url = netUtil.spellUrl(ctx, true, R.string.json_root, R.string.json_user_detail, paramsData);
        LogTM.L("soask", "json_user_detail=" + url);

        netUtil.setCallBack(new INetCallBack() {
            @Override
            public void postExec(JsonModel response) {
                dismissRoundProcessDialog();
                if (response.getResultCode().intValue() == 1000) {
                    if (!StringUtils.isEmpty(response.getData().toString())) {
                        GsonUtil<UserVip> util = new GsonUtil<>(UserVip.class);
                        UserVip data = util.analyzeObject(response.getData().toString());
                        if (data != null) {
                            // The application context keeps the image load from being tied to this
                            // activity; ic_default_avatar is shown if the load fails.
                            Glide.with(ctx.getApplicationContext()).load(data.getLogo()).error(R.mipmap.ic_default_avatar)
                                    .into(avatar);
                            txt_center.setText(data.getName());
                            // An is_vip_id of 2 selects ic_pay_vip_2; null or any other value
                            // falls back to ic_pay_vip_3, so a missing field does not throw.
                            Long status = data.getIs_vip_id();
                            if (status != null && status.intValue() == 2) {
                                img_vip_status.setImageResource(R.mipmap.ic_pay_vip_2);
                            } else {
                                img_vip_status.setImageResource(R.mipmap.ic_pay_vip_3);
                            }
                        }
                    }
                } else {
                    MessageShow(response.getError());
                    dismissRoundProcessDialog();
                }
            }

            @Override
            public void postError(JsonModel response) {
                MessageShow(response.getError());
                dismissRoundProcessDialog();
            }
        });

        netUtil.TransferData_Get(ctx, url);
    }

    /**
     * Loads the package list; with at least two entries it fills both description and price rows
     * and makes package 0 the default amount_type. For example prices 30 and 88 show as ￥30 and
     * ￥88. Fewer entries leave the rows blank and amount_type at its previous value.
     */
    void doData() {

        HashMap<String, Object> paramsData = new HashMap<String, Object>();
        NetUtil netUtil = new NetUtil();
        String url = netUtil.spellUrl(ctx, true, R.string.json_root, R.string.json_center_vip_list, paramsData);
        LogTM.L("soask", "json_center_vip_list=" + url);

        netUtil.setCallBack(new INetCallBack() {
            @Override
            public void postExec(JsonModel response) {
                dismissRoundProcessDialog();
                if (response.getResultCode().intValue() == 1000) {
                    if (!StringUtils.isEmpty(response.getData().toString())) {
                        GsonUtil<VipListBean> util = new GsonUtil<>(VipListBean.class);
                        // list is replaced even when the size check below fails, so the package
                        // buttons see the same result and stay inactive.
                        list = util.analyzeObjects(response.getData().toString());
                        if (list != null && list.size() >= 2) {
                            txt_desc_1.setText(list.get(0).getDescribe());
                            txt_desc_2.setText(list.get(1).getDescribe());
                            txt_price_1.setText("￥" + list.get(0).getPrice());
                            txt_price_2.setText("￥" + list.get(1).getPrice());
                            // Only amount_type is defaulted here; txt_price is first filled when a
                            // package button is pressed.
                            amount_type = list.get(0).getAmount_type();
                        }
                    }
                } else {
                    MessageShow(response.getError());
                    dismissRoundProcessDialog();
                }
            }

            @Override
            public void postError(JsonModel response) {
                MessageShow(response.getError());
                dismissRoundProcessDialog();
            }
        });

        netUtil.TransferData_Get(ctx, url);
    }

    /**
     * Highlights package 0 (ic_pay_vip_7 on it, ic_pay_vip_6 on the other), makes its amount_type
     * current and shows its price in txt_price; does nothing until list holds two entries.
     */
    @OnClick(R.id.btn_price_1)
    void btn_price_1() {
        if (list != null && list.size() >= 2) {
            btn_price_1.setImageResource(R.mipmap.ic_pay_vip_7);
            btn_price_2.setImageResource(R.mipmap.ic_pay_vip_6);
            amount_type = list.get(0).getAmount_type();
            txt_price.setText("需支付：" + list.get(0).getPrice() + "元");
        }
    }

    /**
     * Mirror of btn_price_1 for package 1, swapping the two images.
     */
    @OnClick(R.id.btn_price_2)
    void btn_price_2() {
        if (list != null && list.size() >= 2) {
            btn_price_1.setImageResource(R.mipmap.ic_pay_vip_6);
            btn_price_2.setImageResource(R.mipmap.ic_pay_vip_7);
            amount_type = list.get(1).getAmount_type();
            txt_price.setText("需支付：" + list.get(1).getPrice() + "元");
        }
    }

    /**
     * Channel toggles use the same image pair as the package toggles but need no loaded data; they
     * only change payType.
     */
    @OnClick(R.id.btn_pay_1)
    void btn_pay_1() {
        btn_pay_1.setImageResource(R.mipmap.ic_pay_vip_7);
        btn_pay_2.setImageResource(R.mipmap.ic_pay_vip_6);
        payType = 1;
    }

    @OnClick(R.id.btn_pay_2)
    void btn_pay_2() {
        btn_pay_1.setImageResource(R.mipmap.ic_pay_vip_6);
        btn_pay_2.setImageResource(R.mipmap.ic_pay_vip_7);
        payType = 2;
    }

    /**
     * payType is set nowhere but to 1 or 2, so one of the two branches is taken.
     */
    @OnClick(R.id.btn_pay)
    void btn_pay() {
        if (payType == 1) {
            toWxPay();
        } else if (payType == 2) {
            toAliPay();
        }
    }

    /**
     * Created anew on each toWxPay call and kept in a field so the asynchronous callback can send
     * the request through it.
     */
    private IWXAPI wxApi;

    /**
     * Registers with the WeChat SDK, asks the server for a payment order for the current
     * amount_type, then builds a PayReq from the reply and hands it to the SDK.
     */
    void toWxPay() {
        wxApi = WXAPIFactory.createWXAPI(ctx, null);
        wxApi.registerApp("YOUR_WX_APP_ID");

        Map<String, Object> paramsData = new HashMap<String, Object>();
        paramsData.put("amount_type", amount_type);
        NetUtil netUtil = new NetUtil();
        String url = netUtil.spellUrl(ctx, true, R.string.json_root, R.string.json_center_vip_pay_wx, paramsData);
        LogTM.L("soask", "json_center_vip_pay_wx=" + url);

        // The dialog shown here is dismissed at the start of both callbacks.
        showRoundProcessDialog(ctx);
        netUtil.setCallBack(new INetCallBack() {
            @Override
            public void postExec(JsonModel response) {
                dismissRoundProcessDialog();
                if (response.getResultCode().intValue() == 1000) {
                    String data = response.getData().toString();
                    try {
                        // The reply must hold appid, partnerid, prepayid, noncestr, timestamp,
                        // package and sign; getString throws JSONException for any missing key,
                        // which is only printed, so no request is sent and no message is shown.
                        JSONObject json = new JSONObject(data);
                        PayReq req = new PayReq();
                        req.appId = json.getString("appid");
                        req.partnerId = json.getString("partnerid");
                        req.prepayId = json.getString("prepayid");
                        req.nonceStr = json.getString("noncestr");
                        req.timeStamp = json.getString("timestamp");
                        req.packageValue = json.getString("package");
                        req.sign = json.getString("sign");
                        // extData is a fixed label, not taken from the reply.
                        req.extData = "app data";
                        // This callback does not wait for the payment outcome; the screen closes
                        // only when a PaySecuessEvent reaches selectEvent.
                        wxApi.sendReq(req);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    MessageShow(response.getError());
                    dismissRoundProcessDialog();
                }
            }

            @Override
            public void postError(JsonModel response) {
                MessageShow(response.getError());
                dismissRoundProcessDialog();
            }
        });

        netUtil.TransferData_Get(ctx, url);
    }

    /**
     * Same request pattern as toWxPay against the json_center_vip_pay_ali path; the reply body is
     * passed unparsed, as a string, to PayUtil.pay.
     */
    void toAliPay() {
        Map<String, Object> paramsData = new HashMap<String, Object>();
        paramsData.put("amount_type", amount_type);
        NetUtil netUtil = new NetUtil();
        String url = netUtil.spellUrl(ctx, true, R.string.json_root, R.string.json_center_vip_pay_ali, paramsData);
        LogTM.L("soask", "json_center_vip_pay_ali=" + url);

        showRoundProcessDialog(ctx);
        netUtil.setCallBack(new INetCallBack() {
            @Override
            public void postExec(JsonModel response) {
                dismissRoundProcessDialog();
                if (response.getResultCode().intValue() == 1000) {
                    String data = response.getData().toString();
                    new PayUtil(ctx).pay(data);
                } else {
                    MessageShow(response.getError());
                }
            }

            @Override
            public void postError(JsonModel response) {
                MessageShow(response.getError());
                dismissRoundProcessDialog();
            }
        });

        netUtil.TransferData_Get(ctx, url);
    }

    /**
     * MAIN thread mode delivers the event on the UI thread, so finish() runs there whatever thread
     * posted it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void selectEvent(PaySecuessEvent entity) {
        finish();
    }
}
