package com.github.mmin18.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for com.github.mmin18:realtimeblurview's RealtimeBlurView (not served by any registry
 * here): a mask over the views behind it. It draws the library's default overlay colour over them
 * but does not blur them.
 */
public class RealtimeBlurView extends View {
    private static final int OVERLAY_COLOR = 0xAAFFFFFF;

    /**
     * The library's overlay colour and blur radius attributes are ignored here.
     */
    public RealtimeBlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(OVERLAY_COLOR);
    }
}
