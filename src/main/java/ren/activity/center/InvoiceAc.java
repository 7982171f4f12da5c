/*
 * Lets the user view and edit invoice details. initData loads any saved record into six edit
 * fields, and tapping the confirm view validates those fields and submits them. Both requests go
 * through NetUtil with a callback, and a result code of 1000 counts as success. After a successful
 * submit the screen posts SalesChangedEvent on the default EventBus and then closes.
 */
package ren.activity.center;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.bian.ninety.center.R;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.githang.statusbar.StatusBarCompat;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import ren.app.KAc;
import ren.common.GsonUtil;
import ren.common.LogTM;
import ren.common.NetUtil;
import ren.common.StringUtils;
import ren.event.SalesChangedEvent;
import ren.icallBack.INetCallBack;
import ren.model.JsonModel;
import ren.model.UserInvoice;

public class InvoiceAc extends KAc {

    @BindView(R.id.extName)
    EditText extName;
    @BindView(R.id.extNo)
    EditText extNo;
    @BindView(R.id.extAddress)
    EditText extAddress;
    @BindView(R.id.extBankName)
    EditText extBankName;
    @BindView(R.id.extAccount)
    EditText extAccount;
    @BindView(R.id.extMobile)
    EditText extMobile;
    @BindView(R.id.txt_ok)
    TextView txt_ok;

    @Override
    protected void initBase() {
        setContentView(R.layout.ac_center_invoice);

        ctx = this;
        ButterKnife.bind(this);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        doInfo();
    }

    @Override
    protected void initHead() {
        // The header title reads "invoice information", and the left button closes the screen.
        showHeadCenter("开票信息", null);
        showHeadLeft(null, R.mipmap.ic_back, null, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        StatusBarCompat.setStatusBarColor(this, getColor(R.color.titleDeepBG));
    }

    @Override
    protected void initEvent() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only logs the result code; no returned data is used here.
        LogTM.I("soask", "有点数据返回:" + resultCode);
    }

    @OnClick(R.id.txt_ok)
    void doAdd() {
        // Every value is trimmed, so a field holding only spaces counts as empty in the checks
        // below.
        String companyName = extName.getText().toString().trim();
        String number = extNo.getText().toString().trim();
        String address = extAddress.getText().toString().trim();
        String bankName = extBankName.getText().toString().trim();
        String account = extAccount.getText().toString().trim();
        String mobile = extMobile.getText().toString().trim();

        // Fields are checked in screen order and only the first empty one is reported. For
        // example, with both the name and the tax number blank, only the company-name prompt
        // appears and no request is sent.
        if (StringUtils.isEmpty(companyName))
            MessageShow("请输入公司名称");
        else if (StringUtils.isEmpty(number))
            MessageShow("请输入税号");
        else if (StringUtils.isEmpty(address))
            MessageShow("请输入地址");
        else if (StringUtils.isEmpty(bankName))
            MessageShow("请输入开户行");
        else if (StringUtils.isEmpty(account))
            MessageShow("请输入账号");
        else if (StringUtils.isEmpty(mobile))
            MessageShow("请输入电话号码");
        else {
            Map<String, Object> map = new HashMap<>();
            // The keys are the parameter names the server expects; all six values go into the URL
            // that spellUrl builds.
            map.put("company_name", companyName);
            map.put("number", number);
            map.put("address", address);
            map.put("bank_name", bankName);
            map.put("account", account);
            map.put("mobile", mobile);

            NetUtil netUtil = new NetUtil();
            String newUrl = netUtil.spellUrl(ctx, true, R.string.json_root, R.string.json_user_invoice_add, map);
            LogTM.L("soask", "json_user_invoice_add=" + newUrl);
            netUtil.setCallBack(new INetCallBack() {
                @Override
                public void postExec(JsonModel jm) {
                    if(jm.getResultCode() == 1000){
                        // On success the code shows a confirmation, posts the change event and
                        // then finishes, in that order.
                        MessageShow("绑定成功");
                        EventBus.getDefault().post(new SalesChangedEvent());
                        finish();
                    }else
                        MessageShow(jm.getError());
                }

                @Override
                public void postError(JsonModel jm) {
                    MessageShow(jm.getError());
                    dismissRoundProcessDialog();
                }
            });
            netUtil.TransferData_Get(ctx, newUrl);
        }
    }

    void doInfo() {
        Map<String, Object> map = new HashMap<>();

        NetUtil netUtil = new NetUtil();
        String newUrl = netUtil.spellUrl(ctx, true, R.string.json_root, R.string.json_user_invoice_info, map);
        LogTM.L("soask", "json_user_invoice_info=" + newUrl);
        netUtil.setCallBack(new INetCallBack() {
            @Override
            public void postExec(JsonModel jm) {
                if(jm.getResultCode() == 1000){
                    GsonUtil gsonUtil = new GsonUtil(UserInvoice.class);

                    // result stays null when the data is empty. That leaves the fields blank for a
                    // user with no saved invoice.
                    UserInvoice result = null;
                    if(!StringUtils.isEmpty(jm.getData().toString())) {
                        result = (UserInvoice) gsonUtil.analyzeObject(jm.getData().toString());
                    }
                    // The fields are overwritten only when a record comes back, which replaces
                    // anything typed before the response arrived.
                    if(result!=null){
                        extName.setText(result.getCompany_name());
                        extNo.setText(result.getNumber());
                        extAddress.setText(result.getAddress());
                        extBankName.setText(result.getBank_name());
                        extAccount.setText(result.getAccount());
                        extMobile.setText(result.getMobile());
                    }
                }else
                    MessageShow(jm.getError());
            }

            @Override
            public void postError(JsonModel jm) {
                MessageShow(jm.getError());
                dismissRoundProcessDialog();
            }
        });
        netUtil.TransferData_Get(ctx, newUrl);
    }
}
