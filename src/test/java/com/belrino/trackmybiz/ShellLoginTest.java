/*
 * Types credentials into LoginActivity and checks where each attempt leads: home with the ids
 * saved, a toast for a wrong password, field errors for empty input, a snackbar for inactive or
 * locked accounts, and a direct jump to home when a user is already saved. logIn opens the screen
 * lazily and fills both fields before clicking, and field and savedUserId read back the result.
 * Server answers arrive asynchronously, so the waiting tests poll with waitUntil.
 */
package com.belrino.trackmybiz;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.belrino.trackmybiz.activities.common.LoginActivity;
import com.belrino.trackmybiz.activities.common.MainHomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.belrino.trackmybiz.AppTestSupport.PASSWORD;
import static com.belrino.trackmybiz.AppTestSupport.USER;
import static com.belrino.trackmybiz.AppTestSupport.context;
import static com.belrino.trackmybiz.AppTestSupport.next;
import static com.belrino.trackmybiz.AppTestSupport.prefs;
import static com.belrino.trackmybiz.AppTestSupport.shows;
import static com.belrino.trackmybiz.AppTestSupport.signIn;
import static com.belrino.trackmybiz.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Login, and the rules it rests on. */
@RunWith(RobolectricTestRunner.class)
public class ShellLoginTest {

    private LoginActivity login;

    private void logIn(String user, String password) {
        // The screen is opened once per test and reused, so a second logIn in the same test types
        // into the same screen and sees its earlier state.
        if (login == null) {
            login = open();
        }
        field(R.id.txt_username_login).setText(user);
        field(R.id.txt_password_login).setText(password);
        login.findViewById(R.id.login_button_layout).performClick();
    }

    /** The login screen of a user who has granted what it asks for. */
    private static LoginActivity open() {
        shadowOf(context()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.CALL_PHONE, Manifest.permission.READ_EXTERNAL_STORAGE);
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private EditText field(int id) {
        return (EditText) login.findViewById(id);
    }

    private static String savedUserId() {
        // Defaults to empty, so a missing key and an emptied one read alike.
        return prefs().getString(context().getString(R.string.userIDValue), "");
    }

    @Test
    public void seededUserReachesHomeWithIdsSaved() throws Exception {
        logIn(USER, PASSWORD);
        // peekNextStartedActivity leaves the intent in place, so next can still take it and open
        // home.
        waitUntil("the home screen", () -> shadowOf(login).peekNextStartedActivity() != null);

        next(login, MainHomeActivity.class);
        assertTrue(login.isFinishing());
        assertEquals("USR-1001", savedUserId());
        // The numeric employee id is stored beside the user id under its own resource-named key.
        assertEquals(101, prefs().getInt(context().getString(R.string.empIDValue), 0));
    }

    @Test
    public void wrongPasswordShowsInvalidLoginAndClearsBothFields() throws Exception {
        logIn(USER, "anna@124");
        waitUntil("the refusal", () -> "Invalid Login".equals(ShadowToast.getTextOfLatestToast()));

        // A refused login empties both fields, not just the password.
        assertEquals("", field(R.id.txt_username_login).getText().toString());
        assertEquals("", field(R.id.txt_password_login).getText().toString());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void emptyFieldShowsItsErrorAndSendsNothing() {
        // A name of only spaces counts as empty and gets the error.
        logIn("   ", PASSWORD);
        assertEquals("Enter Username", field(R.id.txt_username_login).getError().toString());
        // The same screen is reused; the username is set again and only the password is empty.
        logIn(USER, "");
        assertEquals("Enter Password", field(R.id.txt_password_login).getError().toString());

        // The loader shows and the button turns off only when a request goes out.
        assertEquals(View.GONE, login.findViewById(R.id.loader_gif).getVisibility());
        assertTrue(login.findViewById(R.id.login_button_layout).isEnabled());
    }

    @Test
    public void inactiveOrLockedUserGetsSnackbarAndNoHome() throws Exception {
        // Both accounts are tried on one screen, and each refusal arrives as a snackbar.
        logIn("ravi", "ravi@123");
        waitUntil("the inactive snackbar", () -> shows(login, "User Not Active"));
        logIn("mira", "mira@123");
        waitUntil("the locked snackbar", () -> shows(login, "User Is Locked"));

        // No started activity, no finishing and no saved id: a refused account leaves nothing for
        // the next open.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
        assertEquals("", savedUserId());
    }

    @Test
    public void savedUserSkipsTheForm() {
        signIn("USR-1001", 101);
        // The user is saved before the screen is built, so creating it already starts home and
        // finishes, with no click or wait.
        login = open();

        Intent home = shadowOf(login).getNextStartedActivity();
        assertEquals(MainHomeActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(login.isFinishing());
    }
}
