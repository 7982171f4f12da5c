/*
 * Builds the merchant-center tab: a four-column grid of twelve shortcut tiles, a share button and
 * three summary figures for the current month. The tiles are driven by the parallel arrays names
 * and Rids plus a list of empty placeholder strings whose length only sets the item count. A
 * click's position picks the target screen in a switch, and position 7 dials a fixed number
 * instead of opening a screen. trade runs on every onResume, so the figures reload each time the
 * tab comes back, while share runs only from the share button; each makes a GET request and
 * handles the reply in an INetCallBack.
 */
package ren.activity.root;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.bian.ninety.center.R;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanOnItemListener;
import com.canyinghao.canadapter.CanRVAdapter;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import ren.activity.center.FavoriteAc;
import ren.activity.center.FundAc;
import ren.activity.center.MessageAc;
import ren.activity.center.SettingAc;
import ren.activity.center.StoreInfoActivity;
import ren.activity.center.TradeAllAc;
import ren.activity.center.inventory.InventoryActivity;
import ren.activity.center.market.MarketActivity;
import ren.activity.center.order.OrderActivity;
import ren.activity.center.sale.SaleCenterActivity;
import ren.activity.product.AreaProductListSimpleAc;
import ren.app.KFm;
import ren.common.DialogHelper;
import ren.common.GsonUtil;
import ren.common.LogTM;
import ren.common.NetUtil;
import ren.common.StringUtils;
import ren.common.share.ShareUtil;
import ren.icallBack.INetCallBack;
import ren.model.JsonModel;
import ren.model.TradeAll;

/**
 * 功能介绍：商家中心
 */
