/*
 * Stand-in for the TwinklingRefreshLayout library (com.lcodecore.tkrefreshlayout), which no registry
 * here serves. A layout around one scrolling child (a list or scroll view): pulling the child down
 * from its top past the header's height calls the listener's onRefresh, pulling it up from its end
 * past the footer's height (or, with auto load-more, scrolling it to its end) calls onLoadMore,
 * each as enabled by the setters; finishRefreshing / finishLoadmore put the child back. With
 * over-scroll on, a pull whose action is disabled still moves the child and springs back.
 * Written from the app's callers only.
 */
package com.lcodecore.tkrefreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.lcodecore.tkrefreshlayout.footer.LoadingView;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;

public class TwinklingRefreshLayout extends FrameLayout {

    /** How far the child follows the finger. */
    private static final float DRAG_RATE = 0.5f;

    private final int touchSlop;
    /** The pull (in px) that starts a refresh or load on release; also the header/footer height then. */
    private final int threshold;

    private View headerView;
    private View bottomView;
    private RefreshListenerAdapter listener;
    private boolean enableRefresh = true;
    private boolean enableLoadmore = true;
    private boolean autoLoadMore;
    private boolean enableOverScroll = true;
    private boolean overScrollRefreshShow = true;

    private boolean refreshing;
    private boolean loading;
    private boolean wasAtEnd;
    /** 1 while pulling down, -1 while pulling up, 0 otherwise. */
    private int direction;
    private float downY;
    private float offset;

    private final OnScrollChangeListener scrollWatcher = new OnScrollChangeListener() {
        @Override
        public void onScrollChange(View content, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
            boolean atEnd = content.canScrollVertically(-1) && !content.canScrollVertically(1);
            if (atEnd && !wasAtEnd && autoLoadMore && enableLoadmore && !refreshing && !loading && direction == 0) {
                startLoadMore();
            }
            wasAtEnd = atEnd;
        }
    };

    /**
     * XML attributes such as tr_head_height and tr_enable_loadmore are not read here, unlike
     * TwinklingRefreshLayout, so the pull threshold stays at 60dp and the flags change only
     * through the setters.
     */
    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        threshold = Math.round(60 * getResources().getDisplayMetrics().density);
    }

    public void setHeaderView(SinaRefreshView header) {
        if (headerView != null) {
            removeView(headerView);
        }
        headerView = header;
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, 0, Gravity.TOP));
        applyOffset(offset);
    }

    public void setBottomView(LoadingView bottom) {
        if (bottomView != null) {
            removeView(bottomView);
        }
        bottomView = bottom;
        addView(bottom, new LayoutParams(LayoutParams.MATCH_PARENT, 0, Gravity.BOTTOM));
        applyOffset(offset);
    }

    public void setOnRefreshListener(RefreshListenerAdapter listener) {
        this.listener = listener;
    }

    public void finishRefreshing() {
        if (!refreshing) {
            return;
        }
        refreshing = false;
        if (headerView != null) {
            headerView.setActivated(false);
            headerView.setSelected(false);
        }
        applyOffset(0);
    }

    public void finishLoadmore() {
        if (!loading) {
            return;
        }
        loading = false;
        applyOffset(0);
    }

    public void setAutoLoadMore(boolean autoLoadMore) {
        this.autoLoadMore = autoLoadMore;
    }

    public void setEnableLoadmore(boolean enableLoadmore) {
        this.enableLoadmore = enableLoadmore;
    }

    public void setEnableRefresh(boolean enableRefresh) {
        this.enableRefresh = enableRefresh;
    }

    public void setEnableOverScroll(boolean enableOverScroll) {
        this.enableOverScroll = enableOverScroll;
    }

    public void setOverScrollRefreshShow(boolean overScrollRefreshShow) {
        this.overScrollRefreshShow = overScrollRefreshShow;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        View content = content();
        if (content != null) {
            content.setOnScrollChangeListener(scrollWatcher);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                direction = 0;
                return false;
            case MotionEvent.ACTION_MOVE:
                return direction != 0 || startDrag(ev.getY() - downY);
            default:
                return direction != 0;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                direction = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (direction == 0 && !startDrag(dy)) {
                    return true;
                }
                drag(dy);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                release();
                return true;
            default:
                return true;
        }
    }

    /** Decides whether a move of dy (px, down positive) starts a pull; returns true if it does. */
    private boolean startDrag(float dy) {
        View content = content();
        if (content == null || refreshing || loading) {
            return false;
        }
        if (dy > touchSlop && !content.canScrollVertically(-1) && (enableRefresh || enableOverScroll)) {
            direction = 1;
            downY += touchSlop;
            return true;
        }
        if (dy < -touchSlop && !content.canScrollVertically(1) && (enableLoadmore || enableOverScroll)) {
            direction = -1;
            downY -= touchSlop;
            return true;
        }
        return false;
    }

    private void drag(float dy) {
        if (direction == 1) {
            applyOffset(Math.max(0, dy) * DRAG_RATE);
            if (enableRefresh) {
                if (headerView != null) {
                    // The header learns its state here only through selected (pulled past the
                    // threshold) and activated (refreshing), whereas TwinklingRefreshLayout calls
                    // the header's own onPullingDown, onPullReleasing, startAnim and onFinish
                    // methods.
                    headerView.setSelected(offset >= threshold);
                }
                if (listener != null) {
                    listener.onPullingDown(this, offset / threshold);
                }
            }
        } else if (direction == -1) {
            applyOffset(Math.min(0, dy) * DRAG_RATE);
        }
    }

    private void release() {
        int pulled = direction;
        direction = 0;
        if (pulled == 1) {
            if (enableRefresh && offset >= threshold) {
                startRefresh();
                return;
            }
            if (enableRefresh && listener != null) {
                listener.onPullDownReleasing(this, offset / threshold);
            }
            if (headerView != null) {
                headerView.setSelected(false);
            }
            applyOffset(0);
        } else if (pulled == -1) {
            if (enableLoadmore && -offset >= threshold) {
                startLoadMore();
                return;
            }
            applyOffset(0);
        }
    }

    private void startRefresh() {
        refreshing = true;
        applyOffset(threshold);
        if (headerView != null) {
            headerView.setSelected(false);
            headerView.setActivated(true);
        }
        if (listener != null) {
            listener.onRefresh(this);
        }
    }

    private void startLoadMore() {
        loading = true;
        applyOffset(-threshold);
        if (listener != null) {
            listener.onLoadMore(this);
        }
    }

    /** Moves the child by value px (down positive) and sizes the header or footer to the gap. */
    private void applyOffset(float value) {
        // Offsets change at once here, whereas TwinklingRefreshLayout animates the child back when
        // a pull is let go or a refresh or load finishes.
        offset = value;
        View content = content();
        if (content != null) {
            content.setTranslationY(value);
        }
        boolean showHeader = value > 0 && (enableRefresh || overScrollRefreshShow || refreshing);
        boolean showFooter = value < 0 && (enableLoadmore || overScrollRefreshShow || loading);
        setHeight(headerView, showHeader ? Math.round(value) : 0);
        setHeight(bottomView, showFooter ? Math.round(-value) : 0);
    }

    private static void setHeight(View view, int height) {
        if (view != null && view.getLayoutParams().height != height) {
            view.getLayoutParams().height = height;
            view.requestLayout();
        }
    }

    /** The wrapped child: the first child that is not the header or footer. */
    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != headerView && child != bottomView) {
                return child;
            }
        }
        return null;
    }
}
