/*
 * Connects PayVipActivity's views and click handlers. The constructor looks up each view by id in
 * a source view, stores it in the activity's field, and wires the five clickable buttons to the
 * matching activity methods through DebouncingOnClickListener. The clickable views are also kept
 * here so unbind can detach their listeners after nulling the activity's fields. unbind works
 * once; a second call throws IllegalStateException because target is already null.
 */
package ren.activity.root.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import app.bian.ninety.center.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ren.view.CircleImageView;

public class PayVipActivity_ViewBinding implements Unbinder {
    private PayVipActivity target;

    private View btnPrice1View;
    private View btnPrice2View;
    private View btnPay1View;
    private View btnPay2View;
    private View btnPayView;

    @UiThread
    public PayVipActivity_ViewBinding(PayVipActivity target) {
        // Binds against the window's decor view, so the activity's content view must already be
        // set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PayVipActivity_ViewBinding(final PayVipActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent from the layout or the view has
        // another type; the quoted text names the field in that error.
        target.img_vip_status = Utils.findRequiredViewAsType(source, R.id.img_vip_status, "field 'img_vip_status'", ImageView.class);
        target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", CircleImageView.class);
        target.txt_center = Utils.findRequiredViewAsType(source, R.id.txt_center, "field 'txt_center'", TextView.class);
        target.txt_desc_1 = Utils.findRequiredViewAsType(source, R.id.txt_desc_1, "field 'txt_desc_1'", TextView.class);
        target.txt_desc_2 = Utils.findRequiredViewAsType(source, R.id.txt_desc_2, "field 'txt_desc_2'", TextView.class);
        target.txt_price_1 = Utils.findRequiredViewAsType(source, R.id.txt_price_1, "field 'txt_price_1'", TextView.class);
        target.txt_price_2 = Utils.findRequiredViewAsType(source, R.id.txt_price_2, "field 'txt_price_2'", TextView.class);
        // Views that are both a field and a click target are found once with findRequiredView,
        // cast to ImageButton for the field, and kept for unbind.
        View view;
        view = Utils.findRequiredView(source, R.id.btn_price_1, "field 'btn_price_1' and method 'btn_price_1'");
        target.btn_price_1 = Utils.castView(view, R.id.btn_price_1, "field 'btn_price_1'", ImageButton.class);
        btnPrice1View = view;
        // The debouncing listener ignores a click that arrives before the main thread has handled
        // the previous one, so a fast double tap does not run the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btn_price_1();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_price_2, "field 'btn_price_2' and method 'btn_price_2'");
        target.btn_price_2 = Utils.castView(view, R.id.btn_price_2, "field 'btn_price_2'", ImageButton.class);
        btnPrice2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btn_price_2();
            }
        });
        target.txt_price = Utils.findRequiredViewAsType(source, R.id.txt_price, "field 'txt_price'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_pay_1, "field 'btn_pay_1' and method 'btn_pay_1'");
        target.btn_pay_1 = Utils.castView(view, R.id.btn_pay_1, "field 'btn_pay_1'", ImageButton.class);
        btnPay1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btn_pay_1();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_pay_2, "field 'btn_pay_2' and method 'btn_pay_2'");
        target.btn_pay_2 = Utils.castView(view, R.id.btn_pay_2, "field 'btn_pay_2'", ImageButton.class);
        btnPay2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btn_pay_2();
            }
        });
        // btn_pay has no field in the activity, so only its listener and this reference are kept.
        view = Utils.findRequiredView(source, R.id.btn_pay, "method 'btn_pay'");
        btnPayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btn_pay();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // target is cleared before anything else so a repeated unbind fails at the check instead
        // of touching views already released.
        PayVipActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.img_vip_status = null;
        target.avatar = null;
        target.txt_center = null;
        target.txt_desc_1 = null;
        target.txt_desc_2 = null;
        target.txt_price_1 = null;
        target.txt_price_2 = null;
        target.btn_price_1 = null;
        target.btn_price_2 = null;
        target.txt_price = null;
        target.btn_pay_1 = null;
        target.btn_pay_2 = null;

        // Removing the listeners stops the views from holding the anonymous classes, each of which
        // references the activity.
        btnPrice1View.setOnClickListener(null);
        btnPrice1View = null;
        btnPrice2View.setOnClickListener(null);
        btnPrice2View = null;
        btnPay1View.setOnClickListener(null);
        btnPay1View = null;
        btnPay2View.setOnClickListener(null);
        btnPay2View = null;
        btnPayView.setOnClickListener(null);
        btnPayView = null;
    }
}
