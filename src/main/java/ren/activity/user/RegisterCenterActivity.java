/*
 * Registration screen for a center account: it collects profile text, a logo and up to six
 * certificate images, then starts a paid registration through WeChat or PayUtil. Each image tap
 * records the pending slot in uploadType and opens the photo chooser inherited from KAc.
 * onActivityResult hands the chosen file to upLoad, whose callback stores the returned server URL
 * in logoUrl or the matching authUrl field and previews the local file. The pay button validates
 * those fields, posts them with the chosen price option and launches the payment client from the
 * server's reply. A PaySecuessEvent arriving over the EventBus registered in initBase opens
 * VerifyRegisterActivity.
 */
package ren.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.EditText;
import android.widget.ImageView;

import app.bian.ninety.center.R;
import app.bian.ninety.center.alipay.PayUtil;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import ren.app.KAc;
import ren.app.KApp;
import ren.common.LogTM;
import ren.common.NetUtil;
import ren.common.T;
import ren.common.ValidatorUtil;
import ren.event.PaySecuessEvent;
import ren.icallBack.INetCallBack;
import ren.model.JsonModel;
import ren.view.CircleImageView;

/**
 * initBase sets ctx and binds the views, so it has to run before initData or any click handler,
 * since all of them use ctx or the bound views.
 */
public class RegisterCenterActivity extends KAc {

    @BindView(R.id.logo_upload)
    CircleImageView logo_upload;
    @BindView(R.id.img_upload_1)
    ImageView img_upload_1;
    @BindView(R.id.img_upload_2)
    ImageView img_upload_2;
    @BindView(R.id.img_upload_3)
    ImageView img_upload_3;
    @BindView(R.id.img_upload_4)
    ImageView img_upload_4;
    @BindView(R.id.img_upload_5)
    ImageView img_upload_5;
    @BindView(R.id.img_upload_6)
    ImageView img_upload_6;

    @BindView(R.id.edit_user)
    EditText edit_user;
    @BindView(R.id.edit_brief)
    EditText edit_brief;
    @BindView(R.id.edit_pwd)
    EditText edit_pwd;
    @BindView(R.id.edit_mobile)
    EditText edit_mobile;
    @BindView(R.id.edit_email)
    EditText edit_email;

    @BindView(R.id.img_wx)
    ImageView img_wx;
    @BindView(R.id.img_alipay)
    ImageView img_alipay;
    @BindView(R.id.img_price_1)
    ImageView img_price_1;
    @BindView(R.id.img_price_2)
    ImageView img_price_2;
    @BindView(R.id.img1)
    ImageView img1;
    @BindView(R.id.img2)
    ImageView img2;

    /**
     * Created only inside toWxPay and read by that method's response callback, so it stays null on
     * the other payment path.
     */
    private IWXAPI wxApi;

    private int payType = 1;//1-微信 2-支付宝
    /**
     * Only the two price layouts change it; it is sent unchanged as amount_type in both pay
     * requests.
     */
    private int priceType = 1;

    /**
     * Server URLs for certificate slots 1 to 6. An empty string means the slot has no upload; both
     * the pay checks and the cert_urls join test for that.
     */
    private String authUrl_1 = "";
    private String authUrl_2 = "";
    private String authUrl_3 = "";
    private String authUrl_4 = "";
    private String authUrl_5 = "";
    private String authUrl_6 = "";

    /**
     * Server URL of the uploaded logo; neither pay method proceeds while it is empty.
     */
    private String logoUrl = "";

    /**
     * Slot the next upload result is written to: 0 is the logo, 1 to 6 the certificate images. It
     * is read inside the upload callback, so the value held when the response arrives decides
     * which field and view are updated.
     */
    private int uploadType = 0;

    @OnClick(R.id.btn_back)
    void btn_back(){
        finish();
    }

