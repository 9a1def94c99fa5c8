/*
 * Draws over the normal radio button after super.onDraw. When setRedDot is on, it draws a red
 * circle with white text; otherwise, when setShowSmallDot is on, it draws a smaller plain red dot.
 * If both are set, only the red dot with its text is drawn. Sizes are fixed in dp, and both dots
 * sit 12dp right of the horizontal centre, near the top.
 */
package com.brarano.app.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

/**
 * A tab button that can carry a red dot with a number (the unread count) or a small plain dot at
 * its top right.
 */
public class RedDotRadioButton extends AppCompatRadioButton {
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean showRedDot;
    private String redDotText;
    private boolean showSmallDot;

    public RedDotRadioButton(Context context) {
        this(context, null);
    }

    public RedDotRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        dotPaint.setColor(Color.RED);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(10 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setRedDot(boolean show, String text) {
        showRedDot = show;
        redDotText = text;
        invalidate();
    }

    public void setShowSmallDot(boolean show) {
        showSmallDot = show;
        invalidate();
    }

    /** The number on the red dot, or null when none is shown. */
    public String getRedDotText() {
        // A stored text is hidden while the red dot is off, so callers read null and not a
        // leftover count.
        return showRedDot ? redDotText : null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Density is read at draw time to turn the dp sizes into pixels.
        float density = getResources().getDisplayMetrics().density;
        if (showRedDot) {
            float r = 8 * density;
            // Example at density 2: radius 16px, centre 24px right of the middle and 20px down
            // from the top.
            float cx = getWidth() / 2f + 12 * density;
            float cy = r + 2 * density;
            canvas.drawCircle(cx, cy, r, dotPaint);
            // A red dot with null text is drawn as a plain red circle.
            if (redDotText != null) {
                // Shifting by half of descent plus ascent centres the text vertically on the dot's
                // centre.
                canvas.drawText(redDotText, cx, cy - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
            }
        } else if (showSmallDot) {
            float r = 4 * density;
            canvas.drawCircle(getWidth() / 2f + 12 * density, r + 4 * density, r, dotPaint);
        }
    }
}
