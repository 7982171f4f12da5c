/*
 * A product catalog screen: a category list beside a paged product list filtered by category,
 * sub-category, brand, price range and sort order. Top-level categories load first, and the first
 * one is selected and its products requested. Every filter handler writes its field, sets page to
 * 1 and calls doLoadProduct, which sends all filter fields as query parameters and either replaces
 * or extends the product list depending on page. Pull-down reloads page 1 and pull-up asks for the
 * next page. Category-change events arrive on the main thread and reset every filter before
 * reloading.
 */
package ren.activity.root;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.bian.ninety.center.R;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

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

import ren.activity.search.SearchAc;
import ren.adapter.ProductCategoryAdapter;
import ren.adapter.ProductDataAdapter;
import ren.app.KFm;
import ren.common.GsonUtil;
import ren.common.LogTM;
import ren.common.NetUtil;
import ren.common.StringUtils;
import ren.common.WheelUtil;
import ren.event.CategoryChangedEvent;
import ren.icallBack.INetCallBack;
import ren.model.JsonModel;
import ren.model.ProductBrand;
import ren.model.ProductCategory;
import ren.model.ProductInfo;

public class MainTab_2_New extends KFm
{
	@BindView(R.id.list_category)
	PullToRefreshListView	mList_category;
	@BindView(R.id.list_product)
	PullToRefreshListView	mList_product;
	
	@BindView(R.id.rl_filt)
	RelativeLayout rl_filt;
	@BindView(R.id.txt_filt)
	TextView       txt_filt;
	@BindView(R.id.txt_filt_brand_name)
	TextView       txt_filt_brand_name;
	@BindView(R.id.txt_filt_sort_name)
	TextView       txt_filt_sort_name;
	@BindView(R.id.ext_price_start)
	EditText       ext_price_start;
	@BindView(R.id.ext_price_end)
	EditText ext_price_end;
	
	/**
	 * Starts at -1 and is replaced by the first loaded category's id, by the id carried in a
	 * CategoryChangedEvent, or by the reset handler.
	 */
	Long   category_id     = -1L;
	@BindView(R.id.img_null)
	RelativeLayout img_null;
	
	/**
	 * Holds brand names in the same order as mBrands, so a wheel position picks both the shown
	 * name and the brand id.
	 */
	ArrayList<String> mFilterListBrand = new ArrayList<>();
	Long brand_id = -1L;//品牌id
	/**
	 * 1-综合;2-销量;3-价格升序;4-价格降序
	 */
	Integer sort_type = 1;
	
	/**
	 * One-based page sent with each product request; pull-up raises it before asking, and the
	 * failure paths lower it again.
	 */
	int page = 1;
	
	boolean isStartLoad = false;
	
	@BindView(R.id.txt_sort1)
	TextView txt_sort1;
	
	@BindView(R.id.txt_sort2)
	TextView txt_sort2;
	
	/**
	 * Price bounds parsed from the filter boxes; -1 is the value they take when a box is empty or
	 * the filters are reset.
	 */
	int price_start = -1;
	int price_end   = -1;
	/**
	 * Set from the third-level category wheel and sent with every later product request until a
	 * reset or category change.
	 */
	private Long category2_id = -1l;//2级分类
	
	@BindView(R.id.txt_sort_sale)
	TextView       txt_sort_sale;
	private View view;
	
	@OnClick(R.id.rl_head_search)
	void rl_head_search() {
		startActivity(new Intent(ctx, SearchAc.class));
	}
	
