/*
 * Checks that SalesCardNewAc loads the saved bank card, lets the user pick another bank from a
 * wheel dialog, binds a new number, and shows that number when the screen opens again. open()
 * waits for the bank text because the screen fills it only after its request answers. The second
 * open builds a fresh activity, so its values can only come from what the server stored.
 */
package ren.activity.sales;

import android.app.Dialog;
import android.widget.EditText;

import com.valrero.view.wheelview.MyWheelView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import app.bian.ninety.center.R;
import ren.JobTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class SalesCardNewAcTest extends JobTest {

    private static SalesCardNewAc open() {
        SalesCardNewAc ac = Robolectric.buildActivity(SalesCardNewAc.class).setup().get();
        waitFor(() -> !text(ac, R.id.txt_bank).isEmpty());
        return ac;
    }

    /** The saved card comes back with its bank; another bank and card number are bound and come back next time. */
    @Test
    public void bindsCard() {
        login();
        SalesCardNewAc ac = open();
        assertEquals("中国工商银行", text(ac, R.id.txt_bank));
        assertEquals("6222020000000001", text(ac, R.id.extNo));

        click(ac, R.id.txt_bank);
        Dialog wheel = ShadowDialog.getLatestDialog();
        ((MyWheelView) wheel.findViewById(R.id.wheel_option)).setSelected(2);
        click(wheel.findViewById(R.id.wheel_confirm));
        assertEquals("招商银行", text(ac, R.id.txt_bank));
        ((EditText) ac.findViewById(R.id.extNo)).setText("6225880000000002");
        click(ac, R.id.txt_ok);
        waitFor(ac::isFinishing);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        // the card and its contact stay out of the device log
        assertTrue(ShadowLog.getLogsForTag("soask").stream().noneMatch(l -> l.msg.contains("6225880000000002")));

        // A new activity rather than the finished one, so nothing carries over in memory.
        SalesCardNewAc again = open();
        assertEquals("招商银行", text(again, R.id.txt_bank));
        assertEquals("6225880000000002", text(again, R.id.extNo));
    }
}
