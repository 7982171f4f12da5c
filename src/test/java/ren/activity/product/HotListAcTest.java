/*
 * Checks the hot-product list screen against the server. After login its list fills with three
 * products, and tapping a row opens the product detail with that product's id. When the first page
 * and a pull-up both fail, a later pull-up still lands on page two.
 */
package ren.activity.product;

import android.content.Intent;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;

import app.bian.ninety.center.R;
import ren.JobTest;
import ren.model.HotProduct;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class HotListAcTest extends JobTest {

    @Test
    public void listsHotProductsAndOpensOne() {
        login();
        HotListAc ac = Robolectric.buildActivity(HotListAc.class).setup().get();
        ListView lv = ((PullToRefreshListView) ac.findViewById(R.id.mList)).getRefreshableView();
        waitFor(() -> lv.getAdapter() != null);
        // The pull-to-refresh ListView wraps the screen's adapter with its header and footer
        // views. Unwrapping it means the count and positions cover the products alone, so position
        // 1 is the second product.
        ListAdapter rows = ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter();
        assertEquals(3, rows.getCount());
        android.view.View second = rows.getView(1, null, lv);
        assertEquals("青岛啤酒 经典", ((TextView) second.findViewById(R.id.txt_name)).getText().toString());

        // The tap goes to rlRoot inside the row, and the started intent is then read from the
        // activity's shadow.
        second.findViewById(R.id.rlRoot).performClick();

        Intent next = shadowOf(ac).getNextStartedActivity();
        assertEquals(ProductDetailAc.class.getName(), next.getComponent().getClassName());
        assertEquals(2L, next.getLongExtra("id", -1));
    }

    /** The first page and a pull-up fail: the spinner ends, and the next pull-up shows page 2 (one product a page here). */
    @Test
    public void failedLoadsThenAPullUpShowsPageTwo() {
        pageSize(1);
        login();
        down("hot_product");
        HotListAc ac = Robolectric.buildActivity(HotListAc.class).setup().get();
        PullToRefreshListView list = ac.findViewById(R.id.mList);
        ProductListAcTest.failedPagesThenPullUp(list);
        ListView lv = list.getRefreshableView();
        // With one product a page, page two is the second product. Seeing it at position 0 shows
        // the list holds only that page, since page one never loaded.
        waitFor(() -> lv.getAdapter() != null && "青岛啤酒 经典".equals(((HotProduct) ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter().getItem(0)).getName()));
    }
}
