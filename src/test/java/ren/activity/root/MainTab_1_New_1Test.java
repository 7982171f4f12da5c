/*
 * Tests the first tab, tab01, of the IndexAc shell, started with the type extra "noShow". The test
 * waits for the trade total and the banner dots that come from the server. It then taps the
 * banner, every tile and the share tile. Started activities are read through the ShadowActivity
 * and dialogs through ShadowDialog.
 */
package ren.activity.root;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.LinkedHashMap;
import java.util.Map;

import app.bian.ninety.center.R;
import ren.JobTest;
import ren.activity.product.ProductDetailAc;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static ren.activity.root.IndexAcTest.startIndex;
import static ren.activity.root.MainTab_1Test.firstPage;

public class MainTab_1_New_1Test extends JobTest {

    /** The trade figures and banner from the server; a banner tap opens its product; the tiles open their screens. */
    @Test
    public void figuresBannerAndTiles() {
        login();
        IndexAc ac = startIndex(new Intent().putExtra("type", "noShow"));
        ShadowActivity shadow = shadowOf(ac);
        final View tab = ac.tab01.getView();

        waitFor(() -> text(tab, R.id.txt_total).equals("5845.00"));   // all paid sales of the seed user
        final LinearLayout dots = (LinearLayout) tab.findViewById(R.id.layout_dot);
        // The dot row has one child per banner page, so waiting for two ensures the banner is
        // bound before its first page is tapped.
        waitFor(() -> dots.getChildCount() == 2);

        firstPage(tab).performClick();
        Intent product = shadow.getNextStartedActivity();
        assertEquals(ProductDetailAc.class.getName(), product.getComponent().getClassName());
        assertEquals(1L, product.getLongExtra("id", -1));

        // LinkedHashMap keeps the tiles in insertion order, so a failure always stops at the same
        // tile. btn_8 is left out because it opens the share sheet, which the next test covers.
        Map<Integer, String> tiles = new LinkedHashMap<>();
        tiles.put(R.id.btn_cart, "ren.activity.center.cart.CartActivity");
        tiles.put(R.id.btn_msg, "ren.activity.center.MessageAc");
        tiles.put(R.id.btn_1, "ren.activity.center.order.OrderActivity");
        tiles.put(R.id.btn_2, "ren.activity.center.market.MarketActivity");
        tiles.put(R.id.btn_3, "ren.activity.center.sale.SaleCenterActivity");
        tiles.put(R.id.btn_4, "ren.activity.center.inventory.InventoryActivity");
        tiles.put(R.id.btn_5, "ren.activity.product.AreaProductListSimpleAc");
        tiles.put(R.id.btn_6, "ren.activity.sales.SalesUserListAc");
        tiles.put(R.id.btn_7, "ren.activity.center.TradeAllAc");
        tiles.put(R.id.btn_9, "ren.activity.center.FundAc");
        for (Map.Entry<Integer, String> tile : tiles.entrySet()) {
            tab.findViewById(tile.getKey()).performClick();
            // Idling lets a start posted by the click arrive. getNextStartedActivity also consumes
            // the intent, so each tile reads only its own.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(tile.getValue(), shadow.getNextStartedActivity().getComponent().getClassName());
        }
    }

    /** 市场推广: the server's share link in the bottom share sheet; without WeChat installed it offers the download. */
    @Test
    public void shareThroughWeChat() {
        login();
        IndexAc ac = startIndex(new Intent().putExtra("type", "noShow"));
        View tab = ac.tab01.getView();

        tab.findViewById(R.id.btn_8).performClick();
        // The sheet appears only after the share link has come back, so the wait checks for the
        // dialog and for its grid.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.gridView_share) != null);

        Dialog sheet = ShadowDialog.getLatestDialog();
        GridView targets = (GridView) sheet.findViewById(R.id.gridView_share);
        // The sheet offers two targets, and position 0 is the friends target.
        assertEquals(2, targets.getAdapter().getCount());
        View friends = targets.getAdapter().getView(0, null, targets);
        assertEquals("微信好友", text(friends, R.id.tv_home_gridItem));
        // performItemClick with the built view and position 0 fires the grid's item listener as a
        // real tap would.
        targets.performItemClick(friends, 0, 0);

        // No such client is installed on the Robolectric device, so the download prompt appears
        // instead of a share.
        assertEquals("请先下载微信客户端", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }
}
