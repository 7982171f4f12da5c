/*
 * Opens the detail of a seeded pending sales order by its id and checks its number, item count,
 * amount, and the pay and express buttons. It then cancels the order and checks that the status
 * turns to 已取消 and that the cancel and pay buttons are hidden.
 */
package ren.activity.so;


import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import app.bian.ninety.center.R;
import ren.JobTest;
import ren.app.KApp;

import static org.junit.Assert.assertEquals;

public class SoDetailAcTest extends JobTest {

    @Test
    public void cancelsAPendingOrder() {
        login();
        Intent intent = new Intent(KApp.ctx, SoDetailAc.class);
        intent.putExtra("id", 301L); // seeded sales order, 待处理
        SoDetailAc ac = Robolectric.buildActivity(SoDetailAc.class, intent).setup().get();
        TextView status = ac.findViewById(R.id.txt_status);
        // The other fields are read only after the status shows, which relies on the same answer
        // filling them all.
        waitFor(() -> "待处理".equals(status.getText().toString()));
        assertEquals("订单编号：SO20261110001", ((TextView) ac.findViewById(R.id.txt_number)).getText().toString());
        assertEquals("共1件商品 需要付款￥110.00", ((TextView) ac.findViewById(R.id.txt_payInfo)).getText().toString());
        assertEquals(View.VISIBLE, ac.findViewById(R.id.txt_SoPay).getVisibility());
        assertEquals(View.VISIBLE, ac.findViewById(R.id.txt_expressInfo).getVisibility());

        ac.findViewById(R.id.txt_SoCancel).performClick();
        waitFor(() -> "已取消".equals(status.getText().toString()));
        assertEquals("订单取消成功", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, ac.findViewById(R.id.txt_SoCancel).getVisibility());
        assertEquals(View.GONE, ac.findViewById(R.id.txt_SoPay).getVisibility());
    }
}
