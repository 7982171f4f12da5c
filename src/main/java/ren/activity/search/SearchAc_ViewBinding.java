/*
 * Wires SearchAc's input field, history panel and tag layout from a root view, which defaults to
 * the window's decor view. It also hooks the cancel and delete buttons to btn_cancel and btn_del.
 * unbind undoes all of this, and it can run only once.
 */
package ren.activity.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import app.bian.ninety.center.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zhy.view.flowlayout.TagFlowLayout;

public class SearchAc_ViewBinding implements Unbinder {
  private SearchAc target;

  private View btnCancelView;
  private View btnDelView;

  @UiThread
  public SearchAc_ViewBinding(SearchAc target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchAc_ViewBinding(final SearchAc target, View source) {
    this.target = target;

    View view;
    // A missing view or a view of the wrong type throws at once, using the field name given in the
    // message.
    target.extContent = Utils.findRequiredViewAsType(source, R.id.extContent, "field 'extContent'", EditText.class);
    target.layout_search_history = Utils.findRequiredViewAsType(source, R.id.layout_search_history, "field 'layout_search_history'", LinearLayout.class);
    target.historyFlowLayout = Utils.findRequiredViewAsType(source, R.id.historyFlowLayout, "field 'historyFlowLayout'", TagFlowLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'btn_cancel'");
    btnCancelView = view;
    // The debouncing listener drops rapid repeat taps, so btn_cancel runs once per burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_cancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_del, "method 'btn_del'");
    btnDelView = view;
    // btn_del opens a dialog, so debouncing keeps a double tap from stacking two confirmations.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_del();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchAc target = this.target;
    // A second unbind throws because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.extContent = null;
    target.layout_search_history = null;
    target.historyFlowLayout = null;

    // Click listeners are cleared so the buttons no longer refer back to the activity after
    // unbinding.
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
    btnDelView.setOnClickListener(null);
    btnDelView = null;
  }
}
