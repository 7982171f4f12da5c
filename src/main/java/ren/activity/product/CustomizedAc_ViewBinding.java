/*
 * Connects CustomizedAc's annotated fields and its call button to views in the activity's layout,
 * and releases them again. The one-argument constructor searches the window's decor view, so it
 * only works after setContentView. Each lookup throws if the id is missing or the view has the
 * wrong type. unbind clears every field and listener and may run only once.
 */
package ren.activity.product;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import app.bian.ninety.center.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;

public class CustomizedAc_ViewBinding implements Unbinder {
  private CustomizedAc target;

  /**
   * Kept so unbind can remove the call button's listener.
   */
  private View view2131230781;

  @UiThread
  public CustomizedAc_ViewBinding(CustomizedAc target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomizedAc_ViewBinding(final CustomizedAc target, View source) {
    this.target = target;

    target.convenientBanner = Utils.findRequiredViewAsType(source, R.id.convenientBanner, "field 'convenientBanner'", ConvenientBanner.class);
    target.sortRecyclerView = Utils.findRequiredViewAsType(source, R.id.sortRecyclerView, "field 'sortRecyclerView'", RecyclerView.class);
    target.serviceRecyclerView = Utils.findRequiredViewAsType(source, R.id.serviceRecyclerView, "field 'serviceRecyclerView'", RecyclerView.class);
    view2131230781 = Utils.findRequiredView(source, R.id.btn_call, "method 'btn_call'");
    // ButterKnife's debouncing listener ignores further clicks until the current one has been
    // handled, so a quick double tap runs btn_call once.
    view2131230781.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_call();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomizedAc target = this.target;
    // A second unbind throws instead of silently clearing already-null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.convenientBanner = null;
    target.sortRecyclerView = null;
    target.serviceRecyclerView = null;

    view2131230781.setOnClickListener(null);
    view2131230781 = null;
  }
}
