/*
 * Shows the user's messages in a pull-to-refresh list that pages through the message-list
 * endpoint. Pulling down resets to page 1 and drops the loaded list; pulling up requests the next
 * page and appends it. The page field and mDatas are shared between the refresh listener and the
 * network callback. A null or empty mDatas makes the next result replace the adapter, otherwise
 * results are appended. The screen registers on the default EventBus at setup, unregisters in
 * onDestroy, and closes on SoAddressCloseEvent.
 */
package ren.activity.center;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import app.bian.ninety.center.R;

import com.githang.statusbar.StatusBarCompat;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import ren.adapter.CenterMessageAdapter;
import ren.app.KAc;
import ren.common.GsonUtil;
import ren.common.LogTM;
import ren.common.NetUtil;
import ren.common.StringUtils;
import ren.event.SoAddressCloseEvent;
import ren.icallBack.INetCallBack;
import ren.model.JsonModel;
import ren.model.Message;

public class MessageAc extends KAc {

    private PullToRefreshListView mList;
    private List<Message> mDatas;
    private CenterMessageAdapter mAdapter;

    /**
     * Delivered on the main thread, since it finishes the activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void closeEvent(SoAddressCloseEvent event) {
        finish();
    }

    @Override
    protected void initBase() {
        setContentView(R.layout.ac_center_message);

        ctx = this;
        // This registration is paired with the unregister in onDestroy; without that pairing
        // EventBus would keep holding this activity.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mList = findViewById(R.id.mList);

        // BOTH allows pulling at the top to refresh and at the bottom to load more.
        mList.setMode(PullToRefreshBase.Mode.BOTH);

        // The proxy for (true, false) covers only the top header, and (false, true) below covers
        // only the footer, so each direction gets its own labels.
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
            public void onPullDownToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
                page = 1;
                // Clearing mDatas makes the callback build a fresh adapter instead of appending to
                // the old results.
                mDatas = null;
                doLoadData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
                // page is incremented before the request is sent; a failed request steps it back.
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
    protected void initHead() {
        showHeadCenter("我的消息", null);
        showHeadLeft(null, R.mipmap.ic_back, null, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        StatusBarCompat.setStatusBarColor(this, getColor(R.color.titleDeepBG));
    }

    @Override
    protected void initEvent() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogTM.I("soask", "有点数据返回:" + resultCode);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The 1-based page sent with each request; the failure paths never take it below 1.
     */
    int page = 1;
    void doLoadData() {
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);

        NetUtil netUtil = new NetUtil();
        String newUrl = netUtil.spellUrl(ctx, true, R.string.json_root, R.string.json_message_list, map);
        LogTM.L("soask", "json_message_list=" + newUrl);
        netUtil.setCallBack(new INetCallBack() {
            @Override
            public void postExec(JsonModel jm) {
                Log.e("json_message_list", new Gson().toJson(jm));
                if(jm.getResultCode() == 1000){
                    GsonUtil gsonUtil = new GsonUtil(Message.class);

                    List<Message> result = null;
                    if(!StringUtils.isEmpty(jm.getData().toString())) {
                        // When the data is empty, result stays null, nothing is added, and the
                        // list keeps what it had.
                        result = gsonUtil.analyzeObjects(jm.getData().toString());
                    }
                    if(result!=null){
                        // Example: after a pull-down mDatas is null, so page 1's messages become
                        // the list with a new adapter. A following pull-up to page 2 appends to
                        // that same list and only notifies the adapter.
                        if (mDatas == null || mDatas.size() == 0) {
                            mDatas = result;
                            mAdapter = new CenterMessageAdapter(ctx, mDatas);
                            mList.setAdapter(mAdapter);
                            mList.onRefreshComplete();
                        } else {
                            mDatas.addAll(result);
                            mAdapter.notifyDataSetChanged();
                            mList.onRefreshComplete();
                        }
                    }
                }
                else {
                    MessageShow(jm.getError());
                    // Undoes the increment of a failed load-more. For example, page 3 falls back
                    // to 2, so the next pull-up asks for page 3 again; page 1 is left as it is.
                    if (page > 1) page--;
                }
                // Ends the refresh indicator on every postExec path, including empty data and
                // error codes.
                mList.onRefreshComplete();
            }

            @Override
            public void postError(JsonModel jm) {
                MessageShow(jm.getError());
                dismissRoundProcessDialog();
                if (page > 1) page--;
                mList.onRefreshComplete();
            }
        });
        netUtil.TransferData_Get(ctx, newUrl);
    }
}
