/*
 * Lets the user search stores by keyword and keeps a saved history of keywords that found results.
 * A tap on the search text or on a history row runs doLoadStore, which sends the keyword as the
 * "name" parameter in a GET request. On success it puts a new StoreSearchAdapter into the
 * pull-to-refresh list and records the keyword through addHistory. Results and the history panel
 * take turns on screen, and the back key or header back icon returns from results to history
 * before closing. History lives in UserInfo and is mirrored by the RecyclerView adapter built in
 * setRecyclerView.
 */
package ren.activity.location;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.bian.ninety.center.R;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanOnItemListener;
import com.canyinghao.canadapter.CanRVAdapter;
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

import ren.adapter.StoreSearchAdapter;
import ren.app.KAc;
import ren.common.GsonUtil;
import ren.common.LogTM;
import ren.common.NetUtil;
import ren.common.StringUtils;
import ren.common.UserInfo;
import ren.event.SelStoreEvent;
import ren.icallBack.INetCallBack;
import ren.model.JsonModel;
import ren.model.StoreInfo;

/**
 * Shopping 商品搜索
 */
public class LocationSearchActivity extends KAc {

    /**
     * Keyword input; its text is both the query sent by doLoadStore and the word saved by
     * addHistory after a search returns rows.
     */
    @BindView(R.id.extContent)
    EditText extContent;
    @BindView(R.id.txtSearch)
    TextView txtSearch;

