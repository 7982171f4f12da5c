/*
 * Tests SalesIncomeListAc through the shared Ui helpers: a plain listing, and paging with one row
 * a page in which pulls fail and are retried. The pull listener is read out of PullToRefreshBase
 * by reflection, so the test can call the pull-up and pull-down handlers directly instead of
 * scrolling the list.
 */
package ren.activity.sales;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;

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

    /**
     * One row a page. A failed pull ends its spinner and the failed page is asked again by the next
     * pull-up; a pull-up after a failed pull-down (which dropped the list) shows its rows.
     */
    @Test
    @SuppressWarnings("unchecked")
    public void failedPullsEndAndAreAskedAgain() throws ReflectiveOperationException {
        // Set before the activity starts, so every page holds a single row and the second row can
        // only arrive through a pull-up.
        pageSize(1);
        login();
        SalesIncomeListAc ac = Robolectric.buildActivity(SalesIncomeListAc.class).setup().get();
        PullToRefreshListView list = ac.findViewById(R.id.mList);
        waitFor(() -> rows(ac) != null);
        // mOnRefreshListener2 is a private field of the library's PullToRefreshBase; setAccessible
        // lets the test read the listener the activity registered.
        Field f = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
        f.setAccessible(true);
        PullToRefreshBase.OnRefreshListener2<ListView> pull = (PullToRefreshBase.OnRefreshListener2<ListView>) f.get(list);

        down("sale_income_list");
        // In this library setRefreshing(false) puts the list into the refreshing state without
        // scrolling, the state a real pull leaves it in; the wait after the pull then proves the
        // handler ended it.
        list.setRefreshing(false);
        pull.onPullUpToRefresh(list);
        waitFor(() -> !list.isRefreshing());
        // down() with no argument comes before the retry, which must then add the second row,
        // showing that the failed page was asked for again rather than skipped.
        down();
        list.setRefreshing(false);
        pull.onPullUpToRefresh(list);
        waitFor(() -> rows(ac).getCount() == 2);
        assertEquals("SO20261101001", rowText(ac, 1, R.id.txt_number));

        down("sale_income_list");
        list.setRefreshing(false);
        // The failed pull-down drops the shown list, so the later pull-up's row ends up at
        // position 0.
        pull.onPullDownToRefresh(list);
        waitFor(() -> !list.isRefreshing());
        down();
        list.setRefreshing(false);
        pull.onPullUpToRefresh(list);
        waitFor(() -> !list.isRefreshing());
        assertEquals("SO20261101001", rowText(ac, 0, R.id.txt_number));
    }
}
