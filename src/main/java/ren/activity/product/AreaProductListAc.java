/*
 * Shows local goods in two panes: a category list and a pull-to-refresh product grid. initData
 * starts doLoadCategory, and its reply selects the first category, sets category_id and calls
 * doLoadProduct. A CategoryChangedEvent from EventBus swaps in another category_id and reloads
 * from page 1. The event handler, the pull listeners and the network callbacks share category_id,
 * page and mDatas_product, and the callbacks read page when the reply arrives, not when the
 * request was sent. The EventBus registration in initView is matched by the unregistration in
 * onDestroy.
 */
package ren.activity.product;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import app.bian.ninety.center.R;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import ren.adapter.ProductCategoryAdapter;
import ren.adapter.ProductInfoAdapter;
import ren.app.KAc;
import ren.common.GsonUtil;
import ren.common.LogTM;
import ren.common.NetUtil;
import ren.common.StringUtils;
import ren.event.CategoryChangedEvent;
import ren.icallBack.INetCallBack;
import ren.model.JsonModel;
import ren.model.ProductCategory;
import ren.model.ProductInfo;

public class AreaProductListAc extends KAc
{
	private PullToRefreshListView mList_category;
	private PullToRefreshGridView mList_product;
	private ProductCategoryAdapter mAdapter_category;

	private ProductInfoAdapter mAdapter_product;
	private List<ProductCategory> mDatas_category;
	/**
	 * Starts as an empty list, not null, so the isEmpty check in doLoadProduct can run before any
	 * page has arrived.
	 */
	private List<ProductInfo> mDatas_product = new ArrayList<ProductInfo>();
	/**
	 * Stays -1 until the category reply or a CategoryChangedEvent sets a real id; doLoadProduct
	 * sends whatever value it holds.
	 */
	Long category_id = -1L;
	/**
	 * The page number sent with each product request. Pull-up raises it, pull-down or a category
	 * change resets it to 1, and a failed later page steps it back by one.
	 */
	int page = 1;

