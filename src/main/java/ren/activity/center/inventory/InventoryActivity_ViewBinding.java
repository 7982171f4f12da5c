/*
 * Looks up views of the inventory screen by resource id under a root view and stores them in
 * fields of the given InventoryActivity. It attaches debounced click listeners that call the
 * activity's filter and sort handlers. References to the listened views are kept in this object so
 * that unbind can later detach the listeners and clear the activity's view fields. Construction
 * must happen after the activity's layout is set, and unbind may run only once.
 */
package ren.activity.center.inventory;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.bian.ninety.center.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class InventoryActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields this object fills; unbind sets it to null, which is also how a second
   * unbind call is detected.
   */
  private InventoryActivity target;

  /**
   * Each view field below holds a view that got a click listener, kept only so unbind can remove
   * that listener and drop the reference.
   */
  private View view2131231227;

  private View view2131231230;

  private View view2131231455;

  private View view2131231231;

  private View view2131231452;

  private View view2131231450;

  private View view2131231228;

  private View view2131231123;

  private View view2131231125;

  private View view2131231126;

  private View view2131231124;

  private View view2131231233;

  @UiThread
  public InventoryActivity_ViewBinding(InventoryActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set or the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InventoryActivity_ViewBinding(final InventoryActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent under source or the view is not of the given
    // class; the quoted text names the field in that error.
    target.mList_category = Utils.findRequiredViewAsType(source, R.id.list_category, "field 'mList_category'", PullToRefreshListView.class);
    target.mList_product = Utils.findRequiredViewAsType(source, R.id.list_product, "field 'mList_product'", PullToRefreshListView.class);
    target.txt_filt = Utils.findRequiredViewAsType(source, R.id.txt_filt, "field 'txt_filt'", TextView.class);
    // rl_filt is both a field and a click target, so it is found once, cast for the field, and the
    // same view receives the listener.
    view = Utils.findRequiredView(source, R.id.rl_filt, "field 'rl_filt' and method 'filtClose'");
    target.rl_filt = Utils.castView(view, R.id.rl_filt, "field 'rl_filt'", RelativeLayout.class);
    view2131231227 = view;
    // A debouncing listener ignores further clicks until the current click has been handled, so a
    // fast double tap calls filtClose once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.filtClose();
      }
    });
    target.ext_price_start = Utils.findRequiredViewAsType(source, R.id.ext_price_start, "field 'ext_price_start'", EditText.class);
    target.ext_price_end = Utils.findRequiredViewAsType(source, R.id.ext_price_end, "field 'ext_price_end'", EditText.class);
    target.txt_filt_brand_name = Utils.findRequiredViewAsType(source, R.id.txt_filt_brand_name, "field 'txt_filt_brand_name'", TextView.class);
    target.img_null = Utils.findRequiredViewAsType(source, R.id.img_null, "field 'img_null'", RelativeLayout.class);
    target.txt_sort1 = Utils.findRequiredViewAsType(source, R.id.txt_sort1, "field 'txt_sort1'", TextView.class);
    target.txt_sort_sale = Utils.findRequiredViewAsType(source, R.id.txt_sort_sale, "field 'txt_sort_sale'", TextView.class);
    target.txt_sort2 = Utils.findRequiredViewAsType(source, R.id.txt_sort2, "field 'txt_sort2'", TextView.class);
    target.txt_sort_jz = Utils.findRequiredViewAsType(source, R.id.txt_sort_jz, "field 'txt_sort_jz'", TextView.class);
    target.txt_filt_sort_name = Utils.findRequiredViewAsType(source, R.id.txt_filt_sort_name, "field 'txt_filt_sort_name'", TextView.class);
    // From here on each view is only a click target: the activity gets no field for it, and only
    // the reference kept here remembers it.
    view = Utils.findRequiredView(source, R.id.rl_filt_check, "method 'filtShow'");
    view2131231230 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.filtShow();
      }
    });
    // The title text itself is clickable and calls filt, separate from rl_filt_check, which calls
    // filtShow.
    view = Utils.findRequiredView(source, R.id.txt_filt_title, "method 'filt'");
    view2131231455 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.filt();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_filt_effect, "method 'filt_effect'");
    view2131231231 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.filt_effect();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_filt_reset, "method 'txt_filt_reset'");
    view2131231452 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.txt_filt_reset();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_filt_ok, "method 'filt_price_ok'");
    view2131231450 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.filt_price_ok();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_filt_brand, "method 'filteBrand'");
    view2131231228 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.filteBrand();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_sort_1, "method 'doSort1'");
    view2131231123 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doSort1();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_sort_jz, "method 'll_sort_jz'");
    view2131231125 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_sort_jz();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_sort_sale, "method 'll_sort_sale'");
    view2131231126 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_sort_sale();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_sort_2, "method 'doSort2'");
    view2131231124 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doSort2();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_filt_sort, "method 'rl_filt_sort'");
    view2131231233 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rl_filt_sort();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local and the field cleared before any other work, so a repeated
    // call fails at the null check instead of clearing fields twice.
    InventoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's bound fields are null, so any handler or callback that runs later
    // and touches them gets a NullPointerException.
    target.mList_category = null;
    target.mList_product = null;
    target.txt_filt = null;
    target.rl_filt = null;
    target.ext_price_start = null;
    target.ext_price_end = null;
    target.txt_filt_brand_name = null;
    target.img_null = null;
    target.txt_sort1 = null;
    target.txt_sort_sale = null;
    target.txt_sort2 = null;
    target.txt_sort_jz = null;
    target.txt_filt_sort_name = null;

    // The listeners capture the activity, so clearing them stops these views from keeping it
    // reachable; each listener is removed before its reference is dropped.
    view2131231227.setOnClickListener(null);
    view2131231227 = null;
    view2131231230.setOnClickListener(null);
    view2131231230 = null;
    view2131231455.setOnClickListener(null);
    view2131231455 = null;
    view2131231231.setOnClickListener(null);
    view2131231231 = null;
    view2131231452.setOnClickListener(null);
    view2131231452 = null;
    view2131231450.setOnClickListener(null);
    view2131231450 = null;
    view2131231228.setOnClickListener(null);
    view2131231228 = null;
    view2131231123.setOnClickListener(null);
    view2131231123 = null;
    view2131231125.setOnClickListener(null);
    view2131231125 = null;
    view2131231126.setOnClickListener(null);
    view2131231126 = null;
    view2131231124.setOnClickListener(null);
    view2131231124 = null;
    view2131231233.setOnClickListener(null);
    view2131231233 = null;
  }
}
