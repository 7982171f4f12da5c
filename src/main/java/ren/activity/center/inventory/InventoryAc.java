/*
 * Inventory screen with one tab per product category. doLoadCategory requests the categories with
 * parent_id 0. Its success callback parses the list and passes it to setupViewPager, which creates
 * one InventoryFragment per category, keyed by the category id and titled with its name, then
 * links the TabLayout to the pager. The header has a back button and a search button that opens
 * SearchAc.
 */
package ren.activity.center.inventory;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;

import app.bian.ninety.center.R;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ren.activity.search.SearchAc;
import ren.adapter.MyFragmentPagerAdapter;
import ren.app.KAc;
import ren.common.GsonUtil;
import ren.common.LogTM;
import ren.common.NetUtil;
import ren.common.StringUtils;
import ren.icallBack.INetCallBack;
import ren.model.JsonModel;
import ren.model.ProductCategory;

public class InventoryAc extends KAc {

    /**
     * Bound in initBase; setupViewPager uses both bound views only after the category response
     * arrives.
     */
    @BindView(R.id.mTabLayout)
    TabLayout mTabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    @Override
    protected void initBase() {
        setContentView(R.layout.acty_inventory);
        ctx = this;
        ButterKnife.bind(this);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {
        doLoadCategory(); // 加载第一节点分类
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initEvent() {
    }

    /**
     * 初始化头部布局
     */
    @Override
    protected void initHead() {
        showHeadCenter("库存管理", null);

        // 设置左边和右边
        showHeadLeft(null, R.mipmap.ic_back, null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        showHeadRight(null, R.mipmap.ic_search_white, null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ctx, SearchAc.class));
            }
        });
    }

    // 加载商品Tab的栏目
    private void setupViewPager(List<ProductCategory> models) {
        // A null or empty list returns early, leaving the pager without an adapter and the tab
        // strip empty.
        if (models == null || models.size() == 0) {
            return;
        }
        // A new adapter is built on each call, with the Activity's support fragment manager as the
        // host of the pages.
        MyFragmentPagerAdapter adapter = new MyFragmentPagerAdapter(getSupportFragmentManager());
        for (int i = 0; i < models.size(); i++) {
            // Tab order follows the order of the list as the server returns it.
            adapter.addFragment(InventoryFragment.getInstance(models.get(i).getId()), models.get(i).getName());
        }

        // 设置滑动View
        viewPager.setAdapter(adapter);
        // 设置Tab和ViewPager相关联
        mTabLayout.setupWithViewPager(viewPager);
        // 设置预加载数量
        viewPager.setOffscreenPageLimit(models.size());
    }

    /**
     * 加载分类
     */
    void doLoadCategory() {
        Map<String, Object> params = new HashMap<>();
        // Fixed at 0; this screen never requests any other parent_id.
        params.put("parent_id", 0);

        NetUtil mNetUtil = new NetUtil();
        // The root and endpoint come from string resources and are combined with the parameters by
        // spellUrl.
        String url = mNetUtil.spellUrl(ctx,true,R.string.json_root,R.string.json_category_cate, params);

        LogTM.L("soask","json_category_cate="+url);

        mNetUtil.setCallBack(new INetCallBack() {

            @Override
            public void postExec(JsonModel rm) {
                // 1000为正确返回
                if (rm.getResultCode()==1000) {

                    // Logs the raw category payload at error level on every successful response.
                    Log.e("json_category_cate",rm.getData().toString());

                    // 数据是使用Json格式
                    if (!StringUtils.isEmpty(rm.getData().toString())) {

                        GsonUtil<ProductCategory> gson = new GsonUtil<ProductCategory>(
                                ProductCategory.class);
                        // The result may be null; setupViewPager checks for that before building
                        // any tabs.
                        List<ProductCategory> mItems = gson.analyzeObjects(rm.getData().toString());

                        setupViewPager(mItems);
                    }
                } else {
                    MessageShow(rm.getError()); // 错误消息提示
                }
            }

            @Override
            public void postError(JsonModel rm) {
                MessageShow(rm.getError());
                // As with the other screens, only the error path dismisses the round progress
                // dialog.
                dismissRoundProcessDialog();
            }
        });

        mNetUtil.TransferData_Get(ctx, url);
    }

}
