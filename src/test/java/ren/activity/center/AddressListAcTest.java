/*
 * Tests the address list in its two modes. With the no_close flag it manages addresses: delete
 * one, or make one the default. Without the flag it acts as a picker that posts the tapped address
 * on EventBus and closes. Other tests reuse open and name to check what their own screens saved.
 */
package ren.activity.center;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import app.bian.ninety.center.R;
import ren.JobTest;
import ren.event.SoAddressSelectEvent;
import ren.model.CenterAddress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static ren.activity.sales.Ui.row;
import static ren.activity.sales.Ui.rows;

public class AddressListAcTest extends JobTest {

    /**
     * Reads a row's contact name, which the other address tests use to check order.
     */
    static String name(View row) {
        return ((TextView) row.findViewById(R.id.txt_name)).getText().toString();
    }

    /**
     * Passing "no_close" keeps the list open after a row tap; leaving it out makes a tap pick the
     * address. Callers get the activity only after the first rows have arrived.
     */
    static AddressListAc open(boolean noClose) {
        Intent intent = new Intent();
        if (noClose) intent.putExtra("flag", "no_close");
        AddressListAc ac = Robolectric.buildActivity(AddressListAc.class, intent).setup().get();
        waitFor(() -> rows(ac) != null && rows(ac).getCount() > 0);
        return ac;
    }

    @Test
    public void deleteTakesTheAddressOffTheList() {
        login();
        AddressListAc ac = open(true);
        // The seeded user has two addresses, 张三 being the default one, first in the list.
        assertEquals(2, rows(ac).getCount());
        View other = row(ac, 1);
        assertEquals("王五", name(other));

        // The delete button sends the request, and the list reloads once it succeeds.
        other.findViewById(R.id.btn_del).performClick();

        waitFor(() -> rows(ac).getCount() == 1);
        assertEquals("删除完成", ShadowToast.getTextOfLatestToast());
        assertEquals("张三", name(row(ac, 0)));
    }

    @Test
    public void makingAnAddressTheDefaultMovesTheMark() {
        login();
        AddressListAc ac = open(true);
        assertEquals(View.VISIBLE, row(ac, 0).findViewById(R.id.txt_default).getVisibility());
        assertEquals(View.GONE, row(ac, 1).findViewById(R.id.txt_default).getVisibility());

        // The default moves to the tapped row, and the reloaded list puts it first.
        row(ac, 1).findViewById(R.id.btn_sel).performClick();

        waitFor(() -> "王五".equals(name(row(ac, 0))));
        assertEquals(View.VISIBLE, row(ac, 0).findViewById(R.id.txt_default).getVisibility());
        assertEquals(View.GONE, row(ac, 1).findViewById(R.id.txt_default).getVisibility());
        // With no_close set, changing the default does not close the screen.
        assertFalse(ac.isFinishing());
    }

    /**
     * Records the address carried by the last SoAddressSelectEvent it receives.
     */
    public static class Picked {
        public CenterAddress address;

        @Subscribe
        public void on(SoAddressSelectEvent event) {
            address = event.getCenterAddress();
        }
    }

    @Test
    public void asPickerATapHandsTheAddressOverAndCloses() {
        login();
        AddressListAc ac = open(false);
        Picked picked = new Picked();
        // EventBus's default thread mode delivers on the posting thread, so the event is already
        // recorded when performClick returns. Unregistering in finally keeps this subscriber from
        // outliving the test.
        EventBus.getDefault().register(picked);
        try {
            row(ac, 1).findViewById(R.id.llRoot).performClick();
        } finally {
            EventBus.getDefault().unregister(picked);
        }

        assertEquals("王五", picked.address.getContacts_name());
        assertEquals("滨江区", picked.address.getArea());
        assertTrue(ac.isFinishing());
    }

    /** A pull-down that is refused or fails ends its spinner. */
    @Test
    public void failedPullDownsEnd() {
        login();
        AddressListAc ac = open(true);
        PullToRefreshListView list = ac.findViewById(R.id.mList);
        // true selects pull-down, and user_address_list is the request made to be refused or to
        // fail.
        refusedAndFailedPullsEnd(list, "user_address_list", true);
    }
}
