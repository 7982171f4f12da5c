/*
 * Shows a static screen drawn under a transparent status bar that closes when its back button is
 * tapped, the click reaching btn_back through the generated binding class.
 */
package ren.activity.product;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import app.bian.ninety.center.R;

import butterknife.ButterKnife;
import butterknife.OnClick;

import ren.app.KAc;

public class CustomizedOtherActivity extends KAc {

	@Override
	protected void initBase() {
		setContentView(R.layout.acty_customized_other);
		// Binding must follow setContentView, since it looks up btn_back in the inflated layout.
		ButterKnife.bind(this);
		ctx = this;
	}

	@Override
	protected void initView(Bundle savedInstanceState) {

	}

	@Override
	protected void initHead() {

	}

	@Override
	protected void initData() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// Stable plus fullscreen layout lets content extend under the status bar, and the
			// light flag asks for dark status icons.
			getWindow().getDecorView().setSystemUiVisibility(
					View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
							| View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
			getWindow().setStatusBarColor(Color.TRANSPARENT);
		}
	}

	@Override
	protected void initEvent() {

	}

	@Override
	protected void initListener() {

	}

	@OnClick(R.id.btn_back)
	void btn_back() {
		finish();
	}
}
