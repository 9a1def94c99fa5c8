/*
 * Splits its height into 26 equal cells, draws a letter centred in each, and maps a touch's y
 * coordinate to a cell. touchIndex remembers the last cell reported, so the listener hears each
 * letter once per visit. It is reset on lift or cancel, so the next touch reports again.
 */
package com.brarano.app.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A column of the letters A to Z. Touching or sliding over it tells the listener each letter
 * reached; lifting the finger clears it.
 */
public class QuickIndexBar extends View {
    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnLetterChangeListener listener;
    /**
     * -1 means no finger is down; a value from 0 to 25 is the last letter reported.
     */
    private int touchIndex = -1;

    public QuickIndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.GRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setOnLetterChangeListener(OnLetterChangeListener listener) {
        this.listener = listener;
    }

    private float getCellHeight() {
        // Float division keeps the cells even: a bar 520px tall gives 20px per cell.
        return getHeight() * 1.0f / LETTERS.length;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellHeight = getCellHeight();
        for (int i = 0; i < LETTERS.length; i++) {
            // Subtracting half of ascent plus descent moves the baseline so each glyph is centred
            // vertically on its cell's middle.
            canvas.drawText(LETTERS[i], getWidth() / 2f, cellHeight * (i + 0.5f) - (paint.ascent() + paint.descent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // y is clamped, so a finger dragged above or below the bar still picks A or Z.
                // Example at 520px height: y 250 gives (int) 12.5 = 12, the letter M, and y -30
                // gives (int) -1.5 = -1, raised to 0, the letter A.
                int index = Math.max(0, Math.min(LETTERS.length - 1, (int) (event.getY() / getCellHeight())));
                if (index != touchIndex) {
                    touchIndex = index;
                    if (listener != null) {
                        listener.onLetterChange(LETTERS[index]);
                    }
                }
                // Returning true on the down event keeps the following move and up events coming
                // to this view.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchIndex = -1;
                if (listener != null) {
                    listener.onLetterCleared();
                }
                return true;
            default:
                return true;
        }
    }

    public interface OnLetterChangeListener {
        void onLetterChange(String letter);

        void onLetterCleared();
    }
}
