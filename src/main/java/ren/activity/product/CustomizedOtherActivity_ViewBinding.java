/*
 * Connects the activity's back button to its btn_back method and undoes that connection on unbind.
 * The constructor keeps the activity and the button, and unbind clears both, so unbind may run
 * only once.
 */
package ren.activity.product;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import app.bian.ninety.center.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CustomizedOtherActivity_ViewBinding implements Unbinder {
	private CustomizedOtherActivity target;

	private View btnBack;

	@UiThread
	public CustomizedOtherActivity_ViewBinding(CustomizedOtherActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public CustomizedOtherActivity_ViewBinding(final CustomizedOtherActivity target, View source) {
		this.target = target;

		View view;
		// Throws at bind time if btn_back is missing from the layout; the text names the method
		// that needed it.
		view = Utils.findRequiredView(source, R.id.btn_back, "method 'btn_back'");
		btnBack = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.btn_back();
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		if (target == null)
			throw new IllegalStateException("Bindings already cleared.");
		target = null;

		// Dropping the listener releases the anonymous class that still references the activity
		// through the captured target.
		btnBack.setOnClickListener(null);
		btnBack = null;
	}
}
