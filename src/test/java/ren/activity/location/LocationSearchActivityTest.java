/*
 * Covers the centre search screen. A name search hides the history panel and lists one match. The
 * term is saved, so a newly built screen shows one history entry. Choosing the match and
 * confirming in the dialog finishes the screen. The second test hands the list to the shared
 * helper for refused and failed pull-downs.
 */
package ren.activity.location;

import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import android.support.v7.widget.RecyclerView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import app.bian.ninety.center.R;
import ren.JobTest;

import static org.junit.Assert.assertEquals;

public class LocationSearchActivityTest extends JobTest {

    /** A search by name finds the centre and is kept; choosing it closes the screen. */
    @Test
    public void searchKeepsHistoryAndChooses() {
        login();
        LocationSearchActivity ac = Robolectric.buildActivity(LocationSearchActivity.class).setup().get();
        ((EditText) ac.findViewById(R.id.extContent)).setText("宁波");
        ac.findViewById(R.id.txtSearch).performClick();
        ListView lv = ((PullToRefreshListView) ac.findViewById(R.id.mList)).getRefreshableView();
        // Both conditions are needed, because the history panel hides as soon as a search starts
        // while the match only arrives with the reply.
        waitFor(() -> ac.findViewById(R.id.layout_search_history).getVisibility() == View.GONE
                && ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter().getCount() == 1);
        // The pull-to-refresh list wraps its adapter in a HeaderViewListAdapter, so the rows are
        // read through getWrappedAdapter.
        ListAdapter rows = ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter();
        View row = rows.getView(0, null, lv);
        assertEquals("宁波运营中心", ((TextView) row.findViewById(R.id.item_store_name)).getText().toString());

        // The second screen is built while the first is still open and is asserted at once, so the
        // history must already be readable when it is created.
        LocationSearchActivity again = Robolectric.buildActivity(LocationSearchActivity.class).setup().get();
        assertEquals(View.VISIBLE, again.findViewById(R.id.layout_search_history).getVisibility());
        assertEquals(1, ((RecyclerView) again.findViewById(R.id.mRecyclerView)).getAdapter().getItemCount());

        // The row from getView is not attached to the list but keeps its listeners, so its button
        // still works. The dialog's right button then accepts the choice.
        row.findViewById(R.id.btn_change).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
        waitFor(ac::isFinishing);
    }

    /** A pull-down that is refused or fails ends its spinner. */
    @Test
    public void failedPullDownsEnd() {
        login();
        LocationSearchActivity ac = Robolectric.buildActivity(LocationSearchActivity.class).setup().get();
        PullToRefreshListView list = ac.findViewById(R.id.mList);
        // "user_center_list" is the endpoint this list calls, and true selects pull-downs.
        refusedAndFailedPullsEnd(list, "user_center_list", true);
    }
}
