/*
 * Tests the inventory screen, whose tab layout has one tab per top category and whose pager holds
 * a product-list fragment for each. The helpers reach a fragment's list and its unwrapped adapter.
 * One test checks the tab titles and the stock rows of two tabs. The other, with one row per page,
 * makes the inventory request fail for the first page and a pull-down, then lets a pull-up through
 * and checks its row.
 */
package ren.activity.center.inventory;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;

import app.bian.ninety.center.R;
import ren.JobTest;
import ren.adapter.MyFragmentPagerAdapter;
import ren.model.ProductInfo;

import static org.junit.Assert.assertEquals;

public class InventoryAcTest extends JobTest {

    static ListView list(Fragment tab) {
        return ((PullToRefreshListView) tab.getView().findViewById(R.id.list_product)).getRefreshableView();
    }

    static ListAdapter adapter(Fragment tab) {
        ListAdapter a = list(tab).getAdapter();
        return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    @Test
    public void showsTheStockOfEachTopCategoryInItsTab() {
        login();
        InventoryAc ac = Robolectric.buildActivity(InventoryAc.class).setup().get();
        // The pager's adapter is not set right after setup, so the test waits for it before
        // reading tabs or pages.
        waitFor(() -> ac.viewPager.getAdapter() != null);
        MyFragmentPagerAdapter tabs = (MyFragmentPagerAdapter) ac.viewPager.getAdapter();
        assertEquals(4, ac.mTabLayout.getTabCount());
        assertEquals("粮油副食", ac.mTabLayout.getTabAt(1).getText().toString());

        Fragment drinks = tabs.getItem(0), food = tabs.getItem(1);
        // Both fragments' lists must have adapters, and adapter() returns null until a list has
        // one.
        waitFor(() -> adapter(drinks) != null && adapter(food) != null);
        assertEquals(2, adapter(drinks).getCount());
        assertEquals(2, adapter(food).getCount());
        View oil = adapter(food).getView(0, null, list(food));
        assertEquals("金龙鱼 调和油", ((TextView) oil.findViewById(R.id.txt_name)).getText().toString());
        assertEquals("紧张", ((TextView) oil.findViewById(R.id.txt_inventory_status)).getText().toString());
    }

    /** A pull-down that fails ends its spinner; after a failed first page a pull-up shows its page. */
    @Test
    public void failedLoadsEndAndAPullUpAfterThemShowsItsPage() {
        // With one row per page, a page holds a single product, so the row read at the end is the
        // one the pull-up fetched.
        pageSize(1);
        login();
        down("center_inventory_list");
        InventoryAc ac = Robolectric.buildActivity(InventoryAc.class).setup().get();
        waitFor(() -> ac.viewPager.getAdapter() != null);
        Fragment drinks = ((MyFragmentPagerAdapter) ac.viewPager.getAdapter()).getItem(0);
        // The first page fails, so the test waits for the fragment's view and not for rows.
        waitFor(() -> drinks.getView() != null);
        PullToRefreshListView products = drinks.getView().findViewById(R.id.list_product);
        pull(products, true);
        waitFor(() -> !products.isRefreshing());
        down();
        pull(products, false);
        waitFor(() -> !products.isRefreshing());
        assertEquals("青岛啤酒 经典", ((ProductInfo) adapter(drinks).getItem(0)).getProductName());
    }
}
