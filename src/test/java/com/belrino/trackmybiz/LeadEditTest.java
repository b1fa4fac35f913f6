/*
 * Drives the lead edit screen and its pickers against the app's backend. A lead is made through
 * LeadTestData, its details screen opened, and the edit screen started from it. Fields are then
 * changed through picker activities, and the save is checked both on the details screen that
 * follows and in the lead read back by id. searchWidensAgain and failedLoad are package-level so
 * that LeadNewTest can call them too. failedLoad switches every backend answer to an error status
 * and sets it back to 0 afterwards; this is global state that every test must leave reset.
 */
package com.belrino.trackmybiz;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.belrino.trackmybiz.activities.salesboy.lead.LeadDetailsActivity;
import com.belrino.trackmybiz.activities.salesboy.lead.LeadEditActivity;
import com.belrino.trackmybiz.eventbus_support.lead_eventbus.LeadBusinessActivityEventDrop;
import com.belrino.trackmybiz.eventbus_support.lead_eventbus.LeadEventDropHandler;
import com.belrino.trackmybiz.eventbus_support.lead_eventbus.LeadNatureOfBusDropEvent;
import com.belrino.trackmybiz.helper.TMyBizHelper;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.belrino.trackmybiz.AppTestSupport.next;
import static com.belrino.trackmybiz.AppTestSupport.pick;
import static com.belrino.trackmybiz.AppTestSupport.text;
import static com.belrino.trackmybiz.AppTestSupport.type;
import static com.belrino.trackmybiz.AppTestSupport.waitUntil;
import static com.belrino.trackmybiz.LeadTestData.details;
import static com.belrino.trackmybiz.LeadTestData.lead;
import static com.belrino.trackmybiz.LeadTestData.newLead;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Editing a lead from its details. */
@RunWith(RobolectricTestRunner.class)
public class LeadEditTest {

    /** The app's one progress dialog outlives a test's screens; the next test must not find it. */
    @After
    public void closeProgress() {
        TMyBizHelper.hideProgress();
    }

    /** Title, lead source and type, nature of business and business activity changed and saved. */
    @Test
    public void editedLeadIsSavedAndShownInItsDetails() throws Exception {
        // The JSON fragment is added to the new lead's fields. The source and business activity
        // ids chosen here are what the assertions below expect to read back as Website and
        // Textiles, so changing these ids breaks those checks.
        int id = newLead("Lead to edit", "\"OrganizationName\":\"Test Org\",\"LeadSourceID\":1,\"LeadTypeID\":1,\"BusinessID\":1,"
                + "\"BusinessActivityID\":2");
        LeadDetailsActivity details = details(id);
        // The toolbar pen is only checked for the activity it starts. getNextStartedActivity takes
        // that intent off the started queue, so the edit screen used below is the one the image
        // pen starts.
        shadowOf(details).clickMenuItem(R.id.action_lead_edit_pen);
        assertEquals(LeadEditActivity.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());

        details.findViewById(R.id.lead_img_edit_pen).performClick();
        LeadEditActivity edit = next(details, LeadEditActivity.class);
        View form = edit.getWindow().getDecorView();
        // The form fills in from a load, so the title is awaited before any other field is read or
        // changed.
        waitUntil("the lead", () -> text(form, R.id.lead_edit_title).equals("Lead to edit"));
        assertEquals("Website", text(form, R.id.lead_edit_source));
        assertEquals("Textiles", text(form, R.id.lead_edit_business_activity));
        ((EditText) edit.findViewById(R.id.lead_edit_title)).setText("Lead edited");
        // Each pick taps a field, takes the picker activity it starts, and picks the row whose
        // tv_lead_name reads the given text. Source and type open the same picker class with the
        // same list id; the tapped field decides which list it shows.
        pick(picker(edit, R.id.lead_edit_source, LeadEventDropHandler.class, R.id.leadstatus_recyclerview), R.id.tv_lead_name, "Referral");
        pick(picker(edit, R.id.lead_edit_type, LeadEventDropHandler.class, R.id.leadstatus_recyclerview), R.id.tv_lead_name, "Cold");
        pick(picker(edit, R.id.lead_edit_nature_of_business, LeadNatureOfBusDropEvent.class, R.id.leadbusiness_recyclerview),
                R.id.tv_lead_name, "Services");
        // Choosing a nature of business empties the business activity, so the activity has to be
        // picked after the nature and not before.
        assertEquals("", text(form, R.id.lead_edit_business_activity));
        pick(picker(edit, R.id.lead_edit_business_activity, LeadBusinessActivityEventDrop.class, R.id.leadbusiness_recyclerview),
                R.id.tv_lead_name, "IT Consulting");
        edit.findViewById(R.id.btn_lead_edit_save).performClick();

        // The save starts the details screen again once the backend answers. peek leaves that
        // intent queued so that next can take it.
        waitUntil("the details again", () -> shadowOf(edit).peekNextStartedActivity() != null);
        LeadDetailsActivity after = next(edit, LeadDetailsActivity.class);
        waitUntil("the saved title", () -> text(after.getWindow().getDecorView(), R.id.txt_lead_name).equals("Lead edited"));
        // The lead is read back from the backend, so these checks see what was stored and not only
        // what the screen shows. OrganizationName was never edited and must come through the save
        // unchanged.
        JsonObject saved = lead(id);
        assertEquals("Referral", saved.get("LeadSource").getAsString());
        assertEquals("Cold", saved.get("LeadType").getAsString());
        assertEquals("Services", saved.get("NatureOfBusiness").getAsString());
        assertEquals("IT Consulting", saved.get("ActivityName").getAsString());
        assertEquals("Test Org", saved.get("OrganizationName").getAsString());
    }

