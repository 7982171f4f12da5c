/*
 * Shows sales users in a PullToRefreshListView, fetching one page per request from
 * json_sale_user_list. The initial load, a pull-down and SalesChangedEvent all set page to 1
 * before calling doLoadData, while a pull-up increments page first. The reply either replaces
 * mDatas and the adapter (page 1) or appends to them, and both callback paths end the refresh
 * animation. EventBus registration happens in initBase and is undone in onDestroy.
 */
package ren.activity.sales;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import app.bian.ninety.center.R;

import com.githang.statusbar.StatusBarCompat;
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

import ren.adapter.SalesUserAdapter;
import ren.app.KAc;
import ren.common.GsonUtil;
import ren.common.LogTM;
import ren.common.NetUtil;
import ren.common.StringUtils;
import ren.event.SalesChangedEvent;
import ren.icallBack.INetCallBack;
import ren.model.JsonModel;
import ren.model.SalesUser;

/**
 * Paged list of the sales users, with pull-down refresh and pull-up load-more. btn_create opens
 * SalesUserNewAc, whose SalesChangedEvent reloads the list from page 1.
 */
public class SalesUserListAc extends KAc {
    private PullToRefreshListView mList;
    private SalesUserAdapter mAdapter;
    private List<SalesUser> mDatas;

    /**
     * 1-based page sent as the "page" parameter. Page 1 replaces the shown rows; higher pages
     * append.
     */
    int page = 1;

    /**
     * Runs on the main thread so it may touch the list. The event is posted by SalesUserNewAc
     * after a successful save.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(SalesChangedEvent event) {
        page = 1;
        doLoadData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 初始化基本配置
     */
    @Override
    protected void initBase() {
        setContentView(R.layout.ac_sales_user_list);
        ctx = this;
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mList = (PullToRefreshListView) findViewById(R.id.mList);

        // BOTH allows pulling from the top and from the bottom, and each direction is handled in
        // the OnRefreshListener2 below.
        mList.setMode(PullToRefreshBase.Mode.BOTH);
        // The two proxies address the header and the footer separately, so each can carry its own
        // labels.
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
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {// 下拉刷新
                page = 1;
                doLoadData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {// 上拉加载更多
                // Incremented before the request, so the callback sees the page it asked for. From
                // page 3, a pull-up requests page 4 and appends it.
                page++;
                doLoadData();
            }
        });
    }

    /**
     * 初始化监听
     */
    @Override
    protected void initListener() {
        findViewById(R.id.btn_create).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(ctx, SalesUserNewAc.class));
            }
        });
    }

    /**
     * 初始化事件
     */
    @Override
    protected void initEvent() {

    }

    /**
     * 初始化数据
     */
    @Override
    protected void initData() {
        doLoadData();
    }

    /**
     * 初始化头部
     */
    @Override
    protected void initHead() {
        showHeadCenter("销售明细", null);
        showHeadLeft(null, R.mipmap.ic_back, null, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        StatusBarCompat.setStatusBarColor(this, getColor(R.color.titleDeepBG));
    }

    /** activityResult接收器 **/
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogTM.I("soask", "有点数据返回:" + resultCode);
    }

    /**
     * Each call builds a new NetUtil and callback. The callback reads the page field when the
     * reply arrives, not when the request was sent.
     */
    void doLoadData() {
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);

        NetUtil nu = new NetUtil();//网络加载监听器
        String url = nu.spellUrl(ctx, true, R.string.json_root, R.string.json_sale_user_list, map);
        LogTM.L("soask", "json_sale_user_list=" + url);

        nu.setCallBack(new INetCallBack() {
            @Override
            public void postExec(JsonModel jsonModel) {
                // Only resultCode 1000 takes the success path; any other code shows the server's
                // error text.
                if (jsonModel.getResultCode() == 1000) {
                    List<SalesUser> infos = new ArrayList<>();
                    // An empty data string skips parsing and leaves infos empty, which on page 1
                    // clears the list.
                    if (!StringUtils.isEmpty(jsonModel.getData().toString())) {
                        GsonUtil<SalesUser> gu = new GsonUtil<>(SalesUser.class);
                        infos = gu.analyzeObjects(jsonModel.getData().toString());
                    }

                    // Page 1 always gets a new adapter, so an empty answer empties the list.
                    // Later pages add to that same list and notify the adapter.
                    if (page == 1) {
                        mDatas = infos;
                        mAdapter = new SalesUserAdapter(ctx, mDatas);
                        mList.setAdapter(mAdapter);
                    } else if (infos.size() > 0) {
                        mDatas.addAll(infos);
                        mAdapter.notifyDataSetChanged();
                    }
                } else {
                    MessageShow(jsonModel.getError());
                }
                // Reached on success and on error codes alike, and postError does the same, so the
                // pull indicator is stopped on both callback paths.
                mList.onRefreshComplete();
            }

            @Override
            public void postError(JsonModel jsonModel) {
                MessageShow(jsonModel.getError());
                mList.onRefreshComplete();
            }
        });

        nu.TransferData_Get(ctx, url);
    }
}
