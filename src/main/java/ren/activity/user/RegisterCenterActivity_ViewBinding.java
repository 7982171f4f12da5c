/*
 * Connects RegisterCenterActivity to its layout. The constructor looks up each required view by id
 * under a root view and stores it in the activity field of the same name. For each clickable view
 * it installs a listener that forwards the tap to the activity method of the same name. Every view
 * that gets a listener is also kept in a field of this object, so unbind can later remove that
 * listener and drop all references. Construct it on the UI thread once the layout is set, and
 * unbind it at most once.
 */
package ren.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import app.bian.ninety.center.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ren.view.CircleImageView;

public class RegisterCenterActivity_ViewBinding implements Unbinder {
  /**
   * The activity that receives the views; unbind sets it to null, which is how a repeated unbind
   * is detected.
   */
  private RegisterCenterActivity target;

  /**
   * Kept only so unbind can remove the click listener from the img_upload_1 view; each View field
   * below does the same for one other clickable view.
   */
  private View view2131231030;

  private View view2131231031;

  private View view2131231032;

  private View view2131231033;

  private View view2131231034;

  private View view2131231035;

  private View view2131231130;

  /**
   * From here on the fields hold the btn_get_more, btn_back, btn_pay and layout views, which the
   * activity has no fields for, only click methods, so this object is the only holder of them.
   */
  private View view2131230795;

  private View view2131230796;

  private View view2131230778;

  private View view2131230807;

  private View view2131231074;

  private View view2131231075;

  private View view2131231082;

  private View view2131231066;

