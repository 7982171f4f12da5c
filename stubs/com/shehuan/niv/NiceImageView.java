/*
 * Stand-in for the NiceImageView library (com.shehuan.niv), which no registry here serves. Here it
 * is a plain ImageView (the app only puts images into it). The package's R class is not part of
 * this stand-in: aapt generates com.shehuan.niv.R (--extra-packages). Written from the app's callers only.
 */
package com.shehuan.niv;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class NiceImageView extends ImageView {

    public NiceImageView(Context context) {
        super(context);
    }

    public NiceImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
