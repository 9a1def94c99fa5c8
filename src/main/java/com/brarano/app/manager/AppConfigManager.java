/*
 * Static helpers with no instance: a flag read from AppConfig, an id generator, an image
 * compressor and the screen width.
 */
package com.brarano.app.manager;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.brarano.app.core.MeowApp;
import com.brarano.app.util.AppConfig;

import java.io.FileOutputStream;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Settings and helpers of the app as a whole.
 */
public class AppConfigManager {
    /**
     * The last id handed out, shared across threads through compare-and-set.
     */
    private static final AtomicLong lastId = new AtomicLong();

    public static boolean isCountryVisible() {
        return AppConfig.isShowFlag();
    }

    /**
     * An id not given before in this run (the time in ms, or one more than the last id).
     */
    public static long generateId() {
        long now = System.currentTimeMillis();
        long last;
        do {
            last = lastId.get();
        } while (!lastId.compareAndSet(last, Math.max(now, last + 1)));
        return Math.max(now, last + 1);
    }

    /**
     * Writes src to dst as a JPEG that fits in maxWidth x maxHeight (keeping its aspect).
     */
    public static boolean compressImage(String src, String dst, int maxWidth, int maxHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(src, options);
        // Bounds at or below 0 mean the file could not be decoded.
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return false;
        }
        options.inSampleSize = 1;
        // Doubles the sample size while both halved sides still reach the bounds: a 4000x3000
        // image into 1000x1000 stops at 2, decoding about 2000x1500.
        while (options.outWidth / (options.inSampleSize * 2) >= maxWidth && options.outHeight / (options.inSampleSize * 2) >= maxHeight) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(src, options);
        if (bitmap == null) {
            return false;
        }
        // Scales down to fit, never up: 2000x1500 gives min(0.5, 0.67) = 0.5, written as 1000x750
        // at JPEG quality 80.
        float scale = Math.min(1f, Math.min(maxWidth * 1f / bitmap.getWidth(), maxHeight * 1f / bitmap.getHeight()));
        Bitmap scaled = scale < 1f ? Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale), true) : bitmap;
        try (FileOutputStream out = new FileOutputStream(dst)) {
            return scaled.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (Exception e) {
            return false;
        }
    }

    public static int getScreenWidth() {
        return MeowApp.getAppContext().getResources().getDisplayMetrics().widthPixels;
    }
}
