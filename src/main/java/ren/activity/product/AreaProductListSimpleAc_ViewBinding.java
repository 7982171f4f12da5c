/*
 * Binds AreaProductListSimpleAc's img_null field to the view with id img_null. That view is found
 * under the given source view, or under the window's decor view when the one-argument constructor
 * is used. unbind nulls both the field and the stored target, so a second unbind throws
 * IllegalStateException.
 */
package ren.activity.product;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import app.bian.ninety.center.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class AreaProductListSimpleAc_ViewBinding implements Unbinder {
  private AreaProductListSimpleAc target;

  @UiThread
  public AreaProductListSimpleAc_ViewBinding(AreaProductListSimpleAc target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AreaProductListSimpleAc_ViewBinding(AreaProductListSimpleAc target, View source) {
    this.target = target;

    target.img_null = Utils.findRequiredViewAsType(source, R.id.img_null, "field 'img_null'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AreaProductListSimpleAc target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_null = null;
  }
}