	/**
	 * 类目切换
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void LoadCategoryChangedEvent(CategoryChangedEvent event)
	{
		// The category adapter is rebuilt over the same list so that the category rows redraw.
		mAdapter_category = new ProductCategoryAdapter(ctx, mDatas_category);
		mList_category.setAdapter(mAdapter_category);
		// With mDatas_product null, the next successful product response replaces the list
		// whatever the page is.
		mDatas_product = null;
		if (mAdapter_product != null && mAdapter_product.mDatas != null)
		{
			mAdapter_product.mDatas.clear();
			mAdapter_product.notifyDataSetChanged();
		}
		category_id = event.getCategory_id();
		
		ext_price_start.setText("");
		ext_price_end.setText("");
		txt_filt_brand_name.setText("");
		txt_filt_sort_name.setText("");
		//重置间接附加条件
		price_start = -1;
		price_end = -1;
		brand_id = -1L;
		sort_type = 1;
		category2_id = -1l;
		
		page = 1;
		// The sort highlight returns to the combined sort, matching sort_type 1.
		txt_sort1.setTextColor(ContextCompat.getColor(ctx, R.color.colorPrimary)); //综合
		txt_sort_sale.setTextColor(ContextCompat.getColor(ctx, R.color.grey_900));
		txt_sort2.setTextColor(ContextCompat.getColor(ctx, R.color.grey_900));
		StringUtils.setTextViewDraw(ctx, txt_sort2, R.mipmap.ic_sort_price_n, 4);
		//加载产品信息
		doLoadProduct();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		view = inflater.inflate(R.layout.ac_category, null);
		ctx = getActivity();
		ButterKnife.bind(this, view);
		// Registration here is paired with unregister in onDestroy, so category change events
		// reach this fragment only while it exists; a recreated view finds it registered already.
		if (!EventBus.getDefault().isRegistered(this))
		{
			EventBus.getDefault().register(this);
		}
		initBase();
		return view;
	}
	
	@Override
	protected void initListener()
	{
	}
	
	@Override
	protected void initView()
	{
		// 设置刷新和上拉
		mList_product.setMode(PullToRefreshBase.Mode.BOTH);
		// 设置下拉提示
		final ILoadingLayout startLabels_product = mList_product.getLoadingLayoutProxy(true, false);
		// The pull-down and pull-up proxies get separate label sets, one per end of the list.
		startLabels_product.setPullLabel("正在下拉刷新...");
		startLabels_product.setRefreshingLabel("正在玩命加载中...");
		startLabels_product.setReleaseLabel("放开以刷新");
		// 设置上拉提示
		final ILoadingLayout endLabels_product = mList_product.getLoadingLayoutProxy(false, true);
		endLabels_product.setPullLabel("正在上拉刷新...");
		endLabels_product.setRefreshingLabel("正在玩命加载中...");
		endLabels_product.setReleaseLabel("放开以刷新");
		
		mList_product.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>()
		{
			/**
			 * 下拉
			 */
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
			{
				// Page 1 makes the response replace the current rows instead of appending to them.
				page = 1;
				doLoadProduct();
			}
			
