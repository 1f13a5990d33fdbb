package com.galtabex.vip.util;

import java.io.File;
import java.util.Locale;

/**
 * File sizes for the user to read, and emptying a folder.
 */
public class FileSizeFormat {

    /** Deletes everything inside the folder (a file is deleted itself); the folder stays. */
    public static void deleteFiles(File file) {
        File[] children = file.listFiles();
        // listFiles() gives null for a plain file, so a file passed in is deleted itself rather
        // than emptied.
        if (children == null) {
            file.delete();
            return;
        }
        for (File child : children) {
            deleteFiles(child);
            // File.delete() removes only empty folders, so each child is emptied before it is
            // deleted.
            child.delete();
        }
    }

    /** "512B", "1.5KB", "2.3MB", "1.2GB". */
    public static String formatSize(long size) {
        if (size < 1024) {
            return size + "B";
        }
        String[] units = {"KB", "MB", "GB"};
        double value = size / 1024.0;
        int unit = 0;
        // GB is the largest unit: 5 TB shows as "5120.0GB".
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        // Locale.US keeps the dot as the decimal mark in every locale.
        return String.format(Locale.US, "%.1f%s", value, units[unit]);
    }
}
