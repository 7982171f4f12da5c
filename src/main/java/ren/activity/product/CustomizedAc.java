/*
 * Shows the customization home screen: an image carousel above a five-column category grid and a
 * three-column service grid, plus a call button. Setup sizes the carousel and builds both grid
 * adapters. Three independent GET requests then fill them, and each callback parses the returned
 * array with GsonUtil and passes the list to the carousel or to its adapter. The adapters must
 * therefore exist before any response is handled. Tapping a carousel page or a category opens a
 * web detail screen and puts the item's ref_id in the intent under the key "ref_id", which that
 * screen reads back with the same key.
 */
package ren.activity.product;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ren.app.KAc;
import ren.app.KApp;
import ren.common.DialogHelper;
import ren.common.GsonUtil;
import ren.common.LogTM;
import ren.common.NetUtil;
import ren.common.StringUtils;
import ren.icallBack.INetCallBack;
import ren.model.Banner;
import ren.model.CustomizedCategory;
import ren.model.CustomizedService;
import ren.model.JsonModel;
import ren.view.NetImageHolderView;

/**
 * 定制
 */
public class CustomizedAc extends KAc  {

    /**
     * Assigned by ButterKnife.bind in initBase, together with the two RecyclerViews below; all
     * three are null before binding and after unbind.
     */
    @BindView(R.id.convenientBanner)
    ConvenientBanner convenientBanner;

    @BindView(R.id.sortRecyclerView)
    RecyclerView sortRecyclerView;

    @BindView(R.id.serviceRecyclerView)
    RecyclerView serviceRecyclerView;

