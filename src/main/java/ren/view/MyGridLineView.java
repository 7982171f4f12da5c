/*
 * A GridView that measures tall enough to show all its rows inside a scrolling parent. After its
 * cells are drawn, it draws 1 px grey_200 lines along each cell's right and bottom edges, leaving
 * out the grid's outer sides.
 */
package ren.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

import app.bian.ninety.center.R;

/**
 * 带分割线的网格: a GridView that shows all its rows inside a scrolling parent (like MyGridView) and
 * draws a thin line between neighbouring cells.
 */
public class MyGridLineView extends GridView {

    private final Paint linePaint = new Paint();

    public MyGridLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setColor(context.getColor(R.color.grey_200));
        linePaint.setStrokeWidth(1);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 fits in a MeasureSpec's size bits and is far above any real
        // height, so with AT_MOST the grid measures all its rows.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The lines are drawn after the children, so the cells cannot cover them.
        super.dispatchDraw(canvas);
        int columns = getNumColumns();
        int count = getChildCount();
        if (columns <= 0 || count == 0) {
            return;
        }
        // The row count is rounded up. For example, 5 cells in 3 columns give 2 rows: cells 0 to 2
        // get bottom lines, and cell 2 gets no right line.
        int rows = (count + columns - 1) / columns;
        for (int i = 0; i < count; i++) {
            View cell = getChildAt(i);
            // right edge, except in the last column
            if ((i + 1) % columns != 0) {
                canvas.drawLine(cell.getRight(), cell.getTop(), cell.getRight(), cell.getBottom(), linePaint);
            }
            // bottom edge, except in the last row
            if (i / columns < rows - 1) {
                canvas.drawLine(cell.getLeft(), cell.getBottom(), cell.getRight(), cell.getBottom(), linePaint);
            }
        }
    }
}
