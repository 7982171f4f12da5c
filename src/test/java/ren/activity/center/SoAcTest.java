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
import org.robolectric.shadows.ShadowToast;

import app.bian.ninety.center.R;
import ren.JobTest;
import ren.app.KApp;

import static org.junit.Assert.assertEquals;

public class SoAcTest extends JobTest {

    static ListView list(Fragment tab) {
        return ((PullToRefreshListView) tab.getView().findViewById(R.id.mList)).getRefreshableView();
    }

    /** The list's own adapter (the pull-to-refresh list wraps it for its header and footer). */
    static ListAdapter adapter(Fragment tab) {
        ListAdapter a = list(tab).getAdapter();
        return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    static int rows(Fragment tab) {
        ListAdapter a = adapter(tab);
        return a == null ? -1 : a.getCount();
    }

    @Test
    public void shipsAnOrderFromTheToShipTab() {
        login();
        Intent intent = new Intent(KApp.ctx, SoAc.class);
        intent.putExtra("index", 1); // as MainTab_4 opens the second tab
        SoAc ac = Robolectric.buildActivity(SoAc.class, intent).setup().get();
        assertEquals(View.VISIBLE, ac.findViewById(R.id.txt_so_line_03).getVisibility());
        // seeded sales orders: 6 in all, 2 待发货, 1 待收货, 1 已完成, none 已取消
        waitFor(() -> rows(ac.tab01) == 6 && rows(ac.tab03) == 2 && rows(ac.tab04) == 1 && rows(ac.tab05) == 1 && rows(ac.tab06) == 0);

        View row = adapter(ac.tab03).getView(0, null, list(ac.tab03));
        assertEquals("编号:SO20261112001", ((TextView) row.findViewById(R.id.txt_name)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.layout_send).getVisibility());
        row.findViewById(R.id.btn_send).performClick();

        // every tab reloads: the order has moved from 待发货 to 待收货
        waitFor(() -> rows(ac.tab03) == 1 && rows(ac.tab04) == 2);
        assertEquals("发货成功", ShadowToast.getTextOfLatestToast());
    }
}
