// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout, not served by any registry here):
// a FrameLayout around one content view; pulling the content down past the header refreshes, pulling it
// up at its end loads more, and autoRefresh()/autoLoadMore() do the same from code.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * Runs a small state machine: a drag or autoRefresh()/autoLoadMore() moves the state, setState()
 * passes each state to the header and footer, and the finish calls return it to None. Unlike the
 * library, only the content moves, by half the drag up to triggerDistance times headerMaxDragRate.
 * The header and footer are shown or hidden by visibility rather than sliding in with the content.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private static DefaultRefreshHeaderCreator headerCreator;
    private static DefaultRefreshFooterCreator footerCreator;

    private final RefreshHeader header;
    private final RefreshFooter footer;
    private final float triggerDistance = 60 * getResources().getDisplayMetrics().density;
    private final int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    private View content;
    private OnRefreshLoadMoreListener listener;
    private RefreshState state = RefreshState.None;
    private boolean enableRefresh = true;
    private boolean enableLoadMore = true;
    private boolean noMoreData;
    private float headerMaxDragRate = 2.5f;
    private float downY;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        header = headerCreator != null ? headerCreator.createRefreshHeader(context, this) : new ClassicsHeader(context);
        footer = footerCreator != null ? footerCreator.createRefreshFooter(context, this) : new BallPulseFooter(context);
    }

    public static void setDefaultRefreshHeaderCreator(DefaultRefreshHeaderCreator creator) {
        headerCreator = creator;
    }

    public static void setDefaultRefreshFooterCreator(DefaultRefreshFooterCreator creator) {
        footerCreator = creator;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        content = getChildAt(0);
        addView(header.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        addView(footer.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        setState(RefreshState.None);
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableOverScrollBounce(boolean enabled) {
        // This stand-in draws no bounce after a fling, so there is nothing to turn on or off.
        return this;
    }

    @Override
    public RefreshLayout setEnableAutoLoadMore(boolean enabled) {
        // This stand-in loads more only on a pull or autoLoadMore(), never on reaching the list end.
        return this;
    }

    @Override
    public RefreshLayout setHeaderMaxDragRate(float rate) {
        headerMaxDragRate = rate;
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public boolean autoRefresh() {
        if (!enableRefresh || listener == null || state != RefreshState.None) {
            return false;
        }
        setState(RefreshState.Refreshing);
        // Calls onRefresh at once, inside this call; the library first animates the header open
        // and calls it afterwards.
        listener.onRefresh(this);
        return true;
    }

    /** Once no more data was reported, load-more stays off (a refresh does not turn it back on). */
    @Override
    public boolean autoLoadMore() {
        if (!enableLoadMore || noMoreData || listener == null || state != RefreshState.None) {
            return false;
        }
        setState(RefreshState.Loading);
        listener.onLoadMore(this);
        return true;
    }

    @Override
    public RefreshLayout finishRefresh() {
        if (state == RefreshState.Refreshing) {
            // Goes back to None at once, where the library waits briefly and animates the header
            // closed.
            setState(RefreshState.None);
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        if (state == RefreshState.Loading) {
            setState(RefreshState.None);
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMoreWithNoMoreData() {
        noMoreData = true;
        return finishLoadMore();
    }

    private void setState(RefreshState newState) {
        state = newState;
        header.onStateChanged(newState);
        footer.onStateChanged(newState);
        boolean down = newState == RefreshState.PullDownToRefresh || newState == RefreshState.ReleaseToRefresh
                || newState == RefreshState.Refreshing;
        boolean up = newState == RefreshState.PullUpToLoad || newState == RefreshState.ReleaseToLoad
                || newState == RefreshState.Loading;
        header.getView().setVisibility(down ? VISIBLE : GONE);
        footer.getView().setVisibility(up ? VISIBLE : GONE);
    }

    private boolean pulling() {
        return state == RefreshState.PullDownToRefresh || state == RefreshState.ReleaseToRefresh
                || state == RefreshState.PullUpToLoad || state == RefreshState.ReleaseToLoad;
    }

    /** 1: a pull down that may refresh, -1: a pull up that may load more, 0: neither. */
    private int pullDirection(float dy) {
        if (content == null || listener == null || (state != RefreshState.None && !pulling())) {
            return 0;
        }
        if (dy > touchSlop && enableRefresh && !content.canScrollVertically(-1)) {
            return 1;
        }
        if (dy < -touchSlop && enableLoadMore && !noMoreData && !content.canScrollVertically(1)) {
            return -1;
        }
        return 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            return pullDirection(ev.getY() - downY) != 0;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (content == null) {
            return super.onTouchEvent(ev);
        }
        float dy = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                int direction = pullDirection(dy);
                float offset = direction == 0 ? 0 : Math.min(Math.abs(dy) / 2, triggerDistance * headerMaxDragRate);
                content.setTranslationY(direction * offset);
                boolean release = offset >= triggerDistance;
                if (direction > 0) {
                    setState(release ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
                } else if (direction < 0) {
                    setState(release ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
                } else if (pulling()) {
                    setState(RefreshState.None);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                content.setTranslationY(0);
                RefreshState released = state;
                if (pulling()) {
                    setState(RefreshState.None);
                }
                if (released == RefreshState.ReleaseToRefresh) {
                    autoRefresh();
                } else if (released == RefreshState.ReleaseToLoad) {
                    autoLoadMore();
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }
}
