/*
 * Home tab fragment that shows monthly trade totals and an image banner under a pull-to-refresh
 * layout, plus a grid of buttons that each open another screen or, for btn_8, fetch share content
 * first. onCreateView inflates the layout, sets ctx and binds views through ButterKnife; initView
 * then wires scroll gating, the refresh header and the banner height. trade and doLoadBanner each
 * build a URL with NetUtil and fill views in their callbacks, and both initData and the refresh
 * listener call that same pair. ConvenientBanner turning starts in onResume and stops in onPause,
 * and addDot rebuilds the dot row on each page change.
 */
package ren.activity.root;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.bian.ninety.center.R;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bigkoo.convenientbanner.listener.OnPageChangeListener;
import com.google.gson.Gson;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import ren.activity.center.FundAc;
import ren.activity.center.MessageAc;
import ren.activity.center.TradeAllAc;
import ren.activity.center.cart.CartActivity;
import ren.activity.center.inventory.InventoryActivity;
import ren.activity.center.market.MarketActivity;
import ren.activity.center.order.OrderActivity;
import ren.activity.center.sale.SaleCenterActivity;
import ren.activity.product.AreaProductListSimpleAc;
import ren.activity.product.ProductDetailAc;
import ren.activity.sales.SalesUserListAc;
import ren.app.KApp;
import ren.app.KFm;
import ren.common.GsonUtil;
import ren.common.LogTM;
import ren.common.NetUtil;
import ren.common.StringUtils;
import ren.common.share.ShareUtil;
import ren.icallBack.INetCallBack;
import ren.model.Banner;
import ren.model.JsonModel;
import ren.model.TradeAll;
import ren.view.NetImageHolderView;

/**
 * 主界面1-首页
 *
 */
public class MainTab_1_New_1 extends KFm {

    /**
     * Outer pull-to-refresh container; initScroll switches its refresh and over-scroll on or off
     * from scrollView's position, and trade's callbacks end its refreshing state.
     */
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;
    /**
     * The id comes from the com.shehuan.niv package's R class, and the binding class looks it up
     * with that same constant.
     */
    @BindView(com.shehuan.niv.R.id.scrollView)
    NestedScrollView scrollView;

    /**
     * These three text views receive the amounts from trade, each formatted by
     * StringUtils.getTwoDouble.
     */
    @BindView(R.id.txt_total)
    TextView txt_total;
    @BindView(R.id.txt_month_total)
    TextView txt_month_total;
    @BindView(R.id.txt_month_income)
    TextView txt_month_income;

