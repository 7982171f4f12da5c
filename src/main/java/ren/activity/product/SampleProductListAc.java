/*
 * Shows sample products in a pull-to-refresh list, fetched page by page with a GET request that
 * carries only the page number. Pulling down resets page to 1 and drops the held list; pulling up
 * increments page; both call doLoadProduct. Its callback replaces or extends mDatas behind a
 * SearchAdapter. Unlike the category grid, an empty first page installs an empty adapter, and an
 * empty later page may move the list selection after a delay. An img_null placeholder is shown
 * whenever no items are held. initBase sets the layout before binding img_null, and initView then
 * finds the list in that layout.
 */
package ren.activity.product;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import app.bian.ninety.center.R;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.githang.statusbar.StatusBarCompat;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ren.adapter.SearchAdapter;
import ren.app.KAc;
import ren.common.GsonUtil;
import ren.common.LogTM;
import ren.common.NetUtil;
import ren.common.StringUtils;
import ren.icallBack.INetCallBack;
import ren.model.JsonModel;
import ren.model.ProductInfo;

public class SampleProductListAc extends KAc {
    private PullToRefreshListView mList;
    private SearchAdapter mAdapter;
    /**
     * Null after a pull-down until the callback installs a list; the callback and the delayed
     * selection both read it.
     */
    private List<ProductInfo> mDatas;
    int page = 1;

    /**
     * Made visible by the callback whenever no items are held, and hidden otherwise.
     */
    @BindView(R.id.img_null)
    ImageView img_null;

    @Override
    protected void initBase() {
        setContentView(R.layout.ac_sample_product_list);
        ctx = SampleProductListAc.this;
        // Must follow setContentView so the bind can find img_null in the layout; a missing id
        // throws here.
        ButterKnife.bind(this);
    }

    @Override
    protected void initHead() {
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mList = (PullToRefreshListView) findViewById(R.id.mList);
        mList.setMode(PullToRefreshBase.Mode.BOTH);
        ILoadingLayout startLabels = mList.getLoadingLayoutProxy(true, false);
        startLabels.setPullLabel("正在下拉刷新...");// 刚下拉时，显示的提示
        startLabels.setRefreshingLabel("正在玩命加载中...");// 刷新时
        startLabels.setReleaseLabel("放开以刷新");// 下来达到一定距离时，显示的提示

        ILoadingLayout endLabels = mList.getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel("正在上拉刷新...");// 刚上拉时，显示的提示
        endLabels.setRefreshingLabel("正在玩命加载中...");// 刷新时
        endLabels.setReleaseLabel("放开以刷新");// 上拉达到一定距离时，显示的提示

        mList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Resetting page and dropping the list makes the next reply replace the adapter
                // rather than append.
                page = 1;
                mDatas = null;
                doLoadProduct();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Advances before the request; failed replies step it back.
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
        showHeadCenter("样品",null);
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
        Map<String,Object> params=new HashMap<>();
        // Only page is sent; there is no category filter here.
        params.put("page",page);

        NetUtil net = new NetUtil();
        String url = net.spellUrl(ctx, true, R.string.json_root, R.string.json_sample_product,params);
        LogTM.L("soask","json_sample_product="+url);

        net.setCallBack(new INetCallBack() {
            @Override
            public void postExec(JsonModel jsonModel) {
                // Only result code 1000 is parsed; other codes show the reply's error text.
                if (jsonModel.getResultCode().intValue()==1000) {
                    List<ProductInfo> temps = null;
                    if (!StringUtils.isEmpty(jsonModel.getData().toString())) {
                        GsonUtil<ProductInfo> gsonUtil = new GsonUtil<>(ProductInfo.class);
                        temps = gsonUtil.analyzeObjects(jsonModel.getData().toString());

                    }

                    if (temps!=null&&temps.size()>0) {
                        // Page 1, or a page with no list held yet, gets a new adapter, so earlier
                        // items are discarded.
                        if (page == 1 || mDatas == null) {
                            mDatas = temps;
                            mAdapter = new SearchAdapter(ctx, mDatas);

                            mList.setAdapter(mAdapter);

                        }
                        else {
                            mDatas.addAll(temps);
                            mAdapter.notifyDataSetChanged();
                        }

                    }
                    else {
                        // keep already loaded pages when a later page comes back empty
                        if (page == 1 || mDatas == null) {
                            // An empty first page still installs an empty adapter, so a pull-down
                            // that finds nothing clears the old items from view.
                            mDatas = new ArrayList<ProductInfo>();
                            mAdapter = new SearchAdapter(ctx, mDatas);

                            mList.setAdapter(mAdapter);
                        }

                        mList.onRefreshComplete();


                        if (page > 1) {

                            // Posted 500 ms later; the Runnable reads page and mDatas when it
                            // runs, not when it is posted.
                            mList.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // pages hold 10 items; jump to the first item after the previous page
                                    int i = (page - 1) * 10 + 1;
                                    // Example: with page 3, i = 21, so the list moves to position
                                    // 21 only if more than 21 items are held. With 20 items held,
                                    // the selection is left as it is.
                                    if (mDatas.size() > i) {
                                        mList.getRefreshableView().setSelection(i);
                                    }
                                }
                            }, 500);
                        }
                    }

                }
                else {
                    MessageShow(jsonModel.getError());
                    // A failed pull-up asks for the same page next time.
                    if (page > 1) page--;
                }
                // Runs after every postExec reply, including non-1000 codes, so the placeholder
                // matches whatever list is now held, null counting as empty.
                if (mDatas == null || mDatas.size() == 0) {
                    img_null.setVisibility(View.VISIBLE);

                } else {
                    img_null.setVisibility(View.GONE);

                }


                // Stops the pull indicator; the empty-data branch above has already called this
                // once.
                mList.onRefreshComplete();
            }

            @Override
            public void postError(JsonModel jsonModel) {
                MessageShow(jsonModel.getError());
                // Unlike postExec, the error path also dismisses the round progress dialog, and it
                // leaves img_null as it was.
                dismissRoundProcessDialog();
                if (page > 1) page--;
                mList.onRefreshComplete();
            }
        });
        net.TransferData_Get(ctx,url);
    }


}
