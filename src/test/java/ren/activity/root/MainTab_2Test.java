/*
 * Tests the category grid, tab02 of IndexAc, reached by clicking rl_f2 in the shell. grid() looks
 * up mList_category on every call, so waits see the adapter once the load sets it. The second test
 * first loads online, then removes the active network through the ConnectivityManager shadow and
 * starts a new shell. It checks that the grid is then filled from the categories UserInfo kept.
 */
package ren.activity.root;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import app.bian.ninety.center.R;
import ren.JobTest;
import ren.activity.category.CategoryAc;
import ren.activity.product.CustomizedAc;
import ren.activity.product.ProductDetailAc;
import ren.app.KApp;
import ren.common.UserInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ren.activity.root.IndexAcTest.startIndex;

public class MainTab_2Test extends JobTest {

    /**
     * Looked up on each call rather than kept, because the adapter is set only after the load
     * answers.
     */
    private static GridView grid(IndexAc ac) {
        return (GridView) ac.tab02.getView().findViewById(R.id.mList_category);
    }

    /**
     * Starts the shell and switches to the category tab; login() must already have run.
     */
    private static IndexAc categoryTab() {
        IndexAc ac = startIndex(new Intent().putExtra("type", "noShow"));
        click(ac, R.id.rl_f2);
        return ac;
    }

    /** The server's top categories in the grid; a tile opens its category (定制 opens CustomizedAc); the banner its product. */
    @Test
    public void categoriesAndBanner() {
        login();
        final IndexAc ac = categoryTab();
        final ShadowActivity shadow = shadowOf(ac);
        waitFor(() -> grid(ac).getAdapter() != null && grid(ac).getAdapter().getCount() == 4);

        // getView with a null convertView builds a fresh row, so its listener is the one the
        // adapter binds now.
        View first = grid(ac).getAdapter().getView(0, null, grid(ac));
        assertEquals("酒水饮料", ((TextView) first.findViewById(R.id.txt_name)).getText().toString());
        first.findViewById(R.id.llRoot).performClick();
        Intent category = shadow.getNextStartedActivity();
        assertEquals(CategoryAc.class.getName(), category.getComponent().getClassName());
        assertEquals(1L, category.getLongExtra("id", -1));
        assertEquals("酒水饮料", category.getStringExtra("name"));

        // Position 3 is the category that opens CustomizedAc instead of CategoryAc.
        grid(ac).getAdapter().getView(3, null, grid(ac)).findViewById(R.id.llRoot).performClick();
        assertEquals(CustomizedAc.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

        final View banner = ac.tab02.getView().findViewById(R.id.img_banner);
        // The tap is retried inside the wait until a start appears. peekNextStartedActivity leaves
        // the intent in place for the read below.
        waitFor(() -> {                       // a tap does nothing until the banner has loaded
            banner.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            return shadow.peekNextStartedActivity() != null;
        });
        Intent product = shadow.getNextStartedActivity();
        assertEquals(ProductDetailAc.class.getName(), product.getComponent().getClassName());
        assertEquals(3L, product.getLongExtra("id", -1));
    }

    /** Offline, the grid shows the categories kept from the last load. */
    @Test
    public void offlineShowsKeptCategories() {
        login();
        final IndexAc online = categoryTab();
        waitFor(() -> grid(online).getAdapter() != null && grid(online).getAdapter().getCount() == 4);
        // The online load stores the category list in UserInfo, and the offline run depends on it.
        assertTrue(UserInfo.getDefaultInstant(online).getCategory().contains("粮油副食"));

        ConnectivityManager cm = (ConnectivityManager) KApp.ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app see no connection when the next shell starts.
        shadowOf(cm).setActiveNetworkInfo(null);
        IndexAc offline = categoryTab();

        // No wait is used: the kept categories must already be in the grid as soon as the tab
        // opens.
        assertEquals(4, grid(offline).getAdapter().getCount());
        View second = grid(offline).getAdapter().getView(1, null, grid(offline));
        assertEquals("粮油副食", ((TextView) second.findViewById(R.id.txt_name)).getText().toString());
    }
}
