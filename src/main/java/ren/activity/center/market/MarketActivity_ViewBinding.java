/*
 * Binds MarketActivity's mTabLayout and viewPager from a root view, by default the window's decor
 * view, and fails at once if either id is absent or has the wrong type. unbind nulls both fields
 * and the stored target, and calling it a second time throws IllegalStateException instead of
 * clearing nothing.
 */
package ren.activity.center.market;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import app.bian.ninety.center.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MarketActivity_ViewBinding implements Unbinder {
  private MarketActivity target;

  @UiThread
  public MarketActivity_ViewBinding(MarketActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MarketActivity_ViewBinding(MarketActivity target, View source) {
    this.target = target;

    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.mTabLayout, "field 'mTabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MarketActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.viewPager = null;
  }
}
