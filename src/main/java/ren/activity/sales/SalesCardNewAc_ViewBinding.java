/*
 * Generated binder that ties SalesCardNewAc's view fields to views in its layout and sends clicks
 * on the bank label and the ok view to filteBank and doAdd. unbind clears the fields and both
 * listeners, and may run only once.
 */
package ren.activity.sales;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.bian.ninety.center.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SalesCardNewAc_ViewBinding implements Unbinder {
  private SalesCardNewAc target;

  private View txtBankView;
  private View txtOkView;

  @UiThread
  public SalesCardNewAc_ViewBinding(SalesCardNewAc target) {
    // Uses the window's decor view as the root for all view lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SalesCardNewAc_ViewBinding(final SalesCardNewAc target, View source) {
    this.target = target;

    View view;
    // A required lookup throws, naming this field and method, if the id is missing from the
    // layout.
    view = Utils.findRequiredView(source, R.id.txt_bank, "field 'txt_bank' and method 'filteBank'");
    target.txt_bank = Utils.castView(view, R.id.txt_bank, "field 'txt_bank'", TextView.class);
    txtBankView = view;
    // The debouncing listener collapses rapid repeat taps, so a double tap does not open two
    // wheels.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.filteBank();
      }
    });
    target.extNo = Utils.findRequiredViewAsType(source, R.id.extNo, "field 'extNo'", EditText.class);
    target.extName = Utils.findRequiredViewAsType(source, R.id.extName, "field 'extName'", EditText.class);
    target.extMobile = Utils.findRequiredViewAsType(source, R.id.extMobile, "field 'extMobile'", EditText.class);
    view = Utils.findRequiredView(source, R.id.txt_ok, "field 'txt_ok' and method 'doAdd'");
    target.txt_ok = Utils.castView(view, R.id.txt_ok, "field 'txt_ok'", TextView.class);
    txtOkView = view;
    // The same debouncing keeps a quick double tap on ok from sending the add request twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doAdd();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SalesCardNewAc target = this.target;
    // Clearing target first makes a second unbind throw instead of working on stale references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_bank = null;
    target.extNo = null;
    target.extName = null;
    target.extMobile = null;
    target.txt_ok = null;

    // The listeners are removed so the views no longer point back at the activity through them.
    txtBankView.setOnClickListener(null);
    txtBankView = null;
    txtOkView.setOnClickListener(null);
    txtOkView = null;
  }
}
