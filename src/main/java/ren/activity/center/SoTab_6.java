/*
 * Shows a pull-to-refresh list of CenterSo rows, fetched page by page with a fixed status value of
 * 7. Pulling down, a SoStatusUpEvent and initData all reach doLoadData. Pulling down and the event
 * first reset page to 1 and drop mDatas, so the reply builds a new adapter; pulling up advances
 * page, so the reply is appended. page and mDatas are shared by the listeners and the network
 * callback, and the callback lowers page again after a failed request.
 */
package ren.activity.center;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import app.bian.ninety.center.R;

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
import ren.app.KFm;
import ren.common.GsonUtil;
import ren.common.LogTM;
import ren.common.NetUtil;
import ren.common.StringUtils;
import ren.event.SoStatusUpEvent;
import ren.icallBack.INetCallBack;
import ren.model.CenterSo;
import ren.model.JsonModel;

public class SoTab_6 extends KFm {

    /**
     * Inflated in onCreateView; initView looks up mList inside it, so it must be set before that
     * lookup runs.
     */
    private View view;
    private PullToRefreshListView mList;
    private CenterSoAdapter mAdapter;
    /**
     * Rows currently shown. Null means the next successful reply replaces the list and creates a
     * new adapter instead of appending.
     */
    private List<CenterSo> mDatas;
    /**
     * Page number sent with each request, starting at 1. The pull listeners change it before the
     * request, and the callback rolls it back on failure.
     */
    int page = 1;

    /**
     * Runs on the main thread because it resets page and mDatas, which the reply then uses to
     * rebuild the list views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(SoStatusUpEvent event) {
        page = 1;
        mDatas = null;
        doLoadData();
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fm_center_so_tab_5, null);
        // doLoadData uses ctx to build the URL and passes it to the adapter, so it is set before
        // initBase.
        ctx = getActivity();
        // Registered here and unregistered only in onDestroy; a view made again for the same
        // fragment finds it already registered.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        initBase();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initView() {
        mList = (PullToRefreshListView) view.findViewById(R.id.mList);
        // BOTH enables both the pull-down and the pull-up callbacks registered below.
        mList.setMode(PullToRefreshBase.Mode.BOTH);
        ILoadingLayout startLabels = mList.getLoadingLayoutProxy(true, false);
        startLabels.setPullLabel("正在下拉刷新...");// 刚下拉时，显示的提示
        startLabels.setRefreshingLabel("正在玩命加载中...");// 刷新时
        startLabels.setReleaseLabel("放开以刷新");// 下拉达到一定距离时，显示的提示
        ILoadingLayout endLabels = mList.getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel("正在上拉刷新...");// 刚上拉时，显示的提示
        endLabels.setRefreshingLabel("正在玩命加载中...");// 刷新时
        endLabels.setReleaseLabel("放开以刷新");// 上拉达到一定距离时，显示的提示

        mList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                mDatas = null;
                doLoadData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page is advanced before the request. It is rolled back when the request
                // fails, not when it returns no rows.
                page++;
                doLoadData();
            }
        });

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        doLoadData();
    }

    @Override
    protected void initEvent() {

    }

    /**
     * Builds the list URL from the status and the current page, then fetches it. The callback
     * chooses between replace and append from mDatas, so callers must set page and mDatas first.
     */
    void doLoadData() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("status", 7);
        map.put("page", page);
        NetUtil netUtil = new NetUtil();
        String json_center_so_list = netUtil.spellUrl(ctx, true, R.string.json_root, R.string.json_center_so_list, map);
        LogTM.L("soask", "json_center_so_list=" + json_center_so_list);
        netUtil.setCallBack(new INetCallBack() {
            @Override
            public void postExec(JsonModel model) {
                if (model.getResultCode() == 1000) {
                    List<CenterSo> centerSo = null;
                    // Parsing is skipped when the data text is empty; centerSo then stays null and
                    // neither the list nor the adapter changes.
                    if (!StringUtils.isEmpty(model.getData().toString())) {
                        centerSo = new GsonUtil<CenterSo>(CenterSo.class).analyzeObjects(model.getData().toString());
                    }
                    if (centerSo != null) {
                        // An empty current list is treated like null: the reply replaces it and
                        // gets a fresh adapter, which also happens after an earlier page returned
                        // no rows.
                        if ((mDatas == null) || (mDatas.size() == 0)) {
                            mDatas = centerSo;
                            mAdapter = new CenterSoAdapter(ctx, mDatas);
                            mList.setAdapter(mAdapter);
                            mList.onRefreshComplete();
                        } else {
                            mDatas.addAll(centerSo);
                            mAdapter.notifyDataSetChanged();
                            mList.onRefreshComplete();
                            // After appending, the list scrolls to the first row of the new page
                            // once layout has settled. With ten rows counted per page, page 3
                            // gives 10 * 2 + 1 = 21, and the jump happens only if more than 21
                            // rows are held.
                            if (page > 1) {
                                mList.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        int pagePostion = 10 * (page - 1) + 1;
                                        if (mDatas != null && mDatas.size() > pagePostion) {
                                            mList.getRefreshableView().setSelection(pagePostion);
                                        }
                                    }
                                }, 500);
                            }
                        }

                    }
                } else {
                    MessageShow(model.getError());
                    // Undoes the advance made by pull up so the same page is requested next time;
                    // page 1 is never lowered.
                    if (page > 1) page--;
                }
                // Ends the refresh animation for every reply, including error codes and empty
                // data, so the header or footer does not keep spinning.
                mList.onRefreshComplete();
            }

            @Override
            public void postError(JsonModel model) {
                MessageShow(model.getError());
                // Only this error path closes the round progress dialog.
                dismissRoundProcessDialog();
                if (page > 1) page--;
                mList.onRefreshComplete();
            }
        });
        netUtil.TransferData_Get(ctx, json_center_so_list);
    }
}
