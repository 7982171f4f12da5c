/*
 * Tests the supply-centre chooser. It is opened with the current centre's name and loads three
 * centres, colouring the current one. Its search button starts the search screen. Confirming
 * another centre in the dialog posts a SelStoreEvent and finishes the screen. Choice is an
 * EventBus subscriber kept registered only around that tap, so the test can read the posted event.
 * The second test waits for the first load before checking refused and failed pull-downs.
 */
package ren.activity.location;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import app.bian.ninety.center.R;
import ren.JobTest;
import ren.event.SelStoreEvent;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class LocationStoreActivityTest extends JobTest {

    /** Catches the chosen centre. */
    public static class Choice {
        /**
         * Holds the last event received, and stays null if nothing was posted while registered.
         */
        public SelStoreEvent event;

        @Subscribe
        public void on(SelStoreEvent event) {
            this.event = event;
        }
    }

    /** The supply centres with the current one ticked; the search opens; choosing another centre posts it and closes the screen. */
    @Test
    public void chooseAnotherCentre() {
        login();
        LocationStoreActivity ac = Robolectric.buildActivity(LocationStoreActivity.class,
                new Intent().putExtra("name", "杭州运营中心")).setup().get();
        ListView lv = ((PullToRefreshListView) ac.findViewById(R.id.mList)).getRefreshableView();
        waitFor(() -> ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter().getCount() == 3);
        ListAdapter rows = ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter();
        View current = rows.getView(0, null, lv);
        // The name in the intent marks row 0 as the current centre, which is drawn in colour c9.
        assertEquals(ac.getColor(R.color.c9), ((TextView) current.findViewById(R.id.item_store_name)).getCurrentTextColor());

        ac.findViewById(R.id.btn_search).performClick();
        assertEquals(LocationSearchActivity.class.getName(), shadowOf(ac).getNextStartedActivity().getComponent().getClassName());

        Choice choice = new Choice();
        // Registration covers only the tap and the confirm, so no other posting can fill the
        // field.
        EventBus.getDefault().register(choice);
        rows.getView(1, null, lv).findViewById(R.id.item).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("是否更改为当前仓储中心?", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        dialog.findViewById(R.id.tv_right).performClick();
        EventBus.getDefault().unregister(choice);

        // Row 1 is the centre with id 2. getCenterId returns a Long, hence Long.valueOf so that
        // equals compares like types.
        assertEquals(Long.valueOf(2L), choice.event.getCenterId());
        assertEquals("宁波运营中心", choice.event.getCenterName());
        waitFor(ac::isFinishing);
    }

    /** A pull-down that is refused or fails ends its spinner. */
    @Test
    public void failedPullDownsEnd() {
        login();
        LocationStoreActivity ac = Robolectric.buildActivity(LocationStoreActivity.class,
                new Intent().putExtra("name", "杭州运营中心")).setup().get();
        // Waiting for the three rows keeps the helper's pulls from racing the initial load.
        waitFor(() -> ((HeaderViewListAdapter) ((PullToRefreshListView) ac.findViewById(R.id.mList)).getRefreshableView().getAdapter()).getWrappedAdapter().getCount() == 3);
        PullToRefreshListView list = ac.findViewById(R.id.mList);
        refusedAndFailedPullsEnd(list, "user_center_list", true);
    }
}