	/**
	 * Runs on the main thread because it touches adapters and views. It rebuilds the category
	 * adapter from the same mDatas_category list, then empties the goods and requests page 1 of
	 * the event's category, so the reply takes the replace or clear branch.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	// 在ui线程执行
	public void LoadCategoryChangedEvent(CategoryChangedEvent event)
	{
		mAdapter_category = new ProductCategoryAdapter(ctx, mDatas_category);
		mList_category.setAdapter(mAdapter_category);

		mDatas_product = new ArrayList<ProductInfo>();
		category_id=event.getCategory_id();
		page = 1;
		doLoadProduct();
	}

	@Override
	protected void initBase()
	{
		setContentView(R.layout.ac_area_product_list);
		ctx = this;
	}

	@Override
	protected void initView(Bundle savedInstanceState)
	{
		EventBus.getDefault().register(this);// 订阅事件

		// Sets the content view, which must happen before the findViewById calls below or they
		// return null.
		initBase();

		mList_category = (PullToRefreshListView) findViewById(R.id.list_category);

		mList_product = (PullToRefreshGridView)findViewById(R.id.list_product);
		mList_product.setMode(PullToRefreshBase.Mode.BOTH);// 设置上下拉刷新

		// The booleans pick the start proxy here and the end proxy below, so the pull-down and
		// pull-up labels are set separately.
		ILoadingLayout header = mList_product.getLoadingLayoutProxy(
				true, false);
		header.setPullLabel("正在下拉刷新...");
		header.setRefreshingLabel("正在玩命加载中...");
		header.setReleaseLabel("放开以刷新");

		ILoadingLayout footer = mList_product.getLoadingLayoutProxy(
				false, true);
		footer.setPullLabel("正在上拉刷新...");
		footer.setRefreshingLabel("正在玩命加载中...");
		footer.setReleaseLabel("放开以刷新");

		mList_product.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>()
		{

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<GridView> refreshView)
			{
				page = 1;
				doLoadProduct();
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<GridView> refreshView)
			{
				// If this request fails, the callbacks step page back, so the next pull-up asks
				// for the same page again.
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

		doLoadCategory();
	}

	@Override
	protected void initHead()
	{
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

	void doLoadCategory()
	{
		Map<String, Object> map = new HashMap<String, Object>();

		NetUtil util = new NetUtil();
		String url = util.spellUrl(ctx, true, R.string.json_root,
				R.string.json_category_cate, map);
		LogTM.L("soask", "json_category_list请求链接=" + url);

		util.setCallBack(new INetCallBack()
		{

			@Override
			public void postExec(final JsonModel model)
			{
				if (model.getResultCode().intValue() == 1000)
				{
					// An empty data string skips parsing and leaves mDatas_category as it was,
					// which is null on the first call, so the check below then loads nothing.
					if (!StringUtils.isEmpty(model.getData().toString()))
					{
						GsonUtil<ProductCategory> gsonUtil = new GsonUtil<>(
								ProductCategory.class);
						mDatas_category = gsonUtil.analyzeObjects(model.getData()
								.toString());
						
					}
					if (mDatas_category != null && mDatas_category.size() > 0)
					{
						// The first category is marked selected and its products load at once.
						mDatas_category.get(0).setSelected(1);

						mAdapter_category = new ProductCategoryAdapter(ctx,
								mDatas_category);
						mList_category.setAdapter(mAdapter_category);
						category_id=mDatas_category.get(0).getId();
						doLoadProduct();
					}
				}
				else
				{
					MessageShow(model.getError());
				}
			}

			@Override
			public void postError(final JsonModel model)
			{
				MessageShow(model.getError());
				dismissRoundProcessDialog();
			}
		});

		// 执行通过Get方式从服务器获取数据
		util.TransferData_Get(ctx, url);
	}
	
	void doLoadProduct()
	{
		Map<String, Object> map = new HashMap<String, Object>();

		map.put("category_id", category_id);
		map.put("page", page);
		NetUtil util = new NetUtil();
		String url = util.spellUrl(ctx, true, R.string.json_root,
				R.string.json_category_centerproduct, map);
		LogTM.L("soask", "json_category_centerproduct=" + url);

		util.setCallBack(new INetCallBack()
		{

			@Override
			public void postExec(final JsonModel model)
			{
				// Only result code 1000 reaches the parsing branch; any other code shows the
				// server's error text.
				if (model.getResultCode().intValue() == 1000)
				{
					List<ProductInfo> datas=null;
					if (!StringUtils.isEmpty(model.getData().toString()))
					{
						GsonUtil<ProductInfo> gsonUtil = new GsonUtil<>(
								ProductInfo.class);
						datas = gsonUtil.analyzeObjects(model.getData()
								.toString());
						
					}
					if (datas != null && datas.size() > 0)
					{
						// Page 1 swaps in a fresh adapter, as does a later page when no goods are
						// held (page 1 failed). Later pages append to mDatas_product.
						if(page==1 || mDatas_product.isEmpty()){
							mDatas_product = datas;
							mAdapter_product = new ProductInfoAdapter(ctx, mDatas_product);
							mList_product.setAdapter(mAdapter_product);
						}
						else{
							mDatas_product.addAll(datas);
							mAdapter_product.notifyDataSetChanged();
							if(page>1){
								// The scroll runs 500 ms later through the grid's message queue,
								// after the adapter change. Example: on page 3, num = 10*2+1 = 21,
								// so the grid selects index 21 when more than 21 goods are held
								// and otherwise stays put.
								mList_product.postDelayed(new Runnable() {
								    @Override
								    public void run() {
								    	// 滚动到新加载的一页的开头
								    	int num=10*(page-1)+1;
								    	if(mDatas_product.size()>num){
								    		mList_product.getRefreshableView().setSelection(num);
								    	}
									}
								}, 500);
							}
						}	
					}
					else  //如果是刷新选取的分类下product是空
					{
						// A missing or empty page 1 clears the grid; an empty later page keeps the
						// goods already loaded.
						if(page==1){
							mDatas_product = new ArrayList<ProductInfo>();
							mAdapter_product = new ProductInfoAdapter(ctx,
									mDatas_product);
							mList_product.setAdapter(mAdapter_product);
						}
					}
				}
				else
				{
					MessageShow(model.getError());
					// A failed pull-up asks for the same page next time.
					if (page > 1) page--;
				}
				
				// Ends the pull animation after success and server-error replies alike; postError
				// ends it too.
				mList_product.onRefreshComplete();

			}

			@Override
			public void postError(final JsonModel model)
			{
				// A transport failure undoes a pull-up's page step and ends the pull animation, as
				// a server error does in postExec.
				MessageShow(model.getError());
				dismissRoundProcessDialog();
				if (page > 1) page--;
				mList_product.onRefreshComplete();
			}
		});

		// 执行通过Get方式从服务器获取数据
		util.TransferData_Get(ctx, url);
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// Matches the register call in initView; without it EventBus keeps a reference to the
		// destroyed activity.
		EventBus.getDefault().unregister(this);
	}

}
