/*
 * Builds file paths under the app's cache directory, creating the folder for the type on first
 * use.
 */
package com.brarano.app.data;

import com.brarano.app.core.MeowApp;

import java.io.File;

/**
 * Paths of the files the app keeps in its cache directory, one folder per type (0: images and
 * video thumbnails made for sending).
 */
public class CacheManager {

    private static final String[] FOLDERS = {"image"};

    /**
     * The path of name in the type's folder; the folder is made when missing.
     */
    public static String getCachePath(int type, String name) {
        // type indexes FOLDERS, so only 0 is valid; any other value throws
        // ArrayIndexOutOfBoundsException.
        File dir = new File(MeowApp.getAppContext().getCacheDir(), FOLDERS[type]);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, name).getPath();
    }
}
