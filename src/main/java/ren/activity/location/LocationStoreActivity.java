/*
 * Shows a pull-to-refresh list of stores from the endpoint that the search screen also uses,
 * requested by page. It marks as selected the store whose name matches the launching intent's
 * "name" extra. initData reads the extra, installs an empty adapter and runs the first load, and
 * pull-down reloads page 1. The search button opens LocationSearchActivity, and a SelStoreEvent on
 * the bus closes this screen.
 */
package ren.activity.location;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import app.bian.ninety.center.R;

import butterknife.ButterKnife;
import butterknife.OnClick;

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

import ren.adapter.StoreAdapter;
import ren.app.KAc;
import ren.common.GsonUtil;
import ren.common.LogTM;
import ren.common.NetUtil;
import ren.common.StringUtils;
import ren.event.SelStoreEvent;
import ren.icallBack.INetCallBack;
import ren.model.JsonModel;
import ren.model.StoreInfo;

/**
 * 仓库中心
 */
public class LocationStoreActivity extends KAc {

    private PullToRefreshListView mList;
    private StoreAdapter mAdapter;
    private List<StoreInfo> mDatas;
    int page = 1;
    /**
     * Store name from the intent; each loaded row is compared with it to decide which one to mark
     * as selected.
     */
    private String name;


    /**
     * Closes this screen when any SelStoreEvent is posted, on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(SelStoreEvent event) {
        finish();
    }

    @OnClick(R.id.btn_search)
    void btn_search(){
        // Opens the keyword search screen, which also closes itself on SelStoreEvent.
        this.startActivity(new Intent(ctx,LocationSearchActivity.class));
    }

    @Override
    protected void initBase() {
        setContentView(R.layout.acty_location_store);
        ctx = this;
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mList = (PullToRefreshListView) findViewById(R.id.mList);
        // 下拉刷新
        mList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        ILoadingLayout startLabels = mList.getLoadingLayoutProxy(true, false);
        startLabels.setPullLabel("正在下拉刷新...");
        startLabels.setRefreshingLabel("正在玩命加载中...");
        startLabels.setReleaseLabel("放开以刷新");

        ILoadingLayout endLabels = mList.getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel("正在上拉刷新...");
        endLabels.setRefreshingLabel("正在玩命加载中...");
        endLabels.setReleaseLabel("放开以刷新");

        mList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down restarts from page 1 and replaces the list with the reply.
                page = 1;
                doLoadStore();
            }

            // Left empty; with PULL_FROM_START mode, only pull-down is offered.
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            }
        });

    }

    @Override
    protected void initData() {
        // Read before the first load, because postExec compares each row's name with it.
        name=getIntent().getStringExtra("name");
        mDatas = new ArrayList<StoreInfo>();
        mAdapter = new StoreAdapter(ctx, mDatas);
        mList.setAdapter(mAdapter);
        doLoadStore();
    }

    @Override
    protected void initHead() {
        showHeadCenter("仓库中心",null);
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



    /**
     * Requests the current page from json_user_center_list with no keyword, and on success
     * replaces the adapter with the parsed rows.
     */
    void doLoadStore() {
        Map<String, Object> submitHash = new HashMap<String, Object>();
        submitHash.put("page", page);
        NetUtil net = new NetUtil();
        String url = net.spellUrl(ctx, true, R.string.json_root, R.string.json_user_center_list,submitHash);

        LogTM.L("soask", "json_user_center_list=" + url);

        net.setCallBack(new INetCallBack() {

            @Override
            public void postExec(JsonModel model) {
                // Ends the pull whatever the answer; the branches below may return early.
                mList.onRefreshComplete();

                // Result code 1000 is the only value treated as success.
                boolean isSucess = model.getResultCode() == 1000;
                if (isSucess) {
                    Log.e("json_user_center_list", model.getData().toString());
                    List<StoreInfo> stores = null;
                    if (!StringUtils.isEmpty(model.getData().toString())) {
                        GsonUtil<StoreInfo> json = new GsonUtil<StoreInfo>(
                                StoreInfo.class);
                        stores = json.analyzeObjects(model.getData().toString());
                    }

                    if (stores != null) {
                        mDatas = stores;
                        mAdapter = new StoreAdapter(ctx, mDatas);
                        mList.setAdapter(mAdapter);
                        mList.onRefreshComplete();
                    }

                    // Walks the rows in order and marks the first whose name equals the intent's
                    // name, stopping there, so at most one row is marked. notifyDataSetChanged
                    // below runs only when no row matched.
                    if (mAdapter.getCount() > 0) {

                        // Mark the store matching the passed name as selected
                        for (int i=0;i<mAdapter.getCount();i++){
                            StoreInfo storeInfo= mDatas.get(i);
                            if(name.equals(storeInfo.getName())){
                                storeInfo.setSel(true);
                                return;
                            }
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                } else {
                    MessageShow(model.getError());
                }

            }

            @Override
            public void postError(JsonModel model) {
                // The failure path shows the error, closes the progress dialog and stops the
                // refresh indicator.
                MessageShow(model.getError());
                dismissRoundProcessDialog();
                mList.onRefreshComplete();
            }
        });

        net.TransferData_Get(ctx, url);
    }
}
