/*
 * Opens the review page and waits until both pictures are drawn. It then checks that BACK is
 * consumed without finishing and that the login button finishes the screen.
 */
package ren.activity.user;

import android.os.Looper;
import android.view.KeyEvent;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.Robolectric;

import app.bian.ninety.center.R;
import ren.JobTest;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class VerifyRegisterActivityTest extends JobTest {
    /** Shows the two review pictures; BACK does not leave, only the button does. */
    @Test
    public void showsTheReviewPicturesAndLeavesOnlyByTheButton() {
        VerifyRegisterActivity ac = Robolectric.buildActivity(VerifyRegisterActivity.class).setup().get();
        ImageView img1 = ac.findViewById(R.id.img1), img2 = ac.findViewById(R.id.img2);
        waitFor(() -> img1.getDrawable() != null && img2.getDrawable() != null);

        assertTrue(ac.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(ac.isFinishing());
        ac.findViewById(R.id.btn_login).performClick();
        // Finishing is checked only after the main looper is idled, so it need not happen within
        // the click itself.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ac.isFinishing());
    }
}
