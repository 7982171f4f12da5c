/*
 * Connects FundAc to its layout. The constructor looks up the four summary text views and the
 * three buttons, stores the text views in the activity's fields, and wires each button to its
 * handler through a debouncing listener. unbind reverses this by clearing the fields and the
 * listeners, so the views no longer point back at the activity. Each binding can be unbound only
 * once.
 */
package ren.activity.center;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import app.bian.ninety.center.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class FundAc_ViewBinding implements Unbinder {
  private FundAc target;

  private View btnBackView;
  private View btnWithdrawView;
  private View btnDetailView;

  @UiThread
  public FundAc_ViewBinding(FundAc target) {
    // With no explicit source, views are searched under the window's decor view, so the content
    // view must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FundAc_ViewBinding(final FundAc target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the field, if the id is missing or the view has a
    // different type, so the layout and these fields must stay in step.
    target.txt_balance = Utils.findRequiredViewAsType(source, R.id.txt_balance, "field 'txt_balance'", TextView.class);
    target.txt_month_income = Utils.findRequiredViewAsType(source, R.id.txt_month_income, "field 'txt_month_income'", TextView.class);
    target.txt_total_income = Utils.findRequiredViewAsType(source, R.id.txt_total_income, "field 'txt_total_income'", TextView.class);
    target.txt_total_count = Utils.findRequiredViewAsType(source, R.id.txt_total_count, "field 'txt_total_count'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'btn_back'");
    // The button views are kept only so that unbind can detach their listeners later.
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_back();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_withdraw, "method 'btn_withdraw'");
    btnWithdrawView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_withdraw();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_detail, "method 'btn_detail'");
    btnDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_detail();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FundAc target = this.target;
    // target is cleared on the first call, so a second unbind throws here instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_balance = null;
    target.txt_month_income = null;
    target.txt_total_income = null;
    target.txt_total_count = null;

    // Removing the listeners drops the anonymous classes that capture target, so the buttons no
    // longer reach the activity.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    btnWithdrawView.setOnClickListener(null);
    btnWithdrawView = null;
    btnDetailView.setOnClickListener(null);
    btnDetailView = null;
  }
}
