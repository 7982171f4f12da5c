/*
 * Shows a screen with two images whose URLs come from a server request, drawn edge to edge under a
 * transparent status bar. The Back key is swallowed, so the btn_login button, which finishes the
 * activity, is the only way out. initData starts the load, which relies on the ImageViews bound in
 * initBase.
 */
package ren.activity.user;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import app.bian.ninety.center.R;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import ren.app.KAc;
import ren.common.LogTM;
import ren.common.NetUtil;
import ren.icallBack.INetCallBack;
import ren.model.JsonModel;

public class VerifyRegisterActivity extends KAc{
    @BindView(R.id.img1)
    ImageView img1;
    @BindView(R.id.img2)
    ImageView img2;
    @Override
    protected void initBase() {
        setContentView(R.layout.acty_verify_register);
        ctx = this;
        ButterKnife.bind(this);
    }
    @Override
    protected void initHead() {

    }
    @Override
    protected void initData() {
        // The status bar styling applies only on API 21 and above; older devices keep the default
        // bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            //内容延伸到状态栏下，状态栏使用浅色模式
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            //状态栏透明
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        doLoadData();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes Back, so it never reaches the default handling that would finish
        // the activity; other keys go to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * Sends a GET request with no parameters. The response data must be a JSON object with string
     * keys img1 and img2. If either key is missing, getString throws before either Glide call, so
     * both images stay empty and the exception is only printed.
     */
    void doLoadData() {
        Map<String, Object> paramsMap = new HashMap<>();
        NetUtil util = new NetUtil();
        String url = util.spellUrl(ctx, false, R.string.json_root, R.string.json_center_privilege_list2, paramsMap);
        LogTM.L("soask", "json_center_privilege_list2=" + url);
        util.setCallBack(new INetCallBack() {
            @Override
            public void postExec(JsonModel model) {
                if (model.getResultCode() == 1000) {
                    try {
                        JSONObject jsonObject = new JSONObject(model.getData().toString());
                        String url1 = jsonObject.getString("img1");
                        String url2 = jsonObject.getString("img2");
                        // Glide is bound to the application context, so these loads are not paused
                        // or cancelled with this activity's lifecycle.
                        Glide.with(ctx.getApplicationContext()).load(url1).into(img1);
                        Glide.with(ctx.getApplicationContext()).load(url2).into(img2);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // Any code other than 1000 shows the server's error and leaves both images
                    // empty.
                    MessageShow(model.getError());
                }
            }
            @Override
            public void postError(JsonModel model) {
                MessageShow(model.getError());
                dismissRoundProcessDialog();
            }
        });
        util.TransferData_Get(ctx, url);
    }
    /**
     * Closes this screen; with Back consumed, this is the only exit.
     */
    @OnClick(R.id.btn_login)
    void btn_login() {
        finish();
    }
    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initListener() {

    }
}