    /** An empty title shows its error and saves nothing; the business activity picker waits for a nature of business. */
    @Test
    public void emptyTitleSavesNothingAndActivityNeedsANatureOfBusiness() throws Exception {
        // The empty fragment leaves the lead without a nature of business, which the business
        // activity check below relies on.
        int id = newLead("Lead without nature", "");
        LeadDetailsActivity details = details(id);
        details.findViewById(R.id.lead_img_edit_pen).performClick();
        LeadEditActivity edit = next(details, LeadEditActivity.class);
        waitUntil("the lead", () -> text(edit.getWindow().getDecorView(), R.id.lead_edit_title).equals("Lead without nature"));

        ((EditText) edit.findViewById(R.id.lead_edit_title)).setText(" ");
        // The title holds a single space, not nothing, so this click checks that a blank title
        // counts as empty.
        edit.findViewById(R.id.btn_lead_edit_save).performClick();
        assertEquals("Enter Lead Title", String.valueOf(((TextInputLayout) edit.findViewById(R.id.txtinputlay_lead_edit_title)).getError()));

        // With no nature of business chosen, the business activity picker is opened only to see
        // its toast; its list is never read.
        picker(edit, R.id.lead_edit_business_activity, LeadBusinessActivityEventDrop.class, R.id.leadbusiness_recyclerview);
        assertEquals("Internal Error occured", ShadowToast.getTextOfLatestToast());

        // Settling gives any save that was sent time to land before the stored title is compared.
        waitUntil("the app settled", AppTestSupport::settled);
        assertFalse(edit.isFinishing());
        assertEquals("Lead without nature", lead(id).get("LeadTitle").getAsString());
    }

