/*
 * Lists the user's favorites page by page in a pull-to-refresh list. Pulling down, or receiving a
 * CenterFavoriteReloadEvent while registered, resets page to 1 and drops mDatas; pulling up
 * increments page. Each of these paths, like initData, then calls doLoadData. doLoadData requests
 * the current page, and on result code 1000 it either replaces the data and adapter or appends the
 * parsed items to the existing ones, then ends the refresh animation.
 */
package ren.activity.center;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import app.bian.ninety.center.R;

import com.githang.statusbar.StatusBarCompat;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import ren.adapter.CenterFavoriteAdapter;
import ren.app.KAc;
import ren.common.GsonUtil;
import ren.common.LogTM;
import ren.common.NetUtil;
import ren.common.StringUtils;
import ren.event.CenterFavoriteReloadEvent;
import ren.icallBack.INetCallBack;
import ren.model.CenterFavorite;
import ren.model.JsonModel;

// 我的收藏
public class FavoriteAc extends KAc {

	private PullToRefreshListView mList;
	/**
	 * Null until the first successful load, and again after a reload; the callback treats null as
	 * needing a new adapter.
	 */
	private List<CenterFavorite> mDatas;
	private CenterFavoriteAdapter mAdapter;

	/**
	 * Delivered on the main thread, so it can start a load that later touches the list; it
	 * restarts from page 1 just like a pull-down.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void CenterFavoriteReload(CenterFavoriteReloadEvent event) {
		page = 1;
		mDatas = null;
		doLoadData();
	}

	@Override
	protected void initBase() {
		setContentView(R.layout.ac_center_favorite);
		this.ctx = this;
		// Registered here and unregistered in onDestroy, so reload events arrive only while this
		// activity exists.
		EventBus.getDefault().register(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Override
	protected void initListener() {}

	@Override
	protected void initEvent() {}

	@Override
	protected void initView(Bundle savedInstanceState) {
		mList = (PullToRefreshListView) findViewById(R.id.mList);
		// BOTH enables pulling down and pulling up; each direction gets its own labels below.
		mList.setMode(PullToRefreshBase.Mode.BOTH);
		ILoadingLayout startLabels = mList.getLoadingLayoutProxy(true, false);
		startLabels.setPullLabel("正在下拉刷新...");
		startLabels.setRefreshingLabel("正在玩命加载中...");
		startLabels.setReleaseLabel("放开以刷新");

		ILoadingLayout endLabels = mList.getLoadingLayoutProxy(false, true);
		endLabels.setPullLabel("正在上拉刷新...");
		endLabels.setRefreshingLabel("正在玩命加载中...");
		endLabels.setReleaseLabel("放开以刷新");

		mList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				page = 1;
				mDatas = null;
				doLoadData();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// page advances before the request and stays advanced whatever the result, so the
				// next pull-up asks for the following page.
				page++;
				doLoadData();
			}
		});
	}

	/**
	 * Page number sent as the page parameter, starting at 1; pull-down and reload events reset it
	 * to 1.
	 */
	int page = 1;

	@Override
	protected void initData() {
		doLoadData();
	}

	@Override
	protected void initHead() {
		showHeadCenter("我的收藏", null);
		showHeadLeft(null, R.mipmap.ic_back, null, new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		StatusBarCompat.setStatusBarColor(FavoriteAc.this,
				this.getColor(R.color.titleDeepBG));
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		LogTM.I("soask", "有点数据返回:" + resultCode);
	}

	void doLoadData() {
		Map<String, Object> maps = new HashMap<String, Object>();
		maps.put("page", page);
		NetUtil httpUtils = new NetUtil();
		String url = httpUtils.spellUrl(ctx, true, R.string.json_root,
				R.string.json_favorite_list, maps);
		LogTM.L("soask", "json_favorite_list=" + url);
		httpUtils.setCallBack(new INetCallBack() {

			@Override
			public void postExec(JsonModel result) {
				// Logs the whole result serialised as JSON before any checks.
				LogTM.L("json_favorite_list", new Gson().toJson(result));

				if (result.getResultCode() == 1000) {
					// Empty data gives page 1 an empty list, so removed rows go; on a later page it
					// leaves items null, so the list and adapter stay as they were.
					List<CenterFavorite> items = page == 1 ? new ArrayList<CenterFavorite>() : null;
					if (!StringUtils.isEmpty(result.getData().toString())) {
						GsonUtil<CenterFavorite> gUtil = new GsonUtil<CenterFavorite>(
								CenterFavorite.class);
						items = gUtil.analyzeObjects(result.getData().toString());
					}

					if (items != null) {
						// Page 1, or a page after a reload that left no list, replaces the data and
						// builds a new adapter. Later pages append to mDatas and notify the existing adapter.
						if (page == 1 || mDatas == null) {
							mDatas = items;
							mAdapter = new CenterFavoriteAdapter(ctx, mDatas);
							mList.setAdapter(mAdapter);
						} else {
							mDatas.addAll(items);
							mAdapter.notifyDataSetChanged();
							mList.onRefreshComplete();
						}
					}
				} else {
					MessageShow(result.getError());
				}
				// Runs after both the success branch and the error-code branch, so the refresh
				// indicator stops either way.
				mList.onRefreshComplete();
			}

			@Override
			public void postError(JsonModel result) {
				MessageShow(result.getError());
				dismissRoundProcessDialog();
				// The refresh-complete call is posted to the UI thread here, so the list is only
				// touched from that thread on this path.
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						mList.onRefreshComplete();

					}
				});
			}

		});
		// Starts the request only after the callback is attached, so the response always has a
		// handler.
		httpUtils.TransferData_Get(ctx, url);
	}
}
