/*
 * Tests the purchase order screen, a pager of OrderFragment tabs whose lists are read through
 * their unwrapped adapters, with row building one row's view straight from the adapter. One test
 * cancels the only unpaid order and checks that every tab reloads. The other, with one order per
 * page, makes a reload and a next page fail, then checks that the list keeps its page and
 * continues from the right page.
 */
package ren.activity.center.order;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import app.bian.ninety.center.R;
import ren.JobTest;
import ren.adapter.MyFragmentPagerAdapter;
import ren.app.KApp;
import ren.event.SoStatusUpEvent;

import static org.junit.Assert.assertEquals;

public class OrderActivityTest extends JobTest {

    static Fragment tab(OrderActivity ac, int position) {
        return ((MyFragmentPagerAdapter) ac.viewPager.getAdapter()).getItem(position);
    }

    static ListView list(Fragment tab) {
        return ((PullToRefreshListView) tab.getView().findViewById(R.id.list_product)).getRefreshableView();
    }

    static ListAdapter adapter(Fragment tab) {
        ListAdapter a = list(tab).getAdapter();
        return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    static View row(Fragment tab, int position) {
        return adapter(tab).getView(position, null, list(tab));
    }

    @Test
    public void cancelsAnUnpaidOrderFromItsTab() {
        login();
        Intent intent = new Intent(KApp.ctx, OrderActivity.class);
        intent.putExtra("index", 1); // as PurchaseFragment opens 待支付
        OrderActivity ac = Robolectric.buildActivity(OrderActivity.class, intent).setup().get();
        // Here an index extra of 1 selects pager position 1.
        assertEquals(1, ac.viewPager.getCurrentItem());
        Fragment unpaid = tab(ac, 1);
        waitFor(() -> adapter(unpaid) != null && adapter(unpaid).getCount() == 1);

        View order = row(unpaid, 0);
        assertEquals("订单号：PO20261101001", ((TextView) order.findViewById(R.id.txt_name)).getText().toString());
        assertEquals("待支付", ((TextView) order.findViewById(R.id.txt_status)).getText().toString());
        assertEquals("900.00", ((TextView) order.findViewById(R.id.txt_total_money)).getText().toString());
        order.findViewById(R.id.btn_cancel).performClick();
        waitFor(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));

        // every tab reloads: 待支付 is empty, and 全部 shows the order cancelled with its delete button
        waitFor(() -> unpaid.getView().findViewById(R.id.img_null).getVisibility() == View.VISIBLE);
        Fragment all = tab(ac, 0);
        waitFor(() -> adapter(all) != null && adapter(all).getCount() == 5);
        View cancelled = row(all, 4); // newest first: 105 ... 101
        assertEquals("取消订单", ((TextView) cancelled.findViewById(R.id.txt_status)).getText().toString());
        assertEquals(View.VISIBLE, cancelled.findViewById(R.id.btn_order_del).getVisibility());
    }

    /** A failed pull-up ends the pull and keeps the page; after a reload failed, the next page starts the list. */
    @Test
    public void failedLoadsKeepThePage() throws ReflectiveOperationException {
        pageSize(1);
        login();
        OrderActivity ac = Robolectric.buildActivity(OrderActivity.class, new Intent(KApp.ctx, OrderActivity.class)).setup().get();
        OrderFragment all = (OrderFragment) tab(ac, 0);
        waitFor(() -> adapter(all) != null && adapter(all).getCount() == 1);   // 105
        PullToRefreshListView pull = all.getView().findViewById(R.id.list_product);

        // From here the order list request fails, so the event-driven reload below cannot replace
        // the first page.
        down("master_list");
        EventBus.getDefault().post(new SoStatusUpEvent());   // the reload fails
        // loading is the fragment's progress dialog. Waiting for it to close ensures the failed
        // reload has ended before the pull.
        waitFor(() -> !all.loading.isShowing());
        pull(pull, false);                                     // page 2 fails
        waitFor(() -> !pull.isRefreshing());
        // Clearing the property lets requests succeed again. The next pull asks for page 2 again,
        // because the first attempt at it failed.
        System.clearProperty("stubserver.down");
        pull(pull, false);                                     // page 2 again
        // Position 0 now holds the page-2 order, so after the failed reload the next page starts
        // the list instead of being added after the 105 row.
        waitFor(() -> "订单号：PO20261104001".equals(((TextView) row(all, 0).findViewById(R.id.txt_name)).getText().toString()));
    }
}
