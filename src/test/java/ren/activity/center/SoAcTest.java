/*
 * Exercises the sales order screen, whose five list tabs each hold a pull-to-refresh list. The
 * static helpers reach a tab's ListView, unwrap its adapter from the header wrapper and count its
 * rows. The tests ship an order and watch the counts move between tabs. They also recreate the
 * activity and rebuild tab views. Finally, they make the list request fail and check that each
 * pull still ends.
 */
package ren.activity.center;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import app.bian.ninety.center.R;
import ren.JobTest;
import ren.app.KApp;

import static org.junit.Assert.assertEquals;

public class SoAcTest extends JobTest {

    static ListView list(Fragment tab) {
        // The tab must already have its view, because a Fragment's getView returns null before
        // that view is created.
        return ((PullToRefreshListView) tab.getView().findViewById(R.id.mList)).getRefreshableView();
    }

    /** The list's own adapter (the pull-to-refresh list wraps it for its header and footer). */
    static ListAdapter adapter(Fragment tab) {
        ListAdapter a = list(tab).getAdapter();
        return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    static int rows(Fragment tab) {
        ListAdapter a = adapter(tab);
        // The count is -1, not 0, while no adapter is set. That way a tab that has not loaded yet
        // is not mistaken for an empty result such as tab06's expected 0.
        return a == null ? -1 : a.getCount();
    }

    @Test
    public void shipsAnOrderFromTheToShipTab() {
        login();
        Intent intent = new Intent(KApp.ctx, SoAc.class);
        intent.putExtra("index", 1); // as MainTab_4 opens the second tab
        SoAc ac = Robolectric.buildActivity(SoAc.class, intent).setup().get();
        // Index 1 makes txt_so_line_03 the visible underline.
        assertEquals(View.VISIBLE, ac.findViewById(R.id.txt_so_line_03).getVisibility());
        // seeded sales orders: 6 in all, 2 待发货, 1 待收货, 1 已完成, none 已取消
        waitFor(() -> rows(ac.tab01) == 6 && rows(ac.tab03) == 2 && rows(ac.tab04) == 1 && rows(ac.tab05) == 1 && rows(ac.tab06) == 0);

        // Builds the first 待发货 row straight from the adapter and checks that its layout_send
        // block, which holds btn_send, is shown.
        View row = adapter(ac.tab03).getView(0, null, list(ac.tab03));
        assertEquals("编号:SO20261112001", ((TextView) row.findViewById(R.id.txt_name)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.layout_send).getVisibility());
        row.findViewById(R.id.btn_send).performClick();

        // every tab reloads: the order has moved from 待发货 to 待收货
        waitFor(() -> rows(ac.tab03) == 1 && rows(ac.tab04) == 2);
        assertEquals("发货成功", ShadowToast.getTextOfLatestToast());
    }

    /** A recreated screen shows the restored tabs, not a second set; a tab's view can be made again. */
    @Test
    public void recreationKeepsOneSetOfTabs() {
        login();
        ActivityController<SoAc> c = Robolectric.buildActivity(SoAc.class, new Intent(KApp.ctx, SoAc.class)).setup();
        c.recreate();
        SoAc ac = c.get();
        assertEquals(5, ac.getSupportFragmentManager().getFragments().size());
        waitFor(() -> rows(ac.tab01) == 6);

        // Detaching and re-attaching destroys each tab's view and builds it again. commitNow runs
        // each transaction before the next line, so the assert sees the rebuilt view.
        ac.getSupportFragmentManager().beginTransaction().detach(ac.tab01).detach(ac.tab06).commitNow();
        ac.getSupportFragmentManager().beginTransaction().attach(ac.tab01).attach(ac.tab06).commitNow();
        assertEquals(View.VISIBLE, ac.tab01.getView().getVisibility());
    }

    /** A pull that fails on the network ends, on the all-orders tab and on the cancelled one. */
    @Test
    public void failedPullsEnd() {
        login();
        SoAc ac = Robolectric.buildActivity(SoAc.class, new Intent(KApp.ctx, SoAc.class)).setup().get();
        waitFor(() -> rows(ac.tab01) == 6 && rows(ac.tab06) == 0);
        down("center_so_list");
        // Each of the two tabs is pulled in turn while the list request fails. The loop moves on
        // only once that tab's refreshing state has ended.
        for (Fragment tab : new Fragment[]{ac.tab01, ac.tab06}) {
            PullToRefreshListView pull = tab.getView().findViewById(R.id.mList);
            pull(pull, false);
            waitFor(() -> !pull.isRefreshing());
        }
    }
}
