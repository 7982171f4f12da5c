/*
 * Lets the user choose one of three payment methods for an order and then starts that payment.
 * Tapping a row sets payType to 1, 2 or 3, and restyles the rows so that only the chosen one looks
 * selected. The pay button runs doPay and then toPay. With nothing chosen this gives a prompt.
 * Choice 1 fetches WeChat pay parameters and sends a PayReq, choice 2 fetches an order string and
 * hands it to PayUtil, and choice 3 only shows a notice. The activity is registered on EventBus
 * from initBase to onDestroy, and a PaySecuessEvent leads on to OrderActivity unless the intent
 * flag says not to.
 */
package ren.activity.so;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.bian.ninety.center.R;
import app.bian.ninety.center.alipay.PayUtil;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import ren.activity.center.order.OrderActivity;
import ren.app.KAc;
import ren.common.LogTM;
import ren.common.NetUtil;
import ren.event.PaySecuessEvent;
import ren.icallBack.INetCallBack;
import ren.model.JsonModel;

public class SoPayAc extends KAc {

  /**
   * Order id from the intent. Both payment requests send it under the key po_id.
   */
  Long so_id = -1L;

  @BindView(R.id.img_pay_flag_01)
  ImageView img_pay_flag_01;
  @BindView(R.id.img_pay_flag_02)
  ImageView img_pay_flag_02;
  @BindView(R.id.img_pay_flag_03)
  ImageView img_pay_flag_03;
  @BindView(R.id.img_pay_select_01)
  ImageView img_pay_select_01;
  @BindView(R.id.img_pay_select_02)
  ImageView img_pay_select_02;
  @BindView(R.id.img_pay_select_03)
  ImageView img_pay_select_03;

  @BindView(R.id.txt_total)
  TextView txt_total;

  @BindView(R.id.txt_pay_flag_01)
  TextView txt_pay_flag_01;
  @BindView(R.id.txt_pay_flag_02)
  TextView txt_pay_flag_02;
  @BindView(R.id.txt_pay_flag_03)
  TextView txt_pay_flag_03;

  @BindView(R.id.txt_pay)
  TextView txt_pay;

  @BindView(R.id.rlPay01)
  RelativeLayout rlPay01;
  @BindView(R.id.rlPay02)
  RelativeLayout rlPay02;
  @BindView(R.id.rlPay03)
  RelativeLayout rlPay03;

  private IWXAPI wxApi;


  /**
   * -1 means no method chosen. 1, 2 and 3 are set by wxClick, zfbClick and zsClick, and toPay
   * branches on this value.
   */
  int payType = -1;

  /**
   * Puts all three rows back to the unselected icon, text colour and hidden tick. Each click
   * handler calls it first, so the previous choice is cleared before the new one is highlighted.
   */
  void initStyle() {
    img_pay_select_01.setVisibility(View.GONE);
    img_pay_select_02.setVisibility(View.GONE);
    img_pay_select_03.setVisibility(View.GONE);
    txt_pay_flag_01.setTextColor(getColor(R.color.colorTextAssist));
    txt_pay_flag_02.setTextColor(getColor(R.color.colorTextAssist));
    txt_pay_flag_03.setTextColor(getColor(R.color.colorTextAssist));
    img_pay_flag_01.setImageResource(R.mipmap.ic_pay_wx_un);
    img_pay_flag_02.setImageResource(R.mipmap.ic_pay_zfb_un);
    img_pay_flag_03.setImageResource(R.mipmap.ic_pay_zs_un);
  }

  @OnClick(R.id.rlPay01)
  void wxClick() {
    // payType is set before the restyle, so the stored choice and the highlighted row always
    // agree.
    payType = 1;
    initStyle();
    img_pay_select_01.setVisibility(View.VISIBLE);
    txt_pay_flag_01.setTextColor(getColor(R.color.colorTextPrimary));
    img_pay_flag_01.setImageResource(R.mipmap.ic_pay_wx_on);
  }

  @OnClick(R.id.rlPay02)
  void zfbClick() {
    payType = 2;
    initStyle();
    img_pay_select_02.setVisibility(View.VISIBLE);
    txt_pay_flag_02.setTextColor(getColor(R.color.colorTextPrimary));
    img_pay_flag_02.setImageResource(R.mipmap.ic_pay_zfb_on);
  }

  @OnClick(R.id.rlPay03)
  void zsClick() {
    payType = 3;
    initStyle();
    img_pay_select_03.setVisibility(View.VISIBLE);
    txt_pay_flag_03.setTextColor(getColor(R.color.colorTextPrimary));
    img_pay_flag_03.setImageResource(R.mipmap.ic_pay_zs_on);
  }

  /**
   * Only warns. The pay button also triggers toPay, which does nothing while payType is -1 because
   * none of its branches match.
   */
  @OnClick(R.id.txt_pay)
  void doPay(){
    if (payType<=0)
      MessageShow("请选择支付方式");
  }

  @Override
  protected void initView(Bundle savedInstanceState) {

  }

