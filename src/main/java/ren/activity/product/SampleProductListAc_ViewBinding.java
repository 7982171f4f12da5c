/*
 * Binds SampleProductListAc's img_null field to the view with that id, searching the window's
 * decor view unless another root is passed. unbind clears the field again and may run only once; a
 * second call throws because target is already null.
 */
package ren.activity.product;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import app.bian.ninety.center.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SampleProductListAc_ViewBinding implements Unbinder {
  private SampleProductListAc target;

  @UiThread
  public SampleProductListAc_ViewBinding(SampleProductListAc target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SampleProductListAc_ViewBinding(SampleProductListAc target, View source) {
    this.target = target;

    target.img_null = Utils.findRequiredViewAsType(source, R.id.img_null, "field 'img_null'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SampleProductListAc target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_null = null;
  }
}
