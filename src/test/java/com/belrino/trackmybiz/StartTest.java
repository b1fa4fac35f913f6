/*
 * Drives a first launch from SplashScreenOthers through SplashScreen to LoginActivity. On first
 * launch the storage permission is asked for, so the test grants it and delivers the permission
 * result by hand. It then waits for the logo flag and the one-second delay before following each
 * started screen in turn. The final print gives the name of the screen reached and whether its
 * window is shown.
 */
package com.belrino.trackmybiz;

import android.Manifest;

import com.belrino.trackmybiz.activities.common.LoginActivity;
import com.belrino.trackmybiz.activities.common.SplashScreen;
import com.belrino.trackmybiz.activities.common.SplashScreenOthers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.belrino.trackmybiz.AppTestSupport.context;
import static com.belrino.trackmybiz.AppTestSupport.idleFor;
import static com.belrino.trackmybiz.AppTestSupport.next;
import static com.belrino.trackmybiz.AppTestSupport.prefs;
import static com.belrino.trackmybiz.AppTestSupport.waitUntil;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start: the launcher goes through both splash screens to the login screen. The README's start
 * command runs this test and prints the screen it reached.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherReachesLoginScreen() throws Exception {
        SplashScreenOthers splash = Robolectric.setupActivity(SplashScreenOthers.class);
        // First launch: the storage permission is asked for, then the logo is fetched and saved.
        shadowOf(context()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Grant result 0 is PackageManager.PERMISSION_GRANTED, so the screen goes on to fetch and
        // save the logo.
        splash.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{0});
        // The flag is set only after the logo is fetched, so waiting for it orders the download
        // before the one-second wait.
        waitUntil("the logo", () -> prefs().getBoolean("otherLogoLoaded", false));
        idleFor(1000);

        // next takes the activity the given screen started and checks that it has the expected
        // class; each splash screen hands over to the next one.
        SplashScreen second = next(splash, SplashScreen.class);
        LoginActivity login = next(second, LoginActivity.class);
        // The username field shows that the login layout was inflated.
        assertNotNull(login.findViewById(R.id.txt_username_login));
        System.out.println("Reached the " + login.getClass().getSimpleName() + " screen: "
                + login.getWindow().getDecorView().getRootView().isShown());
    }
}
