/*
 * Checks the customization screen. It loads a banner, three categories and three services, each
 * shown in its own RecyclerView. A category tap starts CustomizedCategoryActivity and a
 * banner-page tap starts CustomizedBannerActivity, each with the item's long ref_id. The banner's
 * pages are reached as the first child of the banner view.
 */
package ren.activity.product;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import app.bian.ninety.center.R;
import ren.JobTest;
import ren.app.KApp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class CustomizedAcTest extends JobTest {

    /** The customization banner, categories and services; a banner and a category open their pages. */
    @Test
    public void bannerAndCategoriesOpenTheirPages() {
        login();
        KApp.screenWidth = 1080;   // IndexAc sets it before a tab can open this screen
        CustomizedAc ac = Robolectric.buildActivity(CustomizedAc.class).setup().get();
        RecyclerView sorts = (RecyclerView) ac.findViewById(R.id.sortRecyclerView);
        RecyclerView services = (RecyclerView) ac.findViewById(R.id.serviceRecyclerView);
        // Reading the pages by index assumes the banner view keeps its RecyclerView as child 0.
        RecyclerView pages = (RecyclerView) ((ViewGroup) ac.findViewById(R.id.convenientBanner)).getChildAt(0);
        // the three loads answer in any order; then the grids and the banner are laid out as the clock moves
        waitFor(() -> sorts.getAdapter().getItemCount() == 3 && services.getAdapter().getItemCount() == 3
                && pages.getAdapter() != null && pages.getAdapter().getItemCount() > 0);
        waitWithClock(() -> pages.getChildCount() > 0 && sorts.getChildCount() == 3 && services.getChildCount() == 3);
        // Child 1 is the second service, read only after the grid has been laid out.
        assertEquals("包装定制", ((TextView) services.getChildAt(1).findViewById(R.id.txt_name)).getText().toString());

        sorts.getChildAt(1).findViewById(R.id.llRoot).performClick();
        Intent category = shadowOf(ac).getNextStartedActivity();
        assertEquals(CustomizedCategoryActivity.class.getName(), category.getComponent().getClassName());
        // The second category carries ref_id 2, passed as a long.
        assertEquals(2L, category.getLongExtra("ref_id", -1));

        // The first banner page carries ref_id 8, the value checked on the next start.
        pages.getChildAt(0).performClick();
        Intent banner = shadowOf(ac).getNextStartedActivity();
        assertEquals(CustomizedBannerActivity.class.getName(), banner.getComponent().getClassName());
        assertEquals(8L, banner.getLongExtra("ref_id", -1));
    }
}
