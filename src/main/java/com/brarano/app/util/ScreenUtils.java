/*
 * Screen sizing helpers; dp2px uses the system density and rounds by adding 0.5 before truncating,
 * so 10 dp at density 2.75 gives 28 px.
 */
package com.brarano.app.util;

import android.content.Context;
import android.content.res.Resources;

public class ScreenUtils {
    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
