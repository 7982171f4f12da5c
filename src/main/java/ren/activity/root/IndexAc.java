/*
 * Hosts the app's main screen: four tab fragments in one container, a four-item footer and a
 * header that changes per tab. Setup creates the tabs and subscribes to EventBus. Half a second
 * later it adds the fragments and picks the start tab from the "ext" extra. From then on every tab
 * change, whether from a footer tap or a posted event, goes through switchFragment, which shows
 * one fragment, rebuilds the header and highlights the footer item. The fragments list and the
 * footer lists share one index order, 0 to 3. It also asks for runtime permissions, loads a notice
 * dialog and the cart badge, handles the double-back exit and installs a downloaded APK when an
 * InstallApkEvent arrives.
 */
package ren.activity.root;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.bian.ninety.center.R;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.xiaomi.mipush.sdk.MiPushClient;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import ren.activity.search.SearchAc;
import ren.app.AppManager;
import ren.app.KAc;
import ren.app.KApp;
import ren.common.AppReleaseManager;
import ren.common.DialogHelper;
import ren.common.GsonUtil;
import ren.common.LogTM;
import ren.common.NetUtil;
import ren.common.StringUtils;
import ren.event.CompleteCartLoadEvent;
import ren.event.IndexRedChangedEvent;
import ren.event.InstallApkEvent;
import ren.event.ShoppingCartComeleteEvent;
import ren.event.ShoppingCartEditEvent;
import ren.event.ToCartEvent;
import ren.event.ToCateEvent;
import ren.icallBack.INetCallBack;
import ren.model.Banner;
import ren.model.JsonModel;

public class IndexAc extends KAc {

    LinearLayout layout_foot;

    /**
     * Footer tab containers; rl_fn_onclick maps rl_f1 to rl_f4 to tab indices 0 to 3 by comparing
     * view ids.
     */
    RelativeLayout rl_f1;
    RelativeLayout rl_f2;
    RelativeLayout rl_f3;
    RelativeLayout rl_f4;

    /**
     * Footer icons, swapped by FootItemSelected between the images in the on and off lists.
     */
    ImageView img_f1;
    ImageView img_f2;
    ImageView img_f3;
    ImageView img_f4;

    /**
     * Badge markers on the footer items; only img_p3 is changed in this class, by doLoadRed.
     */
    ImageView img_p1;
    ImageView img_p2;
    ImageView img_p3;
    ImageView img_p4;

    TextView txt_f1;
    TextView txt_f2;
    TextView txt_f3;
    TextView txt_f4;

    List<Integer> listFootIcOff; //底部图标(未选中)
    List<Integer> listFootIcOn; //底部图标(选中)
    /**
     * Footer views kept in tab order, so index i here matches index i in fragments and in both
     * icon lists.
     */
    List<ImageView> listFootImage;
    List<TextView> listFootText;

    RelativeLayout rl_head_center;
    RelativeLayout rl_head_search;

    /**
     * Hidden by setHead on every tab switch.
     */
    View incliude;

    MainTab_1_New_1 tab01; //首页
    MainTab_2 tab02; //分类
    MainTab_3 tab03; //购物车
    MainTab_4_New_1 tab04; //我的

    /**
     * Tab fragments in index order 0 to 3; switchFragment shows the one at flag and hides the
     * rest.
     */
    List<Fragment> fragments = new ArrayList<Fragment>();
    FragmentManager fragmentManager;
    FragmentTransaction fragmentTransaction;

    /**
     * Bound through IndexAc_ViewBinding: a tap on the header search bar opens SearchAc.
     */
    @OnClick(R.id.rl_head_search)
    void rl_head_search(){
        startActivity(new Intent(ctx,SearchAc.class));
    }

    /**
     * Request codes for install-related activity results: 11 is handled when returning from the
     * unknown-sources settings screen, and 12 relaunches this activity.
     */
    private static final int INSTALL_PACKAGES_REQUESTCODE = 10;
    private static final int GET_UNKNOWN_APP_SOURCES = 11;//8.0
    private static final int INSTALL_PACKAGES_FINISH = 12;

