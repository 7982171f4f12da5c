/*
 * Binds a MainTab_4 fragment: clicks on img_sale and rl_400 call saleClick and telClick, each
 * receiving the clicked view. No fields are assigned, so unbind only removes the two listeners and
 * clears the stored views.
 */
package ren.activity.root;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import app.bian.ninety.center.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MainTab_4_ViewBinding implements Unbinder {
  private MainTab_4 target;

  private View imgSaleView;
  private View rl400View;

  @UiThread
  public MainTab_4_ViewBinding(final MainTab_4 target, View source) {
    this.target = target;

    View view;
    // The quoted text names the handler method in the error thrown if img_sale is absent.
    view = Utils.findRequiredView(source, R.id.img_sale, "method 'saleClick'");
    imgSaleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view, passed straight to the handler.
        target.saleClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_400, "method 'telClick'");
    rl400View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.telClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainTab_4 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target makes a repeated unbind throw above.
    this.target = null;

    imgSaleView.setOnClickListener(null);
    imgSaleView = null;
    rl400View.setOnClickListener(null);
    rl400View = null;
  }
}
