/*
 * Covers one home floor's product grid, opened with the floor's long id and its name. Two products
 * load, and a tile starts the product detail with its long id. With one product a page, a failed
 * first load and a failed pull-up are followed by page 2. An empty page 3 then leaves that single
 * product in place.
 */
package ren.activity.product;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import org.junit.Test;
import org.robolectric.Robolectric;

import app.bian.ninety.center.R;
import ren.JobTest;
import ren.activity.center.cart.CartActivityTest;
import ren.model.LocalShopProductInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FloorProductListAcTest extends JobTest {

    /** One home floor's products (json_platform_activity_products); a tile opens the product. */
    @Test
    public void listsTheFloorsProducts() {
        login();
        // MainTab_1_New puts the floor's Long id and its name
        Intent intent = new Intent().putExtra("id", 2L).putExtra("name", "限时特惠");
        FloorProductListAc ac = Robolectric.buildActivity(FloorProductListAc.class, intent).setup().get();
        GridView grid = ((PullToRefreshGridView) ac.findViewById(R.id.mList)).getRefreshableView();
        waitFor(() -> grid.getAdapter() != null);
        // The floor with id 2 has two seeded products.
        assertEquals(2, grid.getAdapter().getCount());
        View tile = grid.getAdapter().getView(1, null, grid);
        assertEquals("奥利奥 夹心饼干", ((TextView) tile.findViewById(R.id.txt_name)).getText().toString());

        tile.findViewById(R.id.rlRoot).performClick();
        Intent next = shadowOf(ac).getNextStartedActivity();
        assertEquals(ProductDetailAc.class.getName(), next.getComponent().getClassName());
        // The detail screen takes a long id. The second tile's product id is 5.
        assertEquals(5L, next.getLongExtra("id", -1));
    }

    /** The first page and a pull-up fail: the spinner ends, and the next pull-up shows page 2 (one product a page here). */
    @Test
    public void failedLoadsThenAPullUpShowsPageTwo() {
        pageSize(1);
        login();
        // The failure is set before the screen is built, so the opening request already fails.
        down("platform_activity_products");
        Intent intent = new Intent().putExtra("id", 2L).putExtra("name", "限时特惠");
        FloorProductListAc ac = Robolectric.buildActivity(FloorProductListAc.class, intent).setup().get();
        PullToRefreshGridView list = ac.findViewById(R.id.mList);
        GridView grid = list.getRefreshableView();
        ProductListAcTest.failedPagesThenPullUp(list);
        // This grid holds LocalShopProductInfo items, not ProductInfo, so the cast must match the
        // adapter's type.
        waitWithClock(() -> grid.getAdapter() != null && "奥利奥 夹心饼干".equals(((LocalShopProductInfo) grid.getAdapter().getItem(0)).getName()) && grid.getChildCount() == 1);
        CartActivityTest.pullUp(list);   // page 3 is empty
        // Refreshing straight after the pull shows a request went out, and the following wait
        // shows it ends.
        assertTrue(list.isRefreshing());
        waitWithClock(() -> !list.isRefreshing());
        // The failed first page added nothing and page 2 added one product, so the empty page 3
        // leaves a count of 1.
        assertEquals(1, grid.getAdapter().getCount());
    }
}
