/*
 * Connects an AddressNewAc's layout to its fields. The constructor looks up each required view by
 * id under the source view and stores it on the target. It also gives the area and confirm views
 * debounced click listeners that call the target's areaShow and addressClick. Those two views are
 * kept here as well, so unbind can detach their listeners after nulling the target's fields;
 * unbind can run once, and a second call throws.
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

public class AddressNewAc_ViewBinding implements Unbinder {
  private AddressNewAc target;

  /**
   * Kept only so unbind can remove the area view's click listener.
   */
  private View view2131231406;

  private View view2131231505;

  @UiThread
  public AddressNewAc_ViewBinding(AddressNewAc target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddressNewAc_ViewBinding(final AddressNewAc target, View source) {
    this.target = target;

    View view;
    // A missing id makes findRequiredView throw with this description, instead of leaving the
    // field null.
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
    AddressNewAc target = this.target;
    // Because target is cleared next, a repeated unbind stops here rather than touching the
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
