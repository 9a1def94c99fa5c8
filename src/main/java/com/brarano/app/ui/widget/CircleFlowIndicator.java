/*
 * Draws one dot for each adapter item of the attached ViewFlow, centred across the width, and
 * fills the dot at the ViewFlow's current item with the darker paint. ViewFlow registers itself
 * through setViewFlow and invalidates this view as its pages scroll, so the highlight follows
 * paging. Height is measured from the radius; width comes from the parent.
 */
package com.brarano.app.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots, one per page of a ViewFlow, the current page's dot filled darker. Radius and the
 * gap between dots are in dp.
 */
public class CircleFlowIndicator extends View {
    private final Paint activePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint inactivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Screen density, used to turn the dp values given to the setters into pixels.
     */
    private final float density;
    private float radius;
    private float separation;
    private ViewFlow viewFlow;

    public CircleFlowIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        radius = 4 * density;
        separation = 4 * density;
        activePaint.setColor(0xFF888888);
        inactivePaint.setColor(0xFFDDDDDD);
    }

    /**
     * The radius is given in dp; requestLayout is needed because the measured height depends on
     * it.
     */
    public void setRadius(float radius) {
        this.radius = radius * density;
        requestLayout();
    }

    public void setSelfSeparation(float separation) {
        this.separation = separation * density;
        requestLayout();
    }

    void setViewFlow(ViewFlow viewFlow) {
        this.viewFlow = viewFlow;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is two radii plus the vertical padding: a 4dp radius at density 2 gives
        // ceil(16) = 16px plus the padding.
        int height = (int) Math.ceil(2 * radius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn until a ViewFlow that has an adapter is attached.
        if (viewFlow == null || viewFlow.getAdapter() == null) {
            return;
        }
        int count = viewFlow.getAdapter().getCount();
        float step = 2 * radius + separation;
        // Centres the row: its width is count*step less the one trailing gap, and the first centre
        // sits one radius in from the row's start. Example: 3 dots, radius 8px, gap 8px and view
        // width 200 give step 24, a row of 64, and a first centre at (200-64)/2+8 = 76.
        float left = (getWidth() - (count * step - separation)) / 2 + radius;
        float cy = getPaddingTop() + radius;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(left + i * step, cy, radius, i == viewFlow.getCurrentItem() ? activePaint : inactivePaint);
        }
    }
}
