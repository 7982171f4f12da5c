/*
 * Shows a category grid and a single banner image inside a pull-to-refresh scroll view. At start
 * and on each pull-down refresh, a connected device requests both the category list and the banner
 * over the network. The category JSON is cached in UserInfo, and offline it is parsed from that
 * cache instead. Both requests run through NetUtil callbacks that update the fields and views, and
 * tapping the banner opens the product it refers to.
 */
package ren.activity.root;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.bian.ninety.center.R;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;

import java.util.HashMap;
import java.util.List;

import ren.activity.product.ProductDetailAc;
import ren.adapter.CategoryMainAdapter;
import ren.app.KFm;
import ren.common.GsonUtil;
import ren.common.LogTM;
import ren.common.NetUtil;
import ren.common.StringUtils;
import ren.common.UserInfo;
import ren.icallBack.INetCallBack;
import ren.model.Banner;
import ren.model.CategoryMain;
import ren.model.JsonModel;
import ren.view.MyGridLineView;
import ren.view.RoundImageView;

public class MainTab_2 extends KFm {

  /**
   * Root view inflated in onCreateView. initView looks up the refresh layout and scroll view under
   * it by hand, because those two fields carry no binding annotation.
   */
  private View view;
  @BindView(R.id.img_banner)
  RoundImageView img_banner;
  @BindView(R.id.mList_category)
  MyGridLineView mList_category;
  TwinklingRefreshLayout refreshLayout;
  NestedScrollView scrollView;
  /**
   * Set in initData; the offline refresh path and the category callback both use it, so initData
   * must have run before any refresh.
   */
  private UserInfo mUserInfo;
  /**
   * Replaced on each successful parse and left unchanged when the JSON is empty, so the grid may
   * be rebuilt from an earlier list.
   */
  private List<CategoryMain> mDatas_category;
  private CategoryMainAdapter mAdapter_category;
  /**
   * Filled by doTopImg and null until that request succeeds; img_banner ignores taps while it is
   * null.
   */
  private Banner banner;


  @Override public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // With a null parent, the layout params on the root of fm_main_tab_2 are not resolved against
    // container.
    view = inflater.inflate(R.layout.fm_main_tab_2, null);
    ctx = getActivity();
    ButterKnife.bind(this, view);
    initBase();

