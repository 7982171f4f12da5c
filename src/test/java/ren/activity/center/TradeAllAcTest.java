/*
 * Opens the trade statistics screen and changes the period through its year-and-month picker
 * dialog. It then checks the totals that are reloaded for the chosen period.
 */
package ren.activity.center;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import app.bian.ninety.center.R;
import ren.JobTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TradeAllAcTest extends JobTest {

    /** Picking November 2026 in the month picker shows that month's statistics from the server. */
    @Test
    public void showsStatisticsOfPickedMonth() {
        login();
        TradeAllAc ac = Robolectric.buildActivity(TradeAllAc.class).setup().get();
        // Waits for the first statistics to arrive, so the later wait can only be met by the
        // reload for the picked period.
        waitFor(() -> !text(ac, R.id.tv_complete_total).isEmpty());

        click(ac, R.id.txt_time);
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        ViewGroup wheels = (ViewGroup) shadowOf(picker).getView();
        // The dialog's view holds exactly two NumberPickers, year first and month second, and the
        // next lines set them by index.
        assertEquals(2, wheels.getChildCount());
        ((NumberPicker) wheels.getChildAt(0)).setValue(2026);
        ((NumberPicker) wheels.getChildAt(1)).setValue(11);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // The total matches the one completed order, which agrees with the counts of 1 checked
        // below.
        waitFor(() -> "￥1699.00".equals(text(ac, R.id.tv_complete_total)));
        assertTrue(text(ac, R.id.txt_time).startsWith("2026-11"));
        assertEquals("1", text(ac, R.id.tv_new_count));
        assertEquals("￥1699.00", text(ac, R.id.tv_profit_total));
        assertEquals("1", text(ac, R.id.tv_complete_count));
    }
}
