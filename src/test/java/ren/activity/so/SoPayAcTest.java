/*
 * Tests the payment screen for an existing order, with the PayTask answer switched per test.
 * Paying with no method chosen is refused, an unpaid Alipay answer shows a failure and keeps the
 * screen, and a paid one finishes it and opens the purchase orders. afterCreate builds the intent
 * the screen expects. The @After hook resets PayTask's static flag, which would otherwise carry
 * over into the next test.
 */
package ren.activity.so;


import android.content.Intent;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import app.bian.ninety.center.R;
import ren.JobTest;
import ren.activity.center.order.OrderActivity;
import ren.app.KApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class SoPayAcTest extends JobTest {

    /** As SoCreateAc starts it for the new order (seeded order 101 is 待支付). */
    static Intent afterCreate() {
        Intent intent = new Intent(KApp.ctx, SoPayAc.class);
        intent.putExtra("so_id", Long.valueOf(101));
        // The total travels as a string with two decimals, the same form SoCreateAc sends.
        intent.putExtra("total", "900.00");
        return intent;
    }

    @After
    public void unpaid() {
        PayTask.setPaidForTest(false);
    }

    @Test
    public void anUnpaidAlipayPaymentKeepsTheScreen() {
        login();
        SoPayAc ac = Robolectric.buildActivity(SoPayAc.class, afterCreate()).setup().get();
        ac.findViewById(R.id.txt_pay).performClick();
        // No payment method has been chosen yet, so the pay tap is refused with this toast.
        waitFor(() -> "请选择支付方式".equals(ShadowToast.getTextOfLatestToast()));

        ac.findViewById(R.id.rlPay02).performClick();
        // the bound clicks ignore a second tap until the main looper has run
        shadowOf(Looper.getMainLooper()).idle();
        ac.findViewById(R.id.txt_pay).performClick();
        waitFor(() -> "支付失败!".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ac.isFinishing());
    }

    @Test
    public void aPaidAlipayPaymentOpensThePurchaseOrders() {
        login();
        PayTask.setPaidForTest(true);
        SoPayAc ac = Robolectric.buildActivity(SoPayAc.class, afterCreate()).setup().get();
        ac.findViewById(R.id.rlPay02).performClick();
        // the bound clicks ignore a second tap until the main looper has run
        shadowOf(Looper.getMainLooper()).idle();
        ac.findViewById(R.id.txt_pay).performClick();
        waitFor(ac::isFinishing);
        Intent next = shadowOf(ac).getNextStartedActivity();
        assertEquals(OrderActivity.class.getName(), next.getComponent().getClassName());
    }
}
