/*
 * Drives the lead task screens under Robolectric: a lead is made through the API helpers, its
 * details screen is opened, and the task form, the task-code finder, the status picker and the
 * task details screen are reached by the same clicks and started intents the app uses. Each test
 * then reads the result both from the shown rows and back from the API, so one task is checked on
 * screen and on the server. Dates go to the API as MM/dd/yyyy and are expected on screen as
 * dd/MM/yyyy. The after-hook closes the shared progress dialog, and the last tests check that
 * closed screens leave the default EventBus.
 */
package com.belrino.trackmybiz;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.belrino.trackmybiz.activities.common.MainHomeActivity;
import com.belrino.trackmybiz.activities.salesboy.lead.LeadDetailsActivity;
import com.belrino.trackmybiz.activities.salesboy.lead.LeadTaskAddingActivity;
import com.belrino.trackmybiz.activities.salesboy.lead.LeadTaskDetailsActivity;
import com.belrino.trackmybiz.eventbus_support.lead_eventbus.LeadTaskCodeFinderEventBus;
import com.belrino.trackmybiz.eventbus_support.task_eventbus.TaskTypeActivity;
import com.belrino.trackmybiz.helper.TMyBizHelper;
import com.belrino.trackmybiz.receivers.ConnectivityReceiver;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.greenrobot.eventbus.EventBus;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;

import static com.belrino.trackmybiz.AppTestSupport.api;
import static com.belrino.trackmybiz.AppTestSupport.context;
import static com.belrino.trackmybiz.AppTestSupport.next;
import static com.belrino.trackmybiz.AppTestSupport.pick;
import static com.belrino.trackmybiz.AppTestSupport.pickDate;
import static com.belrino.trackmybiz.AppTestSupport.pickTime;
import static com.belrino.trackmybiz.AppTestSupport.prefs;
import static com.belrino.trackmybiz.AppTestSupport.rowAt;
import static com.belrino.trackmybiz.AppTestSupport.rows;
import static com.belrino.trackmybiz.AppTestSupport.text;
import static com.belrino.trackmybiz.AppTestSupport.waitUntil;
import static com.belrino.trackmybiz.LeadTestData.TOKEN;
import static com.belrino.trackmybiz.LeadTestData.details;
import static com.belrino.trackmybiz.LeadTestData.newLead;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A lead's tasks on the Related tab, added, opened and moved on. */
@RunWith(RobolectricTestRunner.class)
public class LeadTaskTest {

    /** The app's one progress dialog outlives a test's screens; the next test must not find it. */
    @After
    public void closeProgress() {
        // Runs after every test, a failing one included, so a dialog left up by a test that
        // stopped midway is closed too.
        TMyBizHelper.hideProgress();
    }

    /**
     * The date pattern the task rows show; the API bodies below use MM/dd/yyyy, so the same day is
     * written two ways.
     */
    private static final DateTimeFormatter SHOWN = DateTimeFormatter.ofPattern("dd/MM/yyyy");

