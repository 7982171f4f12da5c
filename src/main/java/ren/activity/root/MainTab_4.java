/*
 * Builds the personal-center tab: it inflates fm_main_tab_4, looks up its rows and badges, then
 * fills them from two GET requests and from the installed package's version name. onCreateView
 * sets view and ctx before calling initBase, and the init overrides read both fields, so that
 * order matters. doLoadUserDetail shows a round progress dialog and fills the avatar, the name and
 * the sale icon. doLoadSoNum runs without a dialog and only turns order-count badges on. Row
 * clicks start other screens, with the four order rows passing an index extra of 1 to 4, and the
 * service row asks for confirmation before dialing.
 */
package ren.activity.root;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.bian.ninety.center.R;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.shehuan.niv.NiceImageView;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import ren.activity.center.AboutMeAc;
import ren.activity.center.AddressListAc;
import ren.activity.center.FavoriteAc;
import ren.activity.center.InvoiceAc;
import ren.activity.center.SettingAc;
import ren.activity.center.SoAc;
import ren.activity.center.SuggestAc;
import ren.activity.sales.SalesMainAc;
import ren.app.KApp;
import ren.app.KFm;
import ren.common.GsonUtil;
import ren.common.LogTM;
import ren.common.NetUtil;
import ren.common.StringUtils;
import ren.icallBack.INetCallBack;
import ren.model.JsonModel;
import ren.model.UserDetail;

/**
 * 功能介绍：个人中心 首页
 */
