/*
 * Shows a pull-to-refresh list of hot products, fetching one page per GET request with page as the
 * only parameter. The pull listener resets or advances page and calls doLoadProduct. Its callback
 * replaces or extends mDatas and the adapter, scrolls toward a newly appended page, and notifies
 * the adapter when one exists. Error replies and transport failures step page back while it is
 * above 1, so a pull-up repeats the same page.
 */
package ren.activity.product;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import app.bian.ninety.center.R;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ren.adapter.HotAdapter;
import ren.app.KAc;
import ren.common.GsonUtil;
import ren.common.LogTM;
import ren.common.NetUtil;
import ren.common.StringUtils;
import ren.icallBack.INetCallBack;
import ren.model.HotProduct;
import ren.model.JsonModel;

public class HotListAc extends KAc {

	int page = 1;//页码

	private PullToRefreshListView mList;// listview

	private HotAdapter mAdapter;// adapter
	private List<HotProduct> mDatas;// 数据

	@Override
	protected void initBase() {
		setContentView(R.layout.ac_hot_product_list);
		ctx = this;
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		mList = (PullToRefreshListView) findViewById(R.id.mList);

		// BOTH enables both pull directions: the down pull restarts at page 1, and the up pull
		// asks for the next page.
		mList.setMode(PullToRefreshBase.Mode.BOTH);

		// 下拉标签
		ILoadingLayout startLabels = mList.getLoadingLayoutProxy(true, false);
		startLabels.setPullLabel("\u6b63\u5728\u4e0b\u62c9\u5237\u65b0...");// 刚下拉时显示
		startLabels.setRefreshingLabel("\u6b63\u5728\u73a9\u547d\u52a0\u8f7d\u4e2d...");// 刷新时显示
		startLabels.setReleaseLabel("\u653e\u5f00\u4ee5\u5237\u65b0");// 下啦到最大时显示

		// 上拉标签
		ILoadingLayout endLabels = mList.getLoadingLayoutProxy(false, true);
		endLabels.setPullLabel("\u6b63\u5728\u4e0a\u62c9\u5237\u65b0...");// 刚上拉时显示
		endLabels.setRefreshingLabel("\u6b63\u5728\u73a9\u547d\u52a0\u8f7d\u4e2d...");// 刷新时显示
		endLabels.setReleaseLabel("\u653e\u5f00\u4ee5\u5237\u65b0");// 上拉到最大时显示

		mList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				page = 1;
				// Clearing mDatas makes the next reply with items build a fresh adapter.
				mDatas = null;
				doLoadProduct();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				page++;
				doLoadProduct();
			}
		});
	}

	@Override
	protected void initData() {
		showHeadCenter("\u5b9a\u5236", null);
		showHeadLeft(null, R.mipmap.ic_back, null, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		doLoadProduct();
	}

	/**
	 * The callbacks read page and mDatas when the reply arrives. page is not rolled back on an
	 * empty successful reply, so the next pull-up skips to the following number.
	 */
	void doLoadProduct() {
		Map<String, Object> maps = new HashMap<String, Object>();
		maps.put("page", page);
		NetUtil util = new NetUtil();
		String url = util.spellUrl(ctx, true, R.string.json_root, R.string.json_hot_product, maps);
		LogTM.L("soask", "json_hot_product=" + url);
		util.setCallBack(new INetCallBack() {
			@Override
			public void postExec(JsonModel jsonModel) {
				if (jsonModel.getResultCode().intValue() == 1000) {
					List<HotProduct> list = null;
					// An empty data string leaves list null, so nothing changes apart from ending
					// the refresh.
					if (!StringUtils.isEmpty(jsonModel.getData().toString())) {
						GsonUtil<HotProduct> gutil = new GsonUtil<HotProduct>(HotProduct.class);
						list = gutil.analyzeObjects(jsonModel.getData().toString());
					}
					if (list != null && list.size() > 0) {
						// Replaces the list and adapter on the first page or after a pull-down;
						// otherwise appends.
						if (page == 1 || mDatas == null) {
							mDatas = list;
							mAdapter = new HotAdapter(ctx, mDatas);
							mList.setAdapter(mAdapter);
						} else {
							mDatas.addAll(list);
							if (page > 1) {
								mList.postDelayed(new Runnable() {
									@Override
									public void run() {
										// Takes 10 items per page: page 2 gives position 11, which
										// is selected after 500 ms only when mDatas holds more
										// than 11 items, e.g. 20 after two full pages.
										int postion = 10 * (page - 1) + 1;
										if (mDatas.size() > postion) {
											mList.getRefreshableView().setSelection(postion);
										}
									}
								}, 500L);
							}
						}
					}
					// Ends the pull indicator, even when the page came back empty.
					mList.onRefreshComplete();
				} else {
					MessageShow(jsonModel.getError());
					// A failed pull-up asks for the same page next time.
					if (page > 1) page--;
					mList.onRefreshComplete();
				}
				// 首次加载无数据或失败时适配器尚未创建
				if (mAdapter != null) {
					// Runs after every postExec path, including the append branch, where no other
					// notify happens.
					mAdapter.notifyDataSetChanged();
				}
			}

			@Override
			public void postError(JsonModel jsonModel) {
				MessageShow(jsonModel.getError());
				dismissRoundProcessDialog();
				// Same rollback as an error reply, applied to transport failures.
				if (page > 1) page--;
				mList.onRefreshComplete();
			}
		});
		util.TransferData_Get(ctx, url);
	}

	@Override
	protected void initHead() {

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
}