    /**
     * Path of the APK to install, set from InstallApkEvent just before installApk runs; empty
     * until then.
     */
    String saveFileName = "";

    @Override
    protected void initHead() {

    }

    //首页自动跳转到购物车
    @Subscribe(threadMode = ThreadMode.MAIN) public void handleEvent(ToCartEvent event) {
        switchFragment(2);
    }

    //首页自动跳转到分类
    @Subscribe(threadMode = ThreadMode.MAIN) public void handleEvent(ToCateEvent event) {
        switchFragment(1);
    }

    /**
     * Refreshes the cart badge whenever IndexRedChangedEvent is posted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN) public void handleEvent(IndexRedChangedEvent event) {
        doLoadRed();
    }

    //批发商品自动跳转到购物车
    @Subscribe(threadMode = ThreadMode.MAIN) public void CartLoadEvent(CompleteCartLoadEvent event) {
        // Switches to the cart tab 500 ms later; if initFragment has not run by then, the switch
        // has no effect.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                switchFragment(2);
            }
        }, 500);
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initBase() {
        // From Lollipop on, the layout extends under a transparent status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }

        setContentView(R.layout.ac_index);
        // ctx must be set before the push alias and the update check below, which take it as their
        // context.
        ctx = this;
        ButterKnife.bind(this);
        requestPermission();
        // Registers the logged-in user's id as the push alias, so pushes can be addressed to this
        // user.
        Long user_id = KApp.getLoginUser().getUser_id();
        MiPushClient.setAlias(ctx,user_id.toString(),"user_id"); //设置小米推送别名


        // The update check runs only with a network connection and not when the launch intent has
        // type "noShow"; equals is called on the literal, so a missing extra counts as not
        // "noShow".
        if (NetUtil.isNetworkConnected(ctx)) {
            if (!"noShow".equals(getIntent().getStringExtra("type"))) {//判断是否跳转到下载页重新启动的
                AppReleaseManager appReleaseManager = new AppReleaseManager(ctx);
                appReleaseManager.checkUpdateInfo();
            }
        }
        // Registered here and unregistered in onDestroy; the subscriber methods receive events
        // only in between.
        EventBus.getDefault().register(this);

        // Each tab is created only if absent; the order in which they are added to fragments fixes
        // the indices 0 home, 1 categories, 2 cart and 3 mine.
        if (tab01 == null) {
            tab01 = new MainTab_1_New_1();
        }
        if (tab02 == null) {
            tab02 = new MainTab_2();
        }
        if (tab03 == null) {
            tab03 = new MainTab_3();
        }
        if (tab04 == null) {
            tab04 = new MainTab_4_New_1();
        }
        fragments.add(tab01);
        fragments.add(tab02);
        fragments.add(tab03);
        fragments.add(tab04);

        // fragmentManager is only assigned inside initFragment, so switchFragment does nothing until
        // this delayed call has happened.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                initFragment();
            }
        }, 500);

    }

    /**
     * Adds all four tabs to the same container in one transaction with only tab01 visible, then
     * lets showFragment choose the start tab.
     */
    public void initFragment() {
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.fragment_container, tab01);
        fragmentTransaction.add(R.id.fragment_container, tab02);
        fragmentTransaction.add(R.id.fragment_container, tab03);
        fragmentTransaction.add(R.id.fragment_container, tab04);
        fragmentTransaction.show(tab01).hide(tab02).hide(tab03).hide(tab04);
        fragmentTransaction.commitAllowingStateLoss();
        showFragment();
    }

    /**
     * Collects which of six permissions are not yet granted and makes no request when all are
     * granted or the system is older than 6.0.
     */
    private void requestPermission() {
        //判断是否为android6.0系统版本，如果是，需要动态添加权限
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        // The missing permissions are asked for in one request (code 1001, checked in
        // onRequestPermissionsResult): a request made while another is pending is dropped.
        List<String> missing = new ArrayList<String>();
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) !=
                PackageManager.PERMISSION_GRANTED) {
            missing.add(Manifest.permission.CAMERA);
        }

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                PackageManager.PERMISSION_GRANTED) {
            missing.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) !=
                PackageManager.PERMISSION_GRANTED) {
            missing.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        }

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) !=
                PackageManager.PERMISSION_GRANTED) {
            missing.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_WIFI_STATE) !=
                PackageManager.PERMISSION_GRANTED) {
            missing.add(Manifest.permission.ACCESS_WIFI_STATE);
        }

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) !=
                PackageManager.PERMISSION_GRANTED) {
            missing.add(Manifest.permission.CALL_PHONE);
        }
        if (!missing.isEmpty()) {
            ActivityCompat.requestPermissions(this, missing.toArray(new String[missing.size()]), 1001);
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Reads the display size in pixels into KApp's static screenWidth and screenHeight,
        // overwriting them on every initView call.
        WindowManager wm = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        int screenWidth = metrics.widthPixels;
        int screenHeight = metrics.heightPixels;

        KApp.screenWidth = screenWidth;
        KApp.screenHeight = screenHeight;

        incliude = findViewById(R.id.incliude);
        rl_head_normal = (RelativeLayout) findViewById(R.id.rl_head_normal);
        rl_head_search = (RelativeLayout) findViewById(R.id.rl_head_search);
        ll_main_head = (LinearLayout) findViewById(R.id.ll_main_head);

        rl_f1 = (RelativeLayout) findViewById(R.id.rl_f1);
        rl_f2 = (RelativeLayout) findViewById(R.id.rl_f2);
        rl_f3 = (RelativeLayout) findViewById(R.id.rl_f3);
        rl_f4 = (RelativeLayout) findViewById(R.id.rl_f4);

        img_f1 = (ImageView) findViewById(R.id.img_f1);
        img_f2 = (ImageView) findViewById(R.id.img_f2);
        img_f3 = (ImageView) findViewById(R.id.img_f3);
        img_f4 = (ImageView) findViewById(R.id.img_f4);

        txt_f1 = (TextView) findViewById(R.id.txt_f1);
        txt_f2 = (TextView) findViewById(R.id.txt_f2);
        txt_f3 = (TextView) findViewById(R.id.txt_f3);
        txt_f4 = (TextView) findViewById(R.id.txt_f4);

        img_p1 = (ImageView) findViewById(R.id.img_p1);
        img_p2 = (ImageView) findViewById(R.id.img_p2);
        img_p3 = (ImageView) findViewById(R.id.img_p3);
        img_p4 = (ImageView) findViewById(R.id.img_p4);

        // The footer lists are built once, each in tab order. All four must keep the same length
        // and order, because FootItemSelected indexes them together.
        if (listFootImage == null) {
            listFootImage = new ArrayList<ImageView>();
            listFootImage.add(img_f1);
            listFootImage.add(img_f2);
            listFootImage.add(img_f3);
            listFootImage.add(img_f4);
        }
        if (listFootText == null) {
            listFootText = new ArrayList<TextView>();
            listFootText.add(txt_f1);
            listFootText.add(txt_f2);
            listFootText.add(txt_f3);
            listFootText.add(txt_f4);
        }

        if (listFootIcOn == null) {
            listFootIcOn = new ArrayList<Integer>();
            listFootIcOn.add(R.mipmap.ic_home_p);
            listFootIcOn.add(R.mipmap.ic_goods_p);
            listFootIcOn.add(R.mipmap.ic_cart_p);
            listFootIcOn.add(R.mipmap.ic_user_p);
        }
        if (listFootIcOff == null) {
            listFootIcOff = new ArrayList<Integer>();
            listFootIcOff.add(R.mipmap.ic_home_n);
            listFootIcOff.add(R.mipmap.ic_goods_n);
            listFootIcOff.add(R.mipmap.ic_cart_n);
            listFootIcOff.add(R.mipmap.ic_user_n);
        }

        layout_foot = (LinearLayout) findViewById(R.id.layout_foot);
        rl_head_center = (RelativeLayout) findViewById(R.id.rl_head_center);
    }

    @Override
    protected void initListener() {
        // All four footer items share one listener.
        rl_f1.setOnClickListener(rl_fn_onclick);
        rl_f2.setOnClickListener(rl_fn_onclick);
        rl_f3.setOnClickListener(rl_fn_onclick);
        rl_f4.setOnClickListener(rl_fn_onclick);
    }

    @Override
    protected void initData() {
        // The notice is skipped on the same "noShow" launch as the update check.
        if (!"noShow".equals(getIntent().getStringExtra("type"))) {//判断是否跳转到下载页重新启动的
            doLoadNotice();
        }

    }

    /**
     * Picks the start tab: the int extra "ext" when present, otherwise tab 0. "ext" must be 0 to
     * 3, because FootItemSelected indexes the footer lists with it.
     */
    public void showFragment() {
        switchFragment(0);
        Intent intent = getIntent();
        if (intent.hasExtra("ext")) {
            switchFragment(intent.getIntExtra("ext", 0));
        } else {
            switchFragment(0);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        isOtherLogin();
    }

    /**
     * A view whose id matches none of the four footer containers is ignored.
     */
    View.OnClickListener rl_fn_onclick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == rl_f1.getId()) {
                switchFragment(0);
            } else if (v.getId() == rl_f2.getId()) {
                switchFragment(1);
            } else if (v.getId() == rl_f3.getId()) {
                switchFragment(2);
            } else if (v.getId() == rl_f4.getId()) {
                switchFragment(3);
            }
        }
    };

    /**
     * flag must be 0 to 3. Once the fragment manager exists, it shows fragments[flag], hides every
     * other fragment, sets the header and footer for flag and commits.
     */
    public void switchFragment(int flag) {
        isOtherLogin();
        if (fragmentManager == null) {
            return;
        }
        // A new transaction is created for every switch. It is committed allowing state loss, as
        // in initFragment, because a delayed switch may run after onSaveInstanceState.
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        // Example: flag 2 shows tab03 and hides tab01, tab02 and tab04.
        for (int i = 0; i < fragments.size(); i++) {
            if (flag == i) {
                fragmentTransaction.show(fragments.get(flag));
            } else {
                fragmentTransaction.hide(fragments.get(i));
            }
        }
        setHead(flag);
        FootItemSelected(flag);
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Cart header state: 1 while the right button reads 编辑, 2 while it reads 完成.
     */
    int rightEditFlag = 1;

    /**
     * Resets the header to its default look first, so no title, background or right button from
     * the previous tab survives, then applies the settings for the chosen tab.
     */
    void setHead(int flag) {
        showHeadBG(getColor(R.color.colorPrimary));
        showHeadCenter("", null);//默认中间
        showHeadRightNull();
        hideHeadLeft();
        incliude.setVisibility(View.GONE);
        rl_head_center.setVisibility(View.VISIBLE);
        rl_head_search.setVisibility(View.GONE);
        showHeadLeftText(null);
        if (flag == 0) {//首页
            showHeadBG(getColor(R.color.titleHome));
            showHeadCenter("首页", null);

        } else if (flag == 1) {//搜索
            // The categories tab also shows the search bar, with the empty center title left from
            // the reset above.
            rl_head_search.setVisibility(View.VISIBLE);
        } else if (flag == 2) {//购物车
            showHeadCenter("购物车", null);
            // Each tap toggles rightEditFlag and posts the matching event on EventBus. From 1 it
            // posts ShoppingCartEditEvent and relabels the button 完成; from 2 it posts
            // ShoppingCartComeleteEvent and goes back to 编辑.
            showHeadRight("编辑", null, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (rightEditFlag == 1) {
                        rightEditFlag = 2;
                        EventBus.getDefault().post(new ShoppingCartEditEvent());
                        showHeadRight("完成", null);
                    } else {
                        rightEditFlag = 1;
                        EventBus.getDefault().post(new ShoppingCartComeleteEvent());
                        showHeadRight("编辑", null);
                    }
                }
            }, null);
        } else if (flag == 3) {//我的
            showHeadCenter("我的", null);
        }
    }

    /**
     * Turns every footer item off (off icon, unselected text color), then turns on the item at
     * flag; flag indexes all four lists, so it must be 0 to 3.
     */
    void FootItemSelected(int flag) {
        for (int i = 0; i < listFootImage.size(); i++) {
            listFootImage.get(i).setImageResource(listFootIcOff.get(i));
            listFootText.get(i).setTextColor(ContextCompat.getColor(ctx, R.color.footTextUnSelectd));
        }
        listFootImage.get(flag).setImageResource(listFootIcOn.get(flag));
        listFootText.get(flag).setTextColor(ContextCompat.getColor(ctx, R.color.footTextOnSelectd));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initBase, so a destroyed activity no longer receives
        // events.
        EventBus.getDefault().unregister(this);
    }

    /**
     * True for two seconds after the first back press; any message handled by mHandler clears it.
     */
    boolean isExit;

    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            isExit = false;
        }
    };

    /**
     * Back is passed to exit() and returns false; every other key gets the default handling.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                exit();
                return false;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Example: a back press at t=0 shows the toast and schedules the reset for t=2000 ms. A second
     * back press before then calls appExit, and one after it starts the cycle again.
     */
    public void exit() {
        if (!isExit) {
            isExit = true;
            Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
            // 利用handler延迟发送更改状态信息
            mHandler.sendEmptyMessageDelayed(0, 2000);
        } else {
            AppManager.getAppManager().appExit();
        }
    }


    /**
     * Posted with the path of a downloaded APK. With no threadMode, EventBus runs this method on
     * the thread that posted the event.
     */
    @Subscribe
    public void fresh(InstallApkEvent event) {
        saveFileName = event.name;
        installApk();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == INSTALL_PACKAGES_REQUESTCODE) {
        } else if (requestCode == 1001) {
            // granted is true only when at least one result came back and every result is
            // PERMISSION_GRANTED. An empty array, as when the request is interrupted, counts as
            // denied. Example: results {GRANTED, DENIED} give false, and the message ends with
            // 1001.
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                granted = granted && result == PackageManager.PERMISSION_GRANTED;
            }
            if (granted) {

            } else {
                String msg = "权限没有打开" + requestCode;
                MessageShow(msg);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Back from the unknown-sources settings screen: on Android 8.0 and later, the APK is
        // installed if this app may now request installs; otherwise that screen is opened again.
        if (requestCode == GET_UNKNOWN_APP_SOURCES) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                boolean haveInstallPermission = getPackageManager().canRequestPackageInstalls();
                if (!haveInstallPermission) {
                    startInstallPermissionSettingActivity();
                } else {
                    installApk();
                }
            }
        }
        if (requestCode == INSTALL_PACKAGES_FINISH) {
            Intent intent = new Intent(this, IndexAc.class);
            startActivity(intent);
        }
    }

    /**
     * Opens the system screen where the user can let this app install packages; the result returns
     * to onActivityResult with code 11.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private void startInstallPermissionSettingActivity() {
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
        startActivityForResult(intent, GET_UNKNOWN_APP_SOURCES);
    }

    /**
     * Runs only for a logged-in user. Fetches the notice list and, on result code 1000 with
     * non-empty data, parses it into Banner objects and shows them in a notice dialog; any other
     * code shows the server's error message.
     */
    void doLoadNotice() {
        if(!KApp.isLogin()){
            return;
        }
        HashMap<String, Object> params = new HashMap();
        final NetUtil netUtil = new NetUtil();
        String url = netUtil.spellUrl(ctx, true, R.string.json_root, R.string.json_notice_list2, params);
        LogTM.L("soask", "json_notice_list2=" + url);
        netUtil.setCallBack(new INetCallBack() {
            @Override
            public void postExec(JsonModel model) {
                if (model.getResultCode() == 1000) {
                    if (!StringUtils.isEmpty(model.getData().toString())) {
                        GsonUtil<Banner> gsonUtil = new GsonUtil<Banner>(Banner.class);
                        List<Banner> bannerList = gsonUtil.analyzeObjects(model.getData().toString());
                        DialogHelper.showNotice(ctx, bannerList);
                    }
                } else {
                    MessageShow(model.getError());
                }
            }

            @Override
            public void postError(JsonModel model) {
                MessageShow(model.getError());
                dismissRoundProcessDialog();
            }
        });
        netUtil.TransferData_Get(ctx, url);

    }

    /**
     * Fetches order counts and shows img_p3, the badge on the third footer item, when any of
     * createorderNum, shippedNum or confirmreceiptNum is above zero. Example: counts 0, 2, 0 show
     * it; 0, 0, 0 hide it.
     */
    void doLoadRed() {
        HashMap<String, Object> params = new HashMap();
        final NetUtil netUtil = new NetUtil();
        String url = netUtil.spellUrl(ctx, true, R.string.json_root, R.string.json_so_soNum, params);
        LogTM.L("soask", "json_so_soNum=" + url);
        netUtil.setCallBack(new INetCallBack() {
            @Override
            public void postExec(JsonModel model) {
                if (model.getResultCode() == 1000) {
                    Log.e("doLoadRed", model.getData().toString());
                    try {
                        // A missing key or data that is not a JSON object throws JSONException,
                        // which is printed and leaves the badge as it was.
                        JSONObject data = new JSONObject(model.getData().toString());
                        int createorderNum = data.getInt("createorderNum");
                        int shippedNum = data.getInt("shippedNum");
                        int confirmreceiptNum = data.getInt("confirmreceiptNum");
                        if (createorderNum > 0 || shippedNum > 0 || confirmreceiptNum > 0) {
                            img_p3.setVisibility(View.VISIBLE);
                        } else {
                            img_p3.setVisibility(View.GONE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    MessageShow(model.getError());
                }
            }

            @Override
            public void postError(JsonModel model) {
                MessageShow(model.getError());
            }
        });
        netUtil.TransferData_Get(ctx, url);
    }

    /**
     * 安装应用
     */
    private void installApk() {
        // 获取手机版本号
        int ver = Build.VERSION.SDK_INT;
        if (ver < Build.VERSION_CODES.M) {
            File apkFile = new File(saveFileName);
            if (!apkFile.exists()) {
                return;
            }
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.parse("file://" + apkFile.toString()),
                    "application/vnd.android.package-archive");
            startActivity(intent);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//7.0版本以上
            install(this);
        } else {
            File apkFile = new File(saveFileName);
            if (apkFile.exists()) {
                openFile(apkFile, this);
            }
        }
    }


    public void install(Context context) {
        File apkFile = new File(saveFileName);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        String AUTHORITY = "app.bian.ninety.center.fileprovider";
        Uri apkUri = FileProvider.getUriForFile(context, AUTHORITY, apkFile);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }


    /**
     * Opens the file with whatever app handles its MIME type; when no app can, the exception is
     * caught and a toast reports it.
     */
    public void openFile(File file, Context context) {
        Intent intent = new Intent();
        // 执行动作
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        // 执行的数据类型
        String type = getMIMEType(file);
        intent.setDataAndType(Uri.fromFile(file), type);// 设置intent的data和Type属性。
        try {
            context.startActivity(intent);
        } catch (Exception e) { // 当系统没有携带文件打开软件，提示
            e.printStackTrace();
            Toast.makeText(context, "没有找到打开此类文件的程序", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Takes the text after the last dot, lower-cased, and looks it up in Android's MIME table.
     * Example: photo.JPG gives jpg and image/jpeg. A name without a dot uses the whole name as the
     * suffix, and an unknown suffix returns null.
     */
    public String getMIMEType(File file) {
        String name = file.getName();
        String suffix = name.substring(name.lastIndexOf(".") + 1, name.length()).toLowerCase();
        // 在MIME和文件类型的匹配表中找到对应的MIME类型。
        MimeTypeMap mime = MimeTypeMap.getSingleton();
        String type = mime.getMimeTypeFromExtension(suffix);
        return type;
    }

}
