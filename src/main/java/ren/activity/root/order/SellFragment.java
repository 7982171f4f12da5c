/*
 * Fragment with four buttons that each start MarketActivity with a different "index" extra. It
 * inflates fragment_sell, binds the click handlers and calls initBase itself; the remaining init
 * hooks are empty.
 */
package ren.activity.root.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.bian.ninety.center.R;

import butterknife.ButterKnife;
import butterknife.OnClick;

import ren.activity.center.market.MarketActivity;
import ren.app.KFm;

public class SellFragment extends KFm {
    /**
     * No arguments are set, so every instance is alike.
     */
    public static SellFragment getInstance() {
        SellFragment fragment = new SellFragment();
        return fragment;
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent the root's XML layout parameters are not resolved against the
        // container.
        View view = inflater.inflate(R.layout.fragment_sell, null);

        // ctx must be set before any click, because each handler builds its Intent from it.
        ctx = getActivity();
        ButterKnife.bind(this, view);
        initBase();

        return view;
    }

    /**
     * The "index" values are 2, 3, 4 and 8 for buttons 1 to 4. MarketActivity reads them.
     */
    @OnClick(R.id.btn_1)
    void btn_1() {
        Intent intent = new Intent(ctx, MarketActivity.class);
        intent.putExtra("index", 2);
        startActivity(intent);
    }

    @OnClick(R.id.btn_2)
    void btn_2() {
        Intent intent = new Intent(ctx, MarketActivity.class);
        intent.putExtra("index", 3);
        startActivity(intent);
    }

    @OnClick(R.id.btn_3)
    void btn_3() {
        Intent intent = new Intent(ctx, MarketActivity.class);
        intent.putExtra("index", 4);
        startActivity(intent);
    }

    @OnClick(R.id.btn_4)
    void btn_4() {
        Intent intent = new Intent(ctx, MarketActivity.class);
        intent.putExtra("index", 8);
        startActivity(intent);
    }
}
