/*
 * Builds the home tab: a top image carousel, a four-column category grid, brand-news, hot-product
 * and recommended-product grids, a featured topic, a video cover and three animated totals.
 * initView sets up the layout and list adapters, and initData starts one independent GET request
 * per section. Each callback parses the JSON and fills its own adapter or view once the result
 * code is 1000. Pull-down refresh reruns every request and re-arms the number animation. Scrolling
 * to the bottom fetches the next page of recommended products, and `page` is rolled back when that
 * request fails.
 */
package ren.activity.root;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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

import fm.jiecao.jcvideoplayer_lib.JCFullScreenActivity;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ren.activity.center.ad.AdDetailActivity;
import ren.activity.center.enterprise.CompanyDetailActivity;
import ren.activity.center.enterprise.EnterpriseListActivity;
import ren.activity.center.title.HotTitleActivity;
import ren.activity.product.ProductDetailAc;
import ren.activity.product.ProductListAc;
import ren.activity.search.SearchAc;
import ren.app.KApp;
import ren.app.KFm;
import ren.common.GsonUtil;
import ren.common.LogTM;
import ren.common.MyUtil;
import ren.common.NetUtil;
import ren.common.StringUtils;
import ren.icallBack.INetCallBack;
import ren.model.Banner;
import ren.model.BaseData;
import ren.model.HomeDynamic;
import ren.model.HomeRecommendCategory;
import ren.model.HotTitle;
import ren.model.JsonModel;
import ren.model.ProductInfo;
import ren.model.RecommendProduct;
import ren.model.VideoBean;
import ren.view.GridAverageGapItemDecoration;
import ren.view.NetImageHolderView;
import ren.view.NumberAnimation;

public class MainTab_1 extends KFm {

