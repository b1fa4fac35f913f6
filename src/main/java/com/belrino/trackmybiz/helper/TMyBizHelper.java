/*
 * Static UI and form-check helpers that the screens call directly; no instance is ever made. The
 * only shared state is mProgressDialog, so showProgress and hideProgress act on a single dialog
 * for the whole process. Because they touch views, they belong on the main thread. Messages go
 * through Snackbar, which falls back from the given view to the activity's content view and then
 * to a toast. Each date or time check parses with a fixed English pattern and turns a
 * ParseException into false, so unreadable input and a wrong order look the same to the caller.
 */
package com.belrino.trackmybiz.helper;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import com.belrino.trackmybiz.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Static helpers shared by the screens: the progress dialog, snackbars and toasts, the keyboard,
 * and the date and e-mail checks of the forms.
 */
public class TMyBizHelper {

    /**
     * One modal dialog for the whole app. showProgress replaces it, hideProgress clears it.
     */
    private static ProgressDialog mProgressDialog;

    /**
     * Dismisses any earlier dialog first, so replacing it never leaves a window on screen that no
     * field points to. The context must be an activity, since a dialog needs an activity's window
     * token to show. With setCancelable(false) the back key does not close it; only hideProgress
     * does.
     */
    public static void showProgress(Context context) {
        hideProgress();
        mProgressDialog = new ProgressDialog(context);
        mProgressDialog.setMessage("Please wait...");
        mProgressDialog.setCancelable(false);
        mProgressDialog.show();
    }

    /**
     * Safe to call when nothing shows, and when the activity that showed the dialog is gone.
     */
    public static void hideProgress() {
        if (mProgressDialog != null) {
            try {
                if (mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
            } catch (IllegalArgumentException e) {
                // The dialog's window went away with its activity; there is nothing left to hide.
            }
            // Cleared even when dismiss threw, so a dead dialog is not tried again and its
            // activity is no longer held by the static field.
            mProgressDialog = null;
        }
    }

    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    /**
     * The noInternet message on the app's orange snackbar. A null view falls back as Snackbar does.
     */
    public static void noInternetSnackBar(View view, Context context) {
        Snackbar(context, view, context.getString(R.string.noInternet), R.color.colorOrangeLight, R.color.white);
    }

    /**
     * Shows msg on a snackbar with the given colour resources. A null view falls back to the
     * activity's content view, and to a toast when there is no activity either.
     */
    public static void Snackbar(Context context, View view, String msg, int bgColorRes, int textColorRes) {
        // Only an Activity has a content view to fall back on, so an application or service
        // context with a null view goes straight to the toast.
        if (view == null && context instanceof Activity) {
            view = ((Activity) context).findViewById(android.R.id.content);
        }
        if (view == null) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            return;
        }
        Snackbar snackbar = Snackbar.make(view, msg, Snackbar.LENGTH_LONG);
        View snackbarView = snackbar.getView();
        // Both colour arguments are resource ids resolved here, not colour values. The text view
        // is found by the design library's snackbar_text id, and both colours are set before show
        // so the bar never appears in its default colours.
        snackbarView.setBackgroundColor(ContextCompat.getColor(context, bgColorRes));
        TextView textView = (TextView) snackbarView.findViewById(android.support.design.R.id.snackbar_text);
        textView.setTextColor(ContextCompat.getColor(context, textColorRes));
        snackbar.show();
    }

    /**
     * Logs only while TmyBizAppConstants.DEBUGGING_MODE is on.
     */
    public static void logCat(String msg) {
        if (TmyBizAppConstants.DEBUGGING_MODE) {
            Log.d(TmyBizAppConstants.TAG, msg);
        }
    }

    public static void hideKeyBoard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Both values are "dd/MM/yyyy h:mm AM|PM", as the task forms build them. True when end is
     * after start; false when it is not or when either value does not parse.
     */
    public static boolean CheckDateTime(String start, String end) {
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy h:mm a", Locale.ENGLISH);
        try {
            return format.parse(end).after(format.parse(start));
        } catch (ParseException e) {
            return false;
        }
    }

    /**
     * Both values are "dd/MM/yyyy". True when endDate is the same day as startDate or later, so a
     * same-day pair goes on to the time check.
     */
    public static boolean CheckDates(String startDate, String endDate) {
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
        try {
            Date start = format.parse(startDate);
            Date end = format.parse(endDate);
            return !end.before(start);
        } catch (ParseException e) {
            return false;
        }
    }

    /**
     * Both values are "h:mm AM|PM". True when endTime is after startTime.
     */
    public static boolean isTimeAfter(String startTime, String endTime) {
        // Parses with h and a, so 12:30 AM is just after midnight and 12:05 PM is just after noon.
        // 11:59 AM then 12:05 PM gives true, while two equal times give false because after is
        // strict. Locale.ENGLISH keeps the AM and PM markers fixed whatever the device language.
        SimpleDateFormat format = new SimpleDateFormat("h:mm a", Locale.ENGLISH);
        try {
            return format.parse(endTime).after(format.parse(startTime));
        } catch (ParseException e) {
            return false;
        }
    }

    /**
     * TextUtils.isEmpty answers true for both null and the empty string, so the matcher never
     * receives a null and both give false.
     */
    public static boolean isValidEmail(CharSequence target) {
        return !TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    public static void CustomToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