    /** Adding: status picked, dates and times from the pickers, linked to the task LT-0001. */
    @Test
    public void addedLeadTaskShowsInTheRelatedTab() throws Exception {
        // An empty second argument gives the lead no extra fields, and no contacts are passed.
        int lead = newLead("Lead task lead", "");
        LeadDetailsActivity details = details(lead);
        // A new lead has no tasks, so the empty view must show before the add button is used;
        // waiting for it also lets the screen's first load finish.
        waitUntil("the empty tasks", () -> details.findViewById(R.id.leadtask_linear_Empty).getVisibility() == View.VISIBLE);

        details.findViewById(R.id.leadmore_img_btn_task_add).performClick();
        LeadTaskAddingActivity form = next(details, LeadTaskAddingActivity.class);
        ((EditText) form.findViewById(R.id.lead_task_title_edittext)).setText("Send revised quote");
        ((EditText) form.findViewById(R.id.lead_task_description_edittext)).setText("At 510 per kg");
        // The status field opens a usable picker only once the statuses have loaded; statusPicker
        // taps until then, and the row labelled In Progress is chosen in the picker it returns.
        pick(statusPicker(form, R.id.lead_task_status_edittext).findViewById(R.id.leadcustomer_recyclerview), R.id.tv_lead_name, "In Progress");
        // Two days ahead keeps the start in the future, with the follow-up one day before it.
        LocalDate start = LocalDate.now().plusDays(2);
        pickDate(form.findViewById(R.id.lead_task_start_date_edittext), start);
        // Only the start date and the next follow-up date are picked; the end date is left alone,
        // and the row later shows the start date on both sides of its duration.
        pickDate(form.findViewById(R.id.lead_task_next_followup_date_edittext), start.minusDays(1));
        pickTime(form.findViewById(R.id.lead_task_starttime_edittext), 10, 0);
        pickTime(form.findViewById(R.id.lead_task_endtime_edittext), 14, 30);
        // The linked box is ticked before the linking field is tapped, and that tap opens the
        // task-code finder.
        form.findViewById(R.id.lead_task_is_linked_check_layout).performClick();
        form.findViewById(R.id.lead_task_linking_lead_edittext).performClick();
        LeadTaskCodeFinderEventBus finder = next(form, LeadTaskCodeFinderEventBus.class);
        ((EditText) finder.findViewById(R.id.search_input)).setText("lt-000");
        // The lower-case query still leaves the row LT-0001 to pick.
        pick(finder.findViewById(R.id.leadcustomer_recyclerview), R.id.tv_lead_name, "LT-0001");
        // The picked code is handed back into the form's linking field.
        assertEquals("LT-0001", text(form.getWindow().getDecorView(), R.id.lead_task_linking_lead_edittext));
        form.findViewById(R.id.btn_task_submit).performClick();

        // The list is read only after the form has finished, which happens after the save.
        waitUntil("the form to close", form::isFinishing);
        RecyclerView tasks = details.findViewById(R.id.leadmore_task_recyclerview);
        // The row is matched by title rather than position because the list fills asynchronously
        // after the form closes.
        waitUntil("the new task", () -> rows(tasks, R.id.txt_task_taskname).contains("Send revised quote"));
        // With no end date picked, both sides of the duration are the start date in dd/MM/yyyy.
        assertEquals(start.format(SHOWN) + " to " + start.format(SHOWN), rows(tasks, R.id.txt_task_duration_date).get(0));
        // The picker times 10:00 and 14:30 come out in 12-hour form with AM and PM.
        assertEquals("10:00 AM to 2:30 PM", rows(tasks, R.id.txt_task_time_duration).get(0));
        assertEquals(start.minusDays(1).format(SHOWN), rows(tasks, R.id.txt_task_task_nextfollow).get(0));
        // Only the prefix is checked; the number after LT- comes from the server.
        assertTrue(rows(tasks, R.id.txt_task_taskcode).get(0).startsWith("LT-"));
        // The server's record, the first of the lead's tasks, holds what the row doesn't show: the
        // status, the linked task's title and the assignee's name.
        JsonObject saved = api("GET", "Task/GetTaskByLeadID?LeadID=" + lead, null).getAsJsonArray().get(0).getAsJsonObject();
        assertEquals("In Progress", saved.get("TaskStatus").getAsString());
        assertEquals("Follow up on pepper quote", saved.get("LinkedTaskTitle").getAsString());
        assertEquals("Anna Joseph", saved.get("EmployeeName").getAsString());
    }

    /** The task code finder: once codes have loaded, a shorter search widens the list again. */
    @Test
    public void taskCodeSearchWidensAgain() throws Exception {
        // The finder is built on its own, so the sign-in that details would do is done here.
        AppTestSupport.signIn("USR-1001", 101);
        LeadTaskCodeFinderEventBus finder = Robolectric.buildActivity(LeadTaskCodeFinderEventBus.class).setup().get();
        ((EditText) finder.findViewById(R.id.search_input)).setText("T");
        LeadEditTest.searchWidensAgain(finder, finder.findViewById(R.id.leadcustomer_recyclerview), "TSK-000", "TSK-0001");
    }

    /** A task without times shows none, also in a row that showed another task's times before. */
    @Test
    public void aTaskWithoutTimesShowsNoneInARowThatShowedTimes() throws Exception {
        int lead = newLead("Lead task times lead", "");
        // The API takes dates as MM/dd/yyyy.
        String today = LocalDate.now().format(DateTimeFormatter.ofPattern("MM/dd/yyyy"));
        // Two tasks for the same lead: one with 3:00 PM as both start and end time, one whose
        // times are empty strings; the title says which is which.
        for (String times : new String[]{"3:00 PM", ""}) {
            api("POST", "Task/InsertUpdateTask", "{\"TaskId\":0,\"TaskTitle\":\"" + (times.isEmpty() ? "Untimed" : "Timed") + "\",\"Description\":\"\","
                    + "\"TaskTypeCode\":\"L\",\"StartDate\":\"" + today + "\",\"EndDate\":\"" + today + "\",\"StartTime\":\"" + times
                    + "\",\"EndTime\":\"" + times + "\",\"ReferenceID\":" + lead + ",\"AssignedTo\":101,\"AssignedBy\":\"USR-1001\","
                    + "\"CreatedBy\":\"USR-1001\",\"AuthenticationToken\":\"" + TOKEN + "\"}");
        }
        RecyclerView tasks = details(lead).findViewById(R.id.leadmore_task_recyclerview);
        // The adapter count is awaited rather than laid-out rows, since the test binds its own
        // holder.
        waitUntil("both tasks", () -> tasks.getAdapter().getItemCount() == 2);
        List<String> titles = rows(tasks, R.id.txt_task_taskname);
        RecyclerView.Adapter adapter = tasks.getAdapter();
        // One holder bound first to the timed task and then to the untimed one stands for a
        // recycled row; the second bind must clear the times the first one set.
        RecyclerView.ViewHolder row = adapter.createViewHolder(tasks, 0);
        adapter.bindViewHolder(row, titles.indexOf("Timed"));
        assertEquals("3:00 PM to 3:00 PM", text(row.itemView, R.id.txt_task_time_duration));
        adapter.bindViewHolder(row, titles.indexOf("Untimed"));
        assertEquals("", text(row.itemView, R.id.txt_task_time_duration));
    }

