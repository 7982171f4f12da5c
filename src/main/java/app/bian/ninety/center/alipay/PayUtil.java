/*
 * Starts an Alipay payment for an order string and reports how it ended. pay runs PayTask.payV2 on
 * a new background thread, because that call blocks and must stay off the main thread. It then
 * hands only a boolean back to the main looper through a Handler, so the EventBus post and the
 * Toast both happen on the UI thread.
 */
package app.bian.ninety.center.alipay;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;

import ren.event.PaySecuessEvent;

/**
 * 支付宝支付: hands the order string from the server to Alipay off the main thread. Back on the
 * main thread, a paid order posts PaySecuessEvent (as WXPayEntryActivity does for WeChat Pay);
 * any other answer tells the user the payment did not go through.
 */
public class PayUtil {

    private final Context ctx;

    public PayUtil(Context ctx) {
        this.ctx = ctx;
    }

    /**
     * Returns at once, and the result arrives later on the main thread. Each call starts its own
     * thread, so two quick calls run two separate PayTask calls.
     */
    public void pay(final String orderInfo) {
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> result = new PayTask().payV2(orderInfo);
                // Only a resultStatus equal to PayTask.PAID counts as paid. A missing key gives
                // null, which equals nothing, so that case falls to the failure branch.
                final boolean paid = PayTask.PAID.equals(result.get("resultStatus"));
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (paid) {
                            // 支付成功
                            EventBus.getDefault().post(new PaySecuessEvent());
                        } else {
                            // 支付失败
                            Toast.makeText(ctx, "支付失败!", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        }).start();
    }
}
