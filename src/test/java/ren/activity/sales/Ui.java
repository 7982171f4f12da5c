package ren.activity.sales;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import app.bian.ninety.center.R;

import static org.robolectric.Shadows.shadowOf;

/** What the tests of these screens share: a tap, and the rows of a screen's mList. */
public final class Ui {
    private Ui() {
    }

    /** A tap; the looper then runs so ButterKnife's debounce lets the next tap through. */
    public static void click(Activity ac, int id) {
        click(ac.findViewById(id));
    }

    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String text(Activity ac, int id) {
        return ((TextView) ac.findViewById(id)).getText().toString();
    }

    /** The adapter of the screen's mList (null before the first answer). */
    public static ListAdapter rows(Activity ac) {
        ListAdapter a = list(ac).getAdapter();
        return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    /** The text of view id in row position, as the adapter draws it. */
    public static String rowText(Activity ac, int position, int id) {
        View row = rows(ac).getView(position, null, list(ac));
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static ListView list(Activity ac) {
        return ((PullToRefreshListView) ac.findViewById(R.id.mList)).getRefreshableView();
    }
}
