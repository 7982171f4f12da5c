/*
 * Shows the ac_search2 layout and closes the screen when the header's left area is tapped. Apart
 * from the superclass handling, the only thing it does with a returned activity result is log its
 * result code.
 */
package ren.activity.search;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import app.bian.ninety.center.R;

import ren.app.KAc;
import ren.common.LogTM;

public class Search1Ac extends KAc {
	
	RelativeLayout rlBack;
	
	@Override
	protected void initBase() {
		setContentView(R.layout.ac_search2);
		ctx=this;  
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		// The back control is looked up only after initBase has set the content view, so that
		// method must run first or this lookup finds nothing.
		rlBack=(RelativeLayout) findViewById(R.id.rl_head_left);
	}

	@Override
	protected void initListener() {

		rlBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	@Override
	protected void initHead() {
		
	}

	@Override
	protected void initEvent() {
		
	}

	@Override
	protected void initData() {
	}

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The superclass runs first; afterwards the result code is only logged under the soask
        // tag, and the request code and intent are ignored.
        super.onActivityResult(requestCode, resultCode, data);

        LogTM.I("soask","有点数据返回:"+resultCode);
    }


}
