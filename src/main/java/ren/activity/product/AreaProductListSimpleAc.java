/*
 * Shows one paged grid of local goods, with pull-down refresh, pull-up paging and an empty-state
 * image bound by ButterKnife. initData requests page 1. Each reply either replaces mDatas and the
 * adapter or appends to them, then shows img_null when no goods are held. An area picker path also
 * exists. initAddress builds a ChooseValreRo from the address.txt asset, and its onAddressChange
 * callback puts the area name in the header and asks the server for a center id, storing it in
 * local_center_id before reloading goods.
 */
package ren.activity.product;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import app.bian.ninety.center.R;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valrero.model.AddressDtailsEntity;
import com.valrero.model.AddressModel;
import com.valrero.utils.JsonUtil;
import com.valrero.utils.Utils;
import com.valrero.view.ChooseValreRo;
import com.valrero.view.listener.OnAddressChangeListener;
import com.githang.statusbar.StatusBarCompat;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import ren.adapter.AreaProductSimpleAdapter;
import ren.app.KAc;
import ren.common.GsonUtil;
import ren.common.LogTM;
import ren.common.NetUtil;
import ren.common.StringUtils;
import ren.icallBack.INetCallBack;
import ren.model.JsonModel;
import ren.model.ProductInfo;

public class AreaProductListSimpleAc extends KAc implements OnAddressChangeListener
{
	/**
	 * Filled by ButterKnife.bind in initBase through AreaProductListSimpleAc_ViewBinding; it is
	 * null before that call.
	 */
	@BindView(R.id.img_null)
	ImageView img_null;

	private PullToRefreshGridView mList;
	/**
	 * Null until the first non-empty reply, and null again after a pull-down. doLoadProduct treats
	 * null as holding no goods.
	 */
	private List<ProductInfo> mDatas;

	private AreaProductSimpleAdapter mAdapter;
	private ChooseValreRo chooseValreRo = null;
	/**
	 * Stays -1 until doGetCenterId receives a center id, and is set back to -1 when that request
	 * returns any code other than 1000.
	 */
	Long local_center_id = -1L;
	int page = 1;

	@Override
	protected void initBase()
	{
		setContentView(R.layout.ac_product_list);
		ctx = this;
		
		// Binding must follow setContentView so that img_null can be found in the new layout.
		ButterKnife.bind(this);
	}

