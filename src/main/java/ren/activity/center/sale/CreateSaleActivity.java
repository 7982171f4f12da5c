/*
 * Form for creating a marketing center from a company name, contact name, mobile, email and a logo
 * taken by camera or gallery, cropped and uploaded. Tapping the logo calls photoAlert.
 * onActivityResult sends the picture to shearPhoto for cropping and then to upLoad, whose reply is
 * stored in logoUrl. Saving checks the fields in order and sends them with logoUrl to
 * json_sale_center_create by GET. On success it posts SalesChangedEvent and closes. logoUrl links
 * the two requests: saving is refused until an upload has succeeded.
 */
package ren.activity.center.sale;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import app.bian.ninety.center.R;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import ren.app.KAc;
import ren.app.KApp;
import ren.common.LogTM;
import ren.common.NetUtil;
import ren.event.SalesChangedEvent;
import ren.icallBack.INetCallBack;
import ren.model.JsonModel;

public class CreateSaleActivity extends KAc {

    @BindView(R.id.edit_company_name)
    EditText edit_company_name;

    @BindView(R.id.edit_contact_name)
    EditText edit_contact_name;

    @BindView(R.id.edit_contact_mobile)
    EditText edit_contact_mobile;

    @BindView(R.id.edit_email)
    EditText edit_email;

    @BindView(R.id.img_logo)
    ImageView img_logo;

    //图片地址
    private String logoUrl = "";


    @Override
    protected void initBase() {
        // The content view must be set before ButterKnife.bind, because binding looks up the views
        // inside it.
        setContentView(R.layout.acty_create_sale_center);
        ctx = this;
        ButterKnife.bind(this);
    }

    @Override
    protected void initHead() {
        showHeadCenter("新建营销中心", null);
        showHeadLeft(null, R.mipmap.ic_back, null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {
        initDialogPhoto();

    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @OnClick({R.id.img_logo})
    void img_logo(){
        photoAlert();
    }

    /**
     * 保存
     */
    @OnClick({R.id.btn_save})
    void btn_save(){
        createSaleCenter();
    }


    /**
     * 新建营销中心
     */
    public void createSaleCenter() {
        // Checks run in a fixed order and stop at the first gap. The logo is checked before the
        // email, so with both missing only the logo message shows. TextUtils.isEmpty tests only
        // for zero length, so a field holding spaces passes.
        if(TextUtils.isEmpty(edit_company_name.getText())){
            MessageShow("请输入公司名称");
            return;
        }
        if(TextUtils.isEmpty(edit_contact_name.getText())){
            MessageShow("请输入联系人名称");
            return;
        }
        if(TextUtils.isEmpty(edit_contact_mobile.getText())){
            MessageShow("请输入联系人电话");
            return;
        }
        if(TextUtils.isEmpty(logoUrl)){
            MessageShow("请选择logo");
            return;
        }
        if(TextUtils.isEmpty(edit_email.getText())){
            MessageShow("请输入邮箱");
            return;
        }
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("company", edit_company_name.getText().toString());
        params.put("name", edit_contact_name.getText().toString());
        params.put("mobile", edit_contact_mobile.getText().toString());
        params.put("email", edit_email.getText().toString());
        // logoUrl is the value returned by the upload reply, not the local photo path.
        params.put("logo", logoUrl);


        final NetUtil net = new NetUtil();
        String url = net.spellUrl(ctx, true, R.string.json_root, R.string.json_sale_center_create, params);
        LogTM.L("soask", "json_sale_center_create=" + url);

        net.setCallBack(new INetCallBack() {
            @Override
            public void postExec(JsonModel jsonModelBack) {
                // Posting SalesChangedEvent before finish lets any subscriber refresh its own
                // data.
                if (jsonModelBack.getResultCode().intValue() == 1000) {
                    MessageShow("新增成功");
                    //refresh list
                    EventBus.getDefault().post(new SalesChangedEvent());
                    finish();
                }else {
                    MessageShow(jsonModelBack.getError());
                }
            }

            @Override
            public void postError(JsonModel jsonModelBack) {
                MessageShow(jsonModelBack.getError());
                dismissRoundProcessDialog();
            }
        });

        net.TransferData_Get(ctx, url);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored for all three request codes.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CAMERA_REQUEST:
                    // A camera photo is read from mPhotoPath, and a gallery pick comes from the
                    // returned intent's data. Both go to shearPhoto for cropping.
                    shearPhoto(Uri.fromFile(new File(mPhotoPath)), true);
                    break;
                case GALLERY_REQUEST:
                    shearPhoto(data.getData(), true);
                    break;
                case PHOTO_CROP_REQUEST:
                    //上传裁剪后的图片，成功后显示出来
                    if (uritempFile == null) {
                        return;
                    }else {
                        upLoad(mPhotoPath);
                    }

            }
        }
    }

    /**
     * 上传图片
     * @param filePath
     */
    public void upLoad(String filePath) {
        Map<String, Object> params = new HashMap<String, Object>();

        final NetUtil net = new NetUtil();
        String url = net.spellUrl(ctx, true, R.string.json_root, R.string.json_file_upload, params);
        LogTM.L("soask", "json_file_upload=" + url);

        // The dialog opened here is dismissed in both callbacks below.
        showRoundProcessDialog(ctx);
        net.setCallBack(new INetCallBack() {
            @Override
            public void postExec(JsonModel jsonModelBack) {
                Log.e("json_file_upload", new Gson().toJson(jsonModelBack));
                if (jsonModelBack.getResultCode().intValue() == 1000) {
                    // Keeps the server's value for the save request and shows the local file in
                    // img_logo, with the default avatar as the error image.
                    logoUrl = jsonModelBack.getData().toString();
                    Glide.with(KApp.ctx).load(mPhotoPath).centerCrop().error(R.mipmap.ic_default_avatar).into(img_logo);
                }else {
                    MessageShow(jsonModelBack.getError());
                }
                dismissRoundProcessDialog();
            }

            @Override
            public void postError(JsonModel jsonModelBack) {
                MessageShow(jsonModelBack.getError());
                dismissRoundProcessDialog();
            }
        });
        Map<String, File> fileParams = new HashMap<String, File>();
        // The picture is sent under the key "file1" with TransferData_Post; the params map for the
        // URL stays empty.
        fileParams.put("file1", new File(filePath));

        net.TransferData_Post(ctx, fileParams, url);
    }

}
