package ren.activity.product;

import android.widget.GridView;
import android.widget.ListView;
import android.widget.ListAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;

import app.bian.ninety.center.R;
import ren.JobTest;
import ren.activity.center.cart.CartActivityTest;
import ren.model.ProductInfo;

import static org.junit.Assert.assertEquals;

public class AreaProductListAcTest extends JobTest {

    /** The first category's local products, then another category's after a tap on it. */
    @Test
    public void categoryTapShowsItsLocalProducts() {
        login();
        AreaProductListAc ac = Robolectric.buildActivity(AreaProductListAc.class).setup().get();
        ListView categories = ((PullToRefreshListView) ac.findViewById(R.id.list_category)).getRefreshableView();
        GridView grid = ((PullToRefreshGridView) ac.findViewById(R.id.list_product)).getRefreshableView();
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 1);   // 酒水饮料: 西湖龙井
        ListAdapter rows = ((HeaderViewListAdapter) categories.getAdapter()).getWrappedAdapter();
        android.view.View third = rows.getView(2, null, categories);
        assertEquals("休闲零食", ((TextView) third.findViewById(R.id.txt_name)).getText().toString());

        third.findViewById(R.id.rl_category).performClick();
        waitFor(() -> grid.getAdapter().getCount() == 2);   // 千岛湖鱼干, 临安山核桃
        EventBus.getDefault().unregister(ac);   // the screen registers for good
    }

    private static String name(GridView grid, int position) {
        return grid.getAdapter().getCount() > position ? ((ProductInfo) grid.getAdapter().getItem(position)).getName() : null;
    }

    /** Pulling the goods up adds the next page (one product a page here). */
    @Test
    public void pullUpAddsTheNextPage() {
        System.setProperty("stubserver.pageSize", "1");
        try {
            login();
            AreaProductListAc ac = Robolectric.buildActivity(AreaProductListAc.class).setup().get();
            PullToRefreshGridView goods = ac.findViewById(R.id.list_product);
            GridView grid = goods.getRefreshableView();
            ListView categories = ((PullToRefreshListView) ac.findViewById(R.id.list_category)).getRefreshableView();
            waitFor(() -> grid.getAdapter() != null && "西湖龙井".equals(name(grid, 0)));
            ListAdapter rows = ((HeaderViewListAdapter) categories.getAdapter()).getWrappedAdapter();
            rows.getView(2, null, categories).findViewById(R.id.rl_category).performClick();   // 休闲零食: two products
            waitFor(() -> "千岛湖鱼干".equals(name(grid, 0)));
            waitWithClock(() -> grid.getChildCount() == 1);   // laid out: only then can it be pulled

            CartActivityTest.pullUp(goods);
            waitFor(() -> grid.getAdapter().getCount() == 2);
            assertEquals("临安山核桃", name(grid, 1));
            EventBus.getDefault().unregister(ac);
        } finally {
            System.clearProperty("stubserver.pageSize");
        }
    }
}
