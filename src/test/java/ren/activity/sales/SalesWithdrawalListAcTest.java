/*
 * Checks SalesWithdrawalListAc in two ways: as a screen that reloads while open when a withdrawal
 * is made from SalesWithdrawalNewAc, and as a paged list with one row a page. The second test
 * first adds a withdrawal so that two rows exist, then fails one pull-up and retries it, expecting
 * the older row at position 1. Pulls go through CartActivityTest.pullUp. At the end the activity
 * is unregistered from the default EventBus, so it receives no events from later tests.
 */
package ren.activity.sales;

import android.widget.EditText;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;

import app.bian.ninety.center.R;
import ren.JobTest;
import ren.activity.center.cart.CartActivityTest;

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

        // The open list is not touched after the form is sent; its count reaching two shows that
        // it reloaded by itself, with the new row first.
        waitFor(() -> rows(list).getCount() == 2);
        assertEquals("￥100.00", rowText(list, 0, R.id.txt_money));
        assertEquals("审核中", rowText(list, 0, R.id.txt_status));
    }

    /** One row a page: a pull-up shows the next page; a failed one ends its spinner and the page is asked again. */
    @Test
    public void pullUpLoadsTheNextPage() {
        pageSize(1);
        login();
        SalesWithdrawalNewAc form = Robolectric.buildActivity(SalesWithdrawalNewAc.class).setup().get();
        ((EditText) form.findViewById(R.id.extMoney)).setText("100");
        click(form, R.id.txt_ok);
        waitFor(form::isFinishing);
        SalesWithdrawalListAc ac = Robolectric.buildActivity(SalesWithdrawalListAc.class).setup().get();
        PullToRefreshListView list = ac.findViewById(R.id.mList);
        // Waits for both an adapter and at least one laid-out row, so that the pull-up acts on a
        // list that is drawn.
        waitWithClock(() -> rows(ac) != null && list.getRefreshableView().getChildCount() > 0);

        down("sale_withdrawal_list");
        CartActivityTest.pullUp(list);
        waitFor(() -> !list.isRefreshing());
        down();
        CartActivityTest.pullUp(list);
        waitFor(() -> rows(ac).getCount() == 2);
        // The 500.00 withdrawal is older than the one just made, so with one row a page it arrives
        // on the second page.
        assertEquals("￥500.00", rowText(ac, 1, R.id.txt_money));
        EventBus.getDefault().unregister(ac);
    }
}
