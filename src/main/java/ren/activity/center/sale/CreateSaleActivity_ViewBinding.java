/*
 * Connects CreateSaleActivity's layout to its fields and click methods. The four EditTexts and
 * img_logo are assigned to fields; clicks on img_logo call img_logo() and clicks on btn_save call
 * btn_save(). btn_save has no field in the activity, so its view is held only here, for removing
 * its listener on unbind. The one-argument constructor uses the window decor view as the lookup
 * root, so binding must follow setContentView. unbind clears the fields, then the listeners, and
 * throws if called a second time.
 */
package ren.activity.center.sale;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import app.bian.ninety.center.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CreateSaleActivity_ViewBinding implements Unbinder {
  private CreateSaleActivity target;

  /**
   * Kept only so unbind can detach the img_logo listener.
   */
  private View view2131231000;

  private View view2131230815;

  @UiThread
  public CreateSaleActivity_ViewBinding(CreateSaleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateSaleActivity_ViewBinding(final CreateSaleActivity target, View source) {
    this.target = target;

    View view;
    target.edit_company_name = Utils.findRequiredViewAsType(source, R.id.edit_company_name, "field 'edit_company_name'", EditText.class);
    target.edit_contact_name = Utils.findRequiredViewAsType(source, R.id.edit_contact_name, "field 'edit_contact_name'", EditText.class);
    target.edit_contact_mobile = Utils.findRequiredViewAsType(source, R.id.edit_contact_mobile, "field 'edit_contact_mobile'", EditText.class);
    target.edit_email = Utils.findRequiredViewAsType(source, R.id.edit_email, "field 'edit_email'", EditText.class);
    // img_logo is looked up once as a plain View and then cast, because the same view fills the
    // field and drives the click method.
    view = Utils.findRequiredView(source, R.id.img_logo, "field 'img_logo' and method 'img_logo'");
    target.img_logo = Utils.castView(view, R.id.img_logo, "field 'img_logo'", ImageView.class);
    view2131231000 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.img_logo();
      }
    });
    // The description names only the method, since btn_save is not assigned to any field of the
    // activity.
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'btn_save'");
    view2131230815 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_save();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateSaleActivity target = this.target;
    // A repeated unbind fails at once instead of touching a released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edit_company_name = null;
    target.edit_contact_name = null;
    target.edit_contact_mobile = null;
    target.edit_email = null;
    target.img_logo = null;

    // Listeners are removed through the views held here, because the activity's fields were nulled
    // above and btn_save never had one.
    view2131231000.setOnClickListener(null);
    view2131231000 = null;
    view2131230815.setOnClickListener(null);
    view2131230815 = null;
  }
}
