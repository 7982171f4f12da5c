/*
 * Connects the layout to a MainTab_4_New_1 instance. The constructor looks up each view by id,
 * stores seven views into the fragment's fields and attaches click listeners that call the
 * fragment's handler methods. Every view with a listener is kept in a private field, so unbind can
 * detach all listeners and clear the fragment's fields. Unbinding a second time throws, because
 * target is cleared on the first call.
 */
package ren.activity.root;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.bian.ninety.center.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;

import ren.view.CircleImageView;

public class MainTab_4_New_1_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which doubles as the already-unbound marker.
   */
  private MainTab_4_New_1 target;

  /**
   * Clickable views are kept only so unbind can remove their listeners.
   */
  private View btn6View;
  private View btnPayVipView;
  private View btn1View;
  private View btn2View;
  private View btn3View;
  private View btn4View;
  private View btn5View;
  private View btnOrderView;

  @UiThread
  public MainTab_4_New_1_ViewBinding(final MainTab_4_New_1 target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from source or the view has a different
    // type; the quoted text names the field in that error.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.mTabLayout, "field 'mTabLayout'", XTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.img_vip_status = Utils.findRequiredViewAsType(source, R.id.img_vip_status, "field 'img_vip_status'", ImageView.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", CircleImageView.class);
    target.txt_center = Utils.findRequiredViewAsType(source, R.id.txt_center, "field 'txt_center'", TextView.class);
    target.txt_dead_time = Utils.findRequiredViewAsType(source, R.id.txt_dead_time, "field 'txt_dead_time'", TextView.class);
    // btn_6 is both a bound field and a click target, so it is looked up once and then cast for
    // the field.
    view = Utils.findRequiredView(source, R.id.btn_6, "field 'btn_6' and method 'btn_6'");
    target.btn_6 = Utils.castView(view, R.id.btn_6, "field 'btn_6'", TextView.class);
    btn6View = view;
    // DebouncingOnClickListener filters rapid repeat clicks before calling the fragment method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_6();
      }
    });
    // Views used only for clicks are found with findRequiredView and never stored on the fragment.
    view = Utils.findRequiredView(source, R.id.btn_pay_vip, "method 'btn_pay_vip'");
    btnPayVipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_pay_vip();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_1, "method 'btn_1'");
    btn1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_1();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_2, "method 'btn_2'");
    btn2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_2();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_3, "method 'btn_3'");
    btn3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_3();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_4, "method 'btn_4'");
    btn4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_4();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_5, "method 'btn_5'");
    btn5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_5();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_order, "method 'btn_order'");
    btnOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_order();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainTab_4_New_1 target = this.target;
    // A second unbind fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fragment's fields drops its references to the destroyed view hierarchy.
    target.mTabLayout = null;
    target.viewPager = null;
    target.img_vip_status = null;
    target.avatar = null;
    target.txt_center = null;
    target.txt_dead_time = null;
    target.btn_6 = null;

    // Removing each listener breaks the link from the views back to the fragment.
    btn6View.setOnClickListener(null);
    btn6View = null;
    btnPayVipView.setOnClickListener(null);
    btnPayVipView = null;
    btn1View.setOnClickListener(null);
    btn1View = null;
    btn2View.setOnClickListener(null);
    btn2View = null;
    btn3View.setOnClickListener(null);
    btn3View = null;
    btn4View.setOnClickListener(null);
    btn4View = null;
    btn5View.setOnClickListener(null);
    btn5View = null;
    btnOrderView.setOnClickListener(null);
    btnOrderView = null;
  }
}
