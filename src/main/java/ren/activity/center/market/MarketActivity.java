/*
 * Shows a merchant's orders as five swipeable tabs, each a MarketFragment filtered by one status
 * code. setupViewPager builds the pages and links the ViewPager to the TabLayout. It then opens
 * the tab that matches the "index" intent extra. It relies on the views bound in initBase, so
 * initBase must run before initData.
 */
package ren.activity.center.market;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import app.bian.ninety.center.R;

import butterknife.BindView;
import butterknife.ButterKnife;

import ren.adapter.MyFragmentPagerAdapter;
import ren.app.KAc;

public class MarketActivity extends KAc {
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
        setupViewPager();
    }

    @Override
    protected void initHead() {
        showHeadCenter("商户订单",null);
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
    /**
     * Each tab's fragment gets a status code, with -100 meaning all orders. The fragment compares
     * that code with the same "index" extra to decide whether it loads right away or waits until
     * it is shown.
     */
    private void setupViewPager() {
        MyFragmentPagerAdapter adapter = new MyFragmentPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(MarketFragment.getInstance(-100), "全部");
        adapter.addFragment(MarketFragment.getInstance(2), "待发货");
        adapter.addFragment(MarketFragment.getInstance(3), "待收货");
        adapter.addFragment(MarketFragment.getInstance(4), "已完成");
        adapter.addFragment(MarketFragment.getInstance(8), "退款");
        viewPager.setAdapter(adapter);
        mTabLayout.setupWithViewPager(viewPager);
        // With five pages, a limit of 6 keeps every page alive, so switching tabs does not rebuild
        // fragments or lose their loaded lists.
        viewPager.setOffscreenPageLimit(6);

        // The extra maps to a tab position; for example, 3 opens position 2 ("待收货"). A value of
        // -100, a missing extra or any other code leaves the first tab selected.
        int index = getIntent().getIntExtra("index", -100);
        if(index == 2){
            viewPager.setCurrentItem(1);
        }else if(index == 3){
            viewPager.setCurrentItem(2);
        }else if(index == 4){
            viewPager.setCurrentItem(3);
        }else if(index == 8){
            viewPager.setCurrentItem(4);
        }
    }
}
