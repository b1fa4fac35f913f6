/*
 * Checks the status card on a lead's Related tab. Each lead is first set to status 3 ("Qualified")
 * and its card is tapped open. The status field starts LeadStatusActivity, whose search filters
 * the names and whose pick writes the name back into the field. Saving needs a description and
 * sends the field's current status. Results are read back from the server with LeadTestData.lead.
 */
package com.belrino.trackmybiz;

import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.belrino.trackmybiz.activities.salesboy.lead.LeadDetailsActivity;
import com.belrino.trackmybiz.activities.salesboy.lead.LeadStatusActivity;
import com.belrino.trackmybiz.fragment.salesboy.leadfragments.LeadMoreFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static com.belrino.trackmybiz.AppTestSupport.next;
import static com.belrino.trackmybiz.AppTestSupport.page;
import static com.belrino.trackmybiz.AppTestSupport.pick;
import static com.belrino.trackmybiz.AppTestSupport.rows;
import static com.belrino.trackmybiz.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;

/** The lead's status on the Related tab of its details. */
@RunWith(RobolectricTestRunner.class)
public class LeadStatusTest {

    /** The Related tab of a new lead in status 3 (Qualified), once it shows that status. */
    private static View relatedTabOfAQualifiedLead(int id) throws Exception {
        // Set before the screen opens so the tab loads status 3 as the current one.
        LeadTestData.setStatus(id, 3);
        LeadDetailsActivity details = LeadTestData.details(id);
        // page finds the Related fragment in the details screen, and its view holds the card.
        View related = page(details, LeadMoreFragment.class).getView();
        EditText status = related.findViewById(R.id.ed_lead_status_droplist);
        // The field fills in the background, so the wait ends only when it shows "Qualified".
        waitUntil("the current status", () -> "Qualified".equals(status.getText().toString()));
        related.findViewById(R.id.card_lead_status).performClick();
        // Tapping the card must reveal the update form, which both tests use.
        assertEquals(View.VISIBLE, related.findViewById(R.id.cardView_status_update_form).getVisibility());
        return related;
    }

    @Test
    public void aPickedStatusWithItsDescriptionIsSavedForTheLead() throws Exception {
        // nanoTime makes the name unique, so leads left by earlier runs cannot match.
        int id = LeadTestData.newLead("Status " + System.nanoTime(), "", new String[]{"Sid", "sid@example.com", "9800000015"});
        View related = relatedTabOfAQualifiedLead(id);
        // The tab's view was inflated in the details activity, so its context is that activity.
        LeadDetailsActivity details = (LeadDetailsActivity) related.getContext();
        EditText status = related.findViewById(R.id.ed_lead_status_droplist);
        status.performClick();
        LeadStatusActivity picker = next(details, LeadStatusActivity.class);
        RecyclerView statuses = picker.findViewById(R.id.lead_status_recyclerview);
        EditText search = picker.findViewById(R.id.search_input);
        search.setText("zzz");
        // A search matching no name leaves the list empty.
        assertEquals(0, statuses.getAdapter().getItemCount());
        search.setText("won");
        search.setText("on");
        // After "on" only names containing it remain, in list order: "Contacted" before "Won".
        assertEquals(Arrays.asList("Contacted", "Won"), rows(statuses, R.id.tv_name));
        // Picking a row closes the picker and puts the name into the status field.
        pick(statuses, R.id.tv_name, "Won");
        assertEquals("Won", status.getText().toString());
        ((EditText) related.findViewById(R.id.ed_lead_desc)).setText("Signed the order");
        related.findViewById(R.id.txt_save_btn).performClick();

        // The saved id is read back from the server; picking "Won" here yields status 5.
        waitUntil("the saved status", () -> LeadTestData.lead(id).get("LeadStatusID").getAsInt() == 5);
        // A successful save hides the form again.
        waitUntil("the form closed", () -> related.findViewById(R.id.cardView_status_update_form).getVisibility() == View.GONE);
    }

    @Test
    public void saveNeedsADescriptionAndWithoutAPickKeepsTheCurrentStatus() throws Exception {
        int id = LeadTestData.newLead("Kept status " + System.nanoTime(), "", new String[]{"Kim", "kim@example.com", "9800000016"});
        View related = relatedTabOfAQualifiedLead(id);
        View save = related.findViewById(R.id.txt_save_btn);
        // The first save has no description, so it only shows the error.
        save.performClick();
        assertEquals("Enter Description", ((TextInputLayout) related.findViewById(R.id.txtinputlay_status_description)).getError().toString());

        ((EditText) related.findViewById(R.id.ed_lead_desc)).setText("Called again");
        save.performClick();
        waitUntil("the answer", () -> "Lead Status Updated Successfully".equals(ShadowToast.getTextOfLatestToast()));
        // With no pick, the save keeps the current status 3 on the server.
        assertEquals(3, LeadTestData.lead(id).get("LeadStatusID").getAsInt());
    }
}
