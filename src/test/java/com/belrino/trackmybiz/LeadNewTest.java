/*
 * Checks the new-lead form, LeadFragmentHome, and its pickers. The form is opened from the leads
 * tab's add button or built directly. A client type is picked, plus a customer for existing
 * customers, the text fields are filled and submit is pressed. A save that succeeds starts
 * LeadInterestAddMoreActivity and leaves the new id under CurrentLeadID in the app's preferences;
 * the lead is read back by that id. The picker checks reuse LeadEditTest's searchWidensAgain and
 * failedLoad, and every apiAnswers change is set back to 0 in a finally block.
 */
package com.belrino.trackmybiz;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.belrino.trackmybiz.activities.common.MainHomeActivity;
import com.belrino.trackmybiz.activities.salesboy.lead.LeadFragmentHome;
import com.belrino.trackmybiz.activities.salesboy.lead.LeadInterestAddMoreActivity;
import com.belrino.trackmybiz.eventbus_support.lead_eventbus.LeadCustomerDropEvent;
import com.belrino.trackmybiz.eventbus_support.lead_eventbus.LeadEventDropHandler;
import com.belrino.trackmybiz.eventbus_support.lead_eventbus.LeadInterestInEventDropHandler;
import com.belrino.trackmybiz.eventbus_support.lead_eventbus.LeadInterestTypeEventDropHandler;
import com.belrino.trackmybiz.eventbus_support.lead_eventbus.LeadTypeDropActivity;
import com.belrino.trackmybiz.fragment.salesboy.leadfragments.LeadFragment;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

import static com.belrino.trackmybiz.AppTestSupport.api;
import static com.belrino.trackmybiz.AppTestSupport.apiAnswers;
import static com.belrino.trackmybiz.AppTestSupport.context;
import static com.belrino.trackmybiz.AppTestSupport.next;
import static com.belrino.trackmybiz.AppTestSupport.pick;
import static com.belrino.trackmybiz.AppTestSupport.prefs;
import static com.belrino.trackmybiz.AppTestSupport.rowAt;
import static com.belrino.trackmybiz.AppTestSupport.rows;
import static com.belrino.trackmybiz.AppTestSupport.shown;
import static com.belrino.trackmybiz.AppTestSupport.signIn;
import static com.belrino.trackmybiz.AppTestSupport.text;
import static com.belrino.trackmybiz.AppTestSupport.type;
import static com.belrino.trackmybiz.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A new lead from the list's add button. */
@RunWith(RobolectricTestRunner.class)
public class LeadNewTest {

    /**
     * Returns an empty string when there is no error, so a cleared error can be compared with
     * assertEquals as easily as a shown one.
     */
    private static String error(Activity a, int layoutId) {
        CharSequence error = ((TextInputLayout) a.findViewById(layoutId)).getError();
        return error == null ? "" : error.toString();
    }

    /**
     * Picks a client type through LeadTypeDropActivity. The picker finishing shows that the choice
     * was taken.
     */
    private static void clientType(LeadFragmentHome form, String type) throws Exception {
        form.findViewById(R.id.saleboyhome_lead_type_edittext_new).performClick();
        LeadTypeDropActivity types = next(form, LeadTypeDropActivity.class);
        pick(types.findViewById(R.id.leadcustomer_recyclerview), R.id.tv_lead_name, type);
        assertTrue(types.isFinishing());
    }

