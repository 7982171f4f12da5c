/*
 * Checks the message list shows the user's own messages and the broadcast ones, newest first, and
 * that a row opens its detail. With page size 1 it then checks failed pull-ups end and the missed
 * page is asked for again.
 */
package ren.activity.center;

import android.content.Intent;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;

import app.bian.ninety.center.R;
import ren.JobTest;
import ren.model.Message;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class MessageAcTest extends JobTest {

    /**
     * The adapter may or may not be wrapped for header views, so it is unwrapped only when
     * wrapped; before the first answer this returns null.
     */
    static ListAdapter rows(MessageAc ac) {
        ListView list = ((PullToRefreshListView) ac.findViewById(R.id.mList)).getRefreshableView();
        ListAdapter a = list.getAdapter();
        return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    /** Lists the user's messages and those to everybody, newest first; a row opens that message. */
    @Test
    public void listsMessagesAndOpensOne() {
        login();
        MessageAc ac = Robolectric.buildActivity(MessageAc.class).setup().get();
        waitFor(() -> rows(ac) != null);
        ListAdapter rows = rows(ac);
        assertEquals(3, rows.getCount());
        assertEquals("提现申请已受理", ((Message) rows.getItem(0)).getTitle());
        // Three messages in all, and the oldest sits at index 2.
        assertEquals("系统升级通知", ((Message) rows.getItem(2)).getTitle());

        ListView list = ((PullToRefreshListView) ac.findViewById(R.id.mList)).getRefreshableView();
        // The middle row holds message 2, and it starts the detail screen with that id as a long
        // extra.
        rows.getView(1, null, list).findViewById(R.id.llRoot).performClick();
        Intent next = shadowOf(ac).getNextStartedActivity();
        assertEquals(MessageDetailAc.class.getName(), next.getComponent().getClassName());
        assertEquals(2L, next.getLongExtra("id", -1));
    }

    /** Pull-ups that are refused or fail end their spinner, and the next pull-up asks for the page they missed. */
    @Test
    public void failedPullUpsEndAndAreAskedAgain() {
        pageSize(1);
        login();
        MessageAc ac = Robolectric.buildActivity(MessageAc.class).setup().get();
        PullToRefreshListView list = ac.findViewById(R.id.mList);
        waitFor(() -> rows(ac) != null && rows(ac).getCount() == 1);
        // false selects pull-ups, which are refused or made to fail on message_list while the
        // first page stays.
        refusedAndFailedPullsEnd(list, "message_list", false);
        // Clearing the failing requests lets the next pull-up fetch page 2, which is appended as
        // the second row.
        down();
        pull(list, false);
        waitFor(() -> rows(ac).getCount() == 2);
        assertEquals("订单PO20261101001已发货", ((Message) rows(ac).getItem(1)).getTitle());
    }
}
