/*
 * Binds SaleCenterActivity's three view fields to their layout ids and clears them again. The
 * one-argument constructor searches the activity's decor view, and unbind nulls the fields and may
 * run only once.
 */
package ren.activity.center.sale;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.bian.ninety.center.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class SaleCenterActivity_ViewBinding implements Unbinder {
  private SaleCenterActivity target;

  @UiThread
  public SaleCenterActivity_ViewBinding(SaleCenterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SaleCenterActivity_ViewBinding(SaleCenterActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type; the quoted name appears
    // in that error.
    target.txt_count = Utils.findRequiredViewAsType(source, R.id.txt_count, "field 'txt_count'", TextView.class);
    target.edit_content = Utils.findRequiredViewAsType(source, R.id.edit_content, "field 'edit_content'", EditText.class);
    target.mList = Utils.findRequiredViewAsType(source, R.id.mList, "field 'mList'", PullToRefreshListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SaleCenterActivity target = this.target;
    // A second unbind throws, because the first one cleared the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_count = null;
    target.edit_content = null;
    target.mList = null;
  }
}
