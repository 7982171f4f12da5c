/*
 * Shows a paged list of company news items with pull-to-refresh at both ends. The shared page
 * counter drives paging: pull-down resets it to 1 and clears mDatas, pull-up increments it, and
 * doLoadData sends it as the "page" parameter. The response callback either builds a new adapter,
 * when mDatas is null or empty, or appends the new items and notifies the existing adapter. Every
 * path through the callback ends the refresh indicator.
 */
package ren.activity.center.enterprise;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import app.bian.ninety.center.R;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ren.adapter.EnterPriseAdapter;
import ren.app.KAc;
import ren.common.GsonUtil;
import ren.common.LogTM;
import ren.common.NetUtil;
import ren.common.StringUtils;
import ren.icallBack.INetCallBack;
import ren.model.HomeDynamic;
import ren.model.JsonModel;

/** 企业动态 */
public class EnterpriseListActivity extends KAc {

    /**
     * Found by id in initView rather than through ButterKnife.
     */
    private PullToRefreshListView mList;
    private EnterPriseAdapter mAdapter;
    private List<HomeDynamic> mDatas;

    /**
     * Read both when the URL is built and later, inside the delayed scroll Runnable.
     */
    int page = 1;

    @Override
    protected void initBase() {
        setContentView(R.layout.acty_enterprise_list);
        ctx = this;
        ButterKnife.bind(this);

    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        mList = (PullToRefreshListView) findViewById(R.id.mList);

        // BOTH enables pull-down and pull-up; each direction gets its own labels through its own
        // loading-layout proxy.
        mList.setMode(PullToRefreshBase.Mode.BOTH); // 同时支持上拉下拉
        // 设置下拉时显示的和释放时显示的label
        ILoadingLayout startLabels = mList.getLoadingLayoutProxy(true, false);
        startLabels.setPullLabel("正在下拉刷新...");
        startLabels.setRefreshingLabel("正在玩命加载中...");
        startLabels.setReleaseLabel("放开以刷新");

        // 设置上拉时显示的和释放时显示的label
        ILoadingLayout endLabels = mList.getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel("正在上拉刷新...");
        endLabels.setRefreshingLabel("正在玩命加载中...");
        endLabels.setReleaseLabel("放开以刷新");

        mList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Clearing mDatas sends the next response into the new-adapter branch, so
                // refreshed data replaces the list instead of being appended to it.
                mDatas = null;
                page = 1;
                doLoadData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Incremented before the request; a failed or empty response does not decrement
                // it.
                page++;
                doLoadData();
            }
        });

    }

    @Override
    protected void initData() {
        doLoadData();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initEvent() {
    }

    @Override
    protected void initHead() {
        showHeadCenter("企业动态", null);
        showHeadLeft(null, R.mipmap.ic_back, null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    void doLoadData() {

        Map<String, Object> params = new HashMap<>();
        params.put("page", page);

        NetUtil mNetUtil = new NetUtil();
        String url = mNetUtil.spellUrl(ctx,true,R.string.json_root,R.string.json_home_company_list, params);

        LogTM.L("soask","json_home_company_list="+url);

        mNetUtil.setCallBack(new INetCallBack() {

            @Override
            public void postExec(JsonModel rm) {
                // 1000为正确返回
                if (rm.getResultCode()==1000) {
                    List<HomeDynamic> mItems = null;
                    // 数据是使用Json格式
                    if (!StringUtils.isEmpty(rm.getData().toString())) {
                        mItems = new GsonUtil<HomeDynamic>(HomeDynamic.class).analyzeObjects(rm
                                .getData().toString());
                    }

                    // Null items, whether from empty data or from a failed parse, only stop the
                    // indicator; the current list stays as it is.
                    if (mItems == null) {
                        mList.onRefreshComplete();
                        return;
                    }

                    // An empty existing list is treated like a fresh load, so the first non-empty
                    // page creates the adapter.
                    if (mDatas==null || mDatas.size()==0) {
                        mDatas = mItems;
                        mAdapter = new EnterPriseAdapter(ctx, mDatas);
                        mList.setAdapter(mAdapter);
                        mList.onRefreshComplete(); // 表示结束刷新
                    } else {
                        mDatas.addAll(mItems);
                        mAdapter.notifyDataSetChanged();
                        mList.onRefreshComplete(); // 表示结束刷新
                        // On pull-down, page is 1, so no scroll happens after a refresh.
                        if (page>1) {
                            // 上拉加载后默认定位到刚刚第一条的位置
                            mList.postDelayed(new Runnable() {
                                public void run() {
                                    // Assumes 10 rows per page. Example: page 3 gives 10*2+1 = 21.
                                    // page is read when the Runnable runs, 500 ms later, which
                                    // gives the list time to take in the appended rows first.
                                    int fristItem = 10*(page-1)+1;
                                    // Scrolls only when the list holds more than fristItem rows,
                                    // so a short final page leaves the position unchanged.
                                    if (mDatas.size()>fristItem) {
                                        mList.getRefreshableView().setSelection(fristItem);
                                    }
                                }

                            }, 500);
                        }
                    }
                } else {
                    MessageShow(rm.getError()); // 错误消息提示
                    mList.onRefreshComplete();
                }
            }

            @Override
            public void postError(JsonModel rm) {
                MessageShow(rm.getError());
                dismissRoundProcessDialog();
                // The indicator must also stop on network errors, or the list would stay in its
                // refreshing state.
                mList.onRefreshComplete();
            }
        });

        mNetUtil.TransferData_Get(ctx, url);
    }
}
