/*
 * Edits an existing address. initData reads the id extra, requests that address from the server
 * and builds the region wheel from the bundled address.txt asset. The info callback fills the text
 * fields, the default icon and the province, city and area fields, then preselects them on the
 * wheel; a later wheel choice overwrites the same fields through onAddressChange. Tapping confirm
 * runs doAdd, which validates the inputs and sends them with the id as an update request. On
 * result code 1000 it posts CenterAddressComeleteEvent and closes the screen.
 */
package ren.activity.center;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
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
import ren.common.GsonUtil;
import ren.common.LogTM;
import ren.common.NetUtil;
import ren.common.StringUtils;
import ren.event.CenterAddressComeleteEvent;
import ren.icallBack.INetCallBack;
import ren.model.CenterAddress;
import ren.model.JsonModel;

// 地址修改
public class AddressUpdateAc extends KAc implements OnAddressChangeListener {

	@Override
	protected void initBase() {
		// Reuses the ac_center_address_new layout; ButterKnife.bind must follow setContentView so
		// the bound ids exist when they are looked up.
		setContentView(R.layout.ac_center_address_new);
		this.ctx = this;
		ButterKnife.bind(this);
	}

	@Override
	protected void initListener() {
		rl_default.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// isDefault only ever holds 1 or -1, and any negative counts as not default, so
				// each tap flips between the two and swaps the icon to match.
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
	protected void initEvent() {
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		rl_default = (RelativeLayout) findViewById(R.id.rl_default);
		img_default = (ImageView) findViewById(R.id.img_default);
	}

	/**
	 * 1 marks the address as default and -1 not; doAdd sends it as type, and the info callback
	 * sets it from the server's type.
	 */
	int isDefault = -1;
	ImageView img_default;
	RelativeLayout rl_default;

	@Override
	protected void initData() {
		// Becomes -1 when the extra is absent; both the info request and the update request send
		// it as id.
		address_id = this.getIntent().getLongExtra("id", -1);
		// The info callback calls chooseValreRo.defaultValue, and the wheel is created in
		// initAddress, so it must exist by the time that callback runs.
		doLoadData();
		initAddress();
	}

	@Override
	protected void initHead() {
		showHeadCenter("修改地址", null);
		showHeadLeft(null, R.mipmap.ic_back, null, new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		StatusBarCompat.setStatusBarColor(AddressUpdateAc.this,
				this.getColor(R.color.titleDeepBG));
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		LogTM.I("soask", "有点数据返回:" + resultCode);
	}

	@BindView(R.id.txt_area)
	TextView txt_area;
	@BindView(R.id.extName)
	EditText extName;
	@BindView(R.id.extMobile)
	EditText extMobile;
	@BindView(R.id.extAddress)
	EditText extAddress;
	@BindView(R.id.txt_ok)
	TextView txt_ok;

	@OnClick(R.id.txt_area)
	void areaShow(View v) {
		Utils.hideKeyBoard(this);
		// chooseValreRo is null until initAddress runs from initData, so this depends on initData
		// having completed.
		chooseValreRo.show(v);
	}

	private ChooseValreRo chooseValreRo = null;

	private void initAddress() {
		initValreRo();
		initAddressData();// 初始化数据
	}

	private void initValreRo() {
		this.chooseValreRo = new ChooseValreRo(this);
		this.chooseValreRo.setOnAddressChangeListener(this);
	}

	private void initAddressData() {
		// If any level of the parsed asset is missing (model, Result, or province list), the
		// method returns early and the wheel gets neither provinces nor defaults.
		String data = Utils.readAssert(this, "address.txt");
		AddressModel addressModel = JsonUtil.parseJson(data, AddressModel.class);
		if (addressModel == null)
			return;
		AddressDtailsEntity result = addressModel.Result;

		if (result == null)
			return;

		if (result.ProvinceItems == null || result.ProvinceItems.Province == null)
			return;

		this.chooseValreRo.setProvince(result.ProvinceItems.Province);
		// Preselects the asset's own Result values; the info callback calls defaultValue again
		// with the saved address.
		this.chooseValreRo.defaultValue(result.Province, result.City, result.Area);
	}

	@OnClick(R.id.txt_ok)
	public void addressClick(View v) {
		doAdd();
	}

	@Override
	public void onAddressChange(String province, String city, String area) {
		// Joins the three names with no separator, so province A, city B and area C display as
		// ABC.
		txt_area.setText(province + city + area);
		this.province = province;
		this.city = city;
		this.area = area;
	}

	String province = "";
	String city = "";
	String area = "";
	String detail = "";
	String contacts_name = "";
	String contacts_phone = "";
	int type = -1;

	void doAdd() {
		contacts_name = extName.getText().toString().trim();
		contacts_phone = extMobile.getText().toString().trim();
		detail = extAddress.getText().toString().trim();
		type = isDefault;
		// The checks run in this order and stop at the first failure, so each tap shows at most
		// one message.
		if (StringUtils.isEmpty(contacts_name)) {
			MessageShow("请输入联系人姓名");
			return;
		}
		if (StringUtils.isEmpty(contacts_phone)) {
			MessageShow("请输入联系人电话");
			return;
		}
		if (StringUtils.isEmpty(province) || StringUtils.isEmpty(city)
				|| StringUtils.isEmpty(area)) {
			MessageShow("请选择地区");
			return;
		}
		if (StringUtils.isEmpty(detail)) {
			MessageShow("请输入详细地址");
			return;
		}
		Map<String, Object> maps = new HashMap<String, Object>();
		maps.put("id", address_id);
		maps.put("province", province);
		maps.put("city", city);
		maps.put("area", area);
		maps.put("detail", detail);
		maps.put("contacts_name", contacts_name);
		maps.put("contacts_phone", contacts_phone);
		maps.put("type", type);
		maps.put("status", 1);
		NetUtil httpUtils = new NetUtil();
		String url = httpUtils.spellUrl(ctx, true, R.string.json_root,
				R.string.json_user_address_update, maps);
		LogTM.L("soask", "json_user_address_update=" + url);
		httpUtils.setCallBack(new INetCallBack() {
			@Override
			public void postExec(JsonModel result) {
				// 1000 is the success code; the event lets subscribers react to the change before
				// this screen finishes.
				if (result.getResultCode() == 1000) {
					EventBus.getDefault().post(new CenterAddressComeleteEvent());
					MessageShow("修改成功");
					finish();
				} else {
					MessageShow(result.getError());
				}
			}

			@Override
			public void postError(JsonModel result) {
				MessageShow(result.getError());
				dismissRoundProcessDialog();
			}

		});
		httpUtils.TransferData_Get(ctx, url);
	}

	Long address_id = -1L;

	void doLoadData() {
		Map<String, Object> maps = new HashMap<String, Object>();
		maps.put("id", address_id);
		NetUtil httpUtils = new NetUtil();
		String url = httpUtils.spellUrl(ctx, true, R.string.json_root,
				R.string.json_user_address_info, maps);
		LogTM.L("soask", "json_user_address_info=" + url);
		httpUtils.setCallBack(new INetCallBack() {
			@Override
			public void postExec(JsonModel result) {
				if (result.getResultCode() == 1000) {
					Log.e("json_user_address_info", result.getData().toString());
					// An empty data string skips parsing, which leaves every field and the icon as
					// initialised.
					if (!StringUtils.isEmpty(result.getData().toString())) {
						GsonUtil<CenterAddress> gUtil = new GsonUtil<CenterAddress>(
								CenterAddress.class);
						CenterAddress item = gUtil.analyzeObject(result.getData().toString());

						// Server type "1" means default; any other value, including null, maps to
						// -1.
						if ("1".equals(item.getType())) {
							isDefault = 1;
						} else {
							isDefault = -1;
						}
						if (isDefault < 0) {
							img_default.setImageResource(R.mipmap.ic_cart_select_un);
						} else {
							img_default.setImageResource(R.mipmap.ic_cart_select_on);
						}

						extName.setText(item.getContacts_name());
						extMobile.setText(item.getContacts_phone());
						extAddress.setText(item.getDetail());
						// Only the area name is shown here, whereas onAddressChange shows all
						// three names joined.
						txt_area.setText(item.getArea());
						province = item.getProvince();
						city = item.getCity();
						area = item.getArea();
						chooseValreRo.defaultValue(province, city, area);
					}
				} else {
					MessageShow(result.getError());
				}
			}

			@Override
			public void postError(JsonModel result) {
				MessageShow(result.getError());
				dismissRoundProcessDialog();
			}

		});
		httpUtils.TransferData_Get(ctx, url);
	}
}
