/*
 * Tests the grid of the user's own centre's local products. Three products load with the empty
 * placeholder hidden, and tiles show a name and a ￥ price with two decimals. A tile starts the
 * local product detail with a long id. The second test makes the local_product endpoint fail
 * before the screen opens and runs the shared failure helper. It then expects page 2's product.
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
import ren.model.ProductInfo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class AreaProductListSimpleAcTest extends JobTest {

    /** The market goods of the user's own supply centre; a tile opens the local product detail. */
    @Test
    public void listsTheCentresLocalProducts() {
        login();
        AreaProductListSimpleAc ac = Robolectric.buildActivity(AreaProductListSimpleAc.class).setup().get();
        GridView grid = ((PullToRefreshGridView) ac.findViewById(R.id.mList)).getRefreshableView();
        // Once the adapter appears, all three items are asserted without waiting any further.
        waitFor(() -> grid.getAdapter() != null);
        assertEquals(3, grid.getAdapter().getCount());
        assertEquals(View.GONE, ac.findViewById(R.id.img_null).getVisibility());
        View tile = grid.getAdapter().getView(0, null, grid);
        assertEquals("西湖龙井", ((TextView) tile.findViewById(R.id.txt_name)).getText().toString());
        assertEquals("￥420.00", ((TextView) tile.findViewById(R.id.txt_price)).getText().toString());

        tile.findViewById(R.id.rlRoot).performClick();
        Intent next = shadowOf(ac).getNextStartedActivity();
        assertEquals(LocalProductDetailAc.class.getName(), next.getComponent().getClassName());
        // The detail screen's extra is read as a long. A -1 result would mean the extra was
        // missing or of another type.
        assertEquals(6L, next.getLongExtra("id", -1));
    }

    /** The first page and a pull-up fail: the spinner ends, and the next pull-up shows page 2 (one product a page here). */
    @Test
    public void failedLoadsThenAPullUpShowsPageTwo() {
        pageSize(1);
        login();
        // The failure is set before the screen is built, so even the opening request fails.
        down("local_product");
        AreaProductListSimpleAc ac = Robolectric.buildActivity(AreaProductListSimpleAc.class).setup().get();
        PullToRefreshGridView list = ac.findViewById(R.id.mList);
        GridView grid = list.getRefreshableView();
        ProductListAcTest.failedPagesThenPullUp(list);
        // With one product a page, page 2's only product sits at position 0 because the failed
        // first page added nothing. A child count of 1 waits for the tile to be laid out as the
        // clock moves.
        waitWithClock(() -> grid.getAdapter() != null && "千岛湖鱼干".equals(((ProductInfo) grid.getAdapter().getItem(0)).getName()) && grid.getChildCount() == 1);
    }
}
