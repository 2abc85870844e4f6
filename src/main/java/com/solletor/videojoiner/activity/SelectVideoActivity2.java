/*
 * Runs the parent's pick flow but stores the pick in video_path2.
 */
package com.solletor.videojoiner.activity;

import com.solletor.videojoiner.utility.Utils;

public class SelectVideoActivity2 extends SelectVideoActivity {

    @Override
    void setVideoPath(String path) {
        Utils.video_path2 = path;
    }
}
