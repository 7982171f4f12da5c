/*
 * Shows one paged list of orders for a status index, fetched from the json_master_list endpoint
 * and refreshed by pull-down, pull-up and EventBus events. getInstance stores the index in the
 * arguments, and onCreate reads it back. initData registers with EventBus and onDestroy
 * unregisters. setData loads at once only for the tab whose index matches the activity intent's
 * "index" extra; the other tabs load in lazyLoad. The page field is shared by every load path:
 * page 1 replaces the adapter, higher pages append, and a failed load steps page back.
 */
package ren.activity.center.order;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import app.bian.ninety.center.R;

import butterknife.BindView;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import ren.adapter.OrderAdapter;
import ren.app.BaseFragment;
import ren.common.GsonUtil;
import ren.common.LogTM;
import ren.common.NetUtil;
import ren.common.StringUtils;
import ren.common.T;
import ren.event.IndexRedChangedEvent;
import ren.event.PaySecuessEvent;
import ren.event.SoStatusUpEvent;
import ren.icallBack.INetCallBack;
import ren.model.JsonModel;
import ren.model.OrderBean;

public class OrderFragment extends BaseFragment {

	/**
	 * Sent as the "status" request parameter; it also decides which events make this tab reload.
	 */
	private int index;
	
	@BindView(R.id.list_product)
	PullToRefreshListView mList_product;	
	
	@BindView(R.id.img_null)
	LinearLayout img_null;
	
	private List<OrderBean> mDatas_product;
		
	private OrderAdapter mAdapter_product;	
	

	/**
	 * Page that the next doLoadData call requests; every refresh path resets it to 1 first.
	 */
	int page = 1;


