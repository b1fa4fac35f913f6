/*
 * Holds the setup shared by the Shell*Test classes: opening the home screen with its permissions
 * already granted, so no permission prompt interrupts a test.
 */
package com.belrino.trackmybiz;

import android.Manifest;
import android.content.Intent;

import com.belrino.trackmybiz.activities.common.MainHomeActivity;

import org.robolectric.Robolectric;

import static com.belrino.trackmybiz.AppTestSupport.context;
import static org.robolectric.Shadows.shadowOf;

/** What the Shell*Test classes share. */
final class ShellSupport {

    private ShellSupport() {
    }

    /** The home screen as LoginActivity opens it after a good login, whose permissions were granted. */
    static MainHomeActivity openHome() {
        // These three permissions are granted before setup, so the home screen's startup work runs
        // at once.
        shadowOf(context()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.CALL_PHONE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // "UserType" "E" is the extra this helper passes, as the login screen does after a
        // successful login.
        Intent intent = new Intent(context(), MainHomeActivity.class).putExtra("UserType", "E");
        return Robolectric.buildActivity(MainHomeActivity.class, intent).setup().get();
    }
}
