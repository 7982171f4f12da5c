/*
 * Shows a paged list of the user's withdrawal records with pull-down refresh and pull-up paging.
 * The fields page and mDatas are state shared by every load path. A pull-down or a
 * SalesChangedEvent resets page to 1 and drops the list, while a pull-up advances page. Each path
 * then calls doLoadData, whose callback replaces or extends the list and always ends the refresh
 * animation. The screen registers with EventBus in initBase and unregisters in onDestroy, so
 * events reach it only between those two calls.
 */
package ren.activity.sales;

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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import ren.adapter.SalesWithdrawalAdapter;
import ren.app.KAc;
import ren.common.GsonUtil;
import ren.common.LogTM;
import ren.common.NetUtil;
import ren.common.StringUtils;
import ren.event.SalesChangedEvent;
import ren.icallBack.INetCallBack;
import ren.model.JsonModel;
import ren.model.SalesWithdrawal;

public class SalesWithdrawalListAc extends KAc {
	private PullToRefreshListView mList;
	private List<SalesWithdrawal> mDatas;
	private SalesWithdrawalAdapter mAdapter;

	/**
	 * Delivered on the main thread because the reload ends up touching the list view;
	 * SalesWithdrawalNewAc posts this event after a successful withdrawal request.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void handleEvent(SalesChangedEvent event) {
		page           = 1;
		mDatas = null;
		doLoadData();
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}



	@Override
	protected void initBase() {
		setContentView(R.layout.ac_sales_withdrawal_list);
		ctx = this;

		EventBus.getDefault().register(this);
	}

	@Override
	protected void initListener() {
	}

	@Override
	protected void initView(Bundle state) {
		mList = (PullToRefreshListView) findViewById(R.id.mList);

		// BOTH enables pulling from the top (refresh) and from the bottom (next page), so each end
		// gets its own set of labels below.
		mList.setMode(PullToRefreshBase.Mode.BOTH);
		// (true, false) selects only the header layout; the later (false, true) call selects only
		// the footer.
		ILoadingLayout startLabels = mList
				.getLoadingLayoutProxy(true, false);// 得到下拉刷新内部头部布局
		startLabels.setPullLabel("正在下拉刷新...");// 这个是下拉到某个距离显示的内容
		startLabels.setRefreshingLabel("正在玩命加载中...");
		startLabels.setReleaseLabel("放开以刷新");

		ILoadingLayout endLabels = mList.getLoadingLayoutProxy(false, true);
		endLabels.setPullLabel("正在上拉刷新...");
		endLabels.setRefreshingLabel("正在玩命加载中...");
		endLabels.setReleaseLabel("放开以刷新");

		mList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> listView) {
				page           = 1;
				mDatas = null;
				doLoadData();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> listView) {
				// The page number is advanced before the request; the failure branches in
				// doLoadData step it back so the same page is asked for next time.
				page++;

				doLoadData();
			}
		});
	}

	@Override
	protected void initEvent() {
	}

	@Override
	protected void initData() {

		doLoadData();

	}

	@Override
	protected void initHead() {
		showHeadCenter("提现列表",null);

		showHeadLeft(null, R.mipmap.ic_back, null, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		LogTM.I("soask", "有点数据返回:" + resultCode);
	}


	/**
	 * One-based page number sent as the "page" query value; for example, after two pull-ups from a
	 * fresh load it is 3.
	 */
	int page=1;
	void doLoadData() {
		Map<String, Object> map = new HashMap<String, Object>();

		map.put("page", page);
		NetUtil nu=new NetUtil();
		// spellUrl builds the request address from the two string resources plus the map, which
		// here holds only the page.
		String url = nu.spellUrl(ctx, true, R.string.json_root, R.string.json_sale_withdrawal_list, map);
		LogTM.L("soask", "json_sale_withdrawal_list=" + url);
		nu.setCallBack(new INetCallBack() {
			@Override
			public void postExec(JsonModel jsonModel) {
				// 1000 is the result code this screen treats as success; any other code shows the
				// server's error text.
				if (jsonModel.getResultCode() == 1000) {
					List<SalesWithdrawal> infos=null;
					// Empty or missing data leaves infos null, so the list and adapter stay as
					// they are, but the refresh spinner still stops below.
					if(!StringUtils.isEmpty(jsonModel.getData().toString())) {
						infos=new GsonUtil<SalesWithdrawal>(SalesWithdrawal.class).analyzeObjects(jsonModel.getData().toString());
					}

					if(infos!=null&&infos.size()>0){
						// first page replaces the list, later pages are appended (a later page
						// starts the list when none is kept, e.g. after an empty first page)
						if(page==1 || mDatas==null) {
							mDatas=infos;
							// A fresh adapter is set for a first page, so rows from an earlier
							// load are not mixed in.
							mAdapter = new SalesWithdrawalAdapter(ctx, mDatas);

							mList.setAdapter(mAdapter);
						}else{

							mDatas.addAll(infos);
							mAdapter.notifyDataSetChanged();
						}
					}
					// onRefreshComplete must be called on every outcome, otherwise the header or
					// footer keeps spinning.
					mList.onRefreshComplete();
				} else {
					MessageShow(jsonModel.getError());
					// the failed page is asked again by the next pull
					if(page>1) page--;
					mList.onRefreshComplete();
				}
			}

			@Override
			public void postError(JsonModel jsonModel) {
				MessageShow(jsonModel.getError());
				dismissRoundProcessDialog();
				// The rollback never goes below 1, so a failed first-page load still retries page
				// 1.
				if(page>1) page--;
				mList.onRefreshComplete();

			}

		});
		nu.TransferData_Get(ctx, url);
	}
}
