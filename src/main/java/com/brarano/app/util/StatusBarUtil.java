/*
 * Switches the status bar icon colour by changing only the light-status-bar bit of the decor
 * view's system UI flags.
 */
package com.brarano.app.util;

import android.app.Activity;
import android.view.View;

public class StatusBarUtil {
    /**
     * Dark status bar icons (for a light background) when dark is true, light icons otherwise.
     */
    public static void setStatusBarIconDark(Activity activity, boolean dark) {
        View decorView = activity.getWindow().getDecorView();
        // Reading the current flags first keeps every other bit, such as fullscreen or layout
        // flags, as it was.
        int flags = decorView.getSystemUiVisibility();
        if (dark) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(flags);
    }
}
