/*
 * Shows the detail of a single banner entry, identified by the long "id" extra in the launching
 * intent. initData styles the status bar and then calls doLoad. doLoad sends one GET request. On
 * success it puts the entry's image into img with Glide and renders its HTML content in mWebView.
 * Any server error is shown as a message.
 */
package ren.activity.center.ad;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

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

/**
 * The img and mWebView fields are package-private, not private, because ButterKnife's binding
 * class assigns them directly. They stay null until ButterKnife.bind runs.
 */
public class AdDetailActivity extends KAc {
    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.mWebView)
    WebView mWebView;

    @Override
    protected void initBase() {
        setContentView(R.layout.acty_ad_detail);
        ctx = this;
        // Binding has to follow setContentView, because the lookup searches the window's view tree
        // for R.id.img and R.id.mWebView.
        ButterKnife.bind(this);
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            // The layout flags let the content draw behind the now transparent status bar. The
            // light-status-bar flag asks for dark status icons so they stay visible over light
            // content.
            int option = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        doLoad();
    }

    @Override
    protected void initHead() {
        showHeadLeft(null, R.mipmap.ic_back, null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
    }

    @Override
    protected void initListener() {
    }

    void doLoad(){

        Map<String, Object> map = new HashMap<>();
        // If the intent has no "id" extra, -1 is sent as ref_id.
        map.put("ref_id", getIntent().getLongExtra("id", -1));
        NetUtil netUtil = new NetUtil();
        String url = netUtil.spellUrl(ctx, true, R.string.json_root, R.string.json_home_banner_list_detail, map);
        LogTM.L("soask", "json_home_banner_list_detail=" + url);
        netUtil.setCallBack(new INetCallBack() {
            @Override
            public void postExec(JsonModel jsonModel) {
                // Only a result code of 1000 counts as success. Any other code shows the returned
                // error text and leaves the views empty.
                if (jsonModel.getResultCode().intValue() == 1000) {
                    // When the data is empty the method returns without rendering, so the image
                    // and page stay blank.
                    if (!StringUtils.isEmpty(jsonModel.getData().toString())) {
                        GsonUtil<HomeDynamic> gsonUtil = new GsonUtil<>(HomeDynamic.class);
                        HomeDynamic homeDynamic = gsonUtil.analyzeObject(jsonModel.getData().toString());

                        // The load uses the application context, so the request follows the
                        // application's lifecycle rather than this activity's.
                        Glide.with(ctx.getApplicationContext()).load(homeDynamic.getImg()).into(img);
                        String body = homeDynamic.getContent();
                        WebSettings ws = mWebView.getSettings();
                        ws.setJavaScriptEnabled(true);
                        // stretch embedded images to the page width
                        body = body.replaceAll("<img", "<img width=\"100%\"");
                        // The base URL is null, so relative links or image paths in the HTML have
                        // no host to resolve against. Only absolute URLs load.
                        mWebView.loadDataWithBaseURL(null, body, "text/html", "utf-8", null);
                    }
                } else {
                    MessageShow(jsonModel.getError());
                }
            }

            @Override
            public void postError(JsonModel jsonModel) {
                // The failure path also closes the round progress dialog. The success path leaves
                // that dialog alone.
                MessageShow(jsonModel.getError());
                dismissRoundProcessDialog();
            }
        });
        netUtil.TransferData_Get(ctx, url);

    }

}
