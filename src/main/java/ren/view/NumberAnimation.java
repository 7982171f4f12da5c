/*
 * Counts the number in a TextView from one integer to another over 1.5 seconds with a
 * ValueAnimator, writing the current value as text on each update.
 */
package ren.view;

import android.animation.ValueAnimator;
import android.widget.TextView;

/**
 * 数字滚动: counts the number shown in a TextView up (or down) from one value to another.
 */
public class NumberAnimation {

    private static final long DURATION_MS = 1500;

    private final TextView textView;

    public NumberAnimation(TextView textView) {
        this.textView = textView;
    }

    /**
     * Shows from at once and then every whole number up to to; the text ends on to.
     */
    public void setNum(int from, int to) {
        ValueAnimator animator = ValueAnimator.ofInt(from, to);
        animator.setDuration(DURATION_MS);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Writes the animator's current int on each update; if from is above to, the
                // values fall.
                textView.setText(String.valueOf(animation.getAnimatedValue()));
            }
        });
        // Set before start, so from is shown even before the first update.
        textView.setText(String.valueOf(from));
        animator.start();
    }
}
