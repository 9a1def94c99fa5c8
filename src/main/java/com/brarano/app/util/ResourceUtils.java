/*
 * Resource lookups through the application context, so callers need no Context of their own:
 * strings (plain or formatted), colours, drawables, and ids found by resource name.
 */
package com.brarano.app.util;

import android.content.Context;

import com.brarano.app.core.MeowApp;

public class ResourceUtils {
    public static String getString(int resId) {
        return MeowApp.getAppContext().getString(resId);
    }

    public static String getFormattedString(int resId, Object... args) {
        // args fill the string's format specifiers, so a resource "%1$d items" with 3 gives "3
        // items".
        return MeowApp.getAppContext().getString(resId, args);
    }

    public static int getColor(int resId) {
        return MeowApp.getAppContext().getResources().getColor(resId);
    }

    public static android.graphics.drawable.Drawable getDrawable(int resId) {
        return MeowApp.getAppContext().getResources().getDrawable(resId);
    }

    /** The id of the drawable with this name, or 0. */
    public static int getDrawableId(String name) {
        return getId(name, "drawable");
    }

    /** The id of the string with this name, or 0. */
    public static int getStringId(String name) {
        return getId(name, "string");
    }

    private static int getId(String name, String type) {
        Context context = MeowApp.getAppContext();
        // getIdentifier returns 0 when no resource of that name and type exists in the app's
        // package, so callers must test for 0 before using the id.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
