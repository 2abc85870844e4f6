/*
 * Plays the joined video named by Utils.outputpath and, on btnShare, offers that file through a
 * chooser to apps accepting an ACTION_SEND of video/mp4.
 */
package com.solletor.videojoiner.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.VideoView;

import com.solletor.videojoiner.R;
import com.solletor.videojoiner.utility.Utils;

import java.io.File;

public class ShareActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        VideoView videoView = findViewById(R.id.videoView);
        videoView.setVideoPath(Utils.outputpath);
        videoView.start();
        findViewById(R.id.btnShare).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("video/mp4");
                share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(Utils.outputpath)));
                startActivity(Intent.createChooser(share, "Share video"));
            }
        });
    }
}
