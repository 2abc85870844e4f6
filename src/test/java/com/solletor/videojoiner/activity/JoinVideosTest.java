/*
 * Robolectric tests of joining and sharing that run the real ffmpeg and ffprobe found on the
 * machine. They make short clips, fake each VideoView's preparation, trim, press start and wait
 * for the activity to set Utils.outputpath. They then check which screen opens, the output's
 * length and that the temp folder is left empty; other tests cover a missing second video and the
 * share intent.
 */
package com.solletor.videojoiner.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.widget.VideoView;

import com.solletor.videojoiner.R;
import com.solletor.videojoiner.utility.Utils;
import com.solletor.videojoiner.view.TrimVideoSeek;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class JoinVideosTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void setUp() {
        // Utils keeps these in static fields, which can carry over from a previous test.
        Utils.video_path1 = null;
        Utils.video_path2 = null;
        Utils.outputpath = null;
    }

    private static String run(String... command) throws Exception {
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        // stderr is merged into stdout and read fully before waitFor, and the whole output becomes
        // the failure message when the exit code isn't 0.
        String output = new String(process.getInputStream().readAllBytes()).trim();
        assertEquals(output, 0, process.waitFor());
        return output;
    }

    private String makeVideo(String name, int seconds, boolean sound) throws Exception {
        String path = new File(folder.getRoot(), name).getPath();
        // Makes a 160x120, 25 fps test pattern with a sine tone; with sound, -shortest ends at the
        // shorter stream, while -an drops audio and leaves a clip with no audio stream.
        run("ffmpeg", "-v", "error", "-f", "lavfi", "-i", "testsrc=size=160x120:rate=25:duration=" + seconds,
                "-f", "lavfi", "-i", "sine=duration=" + seconds, sound ? "-shortest" : "-an", path);
        return path;
    }

    private static void prepare(VideoView videoView, String path, int duration) throws Exception {
        // Registers the duration so the shadow player's prepare succeeds, then hands that player
        // to the VideoView's own OnPreparedListener as if the view had prepared it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(duration, 0));
        MediaPlayer player = new MediaPlayer();
        player.setDataSource(path);
        player.prepare();
        shadowOf(videoView).getOnPreparedListener().onPrepared(player);
    }

    private VideoJoinerActivity join() throws Exception {
        VideoJoinerActivity activity = Robolectric.buildActivity(VideoJoinerActivity.class).setup().get();
        // Durations of 4000 and 2000 ms match the 4 s and 2 s clips made by the tests.
        prepare(activity.findViewById(R.id.vvVideoView1), Utils.video_path1, 4000);
        prepare(activity.findViewById(R.id.vvVideoView2), Utils.video_path2, 2000);
        ((TrimVideoSeek) activity.findViewById(R.id.seek_bar_trim1)).setLeftProgress(2500);

        activity.findViewById(R.id.start).performClick();
        // Up to 600 rounds of 100 ms, about 60 s; idling the main looper runs callbacks posted to
        // it, such as FFmpeg's.
        for (int i = 0; i < 600 && Utils.outputpath == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // failedMergeDoesNotOpenShare passes through this check too, so it needs outputpath set
        // even when the join fails.
        assertNotNull(Utils.outputpath);
        return activity;
    }

    @Test
    public void startJoinsBothTrimmedVideosAndOpensShare() throws Exception {
        Utils.video_path1 = makeVideo("one.mp4", 4, true);
        Utils.video_path2 = makeVideo("two.mp4", 2, true);
        Intent next = shadowOf(join()).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), next.getComponent().getClassName());
        String duration = run("ffprobe", "-v", "error", "-show_entries", "format=duration", "-of", "csv=p=0", Utils.outputpath);
        // A delta of 1 accepts any length from 3 to 5 seconds.
        assertEquals(2 + 2, Double.parseDouble(duration), 1);
        // File.list gives null for a missing folder, so this needs the temp folder to exist and be
        // empty.
        assertArrayEquals(new String[0], new File(Utils.RootPath + "/" + Utils.AppFolder + "/" + Utils.TempFolder).list());
    }

    @Test
    public void failedMergeDoesNotOpenShare() throws Exception {
        Utils.video_path1 = makeVideo("one.mp4", 4, true);
        Utils.video_path2 = makeVideo("silent.mp4", 2, false);
        assertNull(shadowOf(join()).getNextStartedActivity());
    }

    @Test
    public void startWithoutSecondVideoShowsToastAndRunsNothing() throws Exception {
        Utils.video_path1 = "/videos/one.mp4";
        VideoJoinerActivity activity = Robolectric.buildActivity(VideoJoinerActivity.class).setup().get();
        activity.findViewById(R.id.start).performClick();
        // Waits and idles so that anything started in the background has had time to post a dialog
        // before the check.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Select video..", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void shareSendsOutputVideo() {
        Utils.outputpath = "/videos/joined.mp4";
        ShareActivity activity = Robolectric.buildActivity(ShareActivity.class).setup().get();
        VideoView videoView = activity.findViewById(R.id.videoView);
        assertEquals(Utils.outputpath, shadowOf(videoView).getVideoPath());
        assertTrue(videoView.isPlaying());

        activity.findViewById(R.id.btnShare).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The chooser wraps the real share intent in its EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("video/mp4", share.getType());
        assertEquals(Uri.fromFile(new File(Utils.outputpath)), share.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
