/*
 * Keeps one shared loader with a pool of three worker threads and an LRU cache of up to 32 decoded
 * bitmaps keyed by URL. loadImage checks the cache first, then shows the placeholder and fetches
 * on a worker. The worker caches the result and posts it to the main thread, where the view's tag
 * decides whether the bitmap still belongs to that view. The resource overload clears the tag, so
 * a fetch still pending cannot overwrite the resource.
 */
package com.brarano.app.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import com.brarano.app.log.Logger;
import com.brarano.app.util.StringUtils;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Puts pictures into ImageViews: a resource at once, or a URL fetched over HTTP on a worker thread
 * and set on the main thread. Until a URL's picture arrives, and when it cannot be had, the view
 * shows a grey placeholder.
 */
public class ImageLoader {
    private static final ImageLoader instance = new ImageLoader();
    /**
     * An ARGB value: fully opaque, with equal red, green and blue.
     */
    private static final int PLACEHOLDER_COLOR = 0xFFDDDDDD;

    /**
     * At most three downloads run at once; any further ones wait in the queue.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(3);
    /**
     * Bound to the main looper, so bitmaps are set on the UI thread whichever worker fetched them.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Without a sizeOf override, LruCache counts entries, so this holds 32 bitmaps whatever their
     * byte size, dropping the least recently used first.
     */
    private final LruCache<String, Bitmap> cache = new LruCache<>(32);

    public static ImageLoader getInstance() {
        return instance;
    }

    public void loadImage(final ImageView view, final String url) {
        // The tag marks the URL the view waits for, so a recycled view takes only its latest one.
        view.setTag(url);
        // LruCache throws NullPointerException on a null key, so a null URL skips the lookup.
        Bitmap cached = url == null ? null : cache.get(url);
        if (cached != null) {
            view.setImageBitmap(cached);
            return;
        }
        // Set before the fetch so that a recycled view does not keep showing its previous picture
        // while it waits.
        view.setImageDrawable(new ColorDrawable(PLACEHOLDER_COLOR));
        // A null or empty URL keeps the placeholder and fetches nothing; the tag has already been
        // set to that URL.
        if (StringUtils.isEmpty(url)) {
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = fetch(url);
                // A failed or undecodable fetch leaves the placeholder and caches nothing, so a
                // later call tries again.
                if (bitmap == null) {
                    return;
                }
                // Cached even when this view has moved on, so the next loadImage of the same URL
                // is served from memory.
                cache.put(url, bitmap);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Example: a list row asks for a.png, is recycled and asks for b.png; when
                        // a.png arrives the tag reads b.png, so a.png is cached but not shown.
                        if (url.equals(view.getTag())) {
                            view.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        });
    }

    public void loadImage(ImageView view, int resId) {
        // Clearing the tag makes any fetch still pending for this view fail the tag check, so it
        // cannot replace the resource.
        view.setTag(null);
        view.setImageResource(resId);
    }

    /**
     * Returns the decoded bitmap, or null on any exception; it is called only from the worker task
     * in loadImage.
     */
    private static Bitmap fetch(String url) {
        HttpURLConnection connection = null;
        try {
            // a path without a host ("img/a.png") is on the app's backend
            connection = (HttpURLConnection) new URL(new URL(com.brarano.app.config.ApiUrls.BASE), url).openConnection();
            // Both values are in milliseconds: ten seconds to connect and ten to read, after which
            // an exception sends the call to the catch.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            InputStream in = connection.getInputStream();
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            // The exception is logged at debug level and swallowed, so the caller sees only null.
            Logger.debug("image load failed: " + url + " " + e);
            return null;
        } finally {
            if (connection != null) {
                // Runs on every path, failure included, after the stream has been closed.
                connection.disconnect();
            }
        }
    }
}
