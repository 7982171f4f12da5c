/*
 * Opens the shipment tracking of seeded order 304. The first test unwraps the header adapter that
 * the pull-to-refresh list puts around its rows and reads the second step's note. The second makes
 * the logistics request fail and checks that a pull-up shows its spinner and then stops.
 */
package ren.activity.so;

import android.content.Intent;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;

import app.bian.ninety.center.R;
import ren.JobTest;
import ren.activity.center.cart.CartActivityTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class SoLogisticsAcTest extends JobTest {

    @Test
    public void showsTheShipmentStepsOfTheOrder() {
        login();
        SoLogisticsAc ac = Robolectric.buildActivity(SoLogisticsAc.class, new Intent().putExtra("so_id", 304L)).setup().get();
        ListView lv = ((PullToRefreshListView) ac.findViewById(R.id.mList)).getRefreshableView();
        waitFor(() -> lv.getAdapter() != null);
        // The ListView wraps the screen's own adapter with header and footer views, so counts and
        // row positions are taken from the wrapped adapter: 2 steps here, with index 1 being the
        // arrival at the transfer centre.
        ListAdapter rows = ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter();

        assertEquals(2, rows.getCount());
        TextView note = (TextView) rows.getView(1, null, lv).findViewById(R.id.txt_note);
        assertEquals("快件已到达杭州转运中心", note.getText().toString());
    }

    /** A pull that fails on the network ends, so the list can be pulled again. */
    @Test
    public void aFailedPullEnds() {
        login();
        SoLogisticsAc ac = Robolectric.buildActivity(SoLogisticsAc.class, new Intent().putExtra("so_id", 304L)).setup().get();
        PullToRefreshListView pull = ac.findViewById(R.id.mList);
        waitFor(() -> pull.getRefreshableView().getAdapter() != null);
        waitWithClock(() -> pull.getRefreshableView().getChildCount() > 0);

        down("center_so_logistics");
        CartActivityTest.pullUp(pull);
        // Checked straight after the pull with no wait: the refreshing state is set at once, and
        // only the failed answer clears it.
        assertTrue(pull.isRefreshing());
        waitFor(() -> !pull.isRefreshing());
    }
}
