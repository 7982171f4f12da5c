/*
 * Checks the fund screen shows the seeded balance, income and withdrawal count. Its two buttons
 * start the withdrawal form and the withdrawal history.
 */
package ren.activity.center;

import org.junit.Test;
import org.robolectric.Robolectric;

import app.bian.ninety.center.R;
import ren.JobTest;
import ren.activity.sales.SalesWithdrawalListAc;
import ren.activity.sales.SalesWithdrawalNewAc;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class FundAcTest extends JobTest {

    /** Shows the seeded user's assets, and its two buttons open the withdrawal form and history. */
    @Test
    public void showsAssetsAndOpensWithdrawal() {
        login();
        FundAc ac = Robolectric.buildActivity(FundAc.class).setup().get();
        waitFor(() -> "1280.50".equals(text(ac, R.id.txt_balance)));   // the layout shows 0.00 until the answer
        assertEquals("1919.00", text(ac, R.id.txt_total_income));
        assertEquals("1", text(ac, R.id.txt_total_count));

        // getNextStartedActivity takes the intent off the queue, so the next call sees only the
        // history start.
        click(ac, R.id.btn_withdraw);
        assertEquals(SalesWithdrawalNewAc.class.getName(), shadowOf(ac).getNextStartedActivity().getComponent().getClassName());
        click(ac, R.id.btn_detail);
        assertEquals(SalesWithdrawalListAc.class.getName(), shadowOf(ac).getNextStartedActivity().getComponent().getClassName());
    }
}
