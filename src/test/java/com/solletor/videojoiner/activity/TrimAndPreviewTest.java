/*
 * Robolectric tests of trimming and previewing the first video; setUp opens a joiner with only
 * video_path1 set and fakes a 900000 ms preparation. The tests read the duration texts, drag the
 * TrimVideoSeek with real touch events and block it. They also play from the trim start until the
 * trim end pauses playback, and check that no timer writes to the screen after it is destroyed.
 */
package com.solletor.videojoiner.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.solletor.videojoiner.R;
import com.solletor.videojoiner.utility.Utils;
import com.solletor.videojoiner.view.TrimVideoSeek;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class TrimAndPreviewTest {
    private static final String VIDEO = "/videos/one.mp4";
    /**
     * 900000 ms is 15 minutes, shown as 15:00.
     */
    private static final int DURATION = 900000;

    private ActivityController<VideoJoinerActivity> controller;
    private VideoJoinerActivity activity;
    private VideoView videoView;
    private TrimVideoSeek bar;

    @Before
    public void setUp() throws Exception {
        Utils.video_path1 = VIDEO;
        Utils.video_path2 = null;
        controller = Robolectric.buildActivity(VideoJoinerActivity.class).setup();
        activity = controller.get();
        videoView = activity.findViewById(R.id.vvVideoView1);
        bar = activity.findViewById(R.id.seek_bar_trim1);
        // Gives the shadow player this duration, which the prepared listener then sees.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(VIDEO), new ShadowMediaPlayer.MediaInfo(DURATION, 0));
        MediaPlayer player = new MediaPlayer();
        player.setDataSource(VIDEO);
        player.prepare();
        shadowOf(videoView).getOnPreparedListener().onPrepared(player);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The DOWN position picks the thumb nearest fromX, and MOVE carries it to toX, where
     * TrimVideoSeek clamps it.
     */
    private void drag(float fromX, float toX) {
        long now = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, 10, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, toX, 10, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, toX, 10, 0));
    }

    private int icon(ImageView button) {
        return shadowOf(button.getBackground()).getCreatedFromResId();
    }

    @Test
    public void preparedVideoSelectsWholeDuration() {
        assertEquals("00:00", text(R.id.tvminduration1));
        assertEquals("15:00", text(R.id.tvmaxduration1));
        assertEquals("15:00", text(R.id.setduration));
    }

    @Test
    public void draggingThumbsChangesRangeButKeepsMinimumGap() {
        // Starting at the right edge maps to maxValue, which is nearer the right thumb, so the end
        // moves to about the middle.
        drag(bar.getWidth(), bar.getWidth() / 2f);
        String end = text(R.id.tvmaxduration1);
        assertNotEquals("15:00", end);
        assertEquals(end, text(R.id.setduration));

        // x 0 maps to 0, where the left thumb sits, so the start is dragged right and stops
        // progressMinDiff before the end; the test expects that gap to read 00:10.
        drag(0, bar.getWidth());
        assertNotEquals("00:00", text(R.id.tvminduration1));
        assertEquals(end, text(R.id.tvmaxduration1));
        assertEquals("00:10", text(R.id.setduration));
    }

    @Test
    public void blockedBarIgnoresDrag() {
        // onTouchEvent returns false at once while blocked, so neither thumb moves.
        bar.setSliceBlocked(true);
        drag(0, bar.getWidth());
        assertEquals("00:00", text(R.id.tvminduration1));
        assertEquals("15:00", text(R.id.setduration));
    }

    @Test
    public void playStartsAtTrimStartAndPausesAtTrimEnd() {
        drag(0, bar.getWidth() / 2f);
        ImageView play = activity.findViewById(R.id.btnvideoPlay1);
        play.performClick();
        assertTrue(videoView.isPlaying());
        assertEquals(bar.getLeftProgress(), videoView.getCurrentPosition());
        assertEquals(R.drawable.ic_movie_puase, icon(play));

        // idleFor advances the main looper's clock by 200 ms, running any delayed posts due by
        // then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(videoView.isPlaying());
        // Seeking to the end puts the position past the right thumb; the test expects playback to
        // pause within the next 200 ms.
        videoView.seekTo(DURATION);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertFalse(videoView.isPlaying());
        assertEquals(R.drawable.ic_movie_play, icon(play));
    }

    @Test
    public void finishedScreenStopsPlaybackTimers() {
        activity.findViewById(R.id.btnvideoPlay1).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        activity.finish();
        controller.pause().stop().destroy();
        TextView position = activity.findViewById(R.id.txtDuration1);
        // Clearing the text and idling 2 s shows whether any handler still posted after destroy
        // would rewrite it.
        position.setText("");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("", position.getText().toString());
    }
}
