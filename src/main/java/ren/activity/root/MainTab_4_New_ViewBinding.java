/*
 * Binds a MainTab_4_New fragment: the constructor assigns four views to its fields and routes
 * btn_share clicks to btn_share. unbind clears those fields and detaches the listener, and it
 * throws if called twice.
 */
package ren.activity.root;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import app.bian.ninety.center.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MainTab_4_New_ViewBinding implements Unbinder {
  private MainTab_4_New target;

  /**
   * Kept only so unbind can remove the share button's listener.
   */
  private View btnShareView;

  @UiThread
  public MainTab_4_New_ViewBinding(final MainTab_4_New target, View source) {
    this.target = target;

    View view;
    // Each lookup throws when the id is absent or the view is not of the requested type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.txt_money = Utils.findRequiredViewAsType(source, R.id.txt_money, "field 'txt_money'", TextView.class);
    target.txt_order_count = Utils.findRequiredViewAsType(source, R.id.txt_order_count, "field 'txt_order_count'", TextView.class);
    target.txt_total = Utils.findRequiredViewAsType(source, R.id.txt_total, "field 'txt_total'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_share, "method 'btn_share'");
    btnShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_share();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainTab_4_New target = this.target;
    // target being null shows the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.txt_money = null;
    target.txt_order_count = null;
    target.txt_total = null;

    btnShareView.setOnClickListener(null);
    btnShareView = null;
  }
}
