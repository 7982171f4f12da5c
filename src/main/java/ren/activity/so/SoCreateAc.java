/*
 * Builds the order-confirmation screen from the cart lines held in KApp.selectShoppingCart, fills
 * the receiver block, and submits the order. initData turns each selected cart line into a
 * CenterSoItem for the grid and sums price times quantity into both total labels. It also starts
 * getData for the default contact details and doLoadInfoData for the express options. An address
 * pick arrives as a SoAddressSelectEvent and an express choice comes from a bottom wheel; both are
 * stored in fields that doCreate reads. A successful create empties the shared cart, posts refresh
 * events and passes the new order id and total to SoPayAc.
 */
package ren.activity.so;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.bian.ninety.center.R;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import ren.activity.center.AddressListAc;
import ren.adapter.CenterSoItemDetailAdapter;
import ren.app.KAc;
import ren.app.KApp;
import ren.common.GsonUtil;
import ren.common.LogTM;
import ren.common.NetUtil;
import ren.common.StringUtils;
import ren.common.WheelUtil;
import ren.event.IndexRedChangedEvent;
import ren.event.PaySecuessEvent;
import ren.event.ShoppingCartLoadEvent;
import ren.event.SoAddressSelectEvent;
import ren.icallBack.INetCallBack;
import ren.model.CenterAddress;
import ren.model.CenterSoItem;
import ren.model.JsonModel;
import ren.model.Logistics;
import ren.model.ShoppingCart;
import ren.model.StoreCenterBean;
import ren.view.MyGridView;

public class SoCreateAc extends KAc {

    @BindView(R.id.txt_name)
    TextView txt_name;
    @BindView(R.id.txt_mobile)
    TextView txt_mobile;
    @BindView(R.id.txt_address)
    TextView txt_address;
    @BindView(R.id.rl_base1)
    RelativeLayout rl_base1;
    @BindView(R.id.rl_base2)
    RelativeLayout rl_base2;
    @BindView(R.id.txtTotalPrice)
    TextView txtTotalPrice;
    @BindView(R.id.txt_goods_total)
    TextView txt_goods_total;
    @BindView(R.id.txt_express1)
    TextView txt_express1;
    @BindView(R.id.txt_express2)
    TextView txt_express2;
    /**
     * Grid of order lines, looked up by hand in initView rather than through the binding class.
     */
    private MyGridView mList;
    /**
     * Rebuilt from KApp.selectShoppingCart each time initData runs and used only to feed the
     * adapter.
     */
    private List<CenterSoItem> mDatas;
    private CenterSoItemDetailAdapter mAdapter;

    /**
     * Express options from the last successful express-list response; positions match
     * mFilterListInfo, so a wheel position picks the same entry in both lists.
     */
    private List<Logistics> mInfos;
    /**
     * Set in initView; the listeners in initListener need these already looked up, or they would
     * be attached to null.
     */
    LinearLayout ll_address;
    TextView txt_ok;

