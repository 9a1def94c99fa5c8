package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Stand-in for com.scwang.smartrefresh:SmartRefreshLayout's ClassicsFooter (not served by any
 * registry here): a line of text shown while loading more.
 */
public class ClassicsFooter extends TextView {
    public ClassicsFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
        // The text is fixed, where the library's footer changes it with its state.
        setText("Loading...");
    }
}
