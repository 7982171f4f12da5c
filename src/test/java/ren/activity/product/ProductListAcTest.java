package ren.activity.product;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import org.junit.Test;
import org.robolectric.Robolectric;

import app.bian.ninety.center.R;
import ren.JobTest;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class ProductListAcTest extends JobTest {

    /** A home category's products (json_home_goods_sort_list); a tile opens the product. */
    @Test
    public void listsTheCategorysProducts() {
        login();
        // MainTab_1 puts the category's Long id and its name
        Intent intent = new Intent().putExtra("id", 2L).putExtra("name", "粮油副食");
        ProductListAc ac = Robolectric.buildActivity(ProductListAc.class, intent).setup().get();
        GridView grid = ((PullToRefreshGridView) ac.findViewById(R.id.mList)).getRefreshableView();
        waitFor(() -> grid.getAdapter() != null);
        assertEquals(3, grid.getAdapter().getCount());
        assertEquals("粮油副食", ((TextView) ac.findViewById(R.id.txt_head_center)).getText().toString());
        View tile = grid.getAdapter().getView(1, null, grid);
        assertEquals("五常大米", ((TextView) tile.findViewById(R.id.txt_name)).getText().toString());

        tile.findViewById(R.id.rlRoot).performClick();
        Intent next = shadowOf(ac).getNextStartedActivity();
        assertEquals(ProductDetailAc.class.getName(), next.getComponent().getClassName());
        assertEquals(4L, next.getLongExtra("id", -1));
    }
}
