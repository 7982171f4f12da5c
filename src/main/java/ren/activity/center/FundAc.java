/*
 * Shows the user's fund summary. After the layout is set and views are bound, initData makes the
 * status bar transparent over a full-screen layout and calls fund. fund fetches the balance
 * endpoint and writes four figures into the bound text views. The back, withdraw and detail
 * buttons close the screen or open the withdrawal form and the withdrawal list. The text views
 * exist only after ButterKnife.bind, so fund's callback depends on initBase having run first.
 */
package ren.activity.center;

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

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import ren.activity.sales.SalesWithdrawalListAc;
import ren.activity.sales.SalesWithdrawalNewAc;
import ren.app.KAc;
import ren.common.GsonUtil;
import ren.common.LogTM;
import ren.common.NetUtil;
import ren.common.StringUtils;
import ren.icallBack.INetCallBack;
import ren.model.FundInfo;
import ren.model.JsonModel;

public class FundAc extends KAc {

    @BindView(R.id.txt_balance)
    TextView txt_balance;
    @BindView(R.id.txt_month_income)
    TextView txt_month_income;
    @BindView(R.id.txt_total_income)
    TextView txt_total_income;
    @BindView(R.id.txt_total_count)
    TextView txt_total_count;
    @Override
    protected void initBase() {
        setContentView(R.layout.acty_fund);

        // ctx is assigned before binding because the click handlers and fund build their intents
        // and requests from it.
        ctx = this;
        ButterKnife.bind(this);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // LAYOUT_STABLE combined with LAYOUT_FULLSCREEN lets content draw behind the status
            // bar, and the transparent colour set next lets it show through. This runs only on API
            // 21 and above, where setStatusBarColor exists.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        fund();
    }

    @Override
    protected void initHead() {

    }

    @Override
    protected void initEvent() {

    }

    @OnClick(R.id.btn_back)
    void btn_back(){
        finish();
    }

    @OnClick(R.id.btn_withdraw)
    void btn_withdraw(){
        startActivity(new Intent(ctx, SalesWithdrawalNewAc.class));
    }

    @OnClick(R.id.btn_detail)
    void btn_detail(){
        startActivity(new Intent(ctx, SalesWithdrawalListAc.class));
    }

    public void fund() {
        // The balance request takes no parameters, so the map stays empty and spellUrl builds the
        // URL from the two string resources alone.
        Map<String, Object> map = new HashMap<>();

        NetUtil netUtil = new NetUtil();
        String newUrl = netUtil.spellUrl(ctx, true, R.string.json_root, R.string.json_user_balance, map);
        LogTM.L("soask", "json_user_balance=" + newUrl);
        netUtil.setCallBack(new INetCallBack() {
            @Override
            public void postExec(JsonModel jm) {
                Log.e("json_user_balance", new Gson().toJson(jm));
                // A result code of 1000 counts as success. Any other code shows the server's error
                // through MessageShow and leaves all four views unchanged.
                if(jm.getResultCode() == 1000){
                    GsonUtil gsonUtil = new GsonUtil(FundInfo.class);
                    FundInfo result = (FundInfo) gsonUtil.analyzeObject(jm.getData().toString());
                    // The three money figures go through StringUtils.getTwoDouble before display,
                    // while the sales count is set as returned.
                    txt_balance.setText(StringUtils.getTwoDouble(result.getBalance()));
                    txt_month_income.setText(StringUtils.getTwoDouble(result.getIncome()));
                    txt_total_income.setText(StringUtils.getTwoDouble(result.getPay()));
                    txt_total_count.setText(result.getTotal_sales());
                }
                else MessageShow(jm.getError());
            }

            @Override
            public void postError(JsonModel jm) {
                MessageShow(jm.getError());
                dismissRoundProcessDialog();
            }
        });
        netUtil.TransferData_Get(ctx, newUrl);
    }
}
