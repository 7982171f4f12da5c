/*
 * Binds views for ForgotAc in ButterKnife style. The constructor looks up the six views and stores
 * them in the activity's fields, and unbind clears them. The one-argument constructor searches the
 * window's decor view, so the layout must already be set.
 */
package ren.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.bian.ninety.center.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ForgotAc_ViewBinding implements Unbinder {
  private ForgotAc target;

  @UiThread
  public ForgotAc_ViewBinding(ForgotAc target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgotAc_ViewBinding(ForgotAc target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing or a view has another type, so the layout
    // must contain all six views.
    target.txtSendCode = Utils.findRequiredViewAsType(source, R.id.txtSendCode, "field 'txtSendCode'", TextView.class);
    target.btnForget = Utils.findRequiredViewAsType(source, R.id.btnForget, "field 'btnForget'", TextView.class);
    target.extAccount = Utils.findRequiredViewAsType(source, R.id.extAccount, "field 'extAccount'", EditText.class);
    target.extCode = Utils.findRequiredViewAsType(source, R.id.extCode, "field 'extCode'", EditText.class);
    target.extPwd = Utils.findRequiredViewAsType(source, R.id.extPwd, "field 'extPwd'", EditText.class);
    target.extPwd2 = Utils.findRequiredViewAsType(source, R.id.extPwd2, "field 'extPwd2'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgotAc target = this.target;
    // A second unbind throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtSendCode = null;
    target.btnForget = null;
    target.extAccount = null;
    target.extCode = null;
    target.extPwd = null;
    target.extPwd2 = null;
  }
}
