/*
 * Shows a category's detail page as HTML in a WebView, with back and call buttons over a
 * transparent status bar. doLoadData reads the "ref_id" long extra put by CustomizedAc's category
 * grid, which defaults to -1 when absent, and sends it to the category detail endpoint. On success
 * it takes the "content" string from the returned JSON object and loads it inside a page sized for
 * the device.
 */
package ren.activity.product;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import app.bian.ninety.center.R;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import ren.app.KAc;
import ren.common.DialogHelper;
import ren.common.LogTM;
import ren.common.NetUtil;
import ren.icallBack.INetCallBack;
import ren.model.JsonModel;

/**
 * 定制分类详情
 */

public class CustomizedCategoryActivity extends KAc {

    /**
     * Assigned by ButterKnife.bind in initBase, and initView assigns it again from the same id.
     */
    @BindView(R.id.webview)
    WebView webview;

    @OnClick(R.id.btn_back)
    void btn_back() {
        finish();
    }

    @OnClick(R.id.btn_call)
    void btn_call() {
        // The left button only closes the dialog, while the right button closes it and places the
        // call.
        DialogHelper.call(ctx, "400 000 0000", new DialogHelper.OnClick() {

            @Override
            public void onClickLeft(Dialog dialog) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }

            @Override
            public void onClickRight(Dialog dialog) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                // ACTION_CALL dials directly, which Android allows only when the CALL_PHONE
                // permission is held.
                Intent intent = new Intent(Intent.ACTION_CALL);
                Uri data = Uri.parse("tel:" + "4000000000");
                intent.setData(data);
                startActivity(intent);
            }
        });

    }
    @Override
    protected void initBase() {
        // Uses the same layout as CustomizedBannerActivity. It must be set before bind, which
        // looks the ids up in the decor view.
        setContentView(R.layout.acty_customized_web);
        ButterKnife.bind(this);
        ctx = this;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        webview = (WebView) findViewById(R.id.webview);
    }

    @Override
    protected void initData() {
        // setStatusBarColor needs API 21. The layout flags draw content under the status bar, and
        // LIGHT_STATUS_BAR, which Android honours from API 23, turns the status bar icons dark.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decorView.setSystemUiVisibility(option);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        doLoadData();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initHead() {

    }

    @Override
    protected void initEvent() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only logs the result code and does nothing else with the returned data.
        LogTM.I("soask", "有点数据返回:" + resultCode);
    }

    /**
     * 获取定制分类详情
     */
    void doLoadData() {
        Intent intent = getIntent();
        // With no extra, getLongExtra gives -1, and that -1 is still sent as ref_id.
        Long  ref_id = intent.getLongExtra("ref_id", -1L);
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("ref_id", ref_id);
        NetUtil dataClient = new NetUtil();
        String url = dataClient.spellUrl(ctx, true, R.string.json_root, R.string.json_customized_category_detail, map);
        LogTM.L("soask", "json_customized_category_detail=" + url);
        dataClient.setCallBack(new INetCallBack() {
            @Override
            public void postExec(JsonModel netData) {
                if (netData.getResultCode() == 1000) {
                    // Stays empty if the data is not a JSON object or has no "content". In that
                    // case a blank page loads and no error is shown.
                    String content ="";
                    try {
                        JSONObject json = new JSONObject(netData.getData().toString());
                        content = json.getString("content") ;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    WebSettings mWebSettings = webview.getSettings();
                    // JavaScript is turned on so that scripts inside the returned content can run.
                    mWebSettings.setJavaScriptEnabled(true);

                    // The viewport meta fits the page to the device width and allows zoom from
                    // 0.5x to 2x. The CSS caps images and the body at 100% width and keeps each
                    // image's aspect ratio, so wide content does not scroll sideways.
                    webview.loadDataWithBaseURL(null, "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, minimum-scale=0.5, maximum-scale=2.0, user-scalable=yes\" /><style>img{max-width:100% !important;height:auto !important;}</style><style>body{max-width:100% !important;}</style></head><body>"+content+"</body></html>", "text/html", "UTF-8", null);
                } else {
                    MessageShow(netData.getError());
                }
            }

            @Override
            public void postError(JsonModel netData) {
                // Network failures show the error and dismiss the progress dialog.
                MessageShow(netData.getError());
                dismissRoundProcessDialog();
            }
        });
        dataClient.TransferData_Get(ctx, url);
    }

}
