/*
 * Runs the password-reset screen. The user enters a mobile number, asks the server for a
 * verification code, then submits that code with a new password typed twice. Both actions read the
 * ButterKnife-bound fields, validate them locally, build a URL with NetUtil.spellUrl, show a
 * progress dialog and handle the reply in an INetCallBack, where result code 1000 means success. A
 * sent code starts the shared CountTimer, which locks the send-code text for 60 seconds. A
 * successful reset opens LoginAc and closes this screen.
 */
package ren.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.bian.ninety.center.R;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.HashMap;
import java.util.Map;

import ren.app.KAc;
import ren.common.LogTM;
import ren.common.NetUtil;
import ren.common.StringUtils;
import ren.common.ValidatorUtil;
import ren.icallBack.INetCallBack;
import ren.model.JsonModel;

public class ForgotAc extends KAc {

    /**
     * ForgotAc_ViewBinding fills these six view fields when ButterKnife.bind runs, and they stay
     * null until then.
     */
    @BindView(R.id.txtSendCode)
    TextView txtSendCode;
    @BindView(R.id.btnForget)
    TextView btnForget;
    @BindView(R.id.extAccount)
    EditText extAccount;
    @BindView(R.id.extCode)
    EditText extCode;
    @BindView(R.id.extPwd)
    EditText extPwd;
    @BindView(R.id.extPwd2)
    EditText extPwd2;


    //定义计时器
    // 第一个参数为总时长，第二个参数为计时的间隔
    CountTimer countTimer = new CountTimer(60 * 1000, 1 * 1000);


    @Override
    protected void initData() {

    }

    @Override
    protected void initBase() {
        // The layout must be set before ButterKnife.bind, because the binding searches the
        // window's decor view. Binding must also come before initListener, which dereferences
        // txtSendCode and btnForget.
        setContentView(R.layout.ac_user_forgot);
        this.ctx = this;
        ButterKnife.bind(this);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initHead() {
        showHeadCenter("找回密码", null);
        showHeadLeft("取消", 0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, null);
    }

    @Override
    protected void initListener() {
        txtSendCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doSendCode();//发送验证码
            }
        });

        btnForget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doForget();//找回密码
            }
        });

    }

    /**
     * 发送验证码
     */
    void doSendCode() {
        // Only a non-empty, well-formed mobile number is sent. Because of trim(), a field holding
        // only spaces counts as empty.
        String mobile = extAccount.getText().toString().trim();

        //非空验证
        if (StringUtils.isEmpty(mobile)) {
            MessageShow("请输入手机号");
            return;
        }

        if (!ValidatorUtil.isMobile(mobile)) {
            MessageShow("手机号格式不正确");
            return;
        }

        Map<String, Object> param = new HashMap<>();
        param.put("mobile", mobile);
        // RegisterAc calls the same send-code endpoint with code_type 2, while this screen always
        // sends 3.
        param.put("code_type", 3);
        NetUtil net = new NetUtil();
        String url = net.spellUrl(ctx, false, R.string.json_root, R.string.json_user_sendCode, param);
        LogTM.L("soask", "发送验证码=" + url);
        showRoundProcessDialog(ctx);
        net.setCallBack(new INetCallBack() {
            @Override
            public void postExec(JsonModel jsonModel) {
                dismissRoundProcessDialog();
                // Result code 1000 is the only success value. Any other code shows the server's
                // error text and leaves the send-code text as it was.
                if (jsonModel.getResultCode() == 1000) {
                    MessageShow("发送成功");
                    // The countdown starts only after the server confirms, so a failed send leaves
                    // the text clickable.
                    countTimer.start();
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
        // This is a GET with the parameters already in the URL. The callback must be attached
        // before this call starts the transfer.
        net.TransferData_Get(ctx, url);
    }

    /**
     * 找回密码
     */
    void doForget() {
        // All four inputs are trimmed, so the length rule below counts the password without
        // surrounding spaces.
        String mobile = extAccount.getText().toString().trim();
        String code = extCode.getText().toString().trim();
        String password = extPwd.getText().toString().trim();
        String password2 = extPwd2.getText().toString().trim();

        //非空验证
        {
            //手机号
            if (StringUtils.isEmpty(mobile)) {
                MessageShow("请输入手机号");
                return;
            }
            //验证码
            if (StringUtils.isEmpty(code)) {
                MessageShow("请输入验证码");
                return;
            }
            //密码
            if (StringUtils.isEmpty(password)) {
                MessageShow("请输入密码");
                return;
            }
            if (StringUtils.isEmpty(password2)) {
                MessageShow("请输入确认密码");
                return;
            }

            //手机号格式验证
            if (!ValidatorUtil.isMobile(mobile)) {
                MessageShow("手机号格式不正确");
                return;
            }
            // Both bounds are inclusive: 6 and 20 characters pass, while 5 (e.g. abc12) or 21 are
            // rejected.
            if (password.length() < 6 || password.length() > 20) {
                MessageShow("请输入6-20位密码");
                return;
            }
            // A mismatch is reported only once the first password already has a valid length.
            if (!password.equals(password2)) {
                MessageShow("两次输入的密码不一致");
                return;
            }
        }


        Map<String, Object> param = new HashMap<>();
        param.put("mobile", mobile);
        param.put("verify_code", code);
        // The new password goes under newPassword, together with the code from the send-code step,
        // as a form POST.
        param.put("newPassword", password);
        NetUtil net = new NetUtil();
        String url = net.spellUrl(ctx, false, R.string.json_root, R.string.json_user_forgetPassword, param);
        LogTM.L("soask", "忘记密码链接");
        showRoundProcessDialog(ctx);
        net.setCallBack(new INetCallBack() {
            @Override
            public void postExec(JsonModel jsonModel) {
                dismissRoundProcessDialog();
                if (jsonModel.getResultCode() == 1000) {
                    MessageShow("操作成功");
                    // After success the user lands on LoginAc, and finishing keeps back from
                    // returning to this form.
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This only logs the result code; the rest of the handling is left to the superclass.
        LogTM.I("soask", "有点数据返回:" + resultCode);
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
            // Integer division drops the remainder, so 45,300 ms left reads 45s. Every tick also
            // keeps the text unclickable, in the assist colour at size 14.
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
            // Restores size 16, the primary colour and clickability so that another code can be
            // requested.
            txtSendCode.setTextSize(16);
            txtSendCode.setText("重新发送");
            txtSendCode.setClickable(true);
            txtSendCode.setTextColor(getColor(R.color.colorTextPrimary));

        }
    }



}
