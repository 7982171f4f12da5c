/*
 * Collects free-text feedback and submits it. The confirm button, wired through ButterKnife,
 * rejects empty input with a prompt and otherwise passes the text to suggestion, which sends it as
 * the content parameter of a GET request. A success reply shows a toast and closes the screen. Any
 * other reply, or a network error, shows the returned error and keeps the text in place.
 */
package ren.activity.center;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import app.bian.ninety.center.R;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.githang.statusbar.StatusBarCompat;

import java.util.HashMap;
import java.util.Map;

import ren.app.KAc;
import ren.common.LogTM;
import ren.common.NetUtil;
import ren.icallBack.INetCallBack;
import ren.model.JsonModel;

public class SuggestAc extends KAc {

    @BindView(R.id.edit_content)
    EditText edit_content;

    @Override
    protected void initBase() {
        setContentView(R.layout.ac_center_suggest);
        ctx = this;
        ButterKnife.bind(this);
    }

    @Override
    protected void initHead() {
        showHeadCenter("意见反馈",null);
        showHeadLeft(null, R.mipmap.ic_back, null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // getColor(int) on a context needs API level 23 or later.
        StatusBarCompat.setStatusBarColor(this, getColor(R.color.titleDeepBG));
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initEvent() {

    }

    @OnClick(R.id.btn_sure)
    void btn_sure() {
        // TextUtils.isEmpty is true only for null or zero length, so input made only of spaces
        // passes and is sent.
        if (TextUtils.isEmpty(edit_content.getText())){
            MessageShow("请输入您的宝贵意见");
            return;
        }
        suggestion(edit_content.getText().toString());
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    /**
     * The content is the only entry in the query map passed to spellUrl, and the request goes out
     * through TransferData_Get.
     */
    void suggestion(String content){
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("content", content);
        NetUtil netUtil = new NetUtil();
        String json_feedback = netUtil.spellUrl(ctx, true, R.string.json_root, R.string.json_feedback, map);
        LogTM.L("soask", "json_feedback=" + json_feedback);
        netUtil.setCallBack(new INetCallBack() {
            @Override
            public void postExec(JsonModel model) {
                if (model.getResultCode() == 1000) {
                    Toast.makeText(ctx, "反馈成功", Toast.LENGTH_SHORT).show();
                    // Finishing only on code 1000 keeps the screen open for another try after a
                    // rejected submission.
                    finish();
                } else {
                    MessageShow(model.getError());
                }

            }

            @Override
            public void postError(JsonModel model) {
                MessageShow(model.getError());
            }
        });
        netUtil.TransferData_Get(ctx, json_feedback);
    }
}
