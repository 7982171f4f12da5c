/*
 * Builds the screen without logging in, taps its back button and waits until the screen is
 * finishing.
 */
package ren.activity.product;

import org.junit.Test;
import org.robolectric.Robolectric;

import app.bian.ninety.center.R;
import ren.JobTest;

public class CustomizedOtherActivityTest extends JobTest {

    @Test
    public void backButtonCloses() {
        CustomizedOtherActivity ac = Robolectric.buildActivity(CustomizedOtherActivity.class).setup().get();

        ac.findViewById(R.id.btn_back).performClick();

        waitFor(ac::isFinishing);
    }
}
