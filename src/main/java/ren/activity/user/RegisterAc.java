/*
 * Runs the registration screen. The user requests a verification code for a mobile number, then
 * submits the number, code and password to the register endpoint. The back area, send-code text
 * and register button are found with findViewById, while ButterKnife binds the three inputs and
 * the register click through RegisterAc_ViewBinding. Both requests go through NetUtil with an
 * INetCallBack, where result code 1000 means success. A sent code starts the 60-second CountTimer,
 * and a finished registration opens LoginAc.
 */
package ren.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.bian.ninety.center.R;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.HashMap;
import java.util.Map;

import ren.app.KAc;
import ren.common.LogTM;
import ren.common.NetUtil;
import ren.common.StringUtils;
import ren.icallBack.INetCallBack;
import ren.model.JsonModel;

public class RegisterAc extends KAc {

    /**
     * These three views are set only by the findViewById calls in initView, not by ButterKnife.
     */
    RelativeLayout rl_back;

    TextView txtSendCode;

    Button btnRegister;

    @BindView(R.id.extAccount)
    EditText extAccount;
    @BindView(R.id.extCode)
    EditText extCode;
    @BindView(R.id.extPwd)
    EditText extPwd;


    //定义计时器
    // 第一个参数为总时长，第二个参数为计时的间隔
    CountTimer countTimer = new CountTimer(60 * 1000, 1 * 1000);

    @Override
    protected void initData() {

    }

    @Override
    protected void initBase() {
        setContentView(R.layout.ac_user_register);
        this.ctx = this;

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        rl_back = (RelativeLayout) findViewById(R.id.rl_back);//返回
        txtSendCode = (TextView) findViewById(R.id.txtSendCode);//发送验证码
        btnRegister = (Button) findViewById(R.id.btnRegister);

        // Binding needs the layout from initBase to be set already. It fills the three EditText
        // fields and attaches the debounced register click.
        ButterKnife.bind(this);
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initHead() {

    }

    @Override
    protected void initListener() {
        // initView must already have found rl_back and txtSendCode before these listeners are
        // attached.
        rl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        txtSendCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doSendCode();//发送验证码
            }
        });
    }

    /**
     * 发送验证码
     */
    void doSendCode() {

        // Only emptiness is checked here, so any non-blank trimmed text is sent as the mobile
        // number.
        String mobile = extAccount.getText().toString().trim();

        //非空验证
        if (StringUtils.isEmpty(mobile)) {
            MessageShow("请输入手机号");
            return;
        }

        Map<String, Object> param = new HashMap<>();
        param.put("mobile", mobile);
        // This sends code_type 2 to the same endpoint that ForgotAc calls with 3.
        param.put("code_type", 2);

        NetUtil net = new NetUtil();
        String url = net.spellUrl(ctx, false, R.string.json_root, R.string.json_user_sendCode, param);
        LogTM.L("soask", "发送验证码=" + url);
        showRoundProcessDialog(ctx);
        net.setCallBack(new INetCallBack() {
            @Override
            public void postExec(JsonModel jsonModel) {
                dismissRoundProcessDialog();
                if (jsonModel.getResultCode() == 1000) {
                    MessageShow("发送成功");
                    // The countdown starts only after a confirmed send, so a failed request leaves
                    // the send-code text clickable.
                    countTimer.start();
                } else {
                    MessageShow(jsonModel.getError());
                    dismissRoundProcessDialog();
                }
            }

            @Override
            public void postError(JsonModel jsonModel) {
                MessageShow(jsonModel.getError());
                dismissRoundProcessDialog();
            }
        });
        // This is a GET, and the callback was attached above before the transfer starts.
        net.TransferData_Get(ctx, url);


    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        LogTM.I("soask", "有点数据返回:" + resultCode);
    }

    /**
     * Runs through RegisterAc_ViewBinding's debounced listener, not through anything set in
     * initListener.
     */
    @OnClick(R.id.btnRegister)
    void doRegister() {
        String mobile = extAccount.getText().toString().trim();
        String password = extPwd.getText().toString().trim();
        String code = extCode.getText().toString().trim();

        //非空验证
        {

            // Checks run mobile, code, then password and stop at the first blank one. No format,
            // length or confirmation rules apply here.
            if (StringUtils.isEmpty(mobile)) {
                MessageShow("请输入手机号");
                return;
            }

            if (StringUtils.isEmpty(code)) {
                MessageShow("请输入验证码");
                return;
            }
            //密码
            if (StringUtils.isEmpty(password)) {
                MessageShow("请输入密码");
                return;
            }
        }

        Map<String, Object> param = new HashMap<>();
        param.put("mobile", mobile);
        param.put("verify_code", code);
        // Unlike the reset form, the key here is password, and the request is a form POST.
        param.put("password", password);


        NetUtil net = new NetUtil();
        String url = net.spellUrl(ctx, false, R.string.json_root, R.string.json_user_register, param);
        LogTM.L("soask", "json_user_register");
        showRoundProcessDialog(ctx);
        net.setCallBack(new INetCallBack() {
            @Override
            public void postExec(JsonModel jsonModel) {
                dismissRoundProcessDialog();
                if (jsonModel.getResultCode() == 1000) {
                    MessageShow("注册成功");
                    // Success opens LoginAc and finishes this screen, so back does not return to
                    // the form.
                    Intent it = new Intent(ctx, LoginAc.class);
                    startActivity(it);
                    finish();
                } else {
                    MessageShow(jsonModel.getError());
                    dismissRoundProcessDialog();
                }
            }

            @Override
            public void postError(JsonModel jsonModel) {
                MessageShow(jsonModel.getError());
                dismissRoundProcessDialog();
            }
        });
        net.TransferData_PostForm(ctx, url);
    }

    /**
     * 计时器
     */
    class CountTimer extends CountDownTimer {
        public CountTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // With 45,300 ms left, integer division shows 45s. Each tick also keeps the text
            // unclickable, in the assist colour at size 14.
            long time = millisUntilFinished / 1000;
            Log.e("Tag", "倒计时=" + time);
            txtSendCode.setText(time + "s重新发送");
            txtSendCode.setClickable(false);
            txtSendCode.setTextColor(getColor(R.color.colorTextAssist));
            txtSendCode.setTextSize(14);
        }

        @Override
        public void onFinish() {
            Log.e("Tag", "倒计时完成");
            // Puts the text back to size 16, the primary colour and clickable so that a new code
            // can be requested.
            txtSendCode.setTextSize(16);
            txtSendCode.setText("重新发送");
            txtSendCode.setClickable(true);
            txtSendCode.setTextColor(getColor(R.color.colorTextPrimary));

        }
    }

}
