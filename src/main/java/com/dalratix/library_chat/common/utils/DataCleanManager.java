/*
 * Measures and empties the context's internal and external cache folders, walking each tree
 * recursively; a missing external folder counts as zero and is skipped.
 */
package com.dalratix.library_chat.common.utils;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * Size and removal of the app's cache folders (internal and external).
 */
public class DataCleanManager {

    public static String getTotalCacheSize(Context context) {
        // Example: 1,536 bytes gives 1.50KB and 3,145,728 gives 3.00MB; the default locale may
        // print a comma as the decimal mark.
        double size = size(context.getCacheDir()) + size(context.getExternalCacheDir());
        if (size < 1024)
            return (long) size + "B";
        if (size < 1024 * 1024)
            return String.format(Locale.getDefault(), "%.2fKB", size / 1024);
        return String.format(Locale.getDefault(), "%.2fMB", size / 1024 / 1024);
    }

    public static void clearAllCache(Context context) {
        delete(context.getCacheDir());
        delete(context.getExternalCacheDir());
    }

    private static long size(File file) {
        if (file == null || !file.exists())
            return 0;
        if (file.isFile())
            return file.length();
        long size = 0;
        File[] files = file.listFiles();
        if (files != null)
            for (File child : files)
                size += size(child);
        return size;
    }

    private static void delete(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null)
            return;
        for (File child : files) {
            delete(child);
            // Contents go first because File.delete fails on a non-empty folder; the two cache
            // roots themselves are kept.
            child.delete();
        }
    }
}
