/*
 * Shows the products under one top-level category: a list of sub-categories beside a
 * pull-to-refresh product grid, filtered by a price range, a brand and a sort order. initData
 * reads the parent id from the intent and sends three requests, for the top-level categories (used
 * by the title picker), the sub-categories and the brands. Only the sub-category callback starts a
 * product load. doLoadProduct builds its query from the shared filter fields and page at the
 * moment it is called, so every filter action first sets those fields, usually resets page to 1,
 * and then reloads. The activity registers with EventBus in initBase and unregisters in onDestroy,
 * and a CategoryChangedEvent picks the sub-category.
 */
package ren.activity.category;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.bian.ninety.center.R;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import ren.activity.search.SearchAc;
import ren.adapter.CategoryProductAdapter;
import ren.adapter.ProductCategoryAdapter;
import ren.app.KAc;
import ren.common.GsonUtil;
import ren.common.LogTM;
import ren.common.NetUtil;
import ren.common.StringUtils;
import ren.common.WheelUtil;
import ren.event.CategoryChangedEvent;
import ren.icallBack.INetCallBack;
import ren.model.CategoryMain;
import ren.model.JsonModel;
import ren.model.ProductBrand;
import ren.model.ProductCategory;
import ren.model.ProductInfo;

public class CategoryAc extends KAc {

    /**
     * The two price boxes affect requests only when filt_price_ok parses them into price_start and
     * price_end; typing alone changes nothing.
     */
    @BindView(R.id.ext_price_end)
    EditText ext_price_end;
    @BindView(R.id.ext_price_start)
    EditText ext_price_start;

    @BindView(R.id.img_null)
    ImageView img_null;

    /**
     * Filter panel overlay: filtShow shows it, and the close button, a tap on the panel itself or
     * a valid price confirm hides it.
     */
    @BindView(R.id.rl_filt)
    RelativeLayout rl_filt;

    @BindView(R.id.rl_product)
    RelativeLayout rl_product;

    @BindView(R.id.txt_filt)
    TextView txt_filt;

    @BindView(R.id.txt_filt_brand_name)
    TextView txt_filt_brand_name;

    @BindView(R.id.txt_sort1)
    TextView txt_sort1;

    @BindView(R.id.txt_sort2)
    TextView txt_sort2;
    /**
     * Both adapters are replaced with new instances whenever their list is swapped, not reused
     * across lists.
     */
    private ProductCategoryAdapter mAdapter_category;
    private CategoryProductAdapter mAdapter_product;
    private PullToRefreshListView mList_category;
    private PullToRefreshGridView mList_product;

    /**
     * Puts every filter field back to -1 and page back to 1, restores both sort labels to grey
     * with the neutral price icon, then reloads products with no filter.
     */
    @OnClick(R.id.txt_filt_reset)
    void txt_filt_reset() {
        // Every entry is unselected and then the first, if any, is marked, so the first entry is
        // always selected after a reset. The adapter is rebuilt rather than notified.
        for (int i = 0; i < this.mDatas_category.size(); i++) {
            this.mDatas_category.get(i).setSelected(0);
        }
        if (this.mDatas_category.size() > 0) {
            this.mDatas_category.get(0).setSelected(1);
        }
        this.mAdapter_category = new ProductCategoryAdapter(this.ctx, this.mDatas_category);
        this.mList_category.setAdapter(this.mAdapter_category);
        this.ext_price_start.setText("");
        this.ext_price_end.setText("");
        this.txt_filt_brand_name.setText("");
        this.price_start = -1;
        this.price_end = -1;
        this.brand_id = -1L;
        this.sort_type = -1;
        this.category_id = -1L;
        this.page = 1;
        this.txt_sort1.setTextColor(ContextCompat.getColor(this.ctx, R.color.grey_900));
        this.txt_sort2.setTextColor(ContextCompat.getColor(this.ctx, R.color.grey_900));
        StringUtils.setTextViewDraw(this.ctx, this.txt_sort2, R.mipmap.ic_sort_price_n, 4);
        doLoadProduct();
    }

