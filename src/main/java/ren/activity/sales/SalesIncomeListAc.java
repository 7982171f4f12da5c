/*
 * Shows the user's sales income as a list that pages through a server endpoint. Pulling down
 * reloads from page 1. Pulling up asks for the next page and appends its items to the same list
 * behind a single adapter. page is shared state between the pull callbacks and the response
 * handler, which steps it back when a later page fails.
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

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ren.adapter.SalesIncomeAdapter;
import ren.app.KAc;
import ren.common.GsonUtil;
import ren.common.LogTM;
import ren.common.NetUtil;
import ren.common.StringUtils;
import ren.icallBack.INetCallBack;
import ren.model.JsonModel;
import ren.model.SalesIncome;

public class SalesIncomeListAc extends KAc {
    private PullToRefreshListView mList;
    private SalesIncomeAdapter mAdapter;
    private List<SalesIncome> mDatas;

    /**
     * The page counter is 1-based and is sent as the "page" request parameter.
     */
    int page = 1;

    /**
     * 初始化基本配置
     */
    @Override
    protected void initBase() {
        setContentView(R.layout.ac_sales_income_list);
        ctx = this;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        mList=(PullToRefreshListView)findViewById(R.id.mList);

        // BOTH turns on pull-down at the top and pull-up at the bottom; each drives one of the two
        // listener methods below.
        mList.setMode(PullToRefreshBase.Mode.BOTH);
        // The argument pair (true, false) picks the header labels and (false, true) picks the
        // footer labels.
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
                page=1;
                // Dropping the kept list makes the next successful response build a fresh adapter
                // rather than append.
                mDatas=null;
                doLoadData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView){// 上拉加载更多
                // The page advances before the request (and steps back when it fails). For example,
                // after pages 1 and 2, the next pull asks for page 3.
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
        showHeadCenter("收益列表",null);
        showHeadLeft(null,R.mipmap.ic_back,null,new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The first load asks for page 1.
        doLoadData();
    }
    /**
     * 初始化头部
     */
    @Override
    protected void initHead() {
        StatusBarCompat.setStatusBarColor(this, getColor(R.color.titleDeepBG) );
    }

    /** activityResult接收器 **/
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogTM.I("soask","有点数据返回:"+resultCode);


    }

    void doLoadData() {

        Map<String,Object> map = new HashMap();
        map.put("page",page);

        NetUtil nu = new NetUtil();//网络加载监听器
        String url = nu.spellUrl(ctx, true, R.string.json_root, R.string.json_sale_income_list, map);
        LogTM.L("soask", "json_sale_income_list=" + url);

        nu.setCallBack(new INetCallBack() {
            @Override
            public void postExec(JsonModel jsonModel) {
                if (jsonModel.getResultCode() == 1000) {
                    List<SalesIncome> infos = null;
                    // An empty data string leaves infos null, which is treated the same as an
                    // empty page.
                    if (!StringUtils.isEmpty(jsonModel.getData().toString())) {
                        GsonUtil<SalesIncome> gu = new GsonUtil<>(SalesIncome.class);
                        infos = gu.analyzeObjects(jsonModel.getData().toString());
                    }

                    // An empty page changes nothing and does not step page back. For example, if
                    // page 3 comes back empty, page stays 3 and the next pull asks for page 4.
                    if(infos!=null && infos.size()>0){
                        // Page 1, or a later page while no list is kept (page 1 came back empty or
                        // a pull-down cleared it), creates a new adapter over infos. Later pages
                        // add to that same list and notify the adapter.
                        if(page==1 || mDatas==null){
                            mDatas = infos;
                            mAdapter = new SalesIncomeAdapter(ctx,mDatas );
                            mList.setAdapter(mAdapter);
                        }else{
                            mDatas.addAll(infos);
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                    // The refresh indicator is ended on every outcome, so the list never stays
                    // stuck in its loading state.
                    mList.onRefreshComplete();
                } else {
                    MessageShow(jsonModel.getError());
                    // the failed page is asked again by the next pull
                    if(page>1) page--;
                    mList.onRefreshComplete();
                }
            }

            @Override
            public void postError(JsonModel jsonModel) {
                MessageShow(jsonModel.getError());
                dismissRoundProcessDialog();
                // This steps back the same way as the result-code failure branch above, so a
                // network error also gets the same page asked again.
                if(page>1) page--;
                mList.onRefreshComplete();
            }
        });

        nu.TransferData_Get(ctx, url);
    }
}
