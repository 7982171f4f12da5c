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
}
