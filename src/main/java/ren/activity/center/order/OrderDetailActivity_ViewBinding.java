/*
 * Binds the views of OrderDetailActivity's layout to its fields and routes two clicks to its
 * methods, then undoes both in unbind. The one-argument constructor uses the window's decor view
 * as the lookup root, so it has to run after the activity has set its content view. Each lookup
 * goes through Utils.findRequiredView or findRequiredViewAsType, which fail when an id is missing
 * or the view has the wrong type. The two clickable views are also kept in fields of this object,
 * so unbind can detach their listeners after the activity's fields are nulled.
 */
package ren.activity.center.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import app.bian.ninety.center.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ren.view.MyGridView;

public class OrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null here is what makes a second unbind throw.
   */
  private OrderDetailActivity target;

  /**
   * Holds the btn_sure view so unbind can remove its click listener.
   */
  private View view2131230820;

  private View view2131230797;

  @UiThread
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderDetailActivity_ViewBinding(final OrderDetailActivity target, View source) {
    this.target = target;

    View view;
    // btn_sure is found once as a plain View and then cast, because the same view fills the
    // btn_sure field and also drives the btn_sure() click method.
    view = Utils.findRequiredView(source, R.id.btn_sure, "field 'btn_sure' and method 'btn_sure'");
    target.btn_sure = Utils.castView(view, R.id.btn_sure, "field 'btn_sure'", TextView.class);
    view2131230820 = view;
    // The listener forwards each click to target.btn_sure(), using the activity captured when
    // binding ran.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_sure();
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.txt_status = Utils.findRequiredViewAsType(source, R.id.txt_status, "field 'txt_status'", TextView.class);
    target.txt_address = Utils.findRequiredViewAsType(source, R.id.txt_address, "field 'txt_address'", TextView.class);
    target.txt_order_no = Utils.findRequiredViewAsType(source, R.id.txt_order_no, "field 'txt_order_no'", TextView.class);
    target.txt_order_create_time = Utils.findRequiredViewAsType(source, R.id.txt_order_create_time, "field 'txt_order_create_time'", TextView.class);
    target.txt_goods_total = Utils.findRequiredViewAsType(source, R.id.txt_goods_total, "field 'txt_goods_total'", TextView.class);
    target.txt_pay_total = Utils.findRequiredViewAsType(source, R.id.txt_pay_total, "field 'txt_pay_total'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_go, "field 'btn_go' and method 'btn_go'");
    target.btn_go = Utils.castView(view, R.id.btn_go, "field 'btn_go'", TextView.class);
    view2131230797 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_go();
      }
    });
    target.mList = Utils.findRequiredViewAsType(source, R.id.mList, "field 'mList'", MyGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderDetailActivity target = this.target;
    // A second call fails at once instead of working on an activity whose bindings were already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_sure = null;
    target.mRecyclerView = null;
    target.txt_status = null;
    target.txt_address = null;
    target.txt_order_no = null;
    target.txt_order_create_time = null;
    target.txt_goods_total = null;
    target.txt_pay_total = null;
    target.btn_go = null;
    target.mList = null;

    // Listeners are removed through the views kept here rather than through target, because
    // target's fields were nulled just above.
    view2131230820.setOnClickListener(null);
    view2131230820 = null;
    view2131230797.setOnClickListener(null);
    view2131230797 = null;
  }
}
