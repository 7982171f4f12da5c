package ren.activity.so;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import app.bian.ninety.center.R;
import ren.JobTest;
import ren.activity.center.cart.CartActivity;
import ren.activity.center.cart.CartActivityTest;
import ren.view.MyGridView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SoCreateAcTest extends JobTest {

    /** The cart with every line selected, as the user leaves it for the order screen. */
    static Intent fromCart() {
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
}
