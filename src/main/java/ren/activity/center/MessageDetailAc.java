/*
 * Shows one message. initData sets up the header and calls doLoadData, which reads the message id
 * from the launching intent and fetches that message's detail. The callback fills the title, the
 * creation time, and a WebView showing the message's HTML content. The header is configured in
 * initData, while initHead is left empty.
 */
package ren.activity.center;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import app.bian.ninety.center.R;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import ren.app.KAc;
import ren.common.GsonUtil;
import ren.common.LogTM;
import ren.common.NetUtil;
import ren.icallBack.INetCallBack;
import ren.model.JsonModel;
import ren.model.Message;

public class MessageDetailAc extends KAc {

    @BindView(R.id.txt_title)
    TextView txt_title;
    @BindView(R.id.txt_create_at)
    TextView txt_create_at;
    @BindView(R.id.webview)
    WebView webview;

    @Override
    protected void initBase() {
        setContentView(R.layout.ac_center_message_detail);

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
        showHeadCenter("消息详情", null);
        showHeadLeft(null, R.mipmap.ic_back, null, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        doLoadData();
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
        LogTM.I("soask", "有点数据返回:" + resultCode);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    void doLoadData() {
        // If the intent has no "id" extra, the default -1 is sent as the id.
        Long id = getIntent().getLongExtra("id",-1);
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);

        NetUtil netUtil = new NetUtil();
        String newUrl = netUtil.spellUrl(ctx, true, R.string.json_root, R.string.json_message_detail, map);
        LogTM.L("soask", "json_message_detail=" + newUrl);
        netUtil.setCallBack(new INetCallBack() {
            @Override
            public void postExec(JsonModel jm) {
                if(jm.getResultCode() == 1000){
                    GsonUtil gsonUtil = new GsonUtil(Message.class);
                    // The parsed message is used directly, so the detail fields are read from
                    // whatever analyzeObject returns.
                    Message result = (Message) gsonUtil.analyzeObject(jm.getData().toString());
                    txt_title.setText(result.getTitle());
                    txt_create_at.setText(result.getCreate_at());

                    String content = result.getContent();
                    // JavaScript is switched on before loading, so scripts inside the message
                    // content run in the WebView.
                    webview.getSettings().setJavaScriptEnabled(true);
                    // Adds width="100%" to every img tag so that images fit the view's width, e.g.
                    // <img src="a.png"> becomes <img width="100%" src="a.png">. The match is
                    // case-sensitive, so an uppercase <IMG tag stays unchanged.
                    String html = content.replaceAll("<img", "<img width=\"100%\"");
                    // With a null base URL, relative links and image paths in the content resolve
                    // against about:blank. The data is read as UTF-8 HTML.
                    webview.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);

                }else
                    MessageShow(jm.getError());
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
