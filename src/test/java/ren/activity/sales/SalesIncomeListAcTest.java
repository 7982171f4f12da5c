package ren.activity.sales;

import org.junit.Test;
import org.robolectric.Robolectric;

import app.bian.ninety.center.R;
import ren.JobTest;

import static org.junit.Assert.assertEquals;
import static ren.activity.sales.Ui.rowText;
import static ren.activity.sales.Ui.rows;

public class SalesIncomeListAcTest extends JobTest {

    /** Lists the commission income, newest first. */
    @Test
    public void listsIncome() {
        login();
        SalesIncomeListAc ac = Robolectric.buildActivity(SalesIncomeListAc.class).setup().get();
        waitFor(() -> rows(ac) != null);
        assertEquals(2, rows(ac).getCount());
        assertEquals("陈二", rowText(ac, 0, R.id.txt_name));
        assertEquals("￥220.00", rowText(ac, 0, R.id.txt_offer));
        assertEquals("SO20261101001", rowText(ac, 1, R.id.txt_number));
    }
}
