/*
 * Opens a local product's detail by its Long id and checks its name, price and starting quantity.
 * It then raises the quantity once and taps buy now. Finally it checks that the order screen
 * starts and that the static KApp.selectShoppingCart holds the single line that screen reads.
 */
package ren.activity.product;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.robolectric.Robolectric;

import app.bian.ninety.center.R;
import ren.JobTest;
import ren.activity.so.SoCreateAc;
import ren.app.KApp;
import ren.model.ShoppingCart;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static ren.activity.product.ProductDetailAcTest.text;

public class LocalProductDetailAcTest extends JobTest {

    /** A local product at its current price; buy now hands the chosen quantity to the order screen. */
    @Test
    public void buyNowWithTheChosenQuantity() {
        login();
        // AreaProductSimpleAdapter puts the product's Long id
        LocalProductDetailAc ac = Robolectric.buildActivity(LocalProductDetailAc.class, new Intent().putExtra("id", 6L)).setup().get();
        waitFor(() -> text(ac, R.id.txt_product_name).equals("西湖龙井"));
        assertEquals("￥420.00", text(ac, R.id.txt_product_price));
        assertEquals("1", text(ac, R.id.txt_count));

        ac.findViewById(R.id.btn_jia).performClick();
        assertEquals("2", text(ac, R.id.txt_count));
        // Idling the main looper before the next tap lets anything the plus tap posted finish
        // first.
        shadowOf(Looper.getMainLooper()).idle();
        ac.findViewById(R.id.txt_go_buy).performClick();

        assertEquals(SoCreateAc.class.getName(), shadowOf(ac).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, KApp.selectShoppingCart.size());
        ShoppingCart line = KApp.selectShoppingCart.get(0);
        assertEquals(Long.valueOf(6L), line.getProduct_id());
        assertEquals(2, line.getNumber());
        // The line's purchase price is checked apart from the shown price: 420.00 on screen and
        // 380.00 in the line are both expected.
        assertEquals("380.00", line.getPurchase_price());
    }
}
