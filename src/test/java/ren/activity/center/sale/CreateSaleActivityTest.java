/*
 * Follows centre creation from the list through the form. The list's head button starts the form,
 * and saving with no logo is refused with a toast. A picked photo goes to the crop screen, whose
 * output file the test fills and returns as RESULT_OK. Once the dialog closes, a second save
 * creates the centre and finishes the form. The still-open list then counts 4 centres instead of
 * 3, with the new one in row 0.
 */
package ren.activity.center.sale;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import app.bian.ninety.center.R;
import ren.JobTest;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static ren.activity.sales.Ui.rowText;

public class CreateSaleActivityTest extends JobTest {

    /**
     * The cast expects the id to name an EditText, and any other view type fails with
     * ClassCastException.
     */
    private static void type(Activity ac, int id, String text) {
        ((EditText) ac.findViewById(id)).setText(text);
    }

    /** 新增 on the list opens the form. Without a logo it is refused; with an uploaded (cropped) logo the centre is created and the list shows it. */
    @Test
    public void createsCentreWithLogo() throws IOException {
        login();
        SaleCenterActivity list = Robolectric.buildActivity(SaleCenterActivity.class).setup().get();
        waitFor(() -> "共3家营销商".equals(text(list, R.id.txt_count)));
        click(list, R.id.rl_head_right_1);
        // The intent is only recorded, not launched, so the form is built by hand from this same
        // intent to keep whatever extras the list put on it.
        Intent form = shadowOf(list).getNextStartedActivity();
        assertEquals(CreateSaleActivity.class.getName(), form.getComponent().getClassName());
        CreateSaleActivity ac = Robolectric.buildActivity(CreateSaleActivity.class, form).setup().get();

        type(ac, R.id.edit_company_name, "拱墅区营销中心");
        type(ac, R.id.edit_contact_name, "钱七");
        type(ac, R.id.edit_contact_mobile, "13800000014");
        type(ac, R.id.edit_email, "gs@market.example");
        click(ac, R.id.btn_save);
        assertEquals("请选择logo", ShadowToast.getTextOfLatestToast());

        // a picked photo goes to the crop screen; the crop's output file is what gets uploaded
        ac.shearPhoto(Uri.fromFile(new File("picked.jpg")), true);
        Intent crop = shadowOf(ac).getNextStartedActivity();
        // The output Uri is taken from the crop intent's EXTRA_OUTPUT, so the test writes to the
        // very path the screen later reads.
        File cropped = new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        try (FileOutputStream out = new FileOutputStream(cropped)) {
            // The file gets a fixed four-byte content before the result is delivered, so it exists
            // and is not empty when the screen handles the crop result. No assertion looks at the
            // bytes.
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        }
        shadowOf(ac).receiveResult(crop, Activity.RESULT_OK, new Intent());
        // The closing of the latest dialog is what the test waits on, and the second save is only
        // tried after it.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());

        click(ac, R.id.btn_save);
        waitFor(ac::isFinishing);
        assertEquals("新增成功", ShadowToast.getTextOfLatestToast());
        // The list was never rebuilt, so the count going from 3 to 4 shows that the open list
        // reloads once the form has finished.
        waitFor(() -> "共4家营销商".equals(text(list, R.id.txt_count)));
        assertEquals("拱墅区营销中心", rowText(list, 0, R.id.item_name));
    }
}
