/*
 * Shows four trade figures for one month: two counts and two money totals. initData requests the
 * current year and month. Tapping the date text opens a year-month picker, whose choice is written
 * back to the text and sent through trade. Each reply with result code 1000 is parsed as one
 * TradeAll and overwrites the four figures; other replies show the error and leave the previous
 * figures.
 */
package ren.activity.center;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import app.bian.ninety.center.R;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.google.gson.Gson;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import ren.app.KAc;
import ren.common.GsonUtil;
import ren.common.LogTM;
import ren.common.NetUtil;
import ren.common.StringUtils;
import ren.icallBack.INetCallBack;
import ren.model.JsonModel;
import ren.model.TradeAll;

public class TradeAllAc extends KAc {


    @BindView(R.id.txt_time)
    TextView txt_time;
    @BindView(R.id.tv_new_count)
    TextView tv_new_count;
    @BindView(R.id.tv_profit_total)
    TextView tv_profit_total;
    @BindView(R.id.tv_complete_count)
    TextView tv_complete_count;
    @BindView(R.id.tv_complete_total)
    TextView tv_complete_total;


    @OnClick(R.id.txt_time)
    void txt_time() {
        initTimePicker();
    }

    public void initTimePicker() {
        TimePickerBuilder builder = new TimePickerBuilder(ctx, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // The chosen date is formatted into txt_time and then split on "-", so year and
                // month are the first two parts of that text; the text must contain a "-" for
                // split[1] to exist.
                txt_time.setText(StringUtils.ConverToString(date));
                String[] split = txt_time.getText().toString().split("-");
                trade(split[0], split[1]);
            }
        });
        // The six flags select the year, month, day, hour, minute and second columns; only year
        // and month are shown.
        builder.setType(new boolean[]{true, true, false, false, false, false});
        // A new picker is built on every tap.
        TimePickerView mTimePicker = builder.build();
        mTimePicker.show();

    }

    @Override
    protected void initBase() {
        setContentView(R.layout.acty_trade_all);
        ctx = this;
        ButterKnife.bind(this);
    }

    @Override
    protected void initHead() {
        showHeadCenter("交易总览", null);
        showHeadLeft(null, R.mipmap.ic_back, null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        Calendar calendar = Calendar.getInstance();
        //获取当前所在的年份、月份
        int mYear = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so 1 is added: a raw value of 2 gives 3, which the step
        // below pads to "03".
        int mMonth = calendar.get(Calendar.MONTH) + 1;
        String month = mMonth + "";

        if (mMonth < 10) {
            month = "0" + month;
        }

        // The text is written as the year, a dash and the two-digit month, and the same strings
        // are sent to trade.
        txt_time.setText(mYear + "-" + month);
        trade(mYear + "", month);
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
     * Sends year and month as strings; the callback updates only the figure views, not txt_time.
     */
    public void trade(String year, String month) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("year", year);
        map.put("month", month);
        NetUtil netUtil = new NetUtil();
        String json_center_deal = netUtil.spellUrl(ctx, true, R.string.json_root, R.string.json_center_deal, map);
        LogTM.L("soask", "json_center_deal=" + json_center_deal);
        netUtil.setCallBack(new INetCallBack() {
            @Override
            public void postExec(JsonModel model) {

                // The serialized reply is only logged; the parsing below reads model directly.
                String json = new Gson().toJson(model);
                Log.e("json_center_deal", json);

                if (model.getResultCode() == 1000) {
                    // Data must be a single object, since the parsed result is read as one
                    // TradeAll.
                    TradeAll tradeAll = new GsonUtil<TradeAll>(TradeAll.class).analyzeObject(model.getData().toString());
                    tv_new_count.setText(tradeAll.getUser_number());
                    // Money totals get a "￥" prefix after getTwoDouble formats them; counts are
                    // set as returned.
                    tv_profit_total.setText("￥" + StringUtils.getTwoDouble(tradeAll.getTotal()));

                    tv_complete_count.setText(tradeAll.getSo_number());
                    tv_complete_total.setText("￥" + StringUtils.getTwoDouble(tradeAll.getSo_total()));
                } else {
                    MessageShow(model.getError());
                }
            }

            @Override
            public void postError(JsonModel model) {
                MessageShow(model.getError());
                // Only the error path closes the round progress dialog.
                dismissRoundProcessDialog();
            }
        });
        netUtil.TransferData_Get(ctx, json_center_deal);

    }

}
