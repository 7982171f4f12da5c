/*
 * Shows one shop's products in a pull-to-refresh grid, loaded page by page from a JSON endpoint
 * for the shop id passed in the starting intent. The base-class hooks set the layout and bind
 * views, set up the grid's pull-down and pull-up handlers, then read the intent and trigger the
 * first load. Pulling down resets the page counter and the held list; pulling up moves to the next
 * page. doLoadProduct builds each request from the shared shop_id and page fields, and its
 * callback replaces or extends mDatas, loads a banner, toggles the empty-state image and ends the
 * refresh animation.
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
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.githang.statusbar.StatusBarCompat;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ren.adapter.LocalShopAdapter;
import ren.app.KAc;
import ren.common.GsonUtil;
import ren.common.LogTM;
import ren.common.NetUtil;
import ren.common.StringUtils;
import ren.icallBack.INetCallBack;
import ren.model.JsonModel;
import ren.model.LocalShopProductInfo;

public class LocalShopProductListAc extends KAc {

    /**
     * The list the adapter displays; it is null until a non-empty page arrives, and it is cleared
     * again by a pull-down.
     */
    private List<LocalShopProductInfo> mDatas;
    private PullToRefreshGridView mList;
    private LocalShopAdapter mAdapter;
    ImageView img_banner;
    @BindView(R.id.img_null) ImageView img_null;
    /**
     * Replaced in initData; if the intent has no "id" extra, requests carry -1.
     */
    Long shop_id = -1l;
    /**
     * One-based page number sent with every request, advanced on pull-up and stepped back when a
     * load fails.
     */
    int page = 1;
    @Override
    protected void initBase() {
        setContentView(R.layout.ac_local_shop_product_list);
        ctx = this;
        // Binding runs after setContentView so that img_null and the img_back click target can be
        // found in the layout.
        ButterKnife.bind(this);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mList = (PullToRefreshGridView)findViewById(R.id.mList);
        mList.setShowIndicator(false);
        img_banner = (ImageView)findViewById(R.id.img_banner);
        mList.setMode(PullToRefreshBase.Mode.BOTH);//设置上下拉刷新
        ILoadingLayout startLabels = mList.getLoadingLayoutProxy(true, false);// 设置下拉时显示的提示
        startLabels.setPullLabel("正在下拉刷新...");
        startLabels.setRefreshingLabel("正在玩命加载中...");
        startLabels.setReleaseLabel("放开以刷新");
        ILoadingLayout endLabels = mList.getLoadingLayoutProxy(false, true);// 设置上拉显示的提示
        endLabels.setPullLabel("正在上拉刷新...");
        endLabels.setRefreshingLabel("正在玩命加载中...");
        endLabels.setReleaseLabel("放开以刷新");
        mList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
                page = 1;
                // Clearing the list means that if the refreshed first page comes back empty, the
                // empty-state image shows instead of stale items being counted.
                mDatas = null;
                doLoadProduct();
            }
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
                // The counter advances before the request, and both failure paths step it back.
                page++;
                doLoadProduct();
            }
        });
    }

    @Override
    protected void initData() {
        String sh_name = getIntent().getStringExtra("name");
        shop_id = getIntent().getLongExtra("id",-1l);
        StatusBarCompat.setStatusBarColor(this, getColor(R.color.titleDeepBG));
        showHeadCenter(sh_name, null);
        showHeadLeft(null, R.mipmap.ic_back, null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // This is the initial load, using page 1 and the shop id read above.
        doLoadProduct();
    }

    @Override
    protected void initEvent() {}

    @Override
    protected void initListener() {}

    @Override
    protected void initHead() {
        StatusBarCompat.setStatusBarColor(this, getColor(R.color.white));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogTM.I("soask","有点数据返回:"+resultCode);
    }

    /**
     * Sends one asynchronous GET for the current shop_id and page; the callback runs later and
     * reads page again, so it relies on page not changing in between.
     */
    void doLoadProduct(){
        Map<String,Object> params =new HashMap<>();
        params.put("shop_id",shop_id);
        params.put("page",page);
        NetUtil netUtil =new NetUtil();
        String url = netUtil.spellUrl(ctx, true, R.string.json_root, R.string.json_local_shop_product, params);
        LogTM.L("soask","json_local_shop_product="+url);
        netUtil.setCallBack(new INetCallBack() {
            @Override
            public void postExec(JsonModel jsonModel) {
                List<LocalShopProductInfo> products =null;
                // Only result code 1000 counts as success; any other code shows the server's error
                // message.
                if(jsonModel.getResultCode() == 1000){
                    if(!StringUtils.isEmpty(jsonModel.getData().toString()))
                        products = new GsonUtil<LocalShopProductInfo>(LocalShopProductInfo.class).analyzeObjects(jsonModel.getData().toString());
                    // The reserve field carries the banner image URL, which Glide loads into
                    // img_banner on every successful page.
                    if(!StringUtils.isEmpty(jsonModel.getDataReserve1().toString())){
                        String url =jsonModel.getDataReserve1().toString();
                        Glide.with(ctx).load(url).into(img_banner);
                    }
                    if(products !=null && products.size() >0){
                        // Page 1, or a page with no list held yet, replaces the list and the adapter.
                        // Later pages append to the same list the adapter holds, so a data-change
                        // notice is enough.
                        if(page ==1 || mDatas == null){
                            mDatas = products;
                            mAdapter = new LocalShopAdapter(ctx,mDatas);
                            mList.setAdapter(mAdapter);
                        }else{
                            mDatas.addAll(products);
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                }else{
                    MessageShow(jsonModel.getError());
                    // A failed pull-up asks for the same page next time.
                    if(page >1) page--;
                }
                // Visibility depends on the whole held list, not just this page, so an empty or
                // failed pull-up leaves the loaded items visible.
                if(mDatas == null || mDatas.size() ==0){
                    img_null.setVisibility(View.VISIBLE);
                }else{
                    img_null.setVisibility(View.GONE);
                }
                mList.onRefreshComplete();
            }

            @Override
            public void postError(JsonModel jsonModel) {
                // Network-level failure: this path rolls back the page the same way, but it leaves
                // the empty-state image unchanged.
                MessageShow(jsonModel.getError());
                dismissRoundProcessDialog();
                if(page >1) page--;
                mList.onRefreshComplete();
            }
        });
        netUtil.TransferData_Get(ctx,url);

    }
    @OnClick(R.id.img_back)
    public void doBack(){
        finish();
    }
}
