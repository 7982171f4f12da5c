/*
 * Connects MarketFragment's list and empty-placeholder fields to views found inside the fragment's
 * view, and clears them in unbind.
 */
package ren.activity.center.market;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import app.bian.ninety.center.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class MarketFragment_ViewBinding implements Unbinder {
  private MarketFragment target;

  /**
   * The fragment passes its own view as source, so the ids are looked up within that view.
   */
  @UiThread
  public MarketFragment_ViewBinding(MarketFragment target, View source) {
    this.target = target;

    target.mList = Utils.findRequiredViewAsType(source, R.id.list_product, "field 'mList'", PullToRefreshListView.class);
    target.img_null = Utils.findRequiredViewAsType(source, R.id.img_null, "field 'img_null'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MarketFragment target = this.target;
    // Calling unbind a second time throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mList = null;
    target.img_null = null;
  }
}
