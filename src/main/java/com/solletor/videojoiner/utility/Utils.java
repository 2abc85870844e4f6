/*
 * Static fields through which the activities hand video paths between screens, plus the folder
 * names of the app's tree under external storage.
 */
package com.solletor.videojoiner.utility;

import android.os.Environment;
import android.util.Log;

import java.io.File;

public class Utils {
    public static String video_path1;
    public static String video_path2;
    public static String cut_video_path1;
    public static String cut_video_path2;
    public static String outputpath;

    public static String RootPath = Environment.getExternalStorageDirectory().getAbsolutePath();
    public static String AppFolder = "VideoJoiner";
    public static String ImageFolder = "Image";
    public static String TempFolder = "Temp";
    public static String ExtraFolder = "Extra";

    /**
     * path is relative to RootPath; mkdirs also builds missing parents, and a failure is only
     * logged, so callers can't assume the folder exists.
     */
    public static void createDirIfNotExists(String path) {
        File file = new File(RootPath, path);
        if (!file.exists() && !file.mkdirs()) {
            Log.e("Utils", "Problem creating folder " + path);
        }
    }
}
