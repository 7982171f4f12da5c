/*
 * A fragment for the user account tab: it shows the profile and VIP status, two order-list pages,
 * navigation buttons and a support-line call dialog. onCreateView binds the annotated views and
 * registers with EventBus. Then initData builds the pager and sends two GET requests: one fills
 * the profile views and one decides whether btn_6 is visible. A click on btn_6 sends a third
 * request and shows its result in a dialog. Each PaySecuessEvent repeats the profile request, so
 * the VIP badge and expiry text refresh after a payment. Each request uses its own NetUtil, and
 * its callback writes straight into the bound views.
 */
package ren.activity.root;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.bian.ninety.center.R;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.androidkun.xtablayout.XTabLayout;
import com.bumptech.glide.Glide;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import ren.activity.center.FavoriteAc;
import ren.activity.center.MessageAc;
import ren.activity.center.SettingAc;
import ren.activity.center.StoreInfoActivity;
import ren.activity.center.market.MarketActivity;
import ren.activity.center.order.OrderActivity;
import ren.activity.root.order.PayVipActivity;
import ren.activity.root.order.PurchaseFragment;
import ren.activity.root.order.SellFragment;
import ren.adapter.MyFragmentPagerAdapter;
import ren.app.KFm;
import ren.common.DialogHelper;
import ren.common.GsonUtil;
import ren.common.LogTM;
import ren.common.NetUtil;
import ren.common.StringUtils;
import ren.event.PaySecuessEvent;
import ren.icallBack.INetCallBack;
import ren.model.Banner;
import ren.model.JsonModel;
import ren.model.UserVip;
import ren.view.CircleImageView;

public class MainTab_4_New_1 extends KFm {


