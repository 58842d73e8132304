package com.zenroza.qustodioapp.utils;

import java.io.File;

public class FileUtils {

    /**
     * Recursively delete a given file.
     * @return true if whole thing has been deleted, false otherwise.
     */
    public static boolean deleteRecursively(File file) {
        if (file == null) {
            return false;
        }
        boolean delete = true;
        if (file.isDirectory()) {
            String[] files = file.list();
            if (files != null) {
                for (String f : files) {
                    // Keeps going after a failed child, so everything deletable is still removed.
                    delete &= deleteRecursively(new File(file, f));
                }
            }
        }
        // The non-short-circuit & still attempts this delete when a child failed.
        return delete & file.delete();
    }

}
