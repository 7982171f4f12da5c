/*
 * Connects IndexAc's header search view to its rl_head_search method. The constructor finds the
 * view, which must exist, and sets a debounced click listener on it. unbind clears that listener
 * and the held references, and a second call to unbind throws IllegalStateException.
 */
package ren.activity.root;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import app.bian.ninety.center.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class IndexAc_ViewBinding implements Unbinder {
  private IndexAc target;

  /**
   * Kept so unbind can remove the listener.
   */
  private View view2131231244;

  @UiThread
  public IndexAc_ViewBinding(IndexAc target) {
    // Searches from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IndexAc_ViewBinding(final IndexAc target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rl_head_search, "method 'rl_head_search'");
    view2131231244 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rl_head_search();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    IndexAc target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    view2131231244.setOnClickListener(null);
    view2131231244 = null;
  }
}
