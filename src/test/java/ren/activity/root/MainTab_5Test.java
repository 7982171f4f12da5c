/*
 * Adds MainTab_5 to a bare FragmentActivity and, once commitNow has attached it synchronously,
 * checks that it built a view and that its ctx field holds the host activity.
 */
package ren.activity.root;

import android.support.v4.app.FragmentActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import ren.JobTest;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

public class MainTab_5Test extends JobTest {

    @Test
    public void showsItsPageInsideAnActivity() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MainTab_5 tab = new MainTab_5();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();

        assertNotNull(tab.getView());
        assertSame(host, tab.ctx);
    }
}
