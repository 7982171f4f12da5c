/*
 * Tests the shopping cart screen, whose list sits in a refresh layout with a LoadingView footer
 * for the next page. pullUp feeds that layout a made-up touch gesture, footer finds the footer by
 * its type, and selectAll finds the bottom bar's select control. The tests load an empty second
 * page, select all lines and check out to the order screen, delete a line after paging, and use
 * select-all and the edit toggle after the cart request failed.
 */
package ren.activity.center.cart;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.lcodecore.tkrefreshlayout.footer.LoadingView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import app.bian.ninety.center.R;
import ren.JobTest;
import ren.activity.so.SoCreateAc;
import ren.app.KApp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class CartActivityTest extends JobTest {

    /** Pulls the list up past the footer, as a finger does at the end of the list. */
    public static void pullUp(ViewGroup refreshLayout) {
        // All events share one down time and are spaced 20 ms apart, so the layout reads them as
        // one continuous gesture.
        long t = SystemClock.uptimeMillis();
        float x = refreshLayout.getWidth() / 2f;
        // The gesture starts 10 px above the layout's bottom edge, where a finger would start a
        // pull-up at the end of the list.
        float y = refreshLayout.getHeight() - 10;
        // past the touch slop, a short pull (the pulling state) and a long one (the release-to-refresh state)
        float[] ys = {y, y - 20, y - 24, y - 400, y - 400};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int k = 0; k < actions.length; k++) {
            MotionEvent e = MotionEvent.obtain(t, t + k * 20, actions[k], x, ys[k], 0);
            refreshLayout.dispatchTouchEvent(e);
            e.recycle();
        }
    }

    /** The bottom bar's "全选" (every cart line has an rl_select of its own as well). */
    public static View selectAll(CartActivity ac) {
        // The search starts from ll_price's parent, the bottom bar. That way it finds the bar's
        // rl_select and not a cart line's.
        return ((View) ac.findViewById(R.id.ll_price).getParent()).findViewById(R.id.rl_select);
    }

    static LoadingView footer(ViewGroup refreshLayout) {
        for (int k = 0; k < refreshLayout.getChildCount(); k++) {
            if (refreshLayout.getChildAt(k) instanceof LoadingView) return (LoadingView) refreshLayout.getChildAt(k);
        }
        // Fails the test if the layout has no LoadingView child.
        throw new AssertionError("no footer");
    }

    @Test
    public void loadingTheNextPageKeepsTheLinesShown() {
        login();
        CartActivity ac = Robolectric.buildActivity(CartActivity.class).setup().get();
        ListView list = ac.findViewById(R.id.mList_cart);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);

        ViewGroup refreshLayout = ac.findViewById(R.id.refreshLayout);
        pullUp(refreshLayout);
        // the footer shows while page 2 loads and closes when its (empty) answer is in
        LoadingView footer = footer(refreshLayout);
        // This is checked straight after the gesture, with no waiting, while the page-2 request is
        // still open.
        assertEquals(true, footer.getLayoutParams().height > 0);
        waitFor(() -> footer.getLayoutParams().height == 0);

        // An empty next page must not remove page 1's two lines, and the empty-cart layout stays
        // hidden.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(View.GONE, ac.findViewById(R.id.layout_null).getVisibility());
    }

    @Test
    public void checkoutHandsTheSelectedLinesToTheOrderScreen() {
        login();
        CartActivity ac = Robolectric.buildActivity(CartActivity.class).setup().get();
        ListView list = ac.findViewById(R.id.mList_cart);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);

        ac.findViewById(R.id.ll_buy).performClick();
        // With nothing selected, checkout is refused with a toast.
        waitFor(() -> "请选择商品".equals(ShadowToast.getTextOfLatestToast()));

        // Selecting all lines fills the total: 900 plus 890 gives 1790, and the label shows it as
        // a double.
        selectAll(ac).performClick();
        // 20 x 45.00 + 10 x 89.00
        assertEquals("1790.0", ((TextView) ac.findViewById(R.id.txtTotal)).getText().toString());
        assertEquals("去下单(2)", ((TextView) ac.findViewById(R.id.txt_go_buy)).getText().toString());
        ac.findViewById(R.id.ll_buy).performClick();

        Intent next = shadowOf(ac).getNextStartedActivity();
        assertEquals(SoCreateAc.class.getName(), next.getComponent().getClassName());
        // The selected lines are handed over in KApp.selectShoppingCart, which holds both.
        assertEquals(2, KApp.selectShoppingCart.size());
    }

    /** After a next page, deleting a line reloads the cart from its first page. */
    @Test
    public void deletingAfterTheNextPageReloadsTheFirstPage() {
        login();
        CartActivity ac = Robolectric.buildActivity(CartActivity.class).setup().get();
        ListView list = ac.findViewById(R.id.mList_cart);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        ViewGroup refreshLayout = ac.findViewById(R.id.refreshLayout);
        pullUp(refreshLayout);
        // Waits for the page-2 load to finish, so the delete comes after a next page as the test
        // intends.
        waitFor(() -> footer(refreshLayout).getLayoutParams().height == 0);

        click(ac, R.id.btn_right);                                                 // 编辑
        // In edit mode, a line's own rl_select marks that line for deletion.
        list.getAdapter().getView(0, null, list).findViewById(R.id.rl_select).performClick();
        click(ac, R.id.btn_del);
        // One line left shows that the cart was reloaded from page 1 after the delete.
        waitFor(() -> list.getAdapter().getCount() == 1);
    }

    /** Select-all and 编辑/完成 work when the cart could not be loaded. */
    @Test
    public void selectAllAndEditWithoutACart() {
        login();
        // The cart request fails from here on, so the list never gets lines and the failure toast
        // is shown.
        down("shopping_list");
        CartActivity ac = Robolectric.buildActivity(CartActivity.class).setup().get();
        waitFor(() -> "网络连接失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        click(selectAll(ac));
        click(ac, R.id.btn_right);
        // Pressed twice, the button goes to 编辑 and back. With nothing selected, the label then
        // reads 去下单 with no count.
        click(ac, R.id.btn_right);
        assertEquals("去下单", text(ac, R.id.txt_go_buy));
    }
}
