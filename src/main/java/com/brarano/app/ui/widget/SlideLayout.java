/*
 * Places the second child beyond the right edge in onLayout and reveals it by scrolling the whole
 * layout between 0 and the menu's width. onInterceptTouchEvent records the down point and claims
 * the gesture once it becomes a horizontal drag. onTouchEvent then moves the content with the
 * finger and clamps the scroll. On release, the Scroller settles the row open or closed through
 * computeScroll. downX, downY, lastX and dragging are shared by both touch paths.
 */
package com.brarano.app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.Scroller;

/**
 * A row whose first child fills it and whose second child (a menu) waits off its right edge: a
 * sideways drag slides the menu in; let go past half its width it stays open, otherwise the row
 * slides back. close() slides it back.
 */
public class SlideLayout extends FrameLayout {
    private final Scroller scroller;
    /**
     * The system's minimum movement in pixels before a move counts as a drag and not a tap.
     */
    private final int touchSlop;
    private float downX;
    private float downY;
    private float lastX;
    private boolean dragging;

    public SlideLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void close() {
        smoothScrollTo(0);
    }

    private int getMenuWidth() {
        // Returns 0 when there is no menu child, and that zero keeps startDrag from ever beginning
        // a drag.
        return getChildCount() > 1 ? getChildAt(1).getWidth() : 0;
    }

    private void smoothScrollTo(int x) {
        // The Scroller only computes positions; invalidate makes computeScroll run and apply them
        // frame by frame.
        scroller.startScroll(getScrollX(), 0, x - getScrollX(), 0);
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            // Each frame moves to the next interpolated x and invalidates again until the Scroller
            // reports it is done.
            scrollTo(scroller.getCurrX(), 0);
            invalidate();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (getChildCount() > 1) {
            View menu = getChildAt(1);
            // Laid out starting at x = width, so the menu is off screen at scroll 0 and fully
            // shown at a scroll equal to its measured width.
            menu.layout(getWidth(), 0, getWidth() + menu.getMeasuredWidth(), getHeight());
        }
    }

    private void onDown(MotionEvent ev) {
        downX = lastX = ev.getX();
        downY = ev.getY();
        dragging = false;
    }

    /** Starts a drag once the finger has moved farther sideways than up or down. */
    private boolean startDrag(MotionEvent ev) {
        float dx = ev.getX() - downX;
        // Both tests are needed: the move must pass the touch slop and be more horizontal than
        // vertical, so vertical gestures are left to the children and the parent.
        if (!dragging && getMenuWidth() > 0 && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
            dragging = true;
            lastX = ev.getX();
            // Once dragging, the parents are told not to intercept the rest of this gesture.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return dragging;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            onDown(ev);
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            // Returning true here takes the rest of the gesture from the children, which receive a
            // cancel, and sends it to onTouchEvent.
            return startDrag(ev);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                onDown(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && startDrag(ev)) {
                    // The row's own click is called off once the finger drags.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                }
                if (dragging) {
                    // Moving the finger left raises the scroll. Example: at scroll 40, a move from
                    // x 300 to 260 gives 80, which is then clamped between 0 and the menu width.
                    int x = (int) (getScrollX() - (ev.getX() - lastX));
                    scrollTo(Math.max(0, Math.min(getMenuWidth(), x)), 0);
                    lastX = ev.getX();
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    // Settles by the halfway rule: with a 200px menu, a release at scroll 120
                    // opens to 200, and one at 90 closes to 0.
                    smoothScrollTo(getScrollX() > getMenuWidth() / 2 ? getMenuWidth() : 0);
                    return true;
                }
                break;
            default:
                break;
        }
        // Events outside a drag still go through FrameLayout's own handling for the row's click
        // and press state; returning true keeps the gesture coming here.
        super.onTouchEvent(ev);
        return true;
    }
}
