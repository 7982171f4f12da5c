/*
 * Shows a pull-to-refresh grid of products for the id and name taken from the launching intent,
 * fetching one page per GET request. Pulling down resets page and mDatas, pulling up advances
 * page, and both call doLoadProduct. Its callback parses the reply and either replaces or extends
 * mDatas and the adapter. page, mDatas and mAdapter are shared between the pull listener and that
 * callback.
 */
package ren.activity.product;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import app.bian.ninety.center.R;

import butterknife.ButterKnife;

import com.githang.statusbar.StatusBarCompat;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ren.adapter.FoorProductAdapter;
import ren.app.KAc;
import ren.common.GsonUtil;
import ren.common.LogTM;
import ren.common.NetUtil;
import ren.common.StringUtils;
import ren.icallBack.INetCallBack;
import ren.model.JsonModel;
import ren.model.LocalShopProductInfo;

public class FloorProductListAc extends KAc {

	/**
	 * Sent as the id query parameter; stays -1 when the launching intent carries no id.
	 */
	Long id = -1L;

	int page = 1;//页码

	private PullToRefreshGridView mList;

	private FoorProductAdapter mAdapter;
	private List<LocalShopProductInfo> mDatas;

	@Override
	protected void initBase() {
		setContentView(R.layout.ac_foor_product_list);
		ctx = this;
		ButterKnife.bind(this);
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		mList = (PullToRefreshGridView) findViewById(R.id.mList);
		mList.setShowIndicator(false);

		// BOTH enables pull-down and pull-up, each routed to the matching method of the listener
		// below.
		mList.setMode(PullToRefreshBase.Mode.BOTH);

		// 下拉标签
		ILoadingLayout startLabels = mList.getLoadingLayoutProxy(true, false);
		startLabels.setPullLabel("\u6b63\u5728\u4e0b\u62c9\u5237\u65b0...");// 刚下拉时显示
		startLabels.setRefreshingLabel("\u6b63\u5728\u73a9\u547d\u52a0\u8f7d\u4e2d...");// 刷新时显示
		startLabels.setReleaseLabel("\u653e\u5f00\u4ee5\u5237\u65b0");// 下啦到最大时显示

		// 上拉标签
		ILoadingLayout endLabels = mList.getLoadingLayoutProxy(false, true);
		endLabels.setPullLabel("\u6b63\u5728\u4e0a\u62c9\u5237\u65b0...");// 刚上拉时显示
		endLabels.setRefreshingLabel("\u6b63\u5728\u73a9\u547d\u52a0\u8f7d\u4e2d...");//刷新时显示
		endLabels.setReleaseLabel("\u653e\u5f00\u4ee5\u5237\u65b0");// 上拉到最大时显示

		mList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
			@Override//下拉刷新
			public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
				page = 1;//重置页码
				// With mDatas null, the next successful reply builds a new adapter instead of
				// appending to the old list.
				mDatas = null;
				doLoadProduct();
			}

			@Override//上拉加载
			public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
				// Advanced before the request; the callbacks step it back when the request fails.
				page++;
				doLoadProduct();
			}
		});
	}

	@Override
	protected void initData() {
		String toptext = getIntent().getStringExtra("name");
		id = getIntent().getLongExtra("id", -1L);//获取传递过来的id
		showHeadCenter(toptext, null);
		doLoadProduct();
	}

	@Override
	protected void initHead() {
		showHeadLeft(null, R.mipmap.ic_back, null, new View.OnClickListener() {//头部左点击
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		StatusBarCompat.setStatusBarColor(this, getColor(R.color.titleDeepBG));
	}

	@Override
	protected void initEvent() {

	}

	@Override
	protected void initListener() {

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		LogTM.I("soask", "\u6709\u70b9\u6570\u636e\u8fd4\u56de:" + resultCode);
	}

	/**
	 * The callbacks read page, mDatas and mAdapter when the reply arrives, not as they were when
	 * the request was sent.
	 */
	void doLoadProduct() {//获取列表商品
		Map<String, Object> maps = new HashMap<String, Object>();
		maps.put("id", id);
		maps.put("page", page);
		NetUtil util = new NetUtil();
		String url = util.spellUrl(ctx, true, R.string.json_root, R.string.json_platform_activity_products, maps);//楼层市场商品接口
		LogTM.L("soask", "json_local_shop_product=" + url);
		util.setCallBack(new INetCallBack() {
			@Override
			public void postExec(JsonModel jsonModel) {
				if (jsonModel.getResultCode().intValue() == 1000) {
					List<LocalShopProductInfo> list = null;
					// An empty data string skips parsing, leaving list null so the no-data branch
					// runs.
					if (!StringUtils.isEmpty(jsonModel.getData().toString())) {
						GsonUtil<LocalShopProductInfo> gutil = new GsonUtil<LocalShopProductInfo>(LocalShopProductInfo.class);
						list = gutil.analyzeObjects(jsonModel.getData().toString());
					}
					if (list != null && list.size() > 0) {
						// The first page, or any page after a pull-down cleared mDatas, replaces
						// the list and adapter; later pages append, e.g. page 3 adds to the items
						// of pages 1 and 2.
						if (page == 1 || mDatas == null) {
							mDatas = list;
							mAdapter = new FoorProductAdapter(ctx, mDatas);
							mList.setAdapter(mAdapter);
						} else {
							mDatas.addAll(list);
							mAdapter.notifyDataSetChanged();
						}
					} else {//没数据
						// An empty later page keeps the pages already loaded.
						if (page == 1 || mDatas == null) {
							// An empty first page installs an empty adapter so the grid no longer
							// shows earlier items.
							mDatas = new ArrayList<>();
							mAdapter = new FoorProductAdapter(ctx, mDatas);
							mList.setAdapter(mAdapter);
						}
						mList.onRefreshComplete();
						// page is not stepped back on an empty reply, so the next pull-up asks for
						// the following number. After 500 ms the grid jumps to 10 * (page - 1) +
						// 1, e.g. 21 for page 3, but only when mDatas holds more than 21 items.
						if (page > 1) {
							mList.postDelayed(new Runnable() {//延时执行
								@Override
								public void run() {
									int postion = 10 * (page - 1) + 1;
									if (mDatas.size() > postion) {
										mList.getRefreshableView().setSelection(postion);
									}
								}
							}, 500L);
						}
					}
				} else {
					MessageShow(jsonModel.getError());
					// A failed pull-up asks for the same page next time.
					if (page > 1) page--;
				}
				// Ends the pull indicator on every postExec path.
				mList.onRefreshComplete();
			}

			@Override
			public void postError(JsonModel jsonModel) {
				// Transport failures get the same rollback as an error reply; page 1 never drops
				// below 1.
				MessageShow(jsonModel.getError());
				dismissRoundProcessDialog();
				if (page > 1) page--;
				mList.onRefreshComplete();
			}
		});
		util.TransferData_Get(ctx, url);
	}
}