    @OnClick(R.id.btn_cart)
    void btn_cart(){
        Intent intent = new Intent(ctx, CartActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.btn_msg)
    void btn_msg(){
        Intent intent = new Intent(ctx, MessageAc.class);
        startActivity(intent);
    }

    /**
     * Requests market share content with no query parameters and shows a round progress dialog
     * until the reply arrives. On result code 1000 the data is read as a JSON object whose url,
     * img, title and content keys go to ShareUtil's dialog styled Dialog_Bottom_Up; img and
     * content are each passed twice. If any of the four keys is absent, getString throws
     * JSONException, the trace is printed and no dialog opens. Other result codes and transport
     * errors show the error message instead.
     */
    void share() {
        Map<String, Object> map = new HashMap<>();
        NetUtil netUtil = new NetUtil();
        String url = netUtil.spellUrl(ctx, true, R.string.json_root, R.string.json_share_market, map);
        LogTM.L("soask", "json_share_market=" + url);
        showRoundProcessDialog(ctx);
        netUtil.setCallBack(new INetCallBack() {
            @Override
            public void postExec(JsonModel model) {
                // Closed before parsing, so the progress dialog does not stay open when the JSON
                // below fails to parse.
                dismissRoundProcessDialog();
                if (model.getResultCode() == 1000) {
                    try {
                        JSONObject jo = new JSONObject(model.getData().toString());
                        String url = jo.getString("url");
                        String imgurl = jo.getString("img");
                        String title = jo.getString("title");
                        String content = jo.getString("content");
                        new ShareUtil(ctx).createCustomDialog(R.style.Dialog_Bottom_Up, url, title, content, imgurl, imgurl, content);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else {
                    MessageShow(model.getError());
                    dismissRoundProcessDialog();
                }
            }

            @Override
            public void postError(JsonModel model) {
                MessageShow(model.getError());
                dismissRoundProcessDialog();
            }
        });
        netUtil.TransferData_Get(ctx, url);
    }

    /**
     * 订单管理
     */
    @OnClick(R.id.btn_1)
    void btn_1() {
        Intent intent = new Intent(ctx, OrderActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.btn_2)
    void btn_2() {
        Intent intent = new Intent(ctx, MarketActivity.class);
        startActivity(intent);
    }

    /**
     * 销售管理
     */
    @OnClick(R.id.btn_3)
    void btn_3() {
        Intent intent = new Intent(ctx, SaleCenterActivity.class);
        startActivity(intent);
    }

    /**
     * 库存管理
     */
    @OnClick(R.id.btn_4)
    void btn_4() {
        Intent intent = new Intent(ctx, InventoryActivity.class);
        startActivity(intent);
    }

    /**
     * 市场货源
     */
    @OnClick(R.id.btn_5)
    void btn_5() {
        Intent intent = new Intent(ctx, AreaProductListSimpleAc.class);
        startActivity(intent);
    }

    /**
     * 销售明细
     */
    @OnClick(R.id.btn_6)
    void btn_6() {
        Intent intent = new Intent(ctx, SalesUserListAc.class);
        startActivity(intent);
    }

    /**
     * 统计
     */
    @OnClick(R.id.btn_7)
    void btn_7() {
        Intent intent = new Intent(ctx, TradeAllAc.class);
        startActivity(intent);
    }

    /**
     * 市场推广
     */
    @OnClick(R.id.btn_8)
    void btn_8() {
        // Unlike the other buttons this one opens no screen directly; a dialog appears only after
        // share gets its data.
        share();
    }

    /**
     * 我的资产
     */
    @OnClick(R.id.btn_9)
    void btn_9() {
        Intent intent = new Intent(ctx, FundAc.class);
        startActivity(intent);
    }

    @BindView(R.id.convenientBanner)
    ConvenientBanner convenientBanner;
    @BindView(R.id.layout_dot)
    LinearLayout layout_dot;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fm_main_tab_1_new_1, null);
        // Every intent, network helper and dynamically created view in this class uses ctx, and
        // trade's error path casts it to Activity, so it is taken from getActivity here.
        ctx = getActivity();
        ButterKnife.bind(this, view);
        initBase();//初始化界面需要的基础数据
        return view;
    }

    @Override
    protected void initView() {
        initScroll();
        initRefreshLayout();
        setRefreshLayout();
        initBanner();
    }

    public void initBanner() {
        // The banner height keeps a fixed 210 to 1035 ratio to the screen width; multiplying
        // before dividing keeps integer precision, so a 1080 px width gives 226800 / 1035 = 219
        // px.
        int height = 210 * KApp.screenWidth / 1035;
        ViewGroup.LayoutParams params = convenientBanner.getLayoutParams();
        params.height = height;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        convenientBanner.setLayoutParams(params);
    }

    @Override
    protected void initData() {
        // The same pair of requests runs again on each pull-to-refresh via setRefreshLayout.
        trade();
        doLoadBanner();
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initListener() {

    }

    /**
     * 嵌套滑动冲突处理：嵌套可滑动Banner
     */
    public void initScroll() {
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Refresh is allowed only while the content sits at its top (scrollY 0 or below);
                // once the user has scrolled down, a downward drag scrolls the content instead of
                // pulling out the refresh header.
                if (scrollY <= 0) {
                    refreshLayout.setNestedScrollingEnabled(true);
                    refreshLayout.setEnableOverScroll(true);
                    refreshLayout.setEnableRefresh(true);
                } else {
                    refreshLayout.setNestedScrollingEnabled(false);
                    refreshLayout.setEnableOverScroll(false);
                    refreshLayout.setEnableRefresh(false);
                }
            }
        });
    }

    /**
     * 初始化下拉刷新
     */
    public void initRefreshLayout() {
        SinaRefreshView sinaHeadView = new SinaRefreshView(ctx);
        sinaHeadView.setArrowResource(R.mipmap.ic_refresh_arrow);
        sinaHeadView.setTextColor(getResources().getColor(R.color.grey_500));
        refreshLayout.setHeaderView(sinaHeadView);
        // Only pull-down refresh is used; load-more at the bottom is switched off.
        refreshLayout.setEnableLoadmore(false);
    }

