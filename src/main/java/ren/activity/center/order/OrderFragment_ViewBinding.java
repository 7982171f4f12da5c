/*
 * Looks up the fragment's pull-to-refresh list and its empty-state layout in the given root view
 * and assigns them to OrderFragment's fields. No clicks are wired, so unbind only nulls the two
 * fields, and a second unbind throws.
 */
package ren.activity.center.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import app.bian.ninety.center.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class OrderFragment_ViewBinding implements Unbinder {
  private OrderFragment target;

  @UiThread
  public OrderFragment_ViewBinding(OrderFragment target, View source) {
    this.target = target;

    // Both views are required; a missing id or a view of another type makes the lookup fail.
    target.mList_product = Utils.findRequiredViewAsType(source, R.id.list_product, "field 'mList_product'", PullToRefreshListView.class);
    target.img_null = Utils.findRequiredViewAsType(source, R.id.img_null, "field 'img_null'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mList_product = null;
    target.img_null = null;
  }
}
