/*
 * Opens the store information screen after login and checks that each label shows the centre
 * record returned for that user.
 */
package ren.activity.center;


import org.junit.Test;
import org.robolectric.Robolectric;

import app.bian.ninety.center.R;
import ren.JobTest;

import static org.junit.Assert.assertEquals;

public class StoreInfoActivityTest extends JobTest {

    /** Shows the logged-in user's centre, read back from the answer through Gson. */
    @Test
    public void showsTheUsersCentre() {
        login();
        StoreInfoActivity ac = Robolectric.buildActivity(StoreInfoActivity.class).setup().get();
        // The labels start empty. A non-empty name is taken as the sign that the answer has been
        // applied to every field.
        waitFor(() -> !text(ac, R.id.txt_user_name).isEmpty());
        assertEquals("杭州运营中心", text(ac, R.id.txt_user_name));
        assertEquals("杭州中心", text(ac, R.id.txt_short_name));
        assertEquals("13900000001", text(ac, R.id.txt_user_mobile));
        assertEquals("hz@center.example", text(ac, R.id.txt_user_email));
        assertEquals("浙江省杭州市西湖区文三路100号", text(ac, R.id.txt_user_address));
        assertEquals("正常", text(ac, R.id.txt_user_status));
    }
}
