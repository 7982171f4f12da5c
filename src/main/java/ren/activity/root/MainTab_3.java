/*
 * Shopping-cart tab that loads cart items page by page from the server into mDatas and shows them
 * through a ShoppingCartAdapter in a pull-to-refresh list. It keeps the selected total, the
 * select-all icon and the button counts in step with each item's selected flag. EventBus events
 * switch the screen between order mode and edit (delete) mode and trigger reloads; the fragment
 * registers in onCreateView and unregisters in onDestroy. Selected items either go to SoCreateAc
 * through the shared KApp.selectShoppingCart list, or are sent in a delete request, after which
 * page 1 is reloaded. The load, delete and refresh callbacks share the page counter and the mode
 * flags.
 */
package ren.activity.root;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.bian.ninety.center.R;

import com.google.gson.Gson;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.footer.LoadingView;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import ren.activity.so.SoCreateAc;
import ren.adapter.ShoppingCartAdapter;
import ren.app.KApp;
import ren.app.KFm;
import ren.common.GsonUtil;
import ren.common.LogTM;
import ren.common.NetUtil;
import ren.common.StringUtils;
import ren.event.CompleteCartLoadEvent;
import ren.event.ShoppingCartComeleteEvent;
import ren.event.ShoppingCartEditEvent;
import ren.event.ShoppingCartLoadEvent;
import ren.event.ShoppingCartSelectedEvent;
import ren.icallBack.INetCallBack;
import ren.model.JsonModel;
import ren.model.ShoppingCart;

/**
 * 购物车
 */
public class MainTab_3 extends KFm {

	/**
	 * Root view inflated in onCreateView; every findViewById in initView reads from it, so it must
	 * be set first.
	 */
	View view;
	TextView txtTotal;
	private RelativeLayout rl_select;
	TextView txt_go_buy, btn_del;
	LinearLayout ll_buy, ll_price, layout_null;
	/**
	 * Items currently shown; the adapter is built on this same list object, so it is cleared and
	 * refilled in place rather than replaced.
	 */
	private List<ShoppingCart> mDatas=new ArrayList<>();
	/**
	 * isAllSelect is 1 while the select-all toggle is on and -1 while off; deleteFlag is 1 in edit
	 * mode and -1 otherwise, and decides whether the bottom buttons delete or order; rightEditFlag
	 * is 1 while the right button offers editing and 2 while it offers finishing.
	 */
	int isAllSelect =-1, deleteFlag =-1, rightEditFlag=1;
	double totalPrice=0.00;
	/**
	 * Page number sent with the list request; 1 means a fresh load that replaces mDatas, and
	 * higher values append to it.
	 */
	private int page=1;

	private TwinklingRefreshLayout refreshLayout;
	private ListView mList;

