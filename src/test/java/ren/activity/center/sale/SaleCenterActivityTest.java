/*
 * Exercises the centre list against the seeded data. Three centres load on start, and a name
 * search narrows them down or empties them. A row's switch turns an open centre off and on, but is
 * refused for one not yet open. The upload label is tappable only for the unpaid centre. Refused
 * or failed pulls still end their spinner. The helpers type a name and press Enter, read the count
 * label, and tap a row's switch. Every check waits for the asynchronous reply first.
 */
package ren.activity.center.sale;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import app.bian.ninety.center.R;
import ren.JobTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ren.activity.sales.Ui.row;
import static ren.activity.sales.Ui.rowText;
import static ren.activity.sales.Ui.rows;

public class SaleCenterActivityTest extends JobTest {

    private static void search(SaleCenterActivity ac, String name) {
        EditText box = ac.findViewById(R.id.edit_content);
        box.setText(name);
        // Only an ACTION_UP Enter is dispatched, with no ACTION_DOWN before it, so the search runs
        // only if the box reacts to the key-up.
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
    }

    private static String count(SaleCenterActivity ac) {
        return text(ac, R.id.txt_count);
    }

    /** Lists the centres; Enter in the box searches by name, and a search without hits empties the list. */
    @Test
    public void listsAndSearches() {
        login();
        SaleCenterActivity ac = Robolectric.buildActivity(SaleCenterActivity.class).setup().get();
        waitFor(() -> "共3家营销商".equals(count(ac)));
        assertEquals("萧山区营销中心", rowText(ac, 0, R.id.item_name));
        // Row 0 is the first seeded centre and is still under review.
        assertEquals("待审核", rowText(ac, 0, R.id.item_status));

        search(ac, "滨江");
        waitFor(() -> "共1家营销商".equals(count(ac)));
        assertEquals("滨江区营销中心", rowText(ac, 0, R.id.item_name));
        // With a single hit, row 0 now holds the Binjiang centre, whose upload label shows the
        // unpaid state.
        assertEquals("未支付", rowText(ac, 0, R.id.item_upLoad));

        search(ac, "不存在的名字");
        waitFor(() -> "共0家营销商".equals(count(ac)));
        // A search with no hits must also empty the adapter, not just set the count text to 0.
        assertEquals(0, rows(ac).getCount());
    }

    private static void tapSwitch(SaleCenterActivity ac, int position) {
        row(ac, position).findViewById(R.id.btn_switch).performClick();
    }

    /** The switch turns an open centre off and on again on the server; one not yet open is refused. */
    @Test
    public void switchTurnsACentreOffAndOn() {
        login();
        SaleCenterActivity ac = Robolectric.buildActivity(SaleCenterActivity.class).setup().get();
        waitFor(() -> "共3家营销商".equals(count(ac)));
        // Row 2 starts open (可用), which is the case the switch is allowed to change.
        assertEquals("可用", rowText(ac, 2, R.id.item_status));

        tapSwitch(ac, 2);
        waitFor(() -> "不可用".equals(rowText(ac, 2, R.id.item_status)));
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        // A freshly built screen reloads from the server, so seeing 不可用 here shows the change was
        // saved, not only redrawn in the old row.
        SaleCenterActivity again = Robolectric.buildActivity(SaleCenterActivity.class).setup().get();
        waitFor(() -> "共3家营销商".equals(count(again)));
        assertEquals("不可用", rowText(again, 2, R.id.item_status));

        // The tap goes to the first screen's row, which already shows the new state. It turns the
        // centre back on, so the seeded state is restored.
        tapSwitch(ac, 2);
        waitFor(() -> "可用".equals(rowText(ac, 2, R.id.item_status)));

        // Row 0 is under review and not yet open, so the tap is refused with a toast and its
        // status stays as it was.
        tapSwitch(ac, 0);
        waitFor(() -> "营销中心尚未开通".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("待审核", rowText(ac, 0, R.id.item_status));
    }

    /** An unpaid centre's upload label can be tapped and opens the photo chooser; one under review's cannot. */
    @Test
    public void uploadLabelIsOpenForAnUnpaidCentre() {
        login();
        SaleCenterActivity ac = Robolectric.buildActivity(SaleCenterActivity.class).setup().get();
        waitFor(() -> "共3家营销商".equals(count(ac)));
        // A centre under review must have a disabled upload label.
        assertFalse(row(ac, 0).findViewById(R.id.item_upLoad).isEnabled());   // 待审核
        search(ac, "滨江");
        waitFor(() -> "共1家营销商".equals(count(ac)));
        View upload = row(ac, 0).findViewById(R.id.item_upLoad);
        assertTrue(upload.isEnabled());
        click(upload);
        // The tap asks for a runtime permission before any chooser opens, so a recorded permission
        // request is the proof that the click was handled.
        assertNotNull(shadowOf(ac).getLastRequestedPermission());
    }

    /** Pulls that are refused or fail end their spinner; a pull-up after a failed reload shows its page. */
    @Test
    public void failedPullsEndAndAPullUpAfterThemShowsItsPage() {
        // One centre per page gives the list later pages to pull up.
        pageSize(1);
        login();
        SaleCenterActivity ac = Robolectric.buildActivity(SaleCenterActivity.class).setup().get();
        PullToRefreshListView list = ac.findViewById(R.id.mList);
        waitFor(() -> "共1家营销商".equals(count(ac)));
        // The list endpoint refuses the request, and a pull-down (true) must still stop
        // refreshing.
        refuse("sale_center_list");
        pull(list, true);
        waitFor(() -> !list.isRefreshing());
        // The refusal is cleared and the same endpoint is made to fail instead. A pull-up (false)
        // must also end its spinner.
        refuse();
        down("sale_center_list");
        pull(list, false);
        waitFor(() -> !list.isRefreshing());
        // With the endpoint answering again, a further pull-up loads its page. Row 0 then reads
        // 可用, unlike the 待审核 of the first seeded centre, so the rows on screen came from a later
        // page.
        down();
        pull(list, false);
        waitFor(() -> !list.isRefreshing());
        assertEquals("可用", rowText(ac, 0, R.id.item_status));
    }
}