    /**
     * Handled on the main thread, so finish() runs on the UI thread when a PaySecuessEvent is
     * posted while this screen is still registered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void selectEvent(PaySecuessEvent event) {
        finish();
    }


    @Override
    protected void initBase() {
        setContentView(R.layout.ac_so_create);
        ctx = this;
        // The layout must be set before ButterKnife.bind so the @BindView ids resolve; registering
        // with EventBus is what lets the @Subscribe methods below receive events, and it is paired
        // with unregister in onDestroy.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mList = findViewById(R.id.mList);
        ll_address = findViewById(R.id.ll_address);
        txt_ok = findViewById(R.id.txt_ok);
    }

    @Override
    protected void initListener() {
        txt_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doCreate();
            }
        });
        ll_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ctx, AddressListAc.class));
            }
        });
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initHead() {

    }

    @Override
    protected void initData() {
        showHeadCenter("订单确认", null);
        showHeadLeft(null, R.mipmap.ic_back, null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // getData fills the receiver text views and doLoadInfoData sets express_id; if the express
        // list has not returned before the user confirms, doCreate still sends -1.
        getData();
        doLoadInfoData();


        mDatas = new ArrayList<>();
        double total = 0;
        // One CenterSoItem per selected cart line, kept in cart order, so the grid shows the lines
        // in the same order as the cart.
        for (int i = 0; i < KApp.selectShoppingCart.size(); i++) {
            ShoppingCart sc = KApp.selectShoppingCart.get(i);
            CenterSoItem mso = new CenterSoItem();
            mso.setProductName(sc.getName());
            mso.setProductId(sc.getProduct_id());
            mso.setPurchasePrice(sc.getPurchase_price());
            mso.setModel(sc.getModel());
            mso.setNumber(sc.getNumber());
            mso.setType(sc.getType());
            mso.setProductPhoto(sc.getImg());
            mDatas.add(mso);
            // The purchase price is held as text and must parse as a double; e.g. price "12.50"
            // with number 3 adds 37.5 to total.
            total += Double.valueOf(mso.getPurchasePrice()) * mso.getNumber();
        }
        // Both labels show two decimals, e.g. 37.5 → "￥37.50". doCreate later parses
        // txt_goods_total back, so this text format feeds the amount sent to SoPayAc.
        txtTotalPrice.setText("￥" + String.format("%.2f", total));
        txt_goods_total.setText("￥" + String.format("%.2f", total));

        mAdapter = new CenterSoItemDetailAdapter(ctx, mDatas);
        mList.setAdapter(mAdapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initBase so the bus drops its reference to this activity
        // once it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only logs the result code; the chosen address comes through the SoAddressSelectEvent
        // subscriber below instead.
        LogTM.I("soask", "有点数据返回:" + resultCode);
    }
    /**
     * Null until an address is chosen; doCreate adds address_id only when it is set.
     */
    CenterAddress centerAddress;
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void selectEvent(SoAddressSelectEvent event) {
         // Hides rl_base1 and shows rl_base2, whose text views take the chosen contact.
         rl_base1.setVisibility(View.GONE);
         rl_base2.setVisibility(View.VISIBLE);
        centerAddress=event.getCenterAddress();

        txt_name.setText(centerAddress.getContacts_name());
        txt_mobile.setText(centerAddress.getContacts_phone());
        // The parts are joined with no separator, so province, city, area and detail run together
        // in one string.
        txt_address.setText(centerAddress.getProvince()+ centerAddress.getCity()+
        centerAddress.getArea()+ centerAddress.getDetail());
    }


