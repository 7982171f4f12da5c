/*
 * Shows one product's detail screen. initData reads a product id from the launching Intent and
 * sends four GET requests built with NetUtil: photos, product info, HTML description and favorite
 * state. Each request has its own callback that fills views only when the result code is 1000. The
 * product info response is stored in productInfo, whose inventory value gates the quantity
 * stepper, add-to-cart and buy-now actions. The photo response fills banners, which the pager and
 * page counter read. favoriteFlag mirrors the favorite state so one favorite request can toggle
 * the icons either way.
 */
package ren.activity.product;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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

public class LocalProductDetailAc extends KAc{

    /**
     * Starts at -1 and is replaced in initData by the "id" extra. getLongExtra also returns -1
     * when the extra is absent, and that value is then sent with every request.
     */
    Long product_id = -1l;

    @BindView(R.id.txt_product_name)TextView txt_product_name;
    @BindView(R.id.txt_product_model)TextView txt_product_model;
    @BindView(R.id.txt_product_price)TextView txt_product_price;
    @BindView(R.id.txt_product_org_price)TextView txt_product_org_price;

    @BindView(R.id.webview)WebView webview;

    @BindView(R.id.ll_favorite)
    LinearLayout ll_favorite;
    @BindView(R.id.img_favorite)
    ImageView img_favorite;
    @BindView(R.id.txt_add_cart)TextView txt_add_cart;
    @BindView(R.id.txt_go_buy)TextView txt_go_buy;
    @BindView(R.id.ll_cart)LinearLayout ll_cart;
    @BindView(R.id.txt_count)TextView txt_count;
    @BindView(R.id.txt_page)TextView txt_page;
    @BindView(R.id.btn_collect)ImageButton btn_collect;

    private ConvenientBanner convenientBanner;
    /**
     * banners is set only by a successful photo response. bindPhoto and the page-change listener
     * read its size, so it must be non-null before bindPhoto runs.
     */
    @BindView(R.id.img_position_0)ImageView img_position_0;
    List<Banner> banners;

    /**
     * imageUrls and imageViews are parallel arrays passed to ImageShowActivity on a banner click.
     * bindPhoto gives imageUrls one entry per photo but fills every imageViews slot with the same
     * img_position_0 view.
     */
    private String[] imageUrls;
    private ImageView[] imageViews;
    /**
     * URL list handed to the banner as its page data. bindPhoto clears and refills it, so a
     * repeated response does not stack pages.
     */
    private List<String> netImages = new ArrayList<>();
    /**
     * Stays null until the product info response parses. Every purchase action checks it and its
     * inventory before acting.
     */
    ProductInfo productInfo;
    /**
     * -1 means not favorited and 1 means favorited. doFavoriteCheck sets it from the server, and
     * each successful doFavoriteAdd flips it.
     */
    int favoriteFlag = -1;

    /**
     * The layout is set before ButterKnife.bind because binding looks views up inside it. ctx is
     * assigned here and is then used by every request and Intent below.
     */
    @Override
    protected void initBase() {
        setContentView(R.layout.ac_local_product_detail);
        ctx = this;
        ButterKnife.bind(this);
    }

    @Override
    protected void initHead() {
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        convenientBanner = (ConvenientBanner) findViewById(R.id.convenientBanner);
    }

    @Override
    protected void initEvent() {

    }


