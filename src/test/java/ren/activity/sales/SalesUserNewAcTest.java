/*
 * Fills in SalesUserNewAc once with a too-short mobile number and expects a refusal toast, then
 * completes the form and expects the screen to finish with a success toast. A SalesUserListAc
 * started earlier stays open meanwhile, and the test waits for its row count to grow from two to
 * three. The list must therefore reload on its own after the user is added, putting the new user
 * first.
 */
package ren.activity.sales;

import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.bian.ninety.center.R;
import ren.JobTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static ren.activity.sales.Ui.rowText;
import static ren.activity.sales.Ui.rows;

public class SalesUserNewAcTest extends JobTest {

    private static void type(SalesUserNewAc ac, int id, String text) {
        ((EditText) ac.findViewById(id)).setText(text);
    }

    /** A bad mobile is refused; a complete form adds the user, who then heads the open list. */
    @Test
    public void addsSalesUser() {
        login();
        SalesUserListAc list = Robolectric.buildActivity(SalesUserListAc.class).setup().get();
        waitFor(() -> rows(list) != null);
        SalesUserNewAc ac = Robolectric.buildActivity(SalesUserNewAc.class).setup().get();

        type(ac, R.id.extCompany, "保俶路小卖部");
        type(ac, R.id.extName, "孙三");
        type(ac, R.id.extMobile, "1360000");
        click(ac, R.id.txt_ok);
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());

        type(ac, R.id.extMobile, "13600000003");
        click(ac, R.id.txt_area);
        // Confirming the area dialog with whatever it preselects is enough, since the test only
        // checks that some area text was set.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button));
        assertFalse(text(ac, R.id.txt_area).isEmpty());
        type(ac, R.id.extAddress, "保俶路1号");
        type(ac, R.id.extPassword, "654321");
        click(ac, R.id.txt_ok);

        waitFor(ac::isFinishing);
        assertEquals("新增成功", ShadowToast.getTextOfLatestToast());
        waitFor(() -> rows(list).getCount() == 3);
        assertEquals("孙三", rowText(list, 0, R.id.txt_name));
        assertEquals("13600000003", rowText(list, 0, R.id.txt_mobile));
    }
}
