/*
 * Fills in the new-address form, picks a region on the wheel dialog and marks the address default,
 * then checks the list shows it first. A second test submits the empty form and expects the name
 * prompt while the screen stays open.
 */
package ren.activity.center;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.bian.ninety.center.R;
import ren.JobTest;
import ren.activity.sales.Ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class AddressNewAcTest extends JobTest {

    @Test
    public void savesTheAddressPickedOnTheWheelAsTheNewDefault() {
        login();
        AddressNewAc ac = Robolectric.buildActivity(AddressNewAc.class).setup().get();
        ((EditText) ac.findViewById(R.id.extName)).setText("赵六");
        ((EditText) ac.findViewById(R.id.extMobile)).setText("13800000009");
        ((EditText) ac.findViewById(R.id.extAddress)).setText("体育西路1号");
        // the picker's buttons are debounced: each click waits for the looper before the next
        ac.findViewById(R.id.txt_area).performClick();
        // The area tap opens the wheel dialog after a looper pass, so the test waits for it.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog wheel = ShadowDialog.getLatestDialog();
        // Confirming without turning the wheels takes their first region, which the area field
        // then shows.
        wheel.findViewById(R.id.confirm_button).performClick();
        waitFor(() -> !wheel.isShowing());
        assertEquals("广东省广州市天河区", ((TextView) ac.findViewById(R.id.txt_area)).getText().toString());
        // Turns the default mark on, so the saved address goes to the top of the list.
        ac.findViewById(R.id.rl_default).performClick();

        ac.findViewById(R.id.txt_ok).performClick();

        waitFor(ac::isFinishing);
        assertEquals("新增成功", ShadowToast.getTextOfLatestToast());
        // Two seeded addresses plus the new one make three, with the new default first and its
        // region and street joined.
        AddressListAc list = AddressListAcTest.open(true);
        assertEquals(3, Ui.rows(list).getCount());
        android.view.View first = Ui.row(list, 0);
        assertEquals("赵六", AddressListAcTest.name(first));
        assertEquals("广东省广州市天河区体育西路1号", ((TextView) first.findViewById(R.id.txt_address)).getText().toString());
        assertEquals(android.view.View.VISIBLE, first.findViewById(R.id.txt_default).getVisibility());
    }

    @Test
    public void anEmptyNameIsRefused() {
        login();
        AddressNewAc ac = Robolectric.buildActivity(AddressNewAc.class).setup().get();

        ac.findViewById(R.id.txt_ok).performClick();

        waitFor(() -> "请输入联系人姓名".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ac.isFinishing());
    }
}
