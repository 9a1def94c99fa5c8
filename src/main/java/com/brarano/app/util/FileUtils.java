/*
 * Looks up a file's length in bytes by path through java.io.File.
 */
package com.brarano.app.util;

import java.io.File;

public class FileUtils {
    /** Size in bytes; 0 when there is no such file. */
    public static long getFileSize(String path) {
        return new File(path).length();
    }
}