    /**
     * MAIN thread mode delivers the event on the UI thread, whichever thread posted it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void selectEvent(PaySecuessEvent event) {
        doLoadUserDetail();
    }


    /**
     * These fields stay null until ButterKnife.bind runs the MainTab_4_New_1_ViewBinding
     * constructor, which finds each view by id and assigns it here.
     */
    @BindView(R.id.mTabLayout)
    XTabLayout mTabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.img_vip_status)
    ImageView img_vip_status;
    @BindView(R.id.avatar)
    CircleImageView avatar;
    @BindView(R.id.txt_center)
    TextView txt_center;
    @BindView(R.id.txt_dead_time)
    TextView txt_dead_time;
    /**
     * Starts with its layout visibility; doIdentityStatus later shows or hides it from the server
     * answer.
     */
    @BindView(R.id.btn_6)
    TextView btn_6;

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fm_main_tab_4_new_1, null);
        ctx = getActivity();
        // Binding comes before initBase, so every bound field is already set when later setup code
        // or the network callbacks touch it.
        ButterKnife.bind(this, view);
        // Paired with unregister in onDestroy. Until then every PaySecuessEvent reloads the
        // profile. A recreated view finds the fragment registered already.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initBase();
        return view;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // The pager is built first; the two requests run independently, their callbacks may arrive
        // in either order, and each writes to different views.
        setupViewPager();
        doIdentityStatus();
        doLoadUserDetail();
    }

    @Override
    protected void initEvent() {


    }

    @Override
    protected void initListener() {

    }

    /**
     * Pages live in the child fragment manager because they are nested in this fragment. Page
     * index 0 is purchase orders and index 1 is sell orders; btn_order depends on this order.
     */
    private void setupViewPager() {
        MyFragmentPagerAdapter adapter = new MyFragmentPagerAdapter(getChildFragmentManager());
        adapter.addFragment(PurchaseFragment.getInstance(), "采购订单");
        adapter.addFragment(SellFragment.getInstance(), "销售订单");
        viewPager.setAdapter(adapter);
        mTabLayout.setupWithViewPager(viewPager);
        // A limit of 2 keeps both pages alive, so switching tabs does not recreate either page.
        viewPager.setOffscreenPageLimit(2);
    }


    @OnClick(R.id.btn_pay_vip)
    void btn_pay_vip() {
        startActivity(new Intent(ctx, PayVipActivity.class));
    }

    @OnClick(R.id.btn_1)
    void btn_1() {
        startActivity(new Intent(ctx, StoreInfoActivity.class));
    }

    @OnClick(R.id.btn_2)
    void btn_2() {
        startActivity(new Intent(ctx, FavoriteAc.class));
    }

    @OnClick(R.id.btn_3)
    void btn_3() {
        startActivity(new Intent(ctx, MessageAc.class));
    }

    @OnClick(R.id.btn_4)
    void btn_4() {
        telClick();
    }

    @OnClick(R.id.btn_5)
    void btn_5() {
        startActivity(new Intent(ctx, SettingAc.class));
    }

    @OnClick(R.id.btn_order)
    void btn_order() {
        // The current page picks the target: index 0 (purchase) opens OrderActivity, and any other
        // index (1, sell) opens MarketActivity.
        if (viewPager.getCurrentItem() == 0) {
            startActivity(new Intent(ctx, OrderActivity.class));
        } else {
            startActivity(new Intent(ctx, MarketActivity.class));
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistration is unconditional here, while registration in onCreateView is guarded
        // against doubles.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Shows a confirm dialog with the support number. The right button dismisses it and dials; the
     * left button only dismisses it.
     */
    public void telClick() {
        DialogHelper.call(ctx, "400 555 0100",
                new DialogHelper.OnClick() {

                    @Override
                    public void onClickRight(Dialog dialog) {
                        if (dialog != null)
                            dialog.dismiss();
                        // ACTION_CALL places the call without the dialer and needs the CALL_PHONE
                        // permission. Without it, the permission is asked for instead.
                        if (ContextCompat.checkSelfPermission(ctx, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                            // Request code 1005 tags this permission request; this method does not
                            // retry the call, so it only happens on a later tap once permission is
                            // granted.
                            requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 1005);
                            return;
                        }
                        Intent intent = new Intent(
                                Intent.ACTION_CALL);
                        // The tel: URI carries the same digits as the number shown in the dialog,
                        // without spaces.
                        Uri data = Uri.parse("tel:4005550100");
                        intent.setData(data);
                        startActivity(intent);
                    }

                    @Override
                    public void onClickLeft(Dialog dialog) {
                        if (dialog != null)
                            dialog.dismiss();
                    }
                });
    }

    /**
     * 读取数据
     */
    void doLoadUserDetail() {
        // The map stays empty; spellUrl builds the address from the json_root and json_user_detail
        // string resources.
        HashMap<String, Object> params = new HashMap<>();
        NetUtil netUtil = new NetUtil();
        String url = netUtil.spellUrl(ctx, true, R.string.json_root,
                R.string.json_user_detail, params);
        LogTM.L("soask", "json_user_detail=" + url);
        netUtil.setCallBack(new INetCallBack() {

            @Override
            public void postExec(JsonModel jsonModel) {
                // The progress dialog is dismissed before the result code is checked, so it closes
                // on success as well as on error.
                dismissRoundProcessDialog();
                // 1000 is the success code; any other code shows the server's error message
                // instead.
                if (jsonModel.getResultCode() == 1000) {
                    // 正确
                    if (!StringUtils.isEmpty(jsonModel.getData().toString())) {
                        GsonUtil<UserVip> jsonUtil = new GsonUtil<>(UserVip.class);
                        UserVip data = jsonUtil.analyzeObject(jsonModel.getData().toString());
                        if (data != null) {
                            // Glide is given the application context rather than the fragment; if
                            // the logo fails to load, the default avatar is shown.
                            Glide.with(ctx.getApplicationContext()).load(data.getLogo()).error(R.mipmap.ic_default_avatar).into(avatar);
                            txt_center.setText(data.getName());
                            // The expiry text is end_at followed by the suffix; a null end_at
                            // becomes the text "null" through string concatenation.
                            txt_dead_time.setText(data.getEnd_at() + "会员到期");
                            Long status = data.getIs_vip_id();
                            // Only an is_vip_id of exactly 2 shows ic_user_new_3; null or any
                            // other value, such as 1, shows ic_user_new_4.
                            if (status != null && status.intValue() == 2) {
                                img_vip_status.setImageResource(R.mipmap.ic_user_new_3);
                            } else {
                                img_vip_status.setImageResource(R.mipmap.ic_user_new_4);
                            }


                        }
                    }
                } else {
                    // 错误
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
        // The callback is set before the request is sent; the result arrives later through
        // postExec or postError.
        netUtil.TransferData_Get(ctx, url);
    }

    @OnClick(R.id.btn_6)
    void btn_6() {
        doIdentity();
    }

    /**
     * 读取数据
     */
    void doIdentityStatus() {
        HashMap<String, Object> params = new HashMap<>();
        NetUtil netUtil = new NetUtil();
        String url = netUtil.spellUrl(ctx, true, R.string.json_root,
                R.string.json_user_show_identity, params);
        LogTM.L("soask", "json_user_show_identity=" + url);
        netUtil.setCallBack(new INetCallBack() {

            @Override
            public void postExec(JsonModel jsonModel) {

                if (jsonModel.getResultCode() == 1000) {
                    // 正确
                    if (!StringUtils.isEmpty(jsonModel.getData().toString())) {
                        String status = jsonModel.getData().toString();
                        if ("1".equals(status)) {
                            btn_6.setVisibility(View.VISIBLE);
                        } else {
                            btn_6.setVisibility(View.GONE);
                        }

                    }
                } else {
                    // 错误
                    btn_6.setVisibility(View.GONE);
                    MessageShow(jsonModel.getError());
                }
            }

            @Override
            public void postError(JsonModel jsonModel) {
                MessageShow(jsonModel.getError());
                dismissRoundProcessDialog();
                btn_6.setVisibility(View.GONE);
            }
        });
        netUtil.TransferData_Get(ctx, url);
    }

    /**
     * 读取数据
     */
    void doIdentity() {
        HashMap<String, Object> params = new HashMap<>();
        NetUtil netUtil = new NetUtil();
        String url = netUtil.spellUrl(ctx, true, R.string.json_root,
                R.string.json_user_get_identity, params);
        LogTM.L("soask", "json_user_get_identity=" + url);
        netUtil.setCallBack(new INetCallBack() {

            @Override
            public void postExec(JsonModel jsonModel) {

                if (jsonModel.getResultCode() == 1000) {
                    // 正确
                    if (!StringUtils.isEmpty(jsonModel.getData().toString())) {
                        GsonUtil<Banner> jsonUtil = new GsonUtil<>(Banner.class);
                        // analyzeObject's result goes to the dialog helper without a null check.
                        Banner b = jsonUtil.analyzeObject(jsonModel.getData().toString());
                        DialogHelper.showIdentity(ctx, b);
                    }
                } else {
                    // 错误
                    MessageShow(jsonModel.getError());
                }
            }

            @Override
            public void postError(JsonModel jsonModel) {
                MessageShow(jsonModel.getError());
                dismissRoundProcessDialog();
            }
        });
        netUtil.TransferData_Get(ctx, url);
    }
}
