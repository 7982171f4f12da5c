/*
 * Shows a splash screen, then forwards to IndexAc when the user is logged in or to LoginAc
 * otherwise. For a logged-in user with a network connection, it first calls the share-market
 * endpoint, and result code 1006 clears the stored user data before the decision is made. authGo
 * delays the move by three seconds on a Timer, and tapping img_jump moves at once; the isClickJump
 * flag stops both from starting a screen. doLoadData fetches an image URL and shows it in img_adv.
 */
package ren.activity.root;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import app.bian.ninety.center.R;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import ren.activity.user.LoginAc;
import ren.app.KAc;
import ren.app.KApp;
import ren.common.LogTM;
import ren.common.NetUtil;
import ren.common.StringUtils;
import ren.data.UserDM;
import ren.icallBack.INetCallBack;
import ren.model.JsonModel;

public class GuideAdvAc extends KAc {
    @BindView(R.id.img_jump)
    ImageView  img_jump;
    @BindView(R.id.img_adv)
    ImageView  img_adv;
    /**
     * Holds the last image URL received by doLoadData and starts empty.
     */
    String                 advUrl = "";
    /**
     * Set by jump so that a pending authGo timer task does not start a second screen.
     */
    private boolean isClickJump=false;

    @Override
    protected void initBase() {
        this.setContentView(R.layout.ac_guide_adv);
        this.ctx = this;
        ButterKnife.bind(this);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        if (KApp.isLogin()) {
            // A logged-in user is only checked against the server when a network is available;
            // otherwise the countdown starts directly.
            if (NetUtil.isNetworkConnected(ctx)) {
                isOtherLogin();
            } else {
                authGo();
            }
        } else {
            authGo();
        }



    }

    public void authGo(){
        Intent it=null;
        // isLogin is read here, after isOtherLogin's callback may already have cleared the user
        // data.
        if (KApp.isLogin()) {
            it = new Intent(this.ctx, IndexAc.class);
        }else{
            it = new Intent(this.ctx, LoginAc.class);
        }
        it.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        final Intent next = it;
        // The task runs on the Timer's background thread after 3000 ms; the screen it starts was
        // chosen at scheduling time.
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                // If the user already tapped jump, the timer does nothing, so the next screen is
                // started once.
                if(!isClickJump) {
                    startActivity(next);
                    finish();
                }
            }
        }, 3000);
    }

    @Override
    protected void initHead() {

    }

    @Override
    public void onActivityResult(
            int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogTM.I("soask", "有点数据返回:" + resultCode);
    }


    @OnClick(R.id.img_jump)
    public void jump() {
        // Setting the flag before navigating cancels the effect of any timer that authGo has
        // already scheduled.
        isClickJump=true;
        Intent it=null;
        if (KApp.isLogin()) {
            it = new Intent(this.ctx, IndexAc.class);
        }else{
            it = new Intent(this.ctx, LoginAc.class);
        }
        it.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(it);
        finish();
    }

    @Override
    public void isOtherLogin() {
        HashMap<String, Object> parm = new HashMap<String, Object>();
        NetUtil conn = new NetUtil(false);
        String url = conn.spellUrl(ctx, true, R.string.json_root, R.string.json_share_market, parm);
        LogTM.L("soask", "json_share_market="+url);
        conn.setCallBack(new INetCallBack() {
            @Override
            public void postExec(JsonModel obj) {
                // Result code 1006 clears the stored user data before authGo chooses the next
                // screen.
                if (obj.getResultCode().intValue() == 1006) {
                    UserDM.getInstanct().clearFromAppDB();
                }
                authGo();
            }

            @Override
            public void postError(JsonModel obj) {
                // A failed request still leads to authGo, so the splash never stays open on an
                // error.
                authGo();
            }
        });
        conn.TransferData_Get(ctx, url);
    }


    void doLoadData() {

        HashMap<String, Object> parm = new HashMap<String, Object>();
        NetUtil conn = new NetUtil();
        String url = conn.spellUrl(ctx, false, R.string.json_root, R.string.json_recommend_movie, parm);
        LogTM.L("soask", "json_recommend_movie="+url);
        conn.setCallBack(new INetCallBack() {
            @Override
            public void postExec(JsonModel obj) {
                // Result code 1000 with non-empty data loads that data as the image URL; empty
                // data moves on at once without the three-second delay.
                if (obj.getResultCode().intValue() == 1000) {
                    if (!StringUtils.isEmpty(obj.getData().toString())) {

                        advUrl = obj.getData().toString();
                        Glide.with(KApp.ctx).load(advUrl).into(img_adv);
                    } else {
                        //当网络无数据时，启动登录检查
                        Intent it = null;
                        if (KApp.isLogin()) {
                            it = new Intent(ctx, IndexAc.class);
                        } else {
                            it = new Intent(ctx, LoginAc.class);
                        }
                        startActivity(it);
                        finish();
                    }
                } else {
                    // Any other result code only shows the error message and does not navigate.
                    MessageShow(obj.getError());
                }
            }

            @Override
            public void postError(JsonModel obj) {
                MessageShow(obj.getError());
                // On a request failure it shows the error and closes the round progress dialog.
                dismissRoundProcessDialog();
            }
        });
        conn.TransferData_Get(ctx, url);

    }
}
