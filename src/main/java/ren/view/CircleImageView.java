/*
 * Clips ImageView's drawing to a circle on every onDraw, reusing one Path so that nothing is
 * allocated while drawing.
 */
package ren.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形头像: an ImageView that draws its image clipped to the largest circle centred in the view.
 * Any drawable works (Glide targets, placeholders, resources).
 */
public class CircleImageView extends ImageView {

    private final Path clipPath = new Path();

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        clipPath.reset();
        // For example, a 100x60 view gets a circle centred at (50, 30) with radius 30, and the
        // sides beyond it stay empty.
        clipPath.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        // Restoring removes the clip, so later drawing is not cut.
        canvas.restoreToCount(save);
    }
}
