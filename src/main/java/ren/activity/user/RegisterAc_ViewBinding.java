/*
 * Binds views for RegisterAc in ButterKnife style. It fills the three input fields and makes a
 * click on btnRegister call doRegister, keeping the button so that unbind can detach the listener.
 * The one-argument constructor searches the window's decor view.
 */
package ren.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import app.bian.ninety.center.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class RegisterAc_ViewBinding implements Unbinder {
  private RegisterAc target;

  private View btnRegisterView;

  @UiThread
  public RegisterAc_ViewBinding(RegisterAc target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterAc_ViewBinding(final RegisterAc target, View source) {
    this.target = target;

    View view;
    target.extAccount = Utils.findRequiredViewAsType(source, R.id.extAccount, "field 'extAccount'", EditText.class);
    target.extCode = Utils.findRequiredViewAsType(source, R.id.extCode, "field 'extCode'", EditText.class);
    target.extPwd = Utils.findRequiredViewAsType(source, R.id.extPwd, "field 'extPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btnRegister, "method 'doRegister'");
    btnRegisterView = view;
    // DebouncingOnClickListener ignores further clicks until its posted reset runs, so a fast
    // double tap calls doRegister once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doRegister();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterAc target = this.target;
    // A second unbind throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.extAccount = null;
    target.extCode = null;
    target.extPwd = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    btnRegisterView.setOnClickListener(null);
    btnRegisterView = null;
  }
}
