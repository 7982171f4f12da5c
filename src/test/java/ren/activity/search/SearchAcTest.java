/*
 * Drives the search screen against the test server: typing a query and pressing Enter fills the
 * product grid, and tapping a row opens the product detail with that product's id. A second screen
 * built afterwards shows the query as a history tag. The second test cuts paging to one product a
 * page and makes the search request fail on a pull-up. It then clears the failure and pulls again,
 * checking that the same page is asked for again.
 */
package ren.activity.search;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import app.bian.ninety.center.R;
import ren.JobTest;
import ren.activity.center.cart.CartActivityTest;
import ren.activity.product.ProductDetailAc;
import ren.model.ProductInfo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class SearchAcTest extends JobTest {

    /**
     * Sends only the key-up of Enter, so the screen's search must react to ACTION_UP; with the box
     * still empty, this gives the refusal toast checked next.
     */
    private static void enter(EditText box) {
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
    }

    /** An empty search is refused; a search by name lists the products and is kept as a history tag. */
    @Test
    public void searchByNameKeepsHistory() {
        login();
        SearchAc ac = Robolectric.buildActivity(SearchAc.class).setup().get();
        EditText box = (EditText) ac.findViewById(R.id.extContent);
        enter(box);
        assertEquals("请输入商品名称", ShadowToast.getTextOfLatestToast());

        box.setText("啤酒");
        enter(box);
        GridView grid = ((PullToRefreshGridView) ac.findViewById(R.id.mList)).getRefreshableView();
        // The answer arrives asynchronously, so the grid is polled until it holds the single
        // product that the query 啤酒 matches.
        waitFor(() -> grid.getAdapter().getCount() == 1);
        View row = grid.getAdapter().getView(0, null, grid);
        assertEquals("青岛啤酒 经典", ((TextView) row.findViewById(R.id.txt_name)).getText().toString());
        row.findViewById(R.id.rlRoot).performClick();
        Intent next = shadowOf(ac).getNextStartedActivity();
        assertEquals(ProductDetailAc.class.getName(), next.getComponent().getClassName());
        assertEquals(2L, next.getLongExtra("id", -1));

        // A fresh activity has none of the first screen's fields, so the tag it shows must come
        // from the stored search history.
        SearchAc again = Robolectric.buildActivity(SearchAc.class).setup().get();
        assertEquals(View.VISIBLE, again.findViewById(R.id.layout_search_history).getVisibility());
        TagFlowLayout tags = (TagFlowLayout) again.findViewById(R.id.historyFlowLayout);
        assertEquals(1, tags.getChildCount());
        assertEquals("啤酒", ((TextView) tags.getChildAt(0)).getText().toString());
    }

    /** A failed pull-up ends its spinner and its page is asked again (one product a page here). */
    @Test
    public void failedPullUpIsAskedAgain() {
        pageSize(1);
        login();
        SearchAc ac = Robolectric.buildActivity(SearchAc.class).setup().get();
        EditText box = (EditText) ac.findViewById(R.id.extContent);
        box.setText("湖");   // 西湖龙井, 千岛湖鱼干
        enter(box);
        PullToRefreshGridView list = ac.findViewById(R.id.mList);
        GridView grid = list.getRefreshableView();
        // Both the adapter and the laid-out grid must show one item, so the first page (one
        // product, as the page size is one) is on screen before pulling up.
        waitWithClock(() -> grid.getAdapter().getCount() == 1 && grid.getChildCount() == 1);
        down("search");
        CartActivityTest.pullUp(list);
        // After the failed pull the spinner must stop while the adapter still holds one item, so
        // the retry below asks for page two again; the count of 2 and 千岛湖鱼干 at index 1 prove it.
        waitWithClock(() -> !list.isRefreshing());
        System.clearProperty("stubserver.down");
        CartActivityTest.pullUp(list);
        waitFor(() -> grid.getAdapter().getCount() == 2);
        assertEquals("千岛湖鱼干", ((ProductInfo) grid.getAdapter().getItem(1)).getName());
    }
}