  /**
   * Uses the whole window decor view as the root, so any view in the content layout can be found;
   * the layout must already be set or the first required lookup throws.
   */
  @UiThread
  public RegisterCenterActivity_ViewBinding(RegisterCenterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterCenterActivity_ViewBinding(final RegisterCenterActivity target, View source) {
    this.target = target;

    // One scratch variable reused for each clickable view; it is copied into its own field before
    // the next lookup overwrites it.
    View view;
    // Views with no click handler are looked up and cast in one findRequiredViewAsType call.
    target.img1 = Utils.findRequiredViewAsType(source, R.id.img1, "field 'img1'", ImageView.class);
    target.img2 = Utils.findRequiredViewAsType(source, R.id.img2, "field 'img2'", ImageView.class);
    target.img_wx = Utils.findRequiredViewAsType(source, R.id.img_wx, "field 'img_wx'", ImageView.class);
    target.img_alipay = Utils.findRequiredViewAsType(source, R.id.img_alipay, "field 'img_alipay'", ImageView.class);
    target.edit_user = Utils.findRequiredViewAsType(source, R.id.edit_user, "field 'edit_user'", EditText.class);
    target.edit_brief = Utils.findRequiredViewAsType(source, R.id.edit_brief, "field 'edit_brief'", EditText.class);
    target.edit_pwd = Utils.findRequiredViewAsType(source, R.id.edit_pwd, "field 'edit_pwd'", EditText.class);
    target.edit_mobile = Utils.findRequiredViewAsType(source, R.id.edit_mobile, "field 'edit_mobile'", EditText.class);
    target.edit_email = Utils.findRequiredViewAsType(source, R.id.edit_email, "field 'edit_email'", EditText.class);
    // A view that is both a field and a click target is looked up untyped first, so the same
    // instance can be cast for the field, kept for unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.img_upload_1, "field 'img_upload_1' and method 'img_upload_1'");
    target.img_upload_1 = Utils.castView(view, R.id.img_upload_1, "field 'img_upload_1'", ImageView.class);
    view2131231030 = view;
    // DebouncingOnClickListener ignores further clicks from any debounced listener until the main
    // thread has re-enabled them, so a fast double tap calls img_upload_1 only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // target is the final constructor parameter captured by this listener, so the view keeps
        // the activity reachable until unbind removes the listener.
        target.img_upload_1();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_upload_2, "field 'img_upload_2' and method 'img_upload_2'");
    target.img_upload_2 = Utils.castView(view, R.id.img_upload_2, "field 'img_upload_2'", ImageView.class);
    view2131231031 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.img_upload_2();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_upload_3, "field 'img_upload_3' and method 'img_upload_3'");
    target.img_upload_3 = Utils.castView(view, R.id.img_upload_3, "field 'img_upload_3'", ImageView.class);
    view2131231032 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.img_upload_3();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_upload_4, "field 'img_upload_4' and method 'img_upload_4'");
    target.img_upload_4 = Utils.castView(view, R.id.img_upload_4, "field 'img_upload_4'", ImageView.class);
    view2131231033 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.img_upload_4();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_upload_5, "field 'img_upload_5' and method 'img_upload_5'");
    target.img_upload_5 = Utils.castView(view, R.id.img_upload_5, "field 'img_upload_5'", ImageView.class);
    view2131231034 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.img_upload_5();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_upload_6, "field 'img_upload_6' and method 'img_upload_6'");
    target.img_upload_6 = Utils.castView(view, R.id.img_upload_6, "field 'img_upload_6'", ImageView.class);
    view2131231035 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.img_upload_6();
      }
    });
    view = Utils.findRequiredView(source, R.id.logo_upload, "field 'logo_upload' and method 'logo_upload'");
    // logo_upload is cast to CircleImageView rather than ImageView, so the layout's view must be
    // of that class or this cast throws.
    target.logo_upload = Utils.castView(view, R.id.logo_upload, "field 'logo_upload'", CircleImageView.class);
    view2131231130 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.logo_upload();
      }
    });
    target.img_price_1 = Utils.findRequiredViewAsType(source, R.id.img_price_1, "field 'img_price_1'", ImageView.class);
    target.img_price_2 = Utils.findRequiredViewAsType(source, R.id.img_price_2, "field 'img_price_2'", ImageView.class);
    // Only a listener is needed here, so the view is neither cast nor stored on the activity.
    view = Utils.findRequiredView(source, R.id.btn_get_more_1, "method 'btn_get_more_1'");
    view2131230795 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_get_more_1();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_get_more_2, "method 'btn_get_more_2'");
    view2131230796 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_get_more_2();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'btn_back'");
    view2131230778 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_back();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_pay, "method 'btn_pay'");
    view2131230807 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_pay();
      }
    });
    // Each remaining container only forwards taps to the activity method of the same name; nothing
    // else about it is stored on the activity.
    view = Utils.findRequiredView(source, R.id.layout_price_1, "method 'layout_price_1'");
    view2131231074 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.layout_price_1();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_price_2, "method 'layout_price_2'");
    view2131231075 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.layout_price_2();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_wx, "method 'layout_wx'");
    view2131231082 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.layout_wx();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_alipay, "method 'layout_alipay'");
    view2131231066 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.layout_alipay();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterCenterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before anything else, so a repeated call fails at the check above
    // instead of clearing things twice.
    this.target = null;

    // Nulling the activity's view fields lets the views be collected while the activity lives on,
    // and any later use of them shows up as a NullPointerException.
    target.img1 = null;
    target.img2 = null;
    target.img_wx = null;
    target.img_alipay = null;
    target.edit_user = null;
    target.edit_brief = null;
    target.edit_pwd = null;
    target.edit_mobile = null;
    target.edit_email = null;
    target.img_upload_1 = null;
    target.img_upload_2 = null;
    target.img_upload_3 = null;
    target.img_upload_4 = null;
    target.img_upload_5 = null;
    target.img_upload_6 = null;
    target.logo_upload = null;
    target.img_price_1 = null;
    target.img_price_2 = null;

    // Removing each listener breaks the view's reference to the activity through the captured
    // target. This relies on the constructor having set every one of these fields.
    view2131231030.setOnClickListener(null);
    view2131231030 = null;
    view2131231031.setOnClickListener(null);
    view2131231031 = null;
    view2131231032.setOnClickListener(null);
    view2131231032 = null;
    view2131231033.setOnClickListener(null);
    view2131231033 = null;
    view2131231034.setOnClickListener(null);
    view2131231034 = null;
    view2131231035.setOnClickListener(null);
    view2131231035 = null;
    view2131231130.setOnClickListener(null);
    view2131231130 = null;
    view2131230795.setOnClickListener(null);
    view2131230795 = null;
    view2131230796.setOnClickListener(null);
    view2131230796 = null;
    view2131230778.setOnClickListener(null);
    view2131230778 = null;
    view2131230807.setOnClickListener(null);
    view2131230807 = null;
    view2131231074.setOnClickListener(null);
    view2131231074 = null;
    view2131231075.setOnClickListener(null);
    view2131231075 = null;
    view2131231082.setOnClickListener(null);
    view2131231082 = null;
    view2131231066.setOnClickListener(null);
    view2131231066 = null;
  }
}
