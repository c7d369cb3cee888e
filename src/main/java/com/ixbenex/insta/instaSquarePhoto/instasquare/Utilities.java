package com.ixbenex.insta.instaSquarePhoto.instasquare;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public class Utilities {

    /**
     * Paths of the saved creations, shared by the grid and the full-screen viewer.
     */
    public static ArrayList<String> imagePaths = new ArrayList<String>();

    /**
     * Adds the path of each image file in dir, by name; a missing dir adds none.
     */
    public static void loadFilePaths(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        // Sorting by path keeps the order the same on every run, since listFiles gives no set
        // order.
        Arrays.sort(files);
        for (File file : files) {
            String name = file.getName().toLowerCase();
            if (file.isFile() && (name.endsWith(".jpeg") || name.endsWith(".jpg") || name.endsWith(".png"))) {
                // Paths are appended and never cleared here, so loading the same dir twice lists
                // each file twice.
                imagePaths.add(file.getAbsolutePath());
            }
        }
    }
}
