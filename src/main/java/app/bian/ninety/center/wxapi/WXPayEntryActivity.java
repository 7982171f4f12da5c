/*
 * Receives the outcome of a WeChat payment and reports it. onCreate and onNewIntent both pass the
 * incoming intent to the WeChat SDK, which calls back into onResp. On success it posts two
 * EventBus events so other screens can react. Every response shows a toast or nothing, then closes
 * the activity.
 */
package app.bian.ninety.center.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

import ren.event.IndexRedChangedEvent;
import ren.event.PaySecuessEvent;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler{
	
	private static final String TAG = "app.bian.ninety.center.wxapi.WXPayEntryActivity";
	
    private IWXAPI api;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        
    	api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the stored intent so a later getIntent() returns this newer one instead of the
		// launch intent.
		setIntent(intent);
        api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		// Only ERR_OK posts events. Failure and cancel just show a toast, and any other code shows
		// nothing.
		if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
			// 支付成功
			EventBus.getDefault().post(new PaySecuessEvent());
			Toast.makeText(this, "支付成功!", Toast.LENGTH_SHORT).show();
			
			 EventBus.getDefault().post(new IndexRedChangedEvent());
		} else if (resp.errCode == BaseResp.ErrCode.ERR_COMM) {
			// 支付失败
			Toast.makeText(this, "支付失败!", Toast.LENGTH_SHORT).show();
		} else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
			// 取消支付
			Toast.makeText(this, "取消支付!", Toast.LENGTH_SHORT).show();
		}
		// Runs for every response code, so the activity never stays on screen after a result
		// arrives.
		finish();

	}

}
