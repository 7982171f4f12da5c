/*
 * Binds the two image views and the login button under a root view. A debounced listener forwards
 * the button's click to btn_login. unbind clears the image fields and removes the listener, so the
 * button no longer references the activity.
 */
package ren.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import app.bian.ninety.center.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class VerifyRegisterActivity_ViewBinding implements Unbinder {
  private VerifyRegisterActivity target;

  /**
   * Kept only so unbind can remove the button's listener, since the activity has no field for this
   * button.
   */
  private View view2131230800;

  @UiThread
  public VerifyRegisterActivity_ViewBinding(VerifyRegisterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VerifyRegisterActivity_ViewBinding(final VerifyRegisterActivity target, View source) {
    this.target = target;

    View view;
    target.img1 = Utils.findRequiredViewAsType(source, R.id.img1, "field 'img1'", ImageView.class);
    target.img2 = Utils.findRequiredViewAsType(source, R.id.img2, "field 'img2'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'btn_login'");
    view2131230800 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_login();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VerifyRegisterActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img1 = null;
    target.img2 = null;

    view2131230800.setOnClickListener(null);
    view2131230800 = null;
  }
}