	private ImageView img_select;
	private ShoppingCartAdapter mAdapter;
	TextView btn_right;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fm_main_tab_3, null);
		ctx = getActivity();
		// Paired with unregister in onDestroy; the @Subscribe methods below run on the main thread
		// and use the views found in initView.
		EventBus.getDefault().register(this);
		initBase();

		return view;
	}

	@Override
	protected void initView() {
		refreshLayout = (TwinklingRefreshLayout) view.findViewById(R.id.refreshLayout);
		mList = (ListView) view.findViewById(R.id.mList_cart);
		rl_select = (RelativeLayout) view.findViewById(R.id.rl_select);
		img_select = (ImageView) view.findViewById(R.id.img_select);
		txtTotal = (TextView) view.findViewById(R.id.txtTotal);
		btn_del = (TextView) view.findViewById(R.id.btn_del);
		txt_go_buy = (TextView) view.findViewById(R.id.txt_go_buy);
		ll_buy = (LinearLayout) view.findViewById(R.id.ll_buy);
		ll_price = (LinearLayout) view.findViewById(R.id.ll_price);
		layout_null = (LinearLayout) view.findViewById(R.id.layout_null);
		btn_right = (TextView) view.findViewById(R.id.btn_right);
		btn_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Toggles the mode and posts the matching event, which this fragment's own
				// subscribers below handle.
				if(rightEditFlag==1){
					rightEditFlag = 2;
					EventBus.getDefault().post(new ShoppingCartEditEvent());
					btn_right.setText("完成");
				}else{
					rightEditFlag = 1;
					EventBus.getDefault().post(new ShoppingCartComeleteEvent());
					btn_right.setText("编辑");
				}

			}
		});

		initRefreshLayout();
		setRefreshLayout();

	}

	@Override
	protected void initEvent() {

	}

	@Override
	protected void initData() {
		doLoadData();
	}

	@Override
	protected void initListener() {

		rl_select.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The total restarts from zero and is rebuilt only when every item becomes
				// selected; e.g. items priced "12.5" x 2 and "3" x 1 give 25.0 + 3.0 = 28.0, shown
				// as "28.0", while deselecting all leaves 0.
				totalPrice = 0.00;
				if(isAllSelect<0){
					isAllSelect = 1;
					img_select.setImageResource(R.mipmap.ic_cart_select_on);
				}else {
					isAllSelect = -1;
					img_select.setImageResource(R.mipmap.ic_cart_select_un);
				}
				for (int i = 0; i < mDatas.size(); i++) {
					mDatas.get(i).setSelected(isAllSelect);
					if(isAllSelect==1){
						// purchase_price is a string parsed with Double.valueOf, so a non-numeric
						// price throws NumberFormatException.
						totalPrice += Double.valueOf(mDatas.get(i).getPurchase_price())*mDatas.get(i).getNumber();
					}
				}
				txtTotal.setText(String.format("%.1f", totalPrice));
				if (mAdapter != null) mAdapter.notifyDataSetChanged();
				// The count is taken from the flags just set, so it equals mDatas.size() after
				// select-all and 0 after deselect-all.
				if (getSelCount() > 0) {
					txt_go_buy.setText("去下单" + "(" + getSelCount() + ")");
					btn_del.setText("删除" + "(" + getSelCount() + ")");
				} else {
					txt_go_buy.setText("去下单");
					btn_del.setText("删除");
				}
			}

		});
		btn_del.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The delete button acts only in edit mode.
				if(deleteFlag>0){
					deleteCart();
				}
			}
		});

		ll_buy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			// In edit mode the order bar also deletes; otherwise it collects the selected items
			// for ordering.
			if(deleteFlag>0){
				deleteCart();
			}else {
				List<ShoppingCart> shoppingCarts = new ArrayList<ShoppingCart>();
				for (int i = 0; i < mDatas.size(); i++) {
					if (mDatas.get(i).getSelected() == 1) {
						// A selected item with a positive quantity below its minimum stops the
						// whole checkout at the first such item; e.g. number 2 with minNumber 5
						// shows a message and nothing is ordered. A quantity of 0 passes this
						// check.
						if(mDatas.get(i).getNumber()>0&&mDatas.get(i).getNumber()<mDatas.get(i).getMinNumber().intValue()){
							MessageShow(mDatas.get(i).getMinNumber()+"箱起订，请修改数量");
							return;
						}
						shoppingCarts.add(mDatas.get(i));
					}
				}
				if (shoppingCarts.size()>0) {
					// The chosen items reach SoCreateAc through this static field rather than the
					// Intent, so it must be set before startActivity.
					KApp.selectShoppingCart = shoppingCarts;
					Intent itCreate = new Intent(ctx, SoCreateAc.class);
					startActivity(itCreate);
				} else {
					MessageShow("请选择商品");
				}
			}
			}
		});
	}

	/**
	 * Sends the product_id and type of every selected item as one "goods" list in a GET request;
	 * with nothing selected it returns without a request.
	 */
	void deleteCart(){
		List<Map> goodsList = new ArrayList<Map>();
		int selCount=0;
		for (int i = 0; i < mDatas.size(); i++) {
			if (mDatas.get(i).getSelected() == 1) {
				Map good = new HashMap();
				good.put("product_id", mDatas.get(i).getProduct_id());
				good.put("type", mDatas.get(i).getType());
				goodsList.add(good);
				selCount++;
			}
		}
		if(selCount==0){
			return;
		}

		Map<String, Object> map = new HashMap<>();
		map.put("goods", goodsList);
		// 提交服务器
		NetUtil jhNet = new NetUtil();
		String url = jhNet.spellUrl(ctx, true, R.string.json_root,
				R.string.json_shopping_delete, map);
		LogTM.L("soask", "json_shopping_del=" + url);

		jhNet.setCallBack(new INetCallBack() {

			@Override
			public void postExec(JsonModel jmod) {
				// On result code 1000 the selection UI is reset and page 1 is reloaded, replacing
				// mDatas with the server's items; any other code only shows the error.
				if (jmod.getResultCode().intValue() == 1000) {
					MessageShow("删除成功");
					isAllSelect = -1;
					img_select.setImageResource(R.mipmap.ic_cart_select_un);
					txtTotal.setText("￥0.00");
					if (getSelCount() > 0) {
						txt_go_buy.setText("去下单" + "(" + getSelCount() + ")");
						btn_del.setText("删除" );
					} else {
						txt_go_buy.setText("去下单");
						btn_del.setText("删除");
					}
					page = 1;
					doLoadData();
				} else {
					MessageShow(jmod.getError());
				}

			}

			@Override
			public void postError(JsonModel jmod) {
				MessageShow(jmod.getError());
				dismissRoundProcessDialog();
			}
		});

		jhNet.TransferData_Get(ctx, url);
	}


	/**
	 * Recomputes the total from selected items and sets the select-all icon on only when every
	 * item is selected and the list is not empty, so an empty cart shows it off; e.g. 3 items with
	 * 2 selected leave isAllSelect at -1.
	 */
	void updateCart(){
		totalPrice = 0.00;
		int selCount=0;
		for (int i = 0; i < mDatas.size(); i++) {
			if(mDatas.get(i).getSelected()==1){
				selCount++;
				totalPrice += Double.valueOf(mDatas.get(i).getPurchase_price())*mDatas.get(i).getNumber();
			}
		}
		// Two decimals here, e.g. 28.0 shows as "￥28.00".
		txtTotal.setText("￥" + String.format("%.2f",totalPrice));

		if(selCount==mDatas.size()&&mDatas.size()>0){
			isAllSelect = 1;
			img_select.setImageResource(R.mipmap.ic_cart_select_on);
		}else {
			isAllSelect = -1;
			img_select.setImageResource(R.mipmap.ic_cart_select_un);
		}
	}

	/**
	 * Counted afresh on each call by scanning mDatas; callers often call it up to three times in a
	 * row.
	 */
	public int getSelCount(){
		int selCount=0;
		for (int i = 0; i < mDatas.size(); i++) {
			if(mDatas.get(i).getSelected()==1){
				selCount++;
			}
		}
		return selCount;
	}

	/**
	 * 编辑完成，恢复下单状态，更新全选、总价、按钮文字
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void CartComeleteEvent(ShoppingCartComeleteEvent evt) {
		// Select-all is reset before updateCart, which then sets it again from the actual flags
		// and rewrites the total, so the "￥0.0" set here is replaced.
		isAllSelect = -1;
		img_select.setImageResource(R.mipmap.ic_cart_select_un);
		txtTotal.setText("￥0.0");
		deleteFlag = -1;
		if (getSelCount() > 0) {
			txt_go_buy.setText("去下单" + "(" + getSelCount() + ")");
			btn_del.setText("删除" + "(" + getSelCount() + ")");
		} else {
			txt_go_buy.setText("去下单");
			btn_del.setText("删除");
		}
		ll_price.setVisibility(View.VISIBLE);
		ll_buy.setVisibility(View.VISIBLE);
		btn_del.setVisibility(View.GONE);
		updateCart();
		if (mAdapter != null) mAdapter.notifyDataSetChanged();
	}
	/**
	 * 进入编辑状态，显示删除按钮
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void CartEditEvent(ShoppingCartEditEvent evt) {
		// Edit mode hides the price and the order bar and shows the delete button; deleteFlag 1
		// routes the bottom clicks to deleteCart.
		deleteFlag = 1;
		txt_go_buy.setText("删除");
		ll_price.setVisibility(View.INVISIBLE);
		ll_buy.setVisibility(View.GONE);
		btn_del.setVisibility(View.VISIBLE);
	}
	/**
	 * 选中变化，更新按钮文字和总价
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void CartSelectedEvent(ShoppingCartSelectedEvent evt) {
		if (getSelCount() > 0) {
			txt_go_buy.setText("去下单" + "(" + getSelCount() + ")");
			btn_del.setText("删除" + "(" + getSelCount() + ")");
		} else {
			txt_go_buy.setText("去下单");
			btn_del.setText("删除");
		}
		updateCart();
		if (mAdapter != null) mAdapter.notifyDataSetChanged();

	}

	/**
	 * 重置全选、总价、按钮文字，并重新加载购物车
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void CartLoadEvent(ShoppingCartLoadEvent evt) {
		// Button counts are computed from the list before it reloads; doLoadData itself touches
		// neither these labels nor the total.
		isAllSelect = -1;
		img_select.setImageResource(R.mipmap.ic_cart_select_un);
		if (getSelCount() > 0) {
			txt_go_buy.setText("去下单" + "(" + getSelCount() + ")");
			btn_del.setText("删除" + "(" + getSelCount() + ")");
		} else {
			txt_go_buy.setText("去下单");
			btn_del.setText("删除");
		}
		txtTotal.setText("￥0.00");
		page = 1;
		doLoadData();
	}
	/**
	 * 重置全选、总价、按钮文字，并重新加载购物车
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void CartLoadEvent(CompleteCartLoadEvent evt) {
		// Same reset and reload as the ShoppingCartLoadEvent handler, for a different event type.
		isAllSelect = -1;
		img_select.setImageResource(R.mipmap.ic_cart_select_un);
		if (getSelCount() > 0) {
			txt_go_buy.setText("去下单" + "(" + getSelCount() + ")");
			btn_del.setText("删除" + "(" + getSelCount() + ")");
		} else {
			txt_go_buy.setText("去下单");
			btn_del.setText("删除");
		}
		txtTotal.setText("￥0.00");
		page = 1;
		doLoadData();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Without this EventBus would keep the destroyed fragment as a subscriber.
		EventBus.getDefault().unregister(this);
	}

	/**
	 * 购物车列表加载
	 */
	void doLoadData() {
		// Requests the current page; the callback replaces (page 1) or extends mDatas, creates the
		// adapter on first success, toggles the empty layout and ends whichever refresh gesture
		// matches page.
		Map<String, Object> map = new HashMap<>();
		map.put("page", page);
		NetUtil jhNet = new NetUtil();
		String url = jhNet.spellUrl(ctx, true, R.string.json_root,
				R.string.json_shopping_list, map);
		LogTM.L("soask", "json_shopping_list=" + url);

		jhNet.setCallBack(new INetCallBack() {

			@Override
			public void postExec(JsonModel jmod) {
				LogTM.L("json_shopping_list", new Gson().toJson(jmod));
				if (jmod.getResultCode().intValue() == 1000) {
					List<ShoppingCart> mlist=null;
					// An empty data string leaves mlist null, so the list and adapter stay
					// unchanged.
					if (!StringUtils.isEmpty(jmod.getData().toString())){
						GsonUtil<ShoppingCart> gu = new GsonUtil<ShoppingCart>(ShoppingCart.class);

						mlist = gu.analyzeObjects(jmod.getData().toString());
					}
					if (mlist != null) {
						// Page 1 replaces the list contents; a later page (load-more) is added after them.
						if(mDatas!=null&&page==1)
							mDatas.clear();
						mDatas.addAll(mlist);
						if (mAdapter == null) {

							mAdapter = new ShoppingCartAdapter(
									ctx, mDatas);
							mList.setAdapter(mAdapter);
						} else {
							mAdapter.notifyDataSetChanged();
						}
					}
				} else {
					MessageShow(jmod.getError());
				}

				// The empty placeholder shows only once an adapter exists with no rows; before the
				// first successful load the adapter is null and the placeholder stays hidden.
				if(mAdapter!=null&&mAdapter.getCount()==0)
					layout_null.setVisibility(View.VISIBLE);
				else
					layout_null.setVisibility(View.GONE);

				// page decides which indicator to stop: 1 ends a pull-down refresh, higher values
				// end a load-more.
				if (page == 1)
					refreshLayout.finishRefreshing();
				else
					refreshLayout.finishLoadmore();

			}

			@Override
			public void postError(JsonModel jmod) {
				MessageShow(jmod.getError());
				dismissRoundProcessDialog();
				if(mAdapter!=null&&mAdapter.getCount()==0)
					layout_null.setVisibility(View.VISIBLE);
				else
					layout_null.setVisibility(View.GONE);

				((Activity)ctx).runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// In the error path the indicator is stopped through the activity's
						// runOnUiThread, so ctx must be an Activity.
						if (page == 1)
							refreshLayout.finishRefreshing();
						else
							refreshLayout.finishLoadmore();
					}
				});

			}
		});

		jhNet.TransferData_Get(ctx, url);
	}

	/**
	 * Sets a header with an arrow and grey text plus a loading footer; setAutoLoadMore makes
	 * reaching the bottom call onLoadMore without a pull.
	 */
	public void initRefreshLayout() {
		SinaRefreshView headerView = new SinaRefreshView(ctx);
		headerView.setArrowResource(R.mipmap.ic_refresh_arrow);
		headerView.setTextColor(getResources().getColor(R.color.grey_500));

		refreshLayout.setHeaderView(headerView);
		LoadingView bottomView = new LoadingView(ctx);
		refreshLayout.setBottomView(bottomView);

		refreshLayout.setOverScrollRefreshShow(false);

		// 开启自动加载功能(触底自动加载更多)
		refreshLayout.setAutoLoadMore(true);

	}

	public void setRefreshLayout() {

		refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {

			@Override
			public void onPullDownReleasing(TwinklingRefreshLayout refreshLayout,
											float fraction) {

				super.onPullDownReleasing(refreshLayout, fraction);

			}

			// 当视图处于下拉状态时不停的回调 (和手指的滑动距离相关)
			@Override
			public void onPullingDown(TwinklingRefreshLayout refreshLayout,
									  float fraction) {

				super.onPullingDown(refreshLayout, fraction);
			}

			@Override
			public void onRefresh(TwinklingRefreshLayout refreshLayout) {
				// Without a connection the refresh indicator is stopped at once and page is left
				// unchanged.
				if (NetUtil.isNetworkConnected(ctx)) {
					page = 1;
					doLoadData();
				} else {
					refreshLayout.finishRefreshing();
				}
			}

			@Override
			public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
				super.onLoadMore(refreshLayout);
				if (NetUtil.isNetworkConnected(ctx)) {
					// Each load-more asks for the next page number; a later refresh or reload
					// event resets it to 1.
					page = page + 1;
					doLoadData();
				} else {
					refreshLayout.finishLoadmore();
				}
			}
		});

	}

}
