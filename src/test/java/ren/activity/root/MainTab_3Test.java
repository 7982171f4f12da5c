/*
 * Tests the cart tab, tab03 of IndexAc, opened with the ext extra 2. request() sends any app
 * endpoint through NetUtil and blocks in waitFor until either callback fills a one-slot array.
 * Tests use it to read the server's cart before and after a screen action. cartTab() waits for the
 * two cart lines the user starts with. The tests cover selection and checkout, quantity and
 * delete, the stock cap, load-more and a failed load.
 */
package ren.activity.root;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONException;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

import app.bian.ninety.center.R;
import ren.JobTest;
import ren.activity.so.SoCreateAc;
import ren.app.KApp;
import ren.common.NetUtil;
import ren.icallBack.INetCallBack;
import ren.model.JsonModel;
import ren.model.ShoppingCart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;
import static ren.activity.root.IndexAcTest.startIndex;

public class MainTab_3Test extends JobTest {

    /** The user's cart as the server holds it (json_shopping_list, all lines). */
    static JSONArray serverCart() throws JSONException {
        // The request has no parameters. The data is parsed as an array of lines, each with a
        // product_id and a number.
        return new JSONArray(request(R.string.json_shopping_list, new HashMap<String, Object>()).getData().toString());
    }

    /** The server's answer to a request of the app's (endpoint: a json_X string). */
    public static JsonModel request(int endpoint, HashMap<String, Object> params) {
        NetUtil net = new NetUtil();
        // A one-element array lets the anonymous callback store the answer while the local itself
        // stays final; the callback writes it and the wait reads it.
        final JsonModel[] answer = new JsonModel[1];
        net.setCallBack(new INetCallBack() {
            @Override
            public void postExec(JsonModel jsonModel) {
                answer[0] = jsonModel;
            }

            @Override
            public void postError(JsonModel jsonModel) {
                // Errors also fill the slot, so the wait ends on failure too; callers check the
                // result code themselves.
                answer[0] = jsonModel;
            }
        });
        net.TransferData_Get(KApp.ctx, net.spellUrl(KApp.ctx, true, R.string.json_root, endpoint, params));
        waitFor(() -> answer[0] != null);
        return answer[0];
    }

    private static ListAdapter lines(View tab) {
        return ((ListView) tab.findViewById(R.id.mList_cart)).getAdapter();
    }

    /** A control inside cart line `position`, as the list shows it. */
    private static View inLine(View tab, int position, int id) {
        ListView list = (ListView) tab.findViewById(R.id.mList_cart);
        // A row built with a null convertView reflects the adapter's current state, and clicks
        // reach the listeners the adapter binds.
        return list.getAdapter().getView(position, null, list).findViewById(id);
    }

    /** The shell opened on the cart tab (as after adding to the cart), once the cart has loaded. */
    private static IndexAc cartTab() {
        IndexAc ac = startIndex(new Intent().putExtra("ext", 2).putExtra("type", "noShow"));
        final View tab = ac.tab03.getView();
        // The user's cart starts with two lines.
        waitFor(() -> lines(tab) != null && lines(tab).getCount() == 2);
        return ac;
    }

