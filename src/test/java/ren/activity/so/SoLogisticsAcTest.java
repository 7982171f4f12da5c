package ren.activity.so;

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

public class SoLogisticsAcTest extends JobTest {

    @Test
    public void showsTheShipmentStepsOfTheOrder() {
        login();
        SoLogisticsAc ac = Robolectric.buildActivity(SoLogisticsAc.class, new Intent().putExtra("so_id", 304L)).setup().get();
        ListView lv = ((PullToRefreshListView) ac.findViewById(R.id.mList)).getRefreshableView();
        waitFor(() -> lv.getAdapter() != null);
        ListAdapter rows = ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter();

        assertEquals(2, rows.getCount());
        TextView note = (TextView) rows.getView(1, null, lv).findViewById(R.id.txt_note);
        assertEquals("快件已到达杭州转运中心", note.getText().toString());
    }
}
