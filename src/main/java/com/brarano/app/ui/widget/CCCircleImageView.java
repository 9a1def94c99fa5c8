/*
 * Exposes CircleImageView's code and XML constructors unchanged, so layouts can name this class in
 * place of the library's.
 */
package com.brarano.app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * A round image view (avatars).
 */
public class CCCircleImageView extends CircleImageView {
    public CCCircleImageView(Context context) {
        super(context);
    }

    public CCCircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
