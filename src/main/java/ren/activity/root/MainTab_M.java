/*
 * Displays the fm_main_tab_m layout with no data, events or listeners, because all four init hooks
 * are empty. onCreateView only inflates, sets ctx and calls initBase.
 */
package ren.activity.root;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.bian.ninety.center.R;

import ren.app.KFm;

public class MainTab_M extends KFm {

    private View view;

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root is inflated without a parent and is kept in the view field.
        view = inflater.inflate(R.layout.fm_main_tab_m, null);
        ctx = getActivity();
        initBase();
        return view;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {


    }

    @Override
    protected void initListener() {

    }


}
