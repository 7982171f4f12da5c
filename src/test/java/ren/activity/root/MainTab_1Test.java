/*
 * Tests the home tab fragment MainTab_1, hosted alone in a plain FragmentActivity. It checks that
 * each section fills from the server and opens its screen, that the counters count up once
 * scrolled into view, and that reaching the end of the goods list asks for the next page, again
 * after a failed one. host attaches the tab, count and row read its RecyclerViews, firstPage finds
 * the banner's first page, and opened taps a view and returns the intent it started.
 */
package ren.activity.root;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import app.bian.ninety.center.R;
import fm.jiecao.jcvideoplayer_lib.JCFullScreenActivity;
import ren.JobTest;
import ren.activity.center.ad.AdDetailActivity;
import ren.activity.center.enterprise.CompanyDetailActivity;
import ren.activity.center.enterprise.EnterpriseListActivity;
import ren.activity.center.title.HotTitleActivity;
import ren.activity.product.ProductDetailAc;
import ren.activity.product.ProductListAc;
import ren.activity.search.SearchAc;
import ren.app.KApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainTab_1Test extends JobTest {

    /** Hosts the tab in a plain activity, as IndexAc hosts a tab (IndexAc also records the screen width). */
    static FragmentActivity host(Fragment tab) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // screenWidth is set before the tab is added, so it is already in place when the tab's
        // views are created.
        KApp.screenWidth = host.getResources().getDisplayMetrics().widthPixels;
        // commitNow attaches the fragment at once, so tab.getView() is ready as soon as host
        // returns.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        return host;
    }

    static int count(View v, int id) {
        RecyclerView.Adapter adapter = ((RecyclerView) v.findViewById(id)).getAdapter();
        // Returning -1 while the adapter is unset keeps the waits' size checks false until data
        // has arrived, with no null check at each call.
        return adapter == null ? -1 : adapter.getItemCount();
    }

    /** The laid-out row of a list. */
    static View row(View v, int id, int position) {
        // Idling first lets the RecyclerView lay out. A position not yet laid out has no view
        // holder, and the call would fail on null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return ((RecyclerView) v.findViewById(id)).findViewHolderForAdapterPosition(position).itemView;
    }

    /** The first page of the laid-out banner. */
    static View firstPage(View v) {
        RecyclerView pages = (RecyclerView) ((ViewGroup) v.findViewById(R.id.convenientBanner)).getChildAt(0);
        // The banner's pager is the first child of convenientBanner and lays out its pages later,
        // so the wait runs until it has one.
        waitWithClock(() -> pages.getChildCount() > 0);
        return pages.getChildAt(0);
    }

    /** Taps a view and returns the screen it started. */
    static Intent opened(FragmentActivity host, View view) {
        view.performClick();
        // Idling after the tap runs the work the tap posted, so the next tap in a sequence is not
        // dropped by a click debounce that resets on the looper.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertNotNull(intent);
        return intent;
    }

    static void assertOpens(Class<?> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    /** Every section shows the server's data and opens its screen: banner, categories, news, hot title, hot goods, video, goods. */
    @Test
    public void sectionsOpenTheirScreens() {
        login();
        MainTab_1 tab = new MainTab_1();
        FragmentActivity host = host(tab);
        View v = tab.getView();
        // The sections load separately, so the wait covers every list size and the hot title text
        // before any tap.
        waitFor(() -> count(v, R.id.sortRecyclerView) == 3 && count(v, R.id.dynamicRecyclerView) == 2
                && count(v, R.id.hotRecyclerView) == 3 && count(v, R.id.mRecyclerView) == 3
                && text(v, R.id.txt_hot_title).equals("年货节爆款清单"));

        Intent ad = opened(host, firstPage(v));
        assertOpens(AdDetailActivity.class, ad);
        assertEquals(1L, ad.getLongExtra("id", -1));

        Intent category = opened(host, row(v, R.id.sortRecyclerView, 0));
        assertOpens(ProductListAc.class, category);
        assertEquals(1L, category.getLongExtra("id", -1));
        assertEquals("酒水饮料", category.getStringExtra("name"));

        Intent news = opened(host, row(v, R.id.dynamicRecyclerView, 1));
        assertOpens(CompanyDetailActivity.class, news);
        assertEquals(4L, news.getLongExtra("id", -1));
        CompanyDetailActivity detail = Robolectric.buildActivity(CompanyDetailActivity.class, news).setup().get();
        waitFor(() -> "冷链配送上线".equals(text(detail, R.id.txt_title)));
        assertTrue(shadowOf((WebView) detail.findViewById(R.id.mWebView)).getLastLoadDataWithBaseURL().data.contains("冷链配送服务正式上线"));
        assertOpens(EnterpriseListActivity.class, opened(host, v.findViewById(R.id.btn_enterprise_more)));

        Intent hotTitle = opened(host, v.findViewById(R.id.layout_hot_title));
        assertOpens(HotTitleActivity.class, hotTitle);
        // The hot title id is read as an int extra, unlike the long ids passed to the other
        // screens.
        assertEquals(7, hotTitle.getIntExtra("id", -1));

        View oreo = row(v, R.id.hotRecyclerView, 2);
        assertEquals("奥利奥 夹心饼干", text(oreo, R.id.item_title));
        Intent hot = opened(host, oreo.findViewById(R.id.item));
        assertOpens(ProductDetailAc.class, hot);
        assertEquals(5L, hot.getLongExtra("id", -1));

        View beer = row(v, R.id.mRecyclerView, 1);
        assertEquals("￥45.00", text(beer, R.id.txt_price));
        Intent goods = opened(host, beer);
        assertOpens(ProductDetailAc.class, goods);
        assertEquals(2L, goods.getLongExtra("id", -1));

        Intent video = opened(host, v.findViewById(R.id.btn_play));
        assertOpens(JCFullScreenActivity.class, video);
        assertTrue(video.getStringExtra("fm.jiecao.jcvideoplayer_lib.url").endsWith("/files/seed/intro.mp4"));

        assertOpens(SearchAc.class, opened(host, v.findViewById(R.id.btn_search)));
    }

    /** The counters count up to the server's figures once scrolled past; at the end the goods ask for a page the server lacks. */
    @Test
    public void countersAndTheNextPage() {
        login();
        MainTab_1 tab = new MainTab_1();
        host(tab);
        View v = tab.getView();
        waitFor(() -> count(v, R.id.mRecyclerView) == 3 && count(v, R.id.hotRecyclerView) == 3);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Before any scroll the counter stays at 0 even though the data has loaded, which ties the
        // count-up to scrolling.
        assertEquals("0", text(v, R.id.txt_brand_friend));

        NestedScrollView scroll = (NestedScrollView) v.findViewById(R.id.scrollView);
        View counters = v.findViewById(R.id.layout_base_data);
        int[] step = {0};
        waitFor(() -> {
            // The offset alternates between top and top plus 1 on each poll, as 0, 1, 0, so every
            // poll is a real scroll change even at the same spot.
            scroll.scrollTo(0, counters.getTop() + step[0]++ % 2);
            return !text(v, R.id.txt_brand_friend_name).isEmpty();
        });
        // 2000 ms of idling lets the count-up run to its final figures.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals("6", text(v, R.id.txt_brand_friend));
        assertEquals("品牌", text(v, R.id.txt_brand_friend_name));
        assertEquals("3", text(v, R.id.txt_store_center));
        assertEquals("运营中心", text(v, R.id.txt_store_center_name));
        assertEquals("2", text(v, R.id.txt_new_member));
        assertEquals("会员", text(v, R.id.txt_new_member_name));

        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        assertTrue(scroll.getTranslationY() < 0);        // the footer shows while page 2 is asked
        waitFor(() -> scroll.getTranslationY() == 0);
        // There are still three items after the footer goes, because the server has no second page
        // at the default page size.
        assertEquals(3, count(v, R.id.mRecyclerView));
    }

    /** A next page that fails (network) is asked for again at the next end of the list. */
    @Test
    public void aFailedNextPageIsAskedAgain() {
        // A page size of 1 makes the first page one item and leaves a second page to ask for.
        pageSize(1);
        login();
        MainTab_1 tab = new MainTab_1();
        host(tab);
        View v = tab.getView();
        waitFor(() -> count(v, R.id.mRecyclerView) == 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        NestedScrollView scroll = (NestedScrollView) v.findViewById(R.id.scrollView);
        // The goods request is made to fail only after page one has loaded, so just the next-page
        // request fails.
        down("home_goods_list");
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        assertTrue(scroll.getTranslationY() < 0);
        waitFor(() -> scroll.getTranslationY() == 0);      // page 2 failed
        System.clearProperty("stubserver.down");
        // Scrolling to the top first makes the following scroll a new arrival at the end.
        // Scrolling to the bottom while already there would change nothing.
        scroll.scrollTo(0, 0);
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        waitFor(() -> count(v, R.id.mRecyclerView) == 2);
        assertEquals("￥45.00", text(row(v, R.id.mRecyclerView, 1), R.id.txt_price));
    }
}
