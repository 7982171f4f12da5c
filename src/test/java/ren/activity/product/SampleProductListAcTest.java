/*
 * Checks the sample product list. After login it shows two products with the empty-state image
 * hidden, and the first row opens the product detail with its id. A second test makes the first
 * page and a pull-up fail through failedPagesThenPullUp. It then expects page two's product at the
 * top and the list not shown as empty.
 */
package ren.activity.product;

import android.content.Intent;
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
import ren.model.ProductInfo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class SampleProductListAcTest extends JobTest {

    /** The sample products; a row opens the product. */
    @Test
    public void listsTheSamples() {
        login();
        SampleProductListAc ac = Robolectric.buildActivity(SampleProductListAc.class).setup().get();
        ListView lv = ((PullToRefreshListView) ac.findViewById(R.id.mList)).getRefreshableView();
        waitFor(() -> lv.getAdapter() != null);
        // Unwrapping the header adapter keeps the pull-to-refresh header and footer out of the
        // count of 2.
        ListAdapter rows = ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter();
        assertEquals(2, rows.getCount());
        assertEquals(View.GONE, ac.findViewById(R.id.img_null).getVisibility());
        View row = rows.getView(0, null, lv);
        assertEquals("青岛啤酒 经典", ((TextView) row.findViewById(R.id.txt_name)).getText().toString());

        row.findViewById(R.id.rlRoot).performClick();
        Intent next = shadowOf(ac).getNextStartedActivity();
        assertEquals(ProductDetailAc.class.getName(), next.getComponent().getClassName());
        assertEquals(2L, next.getLongExtra("id", -1));
    }

    /** The first page and a pull-up fail: the spinner ends, and the next pull-up shows page 2 (one product a page here). */
    @Test
    public void failedLoadsThenAPullUpShowsPageTwo() {
        pageSize(1);
        login();
        down("sample_product");
        SampleProductListAc ac = Robolectric.buildActivity(SampleProductListAc.class).setup().get();
        PullToRefreshListView list = ac.findViewById(R.id.mList);
        ProductListAcTest.failedPagesThenPullUp(list);
        ListView lv = list.getRefreshableView();
        // With one product a page, page two's single product must sit at position 0, because page
        // one never loaded.
        waitFor(() -> lv.getAdapter() != null && "奥利奥 夹心饼干".equals(((ProductInfo) ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter().getItem(0)).getName()));
        // Page one's failure must not leave the empty-state image up once page two has products.
        assertEquals(View.GONE, ac.findViewById(R.id.img_null).getVisibility());
    }
}
