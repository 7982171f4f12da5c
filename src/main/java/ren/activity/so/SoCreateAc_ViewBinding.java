/*
 * Wires SoCreateAc's annotated fields and its click handler to views found by id, and undoes that
 * wiring. The two-argument constructor looks up each required view, writes it into the target's
 * fields, and sets a click listener on rl_express that calls filteShipping. unbind nulls those
 * fields, removes the listener and clears the target, so it can succeed only once per instance.
 */
package ren.activity.so;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.bian.ninety.center.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

@SuppressWarnings("unchecked")
public class SoCreateAc_ViewBinding implements Unbinder {
  private SoCreateAc target;

  /**
   * Kept so unbind can remove the listener from the same view it was set on.
   */
  private View view2131231220;

  @UiThread
  public SoCreateAc_ViewBinding(SoCreateAc target) {
    // Uses the window's decor view as the search root, so this must run after setContentView has
    // installed the layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SoCreateAc_ViewBinding(final SoCreateAc target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view is of another type, and the
    // quoted field name appears in that error.
    target.txt_name = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txt_name'", TextView.class);
    target.txt_mobile = Utils.findRequiredViewAsType(source, R.id.txt_mobile, "field 'txt_mobile'", TextView.class);
    target.txt_address = Utils.findRequiredViewAsType(source, R.id.txt_address, "field 'txt_address'", TextView.class);
    target.rl_base1 = Utils.findRequiredViewAsType(source, R.id.rl_base1, "field 'rl_base1'", RelativeLayout.class);
    target.rl_base2 = Utils.findRequiredViewAsType(source, R.id.rl_base2, "field 'rl_base2'", RelativeLayout.class);
    target.txtTotalPrice = Utils.findRequiredViewAsType(source, R.id.txtTotalPrice, "field 'txtTotalPrice'", TextView.class);
    target.txt_goods_total = Utils.findRequiredViewAsType(source, R.id.txt_goods_total, "field 'txt_goods_total'", TextView.class);
    target.txt_express1 = Utils.findRequiredViewAsType(source, R.id.txt_express1, "field 'txt_express1'", TextView.class);
    target.txt_express2 = Utils.findRequiredViewAsType(source, R.id.txt_express2, "field 'txt_express2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_express, "method 'filteShipping'");
    view2131231220 = view;
    // DebouncingOnClickListener ignores repeat clicks that come in quick succession, so
    // filteShipping does not open several wheels at once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.filteShipping();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SoCreateAc target = this.target;
    // A second call finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_name = null;
    target.txt_mobile = null;
    target.txt_address = null;
    target.rl_base1 = null;
    target.rl_base2 = null;
    target.txtTotalPrice = null;
    target.txt_goods_total = null;
    target.txt_express1 = null;
    target.txt_express2 = null;

    view2131231220.setOnClickListener(null);
    view2131231220 = null;
  }
}