  @Override
  protected void initBase() {
    // The layout must be set before ButterKnife.bind, and bind must run before initStyle, because
    // initStyle uses the bound views.
    setContentView(R.layout.ac_so_pay);
    ctx = this;
    ButterKnife.bind(this);
    initStyle();
    // Registration here is what lets selectEvent receive PaySecuessEvent. It is paired with the
    // unregister in onDestroy.
    EventBus.getDefault().register(this);//订阅事件
  }

  @Override
  protected void initEvent() {

  }

  @Override
  protected void initListener() {

  }

  @Override
  protected void initData() {
    txt_total.setText(getIntent().getStringExtra("total"));
    so_id = getIntent().getLongExtra("so_id", -1);
    showHeadCenter("支付订单", null);
    showHeadLeft(null, R.mipmap.ic_back, null, new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });
  }

  @Override
  protected void initHead() {

  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Without unregistering, the event bus would keep a reference to the finished activity and
    // keep delivering events to it.
    EventBus.getDefault().unregister(this);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    LogTM.I("soask", "有点数据返回:" + resultCode);
  }

  @OnClick(R.id.txt_pay)
  void toPay() {
    if (payType == 1) {
      toWxPay();
    } else if (payType == 2) {
      toAliPay();
    }else if (payType==3){
      MessageShow("功能正在升级中，敬请等候");
    }
  }

  void toWxPay() {
    // The API object is kept in a field because the network callback below uses it to send the
    // request after the response arrives.
    wxApi = WXAPIFactory.createWXAPI(ctx, null);
    wxApi.registerApp("YOUR_WX_APP_ID");

    Map<String, Object> map = new HashMap<>();
    map.put("po_id", so_id);
    map.put("pay_type", payType);
    NetUtil netUtil = new NetUtil();
    String url = netUtil.spellUrl(ctx, true, R.string.json_root, R.string.json_center_so_pay_wx, map);
    LogTM.L("soask", "json_center_so_pay_wx=" + url);
    // The dialog stays up until one of the two callbacks dismisses it.
    showRoundProcessDialog(ctx);
    netUtil.setCallBack(new INetCallBack() {
      @Override
      public void postExec(JsonModel model) {
        dismissRoundProcessDialog();
        if (model.getResultCode() == 1000) {
          String payData = model.getData().toString();
          try {
            // The server data must be a JSON object with all seven keys read below. If any key is
            // missing, getString throws, the exception is only printed, and no request is sent and
            // no message is shown.
            JSONObject json = new JSONObject(payData);
            PayReq req = new PayReq();
            req.appId = json.getString("appid");
            req.partnerId = json.getString("partnerid");
            req.prepayId = json.getString("prepayid");
            req.nonceStr = json.getString("noncestr");
            req.timeStamp = json.getString("timestamp");
            req.packageValue = json.getString("package");
            req.sign = json.getString("sign");
            req.extData = "app data";
            // Hands the filled request to the WeChat SDK. Completion is reported separately, which
            // selectEvent handles through PaySecuessEvent.
            wxApi.sendReq(req);
          } catch (JSONException e) {
            e.printStackTrace();
          }
        } else {
          MessageShow(model.getError());
          dismissRoundProcessDialog();
        }
      }

      @Override
      public void postError(JsonModel model) {
        MessageShow(model.getError());
        dismissRoundProcessDialog();
      }
    });
    netUtil.TransferData_Get(ctx, url);
  }

  /**
   * Sends the same po_id and pay_type parameters as the WeChat path, to a different endpoint and
   * without a progress dialog.
   */
  void toAliPay() {
    Map<String, Object> map = new HashMap<>();
    map.put("po_id", so_id);
    map.put("pay_type", payType);
    NetUtil netUtil = new NetUtil();
    String url = netUtil.spellUrl(ctx, true, R.string.json_root, R.string.json_center_so_pay_ali, map);
    LogTM.L("soask", "json_center_so_pay_ali=" + url);
    netUtil.setCallBack(new INetCallBack() {
      @Override
      public void postExec(JsonModel model) {
        if (model.getResultCode() == 1000) {
          String payData = model.getData().toString();
          PayUtil pay = new PayUtil(ctx);
          // The returned data string is passed unchanged to PayUtil, which performs the payment.
          pay.pay(payData);
        } else {
          MessageShow(model.getError());
        }
      }

      @Override
      public void postError(JsonModel model) {
        MessageShow(model.getError());
      }
    });
    netUtil.TransferData_Get(ctx, url);
  }

  /**
   * MAIN delivers the event on the UI thread, so starting an activity and finishing this one is
   * allowed here.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void selectEvent(PaySecuessEvent event) {
    // The constant is placed first, so a missing flag extra gives false rather than a
    // NullPointerException. Only the exact value "noToOrder" keeps the user on this screen.
    if (!"noToOrder".equals(getIntent().getStringExtra("flag"))) {
      startActivity(new Intent(ctx, OrderActivity.class));
      finish();
    }
  }
}
