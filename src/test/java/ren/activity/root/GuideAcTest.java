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

    /** The start button on the last page records the first run and opens the splash. */
    @Test
    public void startButtonRecordsFirstRunAndOpensSplash() {
        GuideAc ac = Robolectric.buildActivity(GuideAc.class).setup().get();

        ((ViewPager) ac.findViewById(R.id.vp_test)).setCurrentItem(2, false);   // the third page
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ac.findViewById(R.id.btn_to).performClick();

        Intent next = shadowOf(ac).getNextStartedActivity();
        assertEquals(GuideAdvAc.class.getName(), next.getComponent().getClassName());
        assertEquals(1L, KApp.ctx.getSharedPreferences("app_db_first", Context.MODE_PRIVATE).getLong("flag", 0));
        assertTrue(ac.isFinishing());
    }
}
