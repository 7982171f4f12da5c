/*
 * Checks the order-confirmation screen. fromCart selects both cart lines and captures the intent
 * the buy button starts, and the tests feed that intent to SoCreateAc. The first test checks the
 * default address, the two lines and the total, submits, and expects the payment screen with the
 * total, a new order id and an emptied cart. The second swaps the address through AddressListAc
 * and the delivery through a wheel dialog, then reads the created order back from the server. The
 * third skips the cart and sets KApp.selectShoppingCart directly to check that the total keeps its
 * cents.
 */
package ren.activity.so;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.valrero.view.wheelview.MyWheelView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import app.bian.ninety.center.R;
import ren.JobTest;
import ren.activity.center.AddressListAc;
import ren.activity.center.cart.CartActivity;
import ren.activity.center.cart.CartActivityTest;
import ren.activity.root.MainTab_3Test;
import ren.activity.sales.Ui;
import ren.app.KApp;
import ren.model.ShoppingCart;
import ren.view.MyGridView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SoCreateAcTest extends JobTest {

    /** The cart with every line selected, as the user leaves it for the order screen. */
    public static Intent fromCart() {
        CartActivity cart = Robolectric.buildActivity(CartActivity.class).setup().get();
        ListView list = cart.findViewById(R.id.mList_cart);
        // Both seeded lines must have loaded before select-all is tapped, or the order screen
        // would get fewer than the two lines the tests expect.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        CartActivityTest.selectAll(cart).performClick();
        cart.findViewById(R.id.ll_buy).performClick();
        // Returns the intent without starting it; the tests pass it to buildActivity, so
        // SoCreateAc gets exactly what the cart sent.
        return shadowOf(cart).getNextStartedActivity();
    }

    @Test
    public void createsTheOrderFromTheCartAndGoesToPayment() {
        login();
        SoCreateAc ac = Robolectric.buildActivity(SoCreateAc.class, fromCart()).setup().get();
        TextView name = ac.findViewById(R.id.txt_name);
        waitFor(() -> "杭州运营中心".equals(name.getText().toString()));
        assertEquals("浙江省杭州市西湖区文三路100号", ((TextView) ac.findViewById(R.id.txt_address)).getText().toString());
        assertEquals(2, ((MyGridView) ac.findViewById(R.id.mList)).getAdapter().getCount());
        // The same figure, without the ￥ sign, is what reaches the payment screen as its total
        // extra.
        assertEquals("￥1790.00", ((TextView) ac.findViewById(R.id.txt_goods_total)).getText().toString());

        ac.findViewById(R.id.txt_ok).performClick();
        waitFor(ac::isFinishing);
        Intent pay = shadowOf(ac).getNextStartedActivity();
        assertEquals(SoPayAc.class.getName(), pay.getComponent().getClassName());
        assertEquals("1790.00", pay.getStringExtra("total"));
        long soId = pay.getLongExtra("so_id", -1);
        assertTrue(soId > 0);

        // the ordered lines have left the cart
        CartActivity cart = Robolectric.buildActivity(CartActivity.class).setup().get();
        // The cart shows its empty layout only once its load returns no lines, so this proves the
        // submitted lines were taken out of the cart.
        waitFor(() -> cart.findViewById(R.id.layout_null).getVisibility() == View.VISIBLE);
    }

    /** The address block picks from the address list, which closes; the delivery wheel lists the server's express options; the order takes both. */
    @Test
    public void addressAndDeliveryArePicked() throws JSONException {
        login();
        SoCreateAc ac = Robolectric.buildActivity(SoCreateAc.class, fromCart()).setup().get();
        waitFor(() -> "杭州运营中心".equals(text(ac, R.id.txt_name)));

        click(ac, R.id.ll_address);
        Intent pick = shadowOf(ac).getNextStartedActivity();
        assertEquals(AddressListAc.class.getName(), pick.getComponent().getClassName());
        AddressListAc list = Robolectric.buildActivity(AddressListAc.class, pick).setup().get();
        // Ui.rows can be null before the list's adapter is set, hence the null check ahead of the
        // count.
        waitFor(() -> Ui.rows(list) != null && Ui.rows(list).getCount() == 2);
        Ui.row(list, 1).findViewById(R.id.llRoot).performClick();
        // The picker finishes at once on the row click, and the order screen already shows the
        // picked contact without the test delivering any result to it.
        assertTrue(list.isFinishing());
        assertEquals("王五", text(ac, R.id.txt_name));
        assertEquals(View.VISIBLE, ac.findViewById(R.id.rl_base2).getVisibility());

        click(ac, R.id.rl_express);
        Dialog wheel = ShadowDialog.getLatestDialog();
        MyWheelView options = wheel.findViewById(R.id.wheel_option);
        assertEquals(Arrays.asList("顺丰速运", "中通快递", "商家配送"), options.getItems());
        // Index 1 is 中通快递 in the list asserted above; confirming writes its name and delivery time
        // to the two express labels.
        options.setSelected(1);
        wheel.findViewById(R.id.wheel_confirm).performClick();
        assertEquals("中通快递", text(ac, R.id.txt_express1));
        assertEquals("2-3天送达", text(ac, R.id.txt_express2));

        click(ac, R.id.txt_ok);
        waitFor(ac::isFinishing);
        HashMap<String, Object> po = new HashMap<>();
        po.put("po_id", shadowOf(ac).getNextStartedActivity().getLongExtra("so_id", -1));
        // The order is read back through the master-detail request, with po_id set to the so_id
        // passed to payment; the answer's data is a JSON array whose first entry is this order.
        JSONObject order = new JSONArray(MainTab_3Test.request(R.string.json_master_detail, po).getData().toString()).getJSONObject(0);
        assertEquals("王五", order.getString("contacts_name"));
        assertEquals("中通快递", order.getString("express_name"));
    }

    /** A line priced to the cent: the order screen and the payment get the total to the cent. */
    @Test
    public void totalKeepsTheCents() {
        login();
        ShoppingCart line = new ShoppingCart();
        line.setProduct_id(6L);
        line.setName("西湖龙井");
        line.setType(2);
        line.setNumber(3);
        line.setPurchase_price("12.34");
        // Replaces the selection the cart would hand over, so no cart load is needed and the
        // screen is built without an intent.
        KApp.selectShoppingCart = new ArrayList<>(Arrays.asList(line));
        SoCreateAc ac = Robolectric.buildActivity(SoCreateAc.class).setup().get();
        // 3 × 12.34 = 37.02, shown with both decimals after the ￥ sign.
        assertEquals("￥37.02", text(ac, R.id.txt_goods_total));
        click(ac, R.id.txt_ok);
        waitFor(ac::isFinishing);
        assertEquals("37.02", shadowOf(ac).getNextStartedActivity().getStringExtra("total"));
    }
}
