/*
 * Wires SoPayAc's fields to its layout views and routes its clicks. The three payment rows call
 * wxClick, zfbClick and zsClick. The pay button calls doPay and then toPay from a single debounced
 * listener. This binding keeps the four clickable views, so unbind can remove their listeners
 * after clearing the activity's fields. unbind may run only once per binding, and a second call
 * throws.
 */
package ren.activity.so;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.bian.ninety.center.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SoPayAc_ViewBinding implements Unbinder {
  private SoPayAc target;

  /**
   * These four hold the views that have listeners, so unbind can detach them once the activity's
   * fields are null.
   */
  private View rlPay01ClickView;

  private View rlPay02ClickView;

  private View rlPay03ClickView;

  private View txtPayClickView;

  @UiThread
  public SoPayAc_ViewBinding(SoPayAc target) {
    // Uses the window's decor view as the root, so every id in the activity's content is
    // reachable.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SoPayAc_ViewBinding(final SoPayAc target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an error naming the field if the id is missing or has
    // another view type, so binding never half-completes.
    target.img_pay_flag_01 = Utils.findRequiredViewAsType(source, R.id.img_pay_flag_01, "field 'img_pay_flag_01'", ImageView.class);
    target.img_pay_flag_02 = Utils.findRequiredViewAsType(source, R.id.img_pay_flag_02, "field 'img_pay_flag_02'", ImageView.class);
    target.img_pay_flag_03 = Utils.findRequiredViewAsType(source, R.id.img_pay_flag_03, "field 'img_pay_flag_03'", ImageView.class);
    target.txt_pay_flag_01 = Utils.findRequiredViewAsType(source, R.id.txt_pay_flag_01, "field 'txt_pay_flag_01'", TextView.class);
    target.txt_pay_flag_02 = Utils.findRequiredViewAsType(source, R.id.txt_pay_flag_02, "field 'txt_pay_flag_02'", TextView.class);
    target.txt_pay_flag_03 = Utils.findRequiredViewAsType(source, R.id.txt_pay_flag_03, "field 'txt_pay_flag_03'", TextView.class);
    target.img_pay_select_01 = Utils.findRequiredViewAsType(source, R.id.img_pay_select_01, "field 'img_pay_select_01'", ImageView.class);
    target.img_pay_select_02 = Utils.findRequiredViewAsType(source, R.id.img_pay_select_02, "field 'img_pay_select_02'", ImageView.class);
    target.img_pay_select_03 = Utils.findRequiredViewAsType(source, R.id.img_pay_select_03, "field 'img_pay_select_03'", ImageView.class);
    // The row is found once as a plain View. That same reference is cast into the field and used
    // for the listener.
    view = Utils.findRequiredView(source, R.id.rlPay01, "field 'rlPay01' and method 'wxClick'");
    target.rlPay01 = Utils.castView(view, R.id.rlPay01, "field 'rlPay01'", RelativeLayout.class);
    rlPay01ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.wxClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.rlPay02, "field 'rlPay02' and method 'zfbClick'");
    target.rlPay02 = Utils.castView(view, R.id.rlPay02, "field 'rlPay02'", RelativeLayout.class);
    rlPay02ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.zfbClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.rlPay03, "field 'rlPay03' and method 'zsClick'");
    target.rlPay03 = Utils.castView(view, R.id.rlPay03, "field 'rlPay03'", RelativeLayout.class);
    rlPay03ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.zsClick();
      }
    });
    // Two methods share this view. Only one listener can be set, so both calls are made from the
    // same listener, and the description names both for error messages.
    view = Utils.findRequiredView(source, R.id.txt_pay, "field 'txt_pay', method 'doPay', and method 'toPay'");
    target.txt_pay = Utils.castView(view, R.id.txt_pay, "field 'txt_pay'", TextView.class);
    txtPayClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // doPay runs first and shows the prompt when nothing is chosen. toPay then runs in every
        // case and acts only when payType is 1, 2 or 3.
        target.doPay();
        target.toPay();
      }
    });
    target.txt_total = Utils.findRequiredViewAsType(source, R.id.txt_total, "field 'txt_total'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Nulling the target first makes a repeated unbind throw instead of clearing twice.
    SoPayAc target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_pay_flag_01 = null;
    target.img_pay_flag_02 = null;
    target.img_pay_flag_03 = null;
    target.txt_pay_flag_01 = null;
    target.txt_pay_flag_02 = null;
    target.txt_pay_flag_03 = null;
    target.img_pay_select_01 = null;
    target.img_pay_select_02 = null;
    target.img_pay_select_03 = null;
    target.rlPay01 = null;
    target.rlPay02 = null;
    target.rlPay03 = null;
    target.txt_pay = null;
    target.txt_total = null;

    // Clearing the listeners drops the closures that call into the activity, so the views no
    // longer reach it after unbinding.
    rlPay01ClickView.setOnClickListener(null);
    rlPay01ClickView = null;
    rlPay02ClickView.setOnClickListener(null);
    rlPay02ClickView = null;
    rlPay03ClickView.setOnClickListener(null);
    rlPay03ClickView = null;
    txtPayClickView.setOnClickListener(null);
    txtPayClickView = null;
  }
}
