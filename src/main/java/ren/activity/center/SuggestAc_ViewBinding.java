/*
 * Wires SuggestAc's edit field and confirm button. The constructor binds edit_content and attaches
 * a debounced click listener that calls btn_sure; unbind clears the field and detaches the
 * listener.
 */
package ren.activity.center;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import app.bian.ninety.center.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SuggestAc_ViewBinding implements Unbinder {
  private SuggestAc target;

  /**
   * Kept so that unbind can remove the click listener from the same button.
   */
  private View view_btn_sure;

  @UiThread
  public SuggestAc_ViewBinding(SuggestAc target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SuggestAc_ViewBinding(final SuggestAc target, View source) {
    this.target = target;

    View view;
    target.edit_content = Utils.findRequiredViewAsType(source, R.id.edit_content, "field 'edit_content'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_sure, "method 'btn_sure'");
    view_btn_sure = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // first, so a quick double tap does not submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_sure();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SuggestAc target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edit_content = null;

    view_btn_sure.setOnClickListener(null);
    view_btn_sure = null;
  }
}
