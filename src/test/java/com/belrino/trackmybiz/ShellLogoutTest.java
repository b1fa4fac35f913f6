/*
 * Checks the logout confirmation that More on the bottom bar opens. Cancel must leave the saved
 * user, the activity and the services as they are. OK must empty the saved user id, stop the
 * tracking and location services, finish home and start the login screen. Both buttons are tried
 * on one home in that order, so the dialog is opened twice.
 */
package com.belrino.trackmybiz;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.belrino.trackmybiz.RealTimeTracking.TrackerService;
import com.belrino.trackmybiz.activities.common.LoginActivity;
import com.belrino.trackmybiz.activities.common.MainHomeActivity;
import com.belrino.trackmybiz.location.LocationGoogleService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.belrino.trackmybiz.AppTestSupport.context;
import static com.belrino.trackmybiz.AppTestSupport.idleFor;
import static com.belrino.trackmybiz.AppTestSupport.next;
import static com.belrino.trackmybiz.AppTestSupport.prefs;
import static com.belrino.trackmybiz.AppTestSupport.signIn;
import static com.belrino.trackmybiz.ShellSupport.openHome;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Logging out from the bottom bar's More. */
@RunWith(RobolectricTestRunner.class)
public class ShellLogoutTest {

    private static String savedUserId() {
        // The default is x, so the id reads as empty only when the key was set to empty.
        return prefs().getString(context().getString(R.string.userIDValue), "x");
    }

    private static AlertDialog logoutDialog(MainHomeActivity home) {
        home.findViewById(R.id.action_more).performClick();
        // The newest dialog is the one the click just opened.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void okLogsOutAndCancelStays() {
        signIn("USR-1001", 101);
        MainHomeActivity home = openHome();

        AlertDialog dialog = logoutDialog(home);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Lets the dismissal and any posted work run before the checks.
        idleFor(500);
        assertFalse(dialog.isShowing());
        assertEquals("USR-1001", savedUserId());
        assertNull(shadowOf(home).getNextStartedActivity());
        // Null means Cancel stopped no service.
        assertNull(shadowOf(context()).getNextStoppedService());
        assertFalse(home.isFinishing());

        logoutDialog(home).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleFor(500);
        assertEquals("", savedUserId());
        // getNextStoppedService takes one record per call, so these two lines also check the
        // order: tracker first, then location.
        assertEquals(TrackerService.class.getName(), shadowOf(context()).getNextStoppedService().getComponent().getClassName());
        assertEquals(LocationGoogleService.class.getName(), shadowOf(context()).getNextStoppedService().getComponent().getClassName());
        assertTrue(home.isFinishing());
        // The login screen shows its form, since no user is saved any more.
        LoginActivity login = next(home, LoginActivity.class);
        assertFalse(login.isFinishing());
        assertNotNull(login.findViewById(R.id.txt_username_login));
    }
}
