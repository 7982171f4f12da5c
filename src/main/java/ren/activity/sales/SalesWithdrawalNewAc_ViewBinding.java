/*
 * Binds SalesWithdrawalNewAc's extMoney and txtBalance fields and routes taps on txt_ok to doAdd
 * through a debouncing listener. The one-argument constructor uses the activity's decor view as
 * the search root. unbind nulls the fields, removes the listener and clears target, so calling it
 * twice throws IllegalStateException.
 */
package ren.activity.sales;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.bian.ninety.center.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SalesWithdrawalNewAc_ViewBinding implements Unbinder {
    private SalesWithdrawalNewAc target;

    /**
     * txt_ok has no matching field in the activity, so this reference is the only way unbind can
     * reach it to remove the listener.
     */
    private View txtOkView;

    @UiThread
    public SalesWithdrawalNewAc_ViewBinding(SalesWithdrawalNewAc target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SalesWithdrawalNewAc_ViewBinding(final SalesWithdrawalNewAc target, View source) {
        this.target = target;

        View view;
        target.extMoney = Utils.findRequiredViewAsType(source, R.id.extMoney, "field 'extMoney'", EditText.class);
        target.txtBalance = Utils.findRequiredViewAsType(source, R.id.txtBalance, "field 'txtBalance'", TextView.class);

        // The description names only the method because txt_ok is bound for clicks alone, not
        // stored in a field.
        view = Utils.findRequiredView(source, R.id.txt_ok, "method 'doAdd'");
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
        SalesWithdrawalNewAc target = this.target;
        // A null target marks bindings already released; the check stops a second unbind from
        // dereferencing cleared views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.extMoney = null;
        target.txtBalance = null;

        // Detaching the listener drops the anonymous class's hold on the activity after the screen
        // is gone.
        txtOkView.setOnClickListener(null);
        txtOkView = null;
    }
}
