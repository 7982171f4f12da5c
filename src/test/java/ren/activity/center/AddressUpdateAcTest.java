/*
 * Loads a stored address into the edit form, changes its street and saves it, then checks the list
 * shows the edit and still marks it default.
 */
package ren.activity.center;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import app.bian.ninety.center.R;
import ren.JobTest;
import ren.activity.sales.Ui;

import static org.junit.Assert.assertEquals;

public class AddressUpdateAcTest extends JobTest {

    @Test
    public void editsTheStoredAddressAndKeepsItTheDefault() {
        login();
        // CenterAddressAdapter starts it with the row's Long id
        AddressUpdateAc ac = Robolectric.buildActivity(AddressUpdateAc.class, new Intent().putExtra("id", 1L)).setup().get();
        EditText name = (EditText) ac.findViewById(R.id.extName);
        // The form is empty until the address answer fills it, so the name is the signal that
        // loading is done.
        waitFor(() -> name.getText().length() > 0);
        assertEquals("张三", name.getText().toString());
        assertEquals("文三路100号", ((EditText) ac.findViewById(R.id.extAddress)).getText().toString());
        // The area field holds only the district; the list line below joins province, city,
        // district and street.
        assertEquals("西湖区", ((TextView) ac.findViewById(R.id.txt_area)).getText().toString());

        ((EditText) ac.findViewById(R.id.extAddress)).setText("文三路200号");
        ac.findViewById(R.id.txt_ok).performClick();

        waitFor(ac::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        AddressListAc list = AddressListAcTest.open(true);
        android.view.View first = Ui.row(list, 0);
        assertEquals("张三", AddressListAcTest.name(first));
        assertEquals("浙江省杭州市西湖区文三路200号", ((TextView) first.findViewById(R.id.txt_address)).getText().toString());
        assertEquals(android.view.View.VISIBLE, first.findViewById(R.id.txt_default).getVisibility());
    }
}
