/*
 * Robolectric tests that host a fresh MainTab_1_New fragment through MainTab_1Test.host, wait for
 * its server loads to fill every section, then tap each section and check the intent it would
 * start. opened(host, view) taps a view and returns the next started intent, and assertOpens
 * compares that intent's target class. count and row read the children of a RecyclerView by id.
 * Each test calls login() before building the fragment, because the fragment begins loading as
 * soon as it is hosted.
 */
package ren.activity.root;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.NestedScrollView;
import android.view.View;

import org.junit.Test;

import java.time.Duration;
import java.util.Arrays;

import app.bian.ninety.center.R;
import ren.JobTest;
import ren.activity.center.MessageAc;
import ren.activity.product.AreaProductListSimpleAc;
import ren.activity.product.CustomizedAc;
import ren.activity.product.FloorProductListAc;
import ren.activity.product.LocalShopProductListAc;
import ren.activity.product.ProductDetailAc;
import ren.activity.product.ProductListAc;
import ren.activity.search.SearchAc;
import ren.common.NetUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ren.activity.root.MainTab_1Test.assertOpens;
import static ren.activity.root.MainTab_1Test.count;
import static ren.activity.root.MainTab_1Test.firstPage;
import static ren.activity.root.MainTab_1Test.host;
import static ren.activity.root.MainTab_1Test.opened;
import static ren.activity.root.MainTab_1Test.row;

public class MainTab_1_NewTest extends JobTest {

    /** Banner, categories (定制 and 区域商品 open their own screens), local shops, local picks, floors and goods open their screens. */
    @Test
    public void sectionsOpenTheirScreens() {
        login();
        MainTab_1_New tab = new MainTab_1_New();
        FragmentActivity host = host(tab);
        View v = tab.getView();
        // The single wait covers every asynchronous section at once: five category rows, three
        // goods, the third area text, the first local text and the fourth floor's listener. None
        // of the taps below can then run before its section has loaded.
        waitFor(() -> count(v, R.id.sortRecyclerView) == 5 && count(v, R.id.mRecyclerView) == 3
                && text(v, R.id.txt_area_p3).equals("宁波老字号") && text(v, R.id.txt_local_p1).equals("西湖龙井")
                && v.findViewById(R.id.img_floor_4).hasOnClickListeners());
        // rl_local is expected to be visible because the local picks have loaded.
        assertEquals(View.VISIBLE, v.findViewById(R.id.rl_local).getVisibility());

        // firstPage gives the banner's first page, whose product id is 1.
        Intent banner = opened(host, firstPage(v));
        assertOpens(ProductDetailAc.class, banner);
        assertEquals(1L, banner.getLongExtra("id", -1));

        // Category row 1 passes both its id and its name. Rows 3 and 4 are the two categories that
        // open their own screens instead of ProductListAc.
        Intent category = opened(host, row(v, R.id.sortRecyclerView, 1));
        assertOpens(ProductListAc.class, category);
        assertEquals(2L, category.getLongExtra("id", -1));
        assertEquals("粮油副食", category.getStringExtra("name"));
        assertOpens(CustomizedAc.class, opened(host, row(v, R.id.sortRecyclerView, 3)));
        assertOpens(AreaProductListSimpleAc.class, opened(host, row(v, R.id.sortRecyclerView, 4)));

        // Shop slot 2 carries that shop's id, 2, and its name.
        Intent shop = opened(host, v.findViewById(R.id.rl_shop2));
        assertOpens(LocalShopProductListAc.class, shop);
        assertEquals(2L, shop.getLongExtra("id", -1));
        assertEquals("千岛湖特产店", shop.getStringExtra("name"));

        Intent local = opened(host, v.findViewById(R.id.rl_local_p3));
        assertOpens(ProductDetailAc.class, local);
        assertEquals(8L, local.getLongExtra("id", -1));
        // Tapping the local section itself, rather than one of its picks, opens the full area
        // list.
        assertOpens(AreaProductListSimpleAc.class, opened(host, v.findViewById(R.id.rl_local)));

        Intent floor = opened(host, v.findViewById(R.id.img_floor_4));
        assertOpens(FloorProductListAc.class, floor);
        assertEquals(4L, floor.getLongExtra("id", -1));
        assertEquals("地方特产", floor.getStringExtra("name"));

        // The price is shown with a currency sign and two decimals, so a price of 1699 reads
        // ￥1699.00.
        View maotai = row(v, R.id.mRecyclerView, 0);
        assertEquals("￥1699.00", text(maotai, R.id.txt_price));
        Intent goods = opened(host, maotai);
        assertOpens(ProductDetailAc.class, goods);
        assertEquals(1L, goods.getLongExtra("id", -1));

        assertOpens(SearchAc.class, opened(host, v.findViewById(R.id.btn_search)));
        assertOpens(MessageAc.class, opened(host, v.findViewById(R.id.btn_msg)));
    }

    /** A list shorter than one page (10) is all shown at once: reaching its end adds nothing. */
    @Test
    public void theEndOfAShortListAddsNothing() {
        login();
        MainTab_1_New tab = new MainTab_1_New();
        host(tab);
        View v = tab.getView();
        waitFor(() -> count(v, R.id.mRecyclerView) == 3);
        row(v, R.id.mRecyclerView, 0);

        NestedScrollView scroll = (NestedScrollView) v.findViewById(R.id.scrollView);
        // Scrolling by the content's full height reaches the bottom, which starts the load-more
        // path.
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        assertTrue(scroll.getTranslationY() < 0);        // the footer shows while the next ten are taken
        // 600 ms of main-looper time lets the pending load-more finish. The empty answer then
        // returns the translation to 0 and leaves the three goods as they were.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(0f, scroll.getTranslationY(), 0f);
        assertEquals(3, count(v, R.id.mRecyclerView));
    }

    /** The area shops fail to load: their slots open nothing; a floor page shorter than four leaves the floors empty. */
    @Test
    public void failedShopsAndShortFloorPage() {
        // One-item pages together with the recommend_lbs endpoint down make both failure paths
        // happen in the same run.
        pageSize(1);
        login();
        down("recommend_lbs");
        MainTab_1_New tab = new MainTab_1_New();
        FragmentActivity host = host(tab);
        View v = tab.getView();
        // The failed shops give no visible sign to wait on, so the test waits until no thread has
        // a NetUtil frame on its stack, meaning every request has returned.
        waitFor(() -> Thread.getAllStackTraces().values().stream().flatMap(Arrays::stream)
                .noneMatch(f -> f.getClassName().startsWith(NetUtil.class.getName())));
        // Idling then delivers the callbacks those requests posted to the main thread.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, count(v, R.id.mRecyclerView));
        // With a page shorter than four floors, floor 1 is left without a click listener.
        assertFalse(v.findViewById(R.id.img_floor_1).hasOnClickListeners());
        // The shop slot can still be tapped, but with no shops loaded no activity starts.
        click(v.findViewById(R.id.rl_shop1));
        assertNull(shadowOf(host).getNextStartedActivity());
    }
}
