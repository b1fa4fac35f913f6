package com.belrino.trackmybiz;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.belrino.trackmybiz.apiclient.ApiClient;

import okhttp3.OkHttpClient;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests share: the app's answers come from the backend replacement (stubs/backend) on other
 * threads, so a test runs the main looper until what it waits for has happened.
 */
public final class AppTestSupport {

    /** Seeded users of stubs/backend/seed.json. */
    public static final String USER = "anna";
    public static final String PASSWORD = "anna@123";

    private AppTestSupport() {
    }

    public static Application context() {
        return RuntimeEnvironment.getApplication();
    }

    public static SharedPreferences prefs() {
        return context().getSharedPreferences(context().getString(R.string.tmybiz_sharedprefname), Context.MODE_PRIVATE);
    }

    /** Saves the user as LoginActivity does after a good login. */
    public static void signIn(String userId, int employeeId) {
        prefs().edit().putString(context().getString(R.string.userIDValue), userId)
                .putInt(context().getString(R.string.empIDValue), employeeId).commit();
    }

    /**
     * Runs the main looper until the condition holds, for at most 20 seconds. The looper's clock moves
     * on with it, so that delayed messages of other loopers (Picasso's dispatcher) come due too.
     */
    public static void waitUntil(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            idleFor(25);
            if (Boolean.TRUE.equals(condition.call())) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            Thread.sleep(25);
        }
    }

    /**
     * True when none of the app's work is under way: no backend call running, no AsyncTask queued or
     * running, nothing queued on the main looper; asked twice, 50 ms apart, since work hands over to
     * work.
     */
    public static boolean settled() throws InterruptedException {
        for (int i = 0; i < 2; i++) {
            ThreadPoolExecutor tasks = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
            OkHttpClient http = (OkHttpClient) ApiClient.getRetrofitApiClient().callFactory();
            if (tasks.getActiveCount() > 0 || !tasks.getQueue().isEmpty() || http.dispatcher().runningCallsCount() > 0
                    || !shadowOf(Looper.getMainLooper()).isIdle()) {
                return false;
            }
            Thread.sleep(50);
        }
        return true;
    }

    /** Runs what the main looper has queued for the next millis milliseconds. */
    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The activity that from started last, checked to be of the given class, created and resumed. */
    public static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started from " + from.getClass().getSimpleName(), intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** The fragment shown in the given container. */
    public static Fragment shown(FragmentActivity activity, int containerId) {
        activity.getSupportFragmentManager().executePendingTransactions();
        return activity.getSupportFragmentManager().findFragmentById(containerId);
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
