/*
 * Covers the local-product screen, with a category list beside a product grid. The first load
 * shows the first category's goods. A category tap or a posted CategoryChangedEvent reloads the
 * grid for that category, and pull-ups append further pages. The screen registers on the default
 * EventBus. Tests that do not destroy it unregister it by hand, and the last test destroys it and
 * checks it is gone from the bus.
 */
package ren.activity.product;

import android.widget.GridView;
import android.widget.ListView;
import android.widget.ListAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import app.bian.ninety.center.R;
import ren.JobTest;
import ren.activity.center.cart.CartActivityTest;
import ren.event.CategoryChangedEvent;
import ren.model.ProductInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class AreaProductListAcTest extends JobTest {

    /** The first category's local products, then another category's after a tap on it. */
    @Test
    public void categoryTapShowsItsLocalProducts() {
        login();
        AreaProductListAc ac = Robolectric.buildActivity(AreaProductListAc.class).setup().get();
        ListView categories = ((PullToRefreshListView) ac.findViewById(R.id.list_category)).getRefreshableView();
        GridView grid = ((PullToRefreshGridView) ac.findViewById(R.id.list_product)).getRefreshableView();
        // The adapter is null until the first reply, so that is checked before the count.
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 1);   // 酒水饮料: 西湖龙井
        ListAdapter rows = ((HeaderViewListAdapter) categories.getAdapter()).getWrappedAdapter();
        // The index counts rows of the wrapped adapter, so 2 is the third category and no header
        // is counted.
        android.view.View third = rows.getView(2, null, categories);
        assertEquals("休闲零食", ((TextView) third.findViewById(R.id.txt_name)).getText().toString());

        third.findViewById(R.id.rl_category).performClick();
        waitFor(() -> grid.getAdapter().getCount() == 2);   // 千岛湖鱼干, 临安山核桃
        // Left registered, this activity would still receive events that later tests post.
        EventBus.getDefault().unregister(ac);   // not destroyed here
    }

    private static String name(GridView grid, int position) {
        // Returns null for a position not loaded yet, so waits can poll it before a page arrives
        // without an index error.
        return grid.getAdapter().getCount() > position ? ((ProductInfo) grid.getAdapter().getItem(position)).getName() : null;
    }

    /** Pulling the goods up adds the next page (one product a page here). */
    @Test
    public void pullUpAddsTheNextPage() {
        // One product per page, so the two-product category needs a second page.
        pageSize(1);
        login();
        AreaProductListAc ac = Robolectric.buildActivity(AreaProductListAc.class).setup().get();
        PullToRefreshGridView goods = ac.findViewById(R.id.list_product);
        GridView grid = goods.getRefreshableView();
        ListView categories = ((PullToRefreshListView) ac.findViewById(R.id.list_category)).getRefreshableView();
        waitFor(() -> grid.getAdapter() != null && "西湖龙井".equals(name(grid, 0)));
        ListAdapter rows = ((HeaderViewListAdapter) categories.getAdapter()).getWrappedAdapter();
        rows.getView(2, null, categories).findViewById(R.id.rl_category).performClick();   // 休闲零食: two products
        waitFor(() -> "千岛湖鱼干".equals(name(grid, 0)));
        waitWithClock(() -> grid.getChildCount() == 1);   // laid out: only then can it be pulled

        // After the pull-up, page 2 must append the second product after the first rather than
        // replace it.
        CartActivityTest.pullUp(goods);
        waitFor(() -> grid.getAdapter().getCount() == 2);
        assertEquals("临安山核桃", name(grid, 1));
        EventBus.getDefault().unregister(ac);
    }

    /** A failed pull-up ends its spinner and its page is asked again; a pull past the end keeps the goods; closing unregisters. */
    @Test
    public void failedPullUpIsAskedAgainAndAPullPastTheEndKeepsTheGoods() {
        pageSize(1);
        login();
        ActivityController<AreaProductListAc> screen = Robolectric.buildActivity(AreaProductListAc.class).setup();
        AreaProductListAc ac = screen.get();
        PullToRefreshGridView goods = ac.findViewById(R.id.list_product);
        GridView grid = goods.getRefreshableView();
        waitFor(() -> grid.getAdapter() != null && "西湖龙井".equals(name(grid, 0)));
        // Posting the event reloads the grid just as a tap does, here for category id 3.
        EventBus.getDefault().post(new CategoryChangedEvent(3L));   // 休闲零食: two products
        waitWithClock(() -> "千岛湖鱼干".equals(name(grid, 0)) && grid.getChildCount() == 1);
        // The product endpoint is made to fail, so the next pull-up ends its spinner and adds
        // nothing.
        down("category_centerproduct");
        CartActivityTest.pullUp(goods);
        waitWithClock(() -> !goods.isRefreshing());
        // Clearing this system property lets the endpoint answer again. The same page 2 is then
        // requested once more and arrives.
        System.clearProperty("stubserver.down");
        CartActivityTest.pullUp(goods);
        waitWithClock(() -> "临安山核桃".equals(name(grid, 1)) && grid.getChildCount() == 2);
        CartActivityTest.pullUp(goods);   // page 3 is empty
        // The screen is still refreshing straight after the pull, so the wait that follows proves
        // the spinner ends, not that it never started.
        assertTrue(goods.isRefreshing());
        waitWithClock(() -> !goods.isRefreshing());
        // The empty page 3 leaves the two loaded products in place.
        assertEquals(2, grid.getAdapter().getCount());
        // destroy runs onDestroy, after which the activity must no longer be registered.
        screen.destroy();
        assertFalse(EventBus.getDefault().isRegistered(ac));
    }
}
