/*
 * Tests the first-run intro pager. Finishing it from the last page writes the first-run flag into
 * the app_db_first preferences, opens GuideAdvAc and closes the intro. Once that flag is set, a
 * new launch skips straight to GuideAdvAc.
 */
package ren.activity.root;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import app.bian.ninety.center.R;
import ren.JobTest;
import ren.app.KApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GuideAcTest extends JobTest {

    /** Turns to the third page and taps its start button. */
    private static GuideAc finishIntro() {
        GuideAc ac = Robolectric.buildActivity(GuideAc.class).setup().get();
        ((ViewPager) ac.findViewById(R.id.vp_test)).setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ac.findViewById(R.id.btn_to).performClick();
        return ac;
    }

    /** The start button on the last page records the first run and opens the splash. */
    @Test
    public void startButtonRecordsFirstRunAndOpensSplash() {
        GuideAc ac = finishIntro();

        Intent next = shadowOf(ac).getNextStartedActivity();
        assertEquals(GuideAdvAc.class.getName(), next.getComponent().getClassName());
        // The flag is read with a default of 0, so 1 can only come from the finished intro.
        assertEquals(1L, KApp.ctx.getSharedPreferences("app_db_first", Context.MODE_PRIVATE).getLong("flag", 0));
        assertTrue(ac.isFinishing());
    }

    /** Once the intro was finished, a later launch goes straight on to the splash. */
    @Test
    public void laterLaunchSkipsTheIntro() {
        // The first launch runs only to write the flag that the second launch reads.
        finishIntro();

        GuideAc again = Robolectric.buildActivity(GuideAc.class).setup().get();
        assertEquals(GuideAdvAc.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertTrue(again.isFinishing());
    }
}
