/*
 * Shows one product's detail page for the id passed in the "id" long extra. initData sends four
 * GET requests built with NetUtil, and their callbacks fill in the banner photos, the product
 * fields, the HTML description and the favorite state. Each callback treats only result code 1000
 * as success and otherwise shows the returned error. The quantity text in txt_count is shared by
 * the stepper buttons, add-to-cart and buy-now, and productInfo gates their stock checks. Buy-now
 * hands a one-item list to SoCreateAc through KApp.selectShoppingCart, while add-to-cart posts to
 * the server and then broadcasts ShoppingCartLoadEvent.
 */
package ren.activity.product;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import ren.activity.image.ImageShowActivity;
import ren.activity.root.IndexAc;
import ren.activity.so.SoCreateAc;
import ren.app.KAc;
import ren.app.KApp;
import ren.common.GsonUtil;
import ren.common.LogTM;
import ren.common.NetUtil;
import ren.common.StringUtils;
import ren.event.ShoppingCartLoadEvent;
import ren.icallBack.INetCallBack;
import ren.model.Banner;
import ren.model.JsonModel;
import ren.model.ProductInfo;
import ren.model.ShoppingCart;
import ren.view.NetImageHolderView;

public class ProductDetailAc extends KAc {
    /**
     * Null until the product-info request succeeds; every stock check treats null the same as zero
     * inventory.
     */
    ProductInfo productInfo;
    /**
     * Set by the photo request; bindPhoto and the page-change listener read its size as the page
     * total.
     */
    List<Banner> banners;

    /**
     * Stays -1 if the intent has no "id" extra; every request sends it as the product_id
     * parameter.
     */
    Long product_id = -1l;

    /* 起订量 */
    int minNumber = 1;

    @BindView(R.id.txt_go_buy)
    TextView txt_go_buy;//立即购买

    @BindView(R.id.txt_page)
    TextView txt_page;//页码

    @BindView(R.id.txt_product_name)
    TextView txt_product_name;//商品标题

    @BindView(R.id.txt_product_price)
    TextView txt_product_price;//商品价格

    @BindView(R.id.txt_product_org_price)
    TextView txt_product_org_price;//商品原价

    @BindView(R.id.txt_product_model)
    TextView txt_product_model;//商品规格

    /**
     * Holds the quantity as plain integer text; the steppers, add-to-cart, buy-now and
     * doShoppingAdd all parse it with Integer.parseInt, so it must only ever hold digits.
     */
    @BindView(R.id.txt_count)
    TextView txt_count;//商品数量

    @BindView(R.id.txt_add_cart)
    TextView txt_add_cart;//添加到购物车

    @BindView(R.id.webview)
    WebView webview;//详情

    /**
     * Given as the source view for every banner entry when a banner image is opened in
     * ImageShowActivity.
     */
    @BindView(R.id.img_position_0)
    ImageView img_position_0;

    private ConvenientBanner convenientBanner;//顶部广告栏控件
    /**
     * URLs shown by the banner; bindPhoto clears and refills it from banners, so repeated binds do
     * not duplicate pages.
     */
    private List<String> netImages = new ArrayList<>();

    /**
     * Kept index for index with netImages, so the banner click position selects the matching URL.
     */
    private String[] imageUrls;//imageview循环所需
    private ImageView[] imageViews;//imageview循环所需

    @BindView(R.id.img_favorite)
    ImageView img_favorite;

    @BindView(R.id.ll_favorite)
    LinearLayout ll_favorite;

    /**
     * 1 means favorited, -1 means not; set by doFavoriteCheck and flipped by doFavoriteAdd after
     * each successful call.
     */
    int favoriteFlag = -1;

    @BindView(R.id.btn_collect)
    ImageButton btn_collect;

    @BindView(R.id.ll_cart)
    LinearLayout ll_cart;

    @OnClick(R.id.ll_cart)
    void toCartClick(){
        // Opens IndexAc with ext 2, then finishes this page so Back does not return to it.
        Intent intent = new Intent(ctx, IndexAc.class);
        intent.putExtra("ext", 2);
        startActivity(intent);
        finish();
    }

