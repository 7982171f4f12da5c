/*
 * Connects InvoiceAc to its layout. The constructor finds the six edit fields and the confirm text
 * view, stores them in the activity, and routes clicks on the confirm view to doAdd through a
 * debouncing listener. unbind clears those fields and the listener, and it can run only once per
 * binding.
 */
package ren.activity.center;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.bian.ninety.center.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class InvoiceAc_ViewBinding implements Unbinder {
  private InvoiceAc target;

  private View txtOkView;

  @UiThread
  public InvoiceAc_ViewBinding(InvoiceAc target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InvoiceAc_ViewBinding(final InvoiceAc target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or is not an EditText, naming the field in the
    // message.
    target.extName = Utils.findRequiredViewAsType(source, R.id.extName, "field 'extName'", EditText.class);
    target.extNo = Utils.findRequiredViewAsType(source, R.id.extNo, "field 'extNo'", EditText.class);
    target.extAddress = Utils.findRequiredViewAsType(source, R.id.extAddress, "field 'extAddress'", EditText.class);
    target.extBankName = Utils.findRequiredViewAsType(source, R.id.extBankName, "field 'extBankName'", EditText.class);
    target.extAccount = Utils.findRequiredViewAsType(source, R.id.extAccount, "field 'extAccount'", EditText.class);
    target.extMobile = Utils.findRequiredViewAsType(source, R.id.extMobile, "field 'extMobile'", EditText.class);
    // The confirm view is fetched once as a plain View and then cast, because it is both a bound
    // field and a click source.
    view = Utils.findRequiredView(source, R.id.txt_ok, "field 'txt_ok' and method 'doAdd'");
    target.txt_ok = Utils.castView(view, R.id.txt_ok, "field 'txt_ok'", TextView.class);
    // Kept only so that unbind can remove the click listener.
    txtOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doAdd();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InvoiceAc target = this.target;
    // target is cleared just below, so a repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.extName = null;
    target.extNo = null;
    target.extAddress = null;
    target.extBankName = null;
    target.extAccount = null;
    target.extMobile = null;
    target.txt_ok = null;

    // Detaching the listener drops the inner class that holds the activity.
    txtOkView.setOnClickListener(null);
    txtOkView = null;
  }
}