	public static OrderFragment getInstance(int index)
	{
		OrderFragment orderFragment = new OrderFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("index",index);
		orderFragment.setArguments(bundle);
		return orderFragment;
	}
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void handleEvent(IndexRedChangedEvent event)
	{
		// Only tabs 0, 1 and 2 reload on this event; other tabs keep their current list.
		if(index==0||index==1||index==2)
		{
			page = 1;
			doLoadData();
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		Bundle bundle=getArguments();
		if(bundle!=null){
			// A missing bundle and a missing "index" key both give tab 0.
			index=bundle.getInt("index",0);
		}else{
			index=0;
		}
		super.onCreate(savedInstanceState);
	}

	/**
	 * 支付成功后刷新列表
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void selectEvent(PaySecuessEvent event){
		// Tabs 0, 1 and 3 react here, not tab 2. Dropping mDatas_product makes the reply rebuild
		// the adapter instead of appending.
		if(index == 0||index==1||index==3){
			page = 1;
			mDatas_product = null;
			doLoadData();
		}
	}

	/**
	 * 状态更新后刷新列表
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void handleEvent(SoStatusUpEvent event){
		page = 1;
		mDatas_product = null;
		doLoadData();
	}
	
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
	
	@Override
	protected void initData() {
		super.initData();
		// Both flags are set so that the first setData or lazyLoad may load. postExec clears
		// mHasLoadedOnce after a successful reply, so lazyLoad does not reload on later visibility
		// changes.
		isPrepared = true;
		mHasLoadedOnce = true;
		EventBus.getDefault().register(this);
	}

	@Override
	protected void setData() {
		initList();
		
		// The tab that matches the intent's "index" extra loads here. lazyLoad tests the opposite
		// condition, so each tab loads on only one of the two paths.
		if (index == activity.getIntent().getIntExtra("index", -100))
		{
			
			// 只有index与intent传递过来的一致才立即加载，其余在可见时懒加载
			if (mHasLoadedOnce)
			{
				doLoadData();
			}
		}
	}
	
	@Override
	protected void lazyLoad() {
		if (isVisible && isPrepared && mHasLoadedOnce) {
			if (index != activity.getIntent().getIntExtra("index", -100))
			{
				doLoadData();
			}
		}
	}
	
	@Override
	protected int getLayoutId() {		
		return R.layout.fm_inventory;
	}
	
	@SuppressWarnings("unchecked")
	public void initList()
	{
		// BOTH turns on pull-down, which reloads page 1, and pull-up, which asks for the next
		// page.
		mList_product.setMode(PullToRefreshBase.Mode.BOTH);
		ILoadingLayout startLabels = mList_product.getLoadingLayoutProxy(true,
				false);
		startLabels.setPullLabel("正在下拉刷新...");// 刚下拉时，显示的提示
		startLabels.setRefreshingLabel("正在玩命加载中...");// 刷新时
		startLabels.setReleaseLabel("放开以刷新");// 下拉达到一定距离时，显示的提示
		
		ILoadingLayout endLabels = mList_product.getLoadingLayoutProxy(false,
				true);
		endLabels.setPullLabel("正在上拉刷新...");// 刚上拉时，显示的提示
		endLabels.setRefreshingLabel("正在玩命加载中...");// 刷新时
		endLabels.setReleaseLabel("放开以刷新");// 上拉达到一定距离时，显示的提示
		
		mList_product.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				page = 1;				
				doLoadData();
			}
			
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// The page is advanced before the request (and stepped back if it fails), and
				// postExec appends pages above 1 to the existing list.
				page ++;
				doLoadData();
			}
		});
		
		
	}
	
	
	@SuppressWarnings("unchecked")
	void doLoadData() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("page", page);
		params.put("status", index);

		final NetUtil netUtil = new NetUtil();
		// The query carries both values; for example, the second page of tab 1 sends page=2 and
		// status=1.
		String url = netUtil.spellUrl(activity, true, R.string.json_root, R.string.json_master_list, params);


		LogTM.L("soask", "json_master_list=" + url);

		showLoading(false);

		netUtil.setCallBack(new INetCallBack() {
			@Override
			public void postExec(JsonModel jsonModelBack) {
				// Only result code 1000 is handled as success; any other code shows the reply's
				// error text.
				if (jsonModelBack.getResultCode().intValue() == 1000) {
					mHasLoadedOnce = false;
					Log.e("json_master_list",jsonModelBack.getData().toString());
					List<OrderBean> mDatas_product_temp = null;
					// The data is parsed only when its string form is non-empty, so an empty reply
					// leaves mDatas_product_temp null and the list unchanged.
					if(!StringUtils.isEmpty(jsonModelBack.getData().toString())){
						mDatas_product_temp = new GsonUtil(OrderBean.class).analyzeObjects(jsonModelBack.getData().toString());
					}
					if ((mDatas_product_temp != null && mDatas_product_temp.size()>0) ) {
						// Page 1, or a later page after a reload dropped the list, replaces the
						// adapter. Later pages append to mDatas_product; for example, page 3 adds to
						// the rows of pages 1 and 2.
						if(page == 1 || mDatas_product == null)
						{
							mDatas_product = mDatas_product_temp;
							mAdapter_product = new OrderAdapter(activity, mDatas_product);
							mList_product.setAdapter(mAdapter_product);
						}
						else
						{
							mDatas_product.addAll(mDatas_product_temp);
							mAdapter_product.notifyDataSetChanged();
						}
						
					}

					// The empty state is judged on the whole list, so an empty later page keeps
					// showing the rows already loaded.
					if(mDatas_product !=null && mDatas_product.size()>0){
						img_null.setVisibility(View.GONE);
						mList_product.setVisibility(View.VISIBLE);
					}else{
						img_null.setVisibility(View.VISIBLE);
						mList_product.setVisibility(View.GONE);
					}
					// A page past 1 that returned no rows shows the end-of-list toast. Page is not
					// stepped back here, so after page 3 comes back empty the next pull-up asks
					// for page 4.
					if ((page) > 1 && (mDatas_product_temp == null || mDatas_product_temp.size() == 0)) {
						T.showShort(activity, "这已经是我底线，没有更多数据咯");
					}
				}else {
					T.showShort(activity, jsonModelBack.getError());
					// A failed pull-up goes back to the page it came from.
					if (page > 1) page--;
				}
				hideLoading();
				// Ends the pull indicator whatever the result code was.
				mList_product.onRefreshComplete();			
			}

			@Override
			public void postError(JsonModel jsonModelBack) {
				T.showShort(activity, jsonModelBack.getError());
				// A network error rolls page back the same way as a failed result code.
				if (page > 1) page--;
				hideLoading();
				mList_product.onRefreshComplete();
			}
		});

		netUtil.TransferData_Get(activity, url);
	}

}
