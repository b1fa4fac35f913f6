/*
 * Gives Robolectric tests one toolkit for driving the app end to end. It seeds and reads shared
 * preferences, follows activities and fragments, finds and taps list rows, and fills date and time
 * pickers. It can also call the backend directly or make the app's own calls fail. Almost every
 * wait runs the main looper in small time steps, with waitUntil as the general loop and settled as
 * the check that no work is left. apiAnswers swaps ApiClient.retrofit, so it reaches only screens
 * that fetch their client after it runs.
 */
package com.belrino.trackmybiz;

import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrino.trackmybiz.apiclient.ApiClient;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.ResponseBody;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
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
        // Opens the same preference file the app uses, named by a string resource, so tests read
        // and write what the screens see.
        return context().getSharedPreferences(context().getString(R.string.tmybiz_sharedprefname), Context.MODE_PRIVATE);
    }

    /** Saves the user as LoginActivity does after a good login. */
    public static void signIn(String userId, int employeeId) {
        // The keys come from the app's string resources, and commit finishes the write before it
        // returns.
        prefs().edit().putString(context().getString(R.string.userIDValue), userId)
                .putInt(context().getString(R.string.empIDValue), employeeId).commit();
    }

    /**
     * Runs the main looper until the condition holds, for at most 20 seconds. The looper's clock moves
     * on with it, so that delayed messages of other loopers (Picasso's dispatcher) come due too.
     */
    public static void waitUntil(String what, Callable<Boolean> condition) throws Exception {
        // The deadline is wall-clock time, not looper time, so a test fails after about 20 real
        // seconds however far the looper's clock has moved.
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            // Running the looper before each check lets the main-thread callbacks of backend
            // answers land. The sleep that follows gives the other threads real time to finish.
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
            // Both casts assume a type: AsyncTask's shared pool must be a ThreadPoolExecutor and
            // the app's Retrofit must use an OkHttpClient as its call factory. Any other type
            // throws ClassCastException.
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
        // getNextStartedActivity consumes the intent, so a second call sees the activity started
        // after it, not the same one again.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started from " + from.getClass().getSimpleName(), intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        // Built from the captured intent so its extras arrive; setup takes it through create,
        // start, post-create, resume and visible.
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** The fragment shown in the given container. */
    public static Fragment shown(FragmentActivity activity, int containerId) {
        // Pending transactions run first, because a commit made as the screen starts is not
        // applied yet and findFragmentById would miss it.
        activity.getSupportFragmentManager().executePendingTransactions();
        return activity.getSupportFragmentManager().findFragmentById(containerId);
    }

    /** The page of the given class among the activity's fragments (a pager's tabs). */
    public static <T extends Fragment> T page(FragmentActivity activity, Class<T> type) {
        activity.getSupportFragmentManager().executePendingTransactions();
        T page = fragment(activity.getSupportFragmentManager(), type);
        assertNotNull("no " + type.getSimpleName() + " shown", page);
        return page;
    }

    /** The fragment of the given class that the manager holds, or null. */
    public static <T extends Fragment> T fragment(FragmentManager manager, Class<T> type) {
        // Returns the first match in the manager's order, so with two fragments of one class only
        // the first is ever returned. Child fragment managers are not searched.
        for (Fragment f : manager.getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    public static String text(View root, int id) {
        // Throws ClassCastException when id is not a TextView and NullPointerException when no
        // view has it, which fails the test at that spot.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** Sets the text of the activity's text field. */
    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Every view of the given class under root (root included), depth first. */
    public static <T extends View> List<T> views(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(views(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }

    /** Whether a shown text view (a snackbar's, for one) in the activity's window has this text. */
    public static boolean shows(Activity activity, String text) {
        for (TextView view : views(activity.getWindow().getDecorView(), TextView.class)) {
            // isShown needs the view and every ancestor to be visible, so a hidden view with the
            // same text does not count. The text must match exactly.
            if (view.isShown() && text.equals(view.getText().toString())) {
                return true;
            }
        }
        return false;
    }

    /** Taps the date field and sets the day in the date picker it opens. */
    public static void pickDate(View field, LocalDate day) {
        field.performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // LocalDate months run from 1 to 12 while the picker counts from 0, so March, month 3,
        // becomes 2.
        dialog.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        // Pressing the positive button is what hands the date to the field's listener; updateDate
        // alone only moves the picker.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleFor(50);
    }

    /** Taps the time field and sets the time in the time picker it opens. */
    public static void pickTime(View field, int hour, int minute) {
        field.performClick();
        TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // hour is 0 to 23 whatever the dialog shows, so 14 and 5 give 2:05 PM on a 12-hour dialog.
        dialog.updateTime(hour, minute);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleFor(50);
    }

    /** A GPS fix at the given point, taken now. */
    public static Location location(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        return location;
    }

    /** Calls the layout's refresh listener, as a pull-down does. */
    public static void refresh(SwipeRefreshLayout swipe) throws Exception {
        // The layout calls its listener only after a real drag, and setRefreshing does not call
        // it, so the private mListener field is read by reflection. Renaming that field in the
        // support library breaks this lookup. The spinner's refreshing flag is left as it was.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
    }

    // ------------------------------------------------------------------ list rows

    /** The text of the view textId in every row of the list, each row bound afresh by the list's adapter. */
    @SuppressWarnings("unchecked")
    public static List<String> rows(RecyclerView list, int textId) {
        RecyclerView.Adapter adapter = list.getAdapter();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Each row is made and bound off-screen with the adapter's own view type for its
            // position, so every item is covered whether the list has laid it out or not. These
            // holders are never attached to the list.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            texts.add(text(holder.itemView, textId));
        }
        return texts;
    }

    /** The text of the view id in each row the list has laid out now, in order. */
    public static List<String> shownTexts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        // Only children attached now are counted, so rows scrolled off or not yet laid out are
        // missing, and child order is screen order.
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(text(list.getChildAt(i), id));
        }
        return texts;
    }

    /** The texts of all text views in the list's rows, each row scrolled into view. */
    public static List<String> rowTexts(RecyclerView list) {
        idleFor(50);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = laidOut(list, i);
            // A row that is still not laid out after its scroll is skipped without notice, so the
            // result can be shorter than the item count.
            if (row != null) {
                for (TextView view : views(row, TextView.class)) {
                    texts.add(view.getText().toString());
                }
            }
        }
        return texts;
    }

    /** The row at the adapter position, once laid out in the list, so that its clicks know their position. */
    public static View rowAt(RecyclerView list, int position) throws Exception {
        View[] row = new View[1];
        waitUntil("row " + position, () -> (row[0] = laidOut(list, position)) != null);
        return row[0];
    }

    /** The row, laid out in the list, whose view textId reads text, once the list has one. */
    public static View row(RecyclerView list, int textId, String text) throws Exception {
        View[] found = new View[1];
        waitUntil("a row \"" + text + "\"", () -> {
            // The adapter is read afresh on each pass, since the list may get it only after data
            // arrives. A null adapter just means no row yet.
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
                View row = laidOut(list, i);
                // Rows without a textId view are passed over instead of failing, so lists that mix
                // row layouts can be searched.
                if (row != null && row.findViewById(textId) != null && text.equals(text(row, textId))) {
                    found[0] = row;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** Taps the row of a picker list whose view textId reads text, once the list has it. */
    public static void pick(RecyclerView list, int textId, String text) throws Exception {
        row(list, textId, text).performClick();
        idleFor(50);
    }

    /** The row at the adapter position with the list scrolled to it, or null while the list has not laid it out. */
    private static View laidOut(RecyclerView list, int position) {
        // scrollToPosition only requests a layout. Idling lets it happen before the holder is
        // looked up, and the holder is null while the position is still off-screen.
        list.scrollToPosition(position);
        idleFor(20);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    // ------------------------------------------------------------------ the backend, directly

    /**
     * The JSON the backend replacement answers to method (GET, POST) on http://server.example/api/route,
     * sent the JSON body json (null for none); fails unless it answers HTTP 200.
     */
    public static JsonElement api(String method, String route, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://server.example/api/" + route).openConnection();
        c.setRequestMethod(method);
        if (json != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            try (OutputStream out = c.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
        }
        // A status other than 200 fails the test before the body is read, so a caller gets parsed
        // JSON or an AssertionError.
        assertEquals(method + " " + route, 200, c.getResponseCode());
        try (InputStream in = c.getInputStream()) {
            return new JsonParser().parse(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    /**
     * volatile because the interceptor reads it on OkHttp's worker threads while the test thread
     * writes it.
     */
    private static volatile int apiStatus;

    /**
     * From now on the app's backend calls get HTTP status with an empty body, or fail as a lost connection
     * when status is -1, without reaching the backend; 0 lets them through again. A screen that took its
     * ApiInterface before the first call of this one still reaches the backend.
     */
    public static void apiAnswers(int status) {
        apiStatus = status;
        // The client is rebuilt only when there is no Retrofit yet or its client has no
        // interceptor. After the first call, later calls just change apiStatus and the same
        // interceptor picks up the new value.
        if (ApiClient.retrofit == null || ((OkHttpClient) ApiClient.retrofit.callFactory()).interceptors().isEmpty()) {
            OkHttpClient http = new OkHttpClient.Builder().addInterceptor(chain -> {
                // Read once into now, so the three branches agree even if the status changes
                // during the call.
                int now = apiStatus;
                if (now == 0) {
                    return chain.proceed(chain.request());
                }
                if (now < 0) {
                    // An IOException thrown from an interceptor reaches Retrofit's callbacks as
                    // onFailure, as a dropped connection would.
                    throw new IOException("connection lost (test)");
                }
                // The made-up response carries the real request, so Retrofit takes it as this
                // call's answer. A status outside 200 to 299 arrives in onResponse as an
                // unsuccessful response rather than in onFailure.
                return new okhttp3.Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(now)
                        .message("test").body(ResponseBody.create(MediaType.parse("application/json"), "")).build();
            }).build();
            ApiClient.retrofit = new Retrofit.Builder().baseUrl(ApiClient.BASE_URL).client(http)
                    .addConverterFactory(GsonConverterFactory.create()).build();
        }
    }

    /** The bytes the file server serves at http://files.example/path. */
    public static byte[] served(String path) throws Exception {
        try (InputStream in = new URL("http://files.example/" + path).openStream()) {
            return in.readAllBytes();
        }
    }
}
