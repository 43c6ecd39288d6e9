/*
 * Pull-to-refresh container that holds a header and one content view, which is the first child
 * that is not the header. Both are shifted down by an offset: the pulled distance while dragging,
 * or the header's full height while refreshing, with the header sitting just above the content. A
 * touch is intercepted only when no refresh is running, the content is at its top, and the finger
 * has moved down past the touch slop. onTouchEvent then tracks half the finger's travel and
 * reports it. On release it either starts refreshing and calls onRefresh, or springs back; the
 * caller ends a refresh with setRefreshing(false).
 */
package com.welvitor.zsmart.datamall.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Pull to refresh around one scrolling view: pulling the view down past the trigger distance and
 * letting go shows the header as refreshing and calls onRefresh, until setRefreshing(false).
 */
public class SuperSwipeRefreshLayout extends ViewGroup {

    /**
     * onPullDistance fires on every move with the halved distance, onPullEnable only when the pull
     * crosses the trigger in either direction, and onRefresh once for a release past it.
     */
    public interface OnPullRefreshListener {
        void onRefresh();

        void onPullDistance(int distance);

        void onPullEnable(boolean enable);
    }

    private View headerView;
    private OnPullRefreshListener listener;
    private boolean refreshing;
    private boolean dragging;
    /**
     * Whether the current pull has gone past triggerDistance; this alone decides what a release
     * does.
     */
    private boolean pullEnable;
    /**
     * Y of the ACTION_DOWN in this view's coordinates, shared by the intercept and touch paths.
     */
    private float startY;
    /**
     * Half the downward finger travel in pixels, never negative; used as the offset only while not
     * refreshing.
     */
    private int pullDistance;
    private final int touchSlop;
    private final int triggerDistance;

    public SuperSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public SuperSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // 64 dp in pixels, so at density 2 it is 128 px, and since the distance is halved the
        // finger must travel over 256 px.
        triggerDistance = Math.round(64 * context.getResources().getDisplayMetrics().density);
    }

    public void setHeaderView(View header) {
        // The old header is removed so that target() still finds the content as the first child
        // that is not the header.
        if (headerView != null) {
            removeView(headerView);
        }
        headerView = header;
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOnPullRefreshListener(OnPullRefreshListener listener) {
        this.listener = listener;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /**
     * Shows or hides the refreshing header; it does not call onRefresh.
     */
    public void setRefreshing(boolean refreshing) {
        // Both release paths pass through here, so the pull state is cleared after every gesture.
        this.refreshing = refreshing;
        pullDistance = 0;
        pullEnable = false;
        requestLayout();
    }

    /**
     * Returns null when the header is the only child, and every caller checks for that.
     */
    private View target() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != headerView) {
                return getChildAt(i);
            }
        }
        return null;
    }

    private int headerHeight() {
        return headerView == null ? 0 : headerView.getMeasuredHeight();
    }

    /**
     * While refreshing the whole header shows; otherwise it peeks out by the pulled distance.
     */
    private int offset() {
        return refreshing ? headerHeight() : pullDistance;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        View target = target();
        if (target != null) {
            // The content gets exactly this layout's size; the header gets the full width and its
            // own natural height.
            target.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        if (headerView != null) {
            headerView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int offset = offset();
        View target = target();
        if (target != null) {
            // The content keeps its full height, so moving it down pushes its bottom past this
            // layout's edge.
            target.layout(0, offset, r - l, offset + b - t);
        }
        if (headerView != null) {
            // The header's bottom meets the content's top; at offset 0 the header sits wholly
            // above the visible area.
            headerView.layout(0, offset - headerHeight(), r - l, offset);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        View target = target();
        // Content that can still scroll up keeps the gesture for itself.
        if (refreshing || target == null || target.canScrollVertically(-1)) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startY = event.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only downward movement counts: with a touch slop of 16, a 20 px move down
                // returns true, and later events go to onTouchEvent, which measures from the same
                // startY.
                dragging = event.getY() - startY > touchSlop;
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (refreshing) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Reached when no child took the down event; returning true keeps the rest of the
                // gesture here.
                startY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Half the travel, floored at zero: a 300 px move down gives 150, and moving above
                // the start gives 0.
                pullDistance = Math.max(0, Math.round((event.getY() - startY) / 2));
                if (listener != null) {
                    listener.onPullDistance(pullDistance);
                }
                // The pull must be strictly past the trigger; a pull exactly equal to it does not
                // arm the refresh.
                boolean enable = pullDistance > triggerDistance;
                if (enable != pullEnable) {
                    pullEnable = enable;
                    if (listener != null) {
                        listener.onPullEnable(enable);
                    }
                }
                // The new layout moves both views by the new distance through offset().
                requestLayout();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // ACTION_CANCEL is handled like a release, so an armed pull still starts a
                // refresh.
                if (pullEnable) {
                    // setRefreshing(true) runs first, so isRefreshing() already returns true
                    // inside onRefresh.
                    setRefreshing(true);
                    if (listener != null) {
                        listener.onRefresh();
                    }
                } else {
                    setRefreshing(false);
                }
                return true;
            default:
                return true;
        }
    }
}
