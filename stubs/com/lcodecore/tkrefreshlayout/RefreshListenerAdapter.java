/*
 * Stand-in for the TwinklingRefreshLayout library (com.lcodecore.tkrefreshlayout), which no registry
 * here serves. The listener of a TwinklingRefreshLayout: every method does nothing until a subclass
 * overrides it (callers call super on them). Written from the app's callers only.
 */
package com.lcodecore.tkrefreshlayout;

public abstract class RefreshListenerAdapter {

    /** The list was pulled down past the header's height and let go: reload it. */
    public void onRefresh(TwinklingRefreshLayout refreshLayout) {
    }

    /** The list was pulled up past the footer's height, or scrolled to its end: load the next page. */
    public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
    }

    /** The list is being pulled down; fraction is the pull over the header's height. */
    public void onPullingDown(TwinklingRefreshLayout refreshLayout, float fraction) {
    }

    /** A pull-down was let go before it reached the header's height; fraction as above. */
    public void onPullDownReleasing(TwinklingRefreshLayout refreshLayout, float fraction) {
    }
}
