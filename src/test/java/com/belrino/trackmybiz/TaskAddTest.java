/*
 * Covers the add-task screen, OrginalTaskAddingActivity, opened from the task list. The main test
 * fills every field through the picker screens, attaches two files, submits, and checks the task
 * both in the list and in the backend record, including uploaded file names and bytes. Other tests
 * cover picker search, picker behaviour on failed loads, the closed customer picker not writing
 * into the form, and the date and time checks that block submission. Picker choices can also be
 * delivered straight through EventBus, the same route the picker screens use, and the findTask
 * helper reads the backend's copy by title.
 */
package com.belrino.trackmybiz;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.belrino.trackmybiz.activities.salesboy.task.OrginalTaskAddingActivity;
import com.belrino.trackmybiz.eventbus_support.lead_eventbus.LeadTaskCodeFinderEventBus;
import com.belrino.trackmybiz.eventbus_support.task_eventbus.AssignToEmployeeDropEvent;
import com.belrino.trackmybiz.eventbus_support.task_eventbus.TaskCustomerDropEvent;
import com.belrino.trackmybiz.model.leadbeans.leadtaskbeans.LeadTaskModel;
import com.belrino.trackmybiz.model.task_beans.TaskAssignEmployeeBean;
import com.belrino.trackmybiz.model.task_beans.TaskPartyBeanModel;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.vincent.filepicker.activity.NormalFilePickActivity;
import com.vincent.filepicker.filter.entity.NormalFile;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import static com.belrino.trackmybiz.AppTestSupport.api;
import static com.belrino.trackmybiz.AppTestSupport.apiAnswers;
import static com.belrino.trackmybiz.AppTestSupport.context;
import static com.belrino.trackmybiz.AppTestSupport.idleFor;
import static com.belrino.trackmybiz.AppTestSupport.next;
import static com.belrino.trackmybiz.AppTestSupport.pick;
import static com.belrino.trackmybiz.AppTestSupport.pickDate;
import static com.belrino.trackmybiz.AppTestSupport.pickTime;
import static com.belrino.trackmybiz.AppTestSupport.rowTexts;
import static com.belrino.trackmybiz.AppTestSupport.rows;
import static com.belrino.trackmybiz.AppTestSupport.served;
import static com.belrino.trackmybiz.AppTestSupport.signIn;
import static com.belrino.trackmybiz.AppTestSupport.text;
import static com.belrino.trackmybiz.AppTestSupport.type;
import static com.belrino.trackmybiz.AppTestSupport.waitUntil;
import static com.belrino.trackmybiz.TaskListTest.createTask;
import static com.belrino.trackmybiz.TaskListTest.openTaskList;
import static com.belrino.trackmybiz.TaskListTest.task;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Adding a task from the task list's add button: pickers, dates, times, a linked task and files
 * uploaded by FTP; and the date and time rules that keep a task from being sent.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskAddTest {

    @Test
    public void addTaskWithLinkedTaskAndFilesUploadsThemAndListsTheTask() throws Exception {
        String earlier = "Earlier " + System.nanoTime();
        // Creates an earlier task first and reads its TaskCode back from the backend, so the
        // linking picker has a known code to search for.
        String earlierCode = task(createTask(earlier, LocalDate.now(), LocalDate.now(), "C", 101, 1)).get("TaskCode").getAsString();
        View list = openTaskList();
        list.findViewById(R.id.btn_action_task_add).performClick();
        // The add button opens the adding screen from the activity that hosts the list.
        OrginalTaskAddingActivity add = next((Activity) list.getContext(), OrginalTaskAddingActivity.class);
        String title = "Add " + System.nanoTime();
        type(add, R.id.lead_task_title_edittext, title);
        type(add, R.id.lead_task_description_edittext, "Deliver the samples");

        add.findViewById(R.id.lead_task_assignned_to_edittext).performClick();
        AssignToEmployeeDropEvent employees = next(add, AssignToEmployeeDropEvent.class);
        // Each picker is a separate screen; choosing a row by its name text sends that choice back
        // to the adding screen.
        pick(employees.findViewById(R.id.leadcustomer_recyclerview), R.id.tv_lead_name, "Anna Joseph");
        add.findViewById(R.id.lead_task_assigned_customer_edittext).performClick();
        TaskCustomerDropEvent customers = next(add, TaskCustomerDropEvent.class);
        pick(customers.findViewById(R.id.leadcustomer_recyclerview), R.id.tv_lead_name, "Blue Ocean Exports");
        pickTime(add.findViewById(R.id.lead_task_starttime_edittext), 9, 30);
        // Times are picked in 24-hour form; 14:05 later shows as "2:05 PM" in the backend record.
        pickTime(add.findViewById(R.id.lead_task_endtime_edittext), 14, 5);

        // Ticking the linked check makes the linking field usable, so it is done before that field
        // is clicked.
        add.findViewById(R.id.lead_task_is_linked_check_layout).performClick();
        add.findViewById(R.id.lead_task_linking_lead_edittext).performClick();
        LeadTaskCodeFinderEventBus codes = next(add, LeadTaskCodeFinderEventBus.class);
        ((TextView) codes.findViewById(R.id.search_input)).setText(earlierCode);
        pick(codes.findViewById(R.id.leadcustomer_recyclerview), R.id.tv_lead_name, earlierCode);

        // Each file's content includes the title, so its bytes are unique to this run and the
        // later byte comparison cannot match an older upload.
        File pdf = file("quote.pdf", "%PDF-1.4 quote " + title);
        File jpg = file("shelf.jpg", "jpeg bytes of " + title);
        add.findViewById(R.id.layout_attachments).performClick();
        Intent pick = shadowOf(add).getNextStartedActivity();
        assertEquals(NormalFilePickActivity.class.getName(), pick.getComponent().getClassName());
        // The picker's result is delivered by hand; the screen counts the files it received, here
        // two.
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK, picked(pdf, jpg));
        assertEquals("2 Attachment(s) Added", ((TextView) add.findViewById(R.id.txt_no_of_attachments)).getText().toString());

        add.findViewById(R.id.btn_task_submit).performClick();
        // The adding screen closes itself only after the save succeeds.
        waitUntil("the task saved", add::isFinishing);
        RecyclerView tasks = list.findViewById(R.id.task_recyclerviewList);
        waitUntil("the task in today's list", () -> rowTexts(tasks).contains(title));

        JsonObject saved = findTask(title).get(0).getAsJsonObject();
        assertEquals("Anna Joseph", saved.get("EmployeeName").getAsString());
        assertEquals("Blue Ocean Exports", saved.get("PartyName").getAsString());
        assertEquals("9:30 AM", saved.get("StartTime").getAsString());
        assertEquals("2:05 PM", saved.get("EndTime").getAsString());
        assertEquals(earlier, saved.get("LinkedTaskTitle").getAsString());
        JsonArray uploads = saved.getAsJsonArray("TaskUploads");
        assertEquals(2, uploads.size());
        File[] local = {pdf, jpg};
        for (int i = 0; i < 2; i++) {
            String name = uploads.get(i).getAsJsonObject().get("FileName").getAsString();
            // Each upload is stored under a new server-side name, not the local file name, and the
            // list keeps the picked order: index 0 is the pdf, index 1 the jpg.
            assertFalse(name.equals(local[i].getName()));
            // The bytes served under Uploads/Task must equal the local file, which shows the FTP
            // upload carried the whole file.
            assertArrayEquals(Files.readAllBytes(local[i].toPath()), served("Uploads/Task/" + name));
        }
    }

    @Test
    public void thePickersSearchTheirWholeListAgainAsTheQueryShortens() throws Exception {
        signIn("USR-1000", 100);
        AssignToEmployeeDropEvent employees = Robolectric.buildActivity(AssignToEmployeeDropEvent.class).setup().get();
        // Going from "Anna" (one row) to "a" (three rows) shows that each query filters the full
        // list again, not the rows the last query left.
        assertEquals(asList("Anna Joseph"), search(employees, "Anna"));
        assertEquals(asList("George Mathew", "Anna Joseph", "Mira Nair"), search(employees, "a"));
        assertEquals(asList(), search(employees, "zzz"));
        // The customer picker is given an "assignedEmployee" extra of 101, the employee the
        // customers are listed for.
        Intent intent = new Intent(context(), TaskCustomerDropEvent.class).putExtra("assignedEmployee", 101);
        TaskCustomerDropEvent customers = Robolectric.buildActivity(TaskCustomerDropEvent.class, intent).setup().get();
        assertEquals(asList("Blue Ocean Exports"), search(customers, "Blue"));
        assertEquals(asList("Acme Traders", "Blue Ocean Exports", "Greenleaf Retail"), search(customers, "e"));
        assertEquals(asList(), search(customers, "zzz"));
    }

    @Test
    public void thePickersCloseTheirProgressAndPickNothingOnAServerError() throws Exception {
        signIn("USR-1001", 101);
        // apiAnswers(0) is the mode the other tests run under; the finally puts it back even if an
        // assertion fails, so later tests do not inherit the failing backend.
        apiAnswers(500);
        try {
            Robolectric.buildActivity(AssignToEmployeeDropEvent.class).setup();
            waitUntil("the app settled", AppTestSupport::settled);
            // After the failed load, the picker's progress dialog must be closed, not left on
            // screen.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            TaskCustomerDropEvent customers = Robolectric.buildActivity(TaskCustomerDropEvent.class).setup().get();
            waitUntil("the app settled", AppTestSupport::settled);
            // The 1500 ms wait is longer than the one-second auto-pick described in
            // aClosedScreenTakesNoMorePicks; the screen still not finishing shows nothing was
            // picked from the failed load.
            idleFor(1500);
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            assertFalse(customers.isFinishing());
        } finally {
            apiAnswers(0);
        }
    }

    @Test
    public void aClosedScreenTakesNoMorePicks() throws Exception {
        signIn("USR-1001", 101);
        ActivityController<OrginalTaskAddingActivity> screen = Robolectric.buildActivity(OrginalTaskAddingActivity.class).setup();
        OrginalTaskAddingActivity add = screen.get();
        // An employee with a single customer, which the customer picker picks by itself after a
        // second, unless it is closed before.
        TaskAssignEmployeeBean ravi = new TaskAssignEmployeeBean();
        ravi.setEmployeeId(102);
        ravi.setEmployeeName("Ravi Kumar");
        // Posting the employee bean on EventBus sets the assigned employee just as the employee
        // picker would, without opening it.
        EventBus.getDefault().post(ravi);
        add.findViewById(R.id.lead_task_assigned_customer_edittext).performClick();
        TaskCustomerDropEvent customers = next(add, TaskCustomerDropEvent.class);
        RecyclerView list = customers.findViewById(R.id.leadcustomer_recyclerview);
        waitUntil("the one customer", () -> rows(list, R.id.tv_lead_name).equals(asList("Greenleaf Retail")));
        // Closing within the first second stops the single-customer auto-pick; after 1500 ms the
        // customer field must still be empty.
        customers.findViewById(R.id.close_btn_search_view).performClick();
        idleFor(1500);
        assertEquals("", text(add, R.id.lead_task_assigned_customer_edittext));

        screen.pause().stop().destroy();
        // Destroying the screen must unregister it from EventBus, so later events no longer reach
        // it.
        assertFalse(EventBus.getDefault().isRegistered(add));
    }

    @Test
    public void anEndBeforeTheStartShowsItsErrorAndSendsNothing() throws Exception {
        signIn("USR-1001", 101);
        OrginalTaskAddingActivity add = Robolectric.buildActivity(OrginalTaskAddingActivity.class).setup().get();
        String title = "Backwards " + System.nanoTime();
        type(add, R.id.lead_task_title_edittext, title);
        type(add, R.id.lead_task_description_edittext, "Ends before it starts");
        TaskAssignEmployeeBean anna = new TaskAssignEmployeeBean();
        anna.setEmployeeId(101);
        anna.setEmployeeName("Anna Joseph");
        EventBus.getDefault().post(anna);
        TaskPartyBeanModel acme = new TaskPartyBeanModel();
        acme.setPartyID(1);
        acme.setPartyName("Acme Traders");
        EventBus.getDefault().post(acme);
        pickTime(add.findViewById(R.id.lead_task_starttime_edittext), 9, 30);
        pickTime(add.findViewById(R.id.lead_task_endtime_edittext), 10, 0);

        // The end date a day before the start date.
        LocalDate tomorrow = LocalDate.now().plusDays(1);
        // Start tomorrow and end today puts the end date one day before the start, which must be
        // refused with the end-date error.
        pickDate(add.findViewById(R.id.lead_task_start_date_edittext), tomorrow);
        pickDate(add.findViewById(R.id.lead_task_end_date_edittext), LocalDate.now());
        submitRefused(add, R.id.txtinputlay_task_enddate, "End Date not valid ");

        // On the same day, the end time before the start time.
        pickDate(add.findViewById(R.id.lead_task_end_date_edittext), tomorrow);
        // With both dates tomorrow, an end at 9:00 before the 9:30 start must be refused with the
        // time error.
        pickTime(add.findViewById(R.id.lead_task_endtime_edittext), 9, 0);
        submitRefused(add, R.id.txtinputlay_task_endtime, "Enter Valid Time Period ");

        // A linked task does not lift the rules.
        add.findViewById(R.id.lead_task_is_linked_check_layout).performClick();
        LeadTaskModel linked = new LeadTaskModel();
        linked.setTaskId(3);
        linked.setTaskCode("TSK-0003");
        // The linked task is posted on EventBus as the code picker would; the same time error must
        // still block the submit.
        EventBus.getDefault().post(linked);
        submitRefused(add, R.id.txtinputlay_task_endtime, "Enter Valid Time Period ");

        waitUntil("the app settled", AppTestSupport::settled);
        assertFalse(add.isFinishing());
        // Once the app has settled, the backend must hold no task with this title, so none of the
        // refused submits was sent.
        assertEquals(0, findTask(title).size());
    }

    private static void submitRefused(Activity add, int layoutId, String error) {
        add.findViewById(R.id.btn_task_submit).performClick();
        // Gives the main looper 100 ms after the click before the error is read.
        idleFor(100);
        CharSequence shown = ((TextInputLayout) add.findViewById(layoutId)).getError();
        assertNotNull("no error on the form", shown);
        // The error messages end in a space, and the comparison is exact, so that space is part of
        // what is checked.
        assertEquals(error, shown.toString());
        assertFalse(add.isFinishing());
    }

    /** Types the query into the picker's search field once its list has loaded; the names it then lists. */
    private static List<String> search(Activity picker, String query) throws Exception {
        // Waiting for the app to settle first means the query filters the loaded list, not an
        // empty one.
        waitUntil("the list loaded", AppTestSupport::settled);
        type(picker, R.id.search_input, query);
        return rows(picker.findViewById(R.id.leadcustomer_recyclerview), R.id.tv_lead_name);
    }

    /** A file on the device's external storage, where the file picker looks. */
    private static File file(String name, String content) throws Exception {
        // The Documents directory under external storage may not exist yet, so mkdirs creates it
        // before the file is written.
        File dir = new File(Environment.getExternalStorageDirectory(), "Documents");
        dir.mkdirs();
        File file = new File(dir, name);
        Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    /** The file picker's answer for these files. */
    private static Intent picked(File... files) {
        ArrayList<NormalFile> list = new ArrayList<>();
        for (File f : files) {
            NormalFile nf = new NormalFile();
            // Only the path is set on each NormalFile; the adding screen gets the files through
            // the "ResultPickFILE" list.
            nf.setPath(f.getAbsolutePath());
            list.add(nf);
        }
        return new Intent().putParcelableArrayListExtra("ResultPickFILE", list);
    }

    /** The tasks of anna whose title contains this text, as the backend has them. */
    static JsonArray findTask(String title) throws Exception {
        JsonObject search = new JsonObject();
        // The search is limited to employee 101; titles made with System.nanoTime make a match
        // normally unique to one run.
        search.addProperty("AssignedTo", 101);
        search.addProperty("TaskTitle", title);
        JsonElement found = api("POST", "Task/GetTasksCheckkInReport", search.toString());
        return found.getAsJsonArray();
    }
}
