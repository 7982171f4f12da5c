/*
 * Binds GuideAdvAc's img_adv and img_jump views from a root view and routes img_jump clicks to
 * jump through a debouncing listener. unbind undoes all of this.
 */
package ren.activity.root;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import app.bian.ninety.center.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class GuideAdvAc_ViewBinding implements Unbinder {
  private GuideAdvAc target;

  /**
   * Kept so that unbind can remove the click listener from the same view.
   */
  private View jumpView;

  @UiThread
  public GuideAdvAc_ViewBinding(GuideAdvAc target) {
    // With no root given, the window's decor view is searched for both ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuideAdvAc_ViewBinding(final GuideAdvAc target, View source) {
    this.target = target;

    View view;
    target.img_adv = Utils.findRequiredViewAsType(source, R.id.img_adv, "field 'img_adv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.img_jump, "field 'img_jump' and method 'jump'");
    target.img_jump = Utils.castView(view, R.id.img_jump, "field 'img_jump'", ImageView.class);
    jumpView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a fast double tap
    // on img_jump does not call jump twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.jump();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GuideAdvAc target = this.target;
    // A second call to unbind throws, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_adv = null;
    target.img_jump = null;

    jumpView.setOnClickListener(null);
    jumpView = null;
  }
}