    /** The edit screen's pickers: a shorter search widens the list again; a failed load ends the loader with a toast. */
    @Test
    public void pickersWidenTheirSearchAgainAndReportAFailedLoad() throws Exception {
        // The from extra selects what LeadEventDropHandler lists: lead sources here and lead types
        // below.
        Intent sources = new Intent().putExtra("from", AppTestSupport.context().getString(R.string.from_leadsource));
        LeadEventDropHandler source = Robolectric.buildActivity(LeadEventDropHandler.class, sources).setup().get();
        searchWidensAgain(source, source.findViewById(R.id.leadstatus_recyclerview), "e", "ef");
        // The nature of business id goes in as a string extra. The picker must load at least one
        // row for it, or searchWidensAgain waits forever.
        Intent services = new Intent().putExtra("nature_of_business", "4");
        LeadBusinessActivityEventDrop activity = Robolectric.buildActivity(LeadBusinessActivityEventDrop.class, services).setup().get();
        searchWidensAgain(activity, activity.findViewById(R.id.leadbusiness_recyclerview), "i", "it");

        // The business activity picker reports its failure with a different text from the other
        // pickers, so each call passes the toast it expects.
        String error = AppTestSupport.context().getString(R.string.TmybizError);
        failedLoad(LeadEventDropHandler.class, sources, 500, error);
        Intent types = new Intent().putExtra("from", AppTestSupport.context().getString(R.string.from_leadtype));
        failedLoad(LeadEventDropHandler.class, types, 500, error);
        failedLoad(LeadNatureOfBusDropEvent.class, new Intent(), 500, error);
        failedLoad(LeadNatureOfBusDropEvent.class, new Intent(), -1, error);
        failedLoad(LeadBusinessActivityEventDrop.class, services, 500, "Internal Error occured");
        failedLoad(LeadBusinessActivityEventDrop.class, services, -1, "Internal Error occured");
    }

    /** Taps a picker field of the edit screen and returns the list of the picker it starts. */
    private static <T extends Activity> RecyclerView picker(LeadEditActivity edit, int fieldId, Class<T> type, int listId) {
        edit.findViewById(fieldId).performClick();
        // listId differs because LeadEventDropHandler uses leadstatus_recyclerview and the other
        // pickers use leadbusiness_recyclerview.
        return next(edit, type).findViewById(listId);
    }

    /**
     * Once the picker's list has rows, searches shorter, then longer (fewer rows), then shorter again (as many as
     * before), then for what no row holds (none).
     */
    static void searchWidensAgain(Activity picker, RecyclerView list, String shorter, String longer) throws Exception {
        // Rows arrive from a load. Searching before they do would filter an empty list, and the
        // checks below would pass by comparing zero with zero.
        waitUntil("the rows", () -> list.getAdapter().getItemCount() > 0);
        type(picker, R.id.search_input, shorter);
        // wide is counted after the shorter search, not on the unfiltered list. For example, if e
        // keeps 5 rows and ef keeps 2, typing e again must bring back exactly 5.
        int wide = list.getAdapter().getItemCount();
        type(picker, R.id.search_input, longer);
        assertTrue(list.getAdapter().getItemCount() < wide);
        type(picker, R.id.search_input, shorter);
        assertEquals(wide, list.getAdapter().getItemCount());
        // zzz is taken to match no row in any picker's data.
        type(picker, R.id.search_input, "zzz");
        assertEquals(0, list.getAdapter().getItemCount());
    }

    /** Opens the picker while the app's backend calls answer status (-1: a lost connection); it shows the toast and no loader. */
    static void failedLoad(Class<? extends Activity> picker, Intent intent, int status, String toast) throws Exception {
        // The status has to be set before the activity is built, because the picker starts its
        // load during setup. The finally sets 0 back even when an assertion fails, so later tests
        // get normal answers.
        AppTestSupport.apiAnswers(status);
        try {
            // Toasts are reset so that a toast left by an earlier picker cannot satisfy the wait.
            ShadowToast.reset();
            Activity shown = Robolectric.buildActivity(picker, intent).setup().get();
            waitUntil("a toast", () -> ShadowToast.shownToastCount() > 0);
            assertEquals(toast, ShadowToast.getTextOfLatestToast());
            // The loader has to be hidden after a failure too, not only after a successful load.
            assertEquals(View.GONE, shown.findViewById(R.id.loader_gif).getVisibility());
        } finally {
            AppTestSupport.apiAnswers(0);
        }
    }
}
