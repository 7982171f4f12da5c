/*
 * Drives PayVipActivity through one renewal. It waits for the member name and plan text, checks
 * the badge and the second plan's price, selects that plan, and then pays three times. The default
 * channel leaves the screen open with no toast, the second channel with PayTask reporting unpaid
 * shows a failure toast, and with PayTask set to paid the activity finishes. The @After method
 * resets PayTask, so a paid state never carries over into another test.
 */
package ren.activity.root.order;

import android.app.Dialog;
import android.widget.ImageView;

import com.alipay.sdk.app.PayTask;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.bian.ninety.center.R;
import ren.JobTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class PayVipActivityTest extends JobTest {

    @After
    public void unpaid() {
        PayTask.setPaidForTest(false);
    }

    /** Shows the VIP state and the two plans; an unpaid payment keeps the screen, a paid (Alipay) one closes it. */
    @Test
    public void renewsTheVip() {
        login();
        PayVipActivity ac = Robolectric.buildActivity(PayVipActivity.class).setup().get();
        waitFor(() -> !text(ac, R.id.txt_center).isEmpty() && !text(ac, R.id.txt_desc_2).isEmpty());
        assertEquals("张三", text(ac, R.id.txt_center));
        assertEquals(R.mipmap.ic_pay_vip_2, shadowOf(((ImageView) ac.findViewById(R.id.img_vip_status)).getDrawable()).getCreatedFromResId());
        assertEquals("年度会员 365天", text(ac, R.id.txt_desc_1));
        assertEquals("￥1080.00", text(ac, R.id.txt_price_2));

        // Selecting the second plan moves its price into the amount-to-pay text.
        click(ac, R.id.btn_price_2);
        assertEquals("需支付：1080.00元", text(ac, R.id.txt_price));

        // WeChat, the default channel: the prepay answer goes to the WeChat SDK (no WeChat app here, so no payment)
        click(ac, R.id.btn_pay);
        // Keeps the loading dialog shown by the click; its closing marks the end of the request.
        Dialog loading = ShadowDialog.getLatestDialog();
        waitFor(() -> !loading.isShowing());
        assertNull(ShadowToast.getTextOfLatestToast());
        assertFalse(ac.isFinishing());

        // Clicking btn_pay_2 switches to the other payment channel before paying again.
        click(ac, R.id.btn_pay_2);
        click(ac, R.id.btn_pay);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("支付失败!", ShadowToast.getTextOfLatestToast());
        assertFalse(ac.isFinishing());

        PayTask.setPaidForTest(true);
        click(ac, R.id.btn_pay);
        waitFor(ac::isFinishing);
    }
}
