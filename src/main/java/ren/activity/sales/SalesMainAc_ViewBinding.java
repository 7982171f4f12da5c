/*
 * Generated binder for SalesMainAc that fills its four summary text fields from the layout and
 * wires six clickable views to its navigation and back methods. Each clickable view is stored
 * here, not in the activity, so that unbind can remove its listener. unbind clears both the fields
 * and the listeners, and may run only once.
 */
package ren.activity.sales;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import app.bian.ninety.center.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SalesMainAc_ViewBinding implements Unbinder {
  private SalesMainAc target;

  /**
   * These views are kept only so that unbind can detach their listeners; the activity holds no
   * field for them.
   */
  private View btnBackView;
  private View rl01View;
  private View rl02View;
  private View rl03View;
  private View rl04View;
  private View btnWithdrawalView;

  @UiThread
  public SalesMainAc_ViewBinding(SalesMainAc target) {
    // The decor view is the root used for every lookup below.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SalesMainAc_ViewBinding(final SalesMainAc target, View source) {
    this.target = target;

    View view;
    // A typed required lookup throws, naming the field, if the id is missing or the view is not a
    // TextView.
    target.txt_price = Utils.findRequiredViewAsType(source, R.id.txt_price, "field 'txt_price'", TextView.class);
    target.txt_incomeAll = Utils.findRequiredViewAsType(source, R.id.txt_incomeAll, "field 'txt_incomeAll'", TextView.class);
    target.txt_incomeMonth = Utils.findRequiredViewAsType(source, R.id.txt_incomeMonth, "field 'txt_incomeMonth'", TextView.class);
    target.txt_incomeDay = Utils.findRequiredViewAsType(source, R.id.txt_incomeDay, "field 'txt_incomeDay'", TextView.class);
    // This is a method-only binding: the view is looked up and given a click listener, but no
    // activity field is set.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'btn_back'");
    btnBackView = view;
    // The debouncing listener collapses rapid repeat taps, so a double tap does not run the click
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_back();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_01, "method 'goSalesUser'");
    rl01View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goSalesUser();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_02, "method 'goSalesIncomeAll'");
    rl02View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goSalesIncomeAll();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_03, "method 'goSalesWithdrawal'");
    rl03View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goSalesWithdrawal();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_04, "method 'goCardNew'");
    rl04View = view;
    // Each row tap opens a new activity, so without debouncing a double tap could open two copies
    // of the screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goCardNew();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnWithdrawal, "method 'goSalesWithdrawal2'");
    btnWithdrawalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goSalesWithdrawal2();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SalesMainAc target = this.target;
    // Clearing target first makes a second unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to these views.
    target.txt_price = null;
    target.txt_incomeAll = null;
    target.txt_incomeMonth = null;
    target.txt_incomeDay = null;

    // The listeners are removed so the views no longer point back at the activity through their
    // click handlers.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    rl01View.setOnClickListener(null);
    rl01View = null;
    rl02View.setOnClickListener(null);
    rl02View = null;
    rl03View.setOnClickListener(null);
    rl03View = null;
    rl04View.setOnClickListener(null);
    rl04View = null;
    btnWithdrawalView.setOnClickListener(null);
    btnWithdrawalView = null;
  }
}