	@Override
	protected void initView(Bundle savedInstanceState)
	{

		mList = (PullToRefreshGridView) findViewById(R.id.mList);
		mList.setShowIndicator(false);

		mList.setMode(PullToRefreshBase.Mode.BOTH);

		ILoadingLayout header = mList.getLoadingLayoutProxy(true, false);
		header.setPullLabel("正在下拉刷新...");
		header.setRefreshingLabel("正在玩命加载中...");
		header.setReleaseLabel("放开以刷新");

		ILoadingLayout footer = mList.getLoadingLayoutProxy(false, true);
		footer.setPullLabel("正在上拉刷新...");
		footer.setRefreshingLabel("正在玩命加载中...");
		footer.setReleaseLabel("放开以刷新");

		mList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>()
		{
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView)
			{
				// 刷新后list为空时直接显示空页面
				page = 1;
				// With the list dropped, a refresh reply that has a non-1000 code or no goods
				// makes the visibility check in postExec show img_null.
				mDatas = null;
				doLoadProduct();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView)
			{
				page++;
				doLoadProduct();
			}
		});
	}

	@Override
	protected void initData()
	{
		showHeadCenter("地方商品", null);
		showHeadLeft(null, R.mipmap.ic_back, null, new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});

		doLoadProduct();
	}

	@Override
	protected void initHead()
	{
		StatusBarCompat.setStatusBarColor(this, getColor(R.color.titleDeepBG));
	}

	@Override
	protected void initEvent()
	{
	}

	@Override
	protected void initListener()
	{
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		LogTM.I("soask", "有点数据返回:" + resultCode);
	}

	void doLoadProduct()
	{
		Map<String, Object> map = new HashMap<String, Object>();

		map.put("page", page);
		NetUtil util = new NetUtil();
		String url = util.spellUrl(ctx, true, R.string.json_root, R.string.json_local_product, map);
		LogTM.L("soask", "json_area_product_simple=" + url);

		util.setCallBack(new INetCallBack()
		{

			@Override
			public void postExec(final JsonModel model)
			{
				if (model.getResultCode().intValue() == 1000)
				{
					List<ProductInfo> datas = null;
					if (!StringUtils.isEmpty(model.getData().toString()))
					{
						GsonUtil<ProductInfo> gsonUtil = new GsonUtil<>(ProductInfo.class);
						datas = gsonUtil.analyzeObjects(model.getData().toString());

					}
					if (datas != null && datas.size() > 0)
					{
						// Page 1 replaces the list. Later pages append to mDatas, or start it as
						// page 1 does when no list is held (an empty or failed page 1).
						if (page == 1 || mDatas == null)
						{
							mDatas = datas;
							mAdapter = new AreaProductSimpleAdapter(ctx, mDatas);
							mList.setAdapter(mAdapter);
						}
						else
						{
							mDatas.addAll(datas);
							mAdapter.notifyDataSetChanged();
						}
					}
					else // 如果是刷新选取的区域下product是null
					{
						// An empty reply only shows this notice; mDatas and page stay as they
						// were.
						MessageShow("该地区暂无地方商品");
					}
				}
				else
				{
					MessageShow(model.getError());
					// A failed pull-up asks for the same page next time.
					if (page > 1) page--;
				}

				// Runs after both success and server-error replies, so the empty image tracks the
				// held list. For example, it becomes visible after a pull-down whose page 1 came
				// back empty.
				if (mDatas == null || mDatas.size() == 0)
				{
					img_null.setVisibility(View.VISIBLE);
				}
				else
				{
					img_null.setVisibility(View.GONE);
				}
				
				mList.onRefreshComplete();

			}

			@Override
			public void postError(final JsonModel model)
			{
				// A transport failure undoes a pull-up's page step and ends the animation, but
				// leaves img_null and the list untouched.
				MessageShow(model.getError());
				dismissRoundProcessDialog();
				if (page > 1) page--;
				mList.onRefreshComplete();
			}
		});

		// 执行通过Get方式从服务器获取数据
		util.TransferData_Get(ctx, url);
	}

	private void initAddress()
	{
		initValreRo();
		initAddressData();
	}

	private void initValreRo()
	{
		chooseValreRo = new ChooseValreRo(this);
		chooseValreRo.setOnAddressChangeListener(this);
	}

	private void initAddressData()
	{
		// Reads the region tree from the app's assets. A null model, Result or
		// ProvinceItems.Province stops setup early and leaves the picker without data.
		String jsonString = Utils.readAssert(this, "address.txt");
		AddressModel result = JsonUtil.parseJson(jsonString, AddressModel.class);
		if (result == null)
		{
			return;
		}
		AddressDtailsEntity addressDtailsEntity = result.Result;
		if (addressDtailsEntity == null)
		{
			return;
		}
		if (addressDtailsEntity.ProvinceItems != null)
		{
			if (addressDtailsEntity.ProvinceItems.Province == null)
			{
				return;
			}
			else
			{
				chooseValreRo.setProvince(addressDtailsEntity.ProvinceItems.Province);
				// Seeds the picker with the province, city and area named in the same file.
				chooseValreRo.defaultValue(addressDtailsEntity.Province, addressDtailsEntity.City, addressDtailsEntity.Area);
			}
		}
	}

	/**
	 * Called by the picker with the chosen names; only the area name is shown and sent to the
	 * server.
	 */
	@Override
	public void onAddressChange(String provinceNmae, String cityName, String areaName)
	{
		showHeadRightText(areaName);
		
		doGetCenterId(areaName);
	}

	void doGetCenterId(String areaName)
	{
		Map<String, Object> map = new HashMap<String, Object>();
		
		map.put("area_name", areaName);
		
		NetUtil util = new NetUtil();
		String url = util.spellUrl(ctx, true, R.string.json_root, R.string.json_center_getCenterId, map);
		LogTM.L("soask", "得到商户id=" + url);

		util.setCallBack(new INetCallBack()
		{

			@Override
			public void postExec(final JsonModel model)
			{
				if (model.getResultCode().intValue() == 1000)
				{
					if (!StringUtils.isEmpty(model.getData().toString()))
					{
						try
						{
							// Parses data as a JSON object. A missing or non-numeric center_id
							// throws JSONException, which is only printed, so local_center_id and
							// the goods stay unchanged.
							JSONObject json=new JSONObject(model.getData().toString());
							local_center_id=json.getLong("center_id");
							doLoadProduct();
						}
						catch (JSONException e)
						{
							e.printStackTrace();
						}
					}
				}
				else
				{
					local_center_id=-1L;
				}
			}

			@Override
			public void postError(final JsonModel model)
			{
				// A transport failure leaves local_center_id as it was.
				MessageShow(model.getError());
				dismissRoundProcessDialog();
			}
		});

		// 执行通过Get方式从服务器获取数据
		util.TransferData_Get(ctx, url);
	}

}