    /**
     * Each tap records its slot before opening the chooser, because the later onActivityResult
     * call carries no slot of its own.
     */
    @OnClick(R.id.img_upload_1)
    void img_upload_1(){
        uploadType = 1;
        photoAlert();
    }
    @OnClick(R.id.img_upload_2)
    void img_upload_2(){
        uploadType = 2;
        photoAlert();
    }
    @OnClick(R.id.img_upload_3)
    void img_upload_3(){
        uploadType = 3;
        photoAlert();
    }
    @OnClick(R.id.img_upload_4)
    void img_upload_4(){
        uploadType = 4;
        photoAlert();
    }
    @OnClick(R.id.img_upload_5)
    void img_upload_5(){
        uploadType = 5;
        photoAlert();
    }
    @OnClick(R.id.img_upload_6)
    void img_upload_6(){
        uploadType = 6;
        photoAlert();
    }
    @OnClick(R.id.logo_upload)
    void logo_upload(){
        uploadType = 0;
        photoAlert();
    }

    /**
     * Dispatches on payType; a value other than 1 or 2 does nothing.
     */
    @OnClick(R.id.btn_pay)
    void btn_pay(){
        if(payType == 1){
            toWxPay();
        }else if(payType == 2){
            toAliPay();
        }
    }

    /**
     * The two price rows act as a radio pair: choosing one sets the selected icon on it and the
     * normal icon on the other.
     */
    @OnClick(R.id.layout_price_1)
    void layout_price_1(){
        priceType = 1;
        img_price_1.setImageResource(R.mipmap.ic_register_sel_p);
        img_price_2.setImageResource(R.mipmap.ic_register_sel_n);
    }

    @OnClick(R.id.layout_price_2)
    void layout_price_2(){
        priceType = 2;
        img_price_1.setImageResource(R.mipmap.ic_register_sel_n);
        img_price_2.setImageResource(R.mipmap.ic_register_sel_p);
    }

    /**
     * Same radio-pair handling for the payment method, with payType set to match the chosen row.
     */
    @OnClick(R.id.layout_wx)
    void layout_wx(){
        payType = 1;
        img_wx.setImageResource(R.mipmap.ic_register_sel_p);
        img_alipay.setImageResource(R.mipmap.ic_register_sel_n);
    }

    @OnClick(R.id.layout_alipay)
    void layout_alipay(){
        payType = 2;
        img_wx.setImageResource(R.mipmap.ic_register_sel_n);
        img_alipay.setImageResource(R.mipmap.ic_register_sel_p);
    }

