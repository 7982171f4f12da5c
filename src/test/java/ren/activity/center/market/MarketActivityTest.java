/*
 * Tests the sales market screen, a pager of order-list fragments reached by position through
 * MyFragmentPagerAdapter. One test opens the screen on the 待发货 tab, opens an order's detail
 * screen, ships the order from there, and checks that both list tabs reload. The other, with one
 * row per page, fails the order request on the first load and on a pull-down, then checks that a
 * pull-up still shows its page.
 */
package ren.activity.center.market;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import app.bian.ninety.center.R;
import ren.JobTest;
import ren.adapter.MyFragmentPagerAdapter;
import ren.app.KApp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class MarketActivityTest extends JobTest {

    static Fragment tab(MarketActivity ac, int position) {
        return ((MyFragmentPagerAdapter) ac.viewPager.getAdapter()).getItem(position);
    }

    static ListView list(Fragment tab) {
        return ((PullToRefreshListView) tab.getView().findViewById(R.id.list_product)).getRefreshableView();
    }

    static ListAdapter adapter(Fragment tab) {
        ListAdapter a = list(tab).getAdapter();
        return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    @Test
    public void shipsAnOrderFromItsDetail() {
        login();
        Intent intent = new Intent(KApp.ctx, MarketActivity.class);
        intent.putExtra("index", 2); // as SellFragment opens 待发货
        MarketActivity ac = Robolectric.buildActivity(MarketActivity.class, intent).setup().get();
        // An index extra of 2 selects pager position 1, so the extra and the position differ by
        // one.
        assertEquals(1, ac.viewPager.getCurrentItem());
        Fragment toShip = tab(ac, 1);
        waitFor(() -> adapter(toShip) != null && adapter(toShip).getCount() == 2);

        View order = adapter(toShip).getView(0, null, list(toShip));
        assertEquals("待发货", ((TextView) order.findViewById(R.id.txt_status)).getText().toString());
        order.findViewById(R.id.llRoot).performClick();
        // Robolectric only records the started intent, so the detail activity is built by hand
        // from that intent.
        Intent detail = shadowOf(ac).getNextStartedActivity();
        assertEquals(MarketDetailActivity.class.getName(), detail.getComponent().getClassName());

        MarketDetailActivity dc = Robolectric.buildActivity(MarketDetailActivity.class, detail).setup().get();
        TextView go = dc.findViewById(R.id.btn_go);
        // The wait on btn_go's visibility comes before the label checks, so they read loaded data.
        waitFor(() -> go.getVisibility() == View.VISIBLE);
        assertEquals("SO20261112001", ((TextView) dc.findViewById(R.id.txt_order_no)).getText().toString());
        assertEquals("孙八    13700000003", ((TextView) dc.findViewById(R.id.txt_user_name)).getText().toString());
        assertEquals("发货", go.getText().toString());
        go.performClick();
        // The detail screen closes once the shipment succeeds.
        waitFor(dc::isFinishing);
        assertEquals("发货成功", ShadowToast.getTextOfLatestToast());

        // the list tabs reload: one order is left to ship, and 待收货 now holds two
        Fragment shipped = tab(ac, 2);
        // The list activity is still alive, so its tabs reload after the detail screen ships the
        // order. That leaves 2 - 1 = 1 to ship, and 1 + 1 = 2 under 待收货.
        waitFor(() -> adapter(toShip).getCount() == 1 && adapter(shipped) != null && adapter(shipped).getCount() == 2);
    }

    /** A pull-down that fails ends its spinner; after a failed first page a pull-up shows its page. */
    @Test
    public void failedLoadsEndAndAPullUpAfterThemShowsItsPage() {
        pageSize(1);
        login();
        down("center_so_list");
        Intent intent = new Intent(KApp.ctx, MarketActivity.class);
        intent.putExtra("index", 2);
        MarketActivity ac = Robolectric.buildActivity(MarketActivity.class, intent).setup().get();
        Fragment toShip = tab(ac, 1);
        waitFor(() -> toShip.getView() != null);
        PullToRefreshListView orders = toShip.getView().findViewById(R.id.list_product);
        pull(orders, true);
        waitFor(() -> !orders.isRefreshing());
        down();
        pull(orders, false);
        waitFor(() -> !orders.isRefreshing());
        // One row is expected, since a page holds a single row.
        assertEquals(1, adapter(toShip).getCount());
    }
}
