/*
 * Tests the single-screen inventory view, which has a category list beside a product list, both
 * found under the decor view. One test opens the filter panel, sets a minimum price and then only
 * a maximum, and checks that the product list narrows each time. The other makes the list request
 * fail, changes category through a StoreCategoryChangedEvent on EventBus, and checks that a later
 * pull-up shows its page. The helpers take a root view and a list id, so both lists are read the
 * same way.
 */
package ren.activity.center.inventory;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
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
import ren.event.StoreCategoryChangedEvent;
import ren.model.ProductInfo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class InventoryActivityTest extends JobTest {

    static ListView list(View root, int id) {
        return ((PullToRefreshListView) root.findViewById(id)).getRefreshableView();
    }

    static ListAdapter adapter(View root, int id) {
        ListAdapter a = list(root, id).getAdapter();
        return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    @Test
    public void filtersTheStockByAMinimumPrice() {
        login();
        InventoryActivity ac = Robolectric.buildActivity(InventoryActivity.class).setup().get();
        // The decor view holds the whole layout, so both list ids can be found from it.
        View root = ac.getWindow().getDecorView();
        // the first category (酒水饮料) is chosen: the user holds 飞天茅台 and 青岛啤酒 of it
        waitFor(() -> adapter(root, R.id.list_product) != null && adapter(root, R.id.list_product).getCount() == 2);
        assertEquals(4, adapter(root, R.id.list_category).getCount());
        View row = adapter(root, R.id.list_product).getView(0, null, list(root, R.id.list_product));
        assertEquals("库存：35", ((TextView) row.findViewById(R.id.txt_store_count)).getText().toString());
        assertEquals("充足", ((TextView) row.findViewById(R.id.txt_inventory_status)).getText().toString());

        // rl_filt_check opens the filter panel rl_filt, and txt_filt_ok applies the prices and
        // hides the panel again.
        ac.findViewById(R.id.rl_filt_check).performClick();
        assertEquals(View.VISIBLE, ac.findViewById(R.id.rl_filt).getVisibility());
        ((EditText) ac.findViewById(R.id.ext_price_start)).setText("100");
        // the bound clicks ignore a second tap until the main looper has run
        shadowOf(Looper.getMainLooper()).idle();
        ac.findViewById(R.id.txt_filt_ok).performClick();

        assertEquals(View.GONE, ac.findViewById(R.id.rl_filt).getVisibility());
        // With a minimum of 100, only one of the two products remains.
        waitFor(() -> adapter(root, R.id.list_product).getCount() == 1);
        assertEquals("飞天茅台 53度", ((ProductInfo) adapter(root, R.id.list_product).getItem(0)).getProductName());

        // a cleared minimum no longer bounds the range
        ac.findViewById(R.id.rl_filt_check).performClick();
        ((EditText) ac.findViewById(R.id.ext_price_start)).setText("");
        ((EditText) ac.findViewById(R.id.ext_price_end)).setText("60");
        shadowOf(Looper.getMainLooper()).idle();
        ac.findViewById(R.id.txt_filt_ok).performClick();
        // An empty start with an end of 60 has to give a range capped only at 60, which leaves
        // just the other product.
        waitFor(() -> adapter(root, R.id.list_product).getCount() == 1
                && ((ProductInfo) adapter(root, R.id.list_product).getItem(0)).getProductName().equals("青岛啤酒 经典"));
    }

    /** A failed pull ends its spinner; after a category change whose first page failed, a pull-up shows its page. */
    @Test
    public void failedLoadsEndAndAPullUpAfterThemShowsItsPage() {
        pageSize(1);
        login();
        InventoryActivity ac = Robolectric.buildActivity(InventoryActivity.class).setup().get();
        View root = ac.getWindow().getDecorView();
        PullToRefreshListView products = ac.findViewById(R.id.list_product);
        // With pageSize(1), the first page holds a single product.
        waitFor(() -> adapter(root, R.id.list_product) != null && adapter(root, R.id.list_product).getCount() == 1);
        down("center_inventory_list");
        pull(products, true);
        waitFor(() -> !products.isRefreshing());
        // Recording the toast count before the event lets the wait below see that the new
        // category's failed first load has been reported.
        int toasts = ShadowToast.shownToastCount();
        // Posting the event with the current category_id makes the screen reload that category,
        // and the reload fails because the list request is still down.
        EventBus.getDefault().post(new StoreCategoryChangedEvent(ac.category_id));
        waitFor(() -> ShadowToast.shownToastCount() > toasts);
        down();
        pull(products, false);
        waitFor(() -> !products.isRefreshing());
        // The product at position 0 comes from the pull-up's page, because the changed category's
        // first page failed.
        assertEquals("青岛啤酒 经典", ((ProductInfo) adapter(root, R.id.list_product).getItem(0)).getProductName());
    }
}
