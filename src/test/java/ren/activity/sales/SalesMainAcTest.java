/*
 * Opens SalesMainAc, waits for the balance text from the server, and checks both summary figures;
 * then it clicks five entries and checks the screen each one starts. ids and screens are parallel
 * arrays paired by index, and getNextStartedActivity consumes one intent per click, so the two
 * arrays must stay in the same order.
 */
package ren.activity.sales;

import org.junit.Test;
import org.robolectric.Robolectric;

import app.bian.ninety.center.R;
import ren.JobTest;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class SalesMainAcTest extends JobTest {

    /** Shows the income summary and leads to the sales users, income, withdrawals, card and new withdrawal. */
    @Test
    public void showsSummaryAndLeadsOn() {
        login();
        SalesMainAc ac = Robolectric.buildActivity(SalesMainAc.class).setup().get();
        waitFor(() -> !text(ac, R.id.txt_price).isEmpty());
        assertEquals("1280.50", text(ac, R.id.txt_price));
        assertEquals("1919.00", text(ac, R.id.txt_incomeAll));

        int[] ids = {R.id.rl_01, R.id.rl_02, R.id.rl_03, R.id.rl_04, R.id.btnWithdrawal};
        Class<?>[] screens = {SalesUserListAc.class, SalesIncomeListAc.class, SalesWithdrawalListAc.class,
                SalesCardNewAc.class, SalesWithdrawalNewAc.class};
        for (int i = 0; i < ids.length; i++) {
            click(ac, ids[i]);
            assertEquals(screens[i].getName(), shadowOf(ac).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
