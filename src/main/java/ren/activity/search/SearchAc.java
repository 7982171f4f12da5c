/*
 * Product search screen. A keyword is typed and sent with Enter, or picked from the stored history
 * tags. searchClick saves the keyword through UserInfo, resets to page 1 and calls doLoadProduct,
 * which sends a GET request with name and page. Its callback then replaces the grid's list (page
 * 1) or appends to it (later pages). Pulling the grid down reloads page 1 and pulling up fetches
 * the next page. The refresh listener, searchClick and the async callback all share page and
 * mDatas, and a failed request moves page back.
 */
package ren.activity.search;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.bian.ninety.center.R;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.githang.statusbar.StatusBarCompat;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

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
import ren.common.UserInfo;
import ren.icallBack.INetCallBack;
import ren.model.JsonModel;
import ren.model.ProductInfo;

public class SearchAc extends KAc implements View.OnKeyListener {

    @BindView(R.id.extContent)
    EditText extContent;
    @BindView(R.id.historyFlowLayout)
    TagFlowLayout historyFlowLayout;
    @BindView(R.id.layout_search_history)
    LinearLayout layout_search_history;

    /**
     * Rows shown in the grid. The page-1 response swaps in a new list object, so the adapter is
     * rebuilt at that point rather than notified.
     */
    private List<ProductInfo> mDatas;
    private PullToRefreshGridView mList;
    private SearchAdapter mAdapter;
    /**
     * One-based page number sent as "page". A pull-up increments it before the request, and a
     * failed request decrements it again.
     */
    int page=1;
    /**
     * Set only by setHistoryFlow. addHistory reads it without a null check, so setHistoryFlow (run
     * from initView) must come first.
     */
    private UserInfo mUserInfo;

    @OnClick(R.id.btn_cancel)void btn_cancel(){
        finish();
    }

