/*
 * Fills the three view fields of a MessageDetailAc and clears them again. The one-argument
 * constructor searches the activity's window decor view, and the two-argument constructor searches
 * any root it is given. Each lookup throws if no view with that id exists or if the view has
 * another type. unbind nulls the same three fields and may run only once.
 */
package ren.activity.center;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import app.bian.ninety.center.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MessageDetailAc_ViewBinding implements Unbinder {
  private MessageDetailAc target;

  @UiThread
  public MessageDetailAc_ViewBinding(MessageDetailAc target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageDetailAc_ViewBinding(MessageDetailAc target, View source) {
    this.target = target;

    target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
    target.txt_create_at = Utils.findRequiredViewAsType(source, R.id.txt_create_at, "field 'txt_create_at'", TextView.class);
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageDetailAc target = this.target;
    // A second unbind finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_title = null;
    target.txt_create_at = null;
    target.webview = null;
  }
}
