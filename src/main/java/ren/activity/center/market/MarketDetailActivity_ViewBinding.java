/*
 * Connects MarketDetailActivity's annotated fields to views in its layout and routes btn_go clicks
 * to the activity's btn_go method. unbind clears those fields and the click listener.
 */
package ren.activity.center.market;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import app.bian.ninety.center.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ren.view.MyGridView;

public class MarketDetailActivity_ViewBinding implements Unbinder {
  private MarketDetailActivity target;

  private View viewBtnGo;

  @UiThread
  public MarketDetailActivity_ViewBinding(MarketDetailActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set, as initBase does before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MarketDetailActivity_ViewBinding(final MarketDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an error naming the field if the id is absent or the view has another
    // type.
    target.txt_status = Utils.findRequiredViewAsType(source, R.id.txt_status, "field 'txt_status'", TextView.class);
    target.txt_address = Utils.findRequiredViewAsType(source, R.id.txt_address, "field 'txt_address'", TextView.class);
    target.txt_order_no = Utils.findRequiredViewAsType(source, R.id.txt_order_no, "field 'txt_order_no'", TextView.class);
    target.txt_order_create_time = Utils.findRequiredViewAsType(source, R.id.txt_order_create_time, "field 'txt_order_create_time'", TextView.class);
    target.txt_goods_total = Utils.findRequiredViewAsType(source, R.id.txt_goods_total, "field 'txt_goods_total'", TextView.class);
    target.txt_pay_total = Utils.findRequiredViewAsType(source, R.id.txt_pay_total, "field 'txt_pay_total'", TextView.class);
    target.txt_express_price = Utils.findRequiredViewAsType(source, R.id.txt_express_price, "field 'txt_express_price'", TextView.class);
    target.txt_order_pay_type = Utils.findRequiredViewAsType(source, R.id.txt_order_pay_type, "field 'txt_order_pay_type'", TextView.class);
    target.txt_user_name = Utils.findRequiredViewAsType(source, R.id.txt_user_name, "field 'txt_user_name'", TextView.class);
    // btn_go is found once as a plain View, cast for the field, and kept in viewBtnGo so unbind
    // can detach the listener later.
    view = Utils.findRequiredView(source, R.id.btn_go, "field 'btn_go' and method 'btn_go'");
    target.btn_go = Utils.castView(view, R.id.btn_go, "field 'btn_go'", TextView.class);
    viewBtnGo = view;
    // ButterKnife's debouncing listener filters rapid repeated taps, so a double tap does not
    // normally send a second ship or delete request.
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
    MarketDetailActivity target = this.target;
    // A second unbind throws instead of silently clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_status = null;
    target.txt_address = null;
    target.txt_order_no = null;
    target.txt_order_create_time = null;
    target.txt_goods_total = null;
    target.txt_pay_total = null;
    target.txt_express_price = null;
    target.txt_order_pay_type = null;
    target.txt_user_name = null;
    target.btn_go = null;
    target.mList = null;

    // Removing the listener stops the view from keeping a reference to the activity through the
    // anonymous listener.
    viewBtnGo.setOnClickListener(null);
    viewBtnGo = null;
  }
}
