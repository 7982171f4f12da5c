/*
 * Reads list rows the way the sales screens' tests need them. list finds the ListView inside the
 * PullToRefreshListView with id mList, rows unwraps its adapter, and row and rowText ask that
 * adapter to draw a row and read a TextView from it.
 */
package ren.activity.sales;

import android.app.Activity;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import app.bian.ninety.center.R;

/** The rows of a screen's mList, as the tests of these screens read them. */
public final class Ui {
    private Ui() {
    }

    /** The adapter of the screen's mList (null before the first answer). */
    public static ListAdapter rows(Activity ac) {
        ListAdapter a = list(ac).getAdapter();
        // ListView wraps its adapter in a HeaderViewListAdapter when headers or footers are
        // present; unwrapping gives the screen's own adapter, so positions match its data.
        return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    /** Row position, as the adapter draws it. */
    public static View row(Activity ac, int position) {
        // Draws the row straight from the adapter, so rows that are off screen can be read as
        // well.
        return rows(ac).getView(position, null, list(ac));
    }

    /** The text of view id in row position, as the adapter draws it. */
    public static String rowText(Activity ac, int position, int id) {
        return ((TextView) row(ac, position).findViewById(id)).getText().toString();
    }

    private static ListView list(Activity ac) {
        return ((PullToRefreshListView) ac.findViewById(R.id.mList)).getRefreshableView();
    }
}
