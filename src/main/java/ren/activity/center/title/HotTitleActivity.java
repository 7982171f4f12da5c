/*
 * Shows one article fetched by the id passed in the launching intent. The request's answer is
 * parsed into a HomeDynamic whose image is loaded with Glide, whose title and date fill two text
 * views, and whose HTML content is rendered in a WebView with every image stretched to full width.
 * The status bar is made transparent before the load starts.
 */
package ren.activity.center.title;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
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

public class HotTitleActivity extends KAc {

    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.mWebView)
    WebView mWebView;
    @BindView(R.id.txt_title)
    TextView txt_title;
    @BindView(R.id.txt_time)
    TextView txt_time;


    @Override
    protected void initBase() {
        setContentView(R.layout.acty_hot_title_detail);
        ctx = this;
        ButterKnife.bind(this);
    }

    @Override
    protected void initListener() {

    }


    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {
        // On API 21 and later the status bar becomes transparent and the layout may extend under
        // it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //设置状态栏背景颜色
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        doLoadHotTitle();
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
        Map<String, Object> map = new HashMap<>();
        // The article id comes from the launching intent; -1 is sent when no id extra was given.
        map.put("id", getIntent().getIntExtra("id", -1));

        NetUtil mNet = new NetUtil();
        String url = mNet.spellUrl(ctx, true, R.string.json_root, R.string.json_home_hot_title_detail, map);
        LogTM.L("soask", "json_home_hot_title_detail=" + url);
        mNet.setCallBack(new INetCallBack() {
            @Override
            public void postExec(JsonModel json) {
                if (json.getResultCode() == 1000) {
                    // A success with empty data leaves the views unfilled.
                    if (!StringUtils.isEmpty(json.getData().toString())) {
                        GsonUtil<HomeDynamic> gsonUtil = new GsonUtil<>(HomeDynamic.class);
                        HomeDynamic bean = gsonUtil.analyzeObject(json.getData().toString());
                        Glide.with(ctx.getApplicationContext())
                                .load(bean.getImg())
                                .into(img);
                        txt_title.setText(bean.getTitle());
                        txt_time.setText(bean.getDate());

                        String content = bean.getContent();
                        mWebView.getSettings().setJavaScriptEnabled(true);
                        // The match is plain text and case-sensitive; e.g. <img src="a.png">
                        // becomes <img width="100%" src="a.png">, while an uppercase <IMG tag is
                        // left unchanged.
                        content = content.replaceAll("<img", "<img width=\"100%\"");
                        // With a null base URL, relative links in the content resolve against
                        // about:blank.
                        mWebView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
                    }
                } else {
                    MessageShow(json.getError());
                }
            }

            @Override
            public void postError(JsonModel json) {
                MessageShow(json.getError());
                dismissRoundProcessDialog();
            }
        });
        mNet.TransferData_Get(ctx, url);
    }
}