    /**
     * Runs on the main thread because of ThreadMode.MAIN, which it needs because it touches views.
     * The category adapter is rebuilt over the same list so the list redraws. Price bounds reset,
     * but brand and sort choices are kept.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void LoadCategoryChangedEvent(CategoryChangedEvent event) {
        this.mAdapter_category = new ProductCategoryAdapter(this.ctx, this.mDatas_category);
        this.mList_category.setAdapter(this.mAdapter_category);
        // Dropping the list makes the next successful response take the replace branch in
        // doLoadProduct, even if page were above 1.
        this.mDatas_product = null;
        if (this.mAdapter_product != null) {
            // Empties the grid at once, so old products are not shown while the new request is
            // pending.
            this.mAdapter_product.mDatas.clear();
            this.mAdapter_product.notifyDataSetChanged();
        }
        this.category_id = event.getCategory_id();
        this.page = 1;
        this.price_start = -1;
        this.price_end = -1;
        doLoadProduct();
    }

    /**
     * -1 in any of these filter fields is the value sent when nothing is chosen. category_id goes
     * out as category2_id and parent_id as category_id.
     */
    Long category_id = -1L;
    Long parent_id = -1L;
    private List<ProductCategory> mDatas_category;
    private List<ProductInfo> mDatas_product;
    /**
     * Holds brand names in the same order as mBrands, so a wheel position indexes both lists.
     */
    ArrayList<String> mFilterListBrand = new ArrayList<>();
    private List<ProductBrand> mBrands = new ArrayList<>();
    Long brand_id = -1L;
    /**
     * -1 means no sort, 1 is set by doSort1, and 2 or 3 are set by doSort2.
     */
    Integer sort_type = -1;
    /**
     * Page numbers start at 1. Pull-up raises the page, and any filter change drops it back to 1.
     */
    int page = 1;
    int price_start = -1;
    int price_end = -1;