    /** Opening: a lead task opens from the list and its status is updated, twice; closed, it leaves the bus. */
    @Test
    public void leadTaskOpensAndItsStatusIsUpdated() throws Exception {
        int lead = newLead("Lead task status lead", "");
        String today = LocalDate.now().format(DateTimeFormatter.ofPattern("MM/dd/yyyy"));
        // ReturnID in the answer is the new task's id, used later to read the task back.
        int task = api("POST", "Task/InsertUpdateTask", "{\"TaskId\":0,\"TaskTitle\":\"Call for the order\",\"Description\":\"Ask for the PO\","
                + "\"TaskTypeCode\":\"L\",\"StartDate\":\"" + today + "\",\"EndDate\":\"" + today + "\",\"StartTime\":\"3:00 PM\","
                + "\"EndTime\":\"3:30 PM\",\"ReferenceID\":" + lead + ",\"AssignedTo\":101,\"AssignedBy\":\"USR-1001\","
                + "\"CreatedBy\":\"USR-1001\",\"AuthenticationToken\":\"" + TOKEN + "\"}").getAsJsonObject().get("ReturnID").getAsInt();
        LeadDetailsActivity details = details(lead);
        RecyclerView tasks = details.findViewById(R.id.leadmore_task_recyclerview);
        // The lead has only this task, so the first row is it.
        rowAt(tasks, 0).performClick();
        LeadTaskDetailsActivity shown = next(details, LeadTaskDetailsActivity.class);
        View screen = shown.getWindow().getDecorView();
        // The details load after the screen opens, so the title is awaited before the other fields
        // are read.
        waitUntil("the task", () -> text(screen, R.id.txt_details_task_title).equals("Call for the order"));
        assertEquals("New", text(screen, R.id.txt_details_task_status));
        assertEquals("3:00 PM to 3:30 PM", text(screen, R.id.task_details_timeDuration));
        // The check-in card opens the part of the screen whose status dropdown and description are
        // filled next.
        shown.findViewById(R.id.cardView_checkIn).performClick();
        pick(statusPicker(shown, R.id.ed_task_type_droplist).findViewById(R.id.leadcustomer_recyclerview), R.id.tv_lead_name, "Completed");
        ((EditText) shown.findViewById(R.id.ed_task_desc)).setText("Order booked");
        shown.findViewById(R.id.txt_save_btn).performClick();

        // A one-element array, since the lambda can't assign a local; it keeps the intent the save
        // started.
        Intent[] home = new Intent[1];
        waitUntil("the home screen", () -> (home[0] = shadowOf(shown).getNextStartedActivity()) != null);
        // A save on the details screen is followed by the home screen being started.
        assertEquals(MainHomeActivity.class.getName(), home[0].getComponent().getClassName());
        JsonObject saved = TaskListTest.task(task);
        assertEquals("Completed", saved.get("TaskStatus").getAsString());
        assertEquals("Order booked", saved.get("TaskStatusDescription").getAsString());

        // A second update on the same screen, this time without picking a status.
        shown.findViewById(R.id.cardView_checkIn).performClick();
        ((EditText) shown.findViewById(R.id.ed_task_desc)).setText("Delivered");
        shown.findViewById(R.id.txt_save_btn).performClick();
        // Awaited on the server, since this save is not checked through the home screen.
        waitUntil("the second save", () -> "Delivered".equals(TaskListTest.task(task).get("TaskStatusDescription").getAsString()));
        // The saved status equals what the dropdown still shows, so an update without a new pick
        // keeps the shown status.
        assertEquals(text(screen, R.id.ed_task_type_droplist), TaskListTest.task(task).get("TaskStatus").getAsString());

        // A separate instance, opened with the taskId extra, taken through its whole lifecycle;
        // once destroyed it must not be registered on the default bus.
        ActivityController<LeadTaskDetailsActivity> again = Robolectric.buildActivity(LeadTaskDetailsActivity.class,
                new Intent(context(), LeadTaskDetailsActivity.class).putExtra("taskId", task)).setup();
        again.pause().stop().destroy();
        assertFalse(EventBus.getDefault().isRegistered(again.get()));
    }

