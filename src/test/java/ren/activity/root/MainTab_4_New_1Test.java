/*
 * Exercises MainTab_4_New_1 both as the fourth tab of a started IndexAc (meTab) and hosted alone
 * through MainTab_1Test.host. The tests check the profile filled from the server, the identity
 * dialog, the order pager whose current page decides where the order button leads, the rows that
 * start screens, and the service-phone dialog. After each click the main looper is idled, so that
 * any work the click posted has run before the asserts. Every test calls login() first, so the
 * tab's requests are made as a logged-in user.
 */
package ren.activity.root;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import app.bian.ninety.center.R;
import ren.JobTest;
import ren.activity.center.SettingAc;
import ren.activity.center.market.MarketActivity;
import ren.activity.center.order.OrderActivity;
import ren.activity.root.order.SellFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ren.activity.root.IndexAcTest.startIndex;

public class MainTab_4_New_1Test extends JobTest {

    /** A row of the tab itself (the order pages inside it reuse the ids btn_1..btn_4). */
    private static View row(View tab, int id) {
        // Looks only at the direct children of the tab's first child, so views with the same id
        // inside the order pages are never matched.
        ViewGroup rows = (ViewGroup) ((ViewGroup) tab).getChildAt(0);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (rows.getChildAt(i).getId() == id) return rows.getChildAt(i);
        }
        // Fails the test when no such row exists, instead of returning null.
        throw new AssertionError("no row " + id);
    }

    private static IndexAc meTab() {
        // Starts IndexAc with the "noShow" type extra, then clicks rl_f4 to switch to the fourth
        // tab.
        IndexAc ac = startIndex(new Intent().putExtra("type", "noShow"));
        click(ac, R.id.rl_f4);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));   // lay the order pager out
        return ac;
    }

    /** The member's name, VIP badge and expiry from the server; the identity badge opens the identity picture. */
    @Test
    public void profileAndIdentity() {
        login();
        IndexAc ac = meTab();
        final View tab = ac.tab04.getView();

        // Waits for the name text, which arrives with the server answer, before reading the other
        // profile fields.
        waitFor(() -> text(tab, R.id.txt_center).equals("张三"));
        assertEquals("2027-06-30会员到期", text(tab, R.id.txt_dead_time));
        ImageView vip = (ImageView) tab.findViewById(R.id.img_vip_status);
        // The VIP badge is identified by the resource id its drawable was created from.
        assertEquals(R.mipmap.ic_user_new_3, shadowOf(vip.getDrawable()).getCreatedFromResId());

        // The identity badge becomes visible separately from the name, so it needs its own wait
        // before being clicked.
        waitFor(() -> tab.findViewById(R.id.btn_6).getVisibility() == View.VISIBLE);
        tab.findViewById(R.id.btn_6).performClick();
        // The identity dialog is recognised by its img view, which separates it from any earlier
        // dialog.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.img) != null);
        Dialog identity = ShadowDialog.getLatestDialog();
        assertTrue(identity.isShowing());
        identity.findViewById(R.id.btn_close).performClick();
        assertTrue(!identity.isShowing());
    }

    /** The order pager and rows: 全部订单 follows the page, the sales page's 退款 opens the refund tab, the rows their screens. */
    @Test
    public void ordersAndRows() {
        login();
        IndexAc ac = meTab();
        ShadowActivity shadow = shadowOf(ac);
        View tab = ac.tab04.getView();

        // With the pager on page 0 the order button opens OrderActivity; after setCurrentItem(1)
        // it opens MarketActivity, which shows that the button follows the current page.
        tab.findViewById(R.id.btn_order).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(OrderActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

        ((ViewPager) tab.findViewById(R.id.viewPager)).setCurrentItem(1);
        tab.findViewById(R.id.btn_order).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MarketActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

        // Picks the SellFragment's view out of the tab's child fragments; if several match, the
        // last one wins, and if none does, the click below throws a NullPointerException.
        View sell = null;
        for (Fragment f : ac.tab04.getChildFragmentManager().getFragments()) {
            if (f instanceof SellFragment) sell = f.getView();
        }
        sell.findViewById(R.id.btn_4).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent refund = shadow.getNextStartedActivity();
        // The refund button asks for index 8; building MarketActivity from that same intent checks
        // that this index selects the page titled as the refund tab.
        assertEquals(8, refund.getIntExtra("index", -1));
        MarketActivity market = Robolectric.buildActivity(MarketActivity.class, refund).setup().get();
        ViewPager marketPages = (ViewPager) market.findViewById(R.id.viewPager);
        assertEquals("退款", marketPages.getAdapter().getPageTitle(marketPages.getCurrentItem()).toString());

        tab.findViewById(R.id.btn_pay_vip).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("ren.activity.root.order.PayVipActivity", shadow.getNextStartedActivity().getComponent().getClassName());
        // Parallel arrays: each row id pairs with the class name at the same index, and btn_4 is
        // left out because it opens the phone dialog.
        int[] rows = {R.id.btn_1, R.id.btn_2, R.id.btn_3, R.id.btn_5};
        String[] screens = {"ren.activity.center.StoreInfoActivity",
                "ren.activity.center.FavoriteAc", "ren.activity.center.MessageAc", SettingAc.class.getName()};
        for (int i = 0; i < rows.length; i++) {
            row(tab, rows[i]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(screens[i], shadow.getNextStartedActivity().getComponent().getClassName());
        }

        row(tab, R.id.btn_4).performClick();                               // the service phone
        shadowOf(Looper.getMainLooper()).idle();
        // Clicking tv_left dismisses the dialog without starting a call.
        Dialog call = ShadowDialog.getLatestDialog();
        assertEquals("400 555 0100", ((TextView) call.findViewById(R.id.tv_title)).getText().toString());
        call.findViewById(R.id.tv_left).performClick();
        assertTrue(!call.isShowing());
    }

    /** The service phone asks for the call permission first, then calls; the tab's view made again keeps working. */
    @Test
    public void phoneAsksThenCallsAndViewRecreated() {
        login();
        MainTab_4_New_1 me = new MainTab_4_New_1();
        FragmentActivity ac = MainTab_1Test.host(me);
        // Detaching and attaching again destroys and recreates the fragment's view, so the clicks
        // below act on the new view; commitNow applies each step at once.
        ac.getSupportFragmentManager().beginTransaction().detach(me).commitNow();
        ac.getSupportFragmentManager().beginTransaction().attach(me).commitNow();
        View tab = me.getView();

        // The first confirm runs without CALL_PHONE granted, so the started intent is the
        // permission request rather than the call.
        row(tab, R.id.btn_4).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(ac).getNextStartedActivity().getAction());
        // Once the permission is granted, the same steps must lead to the call intent with the
        // spaces stripped from the number.
        shadowOf(ac.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        row(tab, R.id.btn_4).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
        Intent dial = shadowOf(ac).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:4005550100", dial.getDataString());
    }
}
