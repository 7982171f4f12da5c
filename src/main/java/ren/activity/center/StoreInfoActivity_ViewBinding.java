/*
 * Connects StoreInfoActivity's annotated fields to the views in its layout and releases them
 * again. The one-argument constructor searches the window's decor view, so it must run after
 * setContentView. Each lookup is required and typed, and unbind clears every field exactly once.
 */
package ren.activity.center;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.bian.ninety.center.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class StoreInfoActivity_ViewBinding implements Unbinder {
  private StoreInfoActivity target;

  @UiThread
  public StoreInfoActivity_ViewBinding(StoreInfoActivity target) {
    // Uses the whole window as the search root, so any view in the installed layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StoreInfoActivity_ViewBinding(StoreInfoActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent or the view has the wrong type, and names
    // the field in its message.
    target.txt_user_name = Utils.findRequiredViewAsType(source, R.id.txt_user_name, "field 'txt_user_name'", TextView.class);
    target.txt_short_name = Utils.findRequiredViewAsType(source, R.id.txt_short_name, "field 'txt_short_name'", TextView.class);
    target.txt_user_mobile = Utils.findRequiredViewAsType(source, R.id.txt_user_mobile, "field 'txt_user_mobile'", TextView.class);
    target.imgLogo = Utils.findRequiredViewAsType(source, R.id.imgLogo, "field 'imgLogo'", ImageView.class);
    target.txt_user_email = Utils.findRequiredViewAsType(source, R.id.txt_user_email, "field 'txt_user_email'", TextView.class);
    target.txt_user_address = Utils.findRequiredViewAsType(source, R.id.txt_user_address, "field 'txt_user_address'", TextView.class);
    target.txt_user_status = Utils.findRequiredViewAsType(source, R.id.txt_user_status, "field 'txt_user_status'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreInfoActivity target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_user_name = null;
    target.txt_short_name = null;
    target.txt_user_mobile = null;
    target.imgLogo = null;
    target.txt_user_email = null;
    target.txt_user_address = null;
    target.txt_user_status = null;
  }
}
