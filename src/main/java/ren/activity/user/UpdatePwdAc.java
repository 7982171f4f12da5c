/*
 * Lets a signed-in user change their password. The current password, new password and confirmation
 * are read from three fields, checked locally and then posted to the server. On success the stored
 * user is cleared and the login screen replaces this one. initBase must bind the views before
 * initListener attaches the OK handler, which uses btnOk.
 */
package ren.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import app.bian.ninety.center.R;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.HashMap;
import java.util.Map;

import ren.app.KAc;
import ren.app.KApp;
import ren.common.LogTM;
import ren.common.NetUtil;
import ren.common.StringUtils;
import ren.data.UserDM;
import ren.icallBack.INetCallBack;
import ren.model.JsonModel;

public class UpdatePwdAc extends KAc{

    /**
     * extPwd holds the current password, and extPwd1 and extPwd2 hold the new password and its
     * confirmation, as the request parameters below show.
     */
    @BindView(R.id.extPwd)
    EditText extPwd;
    @BindView(R.id.extPwd1)
    EditText extPwd1;
    @BindView(R.id.extPwd2)
    EditText extPwd2;
    @BindView(R.id.btnOk)
    Button btnOk;
    @Override
    protected void initBase() {
        setContentView(R.layout.ac_user_update_pwd);
        // ctx is used later to build the URL, show the dialog and create the login Intent.
        ctx = this;
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {


    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initListener() {
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doUpdatePwd();
            }
        });
    }

    @Override
    protected void initHead() {
        showHeadCenter("修改密码",null);
        showHeadLeft(null,R.mipmap.ic_back, null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    /**
     * All three inputs are trimmed first. A field of only spaces counts as empty, and "abc" and
     * "abc " count as the same new password.
     */
    void doUpdatePwd(){
        String pwd = extPwd.getText().toString().trim();
        String pwd1 = extPwd1.getText().toString().trim();
        String pwd2 = extPwd2.getText().toString().trim();
        if(StringUtils.isEmpty(pwd) || StringUtils.isEmpty(pwd1) || StringUtils.isEmpty(pwd2)){
            MessageShow("请输入密码");
            return ;
        }
        if(!pwd1.equals(pwd2)){
            MessageShow("新密码和确认新密码不一致");
            return;
        }
        // newPassword comes from the first new-password field, and oldPassword from extPwd.
        Map<String,Object> paramsMap = new HashMap<>();
        paramsMap.put("newPassword",pwd1);
        paramsMap.put("oldPassword",pwd);
        NetUtil util = new NetUtil();
        String url = util.spellUrl(ctx,true,R.string.json_root,R.string.json_user_updPassword,paramsMap);
        // the URL carries the passwords, so it is not logged
        LogTM.L("soask","json_user_updPassword");
        // The progress dialog is shown before the request and dismissed in both callbacks.
        showRoundProcessDialog(ctx);
        util.setCallBack(new INetCallBack() {
            @Override
            public void postExec(JsonModel model) {
                dismissRoundProcessDialog();
                // 1000 is the only success code. The user is removed from both the app database
                // and KApp, LoginAc is started, and this screen finishes so Back cannot return to
                // it.
                if(model.getResultCode() == 1000){
                    MessageShow("操作成功");
                    UserDM.getInstanct().clearFromAppDB();
                    KApp.clearLoginUser();
                    Intent it = new Intent(ctx,LoginAc.class);
                    startActivity(it);
                    finish();
                }else{
                    // Any other result code shows the server's error text and leaves the user on
                    // this screen.
                    MessageShow(model.getError());
                    dismissRoundProcessDialog();
                }
            }

            @Override
            public void postError(JsonModel model) {
                MessageShow(model.getError());
                dismissRoundProcessDialog();
            }
        });
        // The callback is set before the request is sent, so it is in place whenever the reply
        // arrives.
        util.TransferData_PostForm(ctx,url);
    }
    /**
     * Only logs the result code; no result changes any state here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogTM.I("soask", "有点数据返回:" + resultCode);
    }

}
