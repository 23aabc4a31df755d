/*
 * Working replacement for the XRefreshView library (com.andview.refreshview), written from the
 * app's callers: a pull-to-refresh container around the list. Pulling down when the content is at
 * its top calls onRefresh(true); pulling up when it is at its end (or, with auto load-more, the
 * content scrolling to its end) calls onLoadMore. stopRefresh / stopLoadMore end them, and
 * setLoadComplete(true) stops further load-more.
 */
package com.andview.refreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

public class XRefreshView extends LinearLayout {

    /** The two callbacks of the container. */
    public interface XRefreshViewListener {
        void onRefresh(boolean isPullDown);

        void onLoadMore(boolean isSilence);
    }

    /** A listener with empty callbacks, to override only what is needed. */
    public static class SimpleXRefreshListener implements XRefreshViewListener {
        @Override
        public void onRefresh(boolean isPullDown) {
        }

        @Override
        public void onLoadMore(boolean isSilence) {
        }
    }

    private boolean pullRefreshEnable = true;
    private boolean pullLoadEnable = false;
    private boolean autoLoadMore = true;
    private boolean moveForHorizontal = false;
    private boolean loadComplete = false;
    private boolean refreshing, loadingMore;
    private XRefreshViewListener listener;

    private final int touchSlop;
    /** How far (px) the content must be pulled before a release starts refresh or load-more. */
    private final float triggerDistance;
    private float downX, downY;
    /** +1 while pulling down, -1 while pulling up, 0 when not dragging. */
    private int dragDirection;
    private boolean horizontalGesture;

    private final ViewTreeObserver.OnScrollChangedListener scrollListener =
            new ViewTreeObserver.OnScrollChangedListener() {
                @Override
                public void onScrollChanged() {
                    // Auto load-more: the content was scrolled down to its end.
                    if (autoLoadMore && canLoadMore() && canChildScroll(XRefreshView.this, -1)
                            && !canChildScroll(XRefreshView.this, 1)) {
                        loadMore(true);
                    }
                }
            };

    public XRefreshView(Context context) {
        this(context, null);
    }

    public XRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = 48 * context.getResources().getDisplayMetrics().density;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
    }

    public void setAutoLoadMore(boolean autoLoadMore) {
        this.autoLoadMore = autoLoadMore;
    }

    /** true: a gesture that starts sideways is left to the content (e.g. a horizontal list). */
    public void setMoveForHorizontal(boolean moveForHorizontal) {
        this.moveForHorizontal = moveForHorizontal;
    }

    /** true: every row is loaded, so load-more no longer runs until set back to false. */
    public void setLoadComplete(boolean complete) {
        loadComplete = complete;
        if (complete) {
            loadingMore = false;
        }
    }

    public void setXRefreshViewListener(XRefreshViewListener listener) {
        this.listener = listener;
    }

    public void stopRefresh() {
        refreshing = false;
        setContentOffset(0);
    }

    public void stopLoadMore() {
        loadingMore = false;
        setContentOffset(0);
    }

    private boolean canRefresh() {
        return pullRefreshEnable && !refreshing && !loadingMore;
    }

    private boolean canLoadMore() {
        return pullLoadEnable && !loadComplete && !loadingMore && !refreshing;
    }

    private void refresh() {
        refreshing = true;
        if (listener != null) {
            listener.onRefresh(true);
        }
    }

    private void loadMore(boolean silence) {
        loadingMore = true;
        if (listener != null) {
            listener.onLoadMore(silence);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnScrollChangedListener(scrollListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startGesture(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                return dragDirection != 0 || judgeDrag(ev);
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startGesture(ev);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragDirection != 0 || judgeDrag(ev)) {
                    float dy = ev.getY() - downY;
                    float offset = dragDirection > 0 ? Math.max(0, dy) : Math.min(0, dy);
                    setContentOffset(offset / 2);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragDirection != 0) {
                    float pulled = Math.abs(ev.getY() - downY) / 2;
                    if (pulled >= triggerDistance) {
                        if (dragDirection > 0) {
                            refresh();
                        } else {
                            loadMore(false);
                        }
                    }
                }
                endGesture();
                return true;
            case MotionEvent.ACTION_CANCEL:
                endGesture();
                return true;
            default:
                return true;
        }
    }

    private void startGesture(MotionEvent ev) {
        downX = ev.getX();
        downY = ev.getY();
        dragDirection = 0;
        horizontalGesture = false;
    }

    private void endGesture() {
        dragDirection = 0;
        setContentOffset(0);
    }

    /** Decides whether the gesture so far is a pull this container handles. */
    private boolean judgeDrag(MotionEvent ev) {
        if (horizontalGesture) {
            return false;
        }
        float dx = ev.getX() - downX;
        float dy = ev.getY() - downY;
        if (Math.abs(dx) < touchSlop && Math.abs(dy) < touchSlop) {
            return false;
        }
        if (Math.abs(dx) > Math.abs(dy)) {
            horizontalGesture = moveForHorizontal;
            return false;
        }
        if (dy > 0 && canRefresh() && !canChildScroll(this, -1)) {
            dragDirection = 1;
        } else if (dy < 0 && canLoadMore() && !canChildScroll(this, 1)) {
            dragDirection = -1;
        }
        return dragDirection != 0;
    }

    /** Whether any visible descendant of view can still scroll in that direction (-1 up, 1 down). */
    private static boolean canChildScroll(View view, int direction) {
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if (child.getVisibility() == VISIBLE
                        && (child.canScrollVertically(direction) || canChildScroll(child, direction))) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Moves the content with the finger while pulling, as the visible feedback. */
    private void setContentOffset(float offset) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationY(offset);
        }
    }
}
