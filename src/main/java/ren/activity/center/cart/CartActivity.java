/*
 * Shows the user's shopping cart as a paged, pull-to-refresh list. Users can select items, see the
 * total price, delete the selected items, or pass them on to order creation. The list mDatas is
 * shared with ShoppingCartAdapter and changed in place, so notifyDataSetChanged is enough to
 * redraw it. The Edit/Done button does not change the screen directly. It posts events through
 * EventBus, and this activity's own subscribers switch between ordering mode and delete mode.
 * Other events refresh the selection counts or reload page 1. The activity registers with EventBus
 * in initBase and unregisters in onDestroy, and the subscribers rely on views found in initView.
 */
package ren.activity.center.cart;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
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
import ren.app.KAc;
import ren.app.KApp;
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

public class CartActivity extends KAc {
    private ListView mList;
    private RelativeLayout rl_select;
    private ImageView img_select;
    TextView txtTotal;
    TextView btn_del;
    TextView txt_go_buy;

    LinearLayout ll_buy;
    LinearLayout ll_price;

    LinearLayout layout_null;

    TextView btn_right;
    private TwinklingRefreshLayout refreshLayout;

    private ShoppingCartAdapter mAdapter;
    /**
     * This is the same list object the adapter receives. It must be cleared and appended in place,
     * never reassigned, or the adapter would go on showing the old list.
     */
    private List<ShoppingCart> mDatas=new ArrayList<>();
    //1表示全选，-1表示全不选
    int isAllSelect=-1;
    //1批量删除，-1表示下单
    int deleteFlag=-1;
    /**
     * Set to 1 when the right button shows "编辑" and the cart is in ordering mode, and 2 while
     * editing. Only btn_right's click listener changes it.
     */
    int rightEditFlag=1;
    /**
     * Rebuilt from zero every time it is computed, never adjusted by a difference.
     */
    double totalPrice=0;
    /**
     * The page requested next by doLoadData. Refresh and reload events set it back to 1, and
     * load-more raises it by one.
     */
    private int page = 1;