    @BindView(R.id.convenientBanner)
    ConvenientBanner convenientBanner;
    @BindView(R.id.sortRecyclerView)
    RecyclerView sortRecyclerView;
    private CanRVAdapter sortAdapter;
    @BindView(R.id.dynamicRecyclerView)
    RecyclerView dynamicRecyclerView;
    private CanRVAdapter dynamicAdapter;
    @BindView(R.id.hotRecyclerView)
    RecyclerView hotRecyclerView;
    private CanRVAdapter hotAdapter;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    private CanRVAdapter adapter;
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.img_hot_title)
    ImageView img_hot_title;
    @BindView(R.id.txt_hot_title)
    TextView txt_hot_title;
    @BindView(R.id.img_video)
    ImageView img_video;

    //底部数据
    @BindView(R.id.layout_base_data)
    LinearLayout layout_base_data;
    @BindView(R.id.txt_brand_friend)
    TextView txt_brand_friend;
    @BindView(R.id.txt_brand_friend_name)
    TextView txt_brand_friend_name;
    @BindView(R.id.txt_store_center)
    TextView txt_store_center;
    @BindView(R.id.txt_store_center_name)
    TextView txt_store_center_name;
    @BindView(R.id.txt_new_member)
    TextView txt_new_member;
    @BindView(R.id.txt_new_member_name)
    TextView txt_new_member_name;

    /**
     * One-based page of recommended products last requested; reset to 1 by a refresh, raised by a
     * load-more and lowered again when that load-more fails.
     */
    private int page = 1;
    /**
     * Id of the first hot topic from the last hot-title response, sent to HotTitleActivity; it
     * stays -1 until that response arrives.
     */
    private int hotTitleId = -1;
    /**
     * Totals from the base-data request; showNumber reads index 0 as brand friends, 1 as store
     * centres and 2 as new members.
     */
    private List<BaseData> baseData;
    /**
     * Set once the three totals have been animated, so later scroll events do not restart the
     * animation; a refresh clears it.
     */
    private boolean isShowNumber = false;

    @OnClick(R.id.btn_search)
    void btn_search(){
        Intent intent = new Intent(ctx, SearchAc.class);
        startActivity(intent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The inflated view is not attached here; returning it lets the fragment manager attach
        // it.
        View rootView = inflater.inflate(R.layout.fm_main_tab_1, null);
        ctx = getActivity();
        // Fills every @BindView field from rootView, so it must run before any set-up code that
        // touches those views.
        ButterKnife.bind(this, rootView);
        initBase();
        return rootView;
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initView() {
        //监听scrollView滑动
        initScroll();
        initRefreshLayout();
        setRefreshLayout();
        initBanner();
        //推荐分类
        setSortRecyclerView();
        //品牌动态
        setDynamicRecyclerView();
        //热销产品
        setHotRecyclerView();
        //推荐产品
        setRecyclerView();
    }

    @Override
    protected void initEvent() {
    }

    @Override
    protected void initData() {
        //轮播图
        doLoadBanner();
        //分类
        doLoadRecommendCategory();
        //品牌动态
        doLoadDynamic();
        //热卖专题标题
        doLoadHotTitle();
        //底部数据
        doLoadBaseData();
        //热销产品
        doLoadHot();
        //视频
        doLoadVideo();
        //推荐产品
        doLoadProduct();
    }


    /**
     * Does two jobs on each scroll event: it lets pull-to-refresh work only at the top, and it
     * starts the totals animation once the view has scrolled far enough.
     */
    public void initScroll(){
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // At the top, the refresh layout may take the pull-down gesture; further down, it
                // is turned off so dragging scrolls the content instead of pulling a refresh
                // header.
                if(scrollY<=0){
                    refreshLayout.setNestedScrollingEnabled(true);
                    refreshLayout.setEnableOverScroll(true);
                    refreshLayout.setEnableRefresh(true);
                }else{
                    refreshLayout.setNestedScrollingEnabled(false);
                    refreshLayout.setEnableOverScroll(false);
                    refreshLayout.setEnableRefresh(false);
                }
                //设置数字动画
                layout_base_data.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                // The threshold is the totals block's height plus 114 + 38 + 115 dp converted to
                // pixels; for example, with a 200 px block and dip2px mapping 1 dp to 3 px, it is
                // 200 + 342 + 114 + 345 = 1001 px. The listener fires on every scroll step, so
                // showNumber relies on its own guard to run once.
                if(scrollY >layout_base_data.getMeasuredHeight()+ MyUtil.dip2px(ctx,114)+ MyUtil.dip2px(ctx,38)+ MyUtil.dip2px(ctx,115) ){
                    showNumber();
                }
            }
        });
    }

    public void initRefreshLayout(){
        SinaRefreshView headerView = new SinaRefreshView(ctx);
        headerView.setArrowResource(R.mipmap.ic_refresh_arrow);
        headerView.setTextColor(getResources().getColor(R.color.grey_500));
        refreshLayout.setHeaderView(headerView);

        LoadingView loadingView = new LoadingView(ctx);
        refreshLayout.setBottomView(loadingView);
        // The refresh header is not shown on an overscroll bounce; only a real pull triggers it.
        refreshLayout.setOverScrollRefreshShow(false);
        // Reaching the bottom starts onLoadMore without a pull-up gesture.
        refreshLayout.setAutoLoadMore(true);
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
                // Starts the product list again from page 1, so doLoadProduct replaces the list
                // instead of appending to it.
                page = 1;
                // Lets the totals animate again once the new base data has loaded and the user
                // scrolls past the threshold.
                isShowNumber = false;
                //轮播图
                doLoadBanner();
                //分类
                doLoadRecommendCategory();
                //品牌动态
                doLoadDynamic();
                //热卖专题标题
                doLoadHotTitle();
                //底部数据
                doLoadBaseData();
                //热销产品
                doLoadHot();
                //视频
                doLoadVideo();
                //推荐产品
                doLoadProduct();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // The page is raised before the request; doLoadProduct lowers it again on failure,
                // so the next load-more asks for the same page.
                page++;
                doLoadProduct();
            }
        });
    }

    public void initBanner(){
        //图片高度
        int bannerHeight = KApp.screenWidth * 758 /1242;
        ViewGroup.LayoutParams params = convenientBanner.getLayoutParams();
        params.height = bannerHeight;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        convenientBanner.setLayoutParams(params);
    }
    
    /**
     * Requests the carousel items, parses data as a Banner list and passes it to setBanner; any
     * result code other than 1000 shows the server's error message.
     */
    void doLoadBanner() {
        Map<String,Object> param = new HashMap<>();
        NetUtil netUtil = new NetUtil();
        String url = netUtil.spellUrl(ctx, true, R.string.json_root, R.string.json_home_banner_list, param);
        LogTM.L("soask", "banner请求链接=" + url);
        netUtil.setCallBack(new INetCallBack() {
            @Override
            public void postExec(JsonModel model) {
                if (model.getResultCode() == 1000) {
                    Log.e("banner请求链接=",model.getData().toString());
                    // An empty data string skips parsing, so the carousel keeps its previous
                    // pages.
                    if (!StringUtils.isEmpty(model.getData().toString())) {
                        List<Banner> banners = new GsonUtil<Banner>(Banner.class).analyzeObjects(
                                model.getData().toString());
                        if(banners!=null){
                            setBanner(banners);
                        }
                    }
                }else{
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
     * Builds the image list in the same order as banners, so a page position also indexes the
     * matching Banner in the click handler.
     */
    public void setBanner(final List<Banner> banners){
        List<String> advertiseImg = new ArrayList<>();
        if(banners!=null){
            for (int i=0;i<banners.size();i++){
                advertiseImg.add(banners.get(i).getImg());
            }
        }
        convenientBanner.setPages(new CBViewHolderCreator() {
            @Override
            public Holder createHolder(View itemView) {
                return new NetImageHolderView(itemView,ctx);
            }

            @Override
            public int getLayoutId() {
                return R.layout.item_banner_image;
            }
        }, advertiseImg) //点页面底部指示器（默认显示）
                .setPageIndicator(new int[]{R.drawable.ic_dot_n,R.drawable.ic_dot_p})
                //设置指示器的方向，居中
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                . setPointViewVisible(true)
                //设置自动切换
                .startTurning().setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        Banner banner = banners.get(position);
                        // Only banners with a positive ref_id open the ad detail screen; a null or
                        // zero id makes the page do nothing when tapped.
                        if(banner.getRef_id()!=null&&banner.getRef_id()>0){
                            Intent intent = new Intent(ctx, AdDetailActivity.class);
                            intent.putExtra("id",banner.getRef_id());
                            ctx.startActivity(intent);
                        }
                    }
                });

        // With a single image, looping is turned off so that one page does not wrap around onto
        // itself; two or more images loop.
        if(advertiseImg.size()==1){
            convenientBanner.setCanLoop(false);
        }else{
            convenientBanner.setCanLoop(true);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // 开始自动翻页
        convenientBanner.startTurning(3000);
    }

    @Override
    public void onPause() {
        super.onPause();
        //停止翻页
        convenientBanner.stopTurning();
    }

    //推荐分类
    public void setSortRecyclerView(){
        // Four columns per row for the recommended categories.
        GridLayoutManager layoutManager = new GridLayoutManager(ctx, 4);
        sortRecyclerView.setLayoutManager(layoutManager);
        sortRecyclerView.setHasFixedSize(true);

        sortAdapter = new CanRVAdapter<HomeRecommendCategory>(sortRecyclerView, R.layout.item_recommend_category) {

                        @Override
                        protected void setView(CanHolderHelper helper, int position, HomeRecommendCategory d) {
                            Glide.with(ctx.getApplicationContext()).load(d.getPhoto()).into(helper.getImageView(R.id.img_image));
                            helper.setText(R.id.txt_name, d.getName());
                        }

                        @Override
                        protected void setItemListener(CanHolderHelper helper) {
                            // The tap is bound to the llRoot child, so the listener below handles
                            // onItemChildClick, not whole-row clicks.
                            helper.setItemChildClickListener(R.id.llRoot);
                        }
                    };
        sortRecyclerView.setAdapter(sortAdapter);

        sortAdapter.setOnItemListener(new CanOnItemListener() {
            @Override
            public void onItemChildClick(View mView, int position) {
                super.onItemChildClick(mView, position);
                // getItem returns a raw type, so the cast must match the HomeRecommendCategory
                // type given to the adapter.
                HomeRecommendCategory product = (HomeRecommendCategory) sortAdapter.getItem(position);
                Intent intent = new Intent(ctx, ProductListAc.class);
                // ProductListAc receives the category id and its display name as the extras "id"
                // and "name".
                intent.putExtra("id",product.getCategory_id());
                intent.putExtra("name",product.getName());
                ctx.startActivity(intent);
            }
        });
    }
    
    /**
     * Fetches the category list and replaces the grid's contents with it; a null parse result
     * leaves the existing items in place.
     */
    void doLoadRecommendCategory() {
        Map<String,Object> param = new HashMap<>();
        NetUtil netUtil = new NetUtil();
        String url = netUtil.spellUrl(ctx, true, R.string.json_root, R.string.json_home_recommend_category, param);
        LogTM.L("soask", "json_home_recommend_category=" + url);
        netUtil.setCallBack(new INetCallBack() {
            @Override
            public void postExec(JsonModel model) {
                if (model.getResultCode() == 1000) {
                    if (!StringUtils.isEmpty(model.getData().toString())) {
                        List<HomeRecommendCategory> sorts = new GsonUtil<HomeRecommendCategory>(HomeRecommendCategory.class).analyzeObjects(
                                model.getData().toString());
                        if(sorts!=null){
                            sortAdapter.setList(sorts);
                        }
                    }
                }else{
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

    @OnClick(R.id.btn_enterprise_more)
    void btn_enterprise_more(){
        Intent intent = new Intent(ctx, EnterpriseListActivity.class);
        startActivity(intent);
    }

    //品牌动态
    public void setDynamicRecyclerView(){

        GridLayoutManager layoutManager = new GridLayoutManager(ctx, 2);
        dynamicRecyclerView.setLayoutManager(layoutManager);
        dynamicRecyclerView.setHasFixedSize(true);

        // Spaces the two-column brand-news grid using this project's item decoration.
        dynamicRecyclerView.addItemDecoration(new GridAverageGapItemDecoration(6, 6, 0));

        dynamicAdapter = new CanRVAdapter<HomeDynamic>(dynamicRecyclerView, R.layout.item_home_dynamic) {

            @Override
            protected void setView(CanHolderHelper helper, int position, HomeDynamic d) {
                Glide.with(ctx.getApplicationContext()).load(d.getImg()).into(helper.getImageView(R.id.item_img));
                helper.setText(R.id.item_title,d.getTitle());
                helper.setText(R.id.item_brief,d.getBrief());
            }

            // No child view is registered here, so brand-news taps arrive through onRVItemClick
            // for the whole row, unlike the other grids.
            @Override
            protected void setItemListener(CanHolderHelper helper) {
            }
        };
        dynamicRecyclerView.setAdapter(dynamicAdapter);

        dynamicAdapter.setOnItemListener(new CanOnItemListener() {
            @Override
            public void onRVItemClick(ViewGroup parent, View mView, int position) {
                super.onRVItemClick(parent, mView, position);
                HomeDynamic dynamic = (HomeDynamic) dynamicAdapter.getItem(position);
                Intent intent = new Intent(ctx, CompanyDetailActivity.class);
                // CompanyDetailActivity takes the news item's own id as "id".
                intent.putExtra("id",dynamic.getId());
                ctx.startActivity(intent);
            }
        });
    }

    /**
     * Loads brand-news items into dynamicAdapter; it follows the same success code 1000,
     * empty-data and error-message rules as the other loaders.
     */
    void doLoadDynamic() {
        Map<String,Object> param = new HashMap<>();
        NetUtil netUtil = new NetUtil();
        String url = netUtil.spellUrl(ctx, true, R.string.json_root, R.string.json_home_dynamic, param);
        LogTM.L("soask", "json_home_dynamic=" + url);
        netUtil.setCallBack(new INetCallBack() {
            @Override
            public void postExec(JsonModel model) {
                if (model.getResultCode() == 1000) {
                    if (!StringUtils.isEmpty(model.getData().toString())) {
                        List<HomeDynamic> dynamics = new GsonUtil<HomeDynamic>(HomeDynamic.class).analyzeObjects(
                                model.getData().toString());
                        if(dynamics!=null){
                            dynamicAdapter.setList(dynamics);
                        }
                    }
                }else{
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

    @OnClick(R.id.layout_hot_title)
    void layout_hot_title(){
        Intent intent = new Intent(ctx, HotTitleActivity.class);
        // Sends -1 if the hot-title response has not arrived yet.
        intent.putExtra("id",hotTitleId);
        ctx.startActivity(intent);
    }

    /**
     * Shows only the first hot topic: its id is saved for the click handler, its image goes into
     * img_hot_title, and its title, or an empty string when missing, goes into txt_hot_title. An
     * empty list changes nothing.
     */
    void doLoadHotTitle() {

        Map<String,Object> param = new HashMap<>();
        NetUtil netUtil = new NetUtil();
        String url = netUtil.spellUrl(ctx, true, R.string.json_root, R.string.json_home_hot_title, param);
        LogTM.L("soask", "json_home_hot_title=" + url);
        netUtil.setCallBack(new INetCallBack() {
            @Override
            public void postExec(JsonModel model) {
                if (model.getResultCode() == 1000) {
                    if (!StringUtils.isEmpty(model.getData().toString())) {
                        List<HotTitle> titles = new GsonUtil<HotTitle>(HotTitle.class).analyzeObjects(
                                model.getData().toString());
                        if(titles!=null&&titles.size()>0){
                            hotTitleId = titles.get(0).getId();
                            Glide.with(ctx.getApplicationContext()).load(titles.get(0).getImg()).into(img_hot_title);
                            if(titles.get(0).getTitle()!=null&&!TextUtils.isEmpty(titles.get(0).getTitle())){
                                txt_hot_title.setText(titles.get(0).getTitle());
                            }else{
                                txt_hot_title.setText("");
                            }
                        }
                    }
                }else{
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
     * Runs only when exactly three totals have loaded and they have not yet been shown. Each
     * NumberAnimation counts its TextView up from 0 to the parsed value, and the labels come from
     * the same entries in the same order.
     */
    public void showNumber(){
        if(baseData!=null&&baseData.size()==3&&!isShowNumber){
            NumberAnimation animation1 = new NumberAnimation(txt_brand_friend);
            animation1.setNum(0,Integer.parseInt(baseData.get(0).getData()));
            NumberAnimation animation2 = new NumberAnimation(txt_store_center);
            animation2.setNum(0,Integer.parseInt(baseData.get(1).getData()));
            NumberAnimation animation3 = new NumberAnimation(txt_new_member);
            animation3.setNum(0,Integer.parseInt(baseData.get(2).getData()));
            isShowNumber = true;
            txt_brand_friend_name.setText(baseData.get(0).getName());
            txt_store_center_name.setText(baseData.get(1).getName());
            txt_new_member_name.setText(baseData.get(2).getName());
        }
    }

    /**
     * Unlike the other loaders, this only stores the parsed totals without touching any view; they
     * appear when the scroll listener calls showNumber.
     */
    void doLoadBaseData() {
        Map<String,Object> param = new HashMap<>();
        NetUtil netUtil = new NetUtil();
        String url = netUtil.spellUrl(ctx, true, R.string.json_root, R.string.json_home_base_data, param);
        LogTM.L("soask", "json_home_base_data=" + url);
        netUtil.setCallBack(new INetCallBack() {
            @Override
            public void postExec(JsonModel model) {
                if (model.getResultCode() == 1000) {
                    GsonUtil<BaseData> gson = new GsonUtil<BaseData>(BaseData.class);
                    baseData = gson.analyzeObjects(model.getData().toString());
                }else{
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

    public void setHotRecyclerView(){

        GridLayoutManager layoutManager = new GridLayoutManager(ctx, 2);
        hotRecyclerView.setLayoutManager(layoutManager);
        hotRecyclerView.setHasFixedSize(true);

        // Spaces the two-column hot-product grid using this project's item decoration.
        hotRecyclerView.addItemDecoration(new GridAverageGapItemDecoration(2, 2, 0));

        hotAdapter = new CanRVAdapter<ProductInfo>(hotRecyclerView, R.layout.item_hot_goods) {

            @Override
            protected void setView(CanHolderHelper helper, int position, ProductInfo d) {
                Glide.with(ctx.getApplicationContext()).load(d.getImg()).into(helper.getImageView(R.id.item_img));
                helper.setText(R.id.item_title,d.getName());
            }

            @Override
            protected void setItemListener(CanHolderHelper helper) {
                // The tap is bound to the child with id item, so the listener handles
                // onItemChildClick.
                helper.setItemChildClickListener(R.id.item);
            }
        };
        hotRecyclerView.setAdapter(hotAdapter);

        hotAdapter.setOnItemListener(new CanOnItemListener() {
            @Override
            public void onItemChildClick(View mView, int position) {
                super.onItemChildClick(mView, position);
                ProductInfo product = (ProductInfo) hotAdapter.getItem(position);
                Intent intent = new Intent(ctx, ProductDetailAc.class);
                // Hot products are opened by their product_id, while recommended products below
                // pass getId().
                intent.putExtra("id",product.getProduct_id());
                ctx.startActivity(intent);
            }
        });
    }

    /**
     * Loads the hot-product list into hotAdapter, replacing the items it shows.
     */
    void doLoadHot() {
        Map<String,Object> param = new HashMap<>();
        NetUtil netUtil = new NetUtil();
        String url = netUtil.spellUrl(ctx, true, R.string.json_root, R.string.json_home_hot_list, param);
        LogTM.L("soask", "json_home_hot_list=" + url);
        netUtil.setCallBack(new INetCallBack() {
            @Override
            public void postExec(JsonModel model) {
                if (model.getResultCode() == 1000) {
                    if (!StringUtils.isEmpty(model.getData().toString())) {
                        List<ProductInfo> goods = new GsonUtil<ProductInfo>(ProductInfo.class).analyzeObjects(
                                model.getData().toString());
                        if(goods!=null){
                            hotAdapter.setList(goods);
                        }
                    }
                }else{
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
     * Filled by doLoadVideo; while it is empty, the play button does nothing.
     */
    String videoUrl = "";
    @OnClick(R.id.btn_play)
    void btn_play(){
        if(TextUtils.isEmpty(videoUrl))return;
        // Plays the video full screen with the standard player and the given title.
        JCFullScreenActivity.toActivity(ctx,videoUrl, JCVideoPlayerStandard.class,"精彩视频");
    }

    /**
     * Parses data as a single VideoBean instead of a list, storing its file path for btn_play and
     * loading its cover image into img_video.
     */
    void doLoadVideo() {
        Map<String,Object> param = new HashMap<>();
        NetUtil netUtil = new NetUtil();
        String url = netUtil.spellUrl(ctx, true, R.string.json_root, R.string.json_home_video, param);
        LogTM.L("soask", "json_home_video=" + url);
        netUtil.setCallBack(new INetCallBack() {
            @Override
            public void postExec(JsonModel model) {
                if (model.getResultCode() == 1000) {
                    if (!StringUtils.isEmpty(model.getData().toString())) {
                        VideoBean video = new GsonUtil<VideoBean>(VideoBean.class).analyzeObject(model.getData().toString());
                        videoUrl = video.getFilepath();
                        Glide.with(ctx.getApplicationContext()).load(video.getCover()).into(img_video);
                    }
                }else{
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

    public void setRecyclerView(){

        GridLayoutManager layoutManager = new GridLayoutManager(ctx, 2);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(true);

        // Spaces the two-column recommended-product grid using this project's item decoration.
        mRecyclerView.addItemDecoration(new GridAverageGapItemDecoration(10, 10, 0));

        adapter = new CanRVAdapter<RecommendProduct>(mRecyclerView, R.layout.item_recommend_product) {

            @Override
            protected void setView(CanHolderHelper helper, int position, RecommendProduct d) {
                // The same default image is used while loading and when the image fails to load.
                Glide.with(ctx.getApplicationContext()).load(d.getImg()).
                        error(R.drawable.ic_default_no_data_s).placeholder(R.drawable.ic_default_no_data_s).
                        into(helper.getImageView(R.id.img_image));
                helper.setText(R.id.txt_name,d.getName());
                helper.setText(R.id.txt_model,d.getModel());
                // Each price is shown with a ¥ prefix; the original price below is struck through
                // to mark it as the old price against the purchase price.
                helper.setText(R.id.txt_price,"￥"+d.getPurchase_price());
                TextView txt_org_price = helper.getTextView(R.id.txt_org_price);
                txt_org_price.setText("￥"+d.getOriginal_price());
                //中划线
                txt_org_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            }

            @Override
            protected void setItemListener(CanHolderHelper helper) {
                // The tap is bound to llRoot, so clicks arrive through onItemChildClick.
                helper.setItemChildClickListener(R.id.llRoot);
            }
        };
        mRecyclerView.setAdapter(adapter);

        adapter.setOnItemListener(new CanOnItemListener() {
            @Override
            public void onItemChildClick(View mView, int position) {
                super.onItemChildClick(mView, position);
                RecommendProduct product = (RecommendProduct) adapter.getItem(position);
                Intent intent = new Intent(ctx, ProductDetailAc.class);
                intent.putExtra("id",product.getId());
                startActivity(intent);
            }
        });
    }

    /**
     * Requests the page held in `page`: page 1 clears the list and replaces it, and later pages
     * are appended. It also ends whichever refresh or load-more animation started the request.
     */
    void doLoadProduct() {
        Map<String,Object> param = new HashMap<>();
        // The page number is the only query parameter; for example, the second load-more after a
        // refresh sends page=3.
        param.put("page",page);
        NetUtil netUtil = new NetUtil();
        String url = netUtil.spellUrl(ctx, true, R.string.json_root, R.string.json_home_goods_list, param);
        LogTM.L("soask", "Product请求链接=" + url);
        netUtil.setCallBack(new INetCallBack() {
            @Override
            public void postExec(JsonModel model) {
                // Ends the refresh spinner as soon as any response arrives.
                refreshLayout.finishRefreshing();
                if (model.getResultCode() == 1000) {
                    if (!StringUtils.isEmpty(model.getData().toString())) {
                        List<RecommendProduct> products = new GsonUtil<RecommendProduct>(RecommendProduct.class).analyzeObjects(
                                model.getData().toString());
                        if (page == 1) {
                            adapter.clear();
                            adapter.setList(products);
                        } else {
                            adapter.addMoreList(products);
                        }
                    }
                }else{
                    MessageShow(model.getError());
                }
                // Page 1 came from initData or a pull-down, so the refresh spinner is ended;
                // higher pages came from load-more, so the footer is ended.
                if (page == 1) {
                    refreshLayout.finishRefreshing();
                } else {
                    refreshLayout.finishLoadmore();
                    // A load-more answered with an error code undoes the page++ in onLoadMore; for
                    // example, a failed page 3 sets page back to 2, so the next load-more asks for
                    // 3 again.
                    if (model.getResultCode() != 1000) {
                        page--;
                    }
                }
            }
            @Override
            public void postError(JsonModel model) {
                // On a transport error, the same spinner is ended by page, and a failed load-more
                // again lowers page so it can be retried.
                MessageShow(model.getError());
                dismissRoundProcessDialog();
                if (page == 1) {
                    refreshLayout.finishRefreshing();
                } else {
                    refreshLayout.finishLoadmore();
                    page--;
                }
            }
        });
        netUtil.TransferData_Get(ctx, url);
    }

}
