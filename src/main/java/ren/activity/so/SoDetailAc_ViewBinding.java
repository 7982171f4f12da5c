/*
 * Connects a SoDetailAc screen to its layout. The constructor looks up each required TextView by
 * id and stores it in the activity's fields. It also gives the receive, cancel and pay views
 * debounced click listeners that call the activity's doFinish, doCancel and doPay. This binding
 * keeps those three clickable views itself, so that unbind can detach their listeners later.
 * unbind may run only once per binding: it clears the activity's view fields and listeners, and a
 * second call throws.
 */
package ren.activity.so;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import app.bian.ninety.center.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SoDetailAc_ViewBinding implements Unbinder {
  private SoDetailAc target;

  /**
   * Each of these three holds a view that has a click listener. unbind needs them to remove the
   * listener after the activity's own fields have been nulled.
   */
  private View txtSoReceiveClickView;

  private View txtSoCancelClickView;

  private View txtSoPayClickView;

  @UiThread
  public SoDetailAc_ViewBinding(SoDetailAc target) {
    // Uses the window's decor view as the search root, so any view in the activity's content can
    // be found by id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SoDetailAc_ViewBinding(final SoDetailAc target, View source) {
    this.target = target;

    View view;
    // A required lookup fails at once with an error naming the field if the id is absent or the
    // view is not a TextView. A layout missing any of these views therefore cannot bind partly.
    target.txt_user_name = Utils.findRequiredViewAsType(source, R.id.txt_user_name, "field 'txt_user_name'", TextView.class);
    target.txt_user_mobile = Utils.findRequiredViewAsType(source, R.id.txt_user_mobile, "field 'txt_user_mobile'", TextView.class);
    target.txt_user_address = Utils.findRequiredViewAsType(source, R.id.txt_user_address, "field 'txt_user_address'", TextView.class);
    target.txt_number = Utils.findRequiredViewAsType(source, R.id.txt_number, "field 'txt_number'", TextView.class);
    target.txt_payInfo = Utils.findRequiredViewAsType(source, R.id.txt_payInfo, "field 'txt_payInfo'", TextView.class);
    target.txt_status = Utils.findRequiredViewAsType(source, R.id.txt_status, "field 'txt_status'", TextView.class);
    // Looks up the view as a plain View first, so the same reference serves both for the cast
    // field and for the listener registration. The description names both the field and the method
    // for the error message.
    view = Utils.findRequiredView(source, R.id.txt_SoReceive, "field 'txt_SoReceive' and method 'doFinish'");
    target.txt_SoReceive = Utils.castView(view, R.id.txt_SoReceive, "field 'txt_SoReceive'", TextView.class);
    txtSoReceiveClickView = view;
    // The debouncing listener drops a repeat click that arrives before the previous one has been
    // handled, so a quick double tap calls doFinish once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doFinish();
      }
    });
    target.txt_SoWarn = Utils.findRequiredViewAsType(source, R.id.txt_SoWarn, "field 'txt_SoWarn'", TextView.class);
    view = Utils.findRequiredView(source, R.id.txt_SoCancel, "field 'txt_SoCancel' and method 'doCancel'");
    target.txt_SoCancel = Utils.castView(view, R.id.txt_SoCancel, "field 'txt_SoCancel'", TextView.class);
    txtSoCancelClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doCancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_SoPay, "field 'txt_SoPay' and method 'doPay'");
    target.txt_SoPay = Utils.castView(view, R.id.txt_SoPay, "field 'txt_SoPay'", TextView.class);
    txtSoPayClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doPay();
      }
    });
    target.txt_expressInfo = Utils.findRequiredViewAsType(source, R.id.txt_expressInfo, "field 'txt_expressInfo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads the target into a local and nulls the field before anything else. A second unbind then
    // sees null and throws instead of clearing twice.
    SoDetailAc target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_user_name = null;
    target.txt_user_mobile = null;
    target.txt_user_address = null;
    target.txt_number = null;
    target.txt_payInfo = null;
    target.txt_status = null;
    target.txt_SoReceive = null;
    target.txt_SoWarn = null;
    target.txt_SoCancel = null;
    target.txt_SoPay = null;
    target.txt_expressInfo = null;

    // Removing the listeners stops these views from holding closures that call back into the
    // activity after unbinding.
    txtSoReceiveClickView.setOnClickListener(null);
    txtSoReceiveClickView = null;
    txtSoCancelClickView.setOnClickListener(null);
    txtSoCancelClickView = null;
    txtSoPayClickView.setOnClickListener(null);
    txtSoPayClickView = null;
  }
}