    @Test
    public void addButtonSavesTheLeadWithItsCustomerAndContactThenOpensInterests() throws Exception {
        signIn(LeadTestData.USER_ID, LeadTestData.EMP_ID);
        MainHomeActivity home = Robolectric.buildActivity(MainHomeActivity.class).setup().get();
        home.selectItem(2);
        LeadFragment leads = (LeadFragment) shown(home, R.id.content_frame);
        RecyclerView list = leads.getView().findViewById(R.id.recyclerview_lead_list);
        // The list's first load is awaited so that the add button acts on a loaded fragment.
        waitUntil("the list", () -> list.getAdapter().getItemCount() > 0);

        leads.getView().findViewById(R.id.add_lead_floatingbtn).performClick();
        // The add button shows a bottom sheet through the child fragment manager. Running the
        // pending transactions lets the sheet be found by its tag.
        leads.getChildFragmentManager().executePendingTransactions();
        DialogFragment sheet = (DialogFragment) leads.getChildFragmentManager().findFragmentByTag("BottomSheet Fragment");
        sheet.getView().findViewById(R.id.txt_addNewLead).performClick();
        // The form is started by the home activity, not by the fragment or the sheet, so next
        // looks it up from home.
        LeadFragmentHome form = next(home, LeadFragmentHome.class);

        clientType(form, "Existing Customer");
        View customer = form.findViewById(R.id.saleboyhome_lead_customer_edittext);
        // The customer field shows for an existing-customer type; the new-client test checks that
        // it is hidden.
        assertEquals(View.VISIBLE, customer.getVisibility());
        customer.performClick();
        LeadCustomerDropEvent customers = next(form, LeadCustomerDropEvent.class);
        pick(customers.findViewById(R.id.leadcustomer_recyclerview), R.id.tv_lead_name, "BOE002 - Blue Ocean Exports");
        String title = "New lead " + System.nanoTime();
        type(form, R.id.saleboyhome_lead_title_edittext, title);
        type(form, R.id.saleboyhome_lead_organisation_edittext, "Blue Ocean Exports");
        type(form, R.id.saleboyhome_lead_contactname_edittext, "Nina Paul");
        type(form, R.id.saleboyhome_lead_contactemail_edittext, "nina@blueocean.example");
        type(form, R.id.saleboyhome_lead_contactnumber_edittext, "9895011111");
        form.findViewById(R.id.btn_lead_submit).performClick();

        waitUntil("the interests screen", () -> shadowOf(form).peekNextStartedActivity() != null);
        Intent interests = shadowOf(form).getNextStartedActivity();
        assertEquals(LeadInterestAddMoreActivity.class.getName(), interests.getComponent().getClassName());
        // 0 is the default when no id was stored, and no lead is read back by it.
        JsonObject saved = LeadTestData.lead(prefs().getInt("CurrentLeadID", 0));
        assertEquals(title, saved.get("LeadTitle").getAsString());
        assertEquals("Blue Ocean Exports", saved.get("PartyName").getAsString());
        // The existing-customer type picked above is expected to be saved as category 1.
        assertEquals(1, saved.get("LeadCategory").getAsInt());
        assertEquals("Nina Paul", saved.get("Name").getAsString());
        assertEquals("9895011111", saved.get("MobileNumber").getAsString());
        // The list behind the form reloads after the save, so the new title appears there without
        // a manual refresh.
        waitUntil("the new lead in the list", () -> rows(list, R.id.lead_list_txt_company_name).contains(title));
    }

    /** The new-lead pickers: a shorter search widens the list again; a failed customer load ends with a toast. */
    @Test
    public void pickersWidenTheirSearchAgainAndReportAFailedLoad() throws Exception {
        // These pickers are built without extras. Typing e then ex must narrow their lists.
        LeadTypeDropActivity types = Robolectric.buildActivity(LeadTypeDropActivity.class).setup().get();
        LeadEditTest.searchWidensAgain(types, types.findViewById(R.id.leadcustomer_recyclerview), "e", "ex");
        LeadCustomerDropEvent customers = Robolectric.buildActivity(LeadCustomerDropEvent.class).setup().get();
        LeadEditTest.searchWidensAgain(customers, customers.findViewById(R.id.leadcustomer_recyclerview), "e", "ex");

        String error = AppTestSupport.context().getString(R.string.TmybizError);
        LeadEditTest.failedLoad(LeadCustomerDropEvent.class, new Intent(), 500, error);
        LeadEditTest.failedLoad(LeadCustomerDropEvent.class, new Intent(), -1, error);
    }

    /** A picker row tapped while a search redraws the list does nothing; tapped again once drawn, it is picked. */
    @Test
    public void aPickerRowTappedWhileTheSearchRedrawsTheListWaitsForTheList() throws Exception {
        signIn(LeadTestData.USER_ID, LeadTestData.EMP_ID);
        // One intent carries both the from and the interestTypeID extras, so it serves all four
        // picker kinds.
        for (Class<? extends Activity> kind : Arrays.asList(LeadCustomerDropEvent.class, LeadEventDropHandler.class,
                LeadInterestTypeEventDropHandler.class, LeadInterestInEventDropHandler.class)) {
            Intent intent = new Intent(context(), kind).putExtra("from", context().getString(R.string.from_leadsource))
                    .putExtra("interestTypeID", "1");
            Activity picker = Robolectric.buildActivity(kind, intent).setup().get();
            // LeadEventDropHandler uses a different list id from the other three pickers.
            RecyclerView list = picker.findViewById(kind == LeadEventDropHandler.class ? R.id.leadstatus_recyclerview : R.id.leadcustomer_recyclerview);
            // first is the row view from before the search. Typing its name redraws the list, and
            // a click on that stale view must leave the picker open.
            View first = rowAt(list, 0);
            String name = text(first, R.id.tv_lead_name);
            type(picker, R.id.search_input, name);
            first.performClick();
            assertFalse(kind.getSimpleName(), picker.isFinishing());
            // Picking by name on the redrawn list finishes the picker. The class name in each
            // message shows which kind failed.
            pick(list, R.id.tv_lead_name, name);
            assertTrue(kind.getSimpleName(), picker.isFinishing());
        }
    }

