/*
 * Converts dp to pixels by screen density, rounding to nearest: 10 dp at density 1.5 gives 15.5 →
 * 15, and 3 dp gives 5.
 */
package ren.common;

import android.content.Context;

public class MyUtil {
    public static int dip2px(Context context, int dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }
}
