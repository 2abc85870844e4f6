package com.solletor.videojoiner.activity;

import com.solletor.videojoiner.utility.Utils;

public class SelectVideoActivity2 extends SelectVideoActivity {

    @Override
    void setVideoPath(String path) {
        Utils.temp_video_path1 = path;
    }
}
