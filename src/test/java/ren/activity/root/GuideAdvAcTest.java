/*
 * Tests the splash screen shown after the intro, which checks the session with the server. Skip
 * opens the shell IndexAc when logged in. A session the server rejects logs the user out and leads
 * to LoginAc. A failed check still leads to IndexAc.
 */
package ren.activity.root;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import app.bian.ninety.center.R;
import ren.JobTest;
import ren.activity.user.LoginAc;
import ren.app.KApp;
import ren.data.UserDM;
import ren.model.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GuideAdvAcTest extends JobTest {

    /** A live session: skip opens the shell at once. */
    @Test
    public void skipOpensShellWhenLoggedIn() {
        login();
        GuideAdvAc ac = Robolectric.buildActivity(GuideAdvAc.class).setup().get();

        ac.findViewById(R.id.img_jump).performClick();
        shadowOf(Looper.getMainLooper()).idle();   // ButterKnife's click debounce resets on the looper

        Intent next = shadowOf(ac).getNextStartedActivity();
        assertEquals(IndexAc.class.getName(), next.getComponent().getClassName());
        assertTrue(ac.isFinishing());
    }

    /** A session the server no longer knows (1006) logs the user out; after 3 s the login shows. */
    @Test
    public void staleSessionLogsOutAndOpensLoginAfterDelay() {
        // login() returns the user it logged in, and that object keeps the first login's session.
        User stale = login();
        login();                                  // a second login gives the user a new anycode
        UserDM.getInstanct().setToAppDB(stale);   // the app still holds the old one
        GuideAdvAc ac = Robolectric.buildActivity(GuideAdvAc.class).setup().get();
        final ShadowActivity shadow = shadowOf(ac);

        // The two waits run in order, first for the logout and then for the delayed start. Peeking
        // leaves the intent queued, so the next line can still read it.
        waitFor(() -> !KApp.isLogin());
        waitFor(() -> shadow.peekNextStartedActivity() != null);

        assertEquals(LoginAc.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        assertFalse(KApp.isLogin());
    }

    /** The session check fails (network): after 3 s the shell opens all the same. */
    @Test
    public void failedCheckStillOpensShell() {
        login();
        // down makes the share_market request fail, which is the session check this screen sends.
        down("share_market");
        GuideAdvAc ac = Robolectric.buildActivity(GuideAdvAc.class).setup().get();
        final ShadowActivity shadow = shadowOf(ac);

        // Peeking waits out the 3 s delay without taking the intent off the queue.
        waitFor(() -> shadow.peekNextStartedActivity() != null);
        assertEquals(IndexAc.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }
}