			/**
			 * 上拉
			 */
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
			{
				// Example: after pages 1 and 2 have loaded, this asks for page 3; if that request
				// fails, page drops back to 2.
				page++;
				doLoadProduct();
			}
			
		});
	}
	
	@Override
	protected void initEvent()
	{
	}
	
	private List<ProductCategory> mDatas_category;
	private List<ProductInfo>     mDatas_product;
	private ProductCategoryAdapter mAdapter_category;
	private ProductDataAdapter     mAdapter_product;
	
	
	/**
	 * 加载类别
	 */
	@Override
	protected void initData()
	{
		// The category list starts empty, so the reset handler can loop over it before any
		// category response has arrived.
		mDatas_category = new ArrayList<>();
		doLoadCategory();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		LogTM.I("soask", "有点数据返回:" + resultCode);
	}
	
	/**
	 * 加载类别
	 * category/cate
	 */
	void doLoadCategory()
	{
		Map<String, Object> params = new HashMap<String, Object>();
        NetUtil utils = new NetUtil();
		
		String path = utils.spellUrl(ctx, true, R.string.json_root, R.string.json_category_cate, params);
		
		LogTM.L("soask", "json_category_cate=" + path);
		utils.setCallBack(new INetCallBack()
		{
			@Override
			public void postExec(JsonModel model)
			{
				// Only result code 1000 is handled as a success; any other code shows the server's
				// error message.
				if (model.getResultCode() == 1000)
				{
					if (!StringUtils.isEmpty(model.getData().toString()))
					{
						GsonUtil gsonUtil = new GsonUtil<ProductCategory>(ProductCategory.class);
						mDatas_category = gsonUtil.analyzeObjects(model.getData().toString());
					}
					if (mDatas_category != null && mDatas_category.size() > 0)
					{
						// The first category is marked selected and its id drives the first
						// product request for page 1.
						mDatas_category.get(0).setSelected(1);
						mAdapter_category = new ProductCategoryAdapter(ctx, mDatas_category);
						mList_category.setAdapter(mAdapter_category);
						
						category_id = mDatas_category.get(0).getId();
						page = 1;
						doLoadProduct();
					}
				}
				else
				{
					MessageShow(model.getError());
				}
			}
			
			@Override
			public void postError(JsonModel model)
			{
				MessageShow(model.getError());
				dismissRoundProcessDialog();
			}
		});
		// The callback is attached before the request is sent, so the response is handled by
		// postExec or postError.
		utils.TransferData_Get(ctx, path);
	}
	
	/**
	 * 加载产品
	 */
	void doLoadProduct()
	{
		Map<String, Object> params = new HashMap<>();
		// Every filter field is sent on each request, including those still holding -1.
		params.put("category_id", category_id);
		params.put("category2_id", category2_id);
		params.put("price_start", price_start);
		params.put("price_end", price_end);
		params.put("page", page);
		params.put("brand_id", brand_id);
		params.put("sort_type", sort_type);
		NetUtil utils = new NetUtil();
		String  path  = utils.spellUrl(ctx, true, R.string.json_root, R.string.json_category_cate_product, params);
		LogTM.L("soask", "json_category_cate_product请求链接=" + path);
		
		utils.setCallBack(new INetCallBack()
		{
			@Override
			public void postExec(JsonModel model)
			{
				isStartLoad = true;
				if (model.getResultCode() == 1000)
				{
					Log.e("category_cate_product", model.getData().toString());
					List<ProductInfo> products = null;
					if (!StringUtils.isEmpty(model.getData().toString()))
					{
						GsonUtil<ProductInfo> gsonUtil = new GsonUtil<>(ProductInfo.class);
						products = gsonUtil.analyzeObjects(model.getData().toString());
					}
					
					if (products != null && products.size() > 0)
					{
						// With no list yet (page 1 failed or was empty, or the category changed) a
						// later page starts the list as page 1 does.
						if (page == 1 || mDatas_product == null)
						{
							mDatas_product = products;
							mAdapter_product = new ProductDataAdapter(ctx, mDatas_product);
							mList_product.setAdapter(mAdapter_product);
						}
						else
						{
							mDatas_product.addAll(products);
							mAdapter_product.notifyDataSetChanged();
						}
					}
					// The empty-state view appears only when page 1 is empty. Example: if page 3
					// returns nothing, the rows already shown stay visible and the end-of-data
					// message appears instead.
					if (page == 1 && (products == null || products.size() == 0))
					{
						img_null.setVisibility(View.VISIBLE);
						mList_product.setVisibility(View.GONE);
					}
					else
					{
						img_null.setVisibility(View.GONE);
						mList_product.setVisibility(View.VISIBLE);
					}
					if (page > 1 && (products == null || products.size() == 0))
					{
						MessageShow("这已经是我底线，没有更多数据咯");
					}
				}
				else
				{
					MessageShow(model.getError());
					// A refused later page is asked for again on the next pull-up.
					if (page > 1)
					{
						page--;
					}
				}
				// The refresh indicator is stopped on both success and failure, so the list can be
				// pulled again.
				dismissRoundProcessDialog();
				mList_product.onRefreshComplete();
			}
			
			@Override
			public void postError(JsonModel model)
			{
				MessageShow(model.getError());
				dismissRoundProcessDialog();
				// A failed later page is asked for again on the next pull-up.
				if (page > 1)
				{
					page--;
				}
				mList_product.onRefreshComplete();
			}
		});
		utils.TransferData_Get(ctx, path);
	}
	
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// Unregistering pairs with the registration in onCreateView, so no events reach the
		// fragment once it is destroyed.
		EventBus.getDefault().unregister(this);
	}
	/**
	 * 筛选新效果
	 */
	@OnClick(R.id.iconFilt)
	public void filtShow()
	{
		// Opens the filter panel; its fields keep whatever values were set last.
		rl_filt.setVisibility(View.VISIBLE);
	}
	
	@OnClick(R.id.rl_head_filt_close)
	public void filtClose()
	{
		rl_filt.setVisibility(View.GONE);
	}
	
	/**
	 * Closes the panel without applying anything; only the price OK button triggers a reload from
	 * the panel.
	 */
	@OnClick(R.id.txt_filt)
	public void filt()
	{
		rl_filt.setVisibility(View.GONE);
	}
	/**
	 * 筛选新效果
	 */
	@OnClick(R.id.rl_filt)
	public void filt_effect()
	{
		
	}
	
	@OnClick(R.id.txt_filt_reset)
	void txt_filt_reset()
	{
		// Every category is cleared before the first is marked, so exactly one stays selected, and
		// the products load for that first category.
		for (int i = 0; i < mDatas_category.size(); i++)
		{
			mDatas_category.get(i).setSelected(0);
		}
		if (mDatas_category.size() > 0)
		{
			mDatas_category.get(0).setSelected(1);
		}
		// The adapter is rebuilt so the cleared selection flags are drawn.
		mAdapter_category = new ProductCategoryAdapter(ctx, mDatas_category);
		mList_category.setAdapter(mAdapter_category);
		
		ext_price_start.setText("");
		ext_price_end.setText("");
		txt_filt_brand_name.setText("");
		txt_filt_sort_name.setText("");
		//重置间接附加条件
		price_start = -1;
		price_end = -1;
		brand_id = -1L;
		sort_type = 1;
		category2_id = -1l;
		// With no categories loaded, category_id falls back to -1.
		category_id = mDatas_category.size() > 0 ? mDatas_category.get(0).getId() : -1L;
		page = 1;
		txt_sort1.setTextColor(ContextCompat.getColor(ctx, R.color.colorPrimary)); //综合
		txt_sort_sale.setTextColor(ContextCompat.getColor(ctx, R.color.grey_900));
		txt_sort2.setTextColor(ContextCompat.getColor(ctx, R.color.grey_900));
		StringUtils.setTextViewDraw(ctx, txt_sort2, R.mipmap.ic_sort_price_n, 4);
		//加载产品信息
		doLoadProduct();
	}
	
	@OnClick(R.id.txt_filt_price_ok)
	public void filt_price_ok()
	{
		// An empty box sets that bound to -1 (no bound), so a bound cleared from its box is
		// dropped.
		String strPriceStart = ext_price_start.getText().toString().trim();
		String strPriceEnd   = ext_price_end.getText().toString().trim();
		if (!StringUtils.isEmpty(strPriceStart))
		{
			price_start = Integer.parseInt(strPriceStart);
		}
		else
		{
			price_start = -1;
		}
		if (!StringUtils.isEmpty(strPriceEnd))
		{
			price_end = Integer.parseInt(strPriceEnd);
		}
		else
		{
			price_end = -1;
		}
		// Example: start "50" and end empty gives price_start 50 and price_end -1, so the check is
		// skipped and page 1 loads. Start "100" and end "50" shows the message and returns, with
		// both fields already holding the new values.
		if (price_end != -1 && price_start > price_end)
		{
			MessageShow("最低价格不能大于最高价格");
			return;
		}
		page = 1;
		doLoadProduct();
		// The panel closes only after a valid range has been applied.
		rl_filt.setVisibility(View.GONE);
	}
	
	void doLoadBrand()
	{
		Map<String, Object> params = new HashMap<>();
		// Brands are requested for the currently selected top-level category.
		params.put("id", category_id);
		NetUtil utils = new NetUtil();
		String  path  = utils.spellUrl(ctx, true, R.string.json_root, R.string.json_category_brand, params);
		LogTM.L("soask", "json_category_list请求链接=" + path);
		utils.setCallBack(new INetCallBack()
		{
			@Override
			public void postExec(JsonModel model)
			{
				
				if (model.getResultCode() == 1000)
				{
					List<ProductBrand> brands = null;
					if (!StringUtils.isEmpty(model.getData().toString()))
					{
						GsonUtil<ProductBrand> gsonUtil = new GsonUtil<>(ProductBrand.class);
						brands = gsonUtil.analyzeObjects(model.getData().toString());
					}
					// mBrands and mFilterListBrand are replaced together, so the wheel positions
					// match the brand ids.
					mBrands = brands;
					mFilterListBrand = new ArrayList<>();
					for (int i = 0; brands != null && i < brands.size(); i++)
					{
						mFilterListBrand.add(brands.get(i).getName());
					}
					// Preselects the brand name currently shown on the panel when it is found in
					// the new list.
					int currIndex = mFilterListBrand.indexOf(txt_filt_brand_name.getText());
					WheelUtil.alertBottomWheelOption(ctx, R.style.Dialog_Bottom_Up, mFilterListBrand, currIndex, new WheelUtil.OnWheelViewClick()
					{
						@Override
						public void onClick(View view, int postion)
						{
							txt_filt_brand_name.setText(mFilterListBrand.get(postion));
							// Picking a brand records it without reloading; the next product
							// request carries the new brand_id.
							brand_id = mBrands.get(postion).getId();
						}
					});
				}
				else
				{
					MessageShow(model.getError());
				}
			}
			
			@Override
			public void postError(JsonModel model)
			{
				MessageShow(model.getError());
				dismissRoundProcessDialog();
			}
		});
		utils.TransferData_Get(ctx, path);
	}
	private List<ProductBrand> mBrands;
	
	@OnClick(R.id.txt_filt_brand)
	void filteBrand()
	{
		doLoadBrand();
	}
	/**
	 * 综合
	 */
	@OnClick(R.id.ll_sort1)
	void doSort1()
	{
		// sort_type is set before the request, so the reload uses the new order.
		page = 1;
		sort_type = 1;
		doLoadProduct();
		txt_sort1.setTextColor(ContextCompat.getColor(ctx, R.color.colorPrimary)); //综合
		txt_sort_sale.setTextColor(ContextCompat.getColor(ctx, R.color.grey_900));
		txt_sort2.setTextColor(ContextCompat.getColor(ctx, R.color.grey_900));
		StringUtils.setTextViewDraw(ctx, txt_sort2, R.mipmap.ic_sort_price_n, 4);
	}
	/**
	 * 销量排序
	 */
	@OnClick(R.id.ll_sort_sale)
	void ll_sort_sale(){
		page = 1;
		sort_type = 2; //销量降序
		doLoadProduct();
		txt_sort1.setTextColor(ContextCompat.getColor(ctx, R.color.grey_900));
		txt_sort_sale.setTextColor(ContextCompat.getColor(ctx, R.color.colorPrimary));
		txt_sort2.setTextColor(ContextCompat.getColor(ctx, R.color.grey_900));
		StringUtils.setTextViewDraw(ctx, txt_sort2, R.mipmap.ic_sort_price_n, 4);
	}
	
	/**
	 * 价格升降序
	 */
	@OnClick(R.id.ll_sort2)
	void doSort2()
	{
		page = 1;
		// Any value other than 3 switches to ascending price (3) with the up arrow, and 3 switches
		// to descending (4). Example: from 1, taps give 3, then 4, then 3 again.
		if (sort_type == -1)
		{
			sort_type = 3;
			StringUtils.setTextViewDraw(ctx, txt_sort2, R.mipmap.ic_sort_price_up, 4);
		}
		else if (sort_type == 1)
		{
			sort_type = 3;
			StringUtils.setTextViewDraw(ctx, txt_sort2, R.mipmap.ic_sort_price_up, 4);
		} else if (sort_type == 4)
		{
			sort_type = 3;
			StringUtils.setTextViewDraw(ctx, txt_sort2, R.mipmap.ic_sort_price_up, 4);
		} else if (sort_type == 2)
		{
			sort_type = 3;
			StringUtils.setTextViewDraw(ctx, txt_sort2, R.mipmap.ic_sort_price_up, 4);
		}
		else if (sort_type == 3)
		{
			sort_type = 4;
			StringUtils.setTextViewDraw(ctx, txt_sort2, R.mipmap.ic_sort_price_down, 4);
		}
		doLoadProduct();
		txt_sort1.setTextColor(ContextCompat.getColor(ctx, R.color.grey_900));
		txt_sort_sale.setTextColor(ContextCompat.getColor(ctx, R.color.grey_900));
		// The price sort label is highlighted after the request has been sent, whichever direction
		// was chosen.
		txt_sort2.setTextColor(ContextCompat.getColor(ctx, R.color.colorPrimary));
	}
	
	@OnClick(R.id.rl_filt_sort)
	void rl_filt_sort() {
		// The third-level list is requested with the current top-level category as its parent.
		doLoadCategory(category_id);
	}
	
	/**
	 * 加载3级分类，弹窗显示
	 */
	void doLoadCategory(Long parent_id) {
		Map<String, Object> params = new HashMap<>();
		params.put("parent_id",parent_id);
		NetUtil utils = new NetUtil();
		String path   = utils.spellUrl(ctx, true, R.string.json_root, R.string.json_category_cate_3, params);
		LogTM.L("soask", "json_category_cate=" + path);
		utils.setCallBack(new INetCallBack()
		{
			@Override
			public void postExec(JsonModel model)
			{
				
				if (model.getResultCode() == 1000)
				{
					if (!StringUtils.isEmpty(model.getData().toString()))
					{
						GsonUtil gsonUtil = new GsonUtil<ProductCategory>(ProductCategory.class);
						// Declared final so that the wheel callback can map the chosen position
						// back to a category.
						final List<ProductCategory> data = gsonUtil.analyzeObjects(model.getData().toString());
						if (data != null && data.size() > 0)
						{
							ArrayList<String> list =  new ArrayList<>();
							for (int i = 0; i < data.size(); i++)
							{
								list.add(data.get(i).getName());
							}
							// The wheel opens at its first entry, whatever sub-category was picked
							// before.
							WheelUtil.alertBottomWheelOption(ctx, R.style.Dialog_Bottom_Up, list, 0, new WheelUtil.OnWheelViewClick()
							{
								@Override
								public void onClick(View view, int postion)
								{
									txt_filt_sort_name.setText(data.get(postion).getName());
									// Choosing a sub-category stores its id and name without
									// reloading products.
									category2_id = data.get(postion).getId();
								}
							});
						}
					}
				}
				else
				{
					MessageShow(model.getError());
				}
			}
			
			@Override
			public void postError(JsonModel model)
			{
				MessageShow(model.getError());
				dismissRoundProcessDialog();
			}
		});
		utils.TransferData_Get(ctx, path);
	}
	
}
