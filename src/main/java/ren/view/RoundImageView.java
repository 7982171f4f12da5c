/*
 * Clips ImageView's drawing to the view's rectangle with fixed rounded corners. The Path is
 * rebuilt on every onDraw, so it follows size changes.
 */
package ren.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆角图片: an ImageView that draws its image clipped to a rectangle with rounded corners.
 */
public class RoundImageView extends ImageView {

    /** Corner radius in dp. */
    private static final int RADIUS_DP = 8;

    private final Path clipPath = new Path();
    private final RectF rect = new RectF();
    private final float radius;

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Converted to pixels once; for example, 8 dp at density 3 gives 24 px.
        radius = RADIUS_DP * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        rect.set(0, 0, getWidth(), getHeight());
        clipPath.reset();
        clipPath.addRoundRect(rect, radius, radius, Path.Direction.CW);
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        // Restoring removes the clip, so later drawing on the canvas is not cut.
        canvas.restoreToCount(save);
    }
}
