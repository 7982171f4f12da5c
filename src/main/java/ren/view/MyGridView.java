/*
 * Keeps a GridView from scrolling on its own, so a scrolling parent scrolls its full height
 * instead.
 */
package ren.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 不滚动的GridView: measures every row, so inside a scrolling parent (ScrollView, ListView item)
 * it shows all its items at full height instead of scrolling on its own.
 */
public class MyGridView extends GridView {

    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 fits in a MeasureSpec and exceeds any real height, so with
        // AT_MOST the grid measures every row.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
