/*
 * Collects a new sales user's details, checks them and posts them as a form to json_sale_user_add.
 * The area comes from a ChooseValreRo picker built in initData from assets/address.txt. Its
 * confirm calls onAddressChange, which fills the province, city and area fields. doAdd validates
 * the inputs, builds the parameter map and, on a success reply, posts SalesChangedEvent and
 * closes. initBase binds the views before the other hooks use them.
 */
package ren.activity.sales;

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
import com.valrero.model.AddressDtailsEntity;
import com.valrero.model.AddressModel;
import com.valrero.utils.JsonUtil;
import com.valrero.utils.Utils;
import com.valrero.view.ChooseValreRo;
import com.valrero.view.listener.OnAddressChangeListener;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import ren.app.KAc;
import ren.common.LogTM;
import ren.common.NetUtil;
import ren.common.StringUtils;
import ren.common.ValidatorUtil;
import ren.event.SalesChangedEvent;
import ren.icallBack.INetCallBack;
import ren.model.JsonModel;

/**
 * Form for a new sales user: company, contact name, mobile, area from the address picker, address
 * and login password. A successful save tells SalesUserListAc to reload and closes the form.
 */
public class SalesUserNewAc extends KAc implements OnAddressChangeListener {
    @BindView(R.id.txt_area)
    TextView txt_area;
    @BindView(R.id.extCompany)
    EditText extCompany;
    @BindView(R.id.extName)
    EditText extName;
    @BindView(R.id.extMobile)
    EditText extMobile;
    @BindView(R.id.extAddress)
    EditText extAddress;
    @BindView(R.id.extPassword)
    EditText extPassword;
    @BindView(R.id.txt_ok)
    TextView txt_ok;

    /**
     * initAddress creates the picker before any load check, so it exists even when the region file
     * fails. Without data it shows blank wheels, and confirm reports nothing.
     */
    private ChooseValreRo chooseValreRo = null;

    /**
     * Empty until onAddressChange fires; doAdd refuses to submit while any of the three is empty.
     */
    String province = "";
    String city = "";
    String area = "";

    @Override
    protected void initBase() {
        setContentView(R.layout.ac_sales_user_new);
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
        initAddress();
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initHead() {
        showHeadCenter("新增销售", null);
        showHeadLeft(null, R.mipmap.ic_back, null, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        StatusBarCompat.setStatusBarColor(this, getColor(R.color.titleDeepBG));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogTM.I("soask", "有点数据返回:" + resultCode);
    }

    @OnClick(R.id.txt_area)
    void areaShow(View view) {
        // The keyboard is hidden first so it does not cover the bottom dialog.
        Utils.hideKeyBoard(SalesUserNewAc.this);
        chooseValreRo.show(view);
    }

    private void initAddress() {
        chooseValreRo = new ChooseValreRo(this);
        chooseValreRo.setOnAddressChangeListener(this);

        // readAssert returns null on failure, and Gson returns null for null input, so the checks
        // below end setup early without filling the picker.
        String json = Utils.readAssert(this, "address.txt");
        AddressModel model = JsonUtil.parseJson(json, AddressModel.class);
        if (model == null) return;
        AddressDtailsEntity entity = model.Result;
        if (entity == null) return;
        if (entity.ProvinceItems == null || entity.ProvinceItems.Province == null)
            return;
        // Provinces must be set before defaultValue, which searches the wheels' current items. A
        // default name that is not found falls back to the first entry.
        chooseValreRo.setProvince(entity.ProvinceItems.Province);
        //默认显示的地址
        chooseValreRo.defaultValue(entity.Province, entity.City, entity.Area);
    }

    @Override
    public void onAddressChange(String province, String city, String area) {
        // The names are joined with no separator for display, so A, B and C show as ABC. doAdd
        // sends the three separate fields.
        txt_area.setText(province + city + area);
        this.province = province;
        this.city = city;
        this.area = area;
    }

    @OnClick(R.id.txt_ok)
    public void addressClick(View view) {
        doAdd();
    }

    void doAdd() {
        String company = extCompany.getText().toString().trim();
        String name = extName.getText().toString().trim();
        String mobile = extMobile.getText().toString().trim();
        String address = extAddress.getText().toString().trim();
        String password = extPassword.getText().toString().trim();
        // Checks run in form order, and only the first failure is reported.
        if (StringUtils.isEmpty(company)) {
            MessageShow("请输入公司名称");
            return;
        }
        if (StringUtils.isEmpty(name)) {
            MessageShow("请输入联系人姓名");
            return;
        }
        // The mobile number is checked for format through ValidatorUtil rather than only for
        // emptiness.
        if (!ValidatorUtil.isMobile(mobile)) {
            MessageShow("请输入正确的手机号码");
            return;
        }
        // All three region parts must be non-empty. Confirming a province that has no cities gives
        // an empty city, and the save stops here.
        if (StringUtils.isEmpty(province) || StringUtils.isEmpty(city) || StringUtils.isEmpty(area)) {
            MessageShow("请选择地区");
            return;
        }
        if (StringUtils.isEmpty(address)) {
            MessageShow("请输入详细地址");
            return;
        }
        if (StringUtils.isEmpty(password)) {
            MessageShow("请输入登录密码");
            return;
        }
        // Keys are the form field names sent to the server. The values are the trimmed inputs, so
        // leading and trailing spaces are dropped, even from the password.
        Map<String, Object> map = new HashMap<>();
        map.put("company", company);
        map.put("name", name);
        map.put("mobile", mobile);
        map.put("province", province);
        map.put("city", city);
        map.put("area", area);
        map.put("address", address);
        map.put("password", password);

        NetUtil net = new NetUtil();
        // spellUrl builds the address from the json_root and json_sale_user_add resources together
        // with this map.
        String url = net.spellUrl(ctx, true, R.string.json_root, R.string.json_sale_user_add, map);
        // the URL carries the password, so it is not logged
        LogTM.L("soask", "json_sale_user_add");
        net.setCallBack(new INetCallBack() {
            @Override
            public void postExec(JsonModel jsonModel) {
                // Only resultCode 1000 counts as success. On any other code, or in postError, the
                // form stays open with its input kept.
                if (jsonModel.getResultCode() == 1000) {
                    MessageShow("新增成功");
                    // Posted before finish() so SalesUserListAc reloads from page 1.
                    EventBus.getDefault().post(new SalesChangedEvent());
                    finish();
                } else {
                    MessageShow(jsonModel.getError());
                }
            }

            @Override
            public void postError(JsonModel jsonModel) {
                MessageShow(jsonModel.getError());
            }
        });
        // The callback is set before the request is sent, so it is in place when the reply comes.
        net.TransferData_PostForm(ctx, url);
    }
}
