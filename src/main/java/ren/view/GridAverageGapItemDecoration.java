/*
 * Sets each grid cell's left, right, top and bottom offsets so that every cell loses the same
 * width and the gaps come out even. The spacings are converted from dp to px on every call. Other
 * layout managers, and views with no adapter position, get no offsets.
 */
package ren.view;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 网格等间距: spaces the cells of a RecyclerView with a GridLayoutManager evenly. Every cell gets the
 * same width; neighbouring cells are horizontalSpacing apart, rows verticalSpacing apart, and the
 * outer edges of the grid get edgeSpacing. All three are in dp.
 */
public class GridAverageGapItemDecoration extends RecyclerView.ItemDecoration {

    private final int horizontalSpacing;
    private final int verticalSpacing;
    private final int edgeSpacing;

    public GridAverageGapItemDecoration(int horizontalSpacing, int verticalSpacing, int edgeSpacing) {
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
        this.edgeSpacing = edgeSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (!(parent.getLayoutManager() instanceof GridLayoutManager)) {
            return;
        }
        // Scaled on each call; for example, 8 dp at density 2 is 16 px.
        float density = parent.getResources().getDisplayMetrics().density;
        int gapH = Math.round(horizontalSpacing * density);
        int gapV = Math.round(verticalSpacing * density);
        int edge = Math.round(edgeSpacing * density);

        GridLayoutManager manager = (GridLayoutManager) parent.getLayoutManager();
        int spanCount = manager.getSpanCount();
        int position = parent.getChildAdapterPosition(view);
        // A view being removed has no adapter position, so it keeps zero offsets.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int itemCount = state.getItemCount();
        GridLayoutManager.SpanSizeLookup lookup = manager.getSpanSizeLookup();
        int column = lookup.getSpanIndex(position, spanCount);
        int row = lookup.getSpanGroupIndex(position, spanCount);
        int lastRow = lookup.getSpanGroupIndex(itemCount - 1, spanCount);

        // each cell gives up the same total width: (2 * edge + (spanCount - 1) * gapH) / spanCount
        int eachSpace = (2 * edge + (spanCount - 1) * gapH) / spanCount;
        // Example with 2 columns, edge 16 px and gap 8 px: eachSpace is 20. Column 0 gets left 16
        // and right 4, and column 1 gets left 4 and right 16. The middle gap is then 4 + 4 = 8,
        // and each cell loses 20.
        int left = edge + column * (gapH - eachSpace);
        int right = eachSpace - left;

        // Only the first row gets edge on top, and other rows get gapV above them; only the last
        // row gets edge below.
        outRect.set(left, row == 0 ? edge : gapV, right, row == lastRow ? edge : 0);
    }
}
