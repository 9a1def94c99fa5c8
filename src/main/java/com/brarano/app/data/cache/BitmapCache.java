/*
 * Maps each emoji key to the character at the same index and renders that character into a small
 * bitmap on first request, keeping the results in an LruCache. getEmojis and isEmojiKey expose the
 * key set, and getBitmap does the drawing.
 */
package com.brarano.app.data.cache;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.LruCache;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The emoji set of the chat input: each key (such as "[smile]") is written into the text and
 * drawn from its emoji character; the drawn bitmaps are kept in a small cache.
 */
public class BitmapCache {

    /**
     * KEYS and CHARS are parallel arrays of equal length: a key is drawn from the character at its
     * own index, so both must be extended together.
     */
    private static final String[] KEYS = {"[smile]", "[laugh]", "[wink]", "[love]", "[kiss]", "[cool]", "[cry]", "[angry]",
            "[shy]", "[surprise]", "[sleep]", "[think]", "[ok]", "[good]", "[clap]", "[pray]", "[heart]", "[rose]",
            "[gift]", "[fire]", "[star]", "[sun]", "[moon]", "[party]"};
    private static final String[] CHARS = {"\uD83D\uDE0A", "\uD83D\uDE02", "\uD83D\uDE09", "\uD83D\uDE0D", "\uD83D\uDE18",
            "\uD83D\uDE0E", "\uD83D\uDE22", "\uD83D\uDE20", "\uD83D\uDE33", "\uD83D\uDE2E", "\uD83D\uDE34", "\uD83E\uDD14",
            "\uD83D\uDC4C", "\uD83D\uDC4D", "\uD83D\uDC4F", "\uD83D\uDE4F", "\u2764", "\uD83C\uDF39", "\uD83C\uDF81",
            "\uD83D\uDD25", "\u2B50", "\u2600", "\uD83C\uDF19", "\uD83C\uDF89"};

    private static BitmapCache instance;

    /**
     * Sized in entries, since LruCache counts each entry as 1 by default; all keys fit, so nothing
     * is ever evicted.
     */
    private final LruCache<String, Bitmap> bitmaps = new LruCache<>(KEYS.length);

    public static synchronized BitmapCache getSingleton() {
        if (instance == null) {
            instance = new BitmapCache();
        }
        return instance;
    }

    public List<String> getEmojis() {
        // A new list each time, so callers may change it without touching KEYS.
        return new ArrayList<>(Arrays.asList(KEYS));
    }

    public boolean isEmojiKey(String key) {
        return key != null && Arrays.asList(KEYS).contains(key);
    }

    /**
     * The drawn emoji of key, or null for a key that is not in the set.
     */
    public Bitmap getBitmap(String key) {
        // A null key also gives index -1 and so returns null.
        int index = Arrays.asList(KEYS).indexOf(key);
        if (index < 0) {
            return null;
        }
        Bitmap bitmap = bitmaps.get(key);
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setTextSize(48);
            paint.setTextAlign(Paint.Align.CENTER);
            // Drawn centred at x 32 with the baseline at y 50, which leaves 14 of the 64 pixels
            // below the baseline for descenders.
            new Canvas(bitmap).drawText(CHARS[index], 32, 50, paint);
            bitmaps.put(key, bitmap);
        }
        return bitmap;
    }
}
