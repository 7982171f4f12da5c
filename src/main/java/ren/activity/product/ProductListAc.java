/*
 * Shows one category's products in a pull-to-refresh grid, loaded one page at a time with a GET
 * request. initData takes the title and category id from the starting intent and requests the
 * first page. Pulling down resets page to 1 and drops the held list; pulling up increments page;
 * both then call doLoadProduct. Its callback either builds a new ProductAdapter over the returned
 * items or appends them to mDatas, so page and mDatas are shared between the refresh listener and
 * the callback. initBase must run before initView, which looks up the grid in the layout initBase
 * sets.
 */
package ren.activity.product;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import app.bian.ninety.center.R;

import com.githang.statusbar.StatusBarCompat;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ren.adapter.ProductAdapter;
import ren.app.KAc;
import ren.common.GsonUtil;
import ren.common.LogTM;
import ren.common.NetUtil;
import ren.common.StringUtils;
import ren.icallBack.INetCallBack;
import ren.model.JsonModel;
import ren.model.ProductInfo;

public class ProductListAc extends KAc {
    private PullToRefreshGridView mList;
    private ProductAdapter mAdapter;
    /**
     * The list the current adapter shows. It is null after a pull-down until a non-empty page
     * arrives, and the callback uses that null to choose between replacing and appending.
     */
    private List<ProductInfo> mDatas;
    /**
     * Stays -1 until initData reads the intent's "id" extra, which also defaults to -1 when
     * absent; it is sent as the category_id query value.
     */
    Long category_id = -1l;

    /**
     * One-based. Page 1 replaces the shown list; higher pages append to it, or start it when
     * none is held.
     */
    int page = 1;

    @Override
    protected void initBase() {
        setContentView(R.layout.ac_product_list);
        ctx = ProductListAc.this;
    }

    @Override
    protected void initHead() {
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mList = (PullToRefreshGridView) findViewById(R.id.mList);
        mList.setShowIndicator(false);
        // BOTH enables pull-down (reload from page 1) and pull-up (next page), both handled by the
        // listener below.
        mList.setMode(PullToRefreshBase.Mode.BOTH);
        ILoadingLayout startLabels = mList.getLoadingLayoutProxy(true, false);
        startLabels.setPullLabel("正在下拉刷新...");// 刚下拉时，显示的提示
        startLabels.setRefreshingLabel("正在玩命加载中...");// 刷新时
        startLabels.setReleaseLabel("放开以刷新");// 下来达到一定距离时，显示的提示

        ILoadingLayout endLabels = mList.getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel("正在上拉刷新...");// 刚上拉时，显示的提示
        endLabels.setRefreshingLabel("正在玩命加载中...");// 刷新时
        endLabels.setReleaseLabel("放开以刷新");// 上拉达到一定距离时，显示的提示

        mList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
                // Resetting page and dropping the held list makes the callback take its replace
                // branch and install a fresh adapter.
                page = 1;
                mDatas = null;
                doLoadProduct();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
                // Advances before the request; the callback steps it back on a failed reply.
                page++;
                doLoadProduct();
            }
        });
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {
        // The caller supplies the header title as "name" and the category as "id".
        String name=getIntent().getStringExtra("name");
        category_id=getIntent().getLongExtra("id",-1);

        showHeadCenter(name,null);
        showHeadLeft(null, R.mipmap.ic_back, null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        StatusBarCompat.setStatusBarColor(this,getColor(R.color.titleDeepBG));
        doLoadProduct();


    }

    @Override
    protected void initEvent() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogTM.I("soask", "有点数据返回:" + resultCode);
    }

    void doLoadProduct(){
        // page and category_id are boxed into the map here, so changing page later does not alter
        // a request already sent.
        Map<String,Object> params=new HashMap<>();
        params.put("category_id",category_id);
        params.put("page",page);

        NetUtil net = new NetUtil();
        String url = net.spellUrl(ctx, true, R.string.json_root, R.string.json_home_goods_sort_list,params);
        LogTM.L("soask","json_home_goods_sort_list="+url);

        net.setCallBack(new INetCallBack() {
            @Override
            public void postExec(JsonModel jsonModel) {
                // Only result code 1000 is parsed. Any other code shows the reply's error text and
                // undoes a pull-up's page step.
                if (jsonModel.getResultCode().intValue()==1000) {
                    List<ProductInfo> temps = null;
                    // Blank data text leaves temps null, so nothing shown is changed.
                    if (!StringUtils.isEmpty(jsonModel.getData().toString())) {
                        GsonUtil<ProductInfo> gsonUtil = new GsonUtil<>(ProductInfo.class);
                        temps = gsonUtil.analyzeObjects(jsonModel.getData().toString());

                    }

                    if (temps!=null&&temps.size()>0) {
                        // Example: a pull-down sets page 1 and mDatas null, so the reply replaces
                        // the adapter. A following pull-up sets page 2 with mDatas held, so its
                        // items are appended and the adapter is notified.
                        if (page == 1 || mDatas == null) {
                            mDatas = temps;
                            mAdapter = new ProductAdapter(ctx, mDatas);

                            mList.setAdapter(mAdapter);

                        }
                        else {
                            mDatas.addAll(temps);
                            mAdapter.notifyDataSetChanged();
                        }

                    }

                }
                else {
                    MessageShow(jsonModel.getError());
                    // A failed pull-up asks for the same page next time.
                    if (page > 1) page--;
                }
                // Reached after every postExec reply, so the pull indicator stops whichever branch
                // ran.
                mList.onRefreshComplete();
            }

            @Override
            public void postError(JsonModel jsonModel) {
                MessageShow(jsonModel.getError());
                // Unlike postExec, the error path also dismisses the round progress dialog.
                dismissRoundProcessDialog();
                if (page > 1) page--;
                mList.onRefreshComplete();
            }
        });
        net.TransferData_Get(ctx,url);
    }

}
