/*
 * Butter Knife binding for SettingAc that fills its two TextView fields and puts a click listener
 * on each of four buttons. Each listener calls the matching package-private method on the
 * activity. The button views are kept in fields so that unbind can detach their listeners. unbind
 * also nulls the text fields and throws if it is called a second time.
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

public class SettingAc_ViewBinding implements Unbinder {
  private SettingAc target;

  private View btnLoginOutView;
  private View btnChangePwdView;
  private View btnClearView;
  private View btnUpdateView;

  @UiThread
  public SettingAc_ViewBinding(SettingAc target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingAc_ViewBinding(final SettingAc target, View source) {
    this.target = target;

    target.txt_size = Utils.findRequiredViewAsType(source, R.id.txt_size, "field 'txt_size'", TextView.class);
    target.txt_version = Utils.findRequiredViewAsType(source, R.id.txt_version, "field 'txt_version'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_login_out, "method 'btn_login_out'");
    btnLoginOutView = view;
    // DebouncingOnClickListener ignores clicks that arrive before it has re-enabled itself on the
    // next main-thread pass, so a quick double tap calls btn_login_out once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_login_out();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_change_pwd, "method 'btn_change_pwd'");
    btnChangePwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_change_pwd();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_clear, "method 'btn_clear'");
    btnClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_clear();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_update, "method 'btn_update'");
    btnUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_update();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingAc target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_size = null;
    target.txt_version = null;

    // Each listener is removed before its view reference is dropped, so the views no longer hold
    // the activity through the anonymous listeners.
    btnLoginOutView.setOnClickListener(null);
    btnLoginOutView = null;
    btnChangePwdView.setOnClickListener(null);
    btnChangePwdView = null;
    btnClearView.setOnClickListener(null);
    btnClearView = null;
    btnUpdateView.setOnClickListener(null);
    btnUpdateView = null;
  }
}