    @OnClick(R.id.btn_jia)
    void btn_jia() {
        // Raises the quantity by 10, capped at the factory inventory: with inventory 25 and count
        // 20, 30 exceeds the cap, so 25 is shown. A null product or a null or zero inventory shows
        // the out-of-stock message and leaves the count alone.
        if (productInfo == null
                || productInfo.getInventoryFactory() == null
                || productInfo.getInventoryFactory() == 0) {
            MessageShow("库存不足");
            return;
        }
        int number = Integer.parseInt(txt_count.getText().toString()) + 10;
        if (number <= productInfo.getInventoryFactory()) {
            txt_count.setText(String.valueOf(number));
        } else {
            txt_count.setText(String.valueOf(productInfo.getInventoryFactory()));
        }
    }

    @OnClick(R.id.btn_jian)
    void btn_jian() {
        // Lowers the quantity by 10 with a floor of 0: 25 becomes 15 and 7 becomes 0. No stock or
        // minimum-order check happens here; add-to-cart and buy-now enforce the minimum.
        int number = Integer.parseInt(txt_count.getText().toString());
        if (number >= 10) {
            number = number - 10;
            txt_count.setText(String.valueOf(number));
        } else {
            txt_count.setText(String.valueOf(0));
        }
    }

    @OnClick(R.id.txt_add_cart)
    void addCartlick() {
        // Checks stock first, then the minimum order, and only then posts the cart request.
        if (productInfo == null
                || productInfo.getInventoryFactory() == null
                || productInfo.getInventoryFactory() == 0) {
            MessageShow("库存不足");
            return;
        }
        int number = Integer.parseInt(txt_count.getText().toString());
        // With minNumber 5 a count of 3 is rejected and the message begins with 5; a count of 0 is
        // also rejected whenever minNumber is at least 1.
        if (number >= 0 && number < minNumber) {
            MessageShow(minNumber + "箱起订，请修改数量");
            return;
        }
        // doShoppingAdd reads txt_count again itself rather than taking this number.
        doShoppingAdd();
    }

    @OnClick(R.id.btn_back)
    void btn_back() {
        finish();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The banner is looked up by findViewById rather than bound by ButterKnife.
        convenientBanner = (ConvenientBanner) findViewById(R.id.convenientBanner);
    }

    @Override
    protected void initBase() {
        // The layout must be set before ButterKnife.bind, because binding finds the @BindView
        // fields in the inflated layout; ctx set here is used by NetUtil and every Intent.
        setContentView(R.layout.ac_product_detail);
        ctx = this;
        ButterKnife.bind(this);
    }

