/*
 * Drives the Tasks screen of MainHomeActivity under Robolectric. openTaskList signs in as employee
 * 101, picks Tasks in the bottom bar and returns the fragment view shown in content_frame; the
 * tests then click, swipe and read that view. Tasks are saved on the backend with createTask,
 * before or while the list is open, and are always assigned to 101 so they belong to the signed-in
 * user. Day checks compare the day label with DayUtils.formatEnglishTime of the day's local
 * midnight, which millis computes. Only one test changes the apiAnswers setting, and it puts the
 * setting back to 0 in a finally block.
 */
package com.belrino.trackmybiz;

import android.app.Activity;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.belrino.trackmybiz.activities.common.MainHomeActivity;
import com.belrino.trackmybiz.eventbus_support.task_eventbus.TaskTypeActivity;
import com.google.gson.JsonObject;
import com.test.tudou.library.util.DayUtils;
import com.test.tudou.library.weekpager.view.WeekDayViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;

import static com.belrino.trackmybiz.AppTestSupport.api;
import static com.belrino.trackmybiz.AppTestSupport.apiAnswers;
import static com.belrino.trackmybiz.AppTestSupport.context;
import static com.belrino.trackmybiz.AppTestSupport.idleFor;
import static com.belrino.trackmybiz.AppTestSupport.next;
import static com.belrino.trackmybiz.AppTestSupport.pick;
import static com.belrino.trackmybiz.AppTestSupport.refresh;
import static com.belrino.trackmybiz.AppTestSupport.rowAt;
import static com.belrino.trackmybiz.AppTestSupport.rowTexts;
import static com.belrino.trackmybiz.AppTestSupport.rows;
import static com.belrino.trackmybiz.AppTestSupport.shown;
import static com.belrino.trackmybiz.AppTestSupport.signIn;
import static com.belrino.trackmybiz.AppTestSupport.text;
import static com.belrino.trackmybiz.AppTestSupport.type;
import static com.belrino.trackmybiz.AppTestSupport.waitUntil;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * The task list of a day (bottom bar Tasks), and the day pager it rests on. Holds the task helpers
 * the other task, report and lead task tests share.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskListTest {

    @Test
    public void dayListShowsTheTasksOfTheShownDayAndStatusAndReloads() throws Exception {
        // The nanoTime suffix makes each title distinct, so the contains checks below match only
        // the task this test saved.
        String fresh = "New " + System.nanoTime();
        String dropped = "Dropped " + System.nanoTime();
        createTask(fresh, LocalDate.now(), LocalDate.now(), "N", 101, 1);
        // This task has status X and runs from today to tomorrow. It is missing from today's New
        // list, shows once Cancelled is picked, and has ended by the day after tomorrow.
        createTask(dropped, LocalDate.now(), LocalDate.now().plusDays(1), "X", 101, 1);
        View list = openTaskList();
        RecyclerView tasks = list.findViewById(R.id.task_recyclerviewList);
        // Today and the first status (New).
        waitUntil("today's New tasks", () -> rowTexts(tasks).contains(fresh));
        assertFalse(rowTexts(tasks).contains(dropped));
        // Today's expected label is formatted from today's midnight in the default zone, as millis
        // gives it.
        assertEquals(DayUtils.formatEnglishTime(millis(LocalDate.now())), text(list, R.id.text_day_label));
        assertEquals("New", text(list, R.id.ed_task_type_droplist));

        // A task saved meanwhile shows after a swipe.
        String later = "Swiped " + System.nanoTime();
        // This task is saved after the list has loaded, so it can only appear through the swipe's
        // reload.
        createTask(later, LocalDate.now(), LocalDate.now(), "N", 101, 1);
        SwipeRefreshLayout swipe = list.findViewById(R.id.swipe_refreshlayout_tasklist);
        refresh(swipe);
        waitUntil("the new task after the swipe", () -> rowTexts(tasks).contains(later));

        // Another status from the picker.
        list.findViewById(R.id.ed_task_type_droplist).performClick();
        TaskTypeActivity picker = next((Activity) list.getContext(), TaskTypeActivity.class);
        pick(picker.findViewById(R.id.leadcustomer_recyclerview), R.id.tv_lead_name, "Cancelled");
        // Both conditions are awaited together, so the check cannot pass on a list that still
        // shows the New rows.
        waitUntil("today's Cancelled tasks", () -> rowTexts(tasks).contains(dropped) && !rowTexts(tasks).contains(fresh));

        // Another day, tapped in the week header: two days on, the cancelled task has ended, so
        // the empty card shows.
        WeekDayViewPager pager = list.findViewById(R.id.view_pager);
        // Header rows and pager pages share one index, since the pager test asserts equal counts.
        // The current item plus 2 is therefore the day after tomorrow, when the cancelled task has
        // ended.
        rowAt(list.findViewById(R.id.header_recycler_view), pager.getCurrentItem() + 2).performClick();
        waitUntil("the empty card", () -> list.findViewById(R.id.no_task).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.findViewById(R.id.task_view).getVisibility());
        assertEquals(DayUtils.formatEnglishTime(millis(LocalDate.now().plusDays(2))), text(list, R.id.text_day_label));
    }

    @Test
    public void theStatusSearchWidensAgainAsItShortensOrIsEmptied() throws Exception {
        View list = openTaskList();
        // The picker is opened only once the status field has text, that is, once the statuses
        // have loaded.
        waitUntil("the statuses", () -> !text(list, R.id.ed_task_type_droplist).isEmpty());
        list.findViewById(R.id.ed_task_type_droplist).performClick();
        TaskTypeActivity picker = next((Activity) list.getContext(), TaskTypeActivity.class);
        RecyclerView statuses = picker.findViewById(R.id.leadcustomer_recyclerview);
        type(picker, R.id.search_input, "Com");
        assertEquals(asList("Completed"), rows(statuses, R.id.tv_lead_name));
        type(picker, R.id.search_input, "C");
        // A one-letter search widens the list again, so shortening the text must re-filter the
        // full status list rather than the last result.
        assertEquals(asList("Completed", "Cancelled"), rows(statuses, R.id.tv_lead_name));
        type(picker, R.id.search_input, "");
        // An empty search brings back all four statuses, in this order.
        assertEquals(asList("New", "In Progress", "Completed", "Cancelled"), rows(statuses, R.id.tv_lead_name));
    }

    @Test
    public void aReloadFailingAfterTheListIsClosedShowsNothing() throws Exception {
        // The 0 setting is in force before the screen is built, so the first load runs under it.
        apiAnswers(0);
        signIn("USR-1001", 101);
        // The controller is kept here, unlike in openTaskList, because this test must pause, stop
        // and destroy the activity itself.
        ActivityController<MainHomeActivity> screen = Robolectric.buildActivity(MainHomeActivity.class).setup();
        ((BottomNavigationView) screen.get().findViewById(R.id.BottomBarNavigation)).setSelectedItemId(R.id.action_tasks);
        idleFor(100);
        View list = shown(screen.get(), R.id.content_frame).getView();
        // Waiting here keeps the first load out of the -1 setting that is set next.
        waitUntil("the app settled", AppTestSupport::settled);
        try {
            apiAnswers(-1);
            refresh(list.findViewById(R.id.swipe_refreshlayout_tasklist));
            // The activity is torn down right after the reload starts, so that reload finishes
            // after the list is gone. The test passes if settling raises nothing.
            screen.pause().stop().destroy();
            waitUntil("the app settled", AppTestSupport::settled);
        } finally {
            // Runs even when a wait fails, so the setting is 0 again afterwards.
            apiAnswers(0);
        }
    }

    @Test
    public void dayPagerHasADayPerPageFromTheFirstOfLastMonthToTheEndOfNextMonth() throws Exception {
        View list = openTaskList();
        WeekDayViewPager pager = list.findViewById(R.id.view_pager);
        LocalDate today = LocalDate.now();
        // Example: with a 30-day last month, a 31-day current month and a 30-day next month, the
        // pager has 30 + 31 + 30 = 91 pages. The 10th of the current month is then page 30 + 9 =
        // 39.
        LocalDate first = today.minusMonths(1).withDayOfMonth(1);
        LocalDate last = today.plusMonths(1).withDayOfMonth(today.plusMonths(1).lengthOfMonth());
        waitUntil("the pager on today", () -> pager.getCurrentItem() == ChronoUnit.DAYS.between(first, today));
        assertEquals(ChronoUnit.DAYS.between(first, last) + 1, pager.getAdapter().getCount());
        RecyclerView header = list.findViewById(R.id.header_recycler_view);
        assertEquals(pager.getAdapter().getCount(), header.getAdapter().getItemCount());

        // These are the first page, the last page and the page on today. Page p must be labelled
        // with first plus p days.
        int[] pages = {0, pager.getAdapter().getCount() - 1, pager.getCurrentItem()};
        for (int page : pages) {
            pager.setCurrentItem(page, false);
            // The page is set without smooth scrolling, and idleFor lets the label catch up before
            // it is read.
            idleFor(100);
            assertEquals(DayUtils.formatEnglishTime(millis(first.plusDays(page))), text(list, R.id.text_day_label));
        }
    }

    // ------------------------------------------------------------------ shared helpers

    /** Signs anna in and opens Tasks from the bottom bar; returns the task list's view. */
    static View openTaskList() {
        signIn("USR-1001", 101);
        // setup() takes the activity through create, start and resume. Its controller is not kept,
        // so this activity is never destroyed by the test.
        MainHomeActivity home = Robolectric.buildActivity(MainHomeActivity.class).setup().get();
        ((BottomNavigationView) home.findViewById(R.id.BottomBarNavigation)).setSelectedItemId(R.id.action_tasks);
        idleFor(100);
        return shown(home, R.id.content_frame).getView();
    }

    static long millis(LocalDate day) {
        return day.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    /** Saves an ordinary task directly on the backend; returns its id. */
    static int createTask(String title, LocalDate start, LocalDate end, String statusCode, int assignedTo, int partyId)
            throws Exception {
        JsonObject task = new JsonObject();
        // TaskId 0 marks a new task; its id is read from the answer's ReturnID below.
        task.addProperty("TaskId", 0);
        task.addProperty("TaskTitle", title);
        task.addProperty("Description", "Made by " + title);
        // Only the type code O is sent, with no TaskTypeID.
        task.addProperty("TaskTypeCode", "O");
        task.addProperty("TaskStatusCode", statusCode);
        task.addProperty("StartDate", start.toString());
        task.addProperty("EndDate", end.toString());
        task.addProperty("StartTime", "9:00 AM");
        task.addProperty("EndTime", "10:00 AM");
        task.addProperty("AssignedTo", assignedTo);
        // AssignedBy is always employee 100 and CreatedBy always USR-1000, whatever assignedTo is.
        task.addProperty("AssignedBy", 100);
        task.addProperty("PartyID", partyId);
        task.addProperty("CreatedBy", "USR-1000");
        // The token is the app's authentication_name string resource, read through context().
        task.addProperty("AuthenticationToken", context().getString(R.string.authentication_name));
        return api("POST", "Task/InsertUpdateTask", task.toString()).getAsJsonObject().get("ReturnID").getAsInt();
    }

    /** One task as the backend has it now. */
    static JsonObject task(int taskId) throws Exception {
        // Returns the first element of the returned array. If the array comes back empty, get(0)
        // throws IndexOutOfBoundsException.
        return api("GET", "Task/GetTaskByID?taskID=" + taskId, null).getAsJsonArray().get(0).getAsJsonObject();
    }
}
