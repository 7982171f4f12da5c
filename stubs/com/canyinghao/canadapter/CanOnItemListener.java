/*
 * Stand-in for the CanAdapter library (com.canyinghao.canadapter), which no registry here serves.
 * Told about taps on a CanRVAdapter row (onRVItemClick) and on the row children that setItemListener
 * registered (onItemChildClick); both do nothing until overridden. Written from the app's callers only.
 */
package com.canyinghao.canadapter;

import android.view.View;
import android.view.ViewGroup;

public class CanOnItemListener {

    /** A registered child view of the row at position was tapped. */
    public void onItemChildClick(View view, int position) {
    }

    /** The row itemView at position of the RecyclerView parent was tapped. */
    public void onRVItemClick(ViewGroup parent, View itemView, int position) {
    }
}
