/*
 * Shows the logistics records of one order in a pull-to-refresh list, loaded from the server a
 * page at a time. initData reads so_id from the launching intent and loads the first page. Pulling
 * down resets the page to 1 and drops the current rows; pulling up moves to the next page. Both
 * paths go through doLoadData, which sends so_id and page in a GET request. Its callback then
 * either builds a new adapter or appends to the existing list. page, mDatas and mAdapter are
 * shared by the refresh listener and the network callback.
 */
package ren.activity.so;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import app.bian.ninety.center.R;

import com.githang.statusbar.StatusBarCompat;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ren.adapter.SoLogisticsAdapter;
import ren.app.KAc;
import ren.common.GsonUtil;
import ren.common.LogTM;
import ren.common.NetUtil;
import ren.common.StringUtils;
import ren.icallBack.INetCallBack;
import ren.model.JsonModel;
import ren.model.Logistics;

public class SoLogisticsAc extends KAc {

    private PullToRefreshListView mList;
    private SoLogisticsAdapter mAdapter;
    /**
     * Rows currently shown. It stays null until a page returns data. A pull-down sets it back to
     * null, so the next result replaces the list instead of appending.
     */
    private List<Logistics> mDatas;
    /**
     * One-based page number sent with each request. It is moved by the refresh callbacks and
     * stepped back on failure.
     */
    int page = 1;
    /**
     * Order id from the intent. It stays -1 and is sent as is if the extra is missing.
     */
    Long so_id = -1L;

    @Override
    protected void initBase() {
        setContentView(R.layout.ac_center_address_list);
        ctx = this;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mList = (PullToRefreshListView) findViewById(R.id.mList);
        // BOTH enables pulling from the top and from the bottom. Each direction fires a different
        // callback of OnRefreshListener2.
        mList.setMode(PullToRefreshBase.Mode.BOTH);
        // The arguments pick which loading layout the proxy changes: (true, false) is the header
        // shown on pull-down, (false, true) the footer shown on pull-up.
        ILoadingLayout startLabels = mList.getLoadingLayoutProxy(true, false);
        startLabels.setPullLabel("正在下拉刷新...");// 刚下拉时，显示的提示
        startLabels.setRefreshingLabel("正在玩命加载中...");// 刷新时
        startLabels.setReleaseLabel("放开以刷新");// 下拉到一定距离时，显示的提示
        // 设置上拉刷新时的提示
        ILoadingLayout endLabels = mList.getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel("正在上拉刷新...");// 刚上拉时，显示的提示
        endLabels.setRefreshingLabel("正在玩命加载中...");// 刷新时
        endLabels.setReleaseLabel("放开以刷新");// 上拉到一定距离时，显示的提示
        mList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Going back to page 1 and clearing mDatas makes the result handler take its "new
                // list" branch and install a fresh adapter.
                page = 1;
                mDatas = null;
                doLoadData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page is advanced before the request and is rolled back if the request fails,
                // not if it returns nothing, so the next pull then asks for the page after it.
                page++;
                doLoadData();
            }
        });
    }

    @Override
    protected void initData() {
        // Read here rather than in initView so the first request already carries the real order
        // id.
        so_id = getIntent().getLongExtra("so_id", -1);
        doLoadData();
    }

    @Override
    protected void initHead() {
        showHeadCenter("物流信息", null);
        showHeadLeft(null, R.mipmap.ic_back, null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        StatusBarCompat.setStatusBarColor(this, getColor(R.color.titleDeepBG));
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogTM.I("soask", "有点数据返回:" + resultCode);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Builds a request from so_id and page and sends it. The callback runs after the response
     * arrives, so page may have been changed by then by a further pull.
     */
    void doLoadData() {
        Map<String, Object> map = new HashMap<>();
        map.put("so_id", so_id);
        map.put("page", page);
        NetUtil netUtil = new NetUtil();
        String url = netUtil.spellUrl(ctx, true, R.string.json_root, R.string.json_center_so_logistics, map);
        LogTM.L("soask", "json_center_so_logistics=" + url);
        netUtil.setCallBack(new INetCallBack() {
            @Override
            public void postExec(JsonModel model) {
                // Only result code 1000 counts as success. Any other code shows the server's error
                // and steps the page back. For example, a failed page 3 returns page to 2, while
                // page 1 stays 1.
                if (model.getResultCode() == 1000) {
                    List<Logistics> data = null;
                    // An empty data string skips parsing, so data stays null and the list is left
                    // unchanged. The refresh indicator is still completed below.
                    if (!StringUtils.isEmpty(model.getData().toString())) {
                        GsonUtil<Logistics> gInfo = new GsonUtil<>(Logistics.class);
                        data = gInfo.analyzeObjects(model.getData().toString());
                    }
                    if (data != null) {
                        // A new adapter is built when there are no rows yet. Otherwise the page is
                        // appended: 10 rows plus a returned page of 10 gives 20, and the adapter
                        // is told to redraw.
                        if (mDatas == null || mDatas.size() == 0) {
                            mDatas = data;
                            mAdapter = new SoLogisticsAdapter(ctx, mDatas);
                            mList.setAdapter(mAdapter);
                            mList.onRefreshComplete();
                        } else {
                            mDatas.addAll(data);
                            mAdapter.notifyDataSetChanged();
                            mList.onRefreshComplete();
                        }
                    }
                } else {
                    MessageShow(model.getError());
                    if (page > 1) page--;
                }
                // Runs on every postExec path, including null data and error codes, so the pull
                // indicator never stays spinning.
                mList.onRefreshComplete();
            }

            @Override
            public void postError(JsonModel model) {
                MessageShow(model.getError());
                dismissRoundProcessDialog();
                // A transport failure rolls the page back the same way as an error code, so the
                // next pull-up asks for the same page again.
                if (page > 1) page--;
                mList.onRefreshComplete();
            }
        });
        netUtil.TransferData_Get(ctx, url);
    }
}
