/*
 * Shows an about page. On data load it requests an HTML fragment from the server and renders it in
 * a WebView, or shows the server's error message on failure. The head bar gets a title and a back
 * arrow that finishes the activity, and the status bar is tinted.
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

import ren.app.KAc;
import ren.common.LogTM;
import ren.common.NetUtil;
import ren.icallBack.INetCallBack;
import ren.model.JsonModel;

public class AboutMeAc extends KAc {
    @BindView(R.id.webview)
    WebView webview;

    @Override
    protected void initBase() {
        setContentView(R.layout.ac_center_aboutme);
        ctx = this;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The field is filled here with findViewById. It only finds the view once initBase has set
        // the layout, so that hook has to run first.
        webview = findViewById(R.id.webview);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        doLoadData();
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initHead() {
        showHeadCenter("关于我们", null);
        showHeadLeft(null, R.mipmap.ic_back, null, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        StatusBarCompat.setStatusBarColor(this, getColor(R.color.titleDeepBG));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogTM.I("soask", "有点数据返回:" + resultCode);
    }

    void doLoadData() {
        Long id = getIntent().getLongExtra("id", -1);
        HashMap<String, Object> map = new HashMap<>();
        NetUtil net = new NetUtil();
        // spellUrl builds the request url from the two string resources and an empty parameter
        // map.
        String url = net.spellUrl(ctx, true, R.string.json_root, R.string.json_center_aboutme, map);
        LogTM.L("soask", "json_message_detail=" + url);
        net.setCallBack(new INetCallBack() {
            @Override
            public void postExec(JsonModel jsonModel) {
                // A result code of 1000 counts as success. Any other code shows the server's error
                // text instead.
                if (jsonModel.getResultCode() == 1000) {
                    String html = jsonModel.getData().toString();
                    webview.getSettings().setJavaScriptEnabled(true);
                    // replaceAll takes a regex, and "<img" has no special characters, so each tag
                    // opening gains a width attribute. For example, <img src="a.png"> becomes <img
                    // width="100%" src="a.png">, which makes images fit the WebView width.
                    html = html.replaceAll("<img", "<img width=\"100%\"");
                    // With a null base URL the page loads as about:blank, so relative links in the
                    // HTML do not resolve against the server. The text is rendered as UTF-8 HTML.
                    webview.loadDataWithBaseURL(null, html,
                            "text/html", "utf-8", null);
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
        net.TransferData_Get(ctx, url);
    }
}
