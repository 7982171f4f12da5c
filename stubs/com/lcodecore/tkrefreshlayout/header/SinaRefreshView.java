/*
 * Stand-in for the TwinklingRefreshLayout library (com.lcodecore.tkrefreshlayout), which no registry
 * here serves. The pull-down header: an arrow and a line of text. TwinklingRefreshLayout marks it
 * selected once the pull is far enough to refresh on release, and activated while refreshing.
 * Written from the app's callers only.
 */
package com.lcodecore.tkrefreshlayout.header;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SinaRefreshView extends LinearLayout {

    private final ImageView arrow;
    private final TextView text;

    public SinaRefreshView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        arrow = new ImageView(context);
        text = new TextView(context);
        text.setPadding(Math.round(8 * getResources().getDisplayMetrics().density), 0, 0, 0);
        addView(arrow, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(text, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        showState();
    }

    public void setArrowResource(int resId) {
        arrow.setImageResource(resId);
    }

    public void setTextColor(int color) {
        text.setTextColor(color);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        showState();
    }

    @Override
    public void setActivated(boolean activated) {
        super.setActivated(activated);
        showState();
    }

    private void showState() {
        if (isActivated()) {
            arrow.setVisibility(GONE);
            text.setText("正在刷新...");
        } else {
            arrow.setVisibility(VISIBLE);
            arrow.setRotation(isSelected() ? 180 : 0);
            text.setText(isSelected() ? "释放刷新" : "下拉刷新");
        }
    }
}
