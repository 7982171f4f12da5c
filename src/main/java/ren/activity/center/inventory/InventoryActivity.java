/*
 * Runs the inventory management screen: a category list beside a paged product list, with an
 * overlay panel of filters and a row of toggles above the products. On start it registers with
 * EventBus, loads the top-level categories, selects the first and requests page 1 of its products.
 * Every product request is built from the same shared fields (category ids, price bounds, brand,
 * sort type, inventory status and page). Each handler changes some of them, sets page back to 1
 * and calls doLoadProduct. Category taps arrive as StoreCategoryChangedEvent; pulling the product
 * list down reloads page 1 and pulling it up requests the next page.
 */
package ren.activity.center.inventory;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.bian.ninety.center.R;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import ren.adapter.CategoryProductAdapter;
import ren.adapter.StoreCategoryAdapter;
import ren.app.KAc;
import ren.common.GsonUtil;
import ren.common.LogTM;
import ren.common.NetUtil;
import ren.common.StringUtils;
import ren.common.WheelUtil;
import ren.event.StoreCategoryChangedEvent;
import ren.icallBack.INetCallBack;
import ren.model.JsonModel;
import ren.model.ProductBrand;
import ren.model.ProductCategory;
import ren.model.ProductInfo;

/**
 * 库存管理界面
 */
public class InventoryActivity extends KAc {

    /**
     * Both lists are injected by ButterKnife.bind in initBase, so they are null until that call
     * has run.
     */
    @BindView(R.id.list_category) PullToRefreshListView mList_category;
    @BindView(R.id.list_product) PullToRefreshListView mList_product;
    /**
     * Starts empty in initData and is replaced by the parsed server list. txt_filt_reset selects
     * element 0, so it expects at least one entry.
     */
    private List<ProductCategory> mDatas_category;



    /**
     * Top-level category sent with each product request. txt_filt_reset sets it to -1, and the
     * event handler treats -1 as the case that also clears the inventory toggles.
     */
    Long category_id=-1L;
    /**
     * The product rows currently shown. A category change sets it to null, so the next non-empty
     * response builds a new adapter instead of appending.
     */
    private List<ProductInfo> mDatas_product;
    private StoreCategoryAdapter mAdapter_category;
    private CategoryProductAdapter mAdapter_product;



    //筛选
    @BindView(R.id.rl_filt) RelativeLayout rl_filt;
    @BindView(R.id.ext_price_start) EditText ext_price_start;
    @BindView(R.id.ext_price_end) EditText ext_price_end;
    /**
     * Brand names in the same order as mBrands, so one wheel position indexes both lists.
     */
    ArrayList<String> mFilterListBrand=new ArrayList<>();
    private List<ProductBrand> mBrands;
    Long brand_id=-1L;


    @BindView(R.id.txt_sort1) TextView txt_sort1;//精准、销量、价格
    @BindView(R.id.txt_sort2) TextView txt_sort2;//精准、销量、价格


    private Long category2_id=-1L;


            @BindView(R.id.txt_sort_jz)
    TextView txt_sort_jz;
            @BindView(R.id.txt_sort_sale)
    TextView txt_sort_sale;
            @BindView(R.id.txt_filt_brand_name)
    TextView txt_filt_brand_name;
            @BindView(R.id.txt_filt_sort_name)
    TextView txt_filt_sort_name;
            @BindView(R.id.txt_filt)
    TextView txt_filt;
            @BindView(R.id.img_null)
    RelativeLayout img_null;
    /**
     * -1 means no price sort. doSort2 switches it between 3 and 4, and each inventory toggle sets
     * it back to -1.
     */
    Integer sort_type=-1;


    /**
     * 1-based page number. Every filter change resets it to 1, and pulling up increments it before
     * the request.
     */
    int page=1;
    /**
     * -1 means that bound is not set. filt_price_ok parses both bounds from the edit boxes.
     */
    int price_start=-1;
    int price_end=-1;

    /**
     * -100 means no inventory_status parameter is sent. The three toggles set it to 1, 0 or -1,
     * and tapping the active toggle again returns it to -100.
     */
    private int inventory=-100;

