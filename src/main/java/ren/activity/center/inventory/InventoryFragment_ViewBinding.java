/*
 * Binds the product list and empty-state view from a root view into InventoryFragment fields.
 * unbind nulls both fields and throws if it is called a second time, because the target reference
 * is cleared on the first call.
 */
package ren.activity.center.inventory;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import app.bian.ninety.center.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class InventoryFragment_ViewBinding implements Unbinder {
  private InventoryFragment target;

  @UiThread
  public InventoryFragment_ViewBinding(InventoryFragment target, View source) {
    this.target = target;

    target.mList_product = Utils.findRequiredViewAsType(source, R.id.list_product, "field 'mList_product'", PullToRefreshListView.class);
    // The empty-state view is bound as a LinearLayout here, which matches the fragment's field
    // type; the lookup throws if the view has another type.
    target.img_null = Utils.findRequiredViewAsType(source, R.id.img_null, "field 'img_null'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InventoryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mList_product = null;
    target.img_null = null;
  }
}
