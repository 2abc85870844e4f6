/*
 * Robolectric tests of navigation around the joiner. The manifest's launcher is MainActivity, and
 * its button opens VideoJoinerActivity. A fresh joiner with no video builds the app's folders and
 * shows only the pick images. The back arrow finishes the joiner, and back with both videos chosen
 * also starts MainActivity.
 */
package com.solletor.videojoiner.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.solletor.videojoiner.R;
import com.solletor.videojoiner.utility.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() {
        Utils.video_path1 = null;
        Utils.video_path2 = null;
    }

    @Test
    public void launcherOpensJoinerWithFoldersAndPickImages() {
        Context context = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage resolves the MAIN/LAUNCHER activity declared in the manifest.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        main.findViewById(R.id.btnJoin).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoJoinerActivity.class.getName(), next.getComponent().getClassName());

        VideoJoinerActivity joiner = Robolectric.buildActivity(VideoJoinerActivity.class, next).setup().get();
        // The empty name checks the app folder itself, and the rest check its three subfolders.
        for (String folder : new String[]{"", Utils.ImageFolder, Utils.TempFolder, Utils.ExtraFolder}) {
            assertTrue(new File(Utils.RootPath + "/" + Utils.AppFolder, folder).isDirectory());
        }
        assertEquals(View.VISIBLE, joiner.findViewById(R.id.imageview).getVisibility());
        assertEquals(View.VISIBLE, joiner.findViewById(R.id.imageview1).getVisibility());
        assertEquals(View.GONE, joiner.findViewById(R.id.frame).getVisibility());
        assertEquals(View.GONE, joiner.findViewById(R.id.frame1).getVisibility());
    }

    @Test
    public void backArrowFinishesAndBackWithBothVideosOpensMain() {
        VideoJoinerActivity joiner = Robolectric.buildActivity(VideoJoinerActivity.class).setup().get();
        joiner.findViewById(R.id.ic_back).performClick();
        assertTrue(joiner.isFinishing());

        // These paths point to no real files; the test relies only on both fields being set.
        Utils.video_path1 = "/videos/one.mp4";
        Utils.video_path2 = "/videos/two.mp4";
        VideoJoinerActivity both = Robolectric.buildActivity(VideoJoinerActivity.class).setup().get();
        both.onBackPressed();
        assertTrue(both.isFinishing());
        // The next started activity is read from this joiner's shadow, so it must come from this
        // instance's onBackPressed.
        assertEquals(MainActivity.class.getName(), shadowOf(both).getNextStartedActivity().getComponent().getClassName());
    }
}
