/*
 * Drives the category product screen against the server's seeded goods. The first test filters by
 * a price range, sees a bad range refused and opens a product. The second loads goods through a
 * posted subcategory event and the reset button, with page size 1, then makes one pull-up fail and
 * repeats it. Each test logs in first, because the screen's requests go out as the seeded user.
 */
package ren.activity.category;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import org.greenrobot.eventbus.EventBus;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import app.bian.ninety.center.R;
import ren.JobTest;
import ren.activity.center.cart.CartActivityTest;
import ren.activity.product.ProductDetailAc;
import ren.event.CategoryChangedEvent;
import ren.model.ProductInfo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class CategoryAcTest extends JobTest {

    /** A top category's products, filtered by a minimum price; a minimum above the maximum is refused; a product opens its detail. */
    @Test
    public void filtersByPriceRange() {
        // Signs in as the seeded user before the activity is built, because the goods request is
        // sent during setup.
        login();
        // CategoryMainAdapter puts the category's boxed Long id and its name
        Intent intent = new Intent().putExtra("id", (Long) 1L).putExtra("name", "酒水饮料");
        CategoryAc ac = Robolectric.buildActivity(CategoryAc.class, intent).setup().get();
        GridView grid = ((PullToRefreshGridView) ac.findViewById(R.id.list_product)).getRefreshableView();
        // Category 1 holds three products in the seeded data. The adapter is null until the first
        // answer arrives, so it is checked before its count.
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 3);
        assertEquals("酒水饮料", ((TextView) ac.findViewById(R.id.txt_title)).getText().toString());

        // Tapping the filter bar shows the panel with the two price fields.
        ac.findViewById(R.id.rl_filt_check).performClick();
        assertEquals(View.VISIBLE, ac.findViewById(R.id.rl_filt).getVisibility());
        // Runs pending looper tasks so the panel is laid out before its fields are typed into.
        shadowOf(Looper.getMainLooper()).idle();
        EditText start = (EditText) ac.findViewById(R.id.ext_price_start);
        EditText end = (EditText) ac.findViewById(R.id.ext_price_end);
        start.setText("1000");   // a minimum alone
        ac.findViewById(R.id.txt_filt_ok).performClick();
        // With a minimum of 1000 and no maximum, one seeded product remains, and confirming also
        // hides the panel.
        waitFor(() -> grid.getAdapter().getCount() == 1);
        assertEquals(View.GONE, ac.findViewById(R.id.rl_filt).getVisibility());
        View tile = grid.getAdapter().getView(0, null, grid);
        assertEquals("飞天茅台 53度", ((TextView) tile.findViewById(R.id.txt_name)).getText().toString());

        // 100 over 50 is refused on the spot with a toast, so the list is left as it was.
        start.setText("100");
        end.setText("50");
        ac.findViewById(R.id.txt_filt_ok).performClick();
        assertEquals("最低价格不能大于最高价格", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        end.setText("");   // the cleared maximum no longer bounds the range
        ac.findViewById(R.id.txt_filt_ok).performClick();
        // The minimum of 100 alone now lets two products through.
        waitFor(() -> grid.getAdapter().getCount() == 2);
        shadowOf(Looper.getMainLooper()).idle();
        tile = grid.getAdapter().getView(0, null, grid);

        // The first remaining tile is product 1, and its root row starts the detail screen with
        // that id as a long extra.
        tile.findViewById(R.id.llRoot).performClick();
        Intent next = shadowOf(ac).getNextStartedActivity();
        assertEquals(ProductDetailAc.class.getName(), next.getComponent().getClassName());
        assertEquals(1L, next.getLongExtra("id", -1));
    }

    /** With no subcategories and no goods yet, a subcategory choice and the reset load goods; a failed pull-up ends its spinner and its page is asked again. */
    @Test
    public void choiceAndResetBeforeAnyGoodsThenAFailedPullUp() {
        // One product per page, so each pull-up asks for exactly one further page.
        pageSize(1);
        login();
        // category_cate_3 is made to fail, so the screen starts with no subcategories and loads no
        // goods on its own.
        down("category_cate_3");
        Intent intent = new Intent().putExtra("id", (Long) 3L).putExtra("name", "休闲零食");
        CategoryAc ac = Robolectric.buildActivity(CategoryAc.class, intent).setup().get();
        PullToRefreshGridView goods = ac.findViewById(R.id.list_product);
        GridView grid = goods.getRefreshableView();
        // Posting the event as a subcategory pick would, here subcategory 32, loads that
        // subcategory's goods.
        EventBus.getDefault().post(new CategoryChangedEvent(32L));
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 1);   // 千岛湖鱼干
        click(ac, R.id.txt_filt_reset);
        // Reset goes back to the top category's first page. With page size 1 it shows a single
        // tile, 奥利奥 夹心饼干.
        waitWithClock(() -> "奥利奥 夹心饼干".equals(((ProductInfo) grid.getAdapter().getItem(0)).getName()) && grid.getChildCount() == 1);
        // The product request also fails now, so the pull-up must still end its spinner.
        down("category_cate_3", "category_cate_product");
        CartActivityTest.pullUp(goods);
        waitWithClock(() -> !goods.isRefreshing());
        // Calling down with only category_cate_3 takes the product request off the failing list.
        // The repeated pull-up then fetches the same page 2 the failed one missed.
        down("category_cate_3");
        CartActivityTest.pullUp(goods);
        waitFor(() -> grid.getAdapter().getCount() == 2);
        // The page that was asked again is appended after the first item rather than replacing it.
        assertEquals("千岛湖鱼干", ((ProductInfo) grid.getAdapter().getItem(1)).getName());
    }
}
