/*
 * Binds TradeAllAc's date text and its four figure views, and routes clicks on the date text to
 * txt_time, which opens the picker. unbind clears every field and removes the click listener, and
 * it throws if called a second time.
 */
package ren.activity.center;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import app.bian.ninety.center.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class TradeAllAc_ViewBinding implements Unbinder {
  private TradeAllAc target;

  private View view_txt_time;

  @UiThread
  public TradeAllAc_ViewBinding(TradeAllAc ac) {
    // Searches the window's decor view, so it works only after setContentView has installed the
    // layout.
    this(ac, ac.getWindow().getDecorView());
  }

  @UiThread
  public TradeAllAc_ViewBinding(final TradeAllAc target, View source) {
    this.target = target;

    View view;
    // The date view is looked up once and serves as both the txt_time field and the click source,
    // so one id backs both bindings.
    view = Utils.findRequiredView(source, R.id.txt_time, "field 'txt_time' and method 'txt_time'");
    // castView checks that the found view is a TextView and fails with the field name in its
    // message if not.
    target.txt_time = Utils.castView(view, R.id.txt_time, "field 'txt_time'", TextView.class);
    view_txt_time = view;
    // Debounced so that quick repeated taps do not open several pickers at once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.txt_time();
      }
    });
    target.tv_new_count = Utils.findRequiredViewAsType(source, R.id.tv_new_count, "field 'tv_new_count'", TextView.class);
    target.tv_profit_total = Utils.findRequiredViewAsType(source, R.id.tv_profit_total, "field 'tv_profit_total'", TextView.class);
    target.tv_complete_count = Utils.findRequiredViewAsType(source, R.id.tv_complete_count, "field 'tv_complete_count'", TextView.class);
    target.tv_complete_total = Utils.findRequiredViewAsType(source, R.id.tv_complete_total, "field 'tv_complete_total'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TradeAllAc target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_time = null;
    target.tv_new_count = null;
    target.tv_profit_total = null;
    target.tv_complete_count = null;
    target.tv_complete_total = null;

    // Detaching the listener stops a late tap from calling into the activity after its fields are
    // cleared.
    view_txt_time.setOnClickListener(null);
    view_txt_time = null;
  }
}