    @Override
    protected void initBase() {
        // setContentView must come before ButterKnife.bind, because binding looks up the views in
        // the inflated layout.
        setContentView(R.layout.fm_tab_main_2_category);
        this.ctx = this;
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        this.mList_category = (PullToRefreshListView) findViewById(R.id.list_category);
        this.mList_product = (PullToRefreshGridView) findViewById(R.id.list_product);
        // BOTH enables pull-down and pull-up. The label proxies below set text for the top and
        // bottom loading views separately.
        this.mList_product.setMode(PullToRefreshBase.Mode.BOTH);
        ILoadingLayout startLabels = this.mList_product.getLoadingLayoutProxy(true, false);
        startLabels.setPullLabel("正在下拉刷新...");
        startLabels.setRefreshingLabel("正在玩命加载中...");
        startLabels.setReleaseLabel("放开以刷新");
        ILoadingLayout endLabels = this.mList_product.getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel("正在上拉刷新...");
        endLabels.setRefreshingLabel("正在玩命加载中...");
        endLabels.setReleaseLabel("放开以刷新");
        this.mList_product.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
                CategoryAc.this.page = 1;
                CategoryAc.this.doLoadProduct();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
                // The page is raised before the request. A failed or error response in
                // doLoadProduct steps it back, so a retry asks for the same page.
                CategoryAc.this.page++;
                CategoryAc.this.doLoadProduct();
            }
        });
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {
        findViewById(R.id.btn_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CategoryAc.this.startActivity(new Intent(CategoryAc.this.ctx, SearchAc.class));
            }
        });
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CategoryAc.this.finish();
            }
        });
        String title = getIntent().getStringExtra("name");
        ((TextView) findViewById(R.id.txt_title)).setText(title);
        // With no "id" extra, parent_id stays -1 and is sent as such.
        this.parent_id = getIntent().getLongExtra("id", -1L);
        // Gives the reset and event handlers a list to work on before the sub-category response
        // arrives.
        this.mDatas_category = new ArrayList<>();
        // The three requests are sent back to back. Each callback writes only its own fields.
        doLoadFirstCategory();
        doLoadCategory();
        doLoadBrand();
    }

    @Override
    protected void initHead() {
        findViewById(R.id.txt_title).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Until the top-level categories have loaded, a tap on the title does nothing.
                if (CategoryAc.this.categorys != null && CategoryAc.this.categorys.size() != 0) {
                    ArrayList<String> wheelStrings = new ArrayList<>();
                    for (int i = 0; i < CategoryAc.this.categorys.size(); i++) {
                        wheelStrings.add(CategoryAc.this.categorys.get(i).getName());
                    }
                    // The wheel always opens on the first entry. The lists are built in categorys
                    // order, so the chosen position indexes categorys directly.
                    WheelUtil.alertBottomWheelOption(CategoryAc.this.ctx, R.style.Dialog_Bottom_Up, wheelStrings, 0, new WheelUtil.OnWheelViewClick() {
                        @Override
                        public void onClick(View view, int position) {
                            CategoryAc.this.parent_id = CategoryAc.this.categorys.get(position).getId();
                            ((TextView) CategoryAc.this.findViewById(R.id.txt_title)).setText(CategoryAc.this.categorys.get(position).getName());
                            CategoryAc.this.ext_price_start.setText("");
                            CategoryAc.this.ext_price_end.setText("");
                            CategoryAc.this.txt_filt_brand_name.setText("");
                            CategoryAc.this.price_start = -1;
                            CategoryAc.this.price_end = -1;
                            CategoryAc.this.brand_id = -1L;
                            CategoryAc.this.sort_type = -1;
                            CategoryAc.this.category_id = -1L;
                            CategoryAc.this.page = 1;
                            CategoryAc.this.txt_sort1.setTextColor(ContextCompat.getColor(CategoryAc.this.ctx, R.color.grey_900));
                            CategoryAc.this.txt_sort2.setTextColor(ContextCompat.getColor(CategoryAc.this.ctx, R.color.grey_900));
                            StringUtils.setTextViewDraw(CategoryAc.this.ctx, CategoryAc.this.txt_sort2, R.mipmap.ic_sort_price_n, 4);
                            // The old brand lists are emptied so brands of the previous category
                            // can't be picked before the new brand response fills them.
                            CategoryAc.this.mFilterListBrand.clear();
                            CategoryAc.this.mBrands.clear();
                            // No product load is started here; it comes from doLoadCategory's
                            // callback, and only if the new category has sub-categories.
                            CategoryAc.this.doLoadCategory();
                            CategoryAc.this.doLoadBrand();
                        }
                    });
                }
            }
        });
    }

    @Override
    protected void initEvent() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogTM.I("soask", "有点数据返回:" + resultCode);
    }

    /**
     * Loads the sub-categories of parent_id. On success with a non-empty list it selects the first
     * entry, clears category_id and page, and loads products for the whole parent.
     */
    void doLoadCategory() {
        Map<String, Object> datas = new HashMap<>();
        datas.put("parent_id", this.parent_id);
        NetUtil util = new NetUtil();
        String url = util.spellUrl(this.ctx, true, R.string.json_root, R.string.json_category_cate_3, datas);
        LogTM.L("soask", "json_category_cate_3请求链接=" + url);
        util.setCallBack(new INetCallBack() {
            @Override
            public void postExec(JsonModel data) {
                if (data.getResultCode().intValue() == 1000) {
                    // Empty data keeps whatever list was held before, so the previous
                    // sub-categories stay.
                    if (!StringUtils.isEmpty(data.getData().toString())) {
                        GsonUtil<ProductCategory> gsonUtil = new GsonUtil<>(ProductCategory.class);
                        CategoryAc.this.mDatas_category = gsonUtil.analyzeObjects(data.getData().toString());
                    }
                    if (CategoryAc.this.mDatas_category != null && CategoryAc.this.mDatas_category.size() > 0) {
                        CategoryAc.this.mDatas_category.get(0).setSelected(1);
                        CategoryAc.this.mAdapter_category = new ProductCategoryAdapter(CategoryAc.this.ctx, CategoryAc.this.mDatas_category);
                        CategoryAc.this.mList_category.setAdapter(CategoryAc.this.mAdapter_category);
                        CategoryAc.this.category_id = -1L;
                        CategoryAc.this.page = 1;
                        CategoryAc.this.doLoadProduct();
                        return;
                    }
                    // A successful but empty result leaves the grid unchanged and shows no
                    // message.
                    return;
                }
                CategoryAc.this.MessageShow(data.getError());
            }

            @Override
            public void postError(JsonModel data) {
                CategoryAc.this.MessageShow(data.getError());
                CategoryAc.this.dismissRoundProcessDialog();
            }
        });
        util.TransferData_Get(this.ctx, url);
    }

    /**
     * Copies every filter field and the page into the query map at call time. For example, after
     * doSort2 from the start state the request carries sort_type 2, page 1, and -1 for price
     * bounds, brand and category2_id.
     */
    void doLoadProduct() {
        Map<String, Object> datas = new HashMap<>();
        datas.put("category2_id", this.category_id);
        datas.put("category_id", this.parent_id);
        datas.put("price_start", this.price_start);
        datas.put("price_end", this.price_end);
        datas.put("page", this.page);
        datas.put("brand_id", this.brand_id);
        datas.put("sort_type", this.sort_type);
        NetUtil util = new NetUtil();
        String url = util.spellUrl(this.ctx, true, R.string.json_root, R.string.json_category_cate_product, datas);
        LogTM.L("soask", "json_category_cate_product请求链接=" + url);
        util.setCallBack(new INetCallBack() {
            @Override
            public void postExec(JsonModel data) {
                // Only result code 1000 counts as success; any other code shows the server error
                // text.
                if (data.getResultCode().intValue() == 1000) {
                    List<ProductInfo> products = null;
                    if (!StringUtils.isEmpty(data.getData().toString())) {
                        GsonUtil<ProductInfo> gsonUtil = new GsonUtil<>(ProductInfo.class);
                        products = gsonUtil.analyzeObjects(data.getData().toString());
                    }
                    if (products != null && products.size() > 0) {
                        // Page 1, or a page with no list held yet, replaces the list and builds a new
                        // adapter; later pages append to mDatas_product and only notify the
                        // existing adapter.
                        if (CategoryAc.this.page == 1 || CategoryAc.this.mDatas_product == null) {
                            CategoryAc.this.mDatas_product = products;
                            CategoryAc.this.mAdapter_product = new CategoryProductAdapter(CategoryAc.this.ctx, CategoryAc.this.mDatas_product);
                            CategoryAc.this.mList_product.setAdapter(CategoryAc.this.mAdapter_product);
                        } else {
                            CategoryAc.this.mDatas_product.addAll(products);
                            CategoryAc.this.mAdapter_product.notifyDataSetChanged();
                        }
                    }
                    // An empty first page swaps the grid for the empty image. An empty later page
                    // keeps the grid and only shows the end-of-data message.
                    if (CategoryAc.this.page == 1 && (products == null || products.size() == 0)) {
                        CategoryAc.this.img_null.setVisibility(View.VISIBLE);
                        CategoryAc.this.mList_product.setVisibility(View.GONE);
                    } else {
                        CategoryAc.this.img_null.setVisibility(View.GONE);
                        CategoryAc.this.mList_product.setVisibility(View.VISIBLE);
                    }
                    // For example, a pull-up to page 3 that returns nothing keeps the page-2 items
                    // visible and shows the no-more-data message.
                    if (CategoryAc.this.page > 1 && (products == null || products.size() == 0)) {
                        CategoryAc.this.MessageShowLong("这已经是我底线，没有更多数据咯");
                    }
                } else {
                    CategoryAc.this.MessageShow(data.getError());
                    // A failed pull-up asks for the same page next time.
                    if (CategoryAc.this.page > 1) CategoryAc.this.page--;
                }
                // Called on both success and failure so the pull-to-refresh spinner always stops.
                CategoryAc.this.mList_product.onRefreshComplete();
            }

            @Override
            public void postError(JsonModel data) {
                CategoryAc.this.MessageShow(data.getError());
                CategoryAc.this.dismissRoundProcessDialog();
                // Same rollback as the failure branch above: page 3 becomes 2 again, while page 1
                // is never lowered.
                if (CategoryAc.this.page > 1) CategoryAc.this.page--;
                CategoryAc.this.mList_product.onRefreshComplete();
            }
        });
        util.TransferData_Get(this.ctx, url);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Only shows the panel; filter values are applied by filt_price_ok.
     */
    @OnClick({R.id.txt_filt})
    public void filtShow() {
        this.rl_filt.setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.img_filt_close})
    public void filtClose() {
        this.rl_filt.setVisibility(View.GONE);
    }

    @OnClick({R.id.rl_filt})
    public void filt() {
        this.rl_filt.setVisibility(View.GONE);
    }

    /**
     * Bound to a click but has no effect.
     */
    @OnClick({R.id.txt_filt_effect})
    public void filt_effect() {
    }

    /**
     * Applies the price boxes and any brand picked in filteBrand, because doLoadProduct sends
     * brand_id too. For example, start "50" and end "" give 50 and -1, so the bound check is
     * skipped and products reload from page 1. Start "80" and end "30" show a message and leave
     * the panel open.
     */
    @OnClick({R.id.txt_filt_ok})
    public void filt_price_ok() {
        String priceStart = this.ext_price_start.getText().toString().trim();
        String priceEnd = this.ext_price_end.getText().toString().trim();
        if (!StringUtils.isEmpty(priceStart)) {
            this.price_start = Integer.parseInt(priceStart);
        } else {
            this.price_start = -1;
        }
        if (!StringUtils.isEmpty(priceEnd)) {
            this.price_end = Integer.parseInt(priceEnd);
        } else {
            this.price_end = -1;
        }
        // An empty field sets its bound to -1 (no bound), so a cleared box no longer filters.
        if (this.price_end != -1 && this.price_start > this.price_end) {
            MessageShow("最低价格不能大于最高价格");
            return;
        }
        this.page = 1;
        doLoadProduct();
        this.rl_filt.setVisibility(View.GONE);
        hideInput();
    }

    /**
     * Loads the brands of parent_id, sent under the key "id", and rebuilds the parallel name list
     * from mBrands.
     */
    void doLoadBrand() {
        Map<String, Object> datas = new HashMap<>();
        datas.put("id", this.parent_id);
        NetUtil util = new NetUtil();
        String url = util.spellUrl(this.ctx, true, R.string.json_root, R.string.json_category_brand, datas);
        LogTM.L("soask", "json_category_list请求链接=" + url);
        util.setCallBack(new INetCallBack() {
            @Override
            public void postExec(JsonModel data) {
                if (data.getResultCode().intValue() == 1000) {
                    if (!StringUtils.isEmpty(data.getData().toString())) {
                        GsonUtil<ProductBrand> gsonUtil = new GsonUtil<>(ProductBrand.class);
                        CategoryAc.this.mBrands = gsonUtil.analyzeObjects(data.getData().toString());
                    }
                    // The name list is rebuilt from mBrands even when the data was empty, in which
                    // case it mirrors the brands already held.
                    CategoryAc.this.mFilterListBrand = new ArrayList<>();
                    for (int i = 0; i < CategoryAc.this.mBrands.size(); i++) {
                        CategoryAc.this.mFilterListBrand.add(CategoryAc.this.mBrands.get(i).getName());
                    }
                    return;
                }
                CategoryAc.this.MessageShow(data.getError());
            }

            @Override
            public void postError(JsonModel data) {
                CategoryAc.this.MessageShow(data.getError());
                CategoryAc.this.dismissRoundProcessDialog();
            }
        });
        util.TransferData_Get(this.ctx, url);
    }

    /**
     * Picking a brand only stores its name and id; the product list is not reloaded until
     * filt_price_ok runs.
     */
    @OnClick({R.id.txt_filt_brand})
    void filteBrand() {
        int checked = this.mFilterListBrand.indexOf(this.txt_filt_brand_name.getText());
        WheelUtil.alertBottomWheelOption(this.ctx, R.style.Dialog_Bottom_Up, this.mFilterListBrand, checked, new WheelUtil.OnWheelViewClick() {
            @Override
            public void onClick(View view, int position) {
                CategoryAc.this.txt_filt_brand_name.setText(CategoryAc.this.mFilterListBrand.get(position));
                CategoryAc.this.brand_id = CategoryAc.this.mBrands.get(position).getId();
            }
        });
    }

    /**
     * Sets sort 1, reloads from page 1, highlights the first label and resets the price label to
     * its neutral icon.
     */
    @OnClick({R.id.txt_sort1})
    void doSort1() {
        this.page = 1;
        this.sort_type = 1;
        doLoadProduct();
        this.txt_sort1.setTextColor(ContextCompat.getColor(this.ctx, R.color.colorTextPrimary));
        this.txt_sort2.setTextColor(ContextCompat.getColor(this.ctx, R.color.colorTextAssist));
        StringUtils.setTextViewDraw(this, this.txt_sort2, R.mipmap.ic_sort_price_n, 4);
    }

    // Price sort toggles between type 2 and type 3 on each click
    @OnClick({R.id.txt_sort2})
    void doSort2() {
        this.page = 1;
        // Both -1 and 1 lead to 2, so successive clicks go -1, 2, 3, 2, 3. Sort 2 shows the
        // price-down icon and sort 3 the price-up icon.
        if (this.sort_type.intValue() == -1) {
            this.sort_type = 2;
            StringUtils.setTextViewDraw(this, this.txt_sort2, R.mipmap.ic_sort_price_down, 4);
        } else if (this.sort_type.intValue() == 1) {
            this.sort_type = 2;
            StringUtils.setTextViewDraw(this, this.txt_sort2, R.mipmap.ic_sort_price_down, 4);
        } else if (this.sort_type.intValue() == 2) {
            this.sort_type = 3;
            StringUtils.setTextViewDraw(this, this.txt_sort2, R.mipmap.ic_sort_price_up, 4);
        } else if (this.sort_type.intValue() == 3) {
            this.sort_type = 2;
            StringUtils.setTextViewDraw(this, this.txt_sort2, R.mipmap.ic_sort_price_down, 4);
        }
        doLoadProduct();
        // The label colours are swapped after the request is sent; they don't depend on its
        // result.
        this.txt_sort1.setTextColor(ContextCompat.getColor(this.ctx, R.color.colorTextAssist));
        this.txt_sort2.setTextColor(ContextCompat.getColor(this.ctx, R.color.colorTextPrimary));
    }

    /**
     * Top-level categories for the title picker. The list starts empty so the picker stays closed
     * until the response arrives.
     */
    private List<CategoryMain> categorys = new ArrayList<>();

    /**
     * Requests the top-level categories with no parameters. categorys is replaced only on success
     * with non-empty data, and errors are ignored without a message.
     */
    void doLoadFirstCategory() {
        HashMap<String, Object> datas = new HashMap<>();
        NetUtil util = new NetUtil();
        String url = util.spellUrl(this.ctx, true, R.string.json_root, R.string.json_category_cate, datas);
        LogTM.L("soask", "json_category_cate=" + url);
        util.setCallBack(new INetCallBack() {
            @Override
            public void postExec(JsonModel data) {
                if (data.getResultCode().intValue() == 1000 && !StringUtils.isEmpty(data.getData().toString())) {
                    GsonUtil<CategoryMain> gsonUtil = new GsonUtil<>(CategoryMain.class);
                    CategoryAc.this.categorys = gsonUtil.analyzeObjects(data.getData().toString());
                }
            }

            @Override
            public void postError(JsonModel data) {
            }
        });
        util.TransferData_Get(this.ctx, url);
    }
}
