/*
 * Shows one company news item whose id comes from the launching Intent's long extra "id".
 * doLoadHotTitle turns that id into a GET URL with NetUtil. Its callback fills the bound image,
 * title and date views and loads the item's HTML content into the WebView. The views are bound by
 * ButterKnife in initBase, so binding must happen before the response is handled. initData also
 * makes the status bar transparent before it starts the request.
 */
package ren.activity.center.enterprise;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import app.bian.ninety.center.R;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import java.util.HashMap;
import java.util.Map;

import ren.app.KAc;
import ren.common.GsonUtil;
import ren.common.LogTM;
import ren.common.NetUtil;
import ren.common.StringUtils;
import ren.icallBack.INetCallBack;
import ren.model.HomeDynamic;
import ren.model.JsonModel;

/** 热点详情 */
public class CompanyDetailActivity extends KAc {

    /**
     * Null until ButterKnife.bind in initBase runs; the network callback writes into this and the
     * other three bound views.
     */
    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.txt_title)
    TextView txt_title;
    @BindView(R.id.txt_time)
    TextView txt_time;
    @BindView(R.id.mWebView)
    WebView mWebView;

    @Override
    protected void initBase() {
        setContentView(R.layout.acty_hot_title_detail);
        ctx = this;
        ButterKnife.bind(this);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {
        //Android 5.0以上,设置状态栏背景
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            // LAYOUT_FULLSCREEN lets the layout draw under the status bar. LIGHT_STATUS_BAR, which
            // asks for dark status icons, only has an effect from API 23, although this block runs
            // from API 21.
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }

        doLoadHotTitle();
    }

    @Override
    protected void initListener() {


    }

    @Override
    protected void initEvent() {
    }

    @Override
    protected void initHead() {
        showHeadLeft(null, R.mipmap.ic_goods_back, null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    void doLoadHotTitle() {

        Map<String, Object> params = new HashMap<>();
        // If the extra is missing, -1 is sent as the id instead of the request being skipped.
        params.put("id", getIntent().getLongExtra("id", -1L));

        NetUtil mNetUtil = new NetUtil();
        String url = mNetUtil.spellUrl(ctx,true,R.string.json_root,R.string.json_home_company_list_detail, params);

        LogTM.L("soask","json_home_company_list_detail="+url);

        mNetUtil.setCallBack(new INetCallBack() {

            @Override
            public void postExec(JsonModel rm) {
                // 1000为正确返回
                if (rm.getResultCode()==1000) {

                    // 数据是使用Json格式
                    if (!StringUtils.isEmpty(rm.getData().toString())) {
                        HomeDynamic mModel = new GsonUtil<HomeDynamic>(HomeDynamic.class).analyzeObject(rm
                                .getData().toString());

                        // Loading through the application context ties the Glide request to the
                        // application's lifecycle, not to this Activity's.
                        Glide.with(ctx.getApplicationContext()).load(mModel.getImg()).into(img);

                        txt_title .setText(mModel.getTitle());
                        txt_time.setText(mModel.getDate());
                        String content = mModel.getContent();

                        WebSettings mWebSettings = mWebView.getSettings();
                        // JavaScript is turned on before the content loads, so scripts inside the
                        // item's HTML can run.
                        mWebSettings.setJavaScriptEnabled(true);
                        //适配webview
                        content = content.replaceAll("<img","<img width=\"100%\"");
                        // With a null base URL, relative paths inside the content have nothing to
                        // resolve against.
                        mWebView.loadDataWithBaseURL(null,content,"text/html", "utf-8", null);
                    }
                } else {
                    MessageShow(rm.getError()); // 错误消息提示
                }
            }

            @Override
            public void postError(JsonModel rm) {
                MessageShow(rm.getError());
                // Only the error path dismisses the round progress dialog.
                dismissRoundProcessDialog();
            }
        });

        mNetUtil.TransferData_Get(ctx, url);
    }
}