    @Override
    protected void initBase() {
        // The layout must be inflated before ButterKnife.bind can find the annotated views.
        setContentView(R.layout.acty_inventory_new);
        ctx=this;
        // Binding happens before EventBus registration, so an event cannot reach the handler while
        // the list fields are still null.
        ButterKnife.bind(this);

        //注册广播
        EventBus.getDefault().register(this);
    }
    @Override
    protected void onDestroy() {
        // Unregistering pairs with the register call in initBase. Without it the bus keeps a
        // reference to the finished activity and keeps delivering events to it.
        super.onDestroy();
        //注销广播
        EventBus.getDefault().unregister(this);
    }
    @Override
    protected void initHead() {
        showHeadCenter("库存管理", null);
        showHeadLeft(null, R.mipmap.ic_back, null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // BOTH enables the pull-down listener below (reload from page 1) and the pull-up listener
        // (next page).
        mList_product.setMode(PullToRefreshBase.Mode.BOTH);
        // The (true, false) proxy sets the header labels only; the (false, true) proxy below sets
        // the footer labels.
        ILoadingLayout startLabels = mList_product.getLoadingLayoutProxy(true, false);
        startLabels.setPullLabel("正在下拉刷新...");// 刚下拉时，显示的提示
        startLabels.setRefreshingLabel("正在玩命加载中...");// 刷新时
        startLabels.setReleaseLabel("放开以刷新");// 下拉达到一定距离时，显示的提示

        ILoadingLayout endLabels = mList_product.getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel("正在上拉刷新...");// 刚上拉时，显示的提示
        endLabels.setRefreshingLabel("正在玩命加载中...");// 刷新时
        endLabels.setReleaseLabel("放开以刷新");// 上拉达到一定距离时，显示的提示

        mList_product.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pulling down restarts at page 1, so the response replaces the list instead of
                // appending to it.
                page=1;
                doLoadProduct();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page is incremented before the request. For example, after pages 1 and 2 a
                // pull up asks for page 3. If that page is empty, page stays at 3 and only the
                // end-of-data message is shown.
                page++;
                doLoadProduct();
            }
        });

    }



    @Override
    protected void initData() {

        mDatas_category=new ArrayList<>();

        doLoadCategory();
    }



    /**
     * 获取分类
     */
    void doLoadCategory(){
        // The category request carries no parameters.
        Map<String, Object> map = new HashMap<>();

        NetUtil netUtil = new NetUtil();
        String base_url = netUtil.spellUrl(ctx, true, R.string.json_root, R.string.json_category_cate, map);
        LogTM.L("soask", "json_category_cate=" + base_url);

        netUtil.setCallBack(new INetCallBack() {
            @Override
            public void postExec(JsonModel jsonModel) {
                // Only result code 1000 parses data; any other code shows the server's error text.
                if (jsonModel.getResultCode() == 1000) {

                    //======================== 一级类别 =====================
                    if(!StringUtils.isEmpty(jsonModel.getData().toString())){
                        GsonUtil<ProductCategory> gsonUtil = new GsonUtil<ProductCategory>(ProductCategory.class);
                        // If the data string is empty, mDatas_category keeps its previous value.
                        mDatas_category = gsonUtil.analyzeObjects(jsonModel.getData().toString());
                    }

                    // Products are loaded only when at least one category came back, so an empty
                    // category response leaves the product list unloaded.
                    if(mDatas_category!=null && mDatas_category.size()>0){
                        // The first row is flagged before the adapter is built, so the list opens
                        // with it highlighted and matching category_id below.
                        mDatas_category.get(0).setSelected(1);
                        mAdapter_category=new StoreCategoryAdapter(ctx,mDatas_category);
                        mList_category.setAdapter(mAdapter_category);


                        category_id= mDatas_category.get(0).getId();
                        page=1;
                        doLoadProduct();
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
        netUtil.TransferData_Get(ctx, base_url);

    }

    /**
     * 监听分类列表才点击事件
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void LoadCategoryChangedEvent(StoreCategoryChangedEvent event){
        // The category adapter is rebuilt over the same list so its rows are redrawn.
        mAdapter_category=new StoreCategoryAdapter(ctx,mDatas_category);
        mList_category.setAdapter(mAdapter_category);

        // The shown rows are emptied at once, while the new request runs. The null also sends the
        // next non-empty response down the replace branch of doLoadProduct.
        mDatas_product=null;
        if(mAdapter_product!=null && mAdapter_product.mDatas!=null) {
            mAdapter_product.mDatas.clear();
            mAdapter_product.notifyDataSetChanged();
        }

        category_id=event.getCategory_id();
        page=1;


        //把排序恢复成原样，price_start,price_end
        if(category_id==-1){
            // Only an id of -1 clears the inventory toggle and greys the toggle row. For any other
            // id, inventory and sort_type carry over to the new category.
            inventory=-100;

            txt_sort1.setTextColor(ContextCompat.getColor(ctx, R.color.grey_900));
            txt_sort_jz.setTextColor(ContextCompat.getColor(ctx, R.color.grey_900));
            txt_sort_sale.setTextColor(ContextCompat.getColor(ctx, R.color.grey_900));
            txt_sort2.setTextColor(ContextCompat.getColor(ctx, R.color.grey_900));
            StringUtils.setTextViewDraw(ctx, txt_sort2, R.mipmap.ic_sort_price_n, 4);
        }

        // The price bounds are reset on every category change; brand_id and category2_id are kept.
        price_start=-1;
        price_end=-1;
        doLoadProduct();
    }

    /**
     * 获取产品列表
     */
    void doLoadProduct(){

        Map<String, Object> map = new HashMap<>();
        // Every field is sent even when it holds -1. Only inventory is left out when unset.
        map.put("category_id",category_id);
        map.put("category2_id",category2_id);
        map.put("price_start",price_start);
        map.put("price_end",price_end);
        map.put("page",page);
        map.put("brand_id",brand_id);
        map.put("sort_type",sort_type);

        // For example, after doSort1 sets inventory to 1 the URL carries inventory_status=1.
        // Tapping again sets -100 and drops the parameter.
        if(inventory!=-100)
        map.put("inventory_status",inventory);

        NetUtil netUtil = new NetUtil();
        String base_url = netUtil.spellUrl(ctx, true, R.string.json_root, R.string.json_center_inventory_list, map);
        LogTM.L("soask", "json_center_inventory_list=" + base_url);


        // The dialog is dismissed in both postExec and postError.
        showRoundProcessDialog(ctx);
        netUtil.setCallBack(new INetCallBack() {
            @Override
            public void postExec(JsonModel jsonModel) {
                dismissRoundProcessDialog();

                if (jsonModel.getResultCode() == 1000) {

                    // The raw response is written to the log at error level.
                    Log.e("center_inventory_list",jsonModel.getData().toString());
                    List<ProductInfo> products=null;
                    if(!StringUtils.isEmpty(jsonModel.getData().toString())){
                        GsonUtil<ProductInfo> gsonUtil = new GsonUtil<ProductInfo>(ProductInfo.class);
                        products = gsonUtil.analyzeObjects(jsonModel.getData().toString());
                    }

                    // An empty or unparsable page leaves the current rows and adapter untouched.
                    if(products!=null && products.size()>0){

                        // Page 1, or a page after a category change whose page 1 failed, replaces
                        // the list with a new adapter; later pages append to mDatas_product.
                        if(page==1 || mDatas_product==null){
                            mDatas_product=products;
                            mAdapter_product=new CategoryProductAdapter(ctx,mDatas_product);
                            mList_product.setAdapter(mAdapter_product);
                        }else{
                            mDatas_product.addAll(products);
                            mAdapter_product.notifyDataSetChanged();
                        }
                    }


                    //判断第一页数据为空
                    if (page == 1 && (products == null || products.size() == 0)) {
                        img_null.setVisibility(View.VISIBLE);
                        mList_product.setVisibility(View.GONE);
                    } else {
                        img_null.setVisibility(View.GONE);
                        mList_product.setVisibility(View.VISIBLE);
                    }

                    //判断是否为最后一页
                    if(page>1 && (products == null || products.size()==0)){
                        MessageShow("这已经是我底线，没有更多数据咯");
                    }

                } else {
                    MessageShow(jsonModel.getError());
                }
                // This runs for every response, including requests started by filters rather than
                // by a pull, so the refresh indicator always stops.
                mList_product.onRefreshComplete();
            }

            @Override
            public void postError(JsonModel jsonModel) {
                MessageShow(jsonModel.getError());
                dismissRoundProcessDialog();
                mList_product.onRefreshComplete();
            }
        });
        netUtil.TransferData_Get(ctx, base_url);

    }





    // ========================================= 商品筛选 ======================================

    /**
     * 显示筛选界面
     */
    @OnClick(R.id.txt_filt)
    public void filtShow(){
        // Shows the filter overlay; the three handlers below hide it again.
        rl_filt.setVisibility(View.VISIBLE);
    }

    /**
     * 关闭筛选界面
     */
    @OnClick(R.id.rl_filt_close)
    public void filtClose(){
        rl_filt.setVisibility(View.GONE);
    }

    /**
     * 点空地也可以关闭筛选界面
     */
    @OnClick(R.id.rl_filt)
    public void filt(){
        // The overlay itself is clickable, so a tap on its background closes it like the close
        // button does.
        rl_filt.setVisibility(View.GONE);
    }

    /**
     * 筛选界面-重置
     */
    @OnClick(R.id.txt_filt_reset)
    void txt_filt_reset(){


        //重置一级分类
       for(int i=0;i<mDatas_category.size();i++){
            // All selection flags are cleared before the first row is flagged, so exactly one row
            // shows as selected.
            mDatas_category.get(i).setSelected(0);
        }
        mDatas_category.get(0).setSelected(1);
        mAdapter_category=new StoreCategoryAdapter(ctx,mDatas_category);
        mList_category.setAdapter(mAdapter_category);

        // Clearing the boxes means a later filt_price_ok reads empty text and sets both bounds
        // back to -1.
        ext_price_start.setText("");
        ext_price_end.setText("");



        txt_filt_brand_name.setText("");
        txt_filt_sort_name.setText("");

        price_start=-1;
        price_end=-1;
        brand_id=-1L;
        sort_type=-1;
        category2_id=-1L;
        // Every query field returns to its sentinel, including category_id, so the reload below is
        // sent with category_id -1 while the first row is shown as selected.
        category_id=-1L;
        inventory=-100;

        page=1;

        // The toggle row is greyed and the price icon reset, matching inventory -100 and sort_type
        // -1.
        txt_sort1.setTextColor(ContextCompat.getColor(ctx, R.color.grey_900));
        txt_sort_jz.setTextColor(ContextCompat.getColor(ctx, R.color.grey_900));
        txt_sort_sale.setTextColor(ContextCompat.getColor(ctx, R.color.grey_900));
        txt_sort2.setTextColor(ContextCompat.getColor(ctx, R.color.grey_900));
        StringUtils.setTextViewDraw(ctx, txt_sort2, R.mipmap.ic_sort_price_n, 4);

        doLoadProduct();
    }

    /**
     * 筛选界面-价格选择
     */
    @OnClick(R.id.txt_filt_price_ok)
    public void filt_price_ok(){
        // An empty field sets its bound to -1 (no bound), so a cleared box no longer filters.
        String price_start_s=ext_price_start.getText().toString().trim();
        String price_end_s=ext_price_end.getText().toString().trim();
        // Integer.parseInt throws NumberFormatException on text that is not a whole number within
        // int range.
        if(!StringUtils.isEmpty(price_start_s))
            price_start=Integer.parseInt(price_start_s);
        else
            price_start=-1;

        if(!StringUtils.isEmpty(price_end_s))
            price_end=Integer.parseInt(price_end_s);
        else
            price_end=-1;

        // The check is skipped when there is no upper bound. For example, start 100 with end empty
        // passes, while start 50 with end 20 shows the message and returns. In that case the
        // fields keep 50 and 20 and the panel stays open.
        if(price_end!=-1 && price_start>price_end){
            MessageShow("最低价格不能大于最高价格");
            return;
        }
        // The panel is hidden only after a valid range has started a fresh page-1 load.
        page=1;
        doLoadProduct();
        rl_filt.setVisibility(View.GONE);

    }

    //---------------------品牌 开始----------------

    /**
     * 获取品牌信息
     */
    void doLoadBrand(){

        Map<String, Object> map = new HashMap<>();
        // Brands are requested for the current top-level category, sent as "id".
        map.put("id",category_id);
        NetUtil netUtil = new NetUtil();
        String base_url = netUtil.spellUrl(ctx, true, R.string.json_root, R.string.json_category_brand, map);
        LogTM.L("soask", "json_category_list请求链接=" + base_url);


        netUtil.setCallBack(new INetCallBack() {
            @Override
            public void postExec(JsonModel jsonModel) {

                if (jsonModel.getResultCode() == 1000) {
                    List<ProductBrand> brands=null;
                    if(!StringUtils.isEmpty(jsonModel.getData().toString())){
                        GsonUtil<ProductBrand> gsonUtil = new GsonUtil<ProductBrand>(ProductBrand.class);
                        brands= gsonUtil.analyzeObjects(jsonModel.getData().toString());
                    }
                    //我们把品牌字段，赋值给一个List
                    mBrands=brands;
                    mFilterListBrand =new ArrayList<String>();
                    // The null check in the loop condition leaves mFilterListBrand empty when
                    // nothing was parsed.
                    for(int i=0;brands!=null && i<brands.size();i++){
                        mFilterListBrand.add(brands.get(i).getName());
                    }

                   // indexOf gives the position of the current label in the new list, or -1 when
                   // the label is not in it.
                   int temp_position= mFilterListBrand.indexOf(txt_filt_brand_name.getText());
                    WheelUtil.alertBottomWheelOption(ctx, R.style.Dialog_Bottom_Up, mFilterListBrand,temp_position, new WheelUtil.OnWheelViewClick() {
                        @Override
                        public void onClick(View view, int position) {
                            // Choosing a brand only sets the label and brand_id. The filter takes
                            // effect on the next doLoadProduct call, for example from a price
                            // confirmation or a sort tap.
                            txt_filt_brand_name.setText(mFilterListBrand.get(position));
                            brand_id=mBrands.get(position).getId();
                        }
                    });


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
        netUtil.TransferData_Get(ctx, base_url);

    }

    /**
     * 筛选界面-点击品牌
     */
    @OnClick(R.id.rl_filt_brand)
    void filteBrand(){
        // The brand list is fetched again on every tap, so it follows the category selected at
        // that moment.
        doLoadBrand();
    }

    //---------------------品牌 结束----------------


    /**
     * 筛选结果-精准结果（点击）
     */
    @OnClick(R.id.ll_sort1)
    void doSort1(){
        // Each inventory toggle starts a new page-1 query and clears the price sort before
        // flipping its own value.
        page=1;
        sort_type=-1;

        // For example, inventory -100 becomes 1 and turns this label highlighted, and a second tap
        // returns it to -100. If another toggle had set 0, this tap replaces it with 1.
        if(inventory!=1) {
            inventory=1;
            txt_sort1.setTextColor(ContextCompat.getColor(ctx, R.color.colorPrimary));
        }else{
            inventory=-100;
            txt_sort1.setTextColor(ContextCompat.getColor(ctx, R.color.grey_900));
        }

        doLoadProduct();

        // Only the other labels are greyed; this label's colour was set in the branch above.
        txt_sort_jz.setTextColor(ContextCompat.getColor(ctx, R.color.grey_900));
        txt_sort_sale.setTextColor(ContextCompat.getColor(ctx, R.color.grey_900));
        txt_sort2.setTextColor(ContextCompat.getColor(ctx, R.color.grey_900));
        StringUtils.setTextViewDraw(ctx, txt_sort2, R.mipmap.ic_sort_price_n, 4);

    }



    /**
     * 精准排序-精准
     */
    @OnClick(R.id.ll_sort_jz)
    void ll_sort_jz(){
        page=1;
        sort_type=-1;

        // Same toggle pattern as doSort1, using the value 0.
        if(inventory!=0) {
           inventory=0;
            txt_sort_jz.setTextColor(ContextCompat.getColor(ctx, R.color.colorPrimary));
        }else{
            inventory=-100;
            txt_sort_jz.setTextColor(ContextCompat.getColor(ctx, R.color.grey_900));
        }
        doLoadProduct();

        txt_sort1.setTextColor(ContextCompat.getColor(ctx, R.color.grey_900));
        txt_sort_sale.setTextColor(ContextCompat.getColor(ctx, R.color.grey_900));
        txt_sort2.setTextColor(ContextCompat.getColor(ctx, R.color.grey_900));
        StringUtils.setTextViewDraw(ctx, txt_sort2, R.mipmap.ic_sort_price_n, 4);
    }

    /**
     * 精准排序-销量
     */
    @OnClick(R.id.ll_sort_sale)
    void ll_sort_sale(){
        page=1;
        sort_type=-1;

        // Here -1 is a real value and is sent as inventory_status=-1; only -100 leaves the
        // parameter out.
        if(inventory!=-1) {
            inventory=-1;
            txt_sort_sale.setTextColor(ContextCompat.getColor(ctx, R.color.colorPrimary));
        }else{
            inventory=-100;
            txt_sort_sale.setTextColor(ContextCompat.getColor(ctx, R.color.grey_900));
        }
        doLoadProduct();

        txt_sort1.setTextColor(ContextCompat.getColor(ctx, R.color.grey_900));
        txt_sort_jz.setTextColor(ContextCompat.getColor(ctx, R.color.grey_900));
        txt_sort2.setTextColor(ContextCompat.getColor(ctx, R.color.grey_900));
        StringUtils.setTextViewDraw(ctx, txt_sort2, R.mipmap.ic_sort_price_n, 4);
    }

    /**
     * 精准排序-价格
     */
    @OnClick(R.id.txt_sort2)
    void doSort2(){
        // A price sort always clears the inventory toggle.
        page=1;
        inventory=-100;

        // The value runs -1, 3, 4, 3, 4, and so on. It never returns to -1 here; only the
        // inventory toggles and reset do that.
        if(sort_type==-1) {
            sort_type=3;
            StringUtils.setTextViewDraw(ctx, txt_sort2, R.mipmap.ic_sort_price_up, 4);
        }else if(sort_type==3){
            sort_type=4;
            StringUtils.setTextViewDraw(ctx, txt_sort2, R.mipmap.ic_sort_price_down, 4);
        }else if(sort_type==4){
            sort_type=3;
            StringUtils.setTextViewDraw(ctx, txt_sort2, R.mipmap.ic_sort_price_up, 4);
        }
        doLoadProduct();

        txt_sort1.setTextColor(ContextCompat.getColor(ctx, R.color.grey_900));
        txt_sort_jz.setTextColor(ContextCompat.getColor(ctx, R.color.grey_900));
        txt_sort_sale.setTextColor(ContextCompat.getColor(ctx, R.color.grey_900));
        txt_sort2.setTextColor(ContextCompat.getColor(ctx, R.color.colorPrimary));
    }

    /**
     * 筛选界面-三级分类
     */
    @OnClick(R.id.rl_filt_sort)
    void rl_filt_sort(){
        // Uses the current top-level category as the parent, which is -1 after a reset.
        doLoadCategory(category_id);
    }

    /**
     * This overload fills a picker wheel for the second-level filter instead of the category list,
     * and leaves mDatas_category untouched.
     */
    void doLoadCategory(Long parentId){
        Map<String, Object> map = new HashMap<>();
        map.put("parent_id",parentId);
        NetUtil netUtil = new NetUtil();
        String base_url = netUtil.spellUrl(ctx, true, R.string.json_root, R.string.json_category_cate_3, map);
        LogTM.L("soask", "json_category_cate=" + base_url);

        netUtil.setCallBack(new INetCallBack() {
            @Override
            public void postExec(JsonModel jsonModel) {
                if (jsonModel.getResultCode() == 1000) {
                    //======================== 二级类别 =====================
                    if(!StringUtils.isEmpty(jsonModel.getData().toString())){
                        GsonUtil<ProductCategory> gsonUtil = new GsonUtil<ProductCategory>(ProductCategory.class);
                        final List<ProductCategory> categories= gsonUtil.analyzeObjects(jsonModel.getData().toString());
                        // An empty result opens no picker and shows no message.
                        if(categories!=null && categories.size()>0){

                            ArrayList<String> list=new ArrayList<>();
                            for(int i=0;i<categories.size();i++){
                                list.add(categories.get(i).getName());
                            }
                            // The wheel always opens at position 0, unlike the brand picker, which
                            // looks up the current label.
                            WheelUtil.alertBottomWheelOption(ctx, R.style.Dialog_Bottom_Up, list, 0, new WheelUtil.OnWheelViewClick() {
                                @Override
                                public void onClick(View view, int position) {
                                    txt_filt_sort_name.setText(categories.get(position).getName());
                                    // The id is only stored; the next doLoadProduct call sends it
                                    // as category2_id.
                                    category2_id=categories.get(position).getId();
                                }
                            });
                        }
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
        netUtil.TransferData_Get(ctx, base_url);

    }


    @OnClick(R.id.rl_filt_effect)
    public void filt_effect(){
    }




}
