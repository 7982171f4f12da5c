/*
 * Lists the user's saved addresses in a pull-to-refresh list loaded page by page from the server.
 * The page counter and mDatas decide whether a result replaces the list with a new adapter or is
 * appended to it. The activity registers with the default EventBus in initBase and unregisters in
 * onDestroy. While registered, a CenterAddressComeleteEvent, which AddressNewAc posts after a
 * successful add, reloads from page 1. A SoAddressCloseEvent closes the screen unless it was
 * opened with the flag extra set to no_close.
 */
package ren.activity.center;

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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import ren.adapter.CenterAddressAdapter;
import ren.app.KAc;
import ren.common.GsonUtil;
import ren.common.LogTM;
import ren.common.NetUtil;
import ren.common.StringUtils;
import ren.event.CenterAddressComeleteEvent;
import ren.event.SoAddressCloseEvent;
import ren.icallBack.INetCallBack;
import ren.model.CenterAddress;
import ren.model.JsonModel;

public class AddressListAc extends KAc {
    private PullToRefreshListView mList;
    private CenterAddressAdapter mAdapter;
    private List<CenterAddress> mDatas;
    /**
     * One-based page sent with each request. Pulling down resets it to 1, and pulling up
     * increments it before loading.
     */
    int page = 1;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void closeEvent(SoAddressCloseEvent event) {
        // Calling equals on the literal keeps a missing flag extra, which is null, from throwing,
        // and a missing flag lets the screen close.
        if (!"no_close".equals(getIntent().getStringExtra("flag"))) {
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void closeEvent(CenterAddressComeleteEvent event) {
        // Setting mDatas to null makes the next successful response replace the list and build a
        // new adapter instead of appending.
        mDatas = null;
        page = 1;
        doLoadData();
    }

    @Override
    protected void initBase() {
        setContentView(R.layout.ac_center_address_list);
        ctx = this;
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mList = findViewById(R.id.mList);
        // PULL_FROM_START allows only pulling down from the top, which triggers
        // onPullDownToRefresh.
        mList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        ILoadingLayout start = mList.getLoadingLayoutProxy(true, false);
        start.setPullLabel("正在下拉刷新...");
        start.setRefreshingLabel("正在玩命加载中...");
        start.setReleaseLabel("放开以刷新");
        ILoadingLayout end = mList.getLoadingLayoutProxy(false, true);
        end.setPullLabel("正在上拉刷新...");
        end.setRefreshingLabel("正在玩命加载中...");
        end.setReleaseLabel("放开以刷新");
        mList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Resetting both page and mDatas before loading makes the response start a fresh
                // first page.
                page = 1;
                mDatas = null;
                doLoadData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page is raised before the request so the map in doLoadData sends the next
                // page number.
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

        // The list is not reloaded on return. It refreshes through the CenterAddressComeleteEvent
        // handler once the new address has been saved.
        findViewById(R.id.btn_create).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ctx, AddressNewAc.class);
                startActivity(intent);
            }
        });

        doLoadData();
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initHead() {
        showHeadCenter("地址管理", null);
        showHeadLeft(null, R.mipmap.ic_back, null, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        StatusBarCompat.setStatusBarColor(this, getColor(R.color.titleDeepBG));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogTM.I("soask", "有点数据返回:" + resultCode);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops event handlers from calling finish or doLoadData on a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }

    void doLoadData() {
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        NetUtil net = new NetUtil();
        String url = net.spellUrl(ctx, true, R.string.json_root, R.string.json_user_address_list, map);
        LogTM.L("soask", "json_user_address_list=" + url);

        net.setCallBack(new INetCallBack() {
            @Override

            public void postExec(JsonModel jsonModel) {
                if (jsonModel.getResultCode() == 1000) {
                    List<CenterAddress> list = null;
                    // An empty data string leaves list null, so the current rows stay as they are
                    // and only the refresh indicator is stopped.
                    if (!StringUtils.isEmpty(jsonModel.getData().toString())) {
                        GsonUtil<CenterAddress> jsonToList = new GsonUtil<>(CenterAddress.class);
                        list = jsonToList.analyzeObjects(jsonModel.getData().toString());
                    }
                    if (list != null) {
                        // Replace branch, used on the first load or after a reset, when there is
                        // nothing to append to.
                        if (mDatas == null || mDatas.size() == 0) {
                            mDatas = list;
                            mAdapter = new CenterAddressAdapter(ctx, mDatas);
                            mList.setAdapter(mAdapter);
                            mList.onRefreshComplete();
                        } else {
                            // mDatas is the same list the adapter was built with, so appending to
                            // it and notifying updates the rows in place.
                            mDatas.addAll(list);
                            mAdapter.notifyDataSetChanged();
                            mList.onRefreshComplete();
                            if (page > 1) {
                                mList.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Assumes ten rows per page. For page 3, index is 10 * 2 +
                                        // 1 = 21, and the selection moves there only if more than
                                        // 21 rows are loaded. page is read when the runnable runs
                                        // 500 ms later, not when it is posted.
                                        int index = 10 * (page - 1) + 1;
                                        if (mDatas.size() > index) {
                                            mList.getRefreshableView().setSelection(index);
                                        }
                                    }
                                }, 500);
                            }
                        }
                    }

                } else {
                    MessageShow(jsonModel.getError());
                }
                // Stops the refresh indicator on every outcome, including a non-1000 code and an
                // empty result.
                mList.onRefreshComplete();
            }

            @Override
            public void postError(JsonModel jsonModel) {
                // On network failure, shows the error, closes any progress dialog and ends the
                // refresh so the list does not stay in its loading state.
                MessageShow(jsonModel.getError());
                dismissRoundProcessDialog();
                mList.onRefreshComplete();
            }
        });
        net.TransferData_Get(ctx, url);
    }
}
