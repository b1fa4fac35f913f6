package com.belrino.trackmybiz;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrino.trackmybiz.activities.common.MainHomeActivity;
import com.belrino.trackmybiz.apiclient.ApiClient;
import com.belrino.trackmybiz.apiclient.ApiInterface;

import org.robolectric.Robolectric;

import static com.belrino.trackmybiz.AppTestSupport.context;
import static org.robolectric.Shadows.shadowOf;

/** What the Shell*Test classes share. */
final class ShellSupport {

    private ShellSupport() {
    }

    /** The home screen as LoginActivity opens it after a good login, whose permissions were granted. */
    static MainHomeActivity openHome() {
        shadowOf(context()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.CALL_PHONE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Intent intent = new Intent(context(), MainHomeActivity.class).putExtra("UserType", "E");
        return Robolectric.buildActivity(MainHomeActivity.class, intent).setup().get();
    }

    /** The app's own API, for reading back what the backend holds. */
    static ApiInterface api() {
        return ApiClient.getRetrofitApiClient().create(ApiInterface.class);
    }

    /** Whether a shown text view (a snackbar's, for one) in the activity's window has this text. */
    static boolean shows(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text);
    }

    private static boolean find(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (find(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