    /**
     * Express option names, in the same order as mInfos; it starts as an empty list so
     * filteShipping has a list to show before the response arrives.
     */
    ArrayList<String> mFilterListInfo = new ArrayList<String>();
    void doLoadInfoData() {
        Map<String, Object> params = new HashMap<String, Object>();

        NetUtil u_dict = new NetUtil();
        // No query parameters are added; spellUrl builds the express-list URL from the two string
        // resources.
        String json_url = u_dict.spellUrl(ctx, true, R.string.json_root, R.string.json_express_list, params);
        LogTM.L("soask", "json_express_list=" + json_url);
        u_dict.setCallBack(new INetCallBack() {
            @Override
            public void postExec(JsonModel result) {
                // 1000 is the success code every callback on these screens checks.
                if (result.getResultCode() == 1000) {
                    List<Logistics> mInfo = null;
                    if (!StringUtils.isEmpty(result.getData().toString())) {
                        GsonUtil<Logistics> u = new GsonUtil<Logistics>(Logistics.class);
                        mInfo = u.analyzeObjects(result.getData().toString());
                    }
                    mInfos = mInfo;
                    // Replaced rather than appended to, so a repeated load does not duplicate
                    // names.
                    mFilterListInfo = new ArrayList<String>();
                    for (int i = 0; i < mInfo.size(); i++) {
                        mFilterListInfo.add(mInfo.get(i).getName());
                    }

                    // Defaults the express choice to the first option, so doCreate sends a real id
                    // even if the wheel is never opened; the express labels are not changed here.
                    express_id =mInfos.get(0).getId();
                } else {
                    MessageShow(result.getError());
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

    @OnClick(R.id.rl_express)
    void filteShipping() {
        // Index of the current label text in the names list, passed to the wheel as its starting
        // position; it is -1 when the label matches no option.
        final int index = mFilterListInfo.indexOf(txt_express1.getText());
        WheelUtil.alertBottomWheelOption(ctx, R.style.Dialog_Bottom_Up, mFilterListInfo, index, new WheelUtil.OnWheelViewClick() {
            @Override
            public void onClick(View view, int postion) {
                // The wheel position indexes mInfos directly, which works because mFilterListInfo
                // was built from the same list in the same order.
                txt_express1.setText(mInfos.get(postion).getName());
                txt_express2.setText(mInfos.get(postion).getNote());

                express_id=mInfos.get(postion).getId();
            }
        });
    }
    /**
     * Sends product_id, number and type of each selected line, with the picked address (if any)
     * and express option. Only result code 1000 counts as success.
     */
    void doCreate() {
        Map<String, Object> params = new HashMap<String, Object>();
        List<HashMap<String, Object>> goods = new ArrayList<HashMap<String, Object>>();
        // Reads the shared cart again rather than mDatas; the cast below is needed because goods
        // is typed to HashMap while good is declared as Map.
        for (int i = 0; i < KApp.selectShoppingCart.size(); i++) {
            Map<String, Object> good = new HashMap<String, Object>();
            good.put("product_id", KApp.selectShoppingCart.get(i).getProduct_id());
            good.put("number", KApp.selectShoppingCart.get(i).getNumber());
            good.put("type", KApp.selectShoppingCart.get(i).getType());
            goods.add((HashMap<String, Object>) good);
        }
        params.put("goods", goods);
        if (centerAddress != null)
            params.put("address_id", centerAddress.getId());
        // Still -1 when the express list has not yet loaded and no wheel choice has been made.
        params.put("express_id", express_id);

        NetUtil u_dict = new NetUtil();
        String json_url = u_dict.spellUrl(ctx, true, R.string.json_root, R.string.json_center_so_add, params);
        LogTM.L("soask", "json_center_so_add=" + json_url);
        u_dict.setCallBack(new INetCallBack() {
            @Override
            public void postExec(JsonModel result) {
                if (result.getResultCode() == 1000) {
                    // Replaces the shared cart with a new empty list before the two events tell
                    // other subscribers that cart and index state changed.
                    KApp.selectShoppingCart=new ArrayList<>();
                    EventBus.getDefault().post(new ShoppingCartLoadEvent());
                    EventBus.getDefault().post(new IndexRedChangedEvent());

                    Intent ot = new Intent(ctx, SoPayAc.class);
                    // On success the response data is the new order id as text, and parseLong
                    // throws if it is not numeric.
                    ot.putExtra("so_id",Long.valueOf(Long.parseLong(result.getData().toString())));
                    // Strips the currency sign from the label, e.g. "￥37.50" becomes "37.50",
                    // before StringUtils.getTwoDouble turns it into the amount extra.
                    ot.putExtra("total", StringUtils.getTwoDouble(txt_goods_total.getText().toString().replace("￥","")));
                    startActivity(ot);
                    // Finishing after SoPayAc starts means back navigation does not return to an
                    // order that was already submitted.
                    finish();

                } else {
                    MessageShow(result.getError());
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
    /**
     * -1 until the express list arrives or a wheel choice is made.
     */
    Long express_id=-1l;

    /**
     * Loads the account's contact details into the receiver text views, so they are filled before
     * any address is picked.
     */
    public void getData() {

        Map<String, Object> params = new HashMap<String, Object>();
        NetUtil u_dicts = new NetUtil();
        String json_url = u_dicts.spellUrl(ctx, true, R.string.json_root, R.string.json_center_detail, params);
        LogTM.L("soask", "json_center_detail=" + json_url);
        u_dicts.setCallBack(new INetCallBack() {
            @Override
            public void postExec(JsonModel result) {

                // The JsonModel is serialized back to JSON and parsed again as StoreCenterBean to
                // reach its nested data and nameValuePairs fields.
                final String json = new Gson().toJson(result);

                Log.e("json_sale_income_list", json);

                StoreCenterBean storeCenter = new Gson().fromJson(json, StoreCenterBean.class);
                if (storeCenter.getResultCode() == 1000) {

                    // If either nested level is null, the receiver text views keep their layout
                    // text.
                    if(storeCenter.getData()!=null)
                    {
                        StoreCenterBean.DataBean.PairsBean  pairs=storeCenter.getData().getNameValuePairs();
                        if(pairs!=null)
                        {
                            txt_name.setText(pairs.getName());
                            txt_mobile.setText(pairs.getMobile());
                            txt_address.setText(pairs.getAddress_detail());
                        }

                    }



                } else {
                    MessageShow(result.getError());
                }
            }

            @Override
            public void postError(JsonModel result) {
                MessageShow(result.getError());
                dismissRoundProcessDialog();
            }
        });
        u_dicts.TransferData_Get(ctx, json_url);

    }
}
