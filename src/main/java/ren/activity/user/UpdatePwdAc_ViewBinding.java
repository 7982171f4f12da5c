/*
 * Binds UpdatePwdAc's OK button and three password fields by id under a root view, and unbind
 * clears them again; no listeners are set here, because the activity installs its own click
 * handler on btnOk.
 */
package ren.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import app.bian.ninety.center.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class UpdatePwdAc_ViewBinding implements Unbinder {
  private UpdatePwdAc target;

  @UiThread
  public UpdatePwdAc_ViewBinding(UpdatePwdAc target) {
    // Uses the window decor view as the root, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdatePwdAc_ViewBinding(UpdatePwdAc target, View source) {
    this.target = target;

    target.btnOk = Utils.findRequiredViewAsType(source, R.id.btnOk, "field 'btnOk'", Button.class);
    target.extPwd = Utils.findRequiredViewAsType(source, R.id.extPwd, "field 'extPwd'", EditText.class);
    target.extPwd1 = Utils.findRequiredViewAsType(source, R.id.extPwd1, "field 'extPwd1'", EditText.class);
    target.extPwd2 = Utils.findRequiredViewAsType(source, R.id.extPwd2, "field 'extPwd2'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdatePwdAc target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnOk = null;
    target.extPwd = null;
    target.extPwd1 = null;
    target.extPwd2 = null;
  }
}
