package com.belrino.trackmybiz;

import android.app.Activity;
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
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.belrino.trackmybiz.AppTestSupport.next;
import static com.belrino.trackmybiz.AppTestSupport.pick;
import static com.belrino.trackmybiz.AppTestSupport.text;
import static com.belrino.trackmybiz.AppTestSupport.waitUntil;
import static com.belrino.trackmybiz.LeadTestData.details;
import static com.belrino.trackmybiz.LeadTestData.lead;
import static com.belrino.trackmybiz.LeadTestData.newLead;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Issue 6, job 7: editing a lead from its details. */
@RunWith(RobolectricTestRunner.class)
public class LeadEditTest {

    /** The app's one progress dialog outlives a test's screens; the next test must not find it. */
    @After
    public void closeProgress() {
        TMyBizHelper.hideProgress();
    }

    /** Job 7: title, lead source and type, nature of business and business activity changed and saved. */
    @Test
    public void editedLeadIsSavedAndShownInItsDetails() throws Exception {
        int id = newLead("Lead to edit", "\"OrganizationName\":\"Test Org\",\"LeadSourceID\":1,\"LeadTypeID\":1,\"BusinessID\":1,"
                + "\"BusinessActivityID\":2");
        LeadDetailsActivity details = details(id);
        shadowOf(details).clickMenuItem(R.id.action_lead_edit_pen);
        assertEquals(LeadEditActivity.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());

        details.findViewById(R.id.lead_img_edit_pen).performClick();
        LeadEditActivity edit = next(details, LeadEditActivity.class);
        View form = edit.getWindow().getDecorView();
        waitUntil("the lead", () -> text(form, R.id.lead_edit_title).equals("Lead to edit"));
        assertEquals("Website", text(form, R.id.lead_edit_source));
        assertEquals("Textiles", text(form, R.id.lead_edit_business_activity));
        ((EditText) edit.findViewById(R.id.lead_edit_title)).setText("Lead edited");
        pick(picker(edit, R.id.lead_edit_source, LeadEventDropHandler.class, R.id.leadstatus_recyclerview), R.id.tv_lead_name, "Referral");
        pick(picker(edit, R.id.lead_edit_type, LeadEventDropHandler.class, R.id.leadstatus_recyclerview), R.id.tv_lead_name, "Cold");
        pick(picker(edit, R.id.lead_edit_nature_of_business, LeadNatureOfBusDropEvent.class, R.id.leadbusiness_recyclerview),
                R.id.tv_lead_name, "Services");
        assertEquals("", text(form, R.id.lead_edit_business_activity));
        pick(picker(edit, R.id.lead_edit_business_activity, LeadBusinessActivityEventDrop.class, R.id.leadbusiness_recyclerview),
                R.id.tv_lead_name, "IT Consulting");
        edit.findViewById(R.id.btn_lead_edit_save).performClick();

        waitUntil("the details again", () -> shadowOf(edit).peekNextStartedActivity() != null);
        LeadDetailsActivity after = next(edit, LeadDetailsActivity.class);
        waitUntil("the saved title", () -> text(after.getWindow().getDecorView(), R.id.txt_lead_name).equals("Lead edited"));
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
        int id = newLead("Lead without nature", "");
        LeadDetailsActivity details = details(id);
        details.findViewById(R.id.lead_img_edit_pen).performClick();
        LeadEditActivity edit = next(details, LeadEditActivity.class);
        waitUntil("the lead", () -> text(edit.getWindow().getDecorView(), R.id.lead_edit_title).equals("Lead without nature"));

        ((EditText) edit.findViewById(R.id.lead_edit_title)).setText(" ");
        edit.findViewById(R.id.btn_lead_edit_save).performClick();
        assertEquals("Enter Lead Title", String.valueOf(((TextInputLayout) edit.findViewById(R.id.txtinputlay_lead_edit_title)).getError()));

        picker(edit, R.id.lead_edit_business_activity, LeadBusinessActivityEventDrop.class, R.id.leadbusiness_recyclerview);
        assertEquals("Internal Error occured", ShadowToast.getTextOfLatestToast());

        waitUntil("the app settled", AppTestSupport::settled);
        assertFalse(edit.isFinishing());
        assertEquals("Lead without nature", lead(id).get("LeadTitle").getAsString());
    }

    /** Taps a picker field of the edit screen and returns the list of the picker it starts. */
    private static <T extends Activity> RecyclerView picker(LeadEditActivity edit, int fieldId, Class<T> type, int listId) {
        edit.findViewById(fieldId).performClick();
        return next(edit, type).findViewById(listId);
    }
}
