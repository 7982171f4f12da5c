/*
 * Drives one order from delivered to completed. open builds the screen the same way the order list
 * does, with the int order id in the "id" extra. The test checks the loaded status, number, item
 * count and action button. It then clicks the button, waits for the screen to finish, and reopens
 * the same order. The reopened screen must show completed with the button hidden. The reopen
 * depends on the earlier click having changed the order on the server, so the steps must keep this
 * order.
 */
package ren.activity.center.order;


import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import app.bian.ninety.center.R;
import ren.JobTest;
import ren.app.KApp;
import ren.view.MyGridView;

import static org.junit.Assert.assertEquals;

public class OrderDetailActivityTest extends JobTest {

    /** As OrderAdapter opens an order: "id" is the int order id. */
    static OrderDetailActivity open(int id) {
        Intent intent = new Intent(KApp.ctx, OrderDetailActivity.class);
        intent.putExtra("id", id);
        // setup() runs the whole create-to-resume lifecycle, so the screen has already started
        // loading when this returns. Callers still have to wait for the reply before reading any
        // field.
        return Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
    }

    @Test
    public void confirmsADeliveredOrder() {
        login();
        OrderDetailActivity ac = open(104); // seeded purchase order, 待收货
        TextView status = ac.findViewById(R.id.txt_status);
        waitFor(() -> "待收货".equals(status.getText().toString()));
        assertEquals("PO20261104001", ((TextView) ac.findViewById(R.id.txt_order_no)).getText().toString());
        assertEquals(2, ((MyGridView) ac.findViewById(R.id.mList)).getAdapter().getCount());
        TextView go = ac.findViewById(R.id.btn_go);
        assertEquals("确认完成", go.getText().toString());

        go.performClick();
        waitFor(ac::isFinishing);
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());

        OrderDetailActivity again = open(104);
        waitFor(() -> "已完成".equals(((TextView) again.findViewById(R.id.txt_status)).getText().toString()));
        assertEquals(View.GONE, again.findViewById(R.id.btn_go).getVisibility());
    }
}
