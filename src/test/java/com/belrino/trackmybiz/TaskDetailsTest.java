/*
 * Opens single tasks in TaskDetailsActivity with a "taskId" extra and checks the parts on its
 * tabs. Each test creates its own task through TaskListTest.createTask with a unique title, opens
 * it through the open helper (which signs in as employee 101), and then reads either the header or
 * a tab fragment's view from page. What the screen shows is compared with the backend record from
 * task(id) or the API. The helpers pickAccountType, pay and error drive and read the payment form,
 * and assertSameAsServed compares a viewer's local copy in TmyBizPdf with the file server's bytes.
 * apiAnswers switches the backend mode for the closed-screen case and is always set back to 0.
 */
package com.belrino.trackmybiz;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.location.LocationManager;
import android.os.Environment;
import android.support.design.widget.TabLayout;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrino.trackmybiz.activities.common.JpgActivity;
import com.belrino.trackmybiz.activities.common.MainHomeActivity;
import com.belrino.trackmybiz.activities.common.PdfActivity;
import com.belrino.trackmybiz.activities.salesboy.task.TaskDetailsActivity;
import com.belrino.trackmybiz.eventbus_support.task_eventbus.AccountTypeEventBus;
import com.belrino.trackmybiz.eventbus_support.task_eventbus.TaskTypeActivity;
import com.belrino.trackmybiz.fragment.salesboy.taskfragments.TaskCheckInFragment;
import com.belrino.trackmybiz.fragment.salesboy.taskfragments.TaskDetailsFragment;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import static com.belrino.trackmybiz.AppTestSupport.api;
import static com.belrino.trackmybiz.AppTestSupport.apiAnswers;
import static com.belrino.trackmybiz.AppTestSupport.context;
import static com.belrino.trackmybiz.AppTestSupport.location;
import static com.belrino.trackmybiz.AppTestSupport.next;
import static com.belrino.trackmybiz.AppTestSupport.page;
import static com.belrino.trackmybiz.AppTestSupport.pick;
import static com.belrino.trackmybiz.AppTestSupport.row;
import static com.belrino.trackmybiz.AppTestSupport.rowTexts;
import static com.belrino.trackmybiz.AppTestSupport.rows;
import static com.belrino.trackmybiz.AppTestSupport.served;
import static com.belrino.trackmybiz.AppTestSupport.signIn;
import static com.belrino.trackmybiz.AppTestSupport.text;
import static com.belrino.trackmybiz.AppTestSupport.waitUntil;
import static com.belrino.trackmybiz.TaskListTest.createTask;
import static com.belrino.trackmybiz.TaskListTest.task;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * One task opened as a list row opens it (TaskDetailsActivity with "taskId"): the header and the
 * Details tab, status updates, payments, check-in and check-out, and opening its attachments.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskDetailsTest {

    /**
     * Both date fields show their dates in this pattern, joined by "  to  " with two spaces on
     * each side.
     */
    private static final DateTimeFormatter SHOWN = DateTimeFormatter.ofPattern("dd/MM/yyyy");

    @Test
    public void detailsShowTheTaskInTheHeaderAndTheDetailsTab() throws Exception {
        String title = "Details " + System.nanoTime();
        LocalDate start = LocalDate.now();
        int id = createTask(title, start, start.plusDays(1), "N", 101, 2);
        TaskDetailsActivity details = open(id);
        waitUntil("the header", () -> title.equals(text(details.getWindow().getDecorView(), R.id.txt_details_task_title)));
        // The header and the Details tab show the same range, from the start date to the day
        // after.
        String dates = start.format(SHOWN) + "  to  " + start.plusDays(1).format(SHOWN);
        assertEquals("Anna Joseph", text(details.getWindow().getDecorView(), R.id.txt_details_task_assigned));
        assertEquals(dates, text(details.getWindow().getDecorView(), R.id.txt_details_task_time));
        assertEquals("New", text(details.getWindow().getDecorView(), R.id.txt_details_task_status));

        ((TabLayout) details.findViewById(R.id.task_tab_layout)).getTabAt(1).select();
        View tab = page(details, TaskDetailsFragment.class).getView();
        waitUntil("the Details tab", () -> title.equals(text(tab, R.id.task_details_taskTitle)));
        assertEquals("Blue Ocean Exports", text(tab, R.id.task_details_partyname));
        assertEquals(dates, text(tab, R.id.task_details_taskDuration));
        assertEquals("Made by " + title, text(tab, R.id.task_details_description));
        // The shown task code must be the code the backend gave this task.
        assertEquals(task(id).get("TaskCode").getAsString(), text(tab, R.id.task_details_taskCode));
        assertEquals("9:00 AM to 10:00 AM", text(tab, R.id.task_details_timeDuration));
        assertEquals("New", text(tab, R.id.task_details_taskStatus));
    }

    @Test
    public void aStatusUpdateSavesThePickedStatusAndTheTaskShowsIt() throws Exception {
        int id = createTask("Status " + System.nanoTime(), LocalDate.now(), LocalDate.now(), "N", 101, 1);
        TaskDetailsActivity details = open(id);
        View tab = page(details, TaskDetailsFragment.class).getView();
        // A non-empty status field means the status list has loaded, so the status picker has rows
        // to choose from.
        waitUntil("the statuses", () -> !text(tab, R.id.ed_task_type_droplist).isEmpty());
        tab.findViewById(R.id.cardView_checkIn).performClick();
        tab.findViewById(R.id.ed_task_type_droplist).performClick();
        TaskTypeActivity statuses = next(details, TaskTypeActivity.class);
        pick(statuses.findViewById(R.id.leadcustomer_recyclerview), R.id.tv_lead_name, "Completed");
        ((TextView) tab.findViewById(R.id.ed_task_desc)).setText("All samples delivered");
        tab.findViewById(R.id.txt_save_btn).performClick();

        // A lambda cannot assign a local variable, so a one-element array holds the intent found
        // while polling.
        Intent[] started = new Intent[1];
        waitUntil("the task list", () -> (started[0] = shadowOf(details).getNextStartedActivity()) != null);
        assertEquals(MainHomeActivity.class.getName(), started[0].getComponent().getClassName());
        // After the save, the screen opens MainHomeActivity with an "option" extra of 3.
        assertEquals(3, started[0].getIntExtra("option", 0));
        // Opening the task again reads the status from the backend, not from the screen that made
        // the change.
        TaskDetailsActivity again = open(id);
        waitUntil("the new status", () -> "Completed".equals(text(again.getWindow().getDecorView(), R.id.txt_details_task_status)));
        assertEquals("All samples delivered", task(id).get("TaskStatusDescription").getAsString());
    }

    @Test
    public void aStatusUpdateFailingAfterTheTaskIsClosedShowsNothing() throws Exception {
        int id = createTask("Left " + System.nanoTime(), LocalDate.now(), LocalDate.now(), "N", 101, 1);
        // Sets the normal backend mode, in case an earlier test left another one in place.
        apiAnswers(0);
        signIn("USR-1001", 101);
        ActivityController<TaskDetailsActivity> screen = Robolectric.buildActivity(TaskDetailsActivity.class,
                new Intent(context(), TaskDetailsActivity.class).putExtra("taskId", id)).setup();
        View tab = page(screen.get(), TaskDetailsFragment.class).getView();
        waitUntil("the statuses", () -> !text(tab, R.id.ed_task_type_droplist).isEmpty());
        waitUntil("the app settled", AppTestSupport::settled);
        ((TextView) tab.findViewById(R.id.ed_task_desc)).setText("Closed before the answer");
        try {
            // The save is sent under mode -1 and the screen is destroyed at once, so the reply
            // comes after the fragment is gone; the test passes as long as nothing throws while
            // the app settles.
            apiAnswers(-1);
            tab.findViewById(R.id.txt_save_btn).performClick();
            screen.pause().stop().destroy();
            waitUntil("the app settled", AppTestSupport::settled);
        } finally {
            apiAnswers(0);
        }
    }

    @Test
    public void paymentsAreListedExpenseInRedAndIncomeInGreen() throws Exception {
        int id = createTask("Payments " + System.nanoTime(), LocalDate.now(), LocalDate.now(), "P", 101, 3);
        TaskDetailsActivity details = open(id);
        View tab = page(details, TaskDetailsFragment.class).getView();
        // Tapping the payment card brings up the payment form on the Details tab.
        tab.findViewById(R.id.cardView_PaymentIcon).performClick();
        pay(details, tab, "Expense", "250", "Fuel");
        pay(details, tab, "Income", "1200.5", "Advance");

        RecyclerView payments = tab.findViewById(R.id.task_details_payment_recycler);
        View expense = row(payments, R.id.trans_title_trans_recycler, "Fuel");
        View income = row(payments, R.id.trans_title_trans_recycler, "Advance");
        // The amount is shown as a double, so "250" becomes "250.0".
        assertEquals("250.0", text(expense, R.id.trans_amount_trans_recycler));
        assertEquals("1200.5", text(income, R.id.trans_amount_trans_recycler));
        assertEquals(context().getResources().getColor(R.color.royalred), color(expense));
        assertEquals(context().getResources().getColor(R.color.colorGreen), color(income));
        JsonArray saved = api("GET", "Task/GetTaskPaymentByTaskID?TaskID=" + id, null).getAsJsonArray();
        // The backend stores the expense as a negative amount (-250.0) and the income as positive
        // (1200.5), in the order they were entered.
        assertEquals(-250.0, saved.get(0).getAsJsonObject().get("Amount").getAsDouble(), 0);
        assertEquals(1200.5, saved.get(1).getAsJsonObject().get("Amount").getAsDouble(), 0);
    }

    @Test
    public void aPaymentWithoutTypeOrAmountShowsItsErrorAndSendsNothing() throws Exception {
        int id = createTask("No amount " + System.nanoTime(), LocalDate.now(), LocalDate.now(), "P", 101, 3);
        TaskDetailsActivity details = open(id);
        View tab = page(details, TaskDetailsFragment.class).getView();
        tab.findViewById(R.id.cardView_PaymentIcon).performClick();
        ((TextView) tab.findViewById(R.id.task_details_txtamount)).setText("90");
        ((TextView) tab.findViewById(R.id.task_details_txtdesc)).setText("Parking");
        tab.findViewById(R.id.task_details_btn_submit).performClick();
        // Submitting with an amount but no account type fails first on the type; the amount is
        // then cleared to check the second rule.
        assertEquals("Select Account Type", error(tab, R.id.task_details_TypeExpenseLayout));

        pickAccountType(details, tab, "Expense");
        ((TextView) tab.findViewById(R.id.task_details_txtamount)).setText("");
        tab.findViewById(R.id.task_details_btn_submit).performClick();
        assertEquals("Enter Amount", error(tab, R.id.task_details_AmountLayout));

        waitUntil("the app settled", AppTestSupport::settled);
        // Neither refused submit may have stored a payment for this task.
        assertEquals(0, api("GET", "Task/GetTaskPaymentByTaskID?TaskID=" + id, null).getAsJsonArray().size());
    }

    @Test
    public void theAccountTypeSearchFindsBothTypesAgainAsItShortens() throws Exception {
        // The account-type list needs no sign-in here; it is searched at once, without waiting for
        // a load.
        AccountTypeEventBus types = Robolectric.buildActivity(AccountTypeEventBus.class).setup().get();
        RecyclerView list = types.findViewById(R.id.leadcustomer_recyclerview);
        ((TextView) types.findViewById(R.id.search_input)).setText("Ex");
        assertEquals(asList("Expense"), rows(list, R.id.tv_lead_name));
        ((TextView) types.findViewById(R.id.search_input)).setText("e");
        // "e" matches both "Expense" and "Income", so shortening "Ex" to "e" brings back the row
        // the longer query hid.
        assertEquals(asList("Expense", "Income"), rows(list, R.id.tv_lead_name));
    }

    @Test
    public void checkInAndOutPostTheDeviceLocationAndShowTheTimes() throws Exception {
        shadowOf(context()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locations = (LocationManager) context().getSystemService(Context.LOCATION_SERVICE);
        // The GPS provider is enabled and given a last known fix, which the check-in reads as the
        // device's location.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, location(9.9312, 76.2673));
        int id = createTask("Visit " + System.nanoTime(), LocalDate.now(), LocalDate.now(), "P", 101, 1);
        TaskDetailsActivity details = open(id);
        View tab = page(details, TaskCheckInFragment.class).getView();

        waitUntil("check in allowed", () -> tab.findViewById(R.id.btn_task_checkin).isEnabled());
        tab.findViewById(R.id.btn_task_checkin).performClick();
        waitUntil("the check-in time", () -> !text(tab, R.id.txt_task_checkin_time).equals("Not Checked In Yet"));
        // The shown check-in time must equal the time the backend recorded, and the button is then
        // disabled so the task cannot be checked in twice.
        assertEquals(task(id).get("CheckinTime").getAsString(), text(tab, R.id.txt_task_checkin_time));
        assertFalse(tab.findViewById(R.id.btn_task_checkin).isEnabled());

        // A second fix is set before check-out, so the saved check-out point can be told apart
        // from the check-in point.
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, location(9.9816, 76.2999));
        waitUntil("check out allowed", () -> tab.findViewById(R.id.btn_task_checkout).isEnabled());
        tab.findViewById(R.id.btn_task_checkout).performClick();
        waitUntil("the check-out time", () -> !text(tab, R.id.txt_task_checkout_time).equals("Not Checked Out Yet"));
        JsonObject saved = task(id);
        assertEquals(saved.get("CheckoutTime").getAsString(), text(tab, R.id.txt_task_checkout_time));
        // The 1e-9 tolerance only allows for floating-point round-off; the saved coordinates must
        // match the fixes that were set.
        assertEquals(9.9312, saved.get("CheckInLat").getAsDouble(), 1e-9);
        assertEquals(76.2673, saved.get("CheckInLng").getAsDouble(), 1e-9);
        assertEquals(9.9816, saved.get("CheckOutLat").getAsDouble(), 1e-9);
        assertEquals(76.2999, saved.get("CheckOutLng").getAsDouble(), 1e-9);
    }

    @Test
    public void tappingAPdfOrJpgAttachmentShowsThatFile() throws Exception {
        int id = createTask("Files " + System.nanoTime(), LocalDate.now(), LocalDate.now(), "N", 101, 1);
        JsonObject uploads = new JsonObject();
        uploads.addProperty("TaskId", id);
        // Attaches two file names to the task through the same insert-or-update endpoint, using
        // the auth token from the app's resources.
        uploads.add("TaskUploads", new com.google.gson.JsonParser()
                .parse("[{\"FileName\":\"visit-report.pdf\"},{\"FileName\":\"site-photo.jpg\"}]"));
        uploads.addProperty("AuthenticationToken", context().getString(R.string.authentication_name));
        api("POST", "Task/InsertUpdateTask", uploads.toString());
        TaskDetailsActivity details = open(id);
        RecyclerView attachments = page(details, TaskCheckInFragment.class).getView().findViewById(R.id.task_attachment_recycler);
        // The app has one progress dialog; the details' own loads close theirs first.
        waitUntil("the details loaded", () -> !ShadowDialog.getLatestDialog().isShowing());

        row(attachments, R.id.txt_task_single_attachment, "visit-report.pdf").performClick();
        PdfActivity pdf = next(details, PdfActivity.class);
        // The dialog is captured right after the viewer opens, so the wait watches the viewer's
        // own progress dialog.
        Dialog progress = ShadowDialog.getLatestDialog();
        waitUntil("the PDF loaded", () -> !progress.isShowing());
        assertSameAsServed("visit-report.pdf");
        NotificationManager notifications = (NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE);
        // Opening the PDF posts exactly one notification, and the viewer stays open afterwards.
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
        assertFalse(pdf.isFinishing());

        row(attachments, R.id.txt_task_single_attachment, "site-photo.jpg").performClick();
        JpgActivity jpg = next(details, JpgActivity.class);
        ImageView image = jpg.findViewById(R.id.jpgviewer_imageview);
        // A drawable on the viewer's image means the picture was downloaded and decoded.
        waitUntil("the picture", () -> image.getDrawable() != null);
        assertSameAsServed("site-photo.jpg");
    }

    @Test
    @SuppressWarnings("unchecked")
    public void anAttachmentIsKnownByItsLastDotAndARecycledRowDropsTheFormerIcon() throws Exception {
        int id = createTask("Names " + System.nanoTime(), LocalDate.now(), LocalDate.now(), "N", 101, 1);
        JsonObject uploads = new JsonObject();
        uploads.addProperty("TaskId", id);
        uploads.add("TaskUploads", new com.google.gson.JsonParser()
                .parse("[{\"FileName\":\"visit.v2.pdf\"},{\"FileName\":\"notes.txt\"}]"));
        uploads.addProperty("AuthenticationToken", context().getString(R.string.authentication_name));
        api("POST", "Task/InsertUpdateTask", uploads.toString());
        TaskDetailsActivity details = open(id);
        RecyclerView attachments = page(details, TaskCheckInFragment.class).getView().findViewById(R.id.task_attachment_recycler);
        // "visit.v2.pdf" contains two dots; the PDF viewer opening shows that the type is taken
        // from the part after the last dot.
        row(attachments, R.id.txt_task_single_attachment, "visit.v2.pdf").performClick();
        assertEquals(PdfActivity.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());

        // One row bound to the pdf, then recycled for the text file.
        RecyclerView.Adapter adapter = attachments.getAdapter();
        // A holder made and bound by hand stands in for a recycled row: bound first to the pdf,
        // then rebound to the text file.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(attachments, 0);
        adapter.bindViewHolder(holder, 0);
        ImageView icon = holder.itemView.findViewById(R.id.image);
        assertNotNull(icon.getDrawable());
        adapter.bindViewHolder(holder, 1);
        assertEquals("notes.txt", text(holder.itemView, R.id.txt_task_single_attachment));
        // The text file gets no icon, so rebinding must clear the icon the pdf left, not keep it.
        assertNull(icon.getDrawable());
    }

    private static TaskDetailsActivity open(int taskId) {
        // Signs in as employee 101 before every open, so each test's screen loads with a signed-in
        // user.
        signIn("USR-1001", 101);
        Intent intent = new Intent(context(), TaskDetailsActivity.class).putExtra("taskId", taskId);
        return Robolectric.buildActivity(TaskDetailsActivity.class, intent).setup().get();
    }

    private static void pickAccountType(Activity details, View tab, String type) throws Exception {
        tab.findViewById(R.id.task_details_txtExpensetype).performClick();
        AccountTypeEventBus types = next(details, AccountTypeEventBus.class);
        // The type is picked on a separate screen and sent back to the payment form.
        pick(types.findViewById(R.id.leadcustomer_recyclerview), R.id.tv_lead_name, type);
    }

    private static void pay(Activity details, View tab, String type, String amount, String description) throws Exception {
        pickAccountType(details, tab, type);
        ((TextView) tab.findViewById(R.id.task_details_txtamount)).setText(amount);
        ((TextView) tab.findViewById(R.id.task_details_txtdesc)).setText(description);
        tab.findViewById(R.id.task_details_btn_submit).performClick();
        // Waits until the payment's description appears in the list, which means the save has come
        // back.
        waitUntil("the payment listed", () -> rowTexts(tab.findViewById(R.id.task_details_payment_recycler))
                .contains(description));
    }

    private static int color(View paymentRow) {
        // The colour is read from the indicator's background, which must be a ColorDrawable.
        return ((ColorDrawable) paymentRow.findViewById(R.id.acc_type_indicator).getBackground()).getColor();
    }

    private static String error(View root, int layoutId) {
        CharSequence error = ((TextInputLayout) root.findViewById(layoutId)).getError();
        // Fails with "no error" if the layout shows no error, so callers can compare the message
        // right away.
        assertNotNull("no error", error);
        return error.toString();
    }

    /** The viewer's local copy holds the bytes the file server serves. */
    private static void assertSameAsServed(String name) throws Exception {
        // PDF and JPG viewers both keep their local copy under TmyBizPdf on external storage.
        File local = new File(new File(Environment.getExternalStorageDirectory(), "TmyBizPdf"), name);
        assertTrue(local.exists());
        assertArrayEquals(served("Uploads/Task/" + name), Files.readAllBytes(local.toPath()));
    }
}
