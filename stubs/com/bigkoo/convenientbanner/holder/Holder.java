/*
 * Stand-in for the ConvenientBanner library (com.bigkoo.convenientbanner), which no registry here
 * serves. Holder is one banner page: ConvenientBanner inflates the creator's layout, hands the view
 * to CBViewHolderCreator.createHolder, and calls updateUI with the page's data each time the page is
 * shown. Written from the app's callers only.
 */
package com.bigkoo.convenientbanner.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class Holder<T> extends RecyclerView.ViewHolder {

    /**
     * Calls initView(itemView) before the subclass's constructor body runs, so initView must not
     * use fields that the subclass's constructor sets, and the fields it assigns must not have
     * initial values of their own (those would overwrite them).
     */
    public Holder(View itemView) {
        super(itemView);
        initView(itemView);
    }

    /** Finds the page's views inside itemView. */
    protected abstract void initView(View itemView);

    /** Shows one page's data. */
    public abstract void updateUI(T data);
}
