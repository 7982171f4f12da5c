/*
 * Fragment with four buttons, each opening OrderActivity with a different "index" extra: 1, 6, 2
 * and 3 for btn_1 to btn_4. It inflates fragment_purchase, binds the click handlers and calls
 * initBase itself, while the other init hooks are empty.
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

import ren.activity.center.order.OrderActivity;
import ren.app.KFm;

public class PurchaseFragment extends KFm {
    /**
     * Takes and sets no arguments, so every instance is alike.
     */
    public static PurchaseFragment getInstance() {
        PurchaseFragment fragment = new PurchaseFragment();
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
        View view = inflater.inflate(R.layout.fragment_purchase, null);

        // ctx must be set before any click, since each handler builds its Intent from it.
        ctx = getActivity();
        ButterKnife.bind(this, view);
        initBase();

        return view;
    }

    @OnClick(R.id.btn_1)
    void btn_1() {
        Intent intent = new Intent(ctx, OrderActivity.class);
        intent.putExtra("index", 1);
        startActivity(intent);
    }

    @OnClick(R.id.btn_2)
    void btn_2() {
        Intent intent = new Intent(ctx, OrderActivity.class);
        intent.putExtra("index", 6);
        startActivity(intent);
    }

    @OnClick(R.id.btn_3)
    void btn_3() {
        Intent intent = new Intent(ctx, OrderActivity.class);
        intent.putExtra("index", 2);
        startActivity(intent);
    }

    @OnClick(R.id.btn_4)
    void btn_4() {
        Intent intent = new Intent(ctx, OrderActivity.class);
        intent.putExtra("index", 3);
        startActivity(intent);
    }
}
