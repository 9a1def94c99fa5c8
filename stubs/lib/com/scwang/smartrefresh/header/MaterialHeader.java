package com.scwang.smartrefresh.header;

import android.content.Context;
import android.widget.ProgressBar;

/**
 * Stand-in for com.scwang.smartrefresh:SmartRefreshHeader's MaterialHeader (not served by any
 * registry here): a spinning circle shown while refreshing.
 */
public class MaterialHeader extends ProgressBar {
    public MaterialHeader(Context context) {
        super(context);
        setIndeterminate(true);
    }
}
