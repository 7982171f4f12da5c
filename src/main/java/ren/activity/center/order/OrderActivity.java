/*
 * Shows purchase orders as six tabbed pages, each an OrderFragment built with its own status code,
 * with the pages shared between a ViewPager and a TabLayout. initData calls setupViewPager, which
 * builds the pages and then picks the starting tab from the "index" intent extra.
 */
package ren.activity.center.order;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import app.bian.ninety.center.R;

import butterknife.BindView;
import butterknife.ButterKnife;

import ren.adapter.MyFragmentPagerAdapter;
import ren.app.KAc;

public class OrderActivity extends KAc {


    @BindView(R.id.mTabLayout)
    TabLayout mTabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;



    @Override
    protected void initBase() {
        setContentView(R.layout.acty_inventory);
        ctx = this;
        // Binding must follow setContentView, because ButterKnife looks the annotated views up in
        // the layout that is already set.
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
        showHeadCenter("采购订单", null);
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



    private void setupViewPager() {
        MyFragmentPagerAdapter adapter = new MyFragmentPagerAdapter(getSupportFragmentManager());

        // -100 is the code for the "all" tab, and it is also the default used when the "index"
        // extra is missing.
        adapter.addFragment(OrderFragment.getInstance(-100), "全部");
        adapter.addFragment(OrderFragment.getInstance(1), "待支付");
        adapter.addFragment(OrderFragment.getInstance(6), "待审核");
        adapter.addFragment(OrderFragment.getInstance(2), "待发货");
        adapter.addFragment(OrderFragment.getInstance(3), "待完成");
        adapter.addFragment(OrderFragment.getInstance(4), "已完成");

        viewPager.setAdapter(adapter);
        mTabLayout.setupWithViewPager(viewPager);
        // A limit of 6 exceeds the five neighbours of any page, so every page stays alive once it
        // has been created.
        viewPager.setOffscreenPageLimit(6);

        // Status codes map to tab positions: 1→1, 6→2, 2→3 and 3→4. For example, index 6 opens
        // "待审核". Code 4, the default -100 and any other value fall through and leave tab 0
        // selected.
        int index=getIntent().getIntExtra("index",-100);
        if(index==1){
            viewPager.setCurrentItem(1);
        }else if(index==6){
            viewPager.setCurrentItem(2);
        }else if(index==2){
            viewPager.setCurrentItem(3);
        }else if(index==3){
            viewPager.setCurrentItem(4);
        }


    }




}
