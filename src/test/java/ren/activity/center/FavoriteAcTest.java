/*
 * Covers the favourites list: opening a product from a row, removing a favourite so the list
 * reloads without it, and, with page size 1, a failed pull-down followed by a pull-up. The pull-up
 * must show its page rather than crash.
 */
package ren.activity.center;

import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import app.bian.ninety.center.R;
import ren.JobTest;
import ren.activity.product.ProductDetailAc;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class FavoriteAcTest extends JobTest {

    /**
     * The pull-to-refresh list wraps its adapter to add header views, so it is unwrapped to count
     * only favourite rows.
     */
    private static ListAdapter rows(ListView lv) {
        return ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter();
    }

    /** The user's favourites; one opens its product, one is removed and the list reloads without it. */
    @Test
    public void removeAFavourite() {
        login();
        FavoriteAc ac = Robolectric.buildActivity(FavoriteAc.class).setup().get();
        ListView lv = ((PullToRefreshListView) ac.findViewById(R.id.mList)).getRefreshableView();
        // The outer adapter is null before the first answer; the count of 2 matches the seeded
        // favourites.
        waitFor(() -> lv.getAdapter() != null && rows(lv).getCount() == 2);
        View first = rows(lv).getView(0, null, lv);
        assertEquals("奥利奥 夹心饼干", ((TextView) first.findViewById(R.id.txt_name)).getText().toString());   // newest first

        // Buy starts product detail with product 5, the newest favourite.
        first.findViewById(R.id.txt_go_buy).performClick();
        Intent next = shadowOf(ac).getNextStartedActivity();
        assertEquals(ProductDetailAc.class.getName(), next.getComponent().getClassName());
        assertEquals(5L, next.getLongExtra("id", -1));

        // This button takes the favourite off, and the list reloads with one row left.
        first.findViewById(R.id.txt_FavoriteAdd).performClick();
        waitFor(() -> rows(lv).getCount() == 1);
        assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
        View left = rows(lv).getView(0, null, lv);
        assertEquals("飞天茅台 53度", ((TextView) left.findViewById(R.id.txt_name)).getText().toString());
    }

    /** A pull-down that fails leaves no list; the next pull-up shows its page instead of crashing. */
    @Test
    public void failedPullDownThenPullUp() {
        pageSize(1);
        login();
        FavoriteAc ac = Robolectric.buildActivity(FavoriteAc.class).setup().get();
        PullToRefreshListView list = ac.findViewById(R.id.mList);
        ListView lv = list.getRefreshableView();
        waitFor(() -> lv.getAdapter() != null && rows(lv).getCount() == 1);
        // The favourites request is made to fail for the pull-down that follows.
        down("favorite_list");
        pull(list, true);
        waitFor(() -> !list.isRefreshing());
        // down with no names clears the failing list, so the pull-up gets an answer.
        down();
        pull(list, false);
        waitFor(() -> !list.isRefreshing());
        // The pull-up, which is false in pull, fills the row even though the failed pull-down left
        // no list.
        assertEquals("飞天茅台 53度", ((TextView) rows(lv).getView(0, null, lv).findViewById(R.id.txt_name)).getText().toString());
    }
}