    @Override
    protected void initBase() {
        setContentView(R.layout.acty_cart);
        ctx=this;
        // Registration stays in place until onDestroy, so events posted while the activity is in
        // the background are still handled here.
        EventBus.getDefault().register(this);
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

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        refreshLayout = (TwinklingRefreshLayout) findViewById(R.id.refreshLayout);
        mList=(ListView) findViewById(R.id.mList_cart);
        rl_select=(RelativeLayout) findViewById(R.id.rl_select);
        img_select=(ImageView) findViewById(R.id.img_select);
        txtTotal=(TextView) findViewById(R.id.txtTotal);
        btn_del=(TextView) findViewById(R.id.btn_del);
        txt_go_buy=(TextView) findViewById(R.id.txt_go_buy);
        ll_buy=(LinearLayout) findViewById(R.id.ll_buy);
        ll_price=(LinearLayout) findViewById(R.id.ll_price);
        layout_null=(LinearLayout)findViewById(R.id.layout_null);

        btn_right=(TextView)findViewById(R.id.btn_right);
        btn_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The mode switch goes through EventBus, not direct calls. CartEditEvent or
                // CartComeleteEvent below then changes the bottom bar on the main thread, and any
                // other subscriber, such as list item views, can follow the same signal.
                if(rightEditFlag==1){
                    rightEditFlag=2;
                    EventBus.getDefault().post(new ShoppingCartEditEvent());
                    btn_right.setText("完成");
                }else {
                    rightEditFlag=1;
                    EventBus.getDefault().post(new ShoppingCartComeleteEvent());
                    btn_right.setText("编辑");
                }
            }
        });

        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        initRefreshLayout();
        setRefreshLayout();
    }

    @Override
    protected void initListener() {
        rl_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                totalPrice=0;
                // When isAllSelect is negative (not all selected), a tap selects everything;
                // otherwise it deselects everything. For example, items priced "12.5" × 2 and "3"
                // × 1 give a total of 28.0 when all are selected, and 0 when all are cleared.
                if(isAllSelect<0){
                    isAllSelect=1;
                    img_select.setImageResource(R.mipmap.ic_cart_select_on);
                }else {
                    isAllSelect=-1;
                    img_select.setImageResource(R.mipmap.ic_cart_select_un);
                }
                for(int i=0;i<mDatas.size();i++){
                    mDatas.get(i).setSelected(isAllSelect);

                    if(isAllSelect==1){
                        // purchase_price is parsed from text on each pass, so a value that is not
                        // a number throws NumberFormatException.
                        totalPrice=totalPrice+Double.valueOf(mDatas.get(i).getPurchase_price())*mDatas.get(i).getNumber();
                    }
                }
                txtTotal.setText(String.format("%.1f",totalPrice));
                // The adapter is null until the first successful load, so before that a tap
                // updates only the flags and labels.
                if (mAdapter != null) mAdapter.notifyDataSetChanged();

                // Each getSelCount call scans the whole list again. The labels show the count only
                // when it is above zero, for example "去下单(3)".
                if(getSelCount()>0){
                    txt_go_buy.setText("去下单("+getSelCount()+")");
                    btn_del.setText("删除("+getSelCount()+")");

                }else {
                    txt_go_buy.setText("去下单");
                    btn_del.setText("删除");
                }

            }
        });

        btn_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Deletion runs only in edit mode, where deleteFlag is 1. Outside edit mode this
                // button is also hidden.
                if(deleteFlag>0){
                    deleteCart();
                }
            }
        });

        ll_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The same bar starts a deletion in edit mode. Otherwise it collects the selected
                // items for ordering.
                if(deleteFlag>0){
                    deleteCart();
                }else {
                    List<ShoppingCart> selectList=new ArrayList<>();
                    for (int i=0;i<mDatas.size();i++){
                        if(mDatas.get(i).getSelected()==1){
                            // The minimum-quantity check applies only to items with a number above
                            // zero. For example, with minNumber 5 and number 3 the message is
                            // shown and the whole click is abandoned, and any items collected so
                            // far are discarded. An item with number 0 skips the check and is
                            // still added.
                            if(mDatas.get(i).getNumber()>0){
                                if(mDatas.get(i).getNumber()< mDatas.get(i).getMinNumber()){
                                    MessageShow(mDatas.get(i).getMinNumber()+"箱起订，请修改数量");
                                    return;
                                }
                            }

                            selectList.add(mDatas.get(i));
                        }
                    }

                    if(selectList.size()>0){
                        // The selection reaches SoCreateAc through the static
                        // KApp.selectShoppingCart field, not through the intent. It has to be set
                        // before startActivity.
                        KApp.selectShoppingCart=selectList;
                        Intent intent=new Intent(ctx,SoCreateAc.class);
                        startActivity(intent);

                    }else {
                        MessageShow("请选择商品");
                    }
                }

            }
        });
    }

    /**
     * Sends one request that removes every selected item, identified by its product_id and type.
     * With nothing selected it returns early and sends no request. After a successful delete it
     * reloads page 1.
     */
    void deleteCart(){
        List<Map<String, Object>> mapList=new ArrayList<>();
        int selectCount=0;
        for (int i=0;i<mDatas.size();i++){
            if(mDatas.get(i).getSelected()==1){
                Map<String, Object> map=new HashMap<>();
                map.put("product_id",mDatas.get(i).getProduct_id());
                map.put("type",mDatas.get(i).getType());
                mapList.add(map);
                selectCount=selectCount+1;
            }
        }
        if(selectCount==0){
            return;
        }
        Map<String, Object> map_all = new HashMap<>();
        // The whole selection goes under the single "goods" key as a list of maps, one map per
        // item.
        map_all.put("goods", mapList);

        NetUtil netUtil=new NetUtil();
        String url = netUtil.spellUrl(ctx, true, R.string.json_root, R.string.json_shopping_delete, map_all);
        LogTM.L("soask", "json_shopping_del=" + url);
        netUtil.setCallBack(new INetCallBack() {
            @Override
            public void postExec(JsonModel jsonModel) {
                if (jsonModel.getResultCode().intValue() == 1000) {
                    MessageShow("删除成功");
                    // On success it resets the select-all state and the total, then reloads from
                    // page 1. The reload runs asynchronously, so until it finishes mDatas still
                    // holds the old items and their selected flags.
                    isAllSelect=-1;
                    img_select.setImageResource(R.mipmap.ic_cart_select_un);
                    txtTotal.setText("￥0.00");
                    if(getSelCount()>0){
                        txt_go_buy.setText("去下单("+getSelCount()+")");
                        btn_del.setText("删除");
                    }else {
                        txt_go_buy.setText("去下单");
                        btn_del.setText("删除");
                    }
                    page = 1;
                    doLoadData();
                } else {
                    MessageShow(jsonModel.getError());
                }
            }

            @Override
            public void postError(JsonModel jsonModel) {
                MessageShow(jsonModel.getError());
                dismissRoundProcessDialog();
            }
        });
        netUtil.TransferData_Get(ctx, url);

    }

    /**
     * Recomputes the total of selected price × number, formatted as "￥" with two decimals. It also
     * sets the select-all icon. The icon is on only when every item is selected and the list is
     * not empty; for example, 3 of 3 selected turns it on, and 2 of 3 turns it off. The size check
     * keeps an empty list (0 == 0) from showing as all selected.
     */
    void updateCart(){
        // 设置价格上的新的结余
        totalPrice=0;
        int selectCount=0;
        for (int i = 0; i < mDatas.size(); i++) {
            if(mDatas.get(i).getSelected()==1){
                selectCount=selectCount+1;
                totalPrice += Double.valueOf(mDatas.get(i).getPurchase_price())* mDatas.get(i).getNumber();
            }
        }
        txtTotal.setText("￥"+String.format("%.2f",totalPrice));

        if(selectCount==mDatas.size()&&mDatas.size()>0){
            isAllSelect=1;
            img_select.setImageResource(R.mipmap.ic_cart_select_on);
        }else {
            isAllSelect=-1;
            img_select.setImageResource(R.mipmap.ic_cart_select_un);
        }
    }

    /**
     * Counts the items whose selected value is exactly 1. Any other value counts as unselected.
     */
    public int getSelCount(){
        int selectCount=0;
        for (int i=0;i<mDatas.size();i++){
            if(mDatas.get(i).getSelected()==1){
                selectCount=selectCount+1;
            }
        }
        return  selectCount;
    }

    /**
     * Leaves edit mode. deleteFlag goes back to -1, the price area and buy bar reappear, and the
     * delete button is hidden. The "￥0.0" set here is replaced straight away when updateCart
     * recomputes the total and icon from the current selection.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void CartComeleteEvent(ShoppingCartComeleteEvent event) {
        isAllSelect=-1;
        img_select.setImageResource(R.mipmap.ic_cart_select_un);
        txtTotal.setText("￥0.0");
        deleteFlag=-1;
        if(getSelCount()>0){
            txt_go_buy.setText("去下单("+getSelCount()+")");
            btn_del.setText("删除("+getSelCount()+")");
        }else {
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
     * Enters edit mode. INVISIBLE keeps the price area's space so the bar layout does not shift,
     * while GONE removes the buy bar and frees its space for the delete button.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void CartEditEvent(ShoppingCartEditEvent event) {
        deleteFlag=1;
        txt_go_buy.setText("删除");

        ll_price.setVisibility(View.INVISIBLE);
        ll_buy.setVisibility(View.GONE);
        btn_del.setVisibility(View.VISIBLE);
    }

    /**
     * Runs after an item's selection changes, which is assumed to happen in mDatas before the
     * event arrives. It refreshes the counts, recomputes the total and icon, and redraws the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void CartSelectedEvent(ShoppingCartSelectedEvent event) {

        if(getSelCount()>0){
            txt_go_buy.setText("去下单("+getSelCount()+")");
            btn_del.setText("删除("+getSelCount()+")");
        }else {
            txt_go_buy.setText("去下单");
            btn_del.setText("删除");
        }

        updateCart();
        if (mAdapter != null) mAdapter.notifyDataSetChanged();
    }

    /**
     * Clears the select-all state and the total, then reloads from page 1. The count labels are
     * computed before the reload, from the current list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void CartLoadEvent(ShoppingCartLoadEvent event) {
        isAllSelect=-1;
        img_select.setImageResource(R.mipmap.ic_cart_select_un);
        if(getSelCount()>0){
            txt_go_buy.setText("去下单("+getSelCount()+")");
            btn_del.setText("删除("+getSelCount()+")");

        }else {
            txt_go_buy.setText("去下单");
            btn_del.setText("删除");
        }
        txtTotal.setText("￥0.00");
        page = 1;
        doLoadData();
    }

    /**
     * An overload of the method above. EventBus picks the subscriber by parameter type, so
     * CompleteCartLoadEvent triggers the same reset and reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void CartLoadEvent(CompleteCartLoadEvent event) {
        isAllSelect=-1;
        img_select.setImageResource(R.mipmap.ic_cart_select_un);
        if(getSelCount()>0){
            txt_go_buy.setText("去下单("+getSelCount()+")");
            btn_del.setText("删除("+getSelCount()+")");

        }else {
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
        // Pairs with the registration in initBase. Without it, EventBus would keep this activity
        // reachable and go on calling it after it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Fetches one page of the cart with a GET request, using the current page value. It then ends
     * whichever refresh indicator started the load.
     */
    void doLoadData() {

        Map<String, Object> map_all = new HashMap<>();
        map_all.put("page", page);

        NetUtil netUtil = new NetUtil();
        String url = netUtil.spellUrl(ctx, true, R.string.json_root, R.string.json_shopping_list, map_all);
        LogTM.L("soask", "json_shopping_list=" + url);
        netUtil.setCallBack(new INetCallBack() {
            @Override
            public void postExec(JsonModel jsonModel) {
                LogTM.L("json_shopping_list", new Gson().toJson(jsonModel));
                if (jsonModel.getResultCode().intValue() == 1000) {

                    List<ShoppingCart> ContentList = null;
                    // Data that is empty leaves ContentList null, so mDatas stays untouched, even
                    // on page 1.
                    if (!StringUtils.isEmpty(jsonModel.getData().toString())) {
                        GsonUtil<ShoppingCart> gsonUtil = new GsonUtil<>(ShoppingCart.class);
                        ContentList = gsonUtil.analyzeObjects(jsonModel.getData().toString());
                    }

                    if (ContentList != null) {
                        // If a page returns no items and the parsed list is empty but not null,
                        // page 1 still clears mDatas, and the list shows as empty.
                        if (mDatas != null && page == 1) {
                            // Page 1 replaces what is shown; later pages are appended to it.
                            mDatas.clear();
                        }
                        mDatas.addAll(ContentList);
                        // The adapter is created on the first non-null result. Later results only
                        // notify it, since it already holds mDatas.
                        if (mAdapter == null) {
                            mAdapter = new ShoppingCartAdapter(ctx, mDatas);
                            mList.setAdapter(mAdapter);
                        } else {
                            mAdapter.notifyDataSetChanged();
                        }

                    }

                } else {
                    MessageShow(jsonModel.getError());
                }

                // The empty view appears only when an adapter exists and holds zero rows. If no
                // adapter was ever created, for example because the first load failed, the empty
                // view stays hidden.
                if(mAdapter!=null&&mAdapter.getCount()==0){
                    layout_null.setVisibility(View.VISIBLE);
                }else {
                    layout_null.setVisibility(View.GONE);
                }

                // Page 1 comes from a pull-down refresh or a reload, and any later page from
                // load-more, so the page value decides which indicator to stop.
                if (page == 1) {
                    refreshLayout.finishRefreshing();
                } else {
                    refreshLayout.finishLoadmore();
                }
            }

            @Override
            public void postError(JsonModel jsonModel) {
                MessageShow(jsonModel.getError());
                dismissRoundProcessDialog();
                if(mAdapter!=null&&mAdapter.getCount()==0){
                    layout_null.setVisibility(View.VISIBLE);
                }else {
                    layout_null.setVisibility(View.GONE);
                }
                // Here, ending the indicator is posted to the UI thread, while postExec above
                // calls it directly.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (page == 1) {
                            refreshLayout.finishRefreshing();
                        } else {
                            refreshLayout.finishLoadmore();
                        }
                    }
                });

            }
        });
        netUtil.TransferData_Get(ctx, url);
    }

    /**
     * Sets the pull-down header and the loading footer. setAutoLoadMore(true) starts onLoadMore
     * when the list is scrolled to the bottom, with no pull needed.
     */
    public void initRefreshLayout() {
        SinaRefreshView headerView = new SinaRefreshView(ctx);
        headerView.setArrowResource(R.mipmap.ic_refresh_arrow);
        headerView.setTextColor(getResources().getColor(R.color.grey_500));
        refreshLayout.setHeaderView(headerView);

        LoadingView footerView = new LoadingView(ctx);
        refreshLayout.setBottomView(footerView);
        refreshLayout.setOverScrollRefreshShow(false);
        refreshLayout.setAutoLoadMore(true);
    }

    public void setRefreshLayout(){
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onPullDownReleasing(TwinklingRefreshLayout refreshLayout, float fraction) {
                super.onPullDownReleasing(refreshLayout, fraction);
            }

            @Override
            public void onPullingDown(TwinklingRefreshLayout refreshLayout, float fraction) {
                super.onPullingDown(refreshLayout, fraction);
            }

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Without a network connection, the spinner stops at once and page stays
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
                    // page is advanced before the request and postError does not lower it again.
                    // After a failed load-more, the next attempt asks for the page after that one.
                    page++;
                    doLoadData();

                } else {
                    refreshLayout.finishLoadmore();
                }
            }
        });

    }
}
