/*
 * Connects MainTab_1_New_1 to its inflated layout: the constructor looks up each view by id,
 * stores it into the fragment's fields and attaches click listeners that call the fragment's
 * handler methods. It keeps its own reference to each button so unbind can detach those listeners
 * after clearing the fragment's fields. unbind may run once per instance; a second call throws.
 */
package ren.activity.root;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.bian.ninety.center.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class MainTab_1_New_1_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which tests it for null to detect a repeated call.
   */
  private MainTab_1_New_1 target;

  /**
   * Kept only so unbind can remove the listeners; the fragment itself holds no field for these
   * buttons.
   */
  private View viewBtnCart;
  private View viewBtnMsg;
  private View viewBtn1;
  private View viewBtn2;
  private View viewBtn3;
  private View viewBtn4;
  private View viewBtn5;
  private View viewBtn6;
  private View viewBtn7;
  private View viewBtn8;
  private View viewBtn9;

  @UiThread
  public MainTab_1_New_1_ViewBinding(MainTab_1_New_1 target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException when the id is absent from source or the
    // view has another type, using the field description in its message, so a layout that drops
    // one of these ids fails here at bind time.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", TwinklingRefreshLayout.class);
    // Looked up with the com.shehuan.niv R constant, the same one the fragment's BindView
    // annotation uses.
    target.scrollView = Utils.findRequiredViewAsType(source, com.shehuan.niv.R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.txt_total = Utils.findRequiredViewAsType(source, R.id.txt_total, "field 'txt_total'", TextView.class);
    target.txt_month_total = Utils.findRequiredViewAsType(source, R.id.txt_month_total, "field 'txt_month_total'", TextView.class);
    target.txt_month_income = Utils.findRequiredViewAsType(source, R.id.txt_month_income, "field 'txt_month_income'", TextView.class);
    target.convenientBanner = Utils.findRequiredViewAsType(source, R.id.convenientBanner, "field 'convenientBanner'", ConvenientBanner.class);
    target.layout_dot = Utils.findRequiredViewAsType(source, R.id.layout_dot, "field 'layout_dot'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_cart, "method 'btn_cart'");
    viewBtnCart = view;
    // DebouncingOnClickListener ignores a click that follows another too quickly, so a fast double
    // tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_cart();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_msg, "method 'btn_msg'");
    viewBtnMsg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_msg();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_1, "method 'btn_1'");
    viewBtn1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_1();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_2, "method 'btn_2'");
    viewBtn2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_2();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_3, "method 'btn_3'");
    viewBtn3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_3();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_4, "method 'btn_4'");
    viewBtn4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_4();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_5, "method 'btn_5'");
    viewBtn5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_5();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_6, "method 'btn_6'");
    viewBtn6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_6();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_7, "method 'btn_7'");
    viewBtn7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_7();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_8, "method 'btn_8'");
    viewBtn8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_8();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_9, "method 'btn_9'");
    viewBtn9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_9();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Captured in a local before the field is cleared so the rest of unbind can still reach the
    // fragment's fields.
    MainTab_1_New_1 target = this.target;
    // Stops a second unbind, which would otherwise call setOnClickListener on button fields
    // already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's view fields no longer point into the old layout, and code touching
    // them gets a NullPointerException.
    target.refreshLayout = null;
    target.scrollView = null;
    target.txt_total = null;
    target.txt_month_total = null;
    target.txt_month_income = null;
    target.convenientBanner = null;
    target.layout_dot = null;

    // Each listener is removed before the reference is dropped so the button no longer holds a
    // listener that calls into the fragment.
    viewBtnCart.setOnClickListener(null);
    viewBtnCart = null;
    viewBtnMsg.setOnClickListener(null);
    viewBtnMsg = null;
    viewBtn1.setOnClickListener(null);
    viewBtn1 = null;
    viewBtn2.setOnClickListener(null);
    viewBtn2 = null;
    viewBtn3.setOnClickListener(null);
    viewBtn3 = null;
    viewBtn4.setOnClickListener(null);
    viewBtn4 = null;
    viewBtn5.setOnClickListener(null);
    viewBtn5 = null;
    viewBtn6.setOnClickListener(null);
    viewBtn6 = null;
    viewBtn7.setOnClickListener(null);
    viewBtn7 = null;
    viewBtn8.setOnClickListener(null);
    viewBtn8 = null;
    viewBtn9.setOnClickListener(null);
    viewBtn9 = null;
  }
}