    /**
     * Result list; it is visible while results are shown and hidden while the history panel is
     * shown.
     */
    private PullToRefreshListView mList;
    private StoreSearchAdapter mAdapter;
    /**
     * Rows behind mAdapter; each parsed response replaces this list instead of appending to it.
     */
    private List<StoreInfo> mDatas;
    /**
     * Reset to 1 by pull-down and by a new search, and raised by pull-up.
     */
    int page = 1;

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.layout_search_history)
    LinearLayout layout_search_history;

    /**
     * History rows, kept in step with the history stored in mUserInfo by addHistory, the row
     * delete handler and btn_del.
     */
    private CanRVAdapter adapter;
    /**
     * Assigned in setRecyclerView; every history read and write in this class goes through it.
     */
    private UserInfo mUserInfo;

    /**
     * Any SelStoreEvent on the bus closes this screen, delivered on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(SelStoreEvent event) {
        finish();
    }

    @Override
    protected void initBase() {
        setContentView(R.layout.ac_search_store);
        ctx = this;
        ButterKnife.bind(this);

        // Paired with unregister in onDestroy; without this registration, handleEvent never
        // receives SelStoreEvent.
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
        // The start/end flags pick which indicator gets the labels: (true, false) is the top
        // pull-down one and (false, true) is the bottom one.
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
                // Pull-down starts again from the first page and reloads using the current
                // keyword.
                page = 1;
                doLoadStore();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                page++;
                doLoadStore();
            }
        });

        // Sets up mUserInfo and the history adapter, which addHistory and the delete handlers
        // depend on.
        setRecyclerView();
    }

    @Override
    protected void initData() {
        showHeadCenter("搜索",null);
        // This back icon behaves like the back key in onKeyDown: from results it returns to the
        // history panel, and from history it closes the screen.
        showHeadLeft(null, R.mipmap.ic_back, null, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if(layout_search_history.getVisibility()==View.GONE){
                    layout_search_history.setVisibility(View.VISIBLE);
                    mList.setVisibility(View.GONE);
                }else{
                    finish();
                }

            }
        });
        // Starts with an empty list so the result view has an adapter before the first search.
        mDatas = new ArrayList<StoreInfo>();
        mAdapter = new StoreSearchAdapter(ctx, mDatas);
        mList.setAdapter(mAdapter);
    }

    @Override
    protected void initHead() {
        showHeadCenter("商品搜索",null);
        // This back handler always finishes, unlike the one in initData, which first leaves the
        // results view.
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
        // The result code is only logged; nothing else is done with the returned data.
        LogTM.I("soask", "有点数据返回:" + resultCode);

    }

    @OnClick(R.id.txtSearch)
    void searchClick() {
        page = 1;
        // doLoadStore assigns mDatas again once a response parses to a list.
        mDatas = null;

        doLoadStore();
    }

    void doLoadStore() {
        String keyword=extContent.getText().toString();
        Map<String, Object> submitHash = new HashMap<String, Object>();
        // An empty keyword is still sent, as an empty name.
        submitHash.put("name", keyword);
        NetUtil net = new NetUtil();
        String url = net.spellUrl(ctx, true, R.string.json_root, R.string.json_user_center_list,submitHash);

        LogTM.L("soask", "json_user_center_list=" + url);

        // The callback is registered before TransferData_Get so the reply has a handler.
        net.setCallBack(new INetCallBack() {

            @Override
            public void postExec(JsonModel model) {

                // Result code 1000 is the only value treated as success; any other code shows the
                // server's error text.
                boolean isSucess = model.getResultCode() == 1000;
                if (isSucess) {
                    Log.e("json_user_center_list", model.getData().toString());
                    List<StoreInfo> stores = null;
                    // When data is empty, parsing is skipped, stores stays null and the adapter
                    // already set stays in place.
                    if (!StringUtils.isEmpty(model.getData().toString())) {
                        GsonUtil<StoreInfo> json = new GsonUtil<StoreInfo>(
                                StoreInfo.class);
                        stores = json.analyzeObjects(model.getData().toString());
                    }

                    // Each parsed response gets a new adapter instead of updating the old one.
                    if (stores != null) {
                        mDatas = stores;
                        mAdapter = new StoreSearchAdapter(ctx, mDatas);
                        mList.setAdapter(mAdapter);
                        mList.onRefreshComplete();
                    }
                    // The check uses the adapter, not stores. So when this response parsed
                    // nothing, the adapter from an earlier search decides whether results show and
                    // whether the keyword is saved.
                    if (mAdapter.getCount() > 0) {
                        mList.setVisibility(View.VISIBLE);
                        layout_search_history.setVisibility(View.GONE);
                        // Only a non-empty keyword is added to history, and only when there is at
                        // least one row.
                        if(!TextUtils.isEmpty(extContent.getText())){
                            addHistory(extContent.getText().toString());
                        }
                    } else {

                        MessageShow(getResources().getString(R.string.no_data));
                    }

                } else {
                    MessageShow(model.getError());
                }
                // Stops the refresh indicator on every postExec path, success or not.
                mList.onRefreshComplete();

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
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first back press swaps results for the history panel; a back press while history is
        // showing closes the screen. Returning true consumes the key, so the default back handling
        // does not also run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(layout_search_history.getVisibility()==View.GONE){
                layout_search_history.setVisibility(View.VISIBLE);
                mList.setVisibility(View.GONE);
            }else{
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick(R.id.btn_del)
    void btn_del(){
        // Asks before clearing; only the positive button empties both the stored history and the
        // adapter.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("温馨提示");
        builder.setMessage("是否清空历史记录?");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Stores an empty list, which addHistory treats the same as having no history.
                mUserInfo.setSearchStoreHistory(new ArrayList<String>());
                adapter.clear();
            }
        });

        builder.setNegativeButton("取消",null);

        AlertDialog dialog=builder.create();
        dialog.show();
        // The colors are set after show(), because AlertDialog.getButton returns null until the
        // dialog has been shown.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.BLACK);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.grey_400));
    }

    /**
     * Builds a vertical history list with one saved keyword per row and wires the row and
     * delete-icon clicks. It then fills the list from UserInfo and hides the panel when there is
     * nothing to show.
     */
    public void setRecyclerView() {
        mUserInfo = UserInfo.getDefaultInstant(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(true);

        adapter = new CanRVAdapter<String>(mRecyclerView, R.layout.item_search_history) {

            @Override
            protected void setView(CanHolderHelper helper, int position, String model) {

                helper.setText(R.id.item_name,
                        model);

            }


            @Override
            protected void setItemListener(CanHolderHelper helper) {

                // Both the row body and its delete icon report through onItemChildClick below,
                // told apart by view id.
                helper.setItemChildClickListener(R.id.item);
                helper.setItemChildClickListener(R.id.item_del);
            }
        };

        mRecyclerView.setAdapter(adapter);

        adapter.setOnItemListener(new CanOnItemListener() {

            @Override
            public void onItemChildClick(View view, int position) {
                super.onItemChildClick(view, position);
                switch (view.getId()) {
                case R.id.item:
                    // A tap on a row makes it the keyword, moves the cursor to the end of the text
                    // and runs a fresh search.
                    extContent.setText(adapter.getItem(position).toString());
                    extContent.setSelection(extContent.getText().toString().length());
                    searchClick();
                    break;
                case R.id.item_del:
                    // After a row is removed, the remaining list is saved back; a null or empty
                    // list is stored as a new empty list. For example, deleting the only entry
                    // stores an empty list and hides the panel.
                    adapter.removeItem(position);
                    List<String> list = adapter.getList();
                    if (list != null && list.size() > 0) {
                        mUserInfo.setSearchStoreHistory(list);
                    }else{
                        mUserInfo.setSearchStoreHistory(new ArrayList<String>());
                    }
                    if (adapter.getItemCount() == 0) {
                        layout_search_history.setVisibility(View.GONE);
                    } else {
                        layout_search_history.setVisibility(View.VISIBLE);
                    }

                    break;

                default:

                    break;
                }
            }

        });

        // Loads the saved history; the panel is hidden when there are no entries.
        adapter.setList(mUserInfo.getSearchStoreHistory());

        if (adapter.getItemCount() == 0) {
            layout_search_history.setVisibility(View.GONE);
        } else {
            layout_search_history.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Adds a keyword to history unless it is already present, then refreshes the adapter and saves
     * the list.
     */
    public void addHistory(String name) {
        List<String> historyList = mUserInfo.getSearchStoreHistory();
        if (historyList != null && historyList.size() > 0) {

            String history = mUserInfo.getSearchStoreHistoryString();
            // The duplicate test is String.contains on getSearchStoreHistoryString, which is a
            // substring match rather than an equality test on list entries.
            if (!history.contains(name)) {
                historyList.add(name);
                adapter.setList(historyList);
                mUserInfo.setSearchStoreHistory(historyList);
            }

        } else {
            // With no saved history, whether null or empty, a new one-entry list is started.
            List<String> newList = new ArrayList<String>();
            newList.add(name);
            adapter.setList(newList);
            mUserInfo.setSearchStoreHistory(newList);
        }
    }
}
