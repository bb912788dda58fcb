package com.welbelia.utils.helper;

import android.content.Context;

import java.io.File;
import java.text.DecimalFormat;

/**
 * Files the app keeps: folders under its own file area, and the size of its caches.
 */
public class FileUtil {

    /**
     * The file fileName in the folder dirName of the app's external file area (its internal file
     * area when there is no external storage); the folder is made when missing, the file is not.
     */
    public static File getDirFile(Context context, String dirName, String fileName) {
        File root = context.getExternalFilesDir(null);
        if (root == null) {
            root = context.getFilesDir();
        }
        File dir = new File(root, dirName);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, fileName);
    }

    /**
     * The size of the app's caches (internal and external cache folders), formatted for display.
     */
    public static String getCacheFileSize(Context context) {
        long size = getFolderSize(context.getCacheDir());
        size += getFolderSize(context.getExternalCacheDir());
        return getFormatFileSize(size);
    }

    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    /**
     * A byte count as text with a unit: "0.00B", "512.00B", "1.50KB", "2.00MB", "1.20GB".
     */
    public static String getFormatFileSize(double size) {
        DecimalFormat df = new DecimalFormat("0.00");
        double kb = 1024;
        if (size < kb) {
            return df.format(size) + "B";
        }
        if (size < kb * kb) {
            return df.format(size / kb) + "KB";
        }
        if (size < kb * kb * kb) {
            return df.format(size / kb / kb) + "MB";
        }
        return df.format(size / kb / kb / kb) + "GB";
    }
}