    /** Checkout needs a selection; select-all sums the lines and hands them to order creation. */
    @Test
    public void selectAllAndCheckout() {
        login();
        IndexAc ac = cartTab();
        View tab = ac.tab03.getView();
        ShadowActivity shadow = shadowOf(ac);

        // With nothing selected, checkout only shows the toast.
        tab.findViewById(R.id.ll_buy).performClick();
        waitFor(() -> "请选择商品".equals(ShadowToast.getTextOfLatestToast()));

        tab.findViewById(R.id.rl_select).performClick();   // 20 × 45.00 + 10 × 89.00
        // The sum is 900 + 890 = 1790. Right after select-all it shows as 1790.0, while after a
        // quantity change it shows with ￥ and two decimals.
        assertEquals("1790.0", text(tab, R.id.txtTotal));
        assertEquals("去下单(2)", text(tab, R.id.txt_go_buy));

        tab.findViewById(R.id.ll_buy).performClick();
        assertEquals(SoCreateAc.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        // Checkout puts the selected lines in KApp.selectShoppingCart for the order screen.
        assertEquals(2, KApp.selectShoppingCart.size());
    }

    /** The number of the server's cart line of a product. */
    private static int serverNumber(long productId) throws JSONException {
        JSONArray cart = serverCart();
        for (int i = 0; i < cart.length(); i++) {
            // Returns 0 when the product has no line, so a deleted line reads as 0.
            if (cart.getJSONObject(i).getLong("product_id") == productId) return cart.getJSONObject(i).getInt("number");
        }
        return 0;
    }

    /** "+" adds 10 on the server and to the total; in edit mode the selected line is deleted there. */
    @Test
    public void quantityAndDelete() throws JSONException {
        login();
        IndexAc ac = cartTab();
        final View tab = ac.tab03.getView();
        // Line order is not fixed, so the oil line is found by product id 3 and the beer line is
        // the other one.
        int oil = ((ShoppingCart) lines(tab).getItem(0)).getProduct_id() == 3 ? 0 : 1;   // 10 × 89.00
        int beer = 1 - oil;                                                               // 20 × 45.00

        tab.findViewById(R.id.rl_select).performClick();          // all
        inLine(tab, oil, R.id.img_jia).performClick();            // 20 oil once the server agrees
        // After the change, 20 × 89 + 20 × 45 = 1780 + 900 = 2680.
        waitFor(() -> text(tab, R.id.txtTotal).equals("￥2680.00"));
        assertEquals(20, serverNumber(3));

        click(ac, R.id.rl_head_right_1);                            // 编辑
        // In edit mode rl_select clears all selections, so only the beer line is then selected and
        // deleted.
        tab.findViewById(R.id.rl_select).performClick();          // none
        inLine(tab, beer, R.id.rl_select).performClick();
        assertEquals("删除(1)", text(tab, R.id.btn_del));
        tab.findViewById(R.id.btn_del).performClick();
        // The list drops to one line before the success toast appears. The server then holds only
        // the oil line, at 20.
        waitFor(() -> lines(tab).getCount() == 1);

        waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, serverCart().length());
        assertEquals(0, serverNumber(2));
        assertEquals(20, serverNumber(3));
    }

    /** "+" on a local line near its stock stops at the stock, on the server as on the screen. */
    @Test
    public void plusStopsAtTheStock() throws JSONException {
        login();
        HashMap<String, Object> tea = new HashMap<>();              // a local product, 80 in stock
        tea.put("product_id", 6L);
        tea.put("number", 75);
        // 1000 is the result code this test treats as success when adding 75 of the tea.
        assertEquals(1000, request(R.string.json_shopping_add, tea).getResultCode().intValue());
        IndexAc ac = startIndex(new Intent().putExtra("ext", 2).putExtra("type", "noShow"));
        final View tab = ac.tab03.getView();
        waitFor(() -> lines(tab) != null && lines(tab).getCount() == 3);
        assertEquals(6L, ((ShoppingCart) lines(tab).getItem(0)).getProduct_id().longValue());   // newest first

        tab.findViewById(R.id.rl_select).performClick();          // all
        inLine(tab, 0, R.id.img_jia).performClick();
        // 75 + 10 would be 85, above the stock of 80, so the line stops at 80. The total is 900 +
        // 890 + 30400 = 32190.
        waitFor(() -> text(tab, R.id.txtTotal).equals("￥32190.00"));   // 20 × 45 + 10 × 89 + 80 × 380
        assertEquals(80, serverNumber(6));
    }

    /** Scrolling to the last line loads the next (empty) page without dropping the lines shown. */
    @Test
    public void loadMoreKeepsLines() {
        login();
        final View tab = cartTab().tab03.getView();
        final ListView list = (ListView) tab.findViewById(R.id.mList_cart);

        // Scrolling far past the end reaches the last line and starts the load for page 2.
        list.scrollListBy(5000);
        assertNotEquals(0f, list.getTranslationY(), 0f);            // loading page 2
        // The list is shifted while page 2 loads and returns to 0 once the answer arrives.
        waitFor(() -> list.getTranslationY() == 0);                  // its answer has come

        assertEquals(2, lines(tab).getCount());
        // The empty-cart view stays hidden, because the empty page keeps the two lines.
        assertEquals(View.GONE, tab.findViewById(R.id.layout_null).getVisibility());
    }

    /** Select-all and 编辑/完成 work when the cart could not be loaded. */
    @Test
    public void selectAllAndEditWithoutACart() {
        login();
        down("shopping_list");
        IndexAc ac = startIndex(new Intent().putExtra("ext", 2).putExtra("type", "noShow"));
        View tab = ac.tab03.getView();
        // With shopping_list down, the failure toast is what shows the load has ended.
        waitFor(() -> "网络连接失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        click(tab.findViewById(R.id.rl_select));
        click(ac, R.id.rl_head_right_1);                            // 编辑
        click(ac, R.id.rl_head_right_1);                            // 完成
        // With no lines selected, the label shows no count.
        assertEquals("去下单", text(tab, R.id.txt_go_buy));
    }
}
