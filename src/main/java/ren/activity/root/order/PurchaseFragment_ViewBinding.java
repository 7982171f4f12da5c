/*
 * Wires PurchaseFragment's btn_1 to btn_4 to its handler methods through debouncing listeners and
 * keeps the four views so unbind can remove those listeners. No view fields are assigned on the
 * fragment, so unbind releases only its own references. A second unbind throws
 * IllegalStateException.
 */
package ren.activity.root.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import app.bian.ninety.center.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PurchaseFragment_ViewBinding implements Unbinder {
    private PurchaseFragment target;

    private View btn1View;
    private View btn2View;
    private View btn3View;
    private View btn4View;

    /**
     * source is the view inflated in onCreateView; each findRequiredView throws if its id is
     * missing, so the layout must contain all four buttons.
     */
    @UiThread
    public PurchaseFragment_ViewBinding(final PurchaseFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.btn_1, "method 'btn_1'");
        btn1View = view;
        // The debouncing listener ignores a click arriving before the main thread has handled the
        // previous one, so a double tap opens OrderActivity once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btn_1();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_2, "method 'btn_2'");
        btn2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btn_2();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_3, "method 'btn_3'");
        btn3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btn_3();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_4, "method 'btn_4'");
        btn4View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btn_4();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PurchaseFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulled before the views are released so a repeated call fails at the check above.
        this.target = null;


        // Removing each listener drops the anonymous classes that reference the fragment.
        btn1View.setOnClickListener(null);
        btn1View = null;
        btn2View.setOnClickListener(null);
        btn2View = null;
        btn3View.setOnClickListener(null);
        btn3View = null;
        btn4View.setOnClickListener(null);
        btn4View = null;
    }
}
