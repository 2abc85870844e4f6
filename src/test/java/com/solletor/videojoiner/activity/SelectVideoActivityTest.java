/*
 * Robolectric tests of picking videos. choose taps a pick view on a joiner, checks which select
 * activity it starts, builds that activity from the intent and answers its ACTION_PICK. The tests
 * then check the stored Utils path, the path handed to the new joiner's VideoView, and which views
 * that joiner shows or hides. A cancelled pick and a MediaStore content URI are covered too.
 */
package com.solletor.videojoiner.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.VideoView;

import com.solletor.videojoiner.R;
import com.solletor.videojoiner.utility.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class SelectVideoActivityTest {

    @Before
    public void setUp() {
        Utils.video_path1 = null;
        Utils.video_path2 = null;
    }

    // Taps a pick view of the joiner, answers the picker and returns the joiner that opens next.
    private <T extends SelectVideoActivity> VideoJoinerActivity choose(int pickView, Class<T> type, int resultCode, Uri video) {
        VideoJoinerActivity joiner = Robolectric.buildActivity(VideoJoinerActivity.class).setup().get();
        joiner.findViewById(pickView).performClick();
        Intent select = shadowOf(joiner).getNextStartedActivity();
        assertEquals(type.getName(), select.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, select).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        Intent picker = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, picker.getAction());
        // receiveResult delivers the result to onActivityResult under the request code the picker
        // was started with; a cancelled answer still carries an intent, with null data.
        shadow.receiveResult(picker, resultCode, new Intent().setData(video));
        // The select activity finishes whether or not a video was picked.
        assertTrue(activity.isFinishing());
        Intent next = shadow.getNextStartedActivity();
        // Null means nothing was opened, which is what a cancelled pick gives.
        if (next == null) {
            return null;
        }
        assertEquals(VideoJoinerActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(VideoJoinerActivity.class, next).setup().get();
    }

    private static void assertVisibility(VideoJoinerActivity joiner, int visibility, int... ids) {
        for (int id : ids) {
            assertEquals(visibility, joiner.findViewById(id).getVisibility());
        }
    }

    @Test
    public void firstVideoIsStoredAndPlayed() {
        // A file: URI makes getPath return its path without querying the content resolver.
        VideoJoinerActivity joiner = choose(R.id.imageview, SelectVideoActivity.class, Activity.RESULT_OK, Uri.fromFile(new File("/videos/one.mp4")));
        assertEquals("/videos/one.mp4", Utils.video_path1);
        assertEquals("/videos/one.mp4", shadowOf((VideoView) joiner.findViewById(R.id.vvVideoView1)).getVideoPath());
        assertVisibility(joiner, View.VISIBLE, R.id.frame, R.id.layreplaceVideo);
        assertVisibility(joiner, View.GONE, R.id.imageview, R.id.frame1);
    }

    @Test
    public void secondVideoIsStoredAndPlayedThenBothShow() {
        VideoJoinerActivity joiner = choose(R.id.imageview1, SelectVideoActivity2.class, Activity.RESULT_OK, Uri.fromFile(new File("/videos/two.mp4")));
        assertEquals("/videos/two.mp4", Utils.video_path2);
        // Picking the second slot leaves the first one unset.
        assertNull(Utils.video_path1);
        assertEquals("/videos/two.mp4", shadowOf((VideoView) joiner.findViewById(R.id.vvVideoView2)).getVideoPath());
        assertVisibility(joiner, View.VISIBLE, R.id.frame1, R.id.layreplaceVideo1, R.id.li2, R.id.seek_bar_2);
        assertVisibility(joiner, View.GONE, R.id.imageview1, R.id.frame);

        // Utils still holds video_path2, so this fresh joiner has both slots filled.
        joiner = choose(R.id.imageview, SelectVideoActivity.class, Activity.RESULT_OK, Uri.fromFile(new File("/videos/one.mp4")));
        assertVisibility(joiner, View.VISIBLE, R.id.frame, R.id.frame1, R.id.li2, R.id.seek_bar_2);
        assertVisibility(joiner, View.GONE, R.id.imageview, R.id.imageview1);
    }

    @Test
    public void cancelledPickerKeepsPathAndOpensNothing() {
        Utils.video_path1 = "/videos/one.mp4";
        // layreplaceVideo starts the same select activity as imageview.
        assertNull(choose(R.id.layreplaceVideo, SelectVideoActivity.class, Activity.RESULT_CANCELED, null));
        // RESULT_CANCELED fails the check in onActivityResult, so the earlier path stays.
        assertEquals("/videos/one.mp4", Utils.video_path1);
    }

    @Test
    public void mediaStoreUriIsStoredByItsDataColumn() {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.Media.DISPLAY_NAME, "seven.mp4");
        values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
        // Inserting through the resolver yields a content: URI, so getPath reads the DATA column
        // instead of using the URI's path.
        Uri video = RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        choose(R.id.imageview, SelectVideoActivity.class, Activity.RESULT_OK, video);
        // Only the file name's prefix is checked, because the test doesn't set the full DATA
        // value; the path itself is the failure message.
        assertTrue(Utils.video_path1, new File(Utils.video_path1).getName().startsWith("seven"));
    }
}
