/*
 * Wires a view hierarchy into a MainTab_2_New instance. The constructor looks up twelve views by
 * resource id and stores them in the target's fields. It also attaches a debounced click listener
 * to twelve views (one of them also a field), and each listener calls a no-argument method on the
 * target. The clickable views are kept in this object's own fields because unbind needs them later
 * to detach the listeners. unbind must be called at most once, after construction; it nulls the
 * target's view fields and the listeners, so the target's references to the layout are dropped.
 */
package ren.activity.root;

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

public class MainTab_2_New_ViewBinding implements Unbinder {
  /**
   * Object being bound; unbind nulls it, which is how a second unbind call is detected.
   */
  private MainTab_2_New target;

  /**
   * Each View field below holds a view that got a click listener. It is kept only so unbind can
   * remove that listener and drop the reference; none is read anywhere else.
   */
  private View rlFiltView;

  private View rlHeadSearchView;

  private View rlFiltCheckView;

  private View txtFiltTitleView;

  private View rlFiltEffectView;

  private View txtFiltResetView;

  private View txtFiltOkView;

  private View rlFiltBrandView;

  private View llSort1View;

  private View llSortSaleView;

  private View llSort2View;

  private View rlFiltSortView;

  @UiThread
  public MainTab_2_New_ViewBinding(final MainTab_2_New target, View source) {
    this.target = target;

    // Reused for each view that gets a listener; its value is copied into the matching field
    // before it is overwritten.
    View view;
    target.mList_category = Utils.findRequiredViewAsType(source, R.id.list_category, "field 'mList_category'", PullToRefreshListView.class);
    target.mList_product = Utils.findRequiredViewAsType(source, R.id.list_product, "field 'mList_product'", PullToRefreshListView.class);
    target.txt_filt = Utils.findRequiredViewAsType(source, R.id.txt_filt, "field 'txt_filt'", TextView.class);
    // rl_filt is both a field and a click target, so it is found once with findRequiredView. It is
    // then cast separately and also kept in rlFiltView for unbind.
    view = Utils.findRequiredView(source, R.id.rl_filt, "field 'rl_filt' and method 'filtClose'");
    target.rl_filt = Utils.castView(view, R.id.rl_filt, "field 'rl_filt'", RelativeLayout.class);
    rlFiltView = view;
    // The listener captures the final target parameter, so the view holds a reference to the
    // target until unbind clears the listener; the debouncing base class drops a rapid repeat
    // click.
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
    target.txt_filt_sort_name = Utils.findRequiredViewAsType(source, R.id.txt_filt_sort_name, "field 'txt_filt_sort_name'", TextView.class);
    // From here on the views are bound only for clicks: the target gets no field for them, so
    // these stored references are the only handle unbind has.
    view = Utils.findRequiredView(source, R.id.rl_head_search, "method 'rl_head_search'");
    rlHeadSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rl_head_search();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_filt_check, "method 'filtShow'");
    rlFiltCheckView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.filtShow();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_filt_title, "method 'filt'");
    txtFiltTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.filt();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_filt_effect, "method 'filt_effect'");
    rlFiltEffectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.filt_effect();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_filt_reset, "method 'txt_filt_reset'");
    txtFiltResetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.txt_filt_reset();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_filt_ok, "method 'filt_price_ok'");
    txtFiltOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.filt_price_ok();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_filt_brand, "method 'filteBrand'");
    rlFiltBrandView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.filteBrand();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_sort_1, "method 'doSort1'");
    llSort1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doSort1();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_sort_sale, "method 'll_sort_sale'");
    llSortSaleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_sort_sale();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_sort_2, "method 'doSort2'");
    llSort2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doSort2();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_filt_sort, "method 'rl_filt_sort'");
    rlFiltSortView = view;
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
    // this.target is cleared before anything else, so a second call fails at the check below
    // instead of running again.
    MainTab_2_New target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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
    target.txt_filt_sort_name = null;

    // Removing each listener breaks the view-to-target link made by the captured target; nulling
    // the field then releases the view itself from this binding object.
    rlFiltView.setOnClickListener(null);
    rlFiltView = null;
    rlHeadSearchView.setOnClickListener(null);
    rlHeadSearchView = null;
    rlFiltCheckView.setOnClickListener(null);
    rlFiltCheckView = null;
    txtFiltTitleView.setOnClickListener(null);
    txtFiltTitleView = null;
    rlFiltEffectView.setOnClickListener(null);
    rlFiltEffectView = null;
    txtFiltResetView.setOnClickListener(null);
    txtFiltResetView = null;
    txtFiltOkView.setOnClickListener(null);
    txtFiltOkView = null;
    rlFiltBrandView.setOnClickListener(null);
    rlFiltBrandView = null;
    llSort1View.setOnClickListener(null);
    llSort1View = null;
    llSortSaleView.setOnClickListener(null);
    llSortSaleView = null;
    llSort2View.setOnClickListener(null);
    llSort2View = null;
    rlFiltSortView.setOnClickListener(null);
    rlFiltSortView = null;
  }
}
