/*
 * Lets the user preview two videos whose paths sit in static Utils fields, mark a start and end
 * range on each with a trim slider, and then trim both with FFmpeg and join them into one file.
 * The work runs as a chain of asynchronous FFmpeg jobs: the Start click calls cutVideo1, whose
 * finish callback stores its output path and calls cutVideo2, whose handler stores its path and
 * calls mergeVideos, whose handler empties the temp folder and opens the share screen only if the
 * merge succeeded. The trim range passes between steps as "mm:ss" text in the left and right
 * labels. The slider listeners write that text and the cut methods parse it back. For each
 * preview, a Handler-driven runnable refreshes the progress bar every 100 ms and pauses playback
 * when the shown time reaches the right trim label.
 */
package com.solletor.videojoiner.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Canvas;
import android.media.MediaPlayer;
import android.net.ParseException;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.github.hiteshsondhi88.libffmpeg.ExecuteBinaryResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.FFmpeg;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegCommandAlreadyRunningException;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.solletor.videojoiner.R;
import com.solletor.videojoiner.utility.Utils;
import com.solletor.videojoiner.view.TrimVideoSeek;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * Each clickable view and both plain seek bars report to this activity, whose callbacks switch on
 * view id; a field ending in 1 (seek_bar_trim1, textViewLeft1, setduration1) belongs to
 * vvVideoView2, the second video.
 */
