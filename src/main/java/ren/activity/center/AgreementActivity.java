/*
 * Shows the service agreement as HTML. initData sends one request with an empty parameter map. On
 * result code 1000 the callback reads the content field of the returned data and loads it into the
 * web view; other codes and request failures show the error message instead.
 */
package ren.activity.center;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import app.bian.ninety.center.R;

import butterknife.BindView;

import com.githang.statusbar.StatusBarCompat;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import ren.app.KAc;
import ren.common.LogTM;
import ren.common.NetUtil;
import ren.icallBack.INetCallBack;
import ren.model.JsonModel;

public class AgreementActivity extends KAc {

	@Override
	protected void initBase() {
		setContentView(R.layout.ac_center_aboutme);
		this.ctx = this;
	}

	@Override
	protected void initListener() {}

	@Override
	protected void initEvent() {}

	@Override
	protected void initView(Bundle savedInstanceState) {
		// Looked up directly here; the callback later loads the HTML into this view.
		webview = (WebView) findViewById(R.id.webview);
	}

	@BindView(R.id.webview)
	WebView webview;

	@Override
	protected void initData() {
		doLoadData();
	}


	@Override
	protected void initHead() {
		showHeadCenter("服务协议", null);
		showHeadLeft(null, R.mipmap.ic_back, null, new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		StatusBarCompat.setStatusBarColor(AgreementActivity.this,
				this.getColor(R.color.titleDeepBG));
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		LogTM.I("soask", "有点数据返回:" + resultCode);
	}

	void doLoadData() {
		HashMap<String, Object> maps = new HashMap<String, Object>();
		NetUtil httpUtils = new NetUtil();
		String url = httpUtils.spellUrl(ctx, false, R.string.json_root,
				R.string.json_user_service_agree, maps);
		LogTM.L("soask", "json_user_service_agree=" + url);
		httpUtils.setCallBack(new INetCallBack() {
			@Override
			public void postExec(JsonModel result) {
				if (result.getResultCode() == 1000) {
					// Starts empty, so a JSON parse failure still loads an empty page instead of
					// leaving content null for replaceAll.
					String content = "";
					try {
						content = new JSONObject(result.getData().toString())
								.getString("content");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					webview.getSettings().setJavaScriptEnabled(true);
					// Adds a 100% width to every image tag, so a tag such as <img src="a.png">
					// becomes <img width="100%" src="a.png"> and fills the page width.
					content = content.replaceAll("<img", "<img width=\"100%\"");
					// A null base URL with text/html and utf-8 renders the string itself rather
					// than fetching a page.
					webview.loadDataWithBaseURL(null, content, "text/html",
							"utf-8", null);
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
		httpUtils.TransferData_Get(ctx, url);
	}
}
