/*
 * Connects the views of SalesUserNewAc to its fields and click handlers, and undoes that link
 * again. The one-argument constructor searches the activity's window decor view and hands it to
 * the two-argument constructor. That constructor fills each field by resource id and routes taps
 * on txt_area to areaShow and on txt_ok to addressClick. It does this through ButterKnife
 * debouncing listeners. unbind clears the fields and listeners and works once; a second call
 * throws IllegalStateException.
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

public class SalesUserNewAc_ViewBinding implements Unbinder {
    private SalesUserNewAc target;

    /**
     * The two clickable views are kept here only so unbind can detach their listeners.
     */
    private View txtAreaView;
    private View txtOkView;
    @UiThread
    public SalesUserNewAc_ViewBinding(SalesUserNewAc target) {
        this(target, target.getWindow().getDecorView());
    }
    @UiThread
    public SalesUserNewAc_ViewBinding(final SalesUserNewAc target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails when the id is absent from source, and this description, naming
        // both the field and the click method, goes into that error.
        view = Utils.findRequiredView(source, R.id.txt_area, "field 'txt_area' and method 'areaShow'");
        // castView checks that the found view is a TextView before it is stored in the activity
        // field.
        target.txt_area= Utils.castView(view, R.id.txt_area, "field 'txt_area'", TextView.class);
        txtAreaView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.areaShow(p0);
            }
        });
        target.extCompany = Utils.findRequiredViewAsType(source, R.id.extCompany, "field 'extCompany'", EditText.class);
        target.extName = Utils.findRequiredViewAsType(source, R.id.extName, "field 'extName'", EditText.class);
        target.extMobile = Utils.findRequiredViewAsType(source, R.id.extMobile, "field 'extMobile'", EditText.class);
        target.extAddress = Utils.findRequiredViewAsType(source, R.id.extAddress, "field 'extAddress'", EditText.class);
        target.extPassword = Utils.findRequiredViewAsType(source, R.id.extPassword, "field 'extPassword'", EditText.class);

        view = Utils.findRequiredView(source, R.id.txt_ok, "field 'txt_ok' and method 'addressClick'");
        target.txt_ok = Utils.castView(view, R.id.txt_ok, "field 'txt_ok'", TextView.class);
        txtOkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.addressClick(p0);
            }
        });

    }
    @Override
    @CallSuper
    public void unbind() {
        SalesUserNewAc target = this.target;
        // target doubles as the bound/unbound flag: null means unbind already ran.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields means a repeated unbind stops at the check above
        // rather than touching views again.
        this.target = null;

        target.txt_area = null;
        target.extCompany = null;
        target.extName = null;
        target.extMobile = null;
        target.extAddress = null;
        target.extPassword = null;
        target.txt_ok = null;
        // Removing the listener drops the anonymous class's reference to the activity, so the view
        // no longer holds it.
        txtAreaView.setOnClickListener(null);
        txtAreaView = null;
        txtOkView.setOnClickListener(null);
        txtOkView = null;
    }
}
