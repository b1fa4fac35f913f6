/*
 * Robolectric tests that drive the employee report screen in MainHomeActivity and check what it
 * shows against tasks created through the backend API. Each test signs in, opens the report from
 * the drawer, picks an employee, a customer and dates through the picker activities, then submits
 * and reads the result rows. visitedTask creates a task on DAY and posts a check-in and a
 * check-out, so that rows, details and the map route have times and coordinates to show. The home
 * field is set only by openReport, so openReport must run before pickEmployee or any next(home,
 * ...) call.
 */
package com.belrino.trackmybiz;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belrino.trackmybiz.activities.common.MainHomeActivity;
import com.belrino.trackmybiz.activities.salesboy.lead.map.DirectionActivity;
import com.belrino.trackmybiz.activities.salesboy.report.EmployeeReportDetailsActivity;
import com.belrino.trackmybiz.eventbus_support.task_eventbus.AssignToEmployeeDropEvent;
import com.belrino.trackmybiz.eventbus_support.task_eventbus.TaskCustomerDropEvent;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import static com.belrino.trackmybiz.AppTestSupport.api;
import static com.belrino.trackmybiz.AppTestSupport.idleFor;
import static com.belrino.trackmybiz.AppTestSupport.next;
import static com.belrino.trackmybiz.AppTestSupport.pick;
import static com.belrino.trackmybiz.AppTestSupport.pickDate;
import static com.belrino.trackmybiz.AppTestSupport.row;
import static com.belrino.trackmybiz.AppTestSupport.shown;
import static com.belrino.trackmybiz.AppTestSupport.signIn;
import static com.belrino.trackmybiz.AppTestSupport.text;
import static com.belrino.trackmybiz.AppTestSupport.waitUntil;
import static com.belrino.trackmybiz.TaskListTest.createTask;
import static com.belrino.trackmybiz.TaskListTest.task;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The employee report (drawer "Employee Report"): the search, a row's details and the route between
 * the check-in and check-out points.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportTest {

    /** A day no other test puts tasks on. */
    private static final LocalDate DAY = LocalDate.now().plusDays(45);

    /**
     * Set by openReport; pickEmployee and search read it to find the picker and details activities
     * started from home.
     */
    private MainHomeActivity home;

    @Test
    public void searchListsTheEmployeesTasksWithStatusColourAndCheckInTimes() throws Exception {
        // The nanoTime suffix keeps each title apart from other tasks on DAY, so row() matches
        // only this test's task by its upper-cased title.
        String visited = "Visited " + System.nanoTime();
        String open = "Open " + System.nanoTime();
        int visitedId = visitedTask(visited);
        // Status "N" and no check-in post; employee 101 matches the id signIn uses, so the task
        // shows up in anna's search.
        createTask(open, DAY, DAY, "N", 101, 2);

        RecyclerView rows = search();
        View done = row(rows, R.id.txt_single_row_employee_report_task_title, visited.toUpperCase());
        View notYet = row(rows, R.id.txt_single_row_employee_report_task_title, open.toUpperCase());
        // The saved task is read back so the row is compared with the exact check-in and check-out
        // strings the backend stored, not with times computed here.
        JsonObject saved = task(visitedId);
        assertEquals(saved.get("CheckinTime").getAsString(), text(done, R.id.txt_single_row_employee_report_checked_in));
        assertEquals(saved.get("CheckoutTime").getAsString(), text(done, R.id.txt_single_row_employee_report_checked_out));
        assertEquals("In Progress", text(done, R.id.txt_single_row_employee_report_task_status));
        // Status "P" is expected to show as "In Progress" in orange, while "N" below shows as
        // "New" in blue; statusColour reads the text colour of the status view.
        assertEquals(Color.parseColor("#FB8C00"), statusColour(done));
        // Without a check-in post, the row shows placeholder text instead of times.
        assertEquals("Not Checked In Yet", text(notYet, R.id.txt_single_row_employee_report_checked_in));
        assertEquals("Not Checked Out Yet", text(notYet, R.id.txt_single_row_employee_report_checked_out));
        assertEquals("New", text(notYet, R.id.txt_single_row_employee_report_task_status));
        assertEquals(Color.parseColor("#1E88E5"), statusColour(notYet));
        assertEquals("Anna Joseph", text(done, R.id.txt_single_row_employee_report_employee_name));
    }

    @Test
    public void aSearchWithoutEmployeeShowsItsErrorAndSendsNothing() throws Exception {
        View report = openReport();
        // Submit is clicked with every field still empty, so the employee check is the one that
        // fails.
        report.findViewById(R.id.btn_employee_report_submit).performClick();
        CharSequence error = ((TextInputLayout) report.findViewById(R.id.txtinputlay_task_assignedto)).getError();
        assertNotNull(error);
        assertEquals("Select An Employee", error.toString());
        // Sent without an employee, the search would list every employee's tasks.
        waitUntil("the app settled", AppTestSupport::settled);
        // A count of zero after the app settles shows that no result list came back.
        assertEquals(0, ((RecyclerView) report.findViewById(R.id.employee_report_recycler)).getAdapter().getItemCount());
    }

    @Test
    public void theReportReenteredFromTheBackStackStillTakesPicks() throws Exception {
        openReport();
        // Item 3 replaces the report fragment, and the back press brings it back from the back
        // stack.
        home.selectItem(3);
        idleFor(100);
        home.onBackPressed();
        idleFor(100);
        // The view is looked up again after the back press rather than reused from openReport, so
        // the picks go to the restored screen.
        View report = shown(home, R.id.content_frame).getView();
        pickEmployee(report);
        // The field shows the picked name only if the restored screen still receives the picker's
        // result.
        assertEquals("Anna Joseph", text(report, R.id.employee_report_assignned_to_edittext));
    }

    @Test
    public void aRowOpensItsDetails() throws Exception {
        String visited = "Detailed " + System.nanoTime();
        int id = visitedTask(visited);
        RecyclerView rows = search();
        row(rows, R.id.txt_single_row_employee_report_task_title, visited.toUpperCase()).performClick();
        // next returns the EmployeeReportDetailsActivity that the row click started from home.
        EmployeeReportDetailsActivity details = next(home, EmployeeReportDetailsActivity.class);

        View page = details.findViewById(R.id.employee_report_viewpager);
        JsonObject saved = task(id);
        // Both dates were DAY, so start and end show the same day in dd/MM/yyyy form, with times
        // 9:00 AM and 10:00 AM.
        String day = DAY.format(DateTimeFormatter.ofPattern("dd/MM/yyyy"));
        // The title sits in the activity's own layout outside the view pager, so it is looked up
        // from the decor view.
        assertEquals(visited.toUpperCase(), text(details.getWindow().getDecorView(), R.id.txt_employee_report_details_title));
        assertEquals("Blue Ocean Exports", text(page, R.id.txt_report_details_task_customer));
        assertEquals("In Progress", text(page, R.id.txt_employee_report_details_task_status));
        assertEquals("Made by " + visited, text(page, R.id.txt_report_details_task_description_single_row));
        assertEquals(saved.get("TaskCode").getAsString(), text(page, R.id.txt_employee_report_details_task_code));
        assertEquals("Anna Joseph", text(page, R.id.txt_employee_report_details_employee_name));
        assertEquals(day + " 9:00 AM", text(page, R.id.txt_report_details_start_datetime_single_row));
        assertEquals(day + " 10:00 AM", text(page, R.id.txt_report_details_end_datetime_single_row));
        assertEquals(saved.get("CheckinTime").getAsString(), text(page, R.id.txt_report_details_checkedin_single_row));
        assertEquals(saved.get("CheckoutTime").getAsString(), text(page, R.id.txt_report_details_checkedout_single_row));
        assertEquals("MG Road, Kochi", text(page, R.id.txt_report_details_checkinloc_single_row));
        assertEquals("Marine Drive, Kochi", text(page, R.id.txt_report_details_checkoutloc_single_row));
        // The check-in location row is visible here because visitedTask posted a check-in
        // location.
        assertEquals(View.VISIBLE, page.findViewById(R.id.report_details_checkinloc_layout).getVisibility());
    }

    @Test
    public void theMapButtonHandsTheCheckInAndOutPointsToTheMapsApp() throws Exception {
        String visited = "Route " + System.nanoTime();
        String open = "Unvisited " + System.nanoTime();
        visitedTask(visited);
        createTask(open, DAY, DAY, "N", 101, 2);
        RecyclerView rows = search();

        row(rows, R.id.txt_single_row_employee_report_task_title, open.toUpperCase()).performClick();
        EmployeeReportDetailsActivity notVisited = next(home, EmployeeReportDetailsActivity.class);
        // The unvisited task has no check-in or check-out points, so the map button stays
        // disabled.
        assertFalse(notVisited.findViewById(R.id.btn_show_map_employee_details).isEnabled());

        row(rows, R.id.txt_single_row_employee_report_task_title, visited.toUpperCase()).performClick();
        EmployeeReportDetailsActivity details = next(home, EmployeeReportDetailsActivity.class);
        View map = details.findViewById(R.id.btn_show_map_employee_details);
        assertTrue(map.isEnabled());
        map.performClick();
        DirectionActivity direction = next(details, DirectionActivity.class);
        // DirectionActivity starts a view intent of its own, which Robolectric records instead of
        // launching.
        Intent maps = shadowOf(direction).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, maps.getAction());
        Uri route = maps.getData();
        // saddr is the check-in pair and daddr the check-out pair, in lat,lng form, matching the
        // numbers visitedTask posts: 9.9312,76.2673 and 9.9672,76.2425.
        assertEquals("9.9312,76.2673", route.getQueryParameter("saddr"));
        assertEquals("9.9672,76.2425", route.getQueryParameter("daddr"));
    }

    /** A task of anna for Blue Ocean Exports on DAY, checked in and out; returns its id. */
    private static int visitedTask(String title) throws Exception {
        // Status "P" and employee 101, the same id signIn uses, so the task appears in anna's
        // report.
        int id = createTask(title, DAY, DAY, "P", 101, 2);
        JsonObject in = new JsonObject();
        in.addProperty("TaskId", id);
        in.addProperty("CheckInLat", 9.9312);
        in.addProperty("CheckInLng", 76.2673);
        in.addProperty("CheckInLocation", "MG Road, Kochi");
        // The check-in and check-out are posted as two calls with the same TaskId, so the saved
        // task ends up with both coordinate pairs and both location names.
        api("POST", "Task/UpdateCheckinStatus", in.toString());
        JsonObject out = new JsonObject();
        out.addProperty("TaskId", id);
        out.addProperty("CheckOutLat", 9.9672);
        out.addProperty("CheckOutLng", 76.2425);
        out.addProperty("CheckOutLocation", "Marine Drive, Kochi");
        api("POST", "Task/UpdateCheckoutStatus", out.toString());
        return id;
    }

    /** Signs anna in and opens the report from the drawer; returns its view. */
    private View openReport() {
        // 101 is the employee id the tasks in this class are created with.
        signIn("USR-1001", 101);
        // setup() runs the activity through create, start and resume, so the drawer and content
        // frame exist.
        home = Robolectric.buildActivity(MainHomeActivity.class).setup().get();
        ListView drawer = home.findViewById(R.id.left_sidebar_drawer);
        // Drawer position 5 is the Employee Report entry; no row view is passed.
        drawer.performItemClick(null, 5, 5);
        idleFor(100);
        // shown returns the fragment now in content_frame, whose view holds the report form.
        return shown(home, R.id.content_frame).getView();
    }

    private void pickEmployee(View report) throws Exception {
        report.findViewById(R.id.employee_report_assignned_to_edittext).performClick();
        // Clicking the field starts the employee picker activity, and pick chooses the row whose
        // name matches.
        AssignToEmployeeDropEvent employees = next(home, AssignToEmployeeDropEvent.class);
        pick(employees.findViewById(R.id.leadcustomer_recyclerview), R.id.tv_lead_name, "Anna Joseph");
    }

    /** Searches anna's tasks for Blue Ocean Exports on DAY; returns the result list. */
    private RecyclerView search() throws Exception {
        View report = openReport();
        pickEmployee(report);
        // The customer picker is a separate activity started from home, chosen by name like the
        // employee.
        report.findViewById(R.id.employee_report_assigned_customer_edittext).performClick();
        TaskCustomerDropEvent customers = next(home, TaskCustomerDropEvent.class);
        pick(customers.findViewById(R.id.leadcustomer_recyclerview), R.id.tv_lead_name, "Blue Ocean Exports");
        // Start and end are both DAY, so the search covers that single day, which no other test
        // puts tasks on.
        pickDate(report.findViewById(R.id.employee_report_start_date_edittext), DAY);
        pickDate(report.findViewById(R.id.employee_report_end_date_edittext), DAY);
        report.findViewById(R.id.btn_employee_report_submit).performClick();
        // The recycler is returned right after submit; callers find their rows through row().
        return report.findViewById(R.id.employee_report_recycler);
    }

    private static int statusColour(View row) {
        // getCurrentTextColor gives the colour the status text has at this moment, which is what
        // the row's status colour sets.
        return ((TextView) row.findViewById(R.id.txt_single_row_employee_report_task_status)).getCurrentTextColor();
    }
}
