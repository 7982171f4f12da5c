/*
 * Tests the app shell IndexAc: its four footer tabs and how they change the header, and the notice
 * dialog and starting tab chosen by intent extras. It also covers the cart tab's dot after an
 * order, leaving on a second back press, and start-up behaviour. That start-up behaviour is the
 * permission request, an early footer tap, a cart event, and leaving before the tabs exist.
 * startIndex starts the shell and clears its start-up intents, while assertShown checks which tab
 * fragment is visible and which footer label is coloured.
 */
package ren.activity.root;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

import app.bian.ninety.center.R;
import ren.JobTest;
import ren.activity.search.SearchAc;
import ren.activity.so.SoCreateAc;
import ren.activity.so.SoCreateAcTest;
import ren.event.ToCartEvent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class IndexAcTest extends JobTest {

    /** Starts the shell as the app does (logged in) and lets its tabs be added (500 ms after start). */
    static IndexAc startIndex(Intent intent) {
        IndexAc ac = Robolectric.buildActivity(IndexAc.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // Draining every queued started activity, here the permission request screens, means a
        // later getNextStartedActivity returns only what the test's own taps start.
        while (shadowOf(ac).getNextStartedActivity() != null) {
            // the runtime permission requests it makes at start
        }
        return ac;
    }

    private static void assertShown(IndexAc ac, int tab) {
        // Exactly the chosen fragment is visible: for tab 2, fragments 0, 1 and 3 must be hidden
        // and fragment 2 shown.
        for (int i = 0; i < ac.fragments.size(); i++) {
            assertEquals("tab " + i, i != tab, ac.fragments.get(i).isHidden());
        }
        int[] footTexts = {R.id.txt_f1, R.id.txt_f2, R.id.txt_f3, R.id.txt_f4};
        for (int i = 0; i < footTexts.length; i++) {
            // Each footer label takes the selected colour for its own tab and the unselected
            // colour otherwise, so tab 2 colours txt_f3 alone.
            int colour = ContextCompat.getColor(ac, i == tab ? R.color.footTextOnSelectd : R.color.footTextUnSelectd);
            assertEquals(colour, ((TextView) ac.findViewById(footTexts[i])).getCurrentTextColor());
        }
    }

    /** The footer switches the four tabs, each with its header: search bar, cart edit/done, titles. */
    @Test
    public void footerSwitchesTabsAndHeader() {
        login();
        IndexAc ac = startIndex(new Intent());

        assertShown(ac, 0);
        assertEquals("首页", text(ac, R.id.txt_head_center));

        click(ac, R.id.rl_f2);
        assertShown(ac, 1);
        assertEquals(View.VISIBLE, ac.findViewById(R.id.rl_head_search).getVisibility());
        click(ac, R.id.rl_head_search);
        assertEquals(SearchAc.class.getName(), shadowOf(ac).getNextStartedActivity().getComponent().getClassName());

        click(ac, R.id.rl_f3);
        assertShown(ac, 2);
        assertEquals(View.GONE, ac.findViewById(R.id.rl_head_search).getVisibility());
        assertEquals("购物车", text(ac, R.id.txt_head_center));
        assertEquals("编辑", text(ac, R.id.txt_head_right));
        // The right header button toggles the cart between edit and done. The delete button is
        // visible only in edit mode and goes again on the second tap.
        click(ac, R.id.rl_head_right_1);
        assertEquals("完成", text(ac, R.id.txt_head_right));
        assertEquals(View.VISIBLE, ac.tab03.getView().findViewById(R.id.btn_del).getVisibility());
        click(ac, R.id.rl_head_right_1);
        assertEquals("编辑", text(ac, R.id.txt_head_right));
        assertEquals(View.GONE, ac.tab03.getView().findViewById(R.id.btn_del).getVisibility());

        click(ac, R.id.rl_f4);
        assertShown(ac, 3);
        assertEquals("我的", text(ac, R.id.txt_head_center));
        assertEquals(View.GONE, ac.findViewById(R.id.rl_head_right_1).getVisibility());
    }

    /** At start the server's notices show in the notice dialog; "ext" opens the given tab. */
    @Test
    public void noticesAtStartAndStartingTab() {
        login();
        // An ext of 2 starts on the third tab, the cart, instead of the first.
        IndexAc ac = startIndex(new Intent().putExtra("ext", 2));

        assertShown(ac, 2);
        // The notices come from the server, so the dialog is waited for rather than expected right
        // after start.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.convenientBanner) != null);
    }

    /** An order placed from the cart brings up the cart tab's dot. */
    @Test
    public void anOrderShowsTheCartDot() {
        login();
        IndexAc ac = startIndex(new Intent().putExtra("type", "noShow"));
        assertEquals(View.GONE, ac.findViewById(R.id.img_p3).getVisibility());

        // The order is placed from a separate screen while the shell stays alive, so the dot must
        // reach the shell from outside it.
        SoCreateAc order = Robolectric.buildActivity(SoCreateAc.class, SoCreateAcTest.fromCart()).setup().get();
        order.findViewById(R.id.txt_ok).performClick();
        waitFor(() -> ac.findViewById(R.id.img_p3).getVisibility() == View.VISIBLE);
    }

    /** Back twice leaves the app; with "noShow" (an order screen restarting the shell) no notice shows. */
    @Test
    public void backTwiceLeaves() {
        login();
        IndexAc ac = startIndex(new Intent().putExtra("type", "noShow"));

        // The key events go straight to onKeyDown, so the test checks the shell's own two-press
        // rule rather than the system back path.
        ac.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(ac.isFinishing());
        ac.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(ac.isFinishing());
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    /** All missing permissions are asked at once; a footer tap before the tabs are added is let go, leaving before then is safe, the cart event opens the cart. */
    @Test
    public void permissionsEarlyTapLeavingAndCartEvent() {
        login();
        // The shell is built without startIndex so that the permission request intent is still
        // queued and can be read.
        IndexAc ac = Robolectric.buildActivity(IndexAc.class, new Intent().putExtra("type", "noShow")).setup().get();
        String[] asked = shadowOf(ac).getNextStartedActivity().getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        assertTrue(Arrays.asList(asked).containsAll(Arrays.asList(Manifest.permission.CAMERA, Manifest.permission.CALL_PHONE)));
        // The tap comes before the 500 ms step that adds the tabs. After idling past that step tab
        // 0 still shows, so the tap was dropped.
        click(ac, R.id.rl_f2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertShown(ac, 0);
        EventBus.getDefault().post(new ToCartEvent());
        // Idling runs whatever the event queued on the main looper before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertShown(ac, 2);

        // A second shell is paused and stopped before its delayed tab step. Idling 600 ms then
        // runs that step after the stop, and the test passes only if nothing throws.
        Robolectric.buildActivity(IndexAc.class, new Intent().putExtra("type", "noShow")).setup().pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }
}
