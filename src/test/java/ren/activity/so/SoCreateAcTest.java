package ren.activity.so;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.valrero.view.wheelview.MyWheelView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import app.bian.ninety.center.R;
import ren.JobTest;
import ren.activity.center.AddressListAc;
import ren.activity.center.cart.CartActivity;
import ren.activity.center.cart.CartActivityTest;
import ren.activity.sales.Ui;
import ren.view.MyGridView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SoCreateAcTest extends JobTest {

    /** The cart with every line selected, as the user leaves it for the order screen. */
    public static Intent fromCart() {
        CartActivity cart = Robolectric.buildActivity(CartActivity.class).setup().get();
        ListView list = cart.findViewById(R.id.mList_cart);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        CartActivityTest.selectAll(cart).performClick();
        cart.findViewById(R.id.ll_buy).performClick();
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
        assertEquals("￥1790.0", ((TextView) ac.findViewById(R.id.txt_goods_total)).getText().toString());

        ac.findViewById(R.id.txt_ok).performClick();
        waitFor(ac::isFinishing);
        Intent pay = shadowOf(ac).getNextStartedActivity();
        assertEquals(SoPayAc.class.getName(), pay.getComponent().getClassName());
        assertEquals("1790.00", pay.getStringExtra("total"));
        long soId = pay.getLongExtra("so_id", -1);
        assertTrue(soId > 0);

        // the ordered lines have left the cart
        CartActivity cart = Robolectric.buildActivity(CartActivity.class).setup().get();
        waitFor(() -> cart.findViewById(R.id.layout_null).getVisibility() == View.VISIBLE);
    }

    /** The address block picks from the address list, which closes; the delivery wheel lists the server's express options. */
    @Test
    public void addressAndDeliveryArePicked() {
        login();
        SoCreateAc ac = Robolectric.buildActivity(SoCreateAc.class, fromCart()).setup().get();
        waitFor(() -> "杭州运营中心".equals(text(ac, R.id.txt_name)));

        click(ac, R.id.ll_address);
        Intent pick = shadowOf(ac).getNextStartedActivity();
        assertEquals(AddressListAc.class.getName(), pick.getComponent().getClassName());
        AddressListAc list = Robolectric.buildActivity(AddressListAc.class, pick).setup().get();
        waitFor(() -> Ui.rows(list) != null && Ui.rows(list).getCount() == 2);
        Ui.row(list, 1).findViewById(R.id.llRoot).performClick();
        assertTrue(list.isFinishing());
        assertEquals("王五", text(ac, R.id.txt_name));
        assertEquals(View.VISIBLE, ac.findViewById(R.id.rl_base2).getVisibility());

        click(ac, R.id.rl_express);
        Dialog wheel = ShadowDialog.getLatestDialog();
        MyWheelView options = wheel.findViewById(R.id.wheel_option);
        assertEquals(Arrays.asList("顺丰速运", "中通快递", "商家配送"), options.getItems());
        options.setSelected(1);
        wheel.findViewById(R.id.wheel_confirm).performClick();
        assertEquals("中通快递", text(ac, R.id.txt_express1));
        assertEquals("2-3天送达", text(ac, R.id.txt_express2));
    }
}