    @Override
    protected void initListener() {
        txt_go_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Buy now needs loaded product info whose inventory is neither null nor 0.
                // Otherwise the stock-shortage message shows.
                if(productInfo != null && productInfo.getInventoryFactory()!=null && productInfo.getInventoryFactory()!=0) {
                    // The quantity is read back from the count label. Only btn_jia and btn_jian
                    // change that label: one stops at the inventory, the other stops at 1.
                    int count = Integer.parseInt(txt_count.getText().toString());
                    // A one-item list is built locally from the product info and the chosen count.
                    // Nothing is added to the server cart on this path.
                    List<ShoppingCart> shoppingCartList = new ArrayList<>();
                    ShoppingCart shoppingCart = new ShoppingCart();
                    shoppingCart.setPurchase_price(productInfo.getPurchase_price());
                    shoppingCart.setProduct_id(product_id);
                    shoppingCart.setImg(productInfo.getImg());
                    shoppingCart.setModel(productInfo.getModel());
                    shoppingCart.setName(productInfo.getProductName());
                    shoppingCart.setNumber(count);
                    shoppingCartList.add(shoppingCart);

                    if (shoppingCartList != null && shoppingCartList.size() > 0) {
                        // SoCreateAc receives the list through the static KApp.selectShoppingCart
                        // rather than the Intent, so the list must be set before startActivity.
                        KApp.selectShoppingCart = shoppingCartList;
                        Intent intent = new Intent(ctx, SoCreateAc.class);
                        startActivity(intent);
                    } else {
                        MessageShow("请选择数量");
                    }
                }else{
                    MessageShow("库存不足");
                }
            }
        });
    }

    /**
     * Opens IndexAc with the extra "ext" set to 2, then finishes this screen so back navigation
     * does not return here.
     */
    @OnClick(R.id.ll_cart)
    void toCartClick() {
        Intent intent = new Intent(ctx, IndexAc.class);
        intent.putExtra("ext", 2);
        startActivity(intent);
        finish();
    }

    /**
     * Raises the count only while it is below the inventory. For example, with inventory 3 and
     * count 3 a click changes nothing. When no stock is loaded it shows the stock-shortage message
     * instead.
     */
    @OnClick(R.id.btn_jia)
    void btn_jia() {
        if(productInfo != null && productInfo.getInventoryFactory() !=null && productInfo.getInventoryFactory() !=0 ) {
            int n = Integer.parseInt(txt_count.getText().toString());
            if (n < productInfo.getInventoryFactory()) {
                n++;
                txt_count.setText(String.valueOf(n));
            }
        }else{
            MessageShow("库存不足");
        }
    }

    /**
     * Lowers the count but never below 1, so a count of 1 stays 1. Unlike the other actions, it
     * does not look at productInfo.
     */
    @OnClick(R.id.btn_jian)
    void btn_jian() {
        int n = Integer.parseInt(txt_count.getText().toString());
        if(n>1){
            n--;
            txt_count.setText(String.valueOf(n));
        }
    }

    /**
     * Adds to the server-side cart, gated by the same inventory test as buy now.
     */
    @OnClick(R.id.btn_add_cart)
    void addCartlick() {
        if(productInfo != null && productInfo.getInventoryFactory() !=null && productInfo.getInventoryFactory() !=0 ) {
            doShoppingAdd();
        }else{
            MessageShow("库存不足");
        }
    }

    @OnClick(R.id.btn_back)
    void btn_back() {
        finish();
    }

    @Override
    protected void initData() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //这个函数可以让布局移动到状态栏上方
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            //将状态栏设置为透明色
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        // Must run before the loads below, since each of them puts product_id into its query map.
        product_id = getIntent().getLongExtra("id", -1);
        // Each load builds its own NetUtil and callback. Nothing orders their responses, which is
        // why every purchase action null-checks productInfo.
        doLoadPhoto();
        doLoadProduct();
        doLoadContent();
        doFavoriteCheck();
    }

    /**
     * Only logs the result code; no returned data is used.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogTM.I("soask", "有点数据返回:" + resultCode);

    }

    /**
     * Requests the photo list for product_id. On code 1000 with non-empty data, it parses a Banner
     * list into banners and calls bindPhoto. Any other code, or postError, shows the server's
     * error text, and postError also dismisses the round progress dialog.
     */
    void doLoadPhoto() {
        Map<String, Object> data = new HashMap<>();
        data.put("product_id", product_id);
        NetUtil util = new NetUtil();
        String url = util.spellUrl(ctx, true, R.string.json_root,
                R.string.json_product_photo, data);
        LogTM.L("soask", "json_product_photo=" + url);
        util.setCallBack(new INetCallBack() {
            @Override
            public void postExec(JsonModel jsonModel) {
                if (jsonModel.getResultCode() == 1000) {
                    // When the data is empty, banners keeps its previous value. The null check
                    // below therefore also covers an empty first response.
                    if (!StringUtils.isEmpty(jsonModel.getData().toString())) {
                        GsonUtil<Banner> gsonUtil = new GsonUtil<>(
                                Banner.class);
                        banners = gsonUtil.analyzeObjects(jsonModel.getData()
                                .toString());
                    }
                    if (banners != null ) {
                        bindPhoto();
                    }
                } else {
                    MessageShow(jsonModel.getError());
                }
            }

            @Override
            public void postError(JsonModel jsonModel) {
                MessageShow(jsonModel.getError());
                dismissRoundProcessDialog();
            }
        });
        util.TransferData_Get(ctx, url);
    }

    /**
     * Feeds the banner widget from banners. The counter starts at "1/N", and netImages gets each
     * banner's img URL. That same list drives both the pager and the full-screen viewer.
     */
    void bindPhoto() {
        txt_page.setText("1/"+banners.size());
        netImages.clear();
        for (int j = 0; j < banners.size(); j++) {
            netImages.add(banners.get(j).getImg());
        }
        imageUrls = new String[netImages.size()];
        imageViews = new ImageView[netImages.size()];
        // Every slot points at the single img_position_0 view, while each URL slot gets its own
        // address.
        for (int i = 0; i < netImages.size(); i++) {
            imageViews[i] = img_position_0;
            imageUrls[i] = netImages.get(i).toString();
        }
        // Pages are built by NetImageHolderView from item_banner_image. startTurning begins
        // auto-paging after the indicator is configured.
        convenientBanner.setPages(new CBViewHolderCreator() {
            @Override
            public Holder createHolder(View itemView) {
                return new NetImageHolderView(itemView,ctx);
            }

            @Override
            public int getLayoutId() {
                return R.layout.item_banner_image;
            }
        }, netImages)
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                .setPointViewVisible(true)
                .startTurning();

        convenientBanner.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Opens the image viewer at the clicked index with every URL, so the viewer can
                // page through the same set.
                ImageShowActivity.startImageActivity((Activity) ctx, imageViews, imageUrls, position);
            }
        });

        convenientBanner.setOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            }

            @Override
            public void onPageSelected(int position) {
                // position is 0-based, so one is added. With three banners, index 2 shows "3/3".
                txt_page.setText((position+1)+"/"+banners.size());
            }
        });
    }

    /**
     * On code 1000, parses a single ProductInfo into the shared productInfo, which unlocks the
     * purchase actions. It then writes the name, price, original price and model.
     */
    void doLoadProduct() {
        Map<String, Object> data = new HashMap<>();
        data.put("product_id", product_id);
        NetUtil util = new NetUtil();
        String url = util.spellUrl(ctx, true, R.string.json_root,
                R.string.json_local_product_info, data);
        LogTM.L("soask", "json_local_product_info=" + url);
        util.setCallBack(new INetCallBack() {
            @Override
            public void postExec(JsonModel jsonModel) {
                if (jsonModel.getResultCode() == 1000) {
                    Log.e("json_local_product_info",jsonModel.getData().toString());
                    if (!StringUtils.isEmpty(jsonModel.getData().toString())) {
                        GsonUtil<ProductInfo> gsonUtil = new GsonUtil<>(
                                ProductInfo.class);
                        productInfo = gsonUtil.analyzeObject(jsonModel.getData()
                                .toString());
                    }
                    if (productInfo != null ) {
                        txt_product_name.setText(productInfo.getProductName());
                        // Uses current_price when it is non-empty, otherwise purchase_price, each
                        // with a ￥ prefix. If both are empty, the label keeps its layout text.
                        if(productInfo.getCurrent_price() != null && !TextUtils.isEmpty(productInfo.getCurrent_price())) {
                            txt_product_price.setText("￥"+productInfo.getCurrent_price());
                        }else if(productInfo.getPurchase_price() != null && !TextUtils.isEmpty(productInfo.getPurchase_price())) {
                            txt_product_price.setText("￥" + productInfo.getPurchase_price());
                        }
                        txt_product_org_price.setText("￥"+productInfo.getOriginal_price());
                        txt_product_org_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //删除线
                        txt_product_model.setText(productInfo.getModel());

                    }
                } else {
                    MessageShow(jsonModel.getError());
                }
            }

            @Override
            public void postError(JsonModel jsonModel) {
                MessageShow(jsonModel.getError());
                dismissRoundProcessDialog();
            }
        });
        util.TransferData_Get(ctx, url);
    }

    /**
     * Parses into a local ProductInfo rather than the shared field. Only its content HTML is used,
     * so this response never affects the purchase checks.
     */
    void doLoadContent() {
        Map<String, Object> data = new HashMap<>();
        data.put("product_id", product_id);
        NetUtil util = new NetUtil();
        String url = util.spellUrl(ctx, true, R.string.json_root,
                R.string.json_product_content, data);
        LogTM.L("soask", "json_product_content=" + url);
        util.setCallBack(new INetCallBack() {
            @Override
            public void postExec(JsonModel jsonModel) {
                if (jsonModel.getResultCode() == 1000) {
                    ProductInfo product = null;
                    if (!StringUtils.isEmpty(jsonModel.getData().toString())) {
                        GsonUtil<ProductInfo> gsonUtil = new GsonUtil<>(
                                ProductInfo.class);
                        product = gsonUtil.analyzeObject(jsonModel.getData()
                                .toString());
                    }
                    if (product != null ) {
                        String html = product.getContent();

                        // The HTML is wrapped in a page with a device-width viewport. CSS caps
                        // images and the body at 100% width, so wide images fit the WebView and
                        // images keep their aspect ratio.
                        webview.getSettings().setJavaScriptEnabled(true);
                        webview.loadDataWithBaseURL(null,"<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, minimum-scale=0.5, maximum-scale=2.0, user-scalable=yes\" /><style>img{max-width:100% !important;height:auto !important;}</style>" + "<style>body{max-width:100% !important;}</style></head><body>"+html+"</body></html>", "text/html", "UTF-8", null);
                    }
                } else {
                    MessageShow(jsonModel.getError());
                }
            }

            @Override
            public void postError(JsonModel jsonModel) {
                MessageShow(jsonModel.getError());
                dismissRoundProcessDialog();
            }
        });
        util.TransferData_Get(ctx, url);
    }

    /**
     * Both favorite controls call the same request, and its callback updates the icons on both.
     */
    @OnClick(R.id.ll_favorite)
    void favorite () {
        doFavoriteAdd();
    }

    @OnClick(R.id.btn_collect)
    void btn_collect () {
        doFavoriteAdd();
    }

    /**
     * On code 1000, empty data means not favorited and any non-empty data means favorited. Both
     * favorite icons and favoriteFlag are set to match.
     */
    void doFavoriteCheck() {
        Map<String, Object> data = new HashMap<>();
        data.put("product_id", product_id);
        NetUtil util = new NetUtil();
        String url = util.spellUrl(ctx, true, R.string.json_root,
                R.string.json_product_favorite_check, data);
        LogTM.L("soask", "json_product_favorite_check=" + url);
        util.setCallBack(new INetCallBack() {
            @Override
            public void postExec(JsonModel jsonModel) {
                if (jsonModel.getResultCode() == 1000) {
                    if(StringUtils.isEmpty(jsonModel.getData().toString())){
                        favoriteFlag = -1;
                        img_favorite.setImageResource(R.mipmap.ic_product_favorite_off);
                        btn_collect.setImageResource(R.mipmap.ic_goods_collect_n);
                    }else{
                        favoriteFlag = 1;
                        img_favorite.setImageResource(R.mipmap.ic_product_favorite_on);
                        btn_collect.setImageResource(R.mipmap.ic_goods_collect_p);
                    }
                } else {
                    MessageShow(jsonModel.getError());
                }
            }
            @Override
            public void postError(JsonModel jsonModel) {
                MessageShow(jsonModel.getError());
                dismissRoundProcessDialog();
            }
        });
        util.TransferData_Get(ctx, url);
    }

    /**
     * Sends the same request whether the user is adding or removing. On success, the client flips
     * favoriteFlag and both icons from its own prior state. For example, -1 becomes 1 with the
     * "on" icons and the saved message, and 1 goes back to -1 with the "off" icons.
     */
    void doFavoriteAdd() {
        Map<String, Object> data = new HashMap<>();
        data.put("product_id", product_id);
        NetUtil util = new NetUtil();
        String url = util.spellUrl(ctx, true, R.string.json_root,
                R.string.json_product_favorite_add, data);
        LogTM.L("soask", "json_product_favorite_add=" + url);
        util.setCallBack(new INetCallBack() {
            @Override
            public void postExec(JsonModel jsonModel) {
                if (jsonModel.getResultCode() == 1000) {
                    if(favoriteFlag == -1){
                        favoriteFlag = 1;
                        img_favorite.setImageResource(R.mipmap.ic_product_favorite_on);
                        btn_collect.setImageResource(R.mipmap.ic_goods_collect_p);
                        MessageShow("收藏成功");
                    }else{
                        favoriteFlag = -1;
                        img_favorite.setImageResource(R.mipmap.ic_product_favorite_off);
                        btn_collect.setImageResource(R.mipmap.ic_goods_collect_n);
                        MessageShow("取消成功");
                    }
                } else {
                    MessageShow(jsonModel.getError());
                }
            }
            @Override
            public void postError(JsonModel jsonModel) {
                MessageShow(jsonModel.getError());
                dismissRoundProcessDialog();
            }
        });
        util.TransferData_Get(ctx, url);
    }

    /**
     * Sends product_id and the number from the count label. On code 1000 it posts a
     * ShoppingCartLoadEvent on the default EventBus, so any subscriber to that event is notified
     * of the cart change.
     */
    void doShoppingAdd() {
        int count = Integer.parseInt(txt_count.getText().toString());
        Map<String, Object> data = new HashMap<>();
        data.put("product_id", product_id);
        data.put("number", count);
        NetUtil util = new NetUtil();
        String url = util.spellUrl(ctx, true, R.string.json_root,
                R.string.json_shopping_add, data);
        LogTM.L("soask", "json_shopping_add=" + url);
        util.setCallBack(new INetCallBack() {
            @Override
            public void postExec(JsonModel jsonModel) {
                Log.e("json_shopping_add",new Gson().toJson(jsonModel));
                if (jsonModel.getResultCode() == 1000) {
                    MessageShow("加入购物车成功");
                    EventBus.getDefault().post(new ShoppingCartLoadEvent());
                } else {
                    MessageShow(jsonModel.getError());
                }
            }

            @Override
            public void postError(JsonModel jsonModel) {
                MessageShow(jsonModel.getError());
                dismissRoundProcessDialog();
            }
        });
        util.TransferData_Get(ctx, url);
    }
}
