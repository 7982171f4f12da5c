/*
 * Opens the invoice form filled with the saved details. It sees a blank bank name refused, then
 * saves changes that a fresh screen loads again.
 */
package ren.activity.center;

import android.app.Activity;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import app.bian.ninety.center.R;
import ren.JobTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class InvoiceAcTest extends JobTest {

    /**
     * A typed lookup so each field reads as an EditText.
     */
    private static EditText field(Activity ac, int id) {
        return ac.findViewById(id);
    }

    /** The form opens with the saved details; changed and saved, they are what the next visit shows. */
    @Test
    public void savesTheInvoiceDetails() {
        login();
        InvoiceAc ac = Robolectric.buildActivity(InvoiceAc.class).setup().get();
        // The name field is empty until the saved details arrive.
        waitFor(() -> field(ac, R.id.extName).length() > 0);
        assertEquals("杭州张三商贸有限公司", field(ac, R.id.extName).getText().toString());
        assertEquals("057188880001", field(ac, R.id.extMobile).getText().toString());

        // Two spaces count as empty, so the bank name is refused and nothing is sent.
        field(ac, R.id.extBankName).setText("  ");
        click(ac, R.id.txt_ok);
        assertEquals("请输入开户行", ShadowToast.getTextOfLatestToast());
        assertFalse(ac.isFinishing());

        field(ac, R.id.extName).setText("杭州张三贸易有限公司");
        field(ac, R.id.extBankName).setText("中国银行杭州分行");
        click(ac, R.id.txt_ok);
        waitFor(ac::isFinishing);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());

        // A new instance reloads from the server. The untouched tax number comes back as saved,
        // showing a save keeps the fields it did not change.
        InvoiceAc again = Robolectric.buildActivity(InvoiceAc.class).setup().get();
        waitFor(() -> field(again, R.id.extName).length() > 0);
        assertEquals("杭州张三贸易有限公司", field(again, R.id.extName).getText().toString());
        assertEquals("中国银行杭州分行", field(again, R.id.extBankName).getText().toString());
        assertEquals("91330100MA2B000001", field(again, R.id.extNo).getText().toString());
    }
}
