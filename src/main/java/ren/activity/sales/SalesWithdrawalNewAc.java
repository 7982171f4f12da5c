/*
 * Screen for requesting a withdrawal. On start it fetches the user's available balance and shows
 * it, and the confirm button sends the entered amount. ButterKnife.bind in initBase fills extMoney
 * and txtBalance, so binding has to happen before either view is read or written. On a successful
 * request it posts SalesChangedEvent so a listening withdrawal list reloads from page 1, then
 * closes.
 */
package ren.activity.sales;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.bian.ninety.center.R;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import ren.app.KAc;
import ren.common.GsonUtil;
import ren.common.LogTM;
import ren.common.NetUtil;
import ren.common.StringUtils;
import ren.event.SalesChangedEvent;
import ren.icallBack.INetCallBack;
import ren.model.FundInfo;
import ren.model.JsonModel;

public class SalesWithdrawalNewAc extends KAc {
	@BindView(R.id.extMoney)        EditText extMoney;
	@BindView(R.id.txtBalance)      TextView txtBalance;

	@Override
	protected void initBase() {
		setContentView(R.layout.ac_sales_withdrawal_new);
		ctx = this;
		ButterKnife.bind(this);
	}

	@Override
	protected void initListener() {
	}

	@Override
	protected void initView(Bundle state) {
	}

	@Override
	protected void initEvent() {
	}

	@Override
	protected void initData() {
		doLoadBalance();
	}

	@Override
	protected void initHead() {
		showHeadCenter("提现申请",null);

		showHeadLeft(null, R.mipmap.ic_back, null, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		LogTM.I("soask", "有点数据返回:" + resultCode);
	}


	void doLoadBalance() {
		Map<String, Object> map = new HashMap<String, Object>();
		NetUtil nu=new NetUtil();
		String url = nu.spellUrl(ctx, true, R.string.json_root, R.string.json_user_balance, map);
		LogTM.L("soask", "json_user_balance=" + url);
		// The progress dialog covers the balance request and is dismissed in both the success and
		// the error callback.
		showRoundProcessDialog(ctx);
		nu.setCallBack(new INetCallBack() {
			@Override
			public void postExec(JsonModel jsonModel) {
				dismissRoundProcessDialog();
				Log.e("json_user_balance", new Gson().toJson(jsonModel));
				if (jsonModel.getResultCode() == 1000) {
					// The data part of the response is parsed as a single FundInfo object, and
					// only its available balance is displayed.
					FundInfo fundInfo=new GsonUtil<FundInfo>(FundInfo.class).analyzeObject(jsonModel.getData().toString());

					txtBalance.setText(StringUtils.getTwoDouble(fundInfo.getAvailable_balance()));
				} else {
					MessageShow(jsonModel.getError());
				}
				dismissRoundProcessDialog();

			}

			@Override
			public void postError(JsonModel jsonModel) {
				MessageShow(jsonModel.getError());
				dismissRoundProcessDialog();

			}

		});
		nu.TransferData_Get(ctx, url);
	}

	void doNew() {
		String money = extMoney.getText().toString().trim();
		// An empty or blank amount shows a prompt and returns before any request is built.
		if (StringUtils.isEmpty(money)) {

			MessageShow("请输入提现金额");
			return;
		}

		// The amount travels as an int under the key "money"; for example, input "200" produces
		// money=200 in the query built by spellUrl.
		int iMoney=Integer.parseInt(money);

		Map<String, Object> map = new HashMap<String, Object>();
		map.put("money", iMoney);
		NetUtil nu=new NetUtil();
		String url = nu.spellUrl(ctx, true, R.string.json_root, R.string.json_sale_withdrawal_add, map);
		LogTM.L("soask", "json_sale_withdrawal_add=" + url);
		nu.setCallBack(new INetCallBack() {
			@Override
			public void postExec(JsonModel jsonModel) {
				if (jsonModel.getResultCode() == 1000) {
					MessageShow("提交成功");
					// Posting before finish lets SalesWithdrawalListAc, if registered, reset to
					// page 1 and reload with the new record.
					EventBus.getDefault().post(new SalesChangedEvent());
					finish();
				} else {
					MessageShow(jsonModel.getError());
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
	 * ButterKnife routes taps on txt_ok here; the binding class calls doAdd through a debouncing
	 * listener.
	 */
	@OnClick(R.id.txt_ok)
	public void doAdd() {
		doNew();

	}
}