    /**
     * 设置下拉刷新
     */
    public void setRefreshLayout() {
        // The pulling and load-more overrides only defer to the adapter; onRefresh is the one
        // callback with its own behaviour.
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
                // Both requests fire together; only trade's callbacks finish the refresh spinner,
                // the banner request does not.
                trade();
                doLoadBanner();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
            }
        });
    }

    /**
     * Fetches the user's trade figures for the current year and month and writes three amounts
     * into the header text views. Both callbacks end the refresh animation, so a pull-to-refresh
     * finishes whether or not the request succeeds.
     */
    public void trade() {
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        // Calendar.MONTH is zero based, hence the +1; the month is then zero padded to two digits,
        // so March becomes "03" while November stays "11".
        int month = c.get(Calendar.MONTH) + 1;
        String monthText = String.valueOf(month);
        if (month < 10) {
            monthText = "0" + month;
        }

        Map<String, Object> map = new HashMap<>();
        map.put("year", String.valueOf(year));
        map.put("month", monthText);

        NetUtil netUtil = new NetUtil();
        String url = netUtil.spellUrl(ctx, true, R.string.json_root, R.string.json_user_info, map);
        LogTM.L("soask", "json_user_info=" + url);
        netUtil.setCallBack(new INetCallBack() {
            @Override
            public void postExec(JsonModel model) {
                // Finished before checking the result code so a non-1000 reply also stops the
                // spinner.
                refreshLayout.finishRefreshing();
                Gson gson = new Gson();
                String json = gson.toJson(model);
                Log.e("json_user_info", json);
                if (model.getResultCode() == 1000) {
                    // TradeAll.getTotal fills txt_month_income, getMonth_tran fills
                    // txt_month_total and getTotal_tran fills txt_total.
                    TradeAll tradeAll = new GsonUtil<TradeAll>(TradeAll.class).analyzeObject(model.getData().toString());
                    txt_month_income.setText(StringUtils.getTwoDouble(tradeAll.getTotal()));
                    txt_month_total.setText(StringUtils.getTwoDouble(tradeAll.getMonth_tran()));
                    txt_total.setText(StringUtils.getTwoDouble(tradeAll.getTotal_tran()));
                } else {
                    MessageShow(model.getError());
                }
            }

            @Override
            public void postError(JsonModel model) {
                MessageShow(model.getError());
                dismissRoundProcessDialog();
                ((Activity) ctx).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.finishRefreshing();
                    }
                });
            }
        });
        netUtil.TransferData_Get(ctx, url);

    }


    /**
     * Loads the banner list; the data is parsed into Banner objects only when the result code is
     * 1000 and its string form is not empty, and setBanner runs only for a non-null list, so an
     * empty reply leaves the current pages unchanged.
     */
    void doLoadBanner() {
        Map<String, Object> map = new HashMap<>();
        NetUtil netUtil = new NetUtil();
        String url = netUtil.spellUrl(ctx, true, R.string.json_root, R.string.json_banner_list, map);
        LogTM.L("soask", "banner请求链接=" + url);
        netUtil.setCallBack(new INetCallBack() {
            @Override
            public void postExec(JsonModel model) {
                if (model.getResultCode().intValue() == 1000) {
                    Log.e("banner请求链接=", model.getData().toString());
                    if (!StringUtils.isEmpty(model.getData().toString())) {
                        List<Banner> banners = new GsonUtil<Banner>(Banner.class).analyzeObjects(model.getData().toString());
                        if (banners != null) {
                            setBanner(banners);
                        }
                    }
                } else {
                    MessageShow(model.getError());
                }
            }

            @Override
            public void postError(JsonModel model) {
                MessageShow(model.getError());
                dismissRoundProcessDialog();
            }
        });
        netUtil.TransferData_Get(ctx, url);
    }

    /**
     * Builds the image list from each Banner's img in list order, so page positions equal indices
     * in banners; the click and page listeners rely on that to find the clicked Banner and to size
     * the dot row.
     */
    public void setBanner(final List<Banner> banners) {
        List<String> images = new ArrayList<>();
        if (banners != null) {
            for (int i = 0; i < banners.size(); i++) {
                images.add(banners.get(i).getImg());
            }
        }

        convenientBanner.setPages(
                new CBViewHolderCreator() {
                    @Override
                    public Holder createHolder(View itemView) {
                        // Each page is a NetImageHolderView inflated from item_banner_image.
                        return new NetImageHolderView(itemView, ctx);
                    }

                    @Override
                    public int getLayoutId() {
                        return R.layout.item_banner_image;
                    }
                }, images)
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                .setPointViewVisible(true)
                .startTurning()
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        Banner banner = banners.get(position);
                        // Only a banner with a positive ref_id opens ProductDetailAc, passing it
                        // as the "id" extra; a null or zero id makes the click do nothing.
                        if (banner.getRef_id() != null && banner.getRef_id() > 0) {
                            Intent intent = new Intent(ctx, ProductDetailAc.class);
                            intent.putExtra("id", banner.getRef_id());
                            ctx.startActivity(intent);
                        }
                    }
                }).setOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

            }

            @Override
            public void onPageSelected(int position) {
                // The dot row is rebuilt from scratch on each page change rather than updating
                // only the two dots that changed.
                addDot(layout_dot, banners.size(), position);
            }
        });

        // Draws the initial row with the first dot selected; an empty list adds no dots.
        addDot(layout_dot, banners.size(), 0);
    }


    @Override
    public void onResume() {
        super.onResume();
        //开始自动翻页
        convenientBanner.startTurning(3000);
    }

    @Override
    public void onPause() {
        super.onPause();
        //停止翻页
        convenientBanner.stopTurning();
    }


    /**
     * Replaces every child of mLlPoint with page dots, using ic_home_dot_p for selectedPosition
     * and ic_home_dot_n for the rest. A page of 0 leaves the row empty, and a selectedPosition
     * outside 0 to page-1 leaves every dot unselected; for page 3 and selectedPosition 1 the row
     * reads n, p, n.
     */
    public void addDot(LinearLayout mLlPoint, int page, int selectedPosition) {
        mLlPoint.removeAllViews();
        for (int i = 0; i < page; i++) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Margins are raw pixels, so neighbouring dots sit 20 px apart regardless of screen
            // density.
            params.setMargins(10, 0, 10, 0);
            ImageView imageView = new ImageView(ctx);
            imageView.setLayoutParams(params);
            if (i == selectedPosition) {
                imageView.setBackgroundResource(R.drawable.ic_home_dot_p); // selected
            } else {
                imageView.setBackgroundResource(R.drawable.ic_home_dot_n); // unselected
            }
            mLlPoint.addView(imageView);
        }
    }
}