public class MainTab_4 extends KFm {
    /**
     * Root inflated in onCreateView; initView resolves every widget through it, so it must be
     * assigned before initBase runs.
     */
    private View view;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout parameters from the XML are not
        // resolved against container; the returned view is attached by the fragment machinery.
        view = inflater.inflate(R.layout.fm_main_tab_4, null);
        ctx = getActivity();
        // Binding wires the @OnClick methods saleClick and telClick; the other widgets are looked
        // up by hand in initView.
        ButterKnife.bind(this, view);
        initBase();
        return view;
    }
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        }
    };
    @Override
    protected void initEvent() {
    }
    private RelativeLayout rlSoAll, rl_address, rl_favorite, rl_400,
            rl_suggest, rl_aboutme, rl_setting, rl_invoice;
    /**
     * Order-status rows; each one opens SoAc with index 1 to 4, in the same order as the names.
     */
    RelativeLayout llSo01, llSo02, llSo03, llSo04;
    /**
     * Badge counts and their containers; doLoadSoNum sets a text and makes its container visible
     * only when that count is above zero.
     */
    TextView txt_so_num_01,txt_so_num_02,txt_so_num_03,txt_so_num_04;
    RelativeLayout rl_so_num_01,rl_so_num_02,rl_so_num_03,rl_so_num_04;
    private NiceImageView img_head;
    private TextView txt_name, txt_version;
    /**
     * Shown only when the user detail carries a positive market id; a click on it goes to
     * saleClick.
     */
    private ImageView img_sale;

    @Override
    protected void initView() {
        // findViewById returns null for an id that is missing from fm_main_tab_4, and the later
        // setText or setOnClickListener on that field would then throw.
        rlSoAll = (RelativeLayout) view.findViewById(R.id.rlSoAll);
        rl_address = (RelativeLayout) view.findViewById(R.id.rl_address);
        rl_favorite = (RelativeLayout) view.findViewById(R.id.rl_favorite);
        rl_400 = (RelativeLayout) view.findViewById(R.id.rl_400);
        rl_suggest = (RelativeLayout) view.findViewById(R.id.rl_suggest);
        rl_aboutme = (RelativeLayout) view.findViewById(R.id.rl_aboutme);
        rl_setting = (RelativeLayout) view.findViewById(R.id.rl_setting);
        rl_invoice = (RelativeLayout) view.findViewById(R.id.rl_invoice);
        llSo01 = (RelativeLayout) view.findViewById(R.id.llSo01);
        llSo02 = (RelativeLayout) view.findViewById(R.id.llSo02);
        llSo03 = (RelativeLayout) view.findViewById(R.id.llSo03);
        llSo04 = (RelativeLayout) view.findViewById(R.id.llSo04);
        rl_so_num_01 = (RelativeLayout) view.findViewById(R.id.rl_so_num_01);
        rl_so_num_02 = (RelativeLayout) view.findViewById(R.id.rl_so_num_02);
        rl_so_num_03 = (RelativeLayout) view.findViewById(R.id.rl_so_num_03);
        rl_so_num_04 = (RelativeLayout) view.findViewById(R.id.rl_so_num_04);
        txt_so_num_01 = (TextView) view.findViewById(R.id.txt_so_num_01);
        txt_so_num_02 = (TextView) view.findViewById(R.id.txt_so_num_02);
        txt_so_num_03 = (TextView) view.findViewById(R.id.txt_so_num_03);
        txt_so_num_04 = (TextView) view.findViewById(R.id.txt_so_num_04);
        img_head = (NiceImageView) view.findViewById(R.id.img_head);
        txt_name = (TextView) view.findViewById(R.id.txt_name);
        txt_version = (TextView) view.findViewById(R.id.txt_version);
        img_sale = (ImageView) view.findViewById(R.id.img_sale);
    }

    @Override
    protected void initData() {
        // Each request builds its own NetUtil and callback, so the two share no state; only the
        // user-detail call shows the progress dialog.
        doLoadUserDetail();
        doLoadSoNum();
        // For a versionName of 1.2 the label reads 版本号：V1.2.
        PackageInfo packageInfo = getVersionInfo();
        txt_version.setText("版本号：V" + packageInfo.versionName);
    }

    @Override
    protected void initListener() {
        // rlSoAll opens SoAc without an index extra, unlike the four status rows below.
        rlSoAll.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(ctx, SoAc.class);
                startActivity(intent);
            }
        });
        rl_favorite.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(ctx, FavoriteAc.class);
                startActivity(intent);
            }
        });
        rl_address.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(ctx, AddressListAc.class);
                // This is the only row that sends an extra, the flag no_close under the key flag.
                intent.putExtra("flag","no_close");
                startActivity(intent);
            }
        });
        rl_suggest.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(ctx, SuggestAc.class);
                startActivity(intent);
            }
        });
        rl_aboutme.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(ctx, AboutMeAc.class);
                startActivity(intent);
            }
        });
        rl_setting.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(ctx, SettingAc.class);
                startActivity(intent);
            }
        });
        rl_invoice.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(ctx, InvoiceAc.class);
                startActivity(intent);
            }
        });
        // The index values 1 to 4 follow the row order llSo01 to llSo04 and are passed under the
        // key index.
        llSo01.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(ctx, SoAc.class);
                intent.putExtra("index",1);
                startActivity(intent);
            }
        });
        llSo02.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(ctx, SoAc.class);
                intent.putExtra("index",2);
                startActivity(intent);
            }
        });
        llSo03.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(ctx, SoAc.class);
                intent.putExtra("index",3);
                startActivity(intent);
            }
        });
        llSo04.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(ctx, SoAc.class);
                intent.putExtra("index",4);
                startActivity(intent);
            }
        });
    }
    /**
     * Requests the user detail with no extra parameters. A 1000 result code is parsed into
     * UserDetail and fills the header; any other code shows jsm.getError().
     */
    void doLoadUserDetail(){
        HashMap<String,Object> mapParams = new HashMap<>();
        NetUtil net = new NetUtil();
        String url = net.spellUrl(ctx,true,R.string.json_root,R.string.json_user_detail,mapParams);
        LogTM.L("soask","json_user_detail=" + url);

        // The dialog shown here is dismissed at the start of postExec and again in postError.
        showRoundProcessDialog(ctx);
        net.setCallBack(new INetCallBack() {
            @Override
            public void postExec(JsonModel jsm) {
                dismissRoundProcessDialog();
                if(jsm.getResultCode().intValue() == 1000){
                    UserDetail detail = null;
                    // Parsing is skipped for a blank data string, so detail stays null and falls
                    // through to the KApp.Error_Sys message below.
                    if(!StringUtils.isEmpty(jsm.getData().toString())){
                        GsonUtil<UserDetail> detailGsonUtil = new GsonUtil<>(UserDetail.class);
                        detail = detailGsonUtil.analyzeObject(jsm.getData().toString());
                    }
                    if(detail!=null){
                        // Glide loads the image URL from the detail into the round head view.
                        Glide.with(ctx).load(detail.getImg()).into(img_head);
                        // The display name falls back to the mobile number when the name is empty.
                        if(!StringUtils.isEmpty(detail.getName())){
                            txt_name.setText(detail.getName());
                        }else {
                            txt_name.setText(detail.getMobile());
                        }
                        // A null market id, or any value up to 0, hides the sale icon; for
                        // example, 0 gives GONE and 5 gives VISIBLE.
                        if(detail.getMarket_id()!=null&&detail.getMarket_id()>0){
                            img_sale.setVisibility(View.VISIBLE);
                        }else {
                            img_sale.setVisibility(View.GONE);
                        }
                    }else {
                        MessageShow(KApp.Error_Sys);
                    }
                }else {
                    MessageShow(jsm.getError());
                    dismissRoundProcessDialog();
                }
            }

            @Override
            public void postError(JsonModel jsm) {
                MessageShow(jsm.getError());
                dismissRoundProcessDialog();
            }
        });
        net.TransferData_Get(ctx,url);
    }

    /**
     * Fetches the order counts. Unlike doLoadUserDetail it shows no progress dialog, and a failure
     * only shows a message.
     */
    void doLoadSoNum(){
        HashMap<String,Object> mapParams = new HashMap<>();
        NetUtil net = new NetUtil();
        String url = net.spellUrl(ctx,true,R.string.json_root,R.string.json_so_soNum,mapParams);
        LogTM.L("soask","json_so_soNum=" + url);

        net.setCallBack(new INetCallBack() {
            @Override
            public void postExec(JsonModel jsm) {
                if(jsm.getResultCode().intValue() == 1000){
                    try {
                        // All three getInt calls run before any view is touched, so a missing or
                        // non-numeric key throws JSONException and leaves every badge as it was.
                        JSONObject jsonObject = new JSONObject(jsm.getData().toString());
                        int createorderNum = jsonObject.getInt("createorderNum");
                        int shippedNum = jsonObject.getInt("shippedNum");
                        int confirmreceiptNum = jsonObject.getInt("confirmreceiptNum");
                        // A count of zero or less leaves its badge as the layout set it; a count
                        // of 3 sets the text 3 and shows the badge.
                        if(createorderNum>0){
                            txt_so_num_01.setText(String.valueOf(createorderNum));
                            rl_so_num_01.setVisibility(View.VISIBLE);
                        }
                        if(shippedNum>0){
                            txt_so_num_02.setText(String.valueOf(shippedNum));
                            rl_so_num_02.setVisibility(View.VISIBLE);
                        }
                        if(confirmreceiptNum>0){
                            txt_so_num_03.setText(String.valueOf(confirmreceiptNum));
                            rl_so_num_03.setVisibility(View.VISIBLE);
                        }
                    }catch (JSONException ex){
                        ex.printStackTrace();
                    }
                }else {
                    MessageShow(jsm.getError());
                }
            }

            @Override
            public void postError(JsonModel jsm) {
                MessageShow(jsm.getError());
            }
        });
        net.TransferData_Get(ctx,url);
    }
    /**
     * Looks up the package named by KApp.packageName with flags 0; on NameNotFoundException it
     * prints the trace and returns null.
     */
    private PackageInfo getVersionInfo(){
        PackageManager packageManager = ctx.getPackageManager();
        PackageInfo packageInfo=null;
        try {
            packageInfo = packageManager.getPackageInfo(KApp.packageName,0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageInfo;
    }
    /**
     * 跳转到营销中心
     */
    @OnClick(R.id.img_sale)
    public void saleClick(View v){
        Intent intent = new Intent(ctx, SalesMainAc.class);
        startActivity(intent);
    }

    @OnClick(R.id.rl_400)
    public void telClick(View v){
        // Confirmation dialog: the positive button dials and the negative button only dismisses;
        // it is cancelable, so back also closes it.
        AlertDialog.Builder builder=new AlertDialog.Builder(ctx);
        builder.setTitle("客服服务：");
        builder.setMessage("确认拨打400电话?");
        builder.setIcon(R.mipmap.ic_launcher_round);
        builder.setCancelable(true);
        builder.setPositiveButton("是的", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // ACTION_CALL places the call directly rather than opening the dialer, and needs
                // the CALL_PHONE permission. Without it the permission is asked for instead.
                if (ContextCompat.checkSelfPermission(ctx, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    // 1005 is the request code that the permission result comes back with; this
                    // click returns without dialing, so a call needs a new confirmation after the
                    // grant.
                    requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 1005);
                    return;
                }
                Intent intent=new Intent(Intent.ACTION_CALL);
                Uri data=Uri.parse("tel:4001234567");
                intent.setData(data);
                startActivity(intent);
            }
        });
        builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog dialog=builder.create();
        dialog.show();
    }
}
