package com.belrino.trackmybiz;

import android.app.Activity;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrino.trackmybiz.activities.common.MainHomeActivity;
import com.belrino.trackmybiz.eventbus_support.task_eventbus.TaskTypeActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.test.tudou.library.util.DayUtils;
import com.test.tudou.library.weekpager.view.WeekDayViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;

import static com.belrino.trackmybiz.AppTestSupport.context;
import static com.belrino.trackmybiz.AppTestSupport.idleFor;
import static com.belrino.trackmybiz.AppTestSupport.next;
import static com.belrino.trackmybiz.AppTestSupport.shown;
import static com.belrino.trackmybiz.AppTestSupport.signIn;
import static com.belrino.trackmybiz.AppTestSupport.text;
import static com.belrino.trackmybiz.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * The task list of a day (bottom bar Tasks), and the day pager it rests on. Holds the small backend
 * and list helpers the other Task/Report tests share.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskListTest {

    @Test
    public void dayListShowsTheTasksOfTheShownDayAndStatusAndReloads() throws Exception {
        String fresh = "New " + System.nanoTime();
        String dropped = "Dropped " + System.nanoTime();
        createTask(fresh, LocalDate.now(), LocalDate.now(), "N", 101, 1);
        createTask(dropped, LocalDate.now(), LocalDate.now().plusDays(1), "X", 101, 1);
        View list = openTaskList();
        // Today and the first status (New).
        waitUntil("today's New tasks", () -> rowTexts(list).contains(fresh));
        assertFalse(rowTexts(list).contains(dropped));
        assertEquals(DayUtils.formatEnglishTime(millis(LocalDate.now())), text(list, R.id.text_day_label));
        assertEquals("New", text(list, R.id.ed_task_type_droplist));

        // A task saved meanwhile shows after a swipe.
        String later = "Swiped " + System.nanoTime();
        createTask(later, LocalDate.now(), LocalDate.now(), "N", 101, 1);
        SwipeRefreshLayout swipe = list.findViewById(R.id.swipe_refreshlayout_tasklist);
        refreshListener(swipe).onRefresh();
        waitUntil("the new task after the swipe", () -> rowTexts(list).contains(later));

        // Another status from the picker.
        list.findViewById(R.id.ed_task_type_droplist).performClick();
        TaskTypeActivity picker = next((Activity) list.getContext(), TaskTypeActivity.class);
        clickRow(picker.findViewById(R.id.leadcustomer_recyclerview), R.id.tv_lead_name, "Cancelled", R.id.linear_leadrow);
        waitUntil("today's Cancelled tasks", () -> rowTexts(list).contains(dropped) && !rowTexts(list).contains(fresh));

        // Another day, tapped in the week header: two days on, the cancelled task has ended, so
        // the empty card shows.
        WeekDayViewPager pager = list.findViewById(R.id.view_pager);
        rowAt(list.findViewById(R.id.header_recycler_view), pager.getCurrentItem() + 2).performClick();
        waitUntil("the empty card", () -> list.findViewById(R.id.no_task).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.findViewById(R.id.task_view).getVisibility());
        assertEquals(DayUtils.formatEnglishTime(millis(LocalDate.now().plusDays(2))), text(list, R.id.text_day_label));
    }

    @Test
    public void dayPagerHasADayPerPageFromTheFirstOfLastMonthToTheEndOfNextMonth() throws Exception {
        View list = openTaskList();
        WeekDayViewPager pager = list.findViewById(R.id.view_pager);
        LocalDate today = LocalDate.now();
        LocalDate first = today.minusMonths(1).withDayOfMonth(1);
        LocalDate last = today.plusMonths(1).withDayOfMonth(today.plusMonths(1).lengthOfMonth());
        waitUntil("the pager on today", () -> pager.getCurrentItem() == ChronoUnit.DAYS.between(first, today));
        assertEquals(ChronoUnit.DAYS.between(first, last) + 1, pager.getAdapter().getCount());
        RecyclerView header = list.findViewById(R.id.header_recycler_view);
        assertEquals(pager.getAdapter().getCount(), header.getAdapter().getItemCount());

        int[] pages = {0, pager.getAdapter().getCount() - 1, pager.getCurrentItem()};
        for (int page : pages) {
            pager.setCurrentItem(page, false);
            idleFor(100);
            assertEquals(DayUtils.formatEnglishTime(millis(first.plusDays(page))), text(list, R.id.text_day_label));
        }
    }

    // ------------------------------------------------------------------ shared helpers

    /** Signs anna in and opens Tasks from the bottom bar; returns the task list's view. */
    static View openTaskList() {
        signIn("USR-1001", 101);
        MainHomeActivity home = Robolectric.buildActivity(MainHomeActivity.class).setup().get();
        ((BottomNavigationView) home.findViewById(R.id.BottomBarNavigation)).setSelectedItemId(R.id.action_tasks);
        idleFor(100);
        return shown(home, R.id.content_frame).getView();
    }

    static long millis(LocalDate day) {
        return day.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    /** The texts of all TextViews in the rows of a RecyclerView, each row scrolled into view. */
    static List<String> rowTexts(View root) {
        idleFor(50);
        RecyclerView list = root instanceof RecyclerView ? (RecyclerView) root : root.findViewById(R.id.task_recyclerviewList);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            collectTexts(rowAt(list, i), texts);
        }
        return texts;
    }

    /** The row view of adapter position i, scrolled into view. */
    static View rowAt(RecyclerView list, int i) {
        list.scrollToPosition(i);
        idleFor(20);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
        return holder == null ? new View(list.getContext()) : holder.itemView;
    }

    private static void collectTexts(View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** The row of the list whose text view textId reads text. */
    static View row(RecyclerView list, int textId, String text) throws Exception {
        View[] found = new View[1];
        waitUntil("a row \"" + text + "\"", () -> {
            for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
                View row = rowAt(list, i);
                if (row.findViewById(textId) != null && text.equals(text(row, textId))) {
                    found[0] = row;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** Taps the view clickId in the row whose text view textId reads text. */
    static void clickRow(RecyclerView list, int textId, String text, int clickId) throws Exception {
        row(list, textId, text).findViewById(clickId).performClick();
        idleFor(50);
    }

    private static SwipeRefreshLayout.OnRefreshListener refreshListener(SwipeRefreshLayout swipe) throws Exception {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        return (SwipeRefreshLayout.OnRefreshListener) listener.get(swipe);
    }

    /** Saves an ordinary task directly on the backend; returns its id. */
    static int createTask(String title, LocalDate start, LocalDate end, String statusCode, int assignedTo, int partyId)
            throws Exception {
        JsonObject task = new JsonObject();
        task.addProperty("TaskId", 0);
        task.addProperty("TaskTitle", title);
        task.addProperty("Description", "Made by " + title);
        task.addProperty("TaskTypeCode", "O");
        task.addProperty("TaskStatusCode", statusCode);
        task.addProperty("StartDate", start.toString());
        task.addProperty("EndDate", end.toString());
        task.addProperty("StartTime", "9:00 AM");
        task.addProperty("EndTime", "10:00 AM");
        task.addProperty("AssignedTo", assignedTo);
        task.addProperty("AssignedBy", 100);
        task.addProperty("PartyID", partyId);
        task.addProperty("CreatedBy", "USR-1000");
        task.addProperty("AuthenticationToken", context().getString(R.string.authentication_name));
        return call("POST", "Task/InsertUpdateTask", task.toString()).getAsJsonObject().get("ReturnID").getAsInt();
    }

    /** One task as the backend has it now. */
    static JsonObject task(int taskId) throws Exception {
        return call("GET", "Task/GetTaskByID?taskID=" + taskId, null).getAsJsonArray().get(0).getAsJsonObject();
    }

    /** Calls the backend directly and returns its JSON answer (asserting HTTP 200). */
    static JsonElement call(String method, String path, String body) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL("http://server.example/api/" + path).openConnection();
        http.setRequestMethod(method);
        if (body != null) {
            http.setDoOutput(true);
            http.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = http.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        assertEquals(path, 200, http.getResponseCode());
        try (InputStream in = http.getInputStream()) {
            return new JsonParser().parse(new String(readAll(in), StandardCharsets.UTF_8));
        }
    }

    static byte[] readAll(InputStream in) throws Exception {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
