/*
 * Binds LocationSearchActivity's views and click handlers from a root view, and undoes this in
 * unbind. The constructor looks up the keyword field, the search text, the history list and the
 * history panel by id. A missing view, or one of the wrong type, fails with the quoted
 * description. It attaches debouncing click listeners that call searchClick and btn_del. unbind
 * may run once: it clears the activity's view fields, detaches both listeners and drops their
 * references.
 */
package ren.activity.location;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.bian.ninety.center.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LocationSearchActivity_ViewBinding implements Unbinder {
  private LocationSearchActivity target;

  private View txtSearchView;
  private View btnDelView;

  @UiThread
  public LocationSearchActivity_ViewBinding(LocationSearchActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LocationSearchActivity_ViewBinding(final LocationSearchActivity target, View source) {
    this.target = target;

    View view;
    target.extContent = Utils.findRequiredViewAsType(source, R.id.extContent, "field 'extContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.txtSearch, "field 'txtSearch' and method 'searchClick'");
    target.txtSearch = Utils.castView(view, R.id.txtSearch, "field 'txtSearch'", TextView.class);
    txtSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.searchClick();
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.layout_search_history = Utils.findRequiredViewAsType(source, R.id.layout_search_history, "field 'layout_search_history'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_del, "method 'btn_del'");
    btnDelView = view;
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
    LocationSearchActivity target = this.target;
    // A second call throws, because target is set to null just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.extContent = null;
    target.txtSearch = null;
    target.mRecyclerView = null;
    target.layout_search_history = null;

    txtSearchView.setOnClickListener(null);
    txtSearchView = null;
    btnDelView.setOnClickListener(null);
    btnDelView = null;
  }
}
