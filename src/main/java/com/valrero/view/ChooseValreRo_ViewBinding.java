/*
 * Binds ChooseValreRo's three wheel views and its confirm and cancel buttons from a source view,
 * then releases them in unbind. The constructor assigns the target's wheel fields and attaches
 * debounced click listeners that call confirm() and cancel(). It keeps the button views so unbind
 * can detach those listeners later.
 */
package com.valrero.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import app.bian.ninety.center.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrero.view.wheelview.MyWheelView;

public class ChooseValreRo_ViewBinding implements Unbinder {
  private ChooseValreRo target;

  /**
   * Holds the confirm button so unbind can remove its listener. The field below does the same for
   * the cancel button.
   */
  private View view2131230842;

  private View view2131230829;

  @UiThread
  public ChooseValreRo_ViewBinding(ChooseValreRo target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not a MyWheelView. The
    // string names the field in that error.
    target.provinceWheel = Utils.findRequiredViewAsType(source, R.id.province_wheel, "field 'provinceWheel'", MyWheelView.class);
    target.cityWheel = Utils.findRequiredViewAsType(source, R.id.city_wheel, "field 'cityWheel'", MyWheelView.class);
    target.districtWheel = Utils.findRequiredViewAsType(source, R.id.district_wheel, "field 'districtWheel'", MyWheelView.class);
    view = Utils.findRequiredView(source, R.id.confirm_button, "method 'confirm'");
    view2131230842 = view;
    // DebouncingOnClickListener drops clicks that arrive before the previous one is handled, so
    // rapid taps run confirm() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.confirm();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_button, "method 'cancel'");
    view2131230829 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.cancel();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseValreRo target = this.target;
    // Calling unbind a second time fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.provinceWheel = null;
    target.cityWheel = null;
    target.districtWheel = null;

    // Removing the listeners drops the anonymous classes' references to the old target.
    view2131230842.setOnClickListener(null);
    view2131230842 = null;
    view2131230829.setOnClickListener(null);
    view2131230829 = null;
  }
}
