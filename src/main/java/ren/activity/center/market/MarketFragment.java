/*
 * Shows one tab of the order list, filtered by the status code given to getInstance. doLoadData
 * requests the current page for that status, then replaces or extends mDatas and toggles the empty
 * placeholder. Loads come from four places: setData for the tab matching the activity's "index"
 * extra, lazyLoad for other tabs when they become visible, pull gestures, and SoStatusUpEvent.
 * mHasLoadedOnce is set in initData and cleared after the first successful response, which stops
 * lazyLoad from repeating that first load. The fragment registers on EventBus in initData and
 * unregisters in onDestroy.
 */
package ren.activity.center.market;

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

import ren.adapter.CenterSoAdapter;
import ren.app.BaseFragment;
import ren.common.GsonUtil;
import ren.common.LogTM;
import ren.common.NetUtil;
import ren.common.StringUtils;
import ren.common.T;
import ren.event.SoStatusUpEvent;
import ren.icallBack.INetCallBack;
import ren.model.CenterSo;
import ren.model.JsonModel;

public class MarketFragment extends BaseFragment {
    @BindView(R.id.list_product)
    PullToRefreshListView mList;

    @BindView(R.id.img_null)
    LinearLayout img_null;

    /**
     * The status code sent to the server as the "status" parameter; -100 is used for the
     * all-orders tab.
     */
    private int index;
    /**
     * Page numbers start at 1. Pulling down resets to 1, and pulling up increments before the
     * request.
     */
    int page = 1;

    private List<CenterSo> mDatas;
    private CenterSoAdapter mAdapter;

    /**
     * The code goes into the arguments Bundle, so onCreate reads it back even when the system
     * recreates the fragment.
     */
    public static MarketFragment getInstance(int index) {
        MarketFragment f = new MarketFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        f.setArguments(bundle);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Bundle b = getArguments();
        // If arguments are missing, the status falls back to 0.
        index = b != null ? b.getInt("index", 0) : 0;
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fm_inventory;
    }

    /**
     * Resets to page 1 and clears mDatas, so the next response rebuilds the list and its adapter
     * instead of appending. It runs on the main thread because it touches views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(SoStatusUpEvent event) {
        page = 1;
        mDatas = null;
        doLoadData();
    }

    @Override
    protected void initData() {
        super.initData();
        isPrepared = true;
        mHasLoadedOnce = true;
        EventBus.getDefault().register(this);
    }

    @Override
    protected void setData() {
        initList();

        // Only the tab whose code equals the extra loads here. With the default -100, that is the
        // "全部" tab; with extra 4, it is the "已完成" tab.
        if(index == activity.getIntent().getIntExtra("index",-100) && mHasLoadedOnce){
            doLoadData();
        }
    }

    @Override
    protected void lazyLoad() {
        // Skips the load unless the tab is visible and prepared and has not yet had a successful
        // response.
        if (!isVisible || !isPrepared || !mHasLoadedOnce) {
            return;
        }
        // The tab matching the extra is skipped here because setData already loaded it.
        if(index != activity.getIntent().getIntExtra("index",-100)){
            doLoadData();
        }
    }

    public void initList() {
        mList.setMode(PullToRefreshBase.Mode.BOTH);
        ILoadingLayout proxy = mList.getLoadingLayoutProxy(true, false);
        proxy.setPullLabel("正在下拉刷新...");
        proxy.setRefreshingLabel("正在玩命加载中...");
        proxy.setReleaseLabel("放开以刷新");

        ILoadingLayout proxy2 = mList.getLoadingLayoutProxy(false, true);
        proxy2.setPullLabel("正在上拉刷新...");
        proxy2.setRefreshingLabel("正在玩命加载中...");
        proxy2.setReleaseLabel("放开以刷新");

        mList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                page = 1;
                doLoadData();
            }

            @Override
            public void onPullUpToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                page++;
                doLoadData();
            }

        });
    }

    void doLoadData() {

        Map<String,Object> params = new HashMap<>();
        params.put("page", page);
        params.put("status", index);

        NetUtil nu = new NetUtil();
        String netUrl = nu.spellUrl(activity, true, R.string.json_root, R.string.json_center_so_list, params);

        LogTM.L("soask", "json_center_so_list=" + netUrl);

        showLoading(false);

        nu.setCallBack(new INetCallBack() {

            @Override
            public void postExec(JsonModel jm) {
                if (jm.getResultCode() == 1000) {
                    // After the first success, lazyLoad no longer reloads when the tab becomes
                    // visible again; later refreshes come only from pulls and events.
                    mHasLoadedOnce = false;
                    Log.e("json_center_so_list", jm.getData().toString());
                    List<CenterSo> dataList = null;
                    if(!StringUtils.isEmpty(jm.getData().toString())){
                        GsonUtil<CenterSo> analyse = new GsonUtil<>(CenterSo.class);
                        dataList = analyse.analyzeObjects(jm.getData().toString());
                    }

                    if (dataList != null) {
                        // Page 1, or a page after a page 1 that left no list, replaces both the list
                        // and the adapter. Later pages append to the list held from page 1.
                        if (page == 1 || mDatas == null) {
                            mDatas = dataList;
                            mAdapter = new CenterSoAdapter(activity,mDatas);
                            mList.setAdapter(mAdapter);
                        }
                        else {
                            mDatas.addAll(dataList);
                            mAdapter.notifyDataSetChanged();
                        }
                    }

                    // The placeholder shows whenever the held list is null or empty, including
                    // when page 1 returns no orders.
                    if (null == mDatas || mDatas.size() <= 0) {
                        img_null.setVisibility(View.VISIBLE);
                        mList.setVisibility(View.GONE);
                    } else {
                        img_null.setVisibility(View.GONE);
                        mList.setVisibility(View.VISIBLE);
                    }

                    // A page after the first that returns nothing shows the end-of-list toast.
                    if (page > 1 && (dataList == null || dataList.size() == 0)) {
                        T.showShort(activity, "这已经是我底线，没有更多数据咯");
                    }
                }
                else {
                    T.showShort(activity, jm.getError());
                }
                // Both callbacks hide the loader and end the pull animation, so the list never
                // stays stuck in refresh.
                hideLoading();
                mList.onRefreshComplete();
            }

            @Override
            public void postError(JsonModel jm) {
                T.showShort(activity, jm.getError());
                hideLoading();
                mList.onRefreshComplete();
            }

        });

        nu.TransferData_Get(activity, netUrl);
    }
}
