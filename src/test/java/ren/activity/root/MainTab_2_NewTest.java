/*
 * Tests the MainTab_2_New fragment: a category list next to a pull-to-refresh product list, with
 * sort buttons and a filter panel. The helpers unwrap the PullToRefreshListView and any
 * HeaderViewListAdapter to reach the app's own adapter, so counts and items leave out header and
 * footer rows. tap() idles the main looper after each click. pick() opens a wheel dialog, waits
 * until it is a new dialog, then selects and confirms an item. Each test waits for the first
 * category's three goods before acting, because every action reloads the list from the server.
 */
package ren.activity.root;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valrero.view.wheelview.MyWheelView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.bian.ninety.center.R;
import ren.JobTest;
import ren.activity.center.cart.CartActivityTest;
import ren.model.ProductInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ren.activity.root.MainTab_1Test.host;

public class MainTab_2_NewTest extends JobTest {

    static ListView list(View v, int id) {
        // getRefreshableView returns the inner ListView that holds the adapter.
        return ((PullToRefreshListView) v.findViewById(id)).getRefreshableView();
    }

    static ListAdapter adapter(View v, int id) {
        ListAdapter a = list(v, id).getAdapter();
        // ListView wraps its adapter once headers or footers are added. Unwrapping makes getCount
        // and getItem count only products.
        return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    static int count(View v) {
        ListAdapter a = adapter(v, R.id.list_product);
        // Returning -1 before any adapter is set lets count waits simply fail and retry instead of
        // throwing.
        return a == null ? -1 : a.getCount();
    }

    static String product(View v, int position) {
        return ((ProductInfo) adapter(v, R.id.list_product).getItem(position)).getProductName();
    }

    /** Taps a bound view; the bound clicks ignore a further tap until the main looper has run. */
    static void tap(View v, int id) {
        v.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks an item in the bottom wheel that a tap opens once the server has answered. */
    static void pick(View v, int id, int item) {
        // The earlier dialog is kept so the wait can tell the new wheel from it. Without this
        // check, a dialog left over from an earlier pick would pass at once.
        Dialog before = ShadowDialog.getLatestDialog();
        tap(v, id);
        waitFor(() -> ShadowDialog.getLatestDialog() != before);
        Dialog wheel = ShadowDialog.getLatestDialog();
        ((MyWheelView) wheel.findViewById(R.id.wheel_option)).setSelected(item);
        wheel.findViewById(R.id.wheel_confirm).performClick();
    }

    /** Another category, the price sort, and the filters (sub-category, brand, lowest price) each reload the products. */
    @Test
    public void categoriesSortsAndFilters() {
        login();
        MainTab_2_New tab = new MainTab_2_New();
        host(tab);
        View v = tab.getView();
        waitFor(() -> count(v) == 3);                       // the first category, 酒水饮料
        assertEquals("飞天茅台 53度", product(v, 0));
        assertEquals(4, adapter(v, R.id.list_category).getCount());

        ListView categories = list(v, R.id.list_category);
        // Position 1 is the second category.
        adapter(v, R.id.list_category).getView(1, null, categories).findViewById(R.id.rl_category).performClick();
        waitFor(() -> count(v) == 3 && product(v, 0).equals("金龙鱼 调和油"));

        tap(v, R.id.ll_sort_2);                              // price, lowest first
        waitFor(() -> product(v, 0).equals("宁波汤圆"));
        assertEquals("五常大米", product(v, 1));
        // The active sort label is drawn in colorPrimary.
        assertEquals(ContextCompat.getColor(v.getContext(), R.color.colorPrimary), ((TextView) v.findViewById(R.id.txt_sort2)).getCurrentTextColor());

        // rl_filt_check opens the filter panel, and txt_filt_ok applies the filter and hides the
        // panel again.
        tap(v, R.id.rl_filt_check);
        assertEquals(View.VISIBLE, v.findViewById(R.id.rl_filt).getVisibility());
        pick(v, R.id.rl_filt_sort, 1);
        assertEquals("大米", text(v, R.id.txt_filt_sort_name));
        tap(v, R.id.txt_filt_ok);
        assertEquals(View.GONE, v.findViewById(R.id.rl_filt).getVisibility());
        // The sub-category narrows the three goods to two. The price order is kept, so the
        // cheapest stays first.
        waitFor(() -> count(v) == 2);
        assertEquals("宁波汤圆", product(v, 0));

        tap(v, R.id.rl_filt_check);
        pick(v, R.id.rl_filt_brand, 1);
        assertEquals("五常", text(v, R.id.txt_filt_brand_name));
        ((EditText) v.findViewById(R.id.ext_price_start)).setText("50");
        tap(v, R.id.txt_filt_ok);
        waitFor(() -> count(v) == 1);
        assertEquals("五常大米", product(v, 0));
    }

    /** A lowest price above the highest is refused with a message, and the filter stays open. */
    @Test
    public void refusesAnUpsideDownPriceRange() {
        login();
        MainTab_2_New tab = new MainTab_2_New();
        host(tab);
        View v = tab.getView();
        waitFor(() -> count(v) == 3);

        tap(v, R.id.rl_filt_check);
        ((EditText) v.findViewById(R.id.ext_price_start)).setText("100");
        ((EditText) v.findViewById(R.id.ext_price_end)).setText("50");
        // A lowest price of 100 against a highest of 50 is refused before any reload, so the count
        // stays 3.
        tap(v, R.id.txt_filt_ok);

        assertEquals("最低价格不能大于最高价格", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, v.findViewById(R.id.rl_filt).getVisibility());
        assertEquals(3, count(v));
    }

    /** (With the view made again.) A price box cleared no longer bounds the price; the filter's reset goes back to the first category's goods. */
    @Test
    public void clearedPriceBoxAndReset() {
        login();
        MainTab_2_New tab = new MainTab_2_New();
        FragmentActivity host = host(tab);
        waitFor(() -> count(tab.getView()) == 3);           // the first view's loads have answered
        // Detaching and attaching with commitNow destroys and rebuilds the view at once.
        // tab.getView() afterwards is a new view, and the steps below run against its fresh
        // bindings.
        host.getSupportFragmentManager().beginTransaction().detach(tab).commitNow();
        host.getSupportFragmentManager().beginTransaction().attach(tab).commitNow();
        View v = tab.getView();
        waitFor(() -> count(v) == 3);
        ListView categories = list(v, R.id.list_category);
        adapter(v, R.id.list_category).getView(1, null, categories).findViewById(R.id.rl_category).performClick();
        waitFor(() -> count(v) == 3 && product(v, 0).equals("金龙鱼 调和油"));

        tap(v, R.id.rl_filt_check);
        ((EditText) v.findViewById(R.id.ext_price_end)).setText("50");
        tap(v, R.id.txt_filt_ok);
        waitFor(() -> count(v) == 1);
        tap(v, R.id.rl_filt_check);
        ((EditText) v.findViewById(R.id.ext_price_end)).setText("");
        ((EditText) v.findViewById(R.id.ext_price_start)).setText("60");
        tap(v, R.id.txt_filt_ok);
        waitFor(() -> count(v) == 2);

        tap(v, R.id.rl_filt_check);
        // Reset clears the filters and returns to the first category, whose first product and
        // three goods are checked.
        tap(v, R.id.txt_filt_reset);
        waitFor(() -> product(v, 0).equals("飞天茅台 53度"));
        assertEquals(3, count(v));
    }

    /** Pulling up after a failed first page, once more after a failed next page: the pull ends, and the next page shows. */
    @Test
    public void pullUpAfterFailedPages() {
        // One-item pages with the category_cate_product endpoint down make the first page fail.
        pageSize(1);
        login();
        down("category_cate_product");
        MainTab_2_New tab = new MainTab_2_New();
        host(tab);
        View v = tab.getView();
        PullToRefreshListView goods = (PullToRefreshListView) v.findViewById(R.id.list_product);
        // The toast marks the failure. A non-zero height means the list is laid out, which the
        // pull gesture needs.
        waitWithClock(() -> ShadowToast.getLatestToast() != null && goods.getHeight() > 0);   // the first page failed

        // Even after a failed page, a pull must start refreshing and then end when the next
        // request also fails.
        CartActivityTest.pullUp(goods);
        assertTrue(goods.isRefreshing());
        waitWithClock(() -> !goods.isRefreshing());
        // After the property is cleared, the next pull is expected to bring back a page of one
        // product.
        System.clearProperty("stubserver.down");
        CartActivityTest.pullUp(goods);
        waitWithClock(() -> count(v) == 1);
        assertEquals("青岛啤酒 经典", product(v, 0));
    }
}