    @Override
    protected void initBase() {
        setContentView(R.layout.ac_search);
        ctx=this;
        ButterKnife.bind(this);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mList = (PullToRefreshGridView) findViewById(R.id.mList);
        mList.setShowIndicator(false);
        //设置模式
        mList.setMode(PullToRefreshBase.Mode.BOTH);

        // The proxy flags choose the header labels here (true, false) and the footer labels below
        // (false, true).
        ILoadingLayout startLabels = mList.
                getLoadingLayoutProxy(true, false);
        startLabels.setPullLabel("正在下拉刷新...");
        startLabels.setRefreshingLabel("正在玩命加载中...");
        startLabels.setReleaseLabel("放开以刷新");

        ILoadingLayout endLabels = mList
                .getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel("正在上拉刷新...");
        endLabels.setRefreshingLabel("正在玩命加载中...");// 刷新时
        endLabels.setReleaseLabel("放开以刷新");// 下来达到一定距离时，显示

        //判断上拉 下拉

        mList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
                // Going back to page 1 makes the callback replace the list instead of appending to
                // it.
                page=1;
                doLoadProduct();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
                page++;
                doLoadProduct();
            }
        });

        // Also loads mUserInfo, which later keyword saves depend on.
        setHistoryFlow();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initHead() {

        showHeadCenter("商品搜索", null);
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
    protected void initData() {
        mDatas = new ArrayList<ProductInfo>();


        // Enter in the field starts a search through onKey.
        extContent.setOnKeyListener(this);

        //构造适配器
        mAdapter = new SearchAdapter(
                ctx, mDatas);

        //设置适配器
        mList.setAdapter(mAdapter);


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        LogTM.I("soask","有点数据返回:"+resultCode);
    }


    /**
     * Runs a fresh search for the current text. The old rows are cleared before the request, and
     * the grid is redrawn only when the response arrives.
     */
    void searchClick() {

        // The text is not trimmed here. The Enter path has already rejected blank-only input, but
        // a tag click reaches this check directly.
        if (TextUtils.isEmpty(extContent.getText())) {
            MessageShow("请输入商品名称");
            return;
        }

        addHistory(extContent.getText().toString());

        page=1;

        mDatas.clear();

        layout_search_history.setVisibility(View.GONE);

        doLoadProduct();
    }

    @Override
    public boolean onKey(View v, int keyCode,KeyEvent event) {
        // Only key-up events are handled. Key-down returns false so the EditText still processes
        // typing normally.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            switch(keyCode) {
                case KeyEvent.KEYCODE_ENTER:

                    if (TextUtils.isEmpty(extContent.getText().toString().trim())) {
                        MessageShow("请输入商品名称");
                        return true;
                    }


                    ((InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);

                    searchClick();
                    return true;
                default:
                    // Keys other than Enter are passed to the activity's own key-up handling.
                    return super.onKeyUp(keyCode, event);
            }
        }

        return false;
    }

    void doLoadProduct() {
        // The keyword is read live from the field. A pull after editing the text therefore
        // searches the new text without adding it to history.
        String keyword = extContent.getText().toString();

        Map<String, Object> map = new HashMap<String, Object>();
        map.put("name", keyword);
        map.put("page",page);

        NetUtil rnu = new NetUtil();
        // Builds the request URL from the json_root and json_search resources plus the name and
        // page parameters.
        String reqUrl = rnu.spellUrl(ctx, true, R.string.json_root, R.string.json_search, map);

        LogTM.L("soask","json_search="+reqUrl);

        rnu.setCallBack(new INetCallBack() {

            @Override
            public void postExec(JsonModel jm) {

                // 1000 marks success. Any other code shows the error text from the response.
                if (jm.getResultCode() == 1000)
                {
                    List<ProductInfo> mDatas_s = null;
                    // Parsing happens only when the data's string form is non-empty. Otherwise
                    // mDatas_s stays null and the current rows are left as they are.
                    if(!StringUtils.isEmpty(jm.getData().toString()))
                    {
                        GsonUtil<ProductInfo> gu_pi = new GsonUtil<>(ProductInfo.class);
                        mDatas_s=gu_pi.analyzeObjects(jm.getData().toString());
                    }


                    if(mDatas_s!=null)
                    {
                        // For page 1, the parsed list replaces mDatas and a new adapter is built
                        // around it and set on the grid.
                        if(page==1) {

                            mDatas.clear();

                            mDatas=mDatas_s;
                            //构造适配器
                            mAdapter = new SearchAdapter(
                                    ctx, mDatas);

                            //设置适配器
                            mList.setAdapter(mAdapter);

                            mList.onRefreshComplete();
                        }
                        else
                        {
                            // For later pages, the new rows are appended to the existing list and
                            // the adapter is notified.
                            mDatas.addAll(mDatas_s);
                            mAdapter.notifyDataSetChanged();
                            mList.onRefreshComplete();

                            if(page>1) {

                                // After 500 ms the grid selects position page*10-10+1, but only if
                                // more rows than that exist. For page 3 this is 3*10-10+1 = 21, so
                                // 22 or more rows are needed.
                                mList.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {

                                        if(mDatas.size()>(page*10-10+1)) {
                                            mList.getRefreshableView().setSelection((page*10-10+1));
                                        }
                                    }
                                },500);
                            }
                        }
                    }


                    // Any non-empty result shows the grid and keeps the history panel hidden. An
                    // empty list only shows the no_data message.
                    if(mDatas.size()>0)
                    {
                        mList.setVisibility(View.VISIBLE);

                        layout_search_history.setVisibility(View.GONE);
                    }
                    else{

                        MessageShow(getResources().getString(R.string.no_data));
                    }

                } else {
                    MessageShow(jm.getError());
                    // A failed pull-up asks for the same page next time.
                    if(page>1) page--;
                }
                // Ends the pull also on an empty answer or an error code.
                mList.onRefreshComplete();
            }

            @Override
            public void postError(JsonModel jm) {
                // Transport failure: shows the error, dismisses the progress dialog, steps page
                // back so the next pull-up retries the same page, and ends the pull animation.
                MessageShow(jm.getError());
                dismissRoundProcessDialog();
                if(page>1) page--;
                mList.onRefreshComplete();
            }
        });
        rnu.TransferData_Get(ctx, reqUrl);

    }

    /**
     * Asks for confirmation. On confirm, history is replaced with an empty list and setHistoryFlow
     * hides the panel.
     */
    @OnClick(R.id.btn_del)void btn_del(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("温馨提示");
        builder.setMessage("是否清空历史记录?");
        builder.setPositiveButton("确定", new DialogInterface. OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                mUserInfo.setSearchHistory(new ArrayList<String>());

                setHistoryFlow();
            }
        });
        builder.setNegativeButton("取消",null);
        AlertDialog dialog=builder.create();
        dialog.show();
        // The buttons are recoloured after show() because AlertDialog.getButton returns null
        // before the dialog has been created.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.BLACK);
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.grey_400));

    }

    /**
     * Reloads mUserInfo from UserInfo.getDefaultInstant on every call and rebuilds the tag list
     * from the stored history.
     */
    public void setHistoryFlow()
    {
        mUserInfo = UserInfo.getDefaultInstant(this);
        List<String> mVals = mUserInfo.getSearchHistory();

        // With null or empty history the panel is hidden and no new adapter is set, so any old
        // tags stay in the layout unseen.
        if(mVals==null || mVals.size()==0) {
            layout_search_history.setVisibility(View.GONE);
            return;
        }

        historyFlowLayout.setAdapter(new TagAdapter<String>(mVals)
        {
            @Override
            public View getView(FlowLayout parent, int position, String s)
            {
                TextView tv = (TextView) getLayoutInflater().inflate(R.layout.item_search_flow,
                        historyFlowLayout, false);
                tv.setText(s);
                return tv;
            }
        });

        historyFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // The clicked tag's text fills the field, the cursor moves to its end, and
                // searchClick then runs exactly as if the text had been typed.
                extContent.setText(mVals.get(position));

                extContent.setSelection(extContent.getText().toString().length());

                searchClick();

                return true;
            }
        });

        if(mVals.size()==0) layout_search_history.setVisibility(View.GONE);
        else layout_search_history.setVisibility(View.VISIBLE);
    }

    /**
     * Saves a keyword and redraws the tags. A null or empty history starts a new list.
     */
    public void addHistory(String keyword)
    {
        //搜索关键词存储
        List<String> list = mUserInfo.getSearchHistory();
        if (list != null && list.size()>0)
        {
            // Duplicates are checked against the string from getSearchHistoryString, not against
            // list entries. Any keyword contained anywhere in that string is skipped, and the tags
            // are not redrawn.
            if(!mUserInfo.getSearchHistoryString().contains(keyword)){


                list.add(keyword);

                mUserInfo.setSearchHistory(list);

                setHistoryFlow();
            }

        } else

        {
            list = new ArrayList<>();
            list.add(keyword);

            mUserInfo.setSearchHistory(list);
            setHistoryFlow();
        }
    }
}
