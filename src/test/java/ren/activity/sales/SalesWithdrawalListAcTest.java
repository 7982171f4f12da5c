package ren.activity.sales;

import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;

import app.bian.ninety.center.R;
import ren.JobTest;

import static org.junit.Assert.assertEquals;
import static ren.activity.sales.Ui.rowText;
import static ren.activity.sales.Ui.rows;

public class SalesWithdrawalListAcTest extends JobTest {

    /** Shows the history; a new withdrawal made meanwhile appears on top of the open list. */
    @Test
    public void listsWithdrawalsAndReloadsAfterNewOne() {
        login();
        SalesWithdrawalListAc list = Robolectric.buildActivity(SalesWithdrawalListAc.class).setup().get();
        waitFor(() -> rows(list) != null);
        assertEquals(1, rows(list).getCount());
        assertEquals("￥500.00", rowText(list, 0, R.id.txt_money));
        assertEquals("已到账", rowText(list, 0, R.id.txt_status));
        assertEquals("2026-10-20 10:00:00", rowText(list, 0, R.id.txt_date));

        SalesWithdrawalNewAc form = Robolectric.buildActivity(SalesWithdrawalNewAc.class).setup().get();
        ((EditText) form.findViewById(R.id.extMoney)).setText("100");
        click(form, R.id.txt_ok);

        waitFor(() -> rows(list).getCount() == 2);
        assertEquals("￥100.00", rowText(list, 0, R.id.txt_money));
        assertEquals("审核中", rowText(list, 0, R.id.txt_status));
    }
}
