/*
 * Connects ProductDetailAc's view fields and click handlers to the views in its layout, using
 * ButterKnife's Utils helpers. The constructor looks up each required view by id under a root view
 * and stores it in the activity's field. For the clickable views, it also keeps its own reference
 * and installs a listener that calls the matching activity method. unbind reverses all of this: it
 * nulls the activity's fields, detaches every listener and drops its own references, and it may
 * run only once.
 */
package ren.activity.product;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.bian.ninety.center.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ProductDetailAc_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here to detect a second call.
   */
  private ProductDetailAc target;

  /**
   * The seven views that get click listeners, kept so unbind can remove those listeners. Four of
   * them (btn_jia, btn_jian, btn_add_cart, btn_back) have no field on the activity, so these are
   * the only handles to them.
   */
  private View view2131231110;
  private View view2131231104;
  private View view2131230789;
  private View view2131230798;
  private View view2131230799;
  private View view2131230777;
  private View view2131230778;

  @UiThread
  public ProductDetailAc_ViewBinding(ProductDetailAc target) {
    // Uses the window's decor view as the search root, so any view in the activity's content can
    // be found. The lookups fail unless the layout is already set on the window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProductDetailAc_ViewBinding(final ProductDetailAc target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the quoted field, if the id is absent under source or
    // the view is not of the given class. A layout missing any of these ids therefore fails here
    // rather than on first use.
    target.txt_product_name = Utils.findRequiredViewAsType(source, R.id.txt_product_name, "field 'txt_product_name'", TextView.class);
    target.txt_product_model = Utils.findRequiredViewAsType(source, R.id.txt_product_model, "field 'txt_product_model'", TextView.class);
    target.txt_product_price = Utils.findRequiredViewAsType(source, R.id.txt_product_price, "field 'txt_product_price'", TextView.class);
    target.txt_product_org_price = Utils.findRequiredViewAsType(source, R.id.txt_product_org_price, "field 'txt_product_org_price'", TextView.class);
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    // A view that is both a field and a click target is found once as a plain View, cast for the
    // field, and kept uncast for the listener.
    view = Utils.findRequiredView(source, R.id.ll_favorite, "field 'll_favorite' and method 'favorite'");
    target.ll_favorite = Utils.castView(view, R.id.ll_favorite, "field 'll_favorite'", LinearLayout.class);
    view2131231110 = view;
    // The debouncing listener collapses rapid repeat taps into one call. The anonymous listener
    // captures target, which is why unbind must detach it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.favorite();
      }
    });
    target.img_favorite = Utils.findRequiredViewAsType(source, R.id.img_favorite, "field 'img_favorite'", ImageView.class);
    target.txt_add_cart = Utils.findRequiredViewAsType(source, R.id.txt_add_cart, "field 'txt_add_cart'", TextView.class);
    target.txt_go_buy = Utils.findRequiredViewAsType(source, R.id.txt_go_buy, "field 'txt_go_buy'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_cart, "field 'll_cart' and method 'toCartClick'");
    target.ll_cart = Utils.castView(view, R.id.ll_cart, "field 'll_cart'", LinearLayout.class);
    view2131231104 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toCartClick();
      }
    });
    target.txt_count = Utils.findRequiredViewAsType(source, R.id.txt_count, "field 'txt_count'", TextView.class);
    target.txt_page = Utils.findRequiredViewAsType(source, R.id.txt_page, "field 'txt_page'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_collect, "field 'btn_collect' and method 'btn_collect'");
    target.btn_collect = Utils.castView(view, R.id.btn_collect, "field 'btn_collect'", ImageButton.class);
    view2131230789 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_collect();
      }
    });
    target.img_position_0 = Utils.findRequiredViewAsType(source, R.id.img_position_0, "field 'img_position_0'", ImageView.class);
    // These four views are looked up only for their click handlers; the activity gets no field for
    // them.
    view = Utils.findRequiredView(source, R.id.btn_jia, "method 'btn_jia'");
    view2131230798 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_jia();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_jian, "method 'btn_jian'");
    view2131230799 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_jian();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add_cart, "method 'addCartlick'");
    view2131230777 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addCartlick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'btn_back'");
    view2131230778 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductDetailAc target = this.target;
    // A second call finds target already null and throws instead of touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to every bound view.
    target.txt_product_name = null;
    target.txt_product_model = null;
    target.txt_product_price = null;
    target.txt_product_org_price = null;
    target.webview = null;
    target.ll_favorite = null;
    target.img_favorite = null;
    target.txt_add_cart = null;
    target.txt_go_buy = null;
    target.ll_cart = null;
    target.txt_count = null;
    target.txt_page = null;
    target.btn_collect = null;
    target.img_position_0 = null;

    // Removing each listener breaks the link from the view back to the activity that the anonymous
    // listener captured; the stored reference is then dropped.
    view2131231110.setOnClickListener(null);
    view2131231110 = null;
    view2131231104.setOnClickListener(null);
    view2131231104 = null;
    view2131230789.setOnClickListener(null);
    view2131230789 = null;
    view2131230798.setOnClickListener(null);
    view2131230798 = null;
    view2131230799.setOnClickListener(null);
    view2131230799 = null;
    view2131230777.setOnClickListener(null);
    view2131230777 = null;
    view2131230778.setOnClickListener(null);
    view2131230778 = null;
  }
}
