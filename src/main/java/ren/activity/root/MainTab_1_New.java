/*
 * Builds a home tab that fills one scrolling page from six separate GET requests: a banner
 * carousel, a five-column category grid, three area shops, three local products, four floor images
 * and a two-column product grid. Each load builds a NetUtil URL and parses the reply data with
 * GsonUtil only when the result code is 1000. Any other code shows the reply's error instead. The
 * whole product reply is kept in products, but the grid receives it ten items at a time, and
 * currentPosition records how far that paging has reached. The adapters and refresh layout must be
 * set up before the loads start, because the callbacks use them.
 */
package ren.activity.root;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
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
import com.bumptech.glide.Glide;
import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanOnItemListener;
import com.canyinghao.canadapter.CanRVAdapter;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.footer.LoadingView;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ren.activity.center.MessageAc;
import ren.activity.product.AreaProductListSimpleAc;
import ren.activity.product.CustomizedAc;
import ren.activity.product.FloorProductListAc;
import ren.activity.product.LocalShopProductListAc;
import ren.activity.product.ProductDetailAc;
import ren.activity.product.ProductListAc;
import ren.activity.search.SearchAc;
import ren.app.KApp;
import ren.app.KFm;
import ren.common.GsonUtil;
import ren.common.LogTM;
import ren.common.NetUtil;
import ren.common.StringUtils;
import ren.icallBack.INetCallBack;
import ren.model.Banner;
import ren.model.IndexFloor;
import ren.model.JsonModel;
import ren.model.RecommendCategory;
import ren.model.RecommendLbs;
import ren.model.RecommendLocal;
import ren.model.RecommendProduct;
import ren.view.GridAverageGapItemDecoration;
import ren.view.NetImageHolderView;

/**
 * Binds its widgets with ButterKnife and reaches ctx, MessageShow and dismissRoundProcessDialog
 * through KFm. Clicks on every tile open another activity, using ids taken from the lists the last
 * loads stored.
 */
