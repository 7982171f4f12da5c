/*
 * Fragment listing orders for the status given by status() in a pull-to-refresh list that loads
 * page by page. The first load in initData, a pull down and each SoStatusUpEvent all reset page to
 * 1 and drop mDatas, so the next response builds a new adapter. A pull up asks for the next page;
 * its rows are appended and the list scrolls toward the first new row. doLoadData builds the
 * request from status() and page. Its callback is the one place that fills mDatas, moves page back
 * on failure and ends the refresh animation.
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

public class SoTab_1 extends KFm {
  private PullToRefreshListView mList;

  private List<CenterSo> mDatas;
  private CenterSoAdapter mAdapter;

  private View view;
  int page = 1;

  /**
   * ThreadMode.MAIN delivers the event on the main thread, where the pull callbacks that also
   * change page and mDatas run.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void handleEvent(SoStatusUpEvent event) {
    page = 1;
    mDatas = null;

    doLoadData();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Inflating with a null root means the layout's root layout parameters are not resolved
    // against container.
    view = inflater.inflate(R.layout.fm_center_so_tab_1, null);
    ctx = getActivity();

    // This registration is paired with the unregister in onDestroy; a view made again for the
    // same fragment finds it already registered.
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
    // Mode.BOTH enables both the pull-down and the pull-up gesture, and the two label proxies
    // below set the texts for each end separately.
    mList.setMode(PullToRefreshBase.Mode.BOTH);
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
      public void onPullDownToRefresh(final PullToRefreshBase<ListView> refreshView) {
        page = 1;
        mDatas = null;

        doLoadData();
      }

      @Override
      public void onPullUpToRefresh(final PullToRefreshBase<ListView> refreshView) {
        // page advances before the request is sent, and steps back if the request fails.
        page++;
        doLoadData();
      }
    });
  }

  @Override
  protected void initEvent() {

  }

  @Override
  protected void initData() {
    doLoadData();
  }

  @Override
  protected void initListener() {
  }

  /** The order status this tab lists (-100: all); SoTab_3, SoTab_4 and SoTab_5 list one status each. */
  protected int status() {
    return -100;
  }

  void doLoadData() {
    Map<String, Object> map = new HashMap<String, Object>();
    map.put("status", status());
    map.put("page", page);

    NetUtil net = new NetUtil();
    String json_url = net.spellUrl(ctx, true, R.string.json_root, R.string.json_center_so_list, map);
    LogTM.L("soask", "json_center_so_list=" + json_url);
    net.setCallBack(new INetCallBack() {
      @Override
      public void postExec(JsonModel jsonModel) {
        if (jsonModel.getResultCode().intValue() == 1000) {
          List<CenterSo> list = null;
          // An empty data string leaves list null, so no rows are added and page keeps its
          // advanced value, but the refresh still ends below.
          if (!StringUtils.isEmpty(jsonModel.getData().toString())) {
            GsonUtil<CenterSo> gsonUtil = new GsonUtil<CenterSo>(CenterSo.class);
            list = gsonUtil.analyzeObjects(jsonModel.getData().toString());
          }

          if (list != null) {
            // A null or empty mDatas is treated as a fresh first page, and a new adapter is built
            // from the received list.
            if (mDatas == null || mDatas.size() == 0) {
              mDatas = list;

              mAdapter = new CenterSoAdapter(ctx, mDatas);
              mList.setAdapter(mAdapter);

              mList.onRefreshComplete();

            }
            else {
              mDatas.addAll(list);
              mAdapter.notifyDataSetChanged();
              mList.onRefreshComplete();


              if (page > 1) {
                int startPos = 1;
                // Page 3 gives 10 * (3 - 1) + 1 = 21, so a page size of ten rows is built in here.
                startPos = 10 * (page-1) + startPos;

                //定位滚动行数
                 final int finalStartPos = startPos;
                // The 500 ms delay and the size check mean the selection is applied only if the
                // list then holds more than finalStartPos items (and was not dropped meanwhile).
                mList.postDelayed(new Runnable() {
                      @Override
                      public void run() {
                        if (mDatas != null && mDatas.size() > finalStartPos) {
                          mList.getRefreshableView().setSelection(finalStartPos);
                        }
                      }
                    }
                    , 500);
              }
            }
          }
        }
        else {
          MessageShow(jsonModel.getError());
          // Only a result code other than 1000 rolls the page back here. Page 1 is never
          // decremented, so page stays at least 1.
          if (page > 1) page--;
        }
        // Runs whichever branch above was taken, so the refresh indicator is stopped for every
        // response that reaches postExec.
        mList.onRefreshComplete();
      }

      @Override
      public void postError(JsonModel jsonModel) {
        MessageShow(jsonModel.getError());
        dismissRoundProcessDialog();
        if (page > 1) page--;
        mList.onRefreshComplete();
      }
    });

    // The callback has to be set before this call, as it is above.
    net.TransferData_Get(ctx, json_url);
  }
}