    return view;
  }

  @Override protected void initView() {
    refreshLayout = (TwinklingRefreshLayout) view.findViewById(R.id.refreshLayout);
    scrollView = (NestedScrollView) view.findViewById(com.shehuan.niv.R.id.scrollView);

    // refreshLayout must be found before these three helpers run, since each of them dereferences
    // it.
    initScroll();
    initRefreshLayout();
    setRefreshLayout();
  }

  @Override protected void initData() {
    mUserInfo = UserInfo.getDefaultInstant(ctx);
    // Online, both requests start and the grid fills when the category reply arrives. Offline, the
    // cached JSON is parsed and the grid fills at once, while the banner stays empty.
    if (NetUtil.isNetworkConnected(ctx)){
      doLoadCategory();
      doTopImg();
    }else {
      String json = mUserInfo.getCategory();
      if (!TextUtils.isEmpty(json)){
        GsonUtil<CategoryMain> gsonUtil = new GsonUtil<>(CategoryMain.class);
        mDatas_category = gsonUtil.analyzeObjects(json);
      }
      // Null means nothing was cached or parsed yet, so the grid keeps whatever adapter it already
      // had.
      if (mDatas_category!=null){
        mAdapter_category = new CategoryMainAdapter(ctx, mDatas_category);
        mList_category.setAdapter(mAdapter_category);
      }
    }
  }

  public void initScroll() {
    // Refresh is allowed only at the very top. A scrollY of 0 enables it, while any positive
    // scrollY, such as 120, turns off nested scrolling, overscroll and refresh so a downward drag
    // scrolls the content instead.
    scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
      @Override public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        //根据状态控制下拉刷新的头部是否出现
        if (scrollY<=0){//滑动到顶部
          refreshLayout.setNestedScrollingEnabled(true);
          refreshLayout.setEnableOverScroll(true);
          refreshLayout.setEnableRefresh(true);//启用下拉刷新
        }else {//已经滑动
          refreshLayout.setNestedScrollingEnabled(false);
          refreshLayout.setEnableOverScroll(false);
          refreshLayout.setEnableRefresh(false);
        }
      }
    });
  }

  public void initRefreshLayout() {
    SinaRefreshView headerView = new SinaRefreshView(ctx);
    headerView.setArrowResource(R.mipmap.ic_refresh_arrow);
    headerView.setTextColor(getResources().getColor(R.color.grey_500));
    refreshLayout.setHeaderView(headerView);
    // Only pull-down refresh is used; pull-up load-more is turned off.
    refreshLayout.setEnableLoadmore(false);
  }

  public void setRefreshLayout() {
    refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
      @Override
      public void onPullDownReleasing(TwinklingRefreshLayout refreshLayout, float fraction) {
        super.onPullDownReleasing(refreshLayout, fraction);
      }

      @Override
      public void onPullingDown(TwinklingRefreshLayout refreshLayout, float fraction) {
        super.onPullingDown(refreshLayout, fraction);
      }

      @Override
      public void onRefresh(TwinklingRefreshLayout refreshLayout) {
        if (NetUtil.isNetworkConnected(ctx)){
          doLoadCategory();
          doTopImg();
        }else {
          // Offline, the spinner is stopped at once, because no network callback will arrive to
          // stop it.
          refreshLayout.finishRefreshing();
          String json = mUserInfo.getCategory();
          if (!TextUtils.isEmpty(json)){
            GsonUtil<CategoryMain> gsonUtil = new GsonUtil<>(CategoryMain.class);
            mDatas_category = gsonUtil.analyzeObjects(json);
          }
          if (mDatas_category!=null){
            mAdapter_category = new CategoryMainAdapter(ctx, mDatas_category);
            mList_category.setAdapter(mAdapter_category);
          }
        }
      }

      @Override
      public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
        super.onLoadMore(refreshLayout);
      }
    });
  }

  void doLoadCategory() {
    HashMap<String, Object> params = new HashMap<>();
    NetUtil netUtil = new NetUtil();
    String url=netUtil.spellUrl(ctx, true, R.string.json_root,
        R.string.json_category_cate, params);
    LogTM.L("soask", "json_category_cate=" + url);
    netUtil.setCallBack(new INetCallBack() {
      @Override
      public void postExec(JsonModel m) {
        refreshLayout.finishRefreshing();
        // 1000 is the only code treated as success; any other code shows the reply's error text
        // and leaves the grid unchanged.
        if (m.getResultCode() == 1000) {
          if (!StringUtils.isEmpty(m.getData().toString())) {
            // The raw data string is cached before parsing, so the offline path can later rebuild
            // the grid from this same reply.
            mUserInfo.setCategory(m.getData().toString());
            GsonUtil<CategoryMain> gsonUtil = new GsonUtil<>(CategoryMain.class);
            mDatas_category = gsonUtil.analyzeObjects(m.getData().toString());
          }
          if (mDatas_category!=null){
            mAdapter_category = new CategoryMainAdapter(ctx, mDatas_category);
            mList_category.setAdapter(mAdapter_category);
          }
        } else
          MessageShow(m.getError());
      }

      @Override
      public void postError(JsonModel m) {
        MessageShow(m.getError());
        // Stopping the refresh is posted to the UI thread of ctx, which is cast to Activity, so
        // ctx must be an Activity.
        dismissRoundProcessDialog();
        ((Activity)ctx).runOnUiThread(new Runnable() {
          @Override
          public void run() {
            refreshLayout.finishRefreshing();
          }
        });
      }
    });
    netUtil.TransferData_Get(ctx, url);
  }

  @OnClick(R.id.img_banner)
  void img_banner(){
    // Taps before doTopImg succeeds do nothing. After that, the product page receives the banner's
    // ref_id under the extra key "id".
    if (banner != null) {
      Intent intent = new Intent(ctx, ProductDetailAc.class);
      intent.putExtra("id", banner.getRef_id());
      ctx.startActivity(intent);
    }
  }

  void doTopImg() {
    HashMap<String, Object> params = new HashMap<>();
    NetUtil netUtil = new NetUtil();
    String url=netUtil.spellUrl(ctx, true, R.string.json_root,
        R.string.json_category_top_img, params);
    LogTM.L("soask", "json_category_top_img=" + url);
    netUtil.setCallBack(new INetCallBack() {
      @Override
      public void postExec(JsonModel m) {
        if (m.getResultCode() == 1000) {
          if (!StringUtils.isEmpty(m.getData().toString())) {
            GsonUtil<Banner> gsonUtil = new GsonUtil<>(Banner.class);
            // The reply is parsed as a single Banner, not a list. Its img URL is loaded into
            // img_banner, with a grey color shown while loading and on error.
            banner = gsonUtil.analyzeObject(m.getData().toString());
            Glide.with(ctx)
                .load(banner.getImg())
                .placeholder(R.color.grey_200)
                .error(R.color.grey_200)
                .into(img_banner);
          }
        } else
          MessageShow(m.getError());
      }

      @Override
      public void postError(JsonModel m) {
        MessageShow(m.getError());
        dismissRoundProcessDialog();
      }
    });
    netUtil.TransferData_Get(ctx, url);
  }

  @Override protected void initListener() {

  }

  @Override protected void initEvent() {

  }

}
