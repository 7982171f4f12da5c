/*
 * Checks the MainTab_4_New fragment against the server's own figures. thisMonth asks the user-info
 * endpoint for the current year and month and parses the answer into TradeAll, and the test
 * compares three text views with it. It then walks the twelve grid rows by position and expects
 * each to start a screen, except row 7, which shows a dialog whose right button starts a call
 * intent. Last, the share button must open a dialog holding a two-entry grid. login() must run
 * first, because both the fragment and thisMonth ask the server as the logged-in user.
 */
package ren.activity.root;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.GridView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.HashMap;

import app.bian.ninety.center.R;
import ren.JobTest;
import ren.activity.center.FavoriteAc;
import ren.activity.center.FundAc;
import ren.activity.center.MessageAc;
import ren.activity.center.SettingAc;
import ren.activity.center.StoreInfoActivity;
import ren.activity.center.TradeAllAc;
import ren.activity.center.inventory.InventoryActivity;
import ren.activity.center.market.MarketActivity;
import ren.activity.center.order.OrderActivity;
import ren.activity.center.sale.SaleCenterActivity;
import ren.activity.product.AreaProductListSimpleAc;
import ren.app.KApp;
import ren.common.GsonUtil;
import ren.common.NetUtil;
import ren.icallBack.INetCallBack;
import ren.model.JsonModel;
import ren.model.TradeAll;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static ren.activity.root.MainTab_1Test.assertOpens;
import static ren.activity.root.MainTab_1Test.host;
import static ren.activity.root.MainTab_1Test.opened;
import static ren.activity.root.MainTab_1Test.row;

public class MainTab_4_NewTest extends JobTest {

    /** This month's figures as the server has them for the logged-in user. */
    private static TradeAll thisMonth() {
        // Calendar months are zero-based, hence the +1, and %02d pads the result, so March gives
        // "03".
        Calendar now = Calendar.getInstance();
        HashMap<String, Object> para = new HashMap<>();
        para.put("year", String.valueOf(now.get(Calendar.YEAR)));
        para.put("month", String.format("%02d", now.get(Calendar.MONTH) + 1));
        NetUtil net = new NetUtil();
        // A one-element array lets the anonymous callback hand its result back, because a local
        // captured by an inner class must be effectively final.
        final JsonModel[] answer = new JsonModel[1];
        // Success and error both store the answer, so the wait below ends on either outcome.
        net.setCallBack(new INetCallBack() {
            @Override
            public void postExec(JsonModel jsonModel) {
                answer[0] = jsonModel;
            }

            @Override
            public void postError(JsonModel jsonModel) {
                answer[0] = jsonModel;
            }
        });
        net.TransferData_Get(KApp.ctx, net.spellUrl(KApp.ctx, true, R.string.json_root, R.string.json_user_info, para));
        // Polls until one of the callbacks has filled the array.
        waitFor(() -> answer[0] != null);
        // Parses the string form of the answer's data as TradeAll; the expected texts below are
        // built from its getters.
        return new GsonUtil<>(TradeAll.class).analyzeObject(answer[0].getData().toString());
    }

    /** The month's figures; the twelve tiles open their screens (联系客服 calls); 分享 opens the share sheet. */
    @Test
    public void figuresTilesAndShare() {
        login();
        MainTab_4_New tab = new MainTab_4_New();
        FragmentActivity host = host(tab);
        View v = tab.getView();
        // Waits on txt_money because the fragment fills its figures only after its own request
        // returns; reading them earlier would compare empty text.
        waitFor(() -> !text(v, R.id.txt_money).isEmpty());
        TradeAll month = thisMonth();
        // The totals are shown with a leading currency sign, and the order count is shown without
        // one.
        assertEquals("￥" + month.getTotal(), text(v, R.id.txt_total));
        assertEquals(month.getSo_number(), text(v, R.id.txt_order_count));
        assertEquals("￥" + month.getSo_total(), text(v, R.id.txt_money));

        // Indexed by row position; the null at 7 marks the row that opens a call dialog instead of
        // a screen, which is tested separately below.
        Class<?>[] screens = {OrderActivity.class, InventoryActivity.class, SaleCenterActivity.class, AreaProductListSimpleAc.class,
                MarketActivity.class, TradeAllAc.class, FundAc.class, null, StoreInfoActivity.class, FavoriteAc.class,
                MessageAc.class, SettingAc.class};
        for (int i = 0; i < screens.length; i++) {
            // Null entries are skipped, so the loop never clicks row 7.
            if (screens[i] != null) assertOpens(screens[i], opened(host, row(v, R.id.mRecyclerView, i)));
        }
        assertEquals("联系客服", text(row(v, R.id.mRecyclerView, 7), R.id.item_name));
        row(v, R.id.mRecyclerView, 7).performClick();
        // Keeps the call dialog so that the later wait can tell it apart from the share sheet.
        Dialog call = ShadowDialog.getLatestDialog();
        assertEquals("400 765 4321", text(call.findViewById(android.R.id.content), R.id.tv_title));
        // The right button confirms, and the call intent carries the shown number with its spaces
        // removed.
        call.findViewById(R.id.tv_right).performClick();
        Intent dial = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:4007654321", dial.getDataString());

        v.findViewById(R.id.btn_share).performClick();
        // Waits until a dialog other than the call dialog is showing and holds the share grid,
        // since the sheet may appear only after the click returns.
        waitFor(() -> ShadowDialog.getLatestDialog() != call && ShadowDialog.getLatestDialog().findViewById(R.id.gridView_share) != null);
        GridView targets = (GridView) ShadowDialog.getLatestDialog().findViewById(R.id.gridView_share);
        assertEquals(2, targets.getAdapter().getCount());
    }
}
