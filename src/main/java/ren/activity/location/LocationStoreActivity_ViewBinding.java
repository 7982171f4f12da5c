/*
 * Binds LocationStoreActivity's search button by id to a debouncing click listener that calls
 * btn_search. When only the activity is given, the window's decor view is used as the root, and a
 * missing view fails at bind time. unbind detaches the listener and may run once; a second call
 * throws.
 */
package ren.activity.location;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import app.bian.ninety.center.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LocationStoreActivity_ViewBinding implements Unbinder {
  private LocationStoreActivity target;

  private View btnSearchView;

  @UiThread
  public LocationStoreActivity_ViewBinding(LocationStoreActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LocationStoreActivity_ViewBinding(final LocationStoreActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_search, "method 'btn_search'");
    btnSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_search();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LocationStoreActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Setting target to null here is what makes a repeated unbind throw above.
    this.target = null;


    btnSearchView.setOnClickListener(null);
    btnSearchView = null;
  }
}