    /**
     * A start after the end shows its error and sends nothing: a later start day, and, for a task
     * linked to another one, an end time before the start time on the same day. Closed, the form
     * leaves the bus and the connectivity listener.
     */
    @Test
    public void startAfterEndShowsItsErrorAndSendsNothing() throws Exception {
        int lead = newLead("Lead task dates lead", "");
        // The form is built on its own rather than from the details screen, so the user and the
        // current lead it reads from preferences are set here.
        AppTestSupport.signIn("USR-1001", 101);
        prefs().edit().putInt("CurrentLeadID", lead).commit();
        ActivityController<LeadTaskAddingActivity> screen = Robolectric.buildActivity(LeadTaskAddingActivity.class).setup();
        LeadTaskAddingActivity form = screen.get();
        ((EditText) form.findViewById(R.id.lead_task_title_edittext)).setText("Backwards task");
        ((EditText) form.findViewById(R.id.lead_task_description_edittext)).setText("Ends before it starts");
        LocalDate start = LocalDate.now().plusDays(3);
        pickDate(form.findViewById(R.id.lead_task_start_date_edittext), start);
        // An end date two days before the start, with valid times, isolates the date check.
        pickDate(form.findViewById(R.id.lead_task_end_date_edittext), start.minusDays(2));
        pickTime(form.findViewById(R.id.lead_task_starttime_edittext), 10, 0);
        pickTime(form.findViewById(R.id.lead_task_endtime_edittext), 11, 0);
        // The submit is refused before anything is sent, with the error on the end-date layout.
        form.findViewById(R.id.btn_task_submit).performClick();
        assertEquals("End Date not valid ", error(form, R.id.txtinputlay_task_enddate));

        // With the box ticked, the linking field is typed into instead of going through the
        // finder.
        form.findViewById(R.id.lead_task_is_linked_check_layout).performClick();
        ((EditText) form.findViewById(R.id.lead_task_linking_lead_edittext)).setText("LT-0001");
        // Start and end on the same day with 9:30 before the 10:00 start, so only the time check
        // can fail now.
        pickDate(form.findViewById(R.id.lead_task_end_date_edittext), start);
        pickTime(form.findViewById(R.id.lead_task_endtime_edittext), 9, 30);
        form.findViewById(R.id.btn_task_submit).performClick();
        assertEquals("Enter Valid Time Period ", error(form, R.id.txtinputlay_task_endtime));

        // Waiting for the app to go quiet gives a send its chance to happen before it is checked
        // that none did.
        waitUntil("the app settled", AppTestSupport::settled);
        assertFalse(form.isFinishing());
        // The lead was made with no tasks, so any saved task would show here.
        assertEquals(0, api("GET", "Task/GetTaskByLeadID?LeadID=" + lead, null).getAsJsonArray().size());
        // After the full lifecycle the form must have left both the default bus and the static
        // connectivity listener field.
        screen.pause().stop().destroy();
        assertFalse(EventBus.getDefault().isRegistered(form));
        assertNotSame(form, ConnectivityReceiver.connectivityReceiverListener);
    }

    /** Taps the status field until the picker it opens has the statuses (they load with the screen). */
    private static TaskTypeActivity statusPicker(Activity screen, int fieldId) throws Exception {
        // Holds the intent of the latest tap for use after the lambda.
        Intent[] last = new Intent[1];
        waitUntil("the statuses", () -> {
            // Each round taps again; an intent started before the statuses loaded carries an empty
            // list and is replaced by the next tap's.
            screen.findViewById(fieldId).performClick();
            last[0] = shadowOf(screen).getNextStartedActivity();
            // getNextStartedActivity takes the intent off the queue, so each round reads only the
            // tap it just made.
            return last[0] != null && !((List<?>) last[0].getBundleExtra("bundle").getSerializable("task_Status_list")).isEmpty();
        });
        assertEquals(TaskTypeActivity.class.getName(), last[0].getComponent().getClassName());
        // The picker is built from that very intent so it gets the bundle with the status list.
        return Robolectric.buildActivity(TaskTypeActivity.class, last[0]).setup().get();
    }

    private static String error(Activity screen, int layoutId) {
        // String.valueOf turns a missing error into "null", so a comparison with a real message
        // fails instead of throwing.
        return String.valueOf(((TextInputLayout) screen.findViewById(layoutId)).getError());
    }
}
