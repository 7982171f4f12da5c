/*
 * Settings screen that shows the image cache size and the app version, and offers logout, password
 * change, cache clearing and an update check. initBase sets the layout and binds the annotated
 * views and click methods with Butter Knife. initData and the Handler use txt_size and
 * txt_version, which only that binding fills. Clearing goes through a confirmation dialog. clear
 * hands the Handler to the cache utility, and the message it later receives reports success and
 * re-reads the size.
 */
package ren.activity.center;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import app.bian.ninety.center.R;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ren.activity.user.LoginAc;
import ren.activity.user.UpdatePwdAc;
import ren.app.KAc;
import ren.app.KApp;
import ren.common.AppReleaseManager;
import ren.common.LogTM;
import ren.common.NetUtil;
import ren.common.VersionUtil;
import ren.common.cache.ImageCatchUtil;
import ren.data.UserDM;

public class SettingAc extends KAc {
    @BindView(R.id.txt_size)
    TextView txt_size;

    @BindView(R.id.txt_version)
    TextView txt_version;

    /**
     * Any message that arrives is taken as the end of cache clearing: it shows the success text
     * and refreshes the size label. It is built without a Looper argument, so it uses the looper
     * of the thread that creates the activity.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            MessageShow("清除成功");
            txt_size.setText(ImageCatchUtil.getInstance().getCacheSize());
        }
    };

    @Override
    protected void initBase() {
        setContentView(R.layout.ac_center_setting);

        ctx = this;
        ButterKnife.bind(SettingAc.this);
    }

    @OnClick(R.id.btn_login_out)
    void btn_login_out(){
        // The stored user record and the app-level login are both cleared before LoginAc starts,
        // and finish then removes this screen from the back stack.
        UserDM.getInstanct().clearFromAppDB();
        KApp.clearLoginUser();

        startActivity(new Intent(ctx, LoginAc.class));
        finish();
    }

    @OnClick(R.id.btn_change_pwd)
    void btn_change_pwd(){
        startActivity(new Intent(ctx, UpdatePwdAc.class));
    }

    @OnClick(R.id.btn_clear)
    void btn_clear(){
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
        builder.setTitle("是否清空缓存"); //设置标题
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {//添加确定按钮
            @Override
            public void onClick(DialogInterface dialog, int which) {//确定按钮的响应事件
                clear();
            }

        });
        builder.setNegativeButton("取消", null);
        builder.create().show();//在按键响应事件中显示此对话框
    }

    /**
     * 清空图片缓存
     */
    public void clear() {
        ImageCatchUtil.getInstance().clearImageAllCache(handler);
    }

    @OnClick(R.id.btn_update)
    void btn_update() {
        // Without a network connection the click does nothing and shows no message.
        if (NetUtil.isNetworkConnected(ctx)) {
            AppReleaseManager arm = new AppReleaseManager(ctx);
            arm.checkUpdateInfo();
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {
        txt_size.setText(ImageCatchUtil.getInstance().getCacheSize());

        txt_version.setText("V" + VersionUtil.getInstanc().getVerName(ctx));
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initHead() {
        showHeadCenter("系统设置", null);
        showHeadLeft(null, R.mipmap.ic_back, null, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogTM.I("soask", "有点数据返回:" + resultCode);
    }
}
