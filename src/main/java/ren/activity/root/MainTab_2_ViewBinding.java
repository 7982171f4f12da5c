/*
 * Binds a MainTab_2 instance to its layout. The constructor stores a grid view and a banner image
 * view in the target's fields and makes banner clicks call target.img_banner() through a debounced
 * listener. unbind, allowed only once, nulls those fields and removes the listener.
 */
package ren.activity.root;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import app.bian.ninety.center.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ren.view.MyGridLineView;
import ren.view.RoundImageView;

public class MainTab_2_ViewBinding implements Unbinder {
  private MainTab_2 target;

  private View imgBannerView;

  @UiThread
  public MainTab_2_ViewBinding(final MainTab_2 target, View source) {
    this.target = target;

    View view;
    target.mList_category = Utils.findRequiredViewAsType(source, R.id.mList_category, "field 'mList_category'", MyGridLineView.class);
    // The banner view is found once, cast into the target's field and also kept in imgBannerView,
    // so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.img_banner, "field 'img_banner' and method 'img_banner'");
    target.img_banner = Utils.castView(view, R.id.img_banner, "field 'img_banner'", RoundImageView.class);
    imgBannerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.img_banner();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainTab_2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mList_category = null;
    target.img_banner = null;

    imgBannerView.setOnClickListener(null);
    imgBannerView = null;
  }
}
