package droidninja.filepicker.views;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * Stand-in for droidninja:filepicker's CommonLinearLayoutManager (not served by any registry
 * here): a LinearLayoutManager.
 */
public class CommonLinearLayoutManager extends LinearLayoutManager {
    public CommonLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}
