/*
 * Resizes a bitmap to a given width with filtering on, keeping its proportions.
 */
package ren.common.share;

import android.graphics.Bitmap;

/**
 * 图片工具 for sharing.
 */
public class ImageUtil {

    /**
     * A copy of bitmap scaled to the given width, keeping its aspect ratio.
     */
    public static Bitmap scaleWidthImg(Bitmap bitmap, float width) {
        float scale = width / bitmap.getWidth();
        // For example, 400x300 scaled to width 100 gives scale 0.25 and height 75, and the height
        // is never below 1 px.
        int height = Math.max(1, Math.round(bitmap.getHeight() * scale));
        return Bitmap.createScaledBitmap(bitmap, Math.round(width), height, true);
    }
}
