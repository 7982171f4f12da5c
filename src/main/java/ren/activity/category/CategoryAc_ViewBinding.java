/*
 * Connects CategoryAc to its layout. The constructor looks up nine views and stores them in the
 * activity's fields, and attaches debounced click listeners to nine views that forward to the
 * activity's handler methods. Views that serve only as click targets are kept in this object's own
 * fields so unbind can later detach their listeners. Construction must happen on the UI thread
 * after the activity's layout is in place. unbind may be called only once, and a second call
 * throws.
 */
package ren.activity.category;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.bian.ninety.center.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CategoryAc_ViewBinding implements Unbinder {
  /**
   * Activity being bound. It is non-null from construction until unbind, which uses null to detect
   * a repeated call.
   */
  private CategoryAc target;

  /**
   * Each of the nine view fields holds a view that gets a click listener in the constructor, so
   * unbind can remove that listener. The numeric names are used as they stand.
   */
  private View view2131231227;

  private View view2131231452;

  private View view2131231230;

  private View view2131231455;

  private View view2131231231;

  private View view2131231450;

  private View view2131231228;

  private View view2131231123;

  private View view2131231124;

  @UiThread
  public CategoryAc_ViewBinding(CategoryAc target) {
    // Uses the window's decor view as the search root, so every id below must be somewhere in the
    // activity's current view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CategoryAc_ViewBinding(final CategoryAc target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an IllegalStateException naming the quoted description if the
    // id is absent or the view has another type. A layout change that drops or retypes a view
    // therefore fails here at bind time rather than later with a null field.
    target.txt_filt = Utils.findRequiredViewAsType(source, R.id.txt_filt, "field 'txt_filt'", TextView.class);
    // rl_filt is both a field and a click target. It is looked up once with the generic finder and
    // then cast, and the same view is kept in view2131231227 for unbind.
    view = Utils.findRequiredView(source, R.id.rl_filt, "field 'rl_filt' and method 'filtClose'");
    target.rl_filt = Utils.castView(view, R.id.rl_filt, "field 'rl_filt'", RelativeLayout.class);
    view2131231227 = view;
    // DebouncingOnClickListener ignores clicks on any debounced view until the main thread has
    // handled the first one, so a fast double tap runs filtClose only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.filtClose();
      }
    });
    target.ext_price_start = Utils.findRequiredViewAsType(source, R.id.ext_price_start, "field 'ext_price_start'", EditText.class);
    target.ext_price_end = Utils.findRequiredViewAsType(source, R.id.ext_price_end, "field 'ext_price_end'", EditText.class);
    target.txt_filt_brand_name = Utils.findRequiredViewAsType(source, R.id.txt_filt_brand_name, "field 'txt_filt_brand_name'", TextView.class);
    target.rl_product = Utils.findRequiredViewAsType(source, R.id.rl_product, "field 'rl_product'", RelativeLayout.class);
    target.img_null = Utils.findRequiredViewAsType(source, R.id.img_null, "field 'img_null'", ImageView.class);
    target.txt_sort1 = Utils.findRequiredViewAsType(source, R.id.txt_sort1, "field 'txt_sort1'", TextView.class);
    target.txt_sort2 = Utils.findRequiredViewAsType(source, R.id.txt_sort2, "field 'txt_sort2'", TextView.class);
    // From here on the views are needed only for their click handlers. They are not written into
    // the activity, only kept in this object for unbind.
    view = Utils.findRequiredView(source, R.id.txt_filt_reset, "method 'txt_filt_reset'");
    view2131231452 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.txt_filt_reset();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_filt_check, "method 'filtShow'");
    view2131231230 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.filtShow();
      }
    });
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
    view = Utils.findRequiredView(source, R.id.ll_sort_2, "method 'doSort2'");
    view2131231124 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doSort2();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CategoryAc target = this.target;
    // Guards against a second unbind: the first call clears target, so calling again throws
    // instead of touching the views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the other steps keeps the guard in force even if a later step throws.
    this.target = null;

    // Nulling the activity's fields drops its references to the views, so they cannot be used by
    // mistake after unbinding.
    target.txt_filt = null;
    target.rl_filt = null;
    target.ext_price_start = null;
    target.ext_price_end = null;
    target.txt_filt_brand_name = null;
    target.rl_product = null;
    target.img_null = null;
    target.txt_sort1 = null;
    target.txt_sort2 = null;

    // Each anonymous listener holds the activity, so removing the listener breaks the link from
    // the view back to it. The view field is then cleared as well.
    view2131231227.setOnClickListener(null);
    view2131231227 = null;
    view2131231452.setOnClickListener(null);
    view2131231452 = null;
    view2131231230.setOnClickListener(null);
    view2131231230 = null;
    view2131231455.setOnClickListener(null);
    view2131231455 = null;
    view2131231231.setOnClickListener(null);
    view2131231231 = null;
    view2131231450.setOnClickListener(null);
    view2131231450 = null;
    view2131231228.setOnClickListener(null);
    view2131231228 = null;
    view2131231123.setOnClickListener(null);
    view2131231123 = null;
    view2131231124.setOnClickListener(null);
    view2131231124 = null;
  }
}
