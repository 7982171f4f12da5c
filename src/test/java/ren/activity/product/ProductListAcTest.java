/*
 * Tests the category product grid and holds failedPagesThenPullUp. The hot, local shop, sample and
 * category list tests all use that routine to drive a failed first page, then a failed pull-up,
 * then a pull-up that works. The category test checks the grid's three tiles, the header title
 * taken from the passed name, and that a tile opens the product detail by id.
 */
package ren.activity.product;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import app.bian.ninety.center.R;
import ren.JobTest;
import ren.activity.center.cart.CartActivityTest;
import ren.model.ProductInfo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class ProductListAcTest extends JobTest {

    /**
     * With the screen's first page failed on the network: a pull-up that fails too ends, then with the
     * network back a pull-up asks for page 2 again, with no list yet.
     */
    static void failedPagesThenPullUp(PullToRefreshBase<?> list) {
        // The toast from the failed first page marks that the screen has given up on it, so the
        // pull-up is not made while that load is still running.
        waitWithClock(() -> ShadowToast.getTextOfLatestToast() != null);
        CartActivityTest.pullUp(list);
        // Waiting for the refresh to end shows that a failed pull-up does not leave the spinner
        // running.
        waitWithClock(() -> !list.isRefreshing());
        // Clearing stubserver.down lets the server answer again, so the second pull-up can
        // succeed.
        System.clearProperty("stubserver.down");
        CartActivityTest.pullUp(list);
    }

    /** A home category's products (json_home_goods_sort_list); a tile opens the product. */
    @Test
    public void listsTheCategorysProducts() {
        login();
        // MainTab_1 puts the category's Long id and its name
        Intent intent = new Intent().putExtra("id", 2L).putExtra("name", "粮油副食");
        ProductListAc ac = Robolectric.buildActivity(ProductListAc.class, intent).setup().get();
        GridView grid = ((PullToRefreshGridView) ac.findViewById(R.id.mList)).getRefreshableView();
        waitFor(() -> grid.getAdapter() != null);
        assertEquals(3, grid.getAdapter().getCount());
        assertEquals("粮油副食", ((TextView) ac.findViewById(R.id.txt_head_center)).getText().toString());
        View tile = grid.getAdapter().getView(1, null, grid);
        assertEquals("五常大米", ((TextView) tile.findViewById(R.id.txt_name)).getText().toString());

        tile.findViewById(R.id.rlRoot).performClick();
        Intent next = shadowOf(ac).getNextStartedActivity();
        assertEquals(ProductDetailAc.class.getName(), next.getComponent().getClassName());
        // The tile at position 1 opens the detail for id 4, so the id comes from the item and not
        // from its position.
        assertEquals(4L, next.getLongExtra("id", -1));
    }

    /** The first page and a pull-up fail: the spinner ends, and the next pull-up shows page 2 (one product a page here). */
    @Test
    public void failedLoadsThenAPullUpShowsPageTwo() {
        pageSize(1);
        login();
        down("home_goods_sort_list");
        Intent intent = new Intent().putExtra("id", 2L).putExtra("name", "粮油副食");
        ProductListAc ac = Robolectric.buildActivity(ProductListAc.class, intent).setup().get();
        PullToRefreshGridView list = ac.findViewById(R.id.mList);
        GridView grid = list.getRefreshableView();
        failedPagesThenPullUp(list);
        waitWithClock(() -> grid.getAdapter() != null && "五常大米".equals(((ProductInfo) grid.getAdapter().getItem(0)).getName()) && grid.getChildCount() == 1);
    }
}
