/*
 * Sales home screen. It lays out under a transparent status bar, loads an income summary into four
 * text views, and opens the related sales screens from tapped rows and buttons. The summary
 * request shows a round progress dialog until either callback runs.
 */
package ren.activity.sales;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import app.bian.ninety.center.R;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import ren.app.KAc;
import ren.common.LogTM;
import ren.common.NetUtil;
import ren.icallBack.INetCallBack;
import ren.model.JsonModel;

public class SalesMainAc extends KAc {
    @BindView(R.id.txt_price)TextView txt_price;
    @BindView(R.id.txt_incomeAll)TextView txt_incomeAll;
    @BindView(R.id.txt_incomeMonth)TextView txt_incomeMonth;
    @BindView(R.id.txt_incomeDay)TextView txt_incomeDay;

    /**
     * 初始化基本配置
     */
    @Override
    protected void initBase() {
        // On Lollipop and later the content is drawn behind a transparent status bar. These flags
        // are set before setContentView.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN|View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            this.getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        setContentView(R.layout.ac_sale_main);
        ctx = this;
        ButterKnife.bind(this);
    }
    @Override
    protected void initHead() {
    }
    @Override
    protected void initView(Bundle savedInstanceState) {
    }
    @Override
    protected void initListener() {
    }
    @Override
    protected void initEvent() {

    }

    /**
     * 初始化数据
     */
    @Override
    protected void initData() {
        // Summary figures are fetched once, when the screen is set up.
        doLoadIncomeSummary();
    }


    /** activityResult接收器 **/
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogTM.I("soask","有点数据返回:"+resultCode);
    }

    @OnClick(R.id.btn_back)void btn_back(){
        finish();
    }
    /** 读取收益概要**/
    void doLoadIncomeSummary() {
        HashMap<String, Object> map = new HashMap<>();//参数Maps
        NetUtil nu = new NetUtil();//网络加载监听器
        String url = nu.spellUrl(ctx, true, R.string.json_root, R.string.json_sale_income_summary, map);
        LogTM.L("soask", "json_sale_income_summary=" + url);

        // The progress dialog is shown before the request and dismissed in both the success and
        // error callbacks.
        showRoundProcessDialog(ctx);
        nu.setCallBack(new INetCallBack() {
            @Override
            public void postExec(JsonModel jsonModel) {
                dismissRoundProcessDialog();
                if (jsonModel.getResultCode() == 1000) {
                    Log.e("json_sale",jsonModel.getData().toString());
                    try {
                        // The data is read as a JSON object holding the string keys "leave",
                        // "all", "month" and "day". getString throws on a missing key, so views
                        // set before it keep their new text and the rest keep their old text. For
                        // example, without "month", the price and all-time figures update but the
                        // month and day figures do not.
                        JSONObject object = new JSONObject(jsonModel.getData().toString());
                        txt_price.setText(object.getString("leave"));
                        txt_incomeAll.setText(object.getString("all"));
                        txt_incomeMonth.setText(object.getString("month"));
                        txt_incomeDay.setText(object.getString("day"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    MessageShow(jsonModel.getError());
                    dismissRoundProcessDialog();
                }
            }

            @Override
            public void postError(JsonModel jsonModel) {
                MessageShow(jsonModel.getError());
                dismissRoundProcessDialog();
            }
        });

        nu.TransferData_Get(ctx, url);
    }

    /**
     * rl_01 to rl_04 each open one screen: users, the income list, the withdrawal list, and bank
     * card binding.
     */
    @OnClick(R.id.rl_01)
    public void goSalesUser() {
        startActivity(new Intent(ctx,SalesUserListAc.class));
    }

    @OnClick(R.id.rl_02)
    public void goSalesIncomeAll() {
        startActivity(new Intent(ctx,SalesIncomeListAc.class));
    }

    @OnClick(R.id.rl_03)
    public void goSalesWithdrawal() {
        startActivity(new Intent(ctx,SalesWithdrawalListAc.class));
    }

    @OnClick(R.id.rl_04)
    public void goCardNew() {
        startActivity(new Intent(ctx,SalesCardNewAc.class));
    }

    /**
     * This button opens the new-withdrawal screen, while rl_03 opens the withdrawal list.
     */
    @OnClick(R.id.btnWithdrawal)
    public void goSalesWithdrawal2() {
        startActivity(new Intent(ctx,SalesWithdrawalNewAc.class));
    }

}
