/*
 * Collects a new delivery address from a form and saves it through a server request. Name, phone
 * and detail come from EditTexts, and province, city and area come from a ChooseValreRo picker
 * filled from the address.txt asset. A toggle sets whether the address is the default. doAdd
 * checks the fields in order and stops at the first empty one with a message; otherwise it sends
 * the values. On success it posts CenterAddressComeleteEvent, which makes AddressListAc reload,
 * and closes the screen.
 */
package ren.activity.center;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.bian.ninety.center.R;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valrero.model.AddressDtailsEntity;
import com.valrero.model.AddressModel;
import com.valrero.utils.JsonUtil;
import com.valrero.utils.Utils;
import com.valrero.view.ChooseValreRo;
import com.valrero.view.listener.OnAddressChangeListener;
import com.githang.statusbar.StatusBarCompat;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import ren.app.KAc;
import ren.common.LogTM;
import ren.common.NetUtil;
import ren.common.StringUtils;
import ren.event.CenterAddressComeleteEvent;
import ren.icallBack.INetCallBack;
import ren.model.JsonModel;

/**
 * Receives the region picker's selection through onAddressChange.
 */
public class AddressNewAc extends KAc implements OnAddressChangeListener {
    @BindView(R.id.extName)
    EditText extName;
    @BindView(R.id.extMobile)
    EditText extMobile;
    @BindView(R.id.txt_area)
    TextView txt_area;
    @BindView(R.id.extAddress)
    EditText extAddress;
    @BindView(R.id.txt_ok)
    TextView txt_ok;

    RelativeLayout rl_default;
    ImageView img_default;
    /**
     * -1 means not default and 1 means default. Each tap on rl_default flips between them, and
     * doAdd sends the value as type.
     */
    int isDefault = -1;

    private ChooseValreRo chooseValreRo = null;

    /**
     * The region parts stay empty until the picker reports a choice, which keeps doAdd from
     * submitting without one.
     */
    String province = "";
    String city = "";
    String area = "";
    String detail = "";
    String contacts_name = "";
    String contacts_phone = "";
    int type = -1;

    @Override
    protected void initBase() {
        setContentView(R.layout.ac_center_address_new);
        ctx = this;
        // bind fills the @BindView fields and wires the @OnClick methods, so it has to follow
        // setContentView. rl_default and img_default are found separately in initView.
        ButterKnife.bind(this);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        rl_default = findViewById(R.id.rl_default);
        img_default = findViewById(R.id.img_default);
    }

    @Override
    protected void initListener() {
        rl_default.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isDefault < 0) {
                    isDefault = 1;
                    img_default.setImageResource(R.mipmap.ic_cart_select_on);
                } else {
                    isDefault = -1;
                    img_default.setImageResource(R.mipmap.ic_cart_select_un);
                }
            }
        });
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
        showHeadCenter("新增地址", null);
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
        // chooseValreRo is null until initData has run initAddress, so this handler depends on
        // that order.
        Utils.hideKeyBoard(AddressNewAc.this);
        chooseValreRo.show(view);
    }

    private void initAddress() {
        initValreRo();
        initAddressData();
    }

    private void initValreRo() {
        chooseValreRo = new ChooseValreRo(this);
        chooseValreRo.setOnAddressChangeListener(this);
    }

    private void initAddressData() {
        // Region data is read from the bundled address.txt asset and parsed into AddressModel.
        String json = Utils.readAssert(this, "address.txt");
        AddressModel model = JsonUtil.parseJson(json, AddressModel.class);
        // Each missing level returns early, leaving the picker without provinces and showing no
        // error.
        if (model == null) {
            return;
        }
        AddressDtailsEntity entity = model.Result;
        if (entity == null) return;
        if (entity.ProvinceItems == null || entity.ProvinceItems.Province == null)
            return;
        chooseValreRo.setProvince(entity.ProvinceItems.Province);
        //默认显示的地址
        chooseValreRo.defaultValue(entity.Province, entity.City, entity.Area);
    }

    @OnClick(R.id.txt_ok)
    public void addressClick(View view) {
        doAdd();
    }

    @Override
    public void onAddressChange(String province, String city, String area) {
        // The three names are joined with no separator, so A, B and C show as ABC. The parts are
        // also kept separately for doAdd.
        txt_area.setText(province + city + area);
        this.province = province;
        this.city = city;
        this.area = area;
    }

    void doAdd() {
        // Inputs are trimmed, so entries of only whitespace count as empty in the checks below.
        contacts_name = extName.getText().toString().trim();
        contacts_phone = extMobile.getText().toString().trim();
        detail = extAddress.getText().toString().trim();
        // type copies the toggle state. It is -1 unless the default row was tapped an odd number
        // of times.
        type = isDefault;
        if (StringUtils.isEmpty(contacts_name)) {
            MessageShow("请输入联系人姓名");
            return;
        }
        if (StringUtils.isEmpty(contacts_phone)) {
            MessageShow("请输入联系人电话");
            return;
        }
        // All three region parts must be non-empty, and a missing one of any of them shows the
        // same message.
        if ((StringUtils.isEmpty(province) || StringUtils.isEmpty(city) || StringUtils.isEmpty(area))) {
            MessageShow("请选择地区");
            return;
        }
        if (StringUtils.isEmpty(detail)) {
            MessageShow("请输入详细地址");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("province", province);
        map.put("city", city);
        map.put("area", area);
        map.put("detail", detail);
        map.put("contacts_name", contacts_name);
        map.put("contacts_phone", contacts_phone);
        map.put("type", type);
        // status is always sent as 1 and has no control on this screen.
        map.put("status", 1);

        NetUtil net = new NetUtil();
        // The map goes into spellUrl, and the request below sends only the resulting url with a
        // GET.
        String url = net.spellUrl(ctx, true, R.string.json_root, R.string.json_user_address_add, map);
        LogTM.L("soask", "json_user_address_add=" + url);
        net.setCallBack(new INetCallBack() {
            @Override
            public void postExec(JsonModel jsonModel) {
                if (jsonModel.getResultCode() == 1000) {
                    MessageShow("新增成功");
                    // The event is posted before finish so AddressListAc, if registered, reloads
                    // page 1 and shows the new entry.
                    EventBus.getDefault().post(new CenterAddressComeleteEvent());
                    finish();
                } else {
                    MessageShow(jsonModel.getError());
                }
            }

            @Override
            public void postError(JsonModel jsonModel) {
                // A failed request keeps the form open with the entered values, so it can be sent
                // again.
                MessageShow(jsonModel.getError());
                dismissRoundProcessDialog();
            }
        });
        net.TransferData_Get(ctx, url);
    }
}
