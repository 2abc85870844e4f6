/*
 * Invisible step that asks the system video picker for one file as soon as it is created. It turns
 * the chosen URI into a file path, stores it through setVideoPath and opens a new
 * VideoJoinerActivity. It finishes itself on every result, whether a video was picked or the pick
 * was cancelled.
 */
package com.solletor.videojoiner.activity;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;

import com.solletor.videojoiner.utility.Utils;

public class SelectVideoActivity extends AppCompatActivity {
    private static final int REQUEST_PICK_VIDEO = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, REQUEST_PICK_VIDEO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or an empty result leaves the stored path untouched and opens nothing.
        if (requestCode == REQUEST_PICK_VIDEO && resultCode == RESULT_OK && data != null) {
            setVideoPath(getPath(data.getData()));
            startActivity(new Intent(this, VideoJoinerActivity.class));
        }
        finish();
    }

    /**
     * Package-private hook that SelectVideoActivity2 overrides, so one flow can fill either slot.
     */
    void setVideoPath(String path) {
        Utils.video_path1 = path;
    }

    private String getPath(Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Video.Media.DATA}, null, null, null);
        cursor.moveToFirst();
        String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
        cursor.close();
        return path;
    }
}
