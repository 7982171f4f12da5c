/*
 * Walks SalesWithdrawalNewAc through its three answers to the amount. An empty amount is refused
 * on the screen at once, an amount above the balance is refused after the server replies, and a
 * valid amount finishes the screen. A freshly opened screen must then show the old balance less
 * the amount: 1280.50 minus 280 gives 1000.50.
 */
package ren.activity.sales;

import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import app.bian.ninety.center.R;
import ren.JobTest;

import static org.junit.Assert.assertEquals;

public class SalesWithdrawalNewAcTest extends JobTest {

    private static SalesWithdrawalNewAc open() {
        SalesWithdrawalNewAc ac = Robolectric.buildActivity(SalesWithdrawalNewAc.class).setup().get();
        waitFor(() -> !text(ac, R.id.txtBalance).isEmpty());
        return ac;
    }

    /** The amount checks (empty here, over the balance at the server), then a withdrawal that lowers the balance. */
    @Test
    public void withdrawsWithinBalance() {
        login();
        SalesWithdrawalNewAc ac = open();
        assertEquals("1280.50", text(ac, R.id.txtBalance));
        EditText money = ac.findViewById(R.id.extMoney);

        click(ac, R.id.txt_ok);
        assertEquals("请输入提现金额", ShadowToast.getTextOfLatestToast());

        money.setText("2000");
        click(ac, R.id.txt_ok);
        // Uses waitFor because this refusal comes back from the server, unlike the empty-amount
        // toast, which is read straight after the click.
        waitFor(() -> "可提现余额不足".equals(ShadowToast.getTextOfLatestToast()));

        money.setText("280");
        click(ac, R.id.txt_ok);
        waitFor(ac::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());

        assertEquals("1000.50", text(open(), R.id.txtBalance));
    }
}
