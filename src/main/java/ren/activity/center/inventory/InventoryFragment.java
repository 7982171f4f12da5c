/*
 * Shows a paged, pull-to-refresh list of products for one category id passed in through the
 * fragment arguments. onCreateView inflates and binds the layout, and initData requests the first
 * page. Pulling down resets the page to 1 and pulling up advances it; both go through
 * doLoadProduct. When the response arrives, the callback either replaces or extends the shared
 * list and adapter depending on the current page, and it toggles an empty-state view. The page,
 * list and adapter fields are shared state between the refresh listener and the network callback.
 */
package ren.activity.center.inventory;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import app.bian.ninety.center.R;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ren.adapter.CategoryProductAdapter;
import ren.app.KFm;
import ren.common.GsonUtil;
import ren.common.LogTM;
import ren.common.NetUtil;
import ren.common.StringUtils;
import ren.icallBack.INetCallBack;
import ren.model.JsonModel;
import ren.model.ProductInfo;

public class InventoryFragment extends KFm {
    private View                        view;
    @BindView(R.id.list_product)
    PullToRefreshListView               mList_product;
    private CategoryProductAdapter mAdapter_product;
    private List<ProductInfo>           mDatas_product;
    @BindView(R.id.img_null)
    LinearLayout img_null;
    /**
     * Category id read in onCreate; it is 0 when the fragment has no arguments or no "id" entry,
     * and 0 is still sent as category_id.
     */
    private  int id;
    /**
     * One-based page number; the network callback reads it when the response arrives, not when the
     * request was sent.
     */
    int page=1;
    public static InventoryFragment getInstance(Long id) {
        InventoryFragment fragment = new InventoryFragment();
        Bundle bundle = new Bundle();
        // The Long is narrowed with intValue, so ids outside int range wrap, and a null id throws
        // on unboxing.
        bundle.putInt("id",id.intValue());
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        id = bundle==null?0:bundle.getInt("id",0);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,  Bundle savedInstanceState) {
        // Inflating with a null parent means the container's layout params are not applied to the
        // root view.
        view = inflater.inflate(R.layout.fm_inventory, null);
        ctx = getActivity();
        // Fields marked with BindView are null until this call, so it must come before any setup
        // that touches mList_product or img_null.
        ButterKnife.bind(this, view);
        initBase();
        return view;
    }
    @Override
    protected void initListener() {

    }
    @Override
    protected void initView() {
        // BOTH enables pull-down and pull-up; the proxy for (true,false) sets the header labels
        // and the proxy for (false,true) sets the footer labels.
        mList_product.setMode(PullToRefreshBase.Mode.BOTH);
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

                /**
                 * 下拉刷新逻辑
                 */
                page = 1;
                // page is set before the request, so the callback sees page 1 unless another
                // refresh changes it first.
                doLoadProduct();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

                /**
                 * 上提加载逻辑
                 */
                page++;
                doLoadProduct();
            }

        });

    }

    @Override
    protected void initEvent() {

    }
    @Override
    protected void initData() {
        doLoadProduct();
    }
    void doLoadProduct(){
        Map<String, Object> map = new HashMap<>();
        map.put("category_id", id);
        map.put("page", page);
        NetUtil nt = new NetUtil();
        String url = nt.spellUrl(ctx, true, R.string.json_root, R.string.json_center_inventory_list, map);
        LogTM.L("soask", "json_center_inventory_list=" + url);
        nt.setCallBack(new INetCallBack() {
            @Override
            public void postExec(JsonModel result) {
                // Only result code 1000 takes the success path; any other code shows
                // result.getError() and leaves the list as it was.
                if (result.getResultCode() == 1000) {
                    Log.e("inventory_list", result.getData().toString());
                    List<ProductInfo> products=null;
                    // Empty data leaves products null, which is handled the same way as an empty
                    // list below.
                    if (!StringUtils.isEmpty(result.getData().toString()))
                        products = new GsonUtil<>(ProductInfo.class).analyzeObjects(result.getData().toString());
                    if (products != null && products.size() > 0) {
                        // Page 1, or a page after a failed page 1, replaces both the list and the
                        // adapter. Later pages append to that list.
                        if (page == 1 || mDatas_product == null) {
                            mDatas_product = products;
                            mAdapter_product = new CategoryProductAdapter(ctx, mDatas_product);
                            mList_product.setAdapter(mAdapter_product);
                        } else {
                            mDatas_product.addAll(products);
                            mAdapter_product.notifyDataSetChanged();
                        }
                        if (page > 1) {
                            // scroll to the first item of the newly loaded page (10 items per page)
                            mList_product.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // Example: when page 3 arrives, num = 10*2+1 = 21, and
                                    // selection moves to 21 only if the list holds more than 21
                                    // items. page is read 500 ms later, so a refresh during that
                                    // delay changes the target.
                                    int num = (10*(page-1)+1);
                                    if (mDatas_product.size() > num) {
                                        mList_product.getRefreshableView().setSelection(num);
                                    }
                                }
                            }, 500);
                        }
                    }
                    // The empty view replaces the list only when page 1 is empty; an empty later
                    // page keeps the list visible and shows the no-more-data message instead.
                    if(page==1&&(products==null||products.size()==0)){
                        img_null.setVisibility(View.VISIBLE);
                        mList_product.setVisibility(View.GONE);
                    }else{
                        img_null.setVisibility(View.GONE);
                        mList_product.setVisibility(View.VISIBLE);
                    }
                    if(page>1&&(products==null||products.size()==0)){
                        MessageShow("这已经是我底线，没有更多数据咯");
                    }
                } else {
                    MessageShow(result.getError());
                }
                // Completing the refresh here and in postError stops the header or footer spinner
                // whether the call succeeded or failed.
                mList_product.onRefreshComplete();
            }

            @Override
            public void postError(JsonModel result) {
                MessageShow(result.getError());
                dismissRoundProcessDialog();
                mList_product.onRefreshComplete();
            }
        });
        // Sends the GET request; the callback above runs later, when the response or error
        // arrives.
        nt.TransferData_Get(ctx, url);
    }
}
