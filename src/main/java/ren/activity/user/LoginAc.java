/*
 * Runs the login screen. It checks a mobile number and password, form-posts them to the login
 * endpoint and, when result code 1000 comes back, parses the reply's data into a User. That user
 * replaces whatever UserDM held, and IndexAc opens. onResume skips the form whenever KApp already
 * reports a logged-in user. Links open ForgotAc and RegisterCenterActivity, and closing with back
 * needs two presses within two seconds.
 */
package ren.activity.user;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import app.bian.ninety.center.R;

import java.util.HashMap;
import java.util.Map;

import ren.activity.root.IndexAc;
import ren.app.KAc;
import ren.app.KApp;
import ren.common.GsonUtil;
import ren.common.LogTM;
import ren.common.NetUtil;
import ren.common.StringUtils;
import ren.common.ValidatorUtil;
import ren.data.UserDM;
import ren.icallBack.INetCallBack;
import ren.model.JsonModel;
import ren.model.User;
import ren.push.MessageManager;

public class LoginAc extends KAc {


    private TextView btnLogin;
    private TextView txtForgot;
    private TextView txtRegister;
    private EditText extAccount;
    private EditText extPwd;
    /**
     * Holds the time of the last back press that showed the exit hint. Starting at 0 makes the
     * first press always show the hint.
     */
    private long exitTime = 0;


    @Override
    protected void initData() {

    }

    @Override
    protected void initBase() {
        setContentView(R.layout.ac_user_login);
        ctx=this;
        requestMyPermission();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The views are looked up by hand, so this must run after setContentView in initBase and
        // before initListener uses them.
        btnLogin = (TextView) findViewById(R.id.btnLogin);
        txtForgot = (TextView) findViewById(R.id.txtForgot);
        txtRegister = (TextView) findViewById(R.id.txtRegister);
        extAccount = (EditText) findViewById(R.id.extAccount);
        extPwd = (EditText) findViewById(R.id.extPwd);
    }

    @Override
    protected void initEvent() {
        //设置状态栏透明
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            // LAYOUT_FULLSCREEN with LAYOUT_STABLE lets the layout draw under the status bar, and
            // LIGHT_STATUS_BAR asks for dark icons. The transparent colour lets the layout show
            // through, and below Lollipop nothing changes.
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decorView.setSystemUiVisibility(option);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }

    @Override
    protected void initHead() {

    }

    @Override
    protected void initListener() {
        //登录
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doLogin();
            }
        });


        //忘记密码
        txtForgot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(ctx, ForgotAc.class);
                startActivity(it);
            }
        });

        //注册
        txtRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(ctx, RegisterCenterActivity.class);
                startActivity(it);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Because this check runs on every resume, a stored user always leads straight to IndexAc,
        // and this screen finishes.
        if (KApp.getLoginUser() != null) {
            startActivity(new Intent(ctx,IndexAc.class));
            finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogTM.I("soask", "有点数据返回:" + resultCode);
    }

    /**
     * 登录
     */
    void doLogin() {
        // Checks run in order: empty account, empty password, then mobile format. Only the first
        // failure is shown.
        String account = extAccount.getText().toString().trim();//账号
        String pwd = extPwd.getText().toString().trim();//密码

        //账号非空验证
        if (StringUtils.isEmpty(account)) {
            MessageShow("请输入手机号码");
            return;
        }
        //密码非空验证
        if (StringUtils.isEmpty(pwd)) {
            MessageShow("请输入密码");
            return;
        }

        if (!ValidatorUtil.isMobile(account)) {
            MessageShow("请输入正确的手机号");
            return;
        }

        Map<String, Object> para = new HashMap<>();
        // The account is sent under name and the password under password.
        para.put("name",account);
        para.put("password",pwd);
        NetUtil net = new NetUtil();
        String url = net.spellUrl(ctx, false, R.string.json_root, R.string.json_user_login, para);
        LogTM.L("soask", "登陆请求链接");
        showRoundProcessDialog(ctx);
        net.setCallBack(new INetCallBack() {
            @Override
            public void postExec(JsonModel jsonModel) {
                dismissRoundProcessDialog();
                if (jsonModel.getResultCode() == 1000) {
                    MessageShow("登录成功");
                    //解析返回值
                    User user = null;
                    // The data is parsed only when its text is non-empty. An empty body leaves
                    // user null, which shows KApp.Error_Sys.
                    if (!StringUtils.isEmpty(jsonModel.getData().toString())) {
                        user = new GsonUtil<>(User.class).analyzeObject(jsonModel.getData().toString());
                    }

                    //用户为空验证
                    if (user != null) {
                        //清空表
                        UserDM.getInstanct().clearFromAppDB();
                        //添加
                        UserDM.getInstanct().setToAppDB(user);
                        //进入主页登录
                        Intent it = new Intent(ctx, IndexAc.class);
                        // This runs only after the table was cleared and this single user stored.
                        // Finishing keeps back from returning to the login form.
                        startActivity(it);
                        finish();
                    } else {
                        MessageShow(KApp.Error_Sys);
                    }

                } else {
                    //登录失败
                    MessageShow(jsonModel.getMessage());
                    dismissRoundProcessDialog();
                }
            }

            @Override
            public void postError(JsonModel jsonModel) {
                MessageShow(jsonModel.getError());
                dismissRoundProcessDialog();
            }
        });
        net.TransferData_PostForm(ctx,url);
    }

    /**
     * 两秒内连按两次返回键退出
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only back-key down events are handled here. Returning true consumes them, so the default
        // back handling does not close the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // For example, a press at 10,000 ms shows the hint and records that time. A second
            // press at 11,500 ms is 1,500 ms later, within 2,000, so the screen finishes. A second
            // press at 12,500 ms would show the hint again instead.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Posts a notification with a fixed title and text through the MessageManager singleton.
     */
    public void sendNotification() {
        //消息推送到通知栏
        MessageManager.getInstance().sendNotify("您有一个新消息","支付成功");
    }

}
