/*
 * Starts SalesUserListAc with an empty intent and checks the two listed users through the Ui
 * helpers, then checks that the create button starts SalesUserNewAc. rows returns null until the
 * first answer sets an adapter, which is what the wait looks for.
 */
package ren.activity.sales;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;

import app.bian.ninety.center.R;
import ren.JobTest;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static ren.activity.sales.Ui.rowText;
import static ren.activity.sales.Ui.rows;

public class SalesUserListAcTest extends JobTest {

    /** Started without extras (as the home dashboard does): lists the sales users and opens the new-user form. */
    @Test
    public void listsSalesUsers() {
        login();
        SalesUserListAc ac = Robolectric.buildActivity(SalesUserListAc.class, new Intent()).setup().get();
        waitFor(() -> rows(ac) != null);
        assertEquals(2, rows(ac).getCount());
        assertEquals("陈二", rowText(ac, 0, R.id.txt_name));
        assertEquals("待审核", rowText(ac, 0, R.id.txt_status));
        assertEquals("13600000001", rowText(ac, 1, R.id.txt_mobile));

        click(ac, R.id.btn_create);
        assertEquals(SalesUserNewAc.class.getName(), shadowOf(ac).getNextStartedActivity().getComponent().getClassName());
    }
}