public class MainTab_1_New extends KFm {

    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.convenientBanner)
    ConvenientBanner convenientBanner;
    @BindView(R.id.sortRecyclerView)
    RecyclerView sortRecyclerView;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.img_area_p1)
    ImageView img_area_p1;
    @BindView(R.id.img_area_p2)
    ImageView img_area_p2;
    @BindView(R.id.img_area_p3)
    ImageView img_area_p3;
    @BindView(R.id.img_local_p1)
    ImageView img_local_p1;
    @BindView(R.id.img_local_p2)
    ImageView img_local_p2;
    @BindView(R.id.img_local_p3)
    ImageView img_local_p3;
    @BindView(R.id.img_floor_1)
    ImageView img_floor_1;
    @BindView(R.id.img_floor_2)
    ImageView img_floor_2;
    @BindView(R.id.img_floor_3)
    ImageView img_floor_3;
    @BindView(R.id.img_floor_4)
    ImageView img_floor_4;
    @BindView(R.id.txt_area_p1)
    TextView txt_area_p1;
    @BindView(R.id.txt_area_p2)
    TextView txt_area_p2;
    @BindView(R.id.txt_area_p3)
    TextView txt_area_p3;
    @BindView(R.id.txt_local_p1)
    TextView txt_local_p1;
    @BindView(R.id.txt_local_p2)
    TextView txt_local_p2;
    @BindView(R.id.txt_local_p3)
    TextView txt_local_p3;
    @BindView(R.id.rl_local)
    LinearLayout rl_local;
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;

    /**
     * Counts the products already passed to the grid adapter. It is also the index in products
     * where the next page of ten begins. A load or refresh sets it from the adapter's item count,
     * and a pull-down refresh resets it to zero.
     */
    private int currentPosition = 0;
    /**
     * Holds the area shops from the last successful lbs reply. doShop1 to doShop3 read their ids
     * and names from it.
     */
    private List<RecommendLbs> recommendLbs;
    /**
     * Holds the local products from the last parsed local reply. The three local image clicks read
     * ids from indexes 0, 1 and 2.
     */
    private List<RecommendLocal> recommendLocal;
    /**
     * Holds the full list from the last product reply. The grid shows only a prefix of it, and
     * load-more takes the next ten items from here instead of making another request.
     */
    private List<RecommendProduct> products;
    private CanRVAdapter adapter;
    private CanRVAdapter sortAdapter;


    /**
     * Can be called from outside the fragment to reload only the three local recommendations, for
     * example after the selected store changes. The other sections are left as they are.
     */
    public void changeStoreRefresh() {
        doLoadRecommendLocal();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without a parent, so its root layout params are not resolved
        // against the container. ctx is assigned before binding and initBase because the setup and
        // load methods build views, adapters and URLs from it.
        final View view = inflater.inflate(R.layout.fm_main_tab_1_new, null);
        ctx = getActivity();
        ButterKnife.bind(this, view);
        initBase();
        return view;
    }

    protected void initListener() {

    }

    /**
     * Sets up the scroll and refresh behaviour and creates both adapters. It must run before
     * initData's loads: their callbacks call setList on sortAdapter and adapter, and
     * finishRefreshing on refreshLayout.
     */
    protected void initView() {
        initScroll();
        initRefreshLayout();
        setRefreshLayout();
        initBanner();
        setSortRecyclerView();
        setRecyclerView();
    }

    /**
     * Creates empty lists so the click handlers and load-more have non-null lists before any reply
     * arrives. It then starts all six requests at once. Their callbacks can arrive in any order,
     * and each one writes only to its own section of the page.
     */
    protected void initData() {
        recommendLbs = new ArrayList<>();
        recommendLocal = new ArrayList<>();
        products = new ArrayList<>();
        doLoadBanner();
        doLoadRecommendCategory();
        doLoadRecommendLbs();
        doLoadRecommendLocal();
        doLoadFloor();
        doLoadProduct();
    }

    protected void initEvent() {
    }

    /**
     * Pull-to-refresh is allowed only while the scroll view is at its very top, when scrollY is 0.
     * Any downward scroll turns off refresh, overscroll and nested scrolling, so a drag inside the
     * page scrolls the content instead of pulling the header.
     */
    public void initScroll() {
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (scrollY > 0) {
                    refreshLayout.setNestedScrollingEnabled(false);
                    refreshLayout.setEnableOverScroll(false);
                    refreshLayout.setEnableRefresh(false);
                } else {
                    refreshLayout.setNestedScrollingEnabled(true);
                    refreshLayout.setEnableOverScroll(true);
                    refreshLayout.setEnableRefresh(true);
                }
            }
        });
    }

    /**
     * Gives the refresh layout its header and footer views. Auto load-more is switched on, so the
     * footer's onLoadMore fires when the bottom is reached without a pull. The overscroll refresh
     * display is turned off.
     */
    public void initRefreshLayout() {
        SinaRefreshView headerView = new SinaRefreshView(ctx);
        headerView.setArrowResource(R.mipmap.ic_refresh_arrow);
        headerView.setTextColor(getResources().getColor(R.color.grey_500));
        refreshLayout.setHeaderView(headerView);
        LoadingView bottomView = new LoadingView(ctx);
        refreshLayout.setBottomView(bottomView);
        refreshLayout.setOverScrollRefreshShow(false);
        refreshLayout.setAutoLoadMore(true);

    }

    /**
     * Pull-down refresh reloads only the product grid. Load-more pages through the products list
     * already held in memory and makes no request.
     */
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
                // Resetting the paging position before the reload makes load-more begin again from
                // the first item once doLoadProduct replaces the list.
                currentPosition = 0;
                doLoadProduct();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // The half-second delay lets the loading footer show before items are added. The
                // result is read on the main thread's handler.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        // Adds at most ten items, starting at currentPosition. With 25 products
                        // and currentPosition 10, items 10 to 19 are added and the position
                        // becomes 20. The next call adds 20 to 24 and the position becomes 25.
                        // After that the condition fails and only the footer is closed.
                        if (products != null && currentPosition < products.size()) {
                            List<RecommendProduct> tempList = new ArrayList<>();
                            for (int i = currentPosition; i < products.size(); i++) {
                                if (i < currentPosition + 10) {
                                    tempList.add(products.get(i));
                                }

                            }
                            adapter.addMoreList(tempList);
                            // The position comes from the adapter's count, so it stays equal to
                            // the number of items shown.
                            currentPosition = adapter.getItemCount();
                        }
                        // finishLoadmore runs on every path, including when nothing is left to
                        // add, so the footer never keeps spinning.
                        refreshLayout.finishLoadmore();
                    }
                }, 500);


            }
        });
    }

    /**
     * Gives the banner a height of ten twenty-fifths of the screen width, which is a 2:5
     * height-to-width ratio. The integer division truncates first: a 1080-pixel screen gives 1080
     * / 25 = 43, so the height is 430.
     */
    public void initBanner() {
        int large = KApp.screenWidth / 25;
        int height = 10 * large;
        ViewGroup.LayoutParams params = convenientBanner.getLayoutParams();
        params.height = height;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        convenientBanner.setLayoutParams(params);
    }

    /**
     * Requests the banner list with no parameters. A non-empty, parsable data list is passed to
     * setBanner. An empty data string leaves the carousel unchanged.
     */
    void doLoadBanner() {
        Map<String, Object> params = new HashMap<>();
        NetUtil netUtil = new NetUtil();
        String url = netUtil.spellUrl(ctx, true, R.string.json_root, R.string.json_banner_list, params);
        LogTM.L("soask", "banner请求链接=" + url);
        netUtil.setCallBack(new INetCallBack() {
            @Override
            public void postExec(JsonModel jm) {
                if (jm.getResultCode() == 1000) {
                    Log.e("banner请求链接=", jm.getData().toString());
                    if (!StringUtils.isEmpty(jm.getData().toString())) {
                        List<Banner> datas = null;
                        GsonUtil<Banner> gu = new GsonUtil<Banner>(Banner.class);
                        datas = gu.analyzeObjects(jm.getData().toString());
                        if (datas != null) {
                            setBanner(datas);
                        }
                    }

                } else {
                    MessageShow(jm.getError());
                }
            }

            @Override
            public void postError(JsonModel jm) {
                MessageShow(jm.getError());
                // The error handlers here and in the other loads dismiss the round progress dialog
                // as well as showing the error. The success paths never touch it.
                dismissRoundProcessDialog();
            }
        });
        netUtil.TransferData_Get(ctx, url);
    }

    /**
     * Builds the image URL list in the same order as banners. A click position therefore indexes
     * the same entry in banners. A null list gives the carousel no pages.
     */
    public void setBanner(final List<Banner> banners) {
        List<String> networkImages = new ArrayList<>();
        if (banners != null) {
            for (int i = 0; i < banners.size(); i++) {
                networkImages.add(banners.get(i).getImg());
            }
        }
        // The two indicator drawables are the unselected and selected dots. startTurning begins
        // auto-paging right away. onResume and onPause later restart and stop it.
        convenientBanner.setPages(
                new CBViewHolderCreator() {
                    @Override
                    public Holder createHolder(View itemView) {
                        return new NetImageHolderView(itemView, ctx);
                    }

                    @Override
                    public int getLayoutId() {
                        return R.layout.item_banner_image;
                    }
                }, networkImages).setPageIndicator(new int[]{R.mipmap.ic_dot_s, R.mipmap.ic_dot_selected_s}).setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                .setPointViewVisible(true)
                .startTurning()
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        Banner banner = banners.get(position);
                        // A banner opens a product detail only when its ref_id is present and
                        // positive. Banners without one do nothing when clicked.
                        if (banner.getRef_id() != null && banner.getRef_id() > 0) {
                            Intent intent = new Intent(ctx, ProductDetailAc.class);
                            intent.putExtra("id", banner.getRef_id());
                            ctx.startActivity(intent);
                        }


                    }
                });
    }


    @Override
    public void onResume() {
        super.onResume();
        // Restarts auto-paging with a 3000 ms interval whenever the fragment returns to the
        // foreground. onPause stops it, so the carousel does not keep turning while the fragment
        // is paused.
        convenientBanner.startTurning(3000);
    }

    @Override
    public void onPause() {
        super.onPause();
        convenientBanner.stopTurning();
    }

    public void setSortRecyclerView() {
        // A five-column grid of recommended categories. Each item's root view, llRoot, is the
        // click target that the adapter reports to onItemChildClick.
        GridLayoutManager layoutmanager = new GridLayoutManager(ctx, 5);
        sortRecyclerView.setLayoutManager(layoutmanager);
        sortRecyclerView.setHasFixedSize(true);
        sortAdapter = new CanRVAdapter<RecommendCategory>(sortRecyclerView, R.layout.item_recommend_category) {
            @Override
            protected void setView(CanHolderHelper holder, int position, RecommendCategory model) {
                Glide.with(ctx.getApplicationContext()).load(model.getImg()).into(holder.getImageView(R.id.img_image));
                holder.setText(R.id.txt_name, model.getName());
            }

            @Override
            protected void setItemListener(CanHolderHelper holder) {
                holder.setItemChildClickListener(R.id.llRoot);
            }
        };
        sortRecyclerView.setAdapter(sortAdapter);
        sortAdapter.setOnItemListener(new CanOnItemListener() {
            @Override
            public void onItemChildClick(View view, int position) {
                super.onItemChildClick(view, position);
                RecommendCategory category = (RecommendCategory) sortAdapter.getItem(position);
                // The ids -1 and -2 mark special entries. -1 opens the customization screen, and
                // -2 opens the area product list, the same screen as the more button. Every other
                // id opens the product list filtered by that id, with its name passed along.
                if (category.getId() == -1) {
                    //无图定制
                    Intent intent = new Intent(ctx, CustomizedAc.class);
                    ctx.startActivity(intent);
                } else if (category.getId() == -2) {
                    //跳转区域商品
                    Intent intent = new Intent(ctx, AreaProductListSimpleAc.class);
                    ctx.startActivity(intent);

                } else {
                    Intent intent = new Intent(ctx, ProductListAc.class);
                    intent.putExtra("id", category.getId());
                    intent.putExtra("name", category.getName());
                    ctx.startActivity(intent);
                }

            }
        });
    }

    /**
     * Fills the category grid in one setList call. A failed or empty reply leaves the grid as it
     * was.
     */
    void doLoadRecommendCategory() {
        Map<String, Object> params = new HashMap<>();
        NetUtil netUtil = new NetUtil();
        String url = netUtil.spellUrl(ctx, true, R.string.json_root, R.string.json_recommend_category, params);
        LogTM.L("soask", "json_recommend_category=" + url);
        netUtil.setCallBack(new INetCallBack() {
            @Override
            public void postExec(JsonModel jm) {
                if (jm.getResultCode() == 1000) {
                    if (!StringUtils.isEmpty(jm.getData().toString())) {
                        List<RecommendCategory> datas = null;
                        GsonUtil<RecommendCategory> gu = new GsonUtil<RecommendCategory>(RecommendCategory.class);
                        datas = gu.analyzeObjects(jm.getData().toString());
                        if (datas != null) {
                            sortAdapter.setList(datas);
                        }
                    }
                } else {
                    MessageShow(jm.getError());
                }
            }

            @Override
            public void postError(JsonModel jm) {
                MessageShow(jm.getError());
                dismissRoundProcessDialog();
            }
        });
        netUtil.TransferData_Get(ctx, url);
    }

    /**
     * Replaces recommendLbs with the parsed shops before checking the count. A reply with fewer
     * than three shops is still stored, and the shop click handlers then return without doing
     * anything.
     */
    void doLoadRecommendLbs() {
        Map<String, Object> params = new HashMap<>();
        NetUtil netUtil = new NetUtil();
        String url = netUtil.spellUrl(ctx, true, R.string.json_root, R.string.json_recommend_lbs, params);
        LogTM.L("soask", "json_recommend_lbs请求链接=" + url);
        netUtil.setCallBack(new INetCallBack() {
            @Override
            public void postExec(JsonModel jm) {
                if (jm.getResultCode() == 1000) {
                    if (!StringUtils.isEmpty(jm.getData().toString())) {

                        GsonUtil<RecommendLbs> gu = new GsonUtil<RecommendLbs>(RecommendLbs.class);
                        recommendLbs = gu.analyzeObjects(jm.getData().toString());

                        // The three area slots read entries 0, 1 and 2, so this block runs only when
                        // the reply holds at least three shops.
                        if (recommendLbs != null && recommendLbs.size() >= 3) {
                            Glide.with(ctx).load(recommendLbs.get(0).getImg()).into(img_area_p1);
                            Glide.with(ctx).load(recommendLbs.get(1).getImg()).into(img_area_p2);
                            Glide.with(ctx).load(recommendLbs.get(2).getImg()).into(img_area_p3);
                            txt_area_p1.setText(recommendLbs.get(0).getName());
                            txt_area_p2.setText(recommendLbs.get(1).getName());
                            txt_area_p3.setText(recommendLbs.get(2).getName());
                        }
                    }
                } else {
                    MessageShow(jm.getError());
                }
            }

            @Override
            public void postError(JsonModel jm) {
                MessageShow(jm.getError());
                dismissRoundProcessDialog();
            }
        });
        netUtil.TransferData_Get(ctx, url);
    }

    /**
     * The local section is shown only when exactly three products come back. Any other count, or a
     * null list, hides the whole rl_local row.
     */
    void doLoadRecommendLocal() {
        Map<String, Object> params = new HashMap<>();
        NetUtil netUtil = new NetUtil();
        String url = netUtil.spellUrl(ctx, true, R.string.json_root, R.string.json_recommend_local, params);
        LogTM.L("soask", "json_recommend_local请求链接=" + url);
        netUtil.setCallBack(new INetCallBack() {
            @Override
            public void postExec(JsonModel jm) {
                if (jm.getResultCode() == 1000) {
                    if (!StringUtils.isEmpty(jm.getData().toString())) {

                        GsonUtil<RecommendLocal> gu = new GsonUtil<RecommendLocal>(RecommendLocal.class);
                        // If the data string is empty, the earlier list stays in recommendLocal.
                        // The visibility check below then uses that earlier list.
                        recommendLocal = gu.analyzeObjects(jm.getData().toString());

                    }
                    // Inside this branch the size is exactly three, so each of the three indexed
                    // checks below passes.
                    if (recommendLocal != null && recommendLocal.size() == 3) {
                        rl_local.setVisibility(View.VISIBLE);

                        if (recommendLocal.size() > 0) {
                            Glide.with(ctx).load(recommendLocal.get(0).getImg()).into(img_local_p1);
                            txt_local_p1.setText(recommendLocal.get(0).getName());
                        }
                        if (recommendLocal.size() > 1) {
                            Glide.with(ctx).load(recommendLocal.get(1).getImg()).into(img_local_p2);
                            txt_local_p2.setText(recommendLocal.get(1).getName());
                        }
                        if (recommendLocal.size() > 2) {
                            Glide.with(ctx).load(recommendLocal.get(2).getImg()).into(img_local_p3);
                            txt_local_p3.setText(recommendLocal.get(2).getName());
                        }

                    } else {
                        rl_local.setVisibility(View.GONE);
                    }
                } else {
                    MessageShow(jm.getError());
                }
            }

            @Override
            public void postError(JsonModel jm) {
                MessageShow(jm.getError());
                dismissRoundProcessDialog();
            }
        });
        netUtil.TransferData_Get(ctx, url);
    }

    void doLoadFloor() {
        Map<String, Object> params = new HashMap<>();
        // Only the first page of floors is requested. Its first four entries fill the four fixed
        // floor images; a page with fewer than four leaves them as they are.
        params.put("page", 1);
        NetUtil netUtil = new NetUtil();
        String url = netUtil.spellUrl(ctx, true, R.string.json_root, R.string.json_platform_activity, params);
        LogTM.L("soask", "json_recommend_floor=" + url);
        netUtil.setCallBack(new INetCallBack() {
            @Override
            public void postExec(JsonModel jm) {
                if (jm.getResultCode() == 1000) {
                    List<IndexFloor> datas = null;
                    if (!StringUtils.isEmpty(jm.getData().toString())) {
                        GsonUtil<IndexFloor> gu = new GsonUtil<IndexFloor>(IndexFloor.class);
                        datas = gu.analyzeObjects(jm.getData().toString());
                    }
                    if (datas != null && datas.size() >= 4) {
                        // The final copy lets the four click listeners capture the parsed list.
                        final List<IndexFloor> tempDatas = datas;
                        // Each of the four floor images gets its picture and a click that opens
                        // the floor product list with the matching entry's id and name. Indexes 0
                        // to 3 match img_floor_1 to img_floor_4.
                        Glide.with(KApp.ctx).load(datas.get(0).getImg()).into(img_floor_1);
                        img_floor_1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(ctx, FloorProductListAc.class);
                                intent.putExtra("id", tempDatas.get(0).getId());
                                intent.putExtra("name", tempDatas.get(0).getName());
                                ctx.startActivity(intent);
                            }
                        });

                        Glide.with(KApp.ctx).load(datas.get(1).getImg()).into(img_floor_2);
                        img_floor_2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(ctx, FloorProductListAc.class);
                                intent.putExtra("id", tempDatas.get(1).getId());
                                intent.putExtra("name", tempDatas.get(1).getName());
                                ctx.startActivity(intent);
                            }
                        });

                        Glide.with(KApp.ctx).load(datas.get(2).getImg()).into(img_floor_3);
                        img_floor_3.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(ctx, FloorProductListAc.class);
                                intent.putExtra("id", tempDatas.get(2).getId());
                                intent.putExtra("name", tempDatas.get(2).getName());
                                ctx.startActivity(intent);
                            }
                        });


                        Glide.with(KApp.ctx).load(datas.get(3).getImg()).into(img_floor_4);
                        img_floor_4.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(ctx, FloorProductListAc.class);
                                intent.putExtra("id", tempDatas.get(3).getId());
                                intent.putExtra("name", tempDatas.get(3).getName());
                                ctx.startActivity(intent);
                            }
                        });

                    }
                } else {
                    MessageShow(jm.getError());
                }
            }

            @Override
            public void postError(JsonModel jm) {
                MessageShow(jm.getError());
                dismissRoundProcessDialog();
            }
        });
        netUtil.TransferData_Get(ctx, url);
    }

    public void setRecyclerView() {
        // A two-column product grid with even 10-unit gaps between cells. Like the category grid,
        // it treats llRoot as the click target.
        GridLayoutManager layoutmanager = new GridLayoutManager(ctx, 2);
        mRecyclerView.setLayoutManager(layoutmanager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.addItemDecoration(new GridAverageGapItemDecoration(10, 10, 0));
        adapter = new CanRVAdapter<RecommendProduct>(mRecyclerView, R.layout.item_recommend_product) {
            @Override
            protected void setView(CanHolderHelper holder, int position, RecommendProduct model) {

                Glide.with(ctx.getApplicationContext()).load(model.getImg()).into(holder.getImageView(R.id.img_image));
                holder.setText(R.id.txt_name, model.getName());
                // Both prices get a yuan sign in front of the raw value from the model.
                holder.setText(R.id.txt_price, "￥" + model.getCurrent_price());
                TextView tv = holder.getTextView(R.id.txt_org_price);
                tv.setText("￥" + model.getOriginal_price());
                // The strike-through is applied on every bind, because holders are reused across
                // products.
                tv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            }

            @Override
            protected void setItemListener(CanHolderHelper holder) {
                holder.setItemChildClickListener(R.id.llRoot);
            }
        };
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemListener(new CanOnItemListener() {
            @Override
            public void onItemChildClick(View view, int position) {
                super.onItemChildClick(view, position);
                RecommendProduct model = (RecommendProduct) adapter.getItem(position);
                Intent intent = new Intent(ctx, ProductDetailAc.class);
                intent.putExtra("id", model.getId());
                // Opens the detail screen for the tapped product's id. Positions are adapter
                // positions, and the adapter holds only the pages loaded so far.
                startActivity(intent);
            }
        });

    }

    /**
     * Loads the full recommended product list. It replaces products and shows only the first ten,
     * and the rest are left for load-more.
     */
    void doLoadProduct() {
        Map<String, Object> params = new HashMap<>();
        NetUtil netUtil = new NetUtil();
        String url = netUtil.spellUrl(ctx, true, R.string.json_root, R.string.json_recommend_product, params);
        LogTM.L("soask", "Product请求链接=" + url);
        netUtil.setCallBack(new INetCallBack() {
            @Override
            public void postExec(JsonModel jm) {
                // Ends the pull-down refresh as soon as any reply arrives, before the result code
                // is checked. A failed result therefore does not leave the header stuck.
                refreshLayout.finishRefreshing();
                if (jm.getResultCode() == 1000) {
                    if (!StringUtils.isEmpty(jm.getData().toString())) {

                        GsonUtil<RecommendProduct> gu = new GsonUtil<RecommendProduct>(RecommendProduct.class);
                        products = gu.analyzeObjects(jm.getData().toString());

                        if (products != null) {

                            // With fewer than ten products, the whole list is shown and
                            // currentPosition equals its size, so load-more adds nothing.
                            // Otherwise only items 0 to 9 are copied. For 23 products the grid
                            // shows 10, and the position is set to 10.
                            if (products.size() < 10) {
                                adapter.setList(products);
                                currentPosition = adapter.getItemCount();


                            } else {
                                List<RecommendProduct> tempList = new ArrayList<>();
                                for (int i = 0; i < products.size(); i++) {
                                    if (i < 10) {
                                        tempList.add(products.get(i));
                                    }
                                }
                                adapter.setList(tempList);
                                currentPosition = adapter.getItemCount();
                            }
                        }
                    }

                } else {
                    MessageShow(jm.getError());
                }
            }

            @Override
            public void postError(JsonModel jm) {
                MessageShow(jm.getError());
                dismissRoundProcessDialog();
                // Refreshing is ended on the error path too, so the header closes after a network
                // failure.
                refreshLayout.finishRefreshing();
            }
        });
        netUtil.TransferData_Get(ctx, url);
    }

    /**
     * The search and message buttons open their screens without passing any extras.
     */
    @OnClick(R.id.btn_search)
    void btn_search() {
        startActivity(new Intent(ctx, SearchAc.class));
    }

    @OnClick(R.id.btn_msg)
    void btn_msg() {
        startActivity(new Intent(ctx, MessageAc.class));
    }

    /**
     * The size guard matches the load's three-shop rule. A tap before the shops arrive, or after a
     * reply with fewer than three, is ignored.
     */
    @OnClick(R.id.img_area_p1)
    public void doShop1() {
        if (recommendLbs == null || recommendLbs.size() < 3) {
            return;
        }
        Intent intent = new Intent(ctx, LocalShopProductListAc.class);
        intent.putExtra("id", recommendLbs.get(0).getId());
        intent.putExtra("name", recommendLbs.get(0).getName());
        startActivity(intent);
    }

    @OnClick(R.id.img_area_p2)
    public void doShop2() {
        if (recommendLbs == null || recommendLbs.size() < 3) {
            return;
        }
        Intent intent = new Intent(ctx, LocalShopProductListAc.class);
        intent.putExtra("id", recommendLbs.get(1).getId());
        intent.putExtra("name", recommendLbs.get(1).getName());
        startActivity(intent);
    }
    @OnClick(R.id.img_area_p3)
    public void doShop3() {
        if (recommendLbs == null || recommendLbs.size() < 3) {
            return;
        }
        Intent intent = new Intent(ctx, LocalShopProductListAc.class);
        intent.putExtra("id", recommendLbs.get(2).getId());
        intent.putExtra("name", recommendLbs.get(2).getName());
        startActivity(intent);
    }

    /**
     * Each local tile opens the product detail for the entry at the same index in recommendLocal,
     * taken from the list as last loaded.
     */
    @OnClick(R.id.img_local_p1)
    public void doLocalProduct1() {
        Intent intent = new Intent(ctx, ProductDetailAc.class);
        intent.putExtra("id", recommendLocal.get(0).getId());

        startActivity(intent);
    }

    @OnClick(R.id.img_local_p2)
    public void doLocalProduct2() {
        Intent intent = new Intent(ctx, ProductDetailAc.class);
        intent.putExtra("id", recommendLocal.get(1).getId());

        startActivity(intent);
    }

    @OnClick(R.id.img_local_p3)
    public void doLocalProduct3() {
        Intent intent = new Intent(ctx, ProductDetailAc.class);
        intent.putExtra("id", recommendLocal.get(2).getId());

        startActivity(intent);
    }

    /**
     * Opens the area product list, the same screen the category with id -2 leads to.
     */
    @OnClick(R.id.btn_more_2)
    public void AreaProductListSimple(){
        Intent intent = new Intent(ctx, AreaProductListSimpleAc.class);
        startActivity(intent);

    }
}