    /** A failed save hands the form back; the retry sends one contact and no customer of a dropped type. */
    @Test
    public void aRetryAfterAFailedSaveSendsOneContactAndNoCustomerOfADroppedType() throws Exception {
        signIn(LeadTestData.USER_ID, LeadTestData.EMP_ID);
        // The leads list, which a saved lead reloads, is there as when the form opens from it.
        MainHomeActivity home = Robolectric.buildActivity(MainHomeActivity.class).setup().get();
        home.selectItem(2);
        shown(home, R.id.content_frame);
        // The form is built directly, with the leads list already shown behind it. Its controller
        // is kept so the form can be torn down at the end.
        ActivityController<LeadFragmentHome> screen = Robolectric.buildActivity(LeadFragmentHome.class).setup();
        LeadFragmentHome form = screen.get();
        clientType(form, "Existing Customer");
        form.findViewById(R.id.saleboyhome_lead_customer_edittext).performClick();
        pick(next(form, LeadCustomerDropEvent.class).findViewById(R.id.leadcustomer_recyclerview), R.id.tv_lead_name, "BOE002 - Blue Ocean Exports");
        // Switching to New Client after a customer was chosen means that customer must not be sent
        // with the lead.
        clientType(form, "New Client");
        type(form, R.id.saleboyhome_lead_title_edittext, "Retried lead " + System.nanoTime());
        type(form, R.id.saleboyhome_lead_organisation_edittext, "Retry Ltd");
        type(form, R.id.saleboyhome_lead_contactname_edittext, "Rita");
        type(form, R.id.saleboyhome_lead_contactemail_edittext, "rita@example.com");
        type(form, R.id.saleboyhome_lead_contactnumber_edittext, "9800000019");
        View submit = form.findViewById(R.id.btn_lead_submit);
        // Only the first submit gets the error status. The finally sets normal answers back before
        // the retry.
        apiAnswers(500);
        try {
            submit.performClick();
            // The form being handed back is marked by submit becoming enabled again after the
            // failed save.
            waitUntil("the form handed back", submit::isEnabled);
        } finally {
            apiAnswers(0);
        }
        assertEquals(View.GONE, form.findViewById(R.id.lead_progress_bar).getVisibility());

        // The retry sends the same form. A contact left over from the first attempt, or the
        // dropped customer, would show up in the checks below.
        submit.performClick();
        waitUntil("the interests screen", () -> shadowOf(form).peekNextStartedActivity() != null);
        int id = prefs().getInt("CurrentLeadID", 0);
        // An empty PartyName shows that the customer chosen under the earlier type was not sent.
        assertEquals("", LeadTestData.lead(id).get("PartyName").getAsString());
        // Exactly one contact is stored for the lead, even though the form was submitted twice.
        assertEquals(1, api("GET", "Lead/GetContactByLeadId?LeadId=" + id, null).getAsJsonArray().size());
        screen.pause().stop().destroy();
        // Teardown must also unregister the form from EventBus.
        assertFalse(EventBus.getDefault().isRegistered(form));
    }

    @Test
    public void anEmptyTitleOrABadEmailOrMobileShowsItsErrorAndSendsNothing() throws Exception {
        signIn(LeadTestData.USER_ID, LeadTestData.EMP_ID);
        LeadFragmentHome form = Robolectric.buildActivity(LeadFragmentHome.class).setup().get();
        // New Client hides the customer field, so the form is complete without it.
        clientType(form, "New Client");
        assertEquals(View.GONE, form.findViewById(R.id.saleboyhome_lead_customer_edittext).getVisibility());
        String title = "Unsent lead " + System.nanoTime();
        type(form, R.id.saleboyhome_lead_organisation_edittext, "Nowhere Ltd");
        type(form, R.id.saleboyhome_lead_contactname_edittext, "Ola");
        type(form, R.id.saleboyhome_lead_contactemail_edittext, "ola@example.com");
        type(form, R.id.saleboyhome_lead_contactnumber_edittext, "9800000009");
        View submit = form.findViewById(R.id.btn_lead_submit);

        // Only the title is left empty while every other field is valid, so only its error can
        // show.
        submit.performClick();
        assertEquals("Enter Lead Title", error(form, R.id.txtinputlay_leadtitle));

        type(form, R.id.saleboyhome_lead_title_edittext, title);
        type(form, R.id.saleboyhome_lead_contactemail_edittext, "ola-at-example");
        submit.performClick();
        // A field's error is cleared on the next submit once the field is valid, so each step
        // shows exactly one error.
        assertEquals("", error(form, R.id.txtinputlay_leadtitle));
        assertEquals("Enter Valid Email Address", error(form, R.id.salesboyhome_lead_contactEmail));

        type(form, R.id.saleboyhome_lead_contactemail_edittext, "ola@example.com");
        // A five-digit number is rejected as a mobile number.
        type(form, R.id.saleboyhome_lead_contactnumber_edittext, "12345");
        submit.performClick();
        assertEquals("", error(form, R.id.salesboyhome_lead_contactEmail));
        assertEquals("Enter Valid Mobile Number", error(form, R.id.salesboyhome_lead_contactNo));

        // Failed checks leave submit enabled, unlike a save in progress.
        assertTrue(submit.isEnabled());
        // Settling lets any request that was sent finish before checking that no screen opened and
        // that no lead with this title was stored.
        waitUntil("the app settled", AppTestSupport::settled);
        assertNull(shadowOf(form).getNextStartedActivity());
        assertFalse(LeadTestData.titles(LeadTestData.USER_ID).contains(title));
    }
}
