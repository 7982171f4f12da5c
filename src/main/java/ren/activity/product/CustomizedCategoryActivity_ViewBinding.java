/*
 * Connects CustomizedCategoryActivity's WebView field and its back and call buttons to views in
 * its layout, and releases them again. The one-argument constructor searches the window's decor
 * view, so it only works after setContentView. Each lookup throws if the id is missing or the view
 * has the wrong type. unbind clears everything and may run only once.
 */
package ren.activity.product;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import app.bian.ninety.center.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CustomizedCategoryActivity_ViewBinding implements Unbinder {
  private CustomizedCategoryActivity target;

  /**
   * The back and call buttons are kept so unbind can detach their listeners.
   */
  private View view2131230778;

  private View view2131230781;

  @UiThread
  public CustomizedCategoryActivity_ViewBinding(CustomizedCategoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomizedCategoryActivity_ViewBinding(final CustomizedCategoryActivity target,
      View source) {
    this.target = target;

    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    view2131230778 = Utils.findRequiredView(source, R.id.btn_back, "method 'btn_back'");
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // double tap finishes the activity once.
    view2131230778.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_back();
      }
    });
    view2131230781 = Utils.findRequiredView(source, R.id.btn_call, "method 'btn_call'");
    view2131230781.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_call();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomizedCategoryActivity target = this.target;
    // A second unbind throws instead of silently clearing already-null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the field releases the activity's reference to its WebView.
    target.webview = null;

    view2131230778.setOnClickListener(null);
    view2131230778 = null;
    view2131230781.setOnClickListener(null);
    view2131230781 = null;
  }
}