public class VideoJoinerActivity extends AppCompatActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    TextView layreplaceVideo, layreplaceVideo1;

    private TextView videoname, txtDuration, txtDuration1;
    private VideoView vvVideoView1, vvVideoView2;
    private SeekBar seekVideo, seekVideo1;

    private TextView textViewLeft, textViewRight, textViewLeft1, textViewRight1, setduration, setduration1;
    private TrimVideoSeek seek_bar_trim, seek_bar_trim1;

    FrameLayout ff2, frame1, frame2;
    TextView btnstart;
    private ImageView ic_back, btnvideoPlay, btnvideoPlay1;
    ImageView img, img1;
    ProgressDialog dDialog;
    LinearLayout seek2, li2;
    /**
     * Trim offsets for the first video in whole seconds; total_timef is the length passed to
     * FFmpeg's -t, e.g. labels "00:05" and "01:20" give 5, 80 and 75.
     */
    private long startf, endf, total_timef;
    private long starts, ends, total_times;
    /**
     * output is the final merged file; outputvideo1 and outputvideo2 are the temporary cut files,
     * read back by the FFmpeg callbacks once each job ends.
     */
    String output, outputvideo1, outputvideo2;
    private String start1;
    private String end1;
    private String start2;
    private String end2;

    /**
     * Each handler drives one preview's 100 ms progress loop; both are cleared when touch-seeking
     * starts and in onDestroy.
     */
    private final Handler mHandler = new Handler();
    private final Handler mHandler1 = new Handler();

    /**
     * Re-posts itself on the first trim bar every second for as long as the view lives; when the
     * video is paused it seeks to the current position again.
     */
    private Runnable onEverySecond = new Runnable() {
        @Override
        public void run() {
            if (vvVideoView1.isPlaying()) {
                seek_bar_trim.postDelayed(onEverySecond, 1000);

            } else {
                vvVideoView1.seekTo(vvVideoView1.getCurrentPosition());
                seek_bar_trim.postDelayed(onEverySecond, 1000);

            }
        }
    };

    /**
     * Same one-second loop as onEverySecond, for the second video and its trim bar.
     */
    private Runnable onEverySecond1 = new Runnable() {
        @Override
        public void run() {
            if (vvVideoView2.isPlaying()) {
                seek_bar_trim1.postDelayed(onEverySecond1, 1000);
            } else {
                vvVideoView2.seekTo(vvVideoView2.getCurrentPosition());
                seek_bar_trim1.postDelayed(onEverySecond1, 1000);

            }
        }
    };
    /**
     * Created in onCreate and reloaded by its listener after each close, so a fresh ad can be
     * ready for the next Start click.
     */
    private InterstitialAd mInterstitialAdMob;
    /**
     * Written by both prepared listeners, so they hold the size of whichever video view prepared
     * last.
     */
    int width;
    int height;
    public static Canvas c;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_joiner);
        // bindView must run first because setVideoView and every later step use the bound fields;
        // the ad must be assigned before loadAdmobAd, which dereferences mInterstitialAdMob.
        bindView();
        setVideoView();
        createdirectory();
        mInterstitialAdMob= createAdmobFullAd();
        loadAdmobAd();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the self-reposting progress loops so they no longer read the video views after the
        // activity is destroyed.
        mHandler.removeCallbacks(updateTimeTask);
        mHandler1.removeCallbacks(updateTimeTask1);
    }

    private void setVideoView() {
        // Picks a layout from which of the two static paths are set: the placeholder image for a
        // slot is hidden once that slot has a video, and the second slot also reveals li2 and
        // seek2.
        if (Utils.video_path1 == null && Utils.video_path2 == null)
        {
            frame1.setVisibility(View.GONE);
            frame2.setVisibility(View.GONE);

        }
        else if (Utils.video_path1 != null && Utils.video_path2 == null) {


            Log.i("merge",Utils.video_path1);
            frame1.setVisibility(View.VISIBLE);
            img.setVisibility(View.GONE);
            vvVideoView1.setVideoURI(Uri.parse(Utils.video_path1));
            layreplaceVideo.setVisibility(View.VISIBLE);
            // setSeek attaches the prepared listener before setting the path again, so the trim
            // bar is configured when the video prepares.
            setSeek();


        } else if (Utils.video_path1 == null && Utils.video_path2 != null ) {

            frame2.setVisibility(View.VISIBLE);
            img1.setVisibility(View.GONE);
            vvVideoView2.setVideoURI(Uri.parse(Utils.video_path2));
            layreplaceVideo1.setVisibility(View.VISIBLE);
            li2.setVisibility(View.VISIBLE);
            seek2.setVisibility(View.VISIBLE);

            setVideoView2Path();
            setSeek1();


        } else if (Utils.video_path2 != null && Utils.video_path1 != null) {
            frame1.setVisibility(View.VISIBLE);
            frame2.setVisibility(View.VISIBLE);
            img1.setVisibility(View.GONE);
            seek2.setVisibility(View.VISIBLE);
            img.setVisibility(View.GONE);
            layreplaceVideo.setVisibility(View.VISIBLE);
            li2.setVisibility(View.VISIBLE);
            layreplaceVideo1.setVisibility(View.VISIBLE);
            vvVideoView1.setVideoURI(Uri.parse(Utils.video_path1));
            setSeek();
            setSeek1();

            // setSeek1 has already attached the prepared listener, so this load and the next one
            // both prepare through it.
            vvVideoView2.setVideoURI(Uri.parse(Utils.video_path2));
            setVideoView2Path();

        }
    }

    private void setVideoView2Path() {
        vvVideoView2.setVideoPath(Utils.video_path2);
    }

    /**
     * Once the first video is prepared, sets up its trim bar in milliseconds: max equals the
     * duration, the thumbs start at 0 and at the end, and their minimum gap is duration/90, e.g. a
     * 90000 ms video gives a 1000 ms gap.
     */
    private void setSeek() {

        vvVideoView1.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {

                height = vvVideoView1.getHeight();

                width = vvVideoView1.getWidth();


                seek_bar_trim.postDelayed(onEverySecond, 1000);
                seek_bar_trim.setSeekBarChangeListener(new TrimVideoSeek.SeekBarChangeListener() {
                    @Override
                    public void SeekBarValueChanged(int leftThumb, int rightThumb) {

                        // All values are milliseconds; thumbs at 5000 and 80000 set the labels to
                        // "00:05" and "01:20" and the length to "01:15", and cutVideo1 later
                        // parses the first two labels.
                        int diff = rightThumb - leftThumb;
                        textViewLeft.setText(getTimeForTrackFormat(leftThumb, true));
                        textViewRight.setText(getTimeForTrackFormat(rightThumb, true));
                        setduration.setText(getTimeForTrackFormat(diff, true));

                    }
                });
                seek_bar_trim.setMaxValue(mp.getDuration());
                seek_bar_trim.setLeftProgress(0);
                seek_bar_trim.setRightProgress(mp.getDuration());
                // Integer division, so a video shorter than 90 ms gets a minimum gap of 0.
                seek_bar_trim.setProgressMinDiff(mp.getDuration() / 90);
            }
        });
        vvVideoView1.setVideoPath(Utils.video_path1);
    }

    /**
     * Mirror of setSeek for the second video, its trim bar and its labels.
     */
    private void setSeek1() {
        vvVideoView2.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {

                height = vvVideoView2.getHeight();

                width = vvVideoView2.getWidth();


                seek_bar_trim1.postDelayed(onEverySecond1, 1000);
                seek_bar_trim1.setSeekBarChangeListener(new TrimVideoSeek.SeekBarChangeListener() {
                    @Override
                    public void SeekBarValueChanged(int leftThumb, int rightThumb) {

                        int diff = rightThumb - leftThumb;
                        textViewLeft1.setText(getTimeForTrackFormat(leftThumb, true));
                        textViewRight1.setText(getTimeForTrackFormat(rightThumb, true));
                        setduration1.setText(getTimeForTrackFormat(diff, true));

                    }
                });
                seek_bar_trim1.setMaxValue(mp.getDuration());
                seek_bar_trim1.setLeftProgress(0);
                seek_bar_trim1.setRightProgress(mp.getDuration());
                seek_bar_trim1.setProgressMinDiff(mp.getDuration() / 90);
            }
        });
        vvVideoView2.setVideoPath(Utils.video_path2);
    }

    /**
     * Converts milliseconds to minutes:seconds by integer division, dropping leftover milliseconds
     * and never wrapping to hours: 83500 gives "01:23" with padding or "1:23" without it, and
     * 3725000 gives "62:05". The cut methods parse this padded form back, and the progress tasks
     * compare against it as text.
     */
    public static String getTimeForTrackFormat(int timeInMills, boolean display2DigitsInMinsSection) {
        String finalTimerString = "";
        String minutesString = "";

        int minutes = timeInMills / (1000 * 60);
        int seconds = (timeInMills - minutes * 60 * 1000) / 1000;

        if (display2DigitsInMinsSection && minutes < 10) {
            minutesString = "0" + minutes;
        } else {
            minutesString = "" + minutes;
        }

        finalTimerString = finalTimerString + minutesString + ":";

        if (seconds < 10) {
            finalTimerString = finalTimerString + "0" + seconds;
        } else {
            finalTimerString = finalTimerString + seconds;
        }
        return finalTimerString;
    }


    /**
     * Layout ids do not match the field names one for one: frame1 is R.id.frame, btnvideoPlay is
     * R.id.btnvideoPlay1 and seek_bar_trim1 is R.id.seek_bar_trim2. The id switches in onClick and
     * the seek callbacks depend on this mapping.
     */
    private void bindView() {
        layreplaceVideo = findViewById(R.id.layreplaceVideo);
        layreplaceVideo1 = findViewById(R.id.layreplaceVideo1);
        vvVideoView1 = findViewById(R.id.vvVideoView1);
        vvVideoView2 = findViewById(R.id.vvVideoView2);

        frame1 = findViewById(R.id.frame);
        frame2 = findViewById(R.id.frame1);
        li2 = findViewById(R.id.li2);
        seek2 = findViewById(R.id.seek_bar_2);
        btnvideoPlay = findViewById(R.id.btnvideoPlay1);
        btnvideoPlay1 = findViewById(R.id.btnvideoPlay2);
        txtDuration = findViewById(R.id.txtDuration1);
        txtDuration1 = findViewById(R.id.txtDuration2);
        seekVideo = findViewById(R.id.seekVideo1);
        seekVideo1 = findViewById(R.id.seekVideo2);
        seek_bar_trim = findViewById(R.id.seek_bar_trim1);
        seek_bar_trim1 = findViewById(R.id.seek_bar_trim2);

        textViewLeft = findViewById(R.id.tvminduration1);
        textViewRight = findViewById(R.id.tvmaxduration1);

        textViewLeft1 = findViewById(R.id.tvminduration2);
        textViewRight1 = findViewById(R.id.tvmaxduration2);

        setduration = findViewById(R.id.setduration);
        setduration1 = findViewById(R.id.setduration1);
        btnstart = findViewById(R.id.start);
        videoname = findViewById(R.id.videoname);
        ic_back = findViewById(R.id.ic_back);
        img = findViewById(R.id.imageview);
        img1 = findViewById(R.id.imageview1);

        // Every listener is this activity, so each new clickable view also needs a case in the
        // matching switch.
        ic_back.setOnClickListener(this);
        img.setOnClickListener(this);
        img1.setOnClickListener(this);
        seekVideo.setOnSeekBarChangeListener(this);
        btnvideoPlay.setOnClickListener(this);
        seekVideo1.setOnSeekBarChangeListener(this);
        btnvideoPlay1.setOnClickListener(this);
        layreplaceVideo.setOnClickListener(this);
        layreplaceVideo1.setOnClickListener(this);
        btnstart.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // With both videos chosen, Back also starts MainActivity after the default handling;
        // otherwise it finishes this activity.
        if (Utils.video_path1 != null && Utils.video_path2 != null) {
            Intent i = new Intent(VideoJoinerActivity.this, MainActivity.class);
            startActivity(i);
        } else {
            finish();
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    /**
     * Stops the progress loop while the user drags, so the 100 ms task does not move the thumb
     * under the finger.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        switch (seekBar.getId()) {
            case R.id.seekVideo1:
                mHandler.removeCallbacks(updateTimeTask);
                break;
            case R.id.seekVideo2:
                mHandler1.removeCallbacks(updateTimeTask1);
                break;
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Seek bar progress is in milliseconds because the progress task sets its max to the video
        // duration. The loop is removed before being restarted so only one chain runs.
        switch (seekBar.getId()) {
            case R.id.seekVideo1:
                mHandler.removeCallbacks(updateTimeTask);
                vvVideoView1.seekTo(seekVideo.getProgress());
                updateProgressBar();
                break;

            case R.id.seekVideo2:
                mHandler1.removeCallbacks(updateTimeTask1);
                vvVideoView2.seekTo(seekVideo1.getProgress());
                updateProgressBar1();
                break;

        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.start:
                // These captures are overwritten, because cutVideo1 and cutVideo2 read the labels
                // again.
                start1 = textViewLeft.getText().toString();
                end1 = textViewRight.getText().toString();
                start2 = textViewLeft1.getText().toString();
                end2 = textViewRight1.getText().toString();
                // One non-cancelable dialog per Start click, shared by all three jobs: the cut
                // callbacks read the field and the merge handler gets it through its constructor.
                dDialog = new ProgressDialog(this);
                dDialog.setCancelable(false);
                if (Utils.video_path1 != null && Utils.video_path2 != null) {
                    // cutVideo1 only queues the FFmpeg job and returns, so the ad is shown while
                    // cutting runs.
                    cutVideo1();
                    showAdmobInterstitial();
                } else {
                    Toast.makeText(getApplicationContext(), "Select video..", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.ic_back:
                finish();
                break;
            // The first slot's picker is SelectVideoActivity and the second slot's is
            // SelectVideoActivity2, opened from either the replace label or the placeholder image.
            case R.id.layreplaceVideo:
                Intent iv = new Intent(VideoJoinerActivity.this, SelectVideoActivity.class);
                startActivity(iv);
                break;
            case R.id.imageview:
                Intent i = new Intent(VideoJoinerActivity.this, SelectVideoActivity.class);
                startActivity(i);
                break;
            case R.id.layreplaceVideo1:
                Intent iiv = new Intent(VideoJoinerActivity.this, SelectVideoActivity2.class);
                startActivity(iiv);
                break;
            case R.id.imageview1:
                Intent ii = new Intent(VideoJoinerActivity.this, SelectVideoActivity2.class);
                startActivity(ii);
                break;
            case R.id.btnvideoPlay1:
                playpause();
                break;
            case R.id.btnvideoPlay2:
                playpause1();
                break;
        }
    }

    // Cuts the selected range of the first video into the temp folder; its handler starts the second cut when done.
    public void cutVideo1() {
        start1 = textViewLeft.getText().toString();
        end1 = textViewRight.getText().toString();
        if (Utils.video_path1 != null) {
            String input = Utils.video_path1;
            // Parsing "mm:ss" in UTC makes getTime() the plain offset in milliseconds, e.g.
            // "01:20" gives 80000 and then 80 seconds; a local time zone would shift it by the
            // zone offset.
            SimpleDateFormat sdf = new SimpleDateFormat("mm:ss");
            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date date = null, date1 = null;
            try {
                date = sdf.parse(start1);
                date1 = sdf.parse(end1);
            } catch (ParseException e) {
                e.printStackTrace();
            } catch (java.text.ParseException e) {
                e.printStackTrace();
            }
            // Integer division to whole seconds, which matches the precision of the labels.
            startf = date.getTime() / 1000l;
            endf = date1.getTime() / 1000l;
            Log.i("cut", "" + startf);
            Log.i("cut", "" + endf);
            total_timef = endf - startf;

            // The 12-hour clock and date stamp only makes names unique across runs; the "one"
            // suffix keeps this file apart from the second cut's "two".
            String timeStamp = DateFormat.format("hh_mm_ss_dd_MM_yyyy", new Date()).toString();
            outputvideo1 = Utils.RootPath + "/" + Utils.AppFolder + "/" + Utils.TempFolder + "/" + "Video" + timeStamp + "one" + ".mp4";
            // -ss, -t and -r come before -i, so FFmpeg applies them to the input. The output is
            // scaled to 320x240, and -y overwrites an existing file.
            String[] cutCommand = new String[]{"-y", "-ss", String.valueOf(startf), "-t", String.valueOf(total_timef), "-r", "25", "-i", input, "-vf", "scale=320:240", outputvideo1};
            FFmpeg ffmpeg = FFmpeg.getInstance(this);

            try {
                // The chain continues from onFinish, not onSuccess, so the second cut starts
                // whatever the outcome of the first.
                ffmpeg.execute(cutCommand, new ExecuteBinaryResponseHandler() {
                    @Override
                    public void onStart() {
                        Log.i("HH", "starteddddddddddddd..");
                        dDialog.show();

                    }

                    @Override
                    public void onProgress(String message) {
                        Log.i("HH", "pppp.." + message);
                        dDialog.setMessage("Loding Video 1...");
                    }

                    @Override
                    public void onFailure(String message) {
                        Log.i("HH", "eror.." + message);
                    }

                    @Override
                    public void onSuccess(String message) {
                        Log.i("HH", "onsuccess" + message);

                    }

                    @Override
                    public void onFinish() {
                        Log.i("HH", "fin..");

                        Utils.cut_video_path1 = outputvideo1;
                        Log.i("vidhi", Utils.cut_video_path1);
                        cutVideo2();

                    }
                });
            } catch (FFmpegCommandAlreadyRunningException e) {
                Log.i(String.valueOf(this), "alreadyyyyyyyyy..");
            }
            System.out.println("input = " + Utils.video_path2);
            System.out.println("output = " + outputvideo2);
        } else {
            Toast.makeText(this, "Select video..", Toast.LENGTH_SHORT).show();
        }

    }

    // Cuts the selected range of the second video; its handler starts the merge when done.
    private void cutVideo2() {
        // Same time parsing as cutVideo1, but this command re-encodes to mpeg4 at 720 pixels wide,
        // with the height from the aspect ratio (-1) and 25 fps output. -strict -2 allows
        // experimental encoders.
        start2 = textViewLeft1.getText().toString();
        end2 = textViewRight1.getText().toString();
        if (Utils.video_path1 != null) {
            String input = Utils.video_path2;
            SimpleDateFormat sdf = new SimpleDateFormat("mm:ss");
            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date date = null, date1 = null;
            try {
                date = sdf.parse(start2);
                date1 = sdf.parse(end2);
            } catch (ParseException e) {
                e.printStackTrace();
            } catch (java.text.ParseException e) {
                e.printStackTrace();
            }
            starts = date.getTime() / 1000l;
            ends = date1.getTime() / 1000l;
            Log.i("cut", "" + starts);
            Log.i("cut", "" + ends);
            total_times = ends - starts;

            String timeStamp = DateFormat.format("hh_mm_ss_dd_MM_yyyy", new Date()).toString();
            outputvideo2 = Utils.RootPath + "/" + Utils.AppFolder + "/" + Utils.TempFolder + "/" + "Video" + timeStamp + "two" + ".mp4";
            String[] cutCommand = new String[]{"-ss", String.valueOf(starts), "-t", String.valueOf(total_times), "-i", input, "-r", "25", "-vf", "scale=720:-1", "-vcodec", "mpeg4", "-strict", "-2", outputvideo2};
            try {
                // The handler is an inner class, so it reaches dDialog and outputvideo2 through
                // this activity instance.
                FFmpeg.getInstance(getApplicationContext()).execute(cutCommand, new Video2ResponseHandler(this));

            } catch (FFmpegCommandAlreadyRunningException e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(this, "Select video..", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Joins the two cut files. The filter scales each to 160x120 with square pixels, then concat
     * takes video and audio from each in turn, so both inputs need an audio stream. Audio is
     * re-encoded to stereo at 22050 Hz and 48000 bit/s; video to mpeg4 at 30 fps and 2097k.
     */
    private void mergeVideos() {
        String timeStamp = DateFormat.format("hh_mm_ss_dd_MM_yyyy", new Date()).toString();
        // Kept in the app folder, outside the temp folder, so the cleanup after merging leaves it
        // in place.
        output = Utils.RootPath + "/" + Utils.AppFolder + "/" + "Merge_Video" + timeStamp + "final" + ".mp4";
        String[] mergeCommand = new String[]{"-y", "-i", Utils.cut_video_path1, "-i", Utils.cut_video_path2, "-strict", "experimental", "-filter_complex", "[0:v]scale=160x120,setsar=1:1[v0];[1:v]scale=160x120,setsar=1:1[v1];[v0][0:a][v1][1:a] concat=n=2:v=1:a=1", "-ab", "48000", "-ac", "2", "-ar", "22050", "-s", "160x120", "-r", "30", "-vcodec", "mpeg4", "-b", "2097k", output};
        FFmpeg ffmpeg = FFmpeg.getInstance(getApplicationContext());

        try {
            ffmpeg.execute(mergeCommand, new MergeResponseHandler(this, dDialog));
        } catch (FFmpegCommandAlreadyRunningException e) {
            Log.i("merge", "alreadyyyyyyyyy..");
        }
    }

    /**
     * Callbacks for the second cut; they use the enclosing activity's dialog and output path
     * directly.
     */
    class Video2ResponseHandler extends ExecuteBinaryResponseHandler {
        Video2ResponseHandler(VideoJoinerActivity activity) {

        }

        @Override
        public void onStart() {
            Log.i("HH", "starteddddddddddddd..");
            dDialog.show();
        }

        @Override
        public void onProgress(String message) {
            Log.i("HH", "pppp.." + message);
            dDialog.setMessage("Loding Video 2...");
        }

        @Override
        public void onFailure(String message) {
            Log.i("HH", "eror.." + message);

        }

        @Override
        public void onSuccess(String message) {
            Log.i("HH", "onsuccess" + message);
        }

        @Override
        public void onFinish() {
            Log.i("merge", "fin..");
            // The merge handler's onStart shows this same dialog again.
            dDialog.dismiss();
            Utils.cut_video_path2 = outputvideo2;
            Log.i("vidhi", Utils.cut_video_path2);
            // As in the first cut, the merge starts from onFinish whatever the result of this job.
            mergeVideos();
        }
    }

    /**
     * Ends the chain; merged records onSuccess so onFinish, which runs after success or failure,
     * can decide whether to open the share screen.
     */
    class MergeResponseHandler extends ExecuteBinaryResponseHandler {
        final VideoJoinerActivity activity;
        final ProgressDialog progressDialog;
        boolean merged;

        MergeResponseHandler(VideoJoinerActivity activity, ProgressDialog progressDialog) {
            this.activity = activity;
            this.progressDialog = progressDialog;

        }

        @Override
        public void onStart() {
            Log.i("HH", "starteddddddddddddd..");
            progressDialog.show();

        }

        @Override
        public void onProgress(String message) {
            Log.i("HH", "pppp.." + message);
            progressDialog.setMessage("merging Video...");
        }

        @Override
        public void onFailure(String message) {
            Log.i("HH", "eror.." + message);

        }

        @Override
        public void onSuccess(String message) {
            Log.i("HH", "onsuccess" + message);
            merged = true;
            progressDialog.dismiss();
        }

        @Override
        public void onFinish() {
            Log.i("merge", "fin..");
            progressDialog.dismiss();
            Utils.outputpath = output;
            Log.i("vidhi", Utils.outputpath);
            // Deletes and recreates the temp folder on every finish, discarding both cut files
            // even when the merge failed.
            activity.deleteRecursive(new File(Utils.RootPath + "/" + Utils.AppFolder + "/" + Utils.TempFolder));
            Utils.createDirIfNotExists(Utils.AppFolder + "/" + Utils.TempFolder);
            // Utils.outputpath is set in every case, but ShareActivity starts only after a
            // successful merge.
            if (merged) {
                activity.startActivity(new Intent(VideoJoinerActivity.this, ShareActivity.class));
            }
        }
    }

    /**
     * Depth-first, so each folder's children are deleted before the folder itself; the results of
     * delete() are ignored.
     */
    void deleteRecursive(File file) {
        if (file.isDirectory())
            for (File child : file.listFiles()) {
                deleteRecursive(child);
            }
        file.delete();
    }

    /**
     * Toggles the first preview. Pausing shows the raw position in milliseconds and removes the
     * trim bar's status thumb; playing starts the 100 ms progress loop and the trim bar's playing
     * indicator.
     */
    public void playpause() {
        if (vvVideoView1 != null) {
            if (vvVideoView1.isPlaying()) {
                vvVideoView1.pause();
                txtDuration.setText("" + vvVideoView1.getCurrentPosition());
                btnvideoPlay.setBackgroundResource(R.drawable.ic_movie_play);
                seek_bar_trim.postDelayed(onEverySecond, 1000);
                seek_bar_trim.setSliceBlocked(false);
                seek_bar_trim.removeVideoStatusThumb();

            } else {

                btnvideoPlay.setBackgroundResource(R.drawable.ic_movie_puase);
                vvVideoView1.start();
                updateProgressBar();
                // Playback always restarts from the left trim thumb, not from where it paused,
                // e.g. paused at 30000 ms with the left thumb at 5000 ms resumes at 5000.
                vvVideoView1.seekTo(seek_bar_trim.getLeftProgress());
                seek_bar_trim.postDelayed(onEverySecond, 1000);
                seek_bar_trim.setSliceBlocked(false);
                seek_bar_trim.videoPlayingProgress(seek_bar_trim.getLeftProgress());
            }

        }
    }

    /**
     * Mirror of playpause for the second preview and its trim bar.
     */
    public void playpause1() {
        if (vvVideoView2 != null) {
            if (vvVideoView2.isPlaying()) {
                vvVideoView2.pause();
                txtDuration1.setText("" + vvVideoView2.getCurrentPosition());
                btnvideoPlay1.setBackgroundResource(R.drawable.ic_movie_play);
                seek_bar_trim1.postDelayed(onEverySecond1, 1000);
                seek_bar_trim1.setSliceBlocked(false);
                seek_bar_trim1.removeVideoStatusThumb();

            } else {

                btnvideoPlay1.setBackgroundResource(R.drawable.ic_movie_puase);
                vvVideoView2.start();
                updateProgressBar1();
                vvVideoView2.seekTo(seek_bar_trim1.getLeftProgress());
                seek_bar_trim1.postDelayed(onEverySecond1, 1000);
                seek_bar_trim1.setSliceBlocked(false);
                seek_bar_trim1.videoPlayingProgress(seek_bar_trim1.getLeftProgress());
            }

        }
    }

    /**
     * The first tick runs after 100 ms, and updateTimeTask then re-posts itself.
     */
    private void updateProgressBar() {
        mHandler.postDelayed(updateTimeTask, 100);
    }

    private void updateProgressBar1() {
        mHandler1.postDelayed(updateTimeTask1, 100);
    }

    // Updates the first player's progress and pauses it at the right trim point.
    private Runnable updateTimeTask = new Runnable() {
        public void run() {
            seekVideo.setProgress(vvVideoView1.getCurrentPosition());
            seekVideo.setMax(vvVideoView1.getDuration());
            // Re-posted before the trim check, so the loop keeps running after the pause below;
            // only touch-seeking and onDestroy remove it.
            mHandler.postDelayed(this, 100);
            txtDuration.setText(getTimeForTrackFormat(vvVideoView1.getCurrentPosition(), true));
            String trim_end = textViewRight.getText().toString();
            Log.e("Log same trim_end", trim_end);
            String current_pos = getTimeForTrackFormat(vvVideoView1.getCurrentPosition(), true);
            Log.e("Log same current_pos", current_pos);
            // Compares whole-second text, e.g. with a right label of "01:20" the first tick at a
            // position from 80000 to 80999 ms pauses the video.
            if (current_pos.equalsIgnoreCase(trim_end)) {
                vvVideoView1.pause();
                btnvideoPlay.setBackgroundResource(R.drawable.ic_movie_play);
                Log.e("Log same value", current_pos + trim_end);

            } else {

                Log.e("Log same else value", current_pos + trim_end);
            }

        }
    };
    /**
     * Same progress and pause-at-right-thumb loop as updateTimeTask, for the second video and its
     * labels.
     */
    private Runnable updateTimeTask1 = new Runnable() {
        public void run() {
            seekVideo1.setProgress(vvVideoView2.getCurrentPosition());
            seekVideo1.setMax(vvVideoView2.getDuration());
            mHandler1.postDelayed(this, 100);

            txtDuration1.setText(getTimeForTrackFormat(vvVideoView2.getCurrentPosition(), true));
            String trim_end = textViewRight1.getText().toString();
            Log.e("Log same trim_end", trim_end);
            String current_pos = getTimeForTrackFormat(vvVideoView2.getCurrentPosition(), true);
            Log.e("Log same current_pos", current_pos);
            if (current_pos.equalsIgnoreCase(trim_end)) {
                vvVideoView2.pause();
                btnvideoPlay1.setBackgroundResource(R.drawable.ic_movie_play);
                Log.e("Log same value", current_pos + trim_end);

            } else {

                Log.e("Log same else value", current_pos + trim_end);
            }

        }
    };

    /**
     * Creates the app folder and its image, temp and extra subfolders through Utils before any cut
     * writes into the temp folder, then broadcasts a media-scan request for a path in the app
     * folder.
     */
    public void createdirectory() {
        Utils.createDirIfNotExists(Utils.AppFolder);
        Utils.createDirIfNotExists(Utils.AppFolder + "/" + Utils.ImageFolder);
        Utils.createDirIfNotExists(Utils.AppFolder + "/" + Utils.TempFolder);
        Utils.createDirIfNotExists(Utils.AppFolder + "/" + Utils.ExtraFolder);
        VideoJoinerActivity.this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + Utils.AppFolder + "/tmp.x")));
    }
    /**
     * Sets the ad unit id from a string resource; onAdClosed loads the next ad so a later Start
     * click can show one.
     */
    private InterstitialAd createAdmobFullAd() {
        InterstitialAd admobInterstitial = new InterstitialAd(VideoJoinerActivity.this);
        admobInterstitial.setAdUnitId(getString(R.string.interstitial_full_screen));
        admobInterstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                loadAdmobAd();
            }

            @Override
        public void onAdLoaded() {
        }

            @Override
            public void onAdOpened() {
        }

        });
        return admobInterstitial;
    }

    private void loadAdmobAd() {
        mInterstitialAdMob.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Shows nothing when no ad has finished loading, so a Start click may run without an ad.
     */
    private void showAdmobInterstitial() {
        if (mInterstitialAdMob != null && mInterstitialAdMob.isLoaded()) {
            mInterstitialAdMob.show();
        }
    }
}
