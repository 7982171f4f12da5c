/*
 * Starts Search1Ac and checks that clicking the header's left button finishes the activity.
 */
package ren.activity.search;

import org.junit.Test;
import org.robolectric.Robolectric;

import app.bian.ninety.center.R;
import ren.JobTest;

import static org.junit.Assert.assertTrue;

public class Search1AcTest extends JobTest {

    @Test
    public void headerBackCloses() {
        Search1Ac ac = Robolectric.buildActivity(Search1Ac.class).setup().get();

        ac.findViewById(R.id.rl_head_left).performClick();

        assertTrue(ac.isFinishing());
    }
}