    @Override
    protected void initListener() {
        /* 立即购买 */
        txt_go_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (productInfo == null
                        || productInfo.getInventoryFactory() == null
                        || productInfo.getInventoryFactory() == 0) {
                    MessageShow("库存不足");
                    return;
                }
                int number = Integer.parseInt(txt_count.getText().toString());
                if (number >= 0 && number < minNumber) {
                    MessageShow(minNumber + "箱起订，请修改数量");
                    return;
                }
                List<ShoppingCart> cart = new ArrayList<>();
                ShoppingCart item = new ShoppingCart();
                item.setPurchase_price(productInfo.getPurchase_price());
                item.setProduct_id(product_id);
                item.setImg(productInfo.getImg());
                item.setModel(productInfo.getModel());
                item.setName(productInfo.getProductName());
                item.setNumber(number);
                cart.add(item);
                if (cart.size() > 0) {
                    // The order page reads the selection from this static field on KApp, not from
                    // an Intent extra; this page stays open underneath.
                    KApp.selectShoppingCart = cart;
                    Intent intent = new Intent(ctx, SoCreateAc.class);
                    startActivity(intent);
                } else {
                    MessageShow("请选择数量");
                }
            }
        });
    }

    @Override
    protected void initData() {
        // On API 21 and above the layout draws under a transparent status bar, and the
        // light-status-bar flag asks for dark status icons.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //透明状态栏
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        // Read before the requests below, since each one puts product_id into its parameters.
        product_id = getIntent().getLongExtra("id", -1);
        // Each request has its own callback, and none reads another's result. Until the
        // product-info callback sets productInfo, buy and cart report no stock and minNumber stays
        // 1.
        doLoadPhoto();
        doLoadProduct();
        doLoadContent();
        doFavoriteCheck();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only logs the result code; no result is acted on.
        LogTM.I("soask", "有点数据返回:" + resultCode);
    }

    /**
     * 载入Banner图片
     */
    void doLoadPhoto() {
        // Requests the product's banner photos. The data is parsed as a list of Banner; empty data
        // leaves banners unchanged, which is null on first load, so nothing is bound.
        Map<String, Object> mapParams = new HashMap<>();
        /* 功能参数 */
        mapParams.put("product_id", product_id);
        NetUtil net = new NetUtil();
        String url = net.spellUrl(ctx, true, R.string.json_root, R.string.json_product_photo, mapParams);
        LogTM.L("soask", "json_product_photo=" + url);
        net.setCallBack(new INetCallBack() {
            @Override
            public void postExec(JsonModel result) {
                if (result.getResultCode() == 1000) {
                    if (!StringUtils.isEmpty(result.getData().toString())) {
                        GsonUtil<Banner> gson = new GsonUtil<>(Banner.class);
                        banners = gson.analyzeObjects(result.getData().toString());
                    }
                    if (banners != null) {
                        bindPhoto();
                    }
                } else {
                    MessageShow(result.getError());
                }
            }

            // Transport failure: shows the error and dismisses KAc's round progress dialog.
            @Override
            public void postError(JsonModel result) {
                MessageShow(result.getError());
                dismissRoundProcessDialog();
            }
        });
        net.TransferData_Get(ctx, url);//提交数据
    }

    /**
     * Fills the banner from banners and starts auto-turning. With 3 banners the page label starts
     * at "1/3", and imageUrls and imageViews are both built with length 3.
     */
    void bindPhoto() {
        txt_page.setText("1/" + banners.size());
        netImages.clear();
        for (int i = 0; i < banners.size(); i++) {
            netImages.add(banners.get(i).getImg());
        }
        imageUrls = new String[netImages.size()];
        imageViews = new ImageView[netImages.size()];
        for (int j = 0; j < netImages.size(); j++) {
            imageViews[j] = img_position_0;
            imageUrls[j] = netImages.get(j).toString();
        }
        // The holder creator inflates item_banner_image for each page and binds it with
        // NetImageHolderView; netImages supplies one URL per page.
        convenientBanner.setPages(new CBViewHolderCreator() {
            @Override
            public Holder createHolder(View itemView) {
                return new NetImageHolderView(itemView, ctx);
            }

            @Override
            public int getLayoutId() {
                return R.layout.item_banner_image;
            }
        }, netImages)
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)//指示器居中
                .setPointViewVisible(true)//设置指示器是否可见
                .startTurning();//设置可以自动翻页
        //设置图片轮播项点击事件
        convenientBanner.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // position indexes imageUrls and imageViews, which are sized to match netImages.
                ImageShowActivity.startImageActivity((Activity) ctx, imageViews, imageUrls, position);
            }
        });
        //设置图片轮播翻页事件，更新页码
        convenientBanner.setOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageSelected(int index) {
                // index is zero-based, so the second page shows "2/3" when there are three
                // banners.
                txt_page.setText((index + 1) + "/" + banners.size());
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

            }
        });
    }

    /**
     * 载入商品信息
     */
    void doLoadProduct() {
        // Requests the product record, parsed as one ProductInfo object. On success it fills name,
        // prices and model, draws the original price struck through, and replaces minNumber with
        // the product's minimum order.
        Map<String, Object> mapParams = new HashMap<>();
        /* 功能参数 */
        mapParams.put("product_id", product_id);

        NetUtil net = new NetUtil();
        String url = net.spellUrl(ctx, true, R.string.json_root, R.string.json_product_info, mapParams);
        LogTM.L("soask", "json_product_info=" + url);
        net.setCallBack(new INetCallBack() {
            @Override
            public void postExec(JsonModel result) {
                if (result.getResultCode() == 1000) {

                    Log.e("json_product_info", result.getData().toString());

                    if (!StringUtils.isEmpty(result.getData().toString())) {
                        GsonUtil<ProductInfo> gson = new GsonUtil<>(ProductInfo.class);
                        productInfo = gson.analyzeObject(result.getData().toString());
                    }
                    if (productInfo != null) {
                        txt_product_name.setText(productInfo.getProductName());
                        txt_product_price.setText("￥" + productInfo.getPurchase_price());
                        txt_product_org_price.setText("￥" + productInfo.getOriginal_price());
                        txt_product_org_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                        txt_product_model.setText(productInfo.getModel());
                        minNumber = productInfo.getMinNumber();
                    }
                } else {
                    MessageShow(result.getError());
                }
            }

            @Override
            public void postError(JsonModel result) {
                MessageShow(result.getError());
                dismissRoundProcessDialog();
            }
        });
        net.TransferData_Get(ctx, url);//提交数据
    }

    /**
     * 载入商品详情
     */
    void doLoadContent() {
        // Requests the product description. The result is parsed into a local ProductInfo and only
        // its content is used, so productInfo from doLoadProduct is not replaced.
        Map<String, Object> mapParams = new HashMap<>();
        /* 功能参数 */
        mapParams.put("product_id", product_id);

        NetUtil net = new NetUtil();
        String url = net.spellUrl(ctx, true, R.string.json_root, R.string.json_product_content, mapParams);
        LogTM.L("soask", "json_product_content=" + url);
        net.setCallBack(new INetCallBack() {
            @Override
            public void postExec(JsonModel result) {
                if (result.getResultCode() == 1000) {
                    ProductInfo pi = null;
                    if (!StringUtils.isEmpty(result.getData().toString())) {
                        GsonUtil<ProductInfo> gson = new GsonUtil<>(ProductInfo.class);
                        pi = gson.analyzeObject(result.getData().toString());
                    }
                    if (pi != null) {
                        String content = pi.getContent();
                        webview.getSettings().setJavaScriptEnabled(true);
                        // Wraps the content HTML in a page with a device-width viewport and CSS
                        // that caps images and body at 100% width, so wide images scale to the
                        // screen; the base URL is null.
                        webview.loadDataWithBaseURL(null, "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, minimum-scale=0.5, maximum-scale=2.0, user-scalable=yes\" /><style>img{max-width:100% !important;height:auto !important;}</style><style>body{max-width:100% !important;}</style></head><body>" + content + "</body></html>", "text/html", "UTF-8", null);
                    }
                } else {
                    MessageShow(result.getError());
                }
            }

            @Override
            public void postError(JsonModel result) {
                MessageShow(result.getError());
                dismissRoundProcessDialog();
            }
        });
        net.TransferData_Get(ctx, url);//提交数据
    }

    @OnClick(R.id.ll_favorite)
    void favorite() {
        doFavoriteAdd();
    }

    @OnClick(R.id.btn_collect)
    void btn_collect() {
        doFavoriteAdd();
    }

    /**
     * Reads whether this product is already a favorite. Empty data counts as not favorited, and
     * both favorite icons are always set together with favoriteFlag.
     */
    void doFavoriteCheck() {
        Map<String, Object> mapParams = new HashMap<>();
        mapParams.put("product_id", product_id);
        NetUtil net = new NetUtil();
        String url = net.spellUrl(ctx, true, R.string.json_root, R.string.json_product_favorite_check, mapParams);
        LogTM.L("soask", "json_product_favorite_check=" + url);
        net.setCallBack(new INetCallBack() {
            @Override
            public void postExec(JsonModel result) {
                if (result.getResultCode() == 1000) {
                    if (StringUtils.isEmpty(result.getData().toString())) {
                        favoriteFlag = -1;
                        img_favorite.setImageResource(R.mipmap.ic_product_favorite_off);
                        btn_collect.setImageResource(R.mipmap.ic_goods_collect_n);
                    } else {
                        // Here getData is cast to boolean, so when the check endpoint's data is
                        // not empty it must be a JSON boolean.
                        if ((boolean) result.getData()) {
                            favoriteFlag = 1;
                            img_favorite.setImageResource(R.mipmap.ic_product_favorite_on);
                            btn_collect.setImageResource(R.mipmap.ic_goods_collect_p);
                        } else {
                            favoriteFlag = -1;
                            img_favorite.setImageResource(R.mipmap.ic_product_favorite_off);
                            btn_collect.setImageResource(R.mipmap.ic_goods_collect_n);
                        }
                    }
                } else {
                    MessageShow(result.getError());
                }
            }

            @Override
            public void postError(JsonModel result) {
                MessageShow(result.getError());
                dismissRoundProcessDialog();
            }
        });
        net.TransferData_Get(ctx, url);//提交数据
    }

    /**
     * 提交商品收藏请求
     */
    void doFavoriteAdd() {
        // The same endpoint is called whether adding or removing a favorite. After a successful
        // call, the local favoriteFlag alone decides which icons and message follow, since nothing
        // in the response is read.
        Map<String, Object> mapParams = new HashMap<>();
        /* 功能参数 */
        mapParams.put("product_id", product_id);
        NetUtil net = new NetUtil();
        String url = net.spellUrl(ctx, true, R.string.json_root, R.string.json_product_favorite_add, mapParams);
        LogTM.L("soask", "json_product_favorite_add=" + url);
        net.setCallBack(new INetCallBack() {
            @Override
            public void postExec(JsonModel result) {
                if (result.getResultCode() == 1000) {
                    if (favoriteFlag == -1) {
                        favoriteFlag = 1;
                        img_favorite.setImageResource(R.mipmap.ic_product_favorite_on);
                        btn_collect.setImageResource(R.mipmap.ic_goods_collect_p);
                        MessageShow("收藏成功");
                    } else {
                        favoriteFlag = -1;
                        img_favorite.setImageResource(R.mipmap.ic_product_favorite_off);
                        btn_collect.setImageResource(R.mipmap.ic_goods_collect_n);
                        MessageShow("取消成功");
                    }
                } else {
                    MessageShow(result.getError());
                }
            }

            @Override
            public void postError(JsonModel result) {
                MessageShow(result.getError());
                dismissRoundProcessDialog();
            }
        });
        net.TransferData_Get(ctx, url);//提交数据
    }

    /**
     * 提交购物车添加数据
     */
    void doShoppingAdd() {
        // Sends product_id and the parsed count. On success it posts ShoppingCartLoadEvent on the
        // default EventBus so cart subscribers can reload.
        int number = Integer.parseInt(txt_count.getText().toString());

        Map<String, Object> mapParams = new HashMap<>();
        /* 功能参数 */
        mapParams.put("product_id", product_id);
        mapParams.put("number", number);
        NetUtil net = new NetUtil();
        String url = net.spellUrl(ctx, true, R.string.json_root, R.string.json_shopping_add, mapParams);
        LogTM.L("soask", "json_shopping_add=" + url);
        net.setCallBack(new INetCallBack() {
            @Override
            public void postExec(JsonModel result) {
                Log.e("json_shopping_add", new Gson().toJson(result));
                if (result.getResultCode() == 1000) {
                    MessageShow("加入购物车成功");
                    EventBus.getDefault().post(new ShoppingCartLoadEvent());
                } else {
                    MessageShow(result.getError());
                }
            }
            @Override
            public void postError(JsonModel result) {
                MessageShow(result.getError());
                dismissRoundProcessDialog();
            }
        });
        net.TransferData_Get(ctx, url);//提交数据
    }

    /**
     * Left empty; this page needs no header setup.
     */
    @Override
    protected void initHead() {

    }

    @Override
    protected void initEvent() {

    }
}