    /**
     * Runs on the main thread for any PaySecuessEvent posted while this activity is registered. It
     * opens the verification screen and finishes this one, so going back does not return to the
     * paid form.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void selectEvent(PaySecuessEvent message){
        ctx.startActivity(new Intent(ctx,VerifyRegisterActivity.class));
        finish();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void initBase() {
        // The layout must be set before ButterKnife.bind so the @BindView ids resolve. The
        // EventBus registration here is paired with the unregister in onDestroy.
        setContentView(R.layout.acty_register);
        ctx = this;
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After this, PaySecuessEvent no longer reaches the destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {
        initDialogPhoto();
        doLoadData();
    }

    /**
     * Fetches the privilege list with an empty parameter map. On resultCode 1000, the data's img1
     * and img2 URLs are loaded into the two image views; any other code shows the server error.
     * Loading through the application context ties Glide's requests to the application rather than
     * to this activity.
     */
    void doLoadData(){
        Map<String,Object> params = new HashMap<String,Object>();

        NetUtil netUtil = new NetUtil();
        String jsonurl = netUtil.spellUrl(ctx, false, R.string.json_root, R.string.json_center_privilege_list, params);
        LogTM.L("soask", "json_center_privilege_list=" + jsonurl);

        netUtil.setCallBack(new INetCallBack() {
            @Override
            public void postExec(JsonModel json) {
                if(json.getResultCode()==1000){
                    try {
                        JSONObject jsonObject = new JSONObject(json.getData().toString());
                        String url1 = jsonObject.getString("img1");
                        String url2 = jsonObject.getString("img2");
                        Glide.with(ctx.getApplicationContext()).load(url1).into(img1);
                        Glide.with(ctx.getApplicationContext()).load(url2).into(img2);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }else{
                    MessageShow(json.getError());
                }
            }
            @Override
            public void postError(JsonModel json) {
                MessageShow(json.getError());
                dismissRoundProcessDialog();
            }
        });
        netUtil.TransferData_Get(ctx, jsonurl);

    }

    @Override
    protected void initHead() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so a cancelled picker leaves every URL field as it was.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Camera results upload the file at mPhotoPath rather than anything carried in
                // data.
                case CAMERA_REQUEST:
                    upLoad(mPhotoPath);
                    break;
                case GALLERY_REQUEST:
                    // A gallery result carries a content Uri, which getFilePath turns into a file
                    // path for upload. A null Uri skips the upload.
                    if (data.getData() != null) {
                        upLoad(getFilePath(ctx, data.getData()));
                    }
                    break;
                case PHOTO_CROP_REQUEST:
                    // A crop result is ignored while uritempFile is null; otherwise the upload
                    // reads mPhotoPath.
                    if (uritempFile == null) {
                        return;
                    }
                    upLoad(mPhotoPath);
                    break;
            }
        }
    }


    /**
     * Posts the file at path under the key file1 to the no-login upload endpoint while a progress
     * dialog is shown. On 1000 the returned data string becomes the URL for the slot in
     * uploadType, and the local file is previewed with centerCrop. If the preview fails, the logo
     * shows the avatar placeholder and a certificate slot shows the no-data image. Every outcome
     * closes the dialog.
     */
    public void upLoad(final String path){
        Map<String,Object> params = new HashMap<String,Object>();

        NetUtil netUtil = new NetUtil();
        String jsonurl = netUtil.spellUrl(ctx, false, R.string.json_root, R.string.json_file_upload_no_login, params);
        LogTM.L("soask", "json_file_upload=" + jsonurl);
        showRoundProcessDialog(ctx);
        netUtil.setCallBack(new INetCallBack() {
            @Override
            public void postExec(JsonModel json) {
                Log.e("json_file_upload",new Gson().toJson(json));
                if(json.getResultCode()==1000){
                    if(uploadType == 0){
                        logoUrl = json.getData().toString();
                        Glide.with(KApp.ctx).load(path).centerCrop()
                                .error(R.mipmap.ic_register_upload_avatar)
                                .into(logo_upload);
                    }else if(uploadType == 1){
                        authUrl_1 = json.getData().toString();
                        Glide.with(KApp.ctx).load(path).centerCrop()
                                .error(R.drawable.ic_default_no_data_s)
                                .into(img_upload_1);
                    }else if(uploadType == 2){
                        authUrl_2 = json.getData().toString();
                        Glide.with(KApp.ctx).load(path).centerCrop()
                                .error(R.drawable.ic_default_no_data_s)
                                .into(img_upload_2);
                    }else if(uploadType == 3){
                        authUrl_3 = json.getData().toString();
                        Glide.with(KApp.ctx).load(path).centerCrop()
                                .error(R.drawable.ic_default_no_data_s)
                                .into(img_upload_3);
                    }else if(uploadType == 4){
                        authUrl_4 = json.getData().toString();
                        Glide.with(KApp.ctx).load(path).centerCrop()
                                .error(R.drawable.ic_default_no_data_s)
                                .into(img_upload_4);
                    }else if(uploadType == 5){
                        authUrl_5 = json.getData().toString();
                        Glide.with(KApp.ctx).load(path).centerCrop()
                                .error(R.drawable.ic_default_no_data_s)
                                .into(img_upload_5);
                    }else if(uploadType == 6){
                        authUrl_6 = json.getData().toString();
                        Glide.with(KApp.ctx).load(path).centerCrop()
                                .error(R.drawable.ic_default_no_data_s)
                                .into(img_upload_6);
                    }
                }else{
                    MessageShow(json.getError());
                }
                dismissRoundProcessDialog();
            }
            @Override
            public void postError(JsonModel json) {
                MessageShow(json.getError());
                dismissRoundProcessDialog();
            }
        });
        Map<String, File> files = new HashMap<String, File>();
        files.put("file1", new File(path));
        netUtil.TransferData_Post(ctx,files, jsonurl);

    }

    @OnClick(R.id.btn_get_more_1)
    void btn_get_more_1(){

    }

    @OnClick(R.id.btn_get_more_2)
    void btn_get_more_2(){

    }

    /**
     * Checks run in order and stop at the first failure with a toast. Each text field must be
     * non-empty, a logo must be uploaded and at least one of slots 1 and 2 must be filled; then
     * the mobile and email formats are checked with ValidatorUtil. Slots 3 to 6 are optional.
     */
    void toWxPay(){
        // The API object is created and registered on every tap, even when validation then fails,
        // and is kept in wxApi for the response callback.
        wxApi		 = WXAPIFactory.createWXAPI(ctx, null);
        wxApi.registerApp("WX_APP_ID_PLACEHOLDER");
        if(TextUtils.isEmpty(edit_user.getText())){
            T.showShort(ctx,"请输入用户名称");return;
        }
        if(TextUtils.isEmpty(edit_brief.getText())){
            T.showShort(ctx,"请输入简称");return;
        }
        if(TextUtils.isEmpty(edit_pwd.getText())){
            T.showShort(ctx,"请输入密码");return;
        }
        if(TextUtils.isEmpty(edit_mobile.getText())){
            T.showShort(ctx,"请输入联系电话");return;
        }
        if(TextUtils.isEmpty(edit_email.getText())){
            T.showShort(ctx,"请输入邮箱");return;
        }
        if(TextUtils.isEmpty(logoUrl)){
            T.showShort(ctx,"请上传头像");return;
        }

        if(TextUtils.isEmpty(authUrl_1) && TextUtils.isEmpty(authUrl_2)){
            T.showShort(ctx,"请上传营业执照或者法人身份证");return;
        }

        if(!ValidatorUtil.isMobile(edit_mobile.getText().toString())){
            T.showShort(ctx,"请输入正确的联系电话");return;
        }

        if(!ValidatorUtil.isEmail(edit_email.getText().toString())){
            T.showShort(ctx,"请输入正确的邮箱");return;
        }

        Map<String,Object> params = new HashMap<String,Object>();
        params.put("name",edit_user.getText().toString());
        params.put("brief",edit_brief.getText().toString());
        params.put("password",edit_pwd.getText().toString());
        params.put("mobile",edit_mobile.getText().toString());
        params.put("email",edit_email.getText().toString());
        params.put("logo",logoUrl);

        // Joins the filled slots in slot order with commas and trims the final comma. With slots 1
        // and 3 filled this gives "u1,u3", and skipped slots leave no empty entries. The slot 1 or
        // 2 check above guarantees at least one entry.
        String auths = "";

        if(!TextUtils.isEmpty(authUrl_1)){
            auths += authUrl_1 + ",";
        }
        if(!TextUtils.isEmpty(authUrl_2)){
            auths += authUrl_2 + ",";
        }
        if(!TextUtils.isEmpty(authUrl_3)){
            auths += authUrl_3 + ",";
        }
        if(!TextUtils.isEmpty(authUrl_4)){
            auths += authUrl_4 + ",";
        }
        if(!TextUtils.isEmpty(authUrl_5)){
            auths += authUrl_5 + ",";
        }
        if(!TextUtils.isEmpty(authUrl_6)){
            auths += authUrl_6 + ",";
        }
        if(auths.endsWith(",")){
            auths = auths.substring(0, auths.length() - 1);
        }

        params.put("cert_urls",auths);
        // priceType is 1 or 2 here, whichever price row was chosen last.
        params.put("amount_type",priceType);

        NetUtil netUtil = new NetUtil();
        String jsonurl = netUtil.spellUrl(ctx, false, R.string.json_root, R.string.json_center_pay_wx, params);
        // the URL carries the password, so it is not logged
        LogTM.L("soask","json_center_pay_wx");
        showRoundProcessDialog(ctx);
        netUtil.setCallBack(new INetCallBack() {
            @Override
            public void postExec(JsonModel json) {
                // The dialog is closed as soon as any reply arrives.
                dismissRoundProcessDialog();
                if(json.getResultCode()==1000){
                    // The data is a JSON object. Its appid, partnerid, prepayid, noncestr,
                    // timestamp, package and sign values are copied one for one into a PayReq that
                    // wxApi sends to the WeChat client. If any key is missing, JSONException is
                    // printed and no request is sent.
                    String response = json.getData().toString();
                    try {
                        JSONObject json1 = new JSONObject(response);
                        PayReq request   = new PayReq();
                        request.appId    = json1.getString("appid");
                        request.partnerId= json1.getString("partnerid");
                        request.prepayId = json1.getString("prepayid");
                        request.nonceStr = json1.getString("noncestr");
                        request.timeStamp= json1.getString("timestamp");
                        request.packageValue= json1.getString("package");
                        request.sign      = json1.getString("sign");
                        request.extData   = "app data";
                        wxApi.sendReq(request);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }else{
                    MessageShow(json.getError());
                    dismissRoundProcessDialog();
                }
            }
            @Override
            public void postError(JsonModel json) {
                MessageShow(json.getError());
                dismissRoundProcessDialog();
            }
        });
        netUtil.TransferData_PostForm(ctx, jsonurl);

    }

    /**
     * Performs the same validation and parameter build as toWxPay, but creates no WeChat API
     * object and shows no progress dialog before the request.
     */
    void toAliPay(){

        if(TextUtils.isEmpty(edit_user.getText())){
            T.showShort(ctx,"请输入用户名称");return;
        }
        if(TextUtils.isEmpty(edit_brief.getText())){
            T.showShort(ctx,"请输入简称");return;
        }
        if(TextUtils.isEmpty(edit_pwd.getText())){
            T.showShort(ctx,"请输入密码");return;
        }
        if(TextUtils.isEmpty(edit_mobile.getText())){
            T.showShort(ctx,"请输入联系电话");return;
        }
        if(TextUtils.isEmpty(edit_email.getText())){
            T.showShort(ctx,"请输入邮箱");return;
        }
        if(TextUtils.isEmpty(logoUrl)){
            T.showShort(ctx,"请上传头像");return;
        }

        if(TextUtils.isEmpty(authUrl_1) && TextUtils.isEmpty(authUrl_2)){
            T.showShort(ctx,"请上传营业执照或者法人身份证");return;
        }

        if(!ValidatorUtil.isMobile(edit_mobile.getText().toString())){
            T.showShort(ctx,"请输入正确的联系电话");return;
        }

        if(!ValidatorUtil.isEmail(edit_email.getText().toString())){
            T.showShort(ctx,"请输入正确的邮箱");return;
        }

        Map<String,Object> params = new HashMap<String,Object>();
        params.put("name",edit_user.getText().toString());
        params.put("brief",edit_brief.getText().toString());
        params.put("password",edit_pwd.getText().toString());
        params.put("mobile",edit_mobile.getText().toString());
        params.put("email",edit_email.getText().toString());
        params.put("logo",logoUrl);

        // Same comma join as in toWxPay: filled slots in order, with no trailing comma.
        String auths = "";

        if(!TextUtils.isEmpty(authUrl_1)){
            auths += authUrl_1 + ",";
        }
        if(!TextUtils.isEmpty(authUrl_2)){
            auths += authUrl_2 + ",";
        }
        if(!TextUtils.isEmpty(authUrl_3)){
            auths += authUrl_3 + ",";
        }
        if(!TextUtils.isEmpty(authUrl_4)){
            auths += authUrl_4 + ",";
        }
        if(!TextUtils.isEmpty(authUrl_5)){
            auths += authUrl_5 + ",";
        }
        if(!TextUtils.isEmpty(authUrl_6)){
            auths += authUrl_6 + ",";
        }
        if(auths.endsWith(",")){
            auths = auths.substring(0, auths.length() - 1);
        }
        params.put("cert_urls",auths);
        params.put("amount_type",priceType);

        NetUtil netUtil = new NetUtil();
        String jsonurl = netUtil.spellUrl(ctx, false, R.string.json_root, R.string.json_center_pay_alipay, params);
        // the URL carries the password, so it is not logged
        LogTM.L("soask","json_center_pay_alipay");

        netUtil.setCallBack(new INetCallBack() {
            @Override
            public void postExec(JsonModel json) {
                if(json.getResultCode()==1000){
                    // On 1000 the data is passed to PayUtil.pay as a string without parsing; any
                    // other code, or a transport error, only shows the server's error message.
                    String orderInfo = json.getData().toString();
                    PayUtil payUtil = new PayUtil(ctx);
                    payUtil.pay(orderInfo);
                }else{
                    MessageShow(json.getError());
                }
            }
            @Override
            public void postError(JsonModel json) {
                MessageShow(json.getError());
            }
        });
        netUtil.TransferData_PostForm(ctx, jsonurl);
    }
}
