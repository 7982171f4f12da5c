/*
 * Checks the local shop product grid. Started with a shop id and name, it shows the shop's two
 * products, hides the empty-state image and titles the header with the passed name. A second test
 * fails the first page and a pull-up, then a working pull-up must show page two.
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
import ren.model.LocalShopProductInfo;

import static org.junit.Assert.assertEquals;

public class LocalShopProductListAcTest extends JobTest {

    @Test
    public void showsTheShopsProducts() {
        login();
        // MainTab_1_New starts it with the shop's Long id and its name
        Intent intent = new Intent().putExtra("id", 2L).putExtra("name", "千岛湖特产店");
        LocalShopProductListAc ac = Robolectric.buildActivity(LocalShopProductListAc.class, intent).setup().get();
        GridView grid = ((PullToRefreshGridView) ac.findViewById(R.id.mList)).getRefreshableView();

        // Unlike the list screens, the grid's adapter is used unwrapped, so its count and items
        // are the products themselves.
        waitFor(() -> grid.getAdapter() != null);
        assertEquals(2, grid.getAdapter().getCount());
        View tile = grid.getAdapter().getView(0, null, grid);
        assertEquals("千岛湖鱼干", ((TextView) tile.findViewById(R.id.txt_name)).getText().toString());
        // img_null is the empty-state image; GONE here shows the two loaded products were not
        // treated as an empty result.
        assertEquals(View.GONE, ac.findViewById(R.id.img_null).getVisibility());
        assertEquals("千岛湖特产店", ((TextView) ac.findViewById(R.id.txt_head_center)).getText().toString());
    }

    /** The first page and a pull-up fail: the spinner ends, and the next pull-up shows page 2 (one product a page here). */
    @Test
    public void failedLoadsThenAPullUpShowsPageTwo() {
        pageSize(1);
        login();
        down("local_shop_product");
        Intent intent = new Intent().putExtra("id", 2L).putExtra("name", "千岛湖特产店");
        LocalShopProductListAc ac = Robolectric.buildActivity(LocalShopProductListAc.class, intent).setup().get();
        PullToRefreshGridView list = ac.findViewById(R.id.mList);
        GridView grid = list.getRefreshableView();
        ProductListAcTest.failedPagesThenPullUp(list);
        // Item 0 being page two's product with a single child laid out shows that only page two is
        // on screen, not page one added late.
        waitWithClock(() -> grid.getAdapter() != null && "临安山核桃".equals(((LocalShopProductInfo) grid.getAdapter().getItem(0)).getName()) && grid.getChildCount() == 1);
    }
}
