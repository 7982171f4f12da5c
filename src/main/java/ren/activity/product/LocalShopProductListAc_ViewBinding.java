/*
 * Links LocalShopProductListAc to its layout: it fills the img_null field and gives the img_back
 * view a debounced click handler that calls doBack. Both views are looked up in the supplied root
 * view, and a missing one makes the lookup fail. unbind undoes this by clearing the field,
 * removing the listener and dropping all references.
 */
package ren.activity.product;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import app.bian.ninety.center.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LocalShopProductListAc_ViewBinding implements Unbinder {
  private LocalShopProductListAc target;

  private View view2131230950;

  @UiThread
  public LocalShopProductListAc_ViewBinding(LocalShopProductListAc target) {
    // With no root given, the activity window's decor view is searched, so this works only after
    // the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LocalShopProductListAc_ViewBinding(final LocalShopProductListAc target, View source) {
    this.target = target;

    View view;
    target.img_null = Utils.findRequiredViewAsType(source, R.id.img_null, "field 'img_null'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.img_back, "method 'doBack'");
    view2131230950 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LocalShopProductListAc target = this.target;
    // A second unbind throws, because the target was already cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_null = null;

    // Removing the listener stops later clicks from calling into a finished activity.
    view2131230950.setOnClickListener(null);
    view2131230950 = null;
  }
}
