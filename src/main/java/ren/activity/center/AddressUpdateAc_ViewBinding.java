/*
 * Connects an AddressUpdateAc's layout to its fields. The constructor finds each required view by
 * id under the source view, assigns it to the matching field, and attaches debounced click
 * listeners that send taps on the area and confirm views to areaShow and addressClick. The two
 * clickable views are also kept here for unbind, which nulls the target's fields and then removes
 * those listeners; calling unbind a second time throws.
 */
package ren.activity.center;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.bian.ninety.center.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AddressUpdateAc_ViewBinding implements Unbinder {
  private AddressUpdateAc target;

  /**
   * Kept only so unbind can remove the area view's click listener.
   */
  private View view2131231406;

  private View view2131231505;

  @UiThread
  public AddressUpdateAc_ViewBinding(AddressUpdateAc target) {
    // Looks views up under the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddressUpdateAc_ViewBinding(final AddressUpdateAc target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description when the id is absent, so a layout mismatch
    // fails at bind time rather than later.
    view = Utils.findRequiredView(source, R.id.txt_area, "field 'txt_area' and method 'areaShow'");
    target.txt_area = Utils.castView(view, R.id.txt_area, "field 'txt_area'", TextView.class);
    view2131231406 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.areaShow(p0);
      }
    });
    target.extName = Utils.findRequiredViewAsType(source, R.id.extName, "field 'extName'", EditText.class);
    target.extMobile = Utils.findRequiredViewAsType(source, R.id.extMobile, "field 'extMobile'", EditText.class);
    target.extAddress = Utils.findRequiredViewAsType(source, R.id.extAddress, "field 'extAddress'", EditText.class);
    view = Utils.findRequiredView(source, R.id.txt_ok, "field 'txt_ok' and method 'addressClick'");
    target.txt_ok = Utils.castView(view, R.id.txt_ok, "field 'txt_ok'", TextView.class);
    view2131231505 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addressClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddressUpdateAc target = this.target;
    // Because target is cleared next, a repeated unbind fails here rather than dereferencing the
    // already-cleared view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_area = null;
    target.extName = null;
    target.extMobile = null;
    target.extAddress = null;
    target.txt_ok = null;

    view2131231406.setOnClickListener(null);
    view2131231406 = null;
    view2131231505.setOnClickListener(null);
    view2131231505 = null;
  }
}
