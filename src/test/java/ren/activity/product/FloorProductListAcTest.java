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

public class FloorProductListAcTest extends JobTest {

    /** One home floor's products (json_platform_activity_products); a tile opens the product. */
    @Test
    public void listsTheFloorsProducts() {
        login();
        // MainTab_1_New puts the floor's Long id and its name
        Intent intent = new Intent().putExtra("id", 2L).putExtra("name", "限时特惠");
        FloorProductListAc ac = Robolectric.buildActivity(FloorProductListAc.class, intent).setup().get();
        GridView grid = ((PullToRefreshGridView) ac.findViewById(R.id.mList)).getRefreshableView();
        waitFor(() -> grid.getAdapter() != null);
        assertEquals(2, grid.getAdapter().getCount());
        View tile = grid.getAdapter().getView(1, null, grid);
        assertEquals("奥利奥 夹心饼干", ((TextView) tile.findViewById(R.id.txt_name)).getText().toString());

        tile.findViewById(R.id.rlRoot).performClick();
        Intent next = shadowOf(ac).getNextStartedActivity();
        assertEquals(ProductDetailAc.class.getName(), next.getComponent().getClassName());
        assertEquals(5L, next.getLongExtra("id", -1));
    }
}