    /**
     * Opens a confirm dialog. The left button only closes it, while the right button closes it and
     * places the call.
     */
    @OnClick(R.id.btn_call)
    void btn_call() {
        DialogHelper.call(ctx, "400 000 0000", new DialogHelper.OnClick() {
            @Override
            public void onClickLeft(Dialog dialog) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }

            @Override
            public void onClickRight(Dialog dialog) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                // ACTION_CALL dials at once instead of opening the dialer, which Android allows
                // only when the app holds the CALL_PHONE permission.
                Intent intent = new Intent(Intent.ACTION_CALL);
                Uri data = Uri.parse("tel:" + "4000000000");
                intent.setData(data);
                startActivity(intent);
            }
        });
    }
    /**
     * Built in setSortRecyclerView and setServiceRecyclerView and filled by the load callbacks
     * through setList, so both must be assigned before a response arrives.
     */
    private CanRVAdapter sortAdapter;
    private CanRVAdapter serviceAdapter;

    @Override
    protected void initBase() {
        // The layout has to be set before binding, because the binder looks each required id up in
        // the window's decor view and throws when one is missing.
        setContentView(R.layout.ac_customized);
        // ctx is used later by the dialog, the adapters, Glide and every spellUrl call.
        ctx = this;
        ButterKnife.bind(this);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Views and adapters are prepared here so the lists that initData requests have somewhere
        // to go.
        initBanner();
        setSortRecyclerView();
        setServiceRecyclerView();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        // The three requests do not depend on each other, and each callback updates only its own
        // view, so they may complete in any order.
        doLoadBanner();
        doLoadRecommendCategory();
        doLoadService();
    }

    @Override
    protected void initHead() {
        showHeadCenter("定制",null);
        showHeadLeft(null, R.mipmap.ic_back,null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initEvent() {

    }

    public void initBanner() {
        // Keeps a height-to-width ratio of 10:25, but the division truncates first: a 1080-pixel
        // width gives 1080/25 = 43, so the height is 430 rather than 432.
        int width = KApp.screenWidth;
        int height = width / 25 * 10;
        ViewGroup.LayoutParams params = convenientBanner.getLayoutParams();
        params.height = height;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        convenientBanner.setLayoutParams(params);
    }
    /**
     * 获取轮播图片
     */
    void doLoadBanner() {
        // The carousel request sends no parameters, so the map passed to spellUrl stays empty.
        Map<String, Object> map = new HashMap<String, Object>();
        NetUtil dataClient = new NetUtil();
        String url = dataClient.spellUrl(ctx, true, R.string.json_root, R.string.json_customized_banner_list, map);
        LogTM.L("soask", "banner请求链接=" + url);
        dataClient.setCallBack(new INetCallBack() {
            @Override
            public void postExec(JsonModel netData) {
                // Only result code 1000 counts as success, and any other code shows the server's
                // error text. On success, a null or empty parse result leaves the carousel
                // unchanged.
                if (netData.getResultCode() == 1000) {
                    Log.e("banner请求链接=", netData.getData().toString());
                    if (!StringUtils.isEmpty(netData.getData().toString())) {
                        GsonUtil<Banner> gu = new GsonUtil<Banner>(Banner.class);
                        List<Banner> mList = gu.analyzeObjects(netData.getData().toString());
                        if (mList != null)
                            setBanner(mList);
                    }
                } else {
                    MessageShow(netData.getError());
                }
            }

            @Override
            public void postError(JsonModel netData) {
                MessageShow(netData.getError());
                dismissRoundProcessDialog();
            }
        });
        dataClient.TransferData_Get(ctx, url);
    }

    /**
     * The image URLs are collected in the same order as banners, so the position handed to the
     * click listener indexes both lists alike.
     */
    public void setBanner(final List<Banner> banners) {

        List<String> networkImages = new ArrayList<>();
        if (banners != null) {
            for (int i = 0; i < banners.size(); i++) {
                networkImages.add(banners.get(i).getImg());
            }
        }

        // Each page is inflated from item_banner_image and filled by NetImageHolderView. The two
        // drawables are the unselected and selected indicator dots.
        convenientBanner.setPages(new CBViewHolderCreator() {
            @Override
            public Holder createHolder(View itemView) {
                return new NetImageHolderView(itemView, ctx);
            }


            @Override
            public int getLayoutId() {
                return R.layout.item_banner_image;
            }
        }, networkImages)
                .setPageIndicator(new int[]{R.drawable.ic_dot_n, R.drawable.ic_dot_p})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL).setPointViewVisible(true).startTurning();

        convenientBanner.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Banner banner = banners.get(position);
                // Only banners with a positive ref_id open the detail page. Taps on a banner whose
                // ref_id is null or not positive do nothing.
                if (banner.getRef_id() != null && banner.getRef_id() > 0) {
                    Intent intent = new Intent(ctx, CustomizedBannerActivity.class);
                    intent.putExtra("ref_id", banner.getRef_id());
                    ctx.startActivity(intent);
                }
            }
        });

    }
    //开始自动翻页
    @Override
    public void onResume() {
        // Paging restarts every 3000 ms whenever the screen returns to the foreground. It pairs
        // with stopTurning in onPause, so the carousel does not keep turning while the screen is
        // not in the foreground.
        super.onResume();
        //开始自动翻页
        convenientBanner.startTurning(3000);
    }

    //停止自动翻页
    @Override
    public void onPause() {
        super.onPause();
        //停止自动翻页
        convenientBanner.stopTurning();
    }

    public void setSortRecyclerView() {
        // Five categories per row.
        int spanCount = 5;
        GridLayoutManager manager = new GridLayoutManager(ctx, spanCount);
        sortRecyclerView.setLayoutManager(manager);
        // Fixed size tells RecyclerView that adapter changes do not alter its own dimensions, so
        // setList does not force a relayout of the parent.
        sortRecyclerView.setHasFixedSize(true);

        sortAdapter = new CanRVAdapter<CustomizedCategory>(sortRecyclerView, R.layout.item_customized_category) {
            @Override
            protected void setView(CanHolderHelper helper, final int position, final CustomizedCategory item) {

                // Glide is given the application context, so the image request follows the
                // application's lifecycle instead of this activity's.
                Glide.with(ctx.getApplicationContext()).load(item.getImg()).into(helper.getImageView(R.id.img_image));
                helper.setText(R.id.txt_name, item.getName());
            }

            @Override
            protected void setItemListener(CanHolderHelper helper) {
                // Clicks on each item's llRoot view are delivered to onItemChildClick below.
                helper.setItemChildClickListener(R.id.llRoot);
            }
        };
        sortRecyclerView.setAdapter(sortAdapter);
        sortAdapter.setOnItemListener(new CanOnItemListener() {

            @Override
            public void onItemChildClick(View view, int position) {
                super.onItemChildClick(view, position);
                // getItem returns the raw element, hence the cast. The position comes from the
                // same adapter, so it indexes the list set in doLoadRecommendCategory.
                CustomizedCategory category = (CustomizedCategory) sortAdapter.getItem(position);
                Intent intent = new Intent(ctx, CustomizedCategoryActivity.class);
                intent.putExtra("ref_id",category.getRef_id());
                startActivity(intent);
            }
        });
    }

    /**
     * 获取定制分类列表
     */
    void doLoadRecommendCategory() {
        Map<String, Object> map = new HashMap<String, Object>();
        NetUtil dataClient = new NetUtil();
        String url = dataClient.spellUrl(ctx, true, R.string.json_root, R.string.json_customized_category_list, map);
        LogTM.L("soask", "json_customized_category_list=" + url);
        dataClient.setCallBack(new INetCallBack() {
            @Override
            public void postExec(JsonModel netData) {
                // Same rule as the carousel: 1000 is success, any other code shows the error, and
                // a null list leaves the grid as it was.
                if (netData.getResultCode() == 1000) {
                    if (!StringUtils.isEmpty(netData.getData().toString())) {
                        GsonUtil<CustomizedCategory> gu = new GsonUtil<CustomizedCategory>(CustomizedCategory.class);
                        List<CustomizedCategory> mList = gu.analyzeObjects(netData.getData().toString());
                        if (mList != null)
                            sortAdapter.setList(mList);
                    }
                } else {
                    MessageShow(netData.getError());
                }
            }

            @Override
            public void postError(JsonModel netData) {
                MessageShow(netData.getError());
                dismissRoundProcessDialog();
            }
        });
        dataClient.TransferData_Get(ctx, url);
    }

    public void setServiceRecyclerView() {
        // Three services per row, each showing an image, a name and two title lines.
        int spanCount = 3;
        GridLayoutManager manager = new GridLayoutManager(ctx, spanCount);
        serviceRecyclerView.setLayoutManager(manager);
        serviceRecyclerView.setHasFixedSize(true);

        serviceAdapter = new CanRVAdapter<CustomizedService>(serviceRecyclerView, R.layout.item_customized_service) {
            @Override
            protected void setView(CanHolderHelper helper, final int position, final CustomizedService item) {

                Glide.with(ctx.getApplicationContext()).load(item.getImg()).into(helper.getImageView(R.id.img_image));
                helper.setText(R.id.txt_name, item.getName());
                helper.setText(R.id.txt_title1, item.getTitle1());
                helper.setText(R.id.txt_title2, item.getTitle2());
            }

            @Override
            protected void setItemListener(CanHolderHelper helper) {
                helper.setItemChildClickListener(R.id.llRoot);
            }
        };
        serviceRecyclerView.setAdapter(serviceAdapter);
    }

    /**
     * 获取定制服务列表
     */
    void doLoadService() {
        // Like the other two loaders, this sends an empty parameter map and uses the same success
        // code.
        Map<String, Object> map = new HashMap<String, Object>();
        NetUtil dataClient = new NetUtil();
        String url = dataClient.spellUrl(ctx, true, R.string.json_root, R.string.json_customized_service_list, map);
        LogTM.L("soask", "json_customized_service_list=" + url);
        dataClient.setCallBack(new INetCallBack() {
            @Override
            public void postExec(JsonModel netData) {
                if (netData.getResultCode() == 1000) {
                    if (!StringUtils.isEmpty(netData.getData().toString())) {
                        GsonUtil<CustomizedService> gu = new GsonUtil<CustomizedService>(CustomizedService.class);
                        List<CustomizedService> mList = gu.analyzeObjects(netData.getData().toString());
                        if (mList != null)
                            serviceAdapter.setList(mList);
                    }
                } else {
                    MessageShow(netData.getError());
                }
            }

            @Override
            public void postError(JsonModel netData) {
                MessageShow(netData.getError());
                dismissRoundProcessDialog();
            }
        });
        dataClient.TransferData_Get(ctx, url);
    }
}
