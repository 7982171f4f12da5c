/*
 * Tests the company news list. Its rows are loaded on start, tapping a row starts the detail
 * screen with that item's id, and a refused or failed pull-down must end its spinner.
 */
package ren.activity.center.enterprise;

import android.content.Intent;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;

import app.bian.ninety.center.R;
import ren.JobTest;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class EnterpriseListActivityTest extends JobTest {

    @Test
    public void listsCompanyNewsAndOpensOne() {
        login();
        EnterpriseListActivity ac = Robolectric.buildActivity(EnterpriseListActivity.class).setup().get();
        ListView lv = ((PullToRefreshListView) ac.findViewById(R.id.mList)).getRefreshableView();
        waitFor(() -> lv.getAdapter() != null);
        // The pull-to-refresh list wraps the adapter in a HeaderViewListAdapter. The cast relies
        // on that wrapper, and the wrapped adapter's count leaves out header and footer rows.
        ListAdapter rows = ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter();
        assertEquals(2, rows.getCount());
        android.view.View second = rows.getView(1, null, lv);
        assertEquals("金龙鱼新品发布", ((TextView) second.findViewById(R.id.txt_title)).getText().toString());

        // llRoot is the row's clickable root. Under Robolectric the click only records the started
        // intent.
        second.findViewById(R.id.llRoot).performClick();

        Intent next = shadowOf(ac).getNextStartedActivity();
        assertEquals(CompanyDetailActivity.class.getName(), next.getComponent().getClassName());
        // The id is a long extra, and -1 comes back only if it is missing, so 6 shows that the
        // second item's id was passed.
        assertEquals(6L, next.getLongExtra("id", -1));
    }

    /** A pull-down that is refused or fails ends its spinner. */
    @Test
    public void failedPullDownsEnd() {
        login();
        EnterpriseListActivity ac = Robolectric.buildActivity(EnterpriseListActivity.class).setup().get();
        PullToRefreshListView list = ac.findViewById(R.id.mList);
        waitFor(() -> list.getRefreshableView().getAdapter() != null);
        refusedAndFailedPullsEnd(list, "home_company_list", true);
    }
}
