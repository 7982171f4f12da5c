/*
 * Binds HotTitleActivity's image, title, time and WebView fields to their layout ids, and clears
 * them again. The one-argument constructor searches the activity's decor view, and unbind nulls
 * all four fields and may run only once.
 */
package ren.activity.center.title;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import app.bian.ninety.center.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class HotTitleActivity_ViewBinding implements Unbinder {
  private HotTitleActivity target;

  @UiThread
  public HotTitleActivity_ViewBinding(HotTitleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HotTitleActivity_ViewBinding(HotTitleActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type; the quoted field name
    // appears in that error message.
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
    target.txt_time = Utils.findRequiredViewAsType(source, R.id.txt_time, "field 'txt_time'", TextView.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.mWebView, "field 'mWebView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HotTitleActivity target = this.target;
    // A second unbind throws, because the first one already cleared the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img = null;
    target.txt_title = null;
    target.txt_time = null;
    target.mWebView = null;
  }
}
