// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout): the states the layout hands to
// its header and footer.
package com.scwang.smartrefresh.layout.constant;

/**
 * SmartRefreshLayout has more states than these, such as the finish ones.
 */
public enum RefreshState {
    None, PullDownToRefresh, ReleaseToRefresh, Refreshing, PullUpToLoad, ReleaseToLoad, Loading
}
