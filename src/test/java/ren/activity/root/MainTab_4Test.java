/*
 * Tests the profile tab, MainTab_4, hosted on its own through MainTab_1Test.host. Once the user's
 * name and order counts have loaded, each row is tapped and its intent checked with the
 * MainTab_1Test helpers. Last, the hotline row asks for confirmation, requests CALL_PHONE while
 * that permission is missing, and starts a call after the permission is granted.
 */
package ren.activity.root;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import app.bian.ninety.center.R;
import ren.JobTest;
import ren.activity.center.AboutMeAc;
import ren.activity.center.AddressListAc;
import ren.activity.center.FavoriteAc;
import ren.activity.center.InvoiceAc;
import ren.activity.center.SettingAc;
import ren.activity.center.SoAc;
import ren.activity.center.SuggestAc;
import ren.activity.sales.SalesMainAc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static ren.activity.root.MainTab_1Test.assertOpens;
import static ren.activity.root.MainTab_1Test.host;
import static ren.activity.root.MainTab_1Test.opened;

public class MainTab_4Test extends JobTest {

    /** The user's name, the order counts by status and the version; every row opens its screen, 联系客服 calls after asking (and once allowed to call). */
    @Test
    public void profileCountsAndRows() {
        login();
        MainTab_4 tab = new MainTab_4();
        FragmentActivity host = host(tab);
        View v = tab.getView();
        // The wait needs both the name and the third order count, so every count has arrived
        // before the checks below.
        waitFor(() -> text(v, R.id.txt_name).equals("张三") && text(v, R.id.txt_so_num_03).equals("1"));
        assertEquals(View.VISIBLE, v.findViewById(R.id.img_sale).getVisibility());   // the user runs a sales centre
        assertEquals("1", text(v, R.id.txt_so_num_01));
        assertEquals("1", text(v, R.id.txt_so_num_02));
        // The badge for status 2 is shown, while the one for status 4 stays hidden.
        assertEquals(View.VISIBLE, v.findViewById(R.id.rl_so_num_02).getVisibility());
        assertEquals(View.GONE, v.findViewById(R.id.rl_so_num_04).getVisibility());
        assertEquals("版本号：V1.0", text(v, R.id.txt_version));

        // The all-orders row opens without an index, while the status rows pass indexes 1 to 4 in
        // order.
        assertFalse(opened(host, v.findViewById(R.id.rlSoAll)).hasExtra("index"));
        int[] byStatus = {R.id.llSo01, R.id.llSo02, R.id.llSo03, R.id.llSo04};
        for (int i = 0; i < byStatus.length; i++) {
            Intent so = opened(host, v.findViewById(byStatus[i]));
            assertOpens(SoAc.class, so);
            assertEquals(i + 1, so.getIntExtra("index", -1));
        }
        Intent address = opened(host, v.findViewById(R.id.rl_address));
        assertOpens(AddressListAc.class, address);
        assertEquals("no_close", address.getStringExtra("flag"));
        assertOpens(FavoriteAc.class, opened(host, v.findViewById(R.id.rl_favorite)));
        assertOpens(SuggestAc.class, opened(host, v.findViewById(R.id.rl_suggest)));
        assertOpens(AboutMeAc.class, opened(host, v.findViewById(R.id.rl_aboutme)));
        assertOpens(SettingAc.class, opened(host, v.findViewById(R.id.rl_setting)));
        assertOpens(InvoiceAc.class, opened(host, v.findViewById(R.id.rl_invoice)));
        assertOpens(SalesMainAc.class, opened(host, v.findViewById(R.id.img_sale)));

        v.findViewById(R.id.rl_400).performClick();
        // The tap shows a confirmation dialog first, before anything is dialled.
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确认拨打400电话?", shadowOf(ask).getMessage().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Without the permission, confirming starts the system permission request instead of a
        // call, and Robolectric records it as a started activity.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(host).getNextStartedActivity().getAction());
        // After the grant, the same tap and confirmation start ACTION_CALL with the hotline as a
        // tel: URI.
        shadowOf(host.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        v.findViewById(R.id.rl_400).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent call = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:4001234567", call.getDataString());
    }
}