public class MainTab_4_New extends KFm {
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fm_main_tab_4_new, null);
        ctx = getActivity();
        // initView uses mRecyclerView, which is only assigned by this bind call, so binding comes
        // before initBase.
        ButterKnife.bind(this, view);
        initBase();
        return view;
    }

    @OnClick(R.id.btn_share)
    void btn_share(){
        share();
    }
    /**
     * Asks the server for share content. url, img, title and content must all be present, because
     * getString throws JSONException for a missing key, and the catch then shows no share dialog.
     */
    void share(){
        HashMap<String, Object> mapParams = new HashMap<>();
        NetUtil net = new NetUtil();
        String url = net.spellUrl(ctx, true, R.string.json_root, R.string.json_share_market, mapParams);
        LogTM.L("soask", "json_share_market=" + url);

        showRoundProcessDialog(ctx);
        net.setCallBack(new INetCallBack() {
            @Override
            public void postExec(JsonModel jsm) {
                dismissRoundProcessDialog();
                if (jsm.getResultCode().intValue() == 1000) {
                    try {
                        JSONObject jsonObject = new JSONObject(jsm.getData().toString());
                        String share_url = jsonObject.getString("url");
                        String imgurl = jsonObject.getString("img");
                        String title = jsonObject.getString("title");
                        String content = jsonObject.getString("content");

                        ShareUtil su = new ShareUtil(ctx);
                        // The same img value and the same content value each fill two argument
                        // slots of createCustomDialog.
                        su.createCustomDialog(R.style.Dialog_Bottom_Up,share_url,title,content,imgurl,imgurl,content);
                    } catch (JSONException ex) {
                        ex.printStackTrace();
                    }
                } else {
                    MessageShow(jsm.getError());
                    dismissRoundProcessDialog();
                }
            }

            @Override
            public void postError(JsonModel jsm) {
                MessageShow(jsm.getError());
                dismissRoundProcessDialog();
            }
        });
        net.TransferData_Get(ctx, url);
    }

    @Override
    protected void initEvent() {
    }


    @BindView(R.id.txt_order_count)
    TextView txt_order_count;
    @BindView(R.id.txt_money)
    TextView txt_money;
    @BindView(R.id.txt_total)
    TextView txt_total;

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    private CanRVAdapter adapter;

    /**
     * names and Rids are parallel: position n shows names[n] with icon Rids[n], and the click
     * switch uses the same positions, so all three must change together. Both arrays hold twelve
     * entries.
     */
    private String names[] = {"采购订单", "库存管理","营销中心", "地方商品","商户订单", "交易总览","我的资金", "联系客服", "运营商信息", "我的收藏", "我的消息", "设置"};
    private int Rids[] = {R.mipmap.ic_user_click_1, R.mipmap.ic_user_click_2,
            R.mipmap.ic_user_click_3,R.mipmap.ic_user_click_4,R.mipmap.ic_user_click_5,R.mipmap.ic_user_click_6,
            R.mipmap.ic_user_click_7,R.mipmap.ic_user_click_8,R.mipmap.ic_user_click_9

        ,R.mipmap.ic_user_click_10,R.mipmap.ic_user_click_11,R.mipmap.ic_user_click_12};
    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {

        setRecyclerView();


    }

    public void setRecyclerView() {
        // Four columns over twelve tiles give three rows.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(ctx, 4);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        // The grid's own size does not change with its content, so RecyclerView can skip measuring
        // itself again when items change.
        mRecyclerView.setHasFixedSize(true);

        // The adapter's String items are never read; setView uses only the position.
        adapter = new CanRVAdapter<String>(mRecyclerView, R.layout.item_user) {
            @Override
            protected void setView(CanHolderHelper holder, int position, String item) {
                holder.setText(R.id.item_name, names[position]);
                Glide.with(ctx).load(Rids[position]).into(holder.getImageView(R.id.item_img));
            }

            @Override
            protected void setItemListener(CanHolderHelper holderHelper) {
            }
        };


        mRecyclerView.setAdapter(adapter);

        // Placeholder items: one empty string per name, so the item count equals names.length and
        // every position stays inside both arrays.
        List<String> list = new ArrayList<>();
        for (int i = 0; i < names.length; i++) {
            list.add("");
        }

        adapter.setList(list);

        adapter.setOnItemListener(new CanOnItemListener() {
            @Override
            public void onRVItemClick(ViewGroup parent, View view, int position) {
                super.onRVItemClick(parent, view, position);

                // The positions match the order of names, from 0 (采购订单) to 11 (设置); position 7
                // (联系客服) opens the dial confirmation instead of a screen.
                switch (position){
                    case 0:
                        startActivity(new Intent(ctx,OrderActivity.class));
                        break;
                    case 1:
                        startActivity(new Intent(ctx,InventoryActivity.class));
                        break;
                    case 2:
                        startActivity(new Intent(ctx,SaleCenterActivity.class));
                        break;
                    case 3:
                        startActivity(new Intent(ctx,AreaProductListSimpleAc.class));
                        break;
                    case 4:
                        startActivity(new Intent(ctx,MarketActivity.class));
                        break;
                    case 5:
                        startActivity(new Intent(ctx,TradeAllAc.class));
                        break;
                    case 6:
                        startActivity(new Intent(ctx,FundAc.class));
                        break;
                    case 7:
                        telClick();
                        break;
                    case 8:
                        startActivity(new Intent(ctx,StoreInfoActivity.class));
                        break;
                    case 9:
                        startActivity(new Intent(ctx, FavoriteAc.class));
                        break;
                    case 10:
                        startActivity(new Intent(ctx, MessageAc.class));
                        break;
                    case 11:
                        startActivity(new Intent(ctx, SettingAc.class));
                        break;
                }

            }
        });
    }

    /**
     * Shows a confirmation through DialogHelper.call with the spaced number as its text. The left
     * button only dismisses; the right button dismisses and then starts ACTION_CALL with the same
     * digits without spaces.
     */
    public void telClick() {

        DialogHelper.call(ctx, "400 765 4321", new DialogHelper.OnClick() {
            @Override
            public void onClickLeft(Dialog dialog) {
                if(dialog!=null){
                    dialog.dismiss();
                }
            }

            @Override
            public void onClickRight(Dialog dialog) {
                if(dialog!=null){
                    dialog.dismiss();
                }
                Intent intent = new Intent(Intent.ACTION_CALL);
                Uri data = Uri.parse("tel:4007654321");
                intent.setData(data);
                startActivity(intent);
            }
        });


    }

    @Override
    public void onResume() {
        // Runs trade after super, so the summary figures reload on every resume and not only on
        // first creation.
        super.onResume();
        trade();
    }

    public void trade() {

        // Calendar.MONTH is zero-based, hence the +1, and the month is padded to two digits: March
        // gives 2+1=3 and the string 03, while November gives 11 unchanged.
        Calendar instance = Calendar.getInstance();
        int year = instance.get(Calendar.YEAR);
        int month = instance.get(Calendar.MONTH) + 1;
        String monthText = String.valueOf(month);
        if (month < 10) {
            monthText = "0" + month;
        }


        // Year and padded month are sent as strings, so the request names the current month in the
        // device's default time zone.
        Map<String, Object> mapParams = new HashMap<>();
        mapParams.put("year", String.valueOf(year));
        mapParams.put("month", monthText);
        NetUtil net = new NetUtil();
        String url = net.spellUrl(ctx, true, R.string.json_root, R.string.json_user_info, mapParams);
        LogTM.L("soask", "json_user_info=" + url);

        net.setCallBack(new INetCallBack() {
            @Override
            public void postExec(JsonModel jsm) {
                // Logs the whole reply, serialized back to JSON with Gson, under the tag
                // json_user_info.
                Log.e("json_user_info", new Gson().toJson(jsm));
                if (jsm.getResultCode().intValue() == 1000) {
                    // On a 1000 result code the data string is parsed into TradeAll, and the three
                    // text views are filled from its total, so_number and so_total.
                    GsonUtil<TradeAll> rootGsonUtil = new GsonUtil<>(TradeAll.class);
                    TradeAll tradeAll = rootGsonUtil.analyzeObject(jsm.getData().toString());


                    // Both money figures get a ￥ prefix and go through StringUtils.getTwoDouble;
                    // the order count is set without a prefix.
                    txt_total.setText("￥" + StringUtils.getTwoDouble(tradeAll.getTotal()));

                    txt_order_count.setText(tradeAll.getSo_number());

                    txt_money.setText("￥" + StringUtils.getTwoDouble(tradeAll.getSo_total()));

                } else {
                    MessageShow(jsm.getError());
                }
            }

            @Override
            public void postError(JsonModel jsm) {
                MessageShow(jsm.getError());
                dismissRoundProcessDialog();
            }
        });
        net.TransferData_Get(ctx, url);

    }

    @Override
    protected void initListener() {

    }

}
