/*
 * Runs SplashScreenOthers on a launch after the first one, where the "otherLogoLoaded" preference
 * flag is already set. The first test lays down the saved logo file and the flag before the screen
 * starts, then checks that the logo is shown, that no permission is asked for, and that the screen
 * moves on to SplashScreen only once a full second has passed. The second test sets the flag but
 * leaves no file, grants the storage permission, and expects the logo to be fetched and written
 * again before the screen moves on.
 */
package com.belrino.trackmybiz;

import android.Manifest;
import android.graphics.Bitmap;
import android.os.Environment;
import android.widget.ImageView;

import com.belrino.trackmybiz.activities.common.SplashScreen;
import com.belrino.trackmybiz.activities.common.SplashScreenOthers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

import static com.belrino.trackmybiz.AppTestSupport.context;
import static com.belrino.trackmybiz.AppTestSupport.idleFor;
import static com.belrino.trackmybiz.AppTestSupport.next;
import static com.belrino.trackmybiz.AppTestSupport.prefs;
import static com.belrino.trackmybiz.AppTestSupport.waitUntil;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** A later launch (StartTest runs the first): the saved logo, then on after a second. */
@RunWith(RobolectricTestRunner.class)
public class ShellSplashTest {

    @Test
    public void laterLaunchShowsTheSavedLogoAndGoesOnAfterASecond() throws Exception {
        // What the first launch left: the logo saved by PhotoLoader, and the flag.
        File logo = new File(Environment.getExternalStorageDirectory(), "myImg.jpg");
        // The parent is the external storage root; creating it lets FileOutputStream open the file
        // even if the directory does not exist yet.
        logo.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(logo)) {
            // Writes a real 8x8 JPEG, so the splash screen has a file it can decode into a
            // drawable.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        // commit() writes the flag at once, so it is already set when the activity reads the
        // preferences during setup.
        prefs().edit().putBoolean("otherLogoLoaded", true).commit();

        SplashScreenOthers splash = Robolectric.setupActivity(SplashScreenOthers.class);
        assertNotNull(((ImageView) splash.findViewById(R.id.imageView_logo_others)).getDrawable());
        // No permission request and no download this time.
        assertNull(shadowOf(splash).getLastRequestedPermission());
        // The one-second wait is split as 900 ms plus 100 ms: at 900 ms nothing may have started
        // yet, and after the last 100 ms the next screen must be SplashScreen.
        idleFor(900);
        assertNull(shadowOf(splash).peekNextStartedActivity());
        idleFor(100);
        next(splash, SplashScreen.class);
    }

    @Test
    public void laterLaunchWhoseSavedLogoIsGoneFetchesItAgain() throws Exception {
        // The flag alone, with no file on storage, is the case where the logo has to be downloaded
        // again.
        prefs().edit().putBoolean("otherLogoLoaded", true).commit();
        // The write permission is granted up front, so the re-fetch can save the file without a
        // permission prompt.
        shadowOf(context()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SplashScreenOthers splash = Robolectric.setupActivity(SplashScreenOthers.class);
        waitUntil("the logo", () -> new File(Environment.getExternalStorageDirectory(), "myImg.jpg").exists());
        idleFor(1000);
        next(splash, SplashScreen.class);
    }
}
