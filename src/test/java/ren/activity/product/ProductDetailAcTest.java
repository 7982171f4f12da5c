/*
 * Drives the product detail screen against the server. It checks the minimum-order refusal and
 * then a successful add to cart, confirmed by reading the cart back from the server through
 * serverCartNumber. It also checks that a tapped banner photo opens the full-screen photo pager at
 * that photo, and that a tap there closes it. serverCartNumber is static and package-visible.
 */
package ren.activity.product;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;

import app.bian.ninety.center.R;
import ren.JobTest;
import ren.activity.image.ImageShowActivity;
import ren.app.KApp;
import ren.common.NetUtil;
import ren.icallBack.INetCallBack;
import ren.model.JsonModel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ProductDetailAcTest extends JobTest {

    /** How many of the product the user's cart on the server holds (json_shopping_list). */
    static int serverCartNumber(long productId) throws JSONException {
        NetUtil net = new NetUtil();
        // A one-slot array lets the anonymous callback hand its answer back, because a local
        // captured by it must stay effectively final.
        final JsonModel[] answer = new JsonModel[1];
        // Both the success and the error path store the answer, so the wait below ends either way.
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
        net.TransferData_Get(KApp.ctx, net.spellUrl(KApp.ctx, true, R.string.json_root, R.string.json_shopping_list, new HashMap<String, Object>()));
        waitFor(() -> answer[0] != null);
        // The data is read as a JSON array of cart lines. The first line whose product_id matches
        // gives the number, and 0 is returned when no line does, for example with an empty cart.
        JSONArray lines = new JSONArray(answer[0].getData().toString());
        for (int i = 0; i < lines.length(); i++) {
            JSONObject line = lines.getJSONObject(i);
            if (line.getLong("product_id") == productId) return line.getInt("number");
        }
        return 0;
    }

    /** Below the minimum order the cart refuses; ten cases more go into the server's cart. */
    @Test
    public void minimumOrderThenAddToCart() throws JSONException {
        login();
        ProductDetailAc ac = Robolectric.buildActivity(ProductDetailAc.class, new Intent().putExtra("id", 1L)).setup().get();
        waitFor(() -> text(ac, R.id.txt_product_name).equals("飞天茅台 53度"));
        assertEquals("￥1499.00", text(ac, R.id.txt_product_price));

        // The first add is made at the starting count, which the screen refuses with the
        // minimum-order toast.
        ac.findViewById(R.id.btn_add_cart).performClick();
        assertEquals("10箱起订，请修改数量", ShadowToast.getTextOfLatestToast());
        // The looper is idled before each further tap so the screen's click handling is ready for
        // it again; a single plus tap then brings the count to 10.
        shadowOf(Looper.getMainLooper()).idle();
        ac.findViewById(R.id.btn_jia).performClick();
        assertEquals("10", text(ac, R.id.txt_count));
        shadowOf(Looper.getMainLooper()).idle();
        ac.findViewById(R.id.btn_add_cart).performClick();
        waitFor(() -> "加入购物车成功".equals(ShadowToast.getTextOfLatestToast()));

        // The toast only shows what the client saw; reading the server's cart checks that the ten
        // cases reached it.
        assertEquals(10, serverCartNumber(1L));
    }

    /** A tap on a photo opens the full-screen pager of the product's photos at that photo. */
    @Test
    public void photoOpensTheFullScreenPager() {
        login();
        ProductDetailAc ac = Robolectric.buildActivity(ProductDetailAc.class, new Intent().putExtra("id", 1L)).setup().get();
        waitFor(() -> text(ac, R.id.txt_page).equals("1/2"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));   // the banner turns to the second photo
        assertEquals("2/2", text(ac, R.id.txt_page));
        RecyclerView pages = (RecyclerView) ((ViewGroup) ac.findViewById(R.id.convenientBanner)).getChildAt(0);
        // The banner's RecyclerView can hold pages beside the shown one. The child at left 0 is
        // the page on screen, here the second photo.
        for (int i = 0; i < pages.getChildCount(); i++) {
            if (pages.getChildAt(i).getLeft() == 0) pages.getChildAt(i).performClick();
        }

        Intent show = shadowOf(ac).getNextStartedActivity();
        assertEquals(ImageShowActivity.class.getName(), show.getComponent().getClassName());
        ImageShowActivity shower = Robolectric.buildActivity(ImageShowActivity.class, show).setup().get();
        ViewPager pager = (ViewPager) shower.findViewById(R.id.viewPager);
        assertEquals(2, pager.getAdapter().getCount());
        // Item 1 is the second photo, the one tapped, so the pager opens where the user was.
        assertEquals(1, pager.getCurrentItem());

        pager.getChildAt(0).performClick();
        assertTrue(shower.isFinishing());
    }
}
