/*
 * Drives a sales lead's details screen, its contact form and its interest form under Robolectric
 * against the stub backend. Leads are made through LeadTestData with System.nanoTime in the title,
 * so each test finds only its own rows. The tests move between screens with next(), which takes
 * the activity the previous screen started, read tabs through page(), and wait for rows that load
 * asynchronously. Some tests set "CurrentLeadID" in preferences and build a form directly, without
 * coming from the details screen. A test that changes backend answers sets them back with
 * apiAnswers(0) in a finally block.
 */
package com.belrino.trackmybiz;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.belrino.trackmybiz.activities.common.MainHomeActivity;
import com.belrino.trackmybiz.activities.salesboy.lead.LeadContactAddActivity;
import com.belrino.trackmybiz.activities.salesboy.lead.LeadDetailsActivity;
import com.belrino.trackmybiz.activities.salesboy.lead.LeadInterestAddMoreActivity;
import com.belrino.trackmybiz.eventbus_support.lead_eventbus.LeadInterestInEventDropHandler;
import com.belrino.trackmybiz.eventbus_support.lead_eventbus.LeadInterestTypeEventDropHandler;
import com.belrino.trackmybiz.fragment.salesboy.leadfragments.LeadDetailsViewingFragment;
import com.belrino.trackmybiz.fragment.salesboy.leadfragments.LeadFragment;
import com.belrino.trackmybiz.fragment.salesboy.leadfragments.LeadMoreFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static com.belrino.trackmybiz.AppTestSupport.apiAnswers;
import static com.belrino.trackmybiz.AppTestSupport.context;
import static com.belrino.trackmybiz.AppTestSupport.next;
import static com.belrino.trackmybiz.AppTestSupport.page;
import static com.belrino.trackmybiz.AppTestSupport.pick;
import static com.belrino.trackmybiz.AppTestSupport.prefs;
import static com.belrino.trackmybiz.AppTestSupport.row;
import static com.belrino.trackmybiz.AppTestSupport.rowAt;
import static com.belrino.trackmybiz.AppTestSupport.rows;
import static com.belrino.trackmybiz.AppTestSupport.shown;
import static com.belrino.trackmybiz.AppTestSupport.signIn;
import static com.belrino.trackmybiz.AppTestSupport.text;
import static com.belrino.trackmybiz.AppTestSupport.type;
import static com.belrino.trackmybiz.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A lead's details, its contacts and its interests. */
@RunWith(RobolectricTestRunner.class)
public class LeadDetailsTest {

    /**
     * Sorts in place and returns the same list, so row order does not matter to the assertions.
     * The list passed in is changed.
     */
    private static List<String> sorted(List<String> texts) {
        Collections.sort(texts);
        return texts;
    }

    @Test
    public void aListRowOpensTheLeadWithItsContactsAndInterests() throws Exception {
        // nanoTime keeps the title unique, so the lead list matches only this test's lead.
        String title = "Details " + System.nanoTime();
        // A new lead with one contact, given as name, email and number.
        int id = LeadTestData.newLead(title, "", new String[]{"Dev", "dev@example.com", "9800000010"});
        // The later assertions expect exactly one interest row, a "Grinder 5HP" of type
        // "Machinery".
        LeadTestData.interests(id, 6);
        signIn(LeadTestData.USER_ID, LeadTestData.EMP_ID);
        MainHomeActivity home = Robolectric.buildActivity(MainHomeActivity.class).setup().get();
        // Item 2 opens the lead list, as the cast to LeadFragment shows.
        home.selectItem(2);
        RecyclerView list = ((LeadFragment) shown(home, R.id.content_frame)).getView().findViewById(R.id.recyclerview_lead_list);
        // The list loads from the backend, so the new lead's title is waited for.
        waitUntil("the lead in the list", () -> rows(list, R.id.lead_list_txt_company_name).contains(title));

        row(list, R.id.lead_list_txt_company_name, title).performClick();
        // Tapping the row starts the details screen. Its header shows the title and the contact's
        // number.
        LeadDetailsActivity details = next(home, LeadDetailsActivity.class);
        View header = details.getWindow().getDecorView();
        assertEquals(title, text(header, R.id.txt_lead_name));
        assertEquals("9800000010", text(header, R.id.txt_lead_no));

        // The viewing tab loads its contacts and interests after it is created, so both lists are
        // waited for.
        View tab = page(details, LeadDetailsViewingFragment.class).getView();
        RecyclerView contacts = tab.findViewById(R.id.lead_details_contact_Recycler);
        RecyclerView interests = tab.findViewById(R.id.lead_details_interest_Recycler);
        waitUntil("the contacts", () -> rows(contacts, R.id.txtcontactname).equals(Collections.singletonList("Dev")));
        waitUntil("the interests", () -> rows(interests, R.id.txtcontactno).equals(Collections.singletonList("Grinder 5HP")));
        // Interest rows use the contact row's ids: txtcontactno holds the product and
        // txtcontactname holds the interest type.
        assertEquals(Collections.singletonList("Machinery"), rows(interests, R.id.txtcontactname));
        assertEquals(title, text(tab, R.id.lead_details_leadTitle));
        // The organisation name the test data gives a lead is its title plus " Ltd".
        assertEquals(title + " Ltd", text(tab, R.id.lead_details_organisationName));
        assertEquals("dev@example.com", text(tab, R.id.lead_details_email));
    }

    @Test
    public void leavingTheDetailsBeforeASaveFailsIsQuietAndLetsTheTabsGo() throws Exception {
        // The lead gets status 3, which the related tab shows as "Qualified".
        int id = LeadTestData.newLead("Left " + System.nanoTime(), "");
        LeadTestData.setStatus(id, 3);
        signIn(LeadTestData.USER_ID, LeadTestData.EMP_ID);
        // Normal answers, so the tab loads the lead's current status.
        apiAnswers(0);
        ActivityController<LeadDetailsActivity> details = Robolectric.buildActivity(LeadDetailsActivity.class,
                new Intent(context(), LeadDetailsActivity.class).putExtra("LeadID", id)).setup();
        LeadMoreFragment related = page(details.get(), LeadMoreFragment.class);
        View tab = related.getView();
        waitUntil("the current status", () -> "Qualified".equals(text(tab, R.id.ed_lead_status_droplist)));
        ((TextView) tab.findViewById(R.id.ed_lead_desc)).setText("Left at once");
        // From here calls fail as a dropped connection, so the save below fails after the screen
        // is gone.
        apiAnswers(-1);
        try {
            // The save is started and the screen destroyed at once. Waiting for the settled app
            // delivers the failure to a destroyed screen, which must pass without error.
            tab.findViewById(R.id.txt_save_btn).performClick();
            details.pause().stop().destroy();
            waitUntil("the app settled", AppTestSupport::settled);
        } finally {
            apiAnswers(0);
        }
        // The tab must have left EventBus when its screen was destroyed, so it gets no further
        // events.
        assertFalse(EventBus.getDefault().isRegistered(related));
    }

    @Test
    public void contactsEditedRemovedAndAddedAreSavedAndShownInDetails() throws Exception {
        int id = LeadTestData.newLead("Contacts " + System.nanoTime(), "",
                new String[]{"Asha", "asha@example.com", "9800000011"}, new String[]{"Bala", "bala@example.com", "9800000012"});
        // LeadTestData.details opens the details screen for the lead with its two contacts.
        LeadDetailsActivity details = LeadTestData.details(id);
        page(details, LeadDetailsViewingFragment.class).getView().findViewById(R.id.leaddetails_img_btn_contact_add).performClick();
        LeadContactAddActivity form = next(details, LeadContactAddActivity.class);
        RecyclerView list = form.findViewById(R.id.contact_list_recyclerView);
        // Robolectric's getCurrentFocus answers only what the test sets: the name field, which the
        // form focuses after each change, as a device would answer.
        shadowOf(form).setCurrentFocus(form.findViewById(R.id.saleboyhome_lead_contactname_edittext));
        // The form loads the lead's saved contacts from the backend.
        waitUntil("the saved contacts", () -> rows(list, R.id.txtcontactname).size() == 2);

        // The pen loads the first saved contact into the fields. Pressing add with the new name
        // replaces that row instead of adding one.
        row(list, R.id.txtcontactname, "Asha").findViewById(R.id.imv_edit_pen).performClick();
        type(form, R.id.saleboyhome_lead_contactname_edittext, "Asha Varma");
        form.findViewById(R.id.salesboy_home_btn_contact_add).performClick();
        // Removes the second saved contact, then the fab starts a blank contact that the add
        // button appends.
        row(list, R.id.txtcontactname, "Bala").findViewById(R.id.imv_delete_bin).performClick();
        form.findViewById(R.id.addcontactfab).performClick();
        type(form, R.id.saleboyhome_lead_contactname_edittext, "Chitra");
        type(form, R.id.saleboyhome_lead_contactnumber_edittext, "9800000013");
        type(form, R.id.saleboyhome_lead_contactemail_edittext, "chitra@example.com");
        form.findViewById(R.id.salesboy_home_btn_contact_add).performClick();
        // Exactly two names: the renamed contact and the new one. A rename that added a row would
        // make three.
        assertEquals(Arrays.asList("Asha Varma", "Chitra"), sorted(rows(list, R.id.txtcontactname)));

        // Saving sends the changes and, once answered, starts the details screen. That start is
        // what the test waits for.
        shadowOf(form).clickMenuItem(R.id.save_contact_menu);
        waitUntil("the details screen", () -> shadowOf(form).peekNextStartedActivity() != null);
        LeadDetailsActivity after = next(form, LeadDetailsActivity.class);
        RecyclerView shown = page(after, LeadDetailsViewingFragment.class).getView().findViewById(R.id.lead_details_contact_Recycler);
        waitUntil("the saved contacts in details", () -> sorted(rows(shown, R.id.txtcontactname)).equals(Arrays.asList("Asha Varma", "Chitra")));
        // The renamed contact kept its number, and the new contact carries the number typed for
        // it.
        assertEquals(Arrays.asList("9800000011", "9800000013"), sorted(rows(shown, R.id.txtcontactno)));
    }

    @Test
    public void unsavedContactsCannotBeEditedAndRemovingOneLeavesTheSavedOnesEditable() throws Exception {
        int id = LeadTestData.newLead("Pens " + System.nanoTime(), "",
                new String[]{"Asha", "asha@example.com", "9800000011"}, new String[]{"Bala", "bala@example.com", "9800000012"});
        // The form reads the lead from this preference when it is built directly.
        prefs().edit().putInt("CurrentLeadID", id).commit();
        LeadContactAddActivity form = Robolectric.buildActivity(LeadContactAddActivity.class).setup().get();
        shadowOf(form).setCurrentFocus(form.findViewById(R.id.saleboyhome_lead_contactname_edittext));
        RecyclerView list = form.findViewById(R.id.contact_list_recyclerView);
        waitUntil("the saved contacts", () -> rows(list, R.id.txtcontactname).size() == 2);
        // Two unsaved contacts are added after the two saved ones, filling rows 0 to 3.
        for (String name : new String[]{"Uma", "Usha"}) {
            form.findViewById(R.id.addcontactfab).performClick();
            type(form, R.id.saleboyhome_lead_contactname_edittext, name);
            type(form, R.id.saleboyhome_lead_contactnumber_edittext, "9800000017");
            type(form, R.id.saleboyhome_lead_contactemail_edittext, "u@example.com");
            form.findViewById(R.id.salesboy_home_btn_contact_add).performClick();
        }
        // Unsaved rows cannot be edited, so the pen of row 3 is disabled before that row is
        // removed.
        assertFalse(rowAt(list, 3).findViewById(R.id.imv_edit_pen).isEnabled());
        rowAt(list, 3).findViewById(R.id.imv_delete_bin).performClick();

        // After the removal the saved rows 0 and 1 are still editable, and the remaining unsaved
        // row 2 is not.
        assertEquals(Arrays.asList("Asha", "Bala", "Uma"), rows(list, R.id.txtcontactname));
        assertTrue(rowAt(list, 0).findViewById(R.id.imv_edit_pen).isEnabled());
        assertTrue(rowAt(list, 1).findViewById(R.id.imv_edit_pen).isEnabled());
        assertFalse(rowAt(list, 2).findViewById(R.id.imv_edit_pen).isEnabled());
    }

    /**
     * Removing a contact needs no focused view; a contact added here is edited in place; a save the
     * server rejects keeps the screen and its contacts.
     */
    @Test
    public void aContactAddedHereIsEditedInPlaceAndARejectedSaveKeepsTheScreen() throws Exception {
        int id = LeadTestData.newLead("Local edit " + System.nanoTime(), "", new String[]{"Asha", "asha@example.com", "9800000011"});
        prefs().edit().putInt("CurrentLeadID", id).commit();
        // Normal answers for loading the saved contact.
        apiAnswers(0);
        LeadContactAddActivity form = Robolectric.buildActivity(LeadContactAddActivity.class).setup().get();
        RecyclerView list = form.findViewById(R.id.contact_list_recyclerView);
        waitUntil("the saved contact", () -> rows(list, R.id.txtcontactname).size() == 1);
        // No current focus is set in this test, so the removal is shown to work without a focused
        // view.
        row(list, R.id.txtcontactname, "Asha").findViewById(R.id.imv_delete_bin).performClick();
        form.findViewById(R.id.addcontactfab).performClick();
        type(form, R.id.saleboyhome_lead_contactname_edittext, "Uma");
        type(form, R.id.saleboyhome_lead_contactnumber_edittext, "9800000017");
        type(form, R.id.saleboyhome_lead_contactemail_edittext, "uma@example.com");
        form.findViewById(R.id.salesboy_home_btn_contact_add).performClick();
        // Opens the form's dialog directly and taps its edit button, which loads the contact added
        // above into the fields.
        form.showDialog(form, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_edit).performClick();
        form.findViewById(R.id.addcontactfab).performClick();
        type(form, R.id.saleboyhome_lead_contactname_edittext, "Uma Devi");
        // Saving the edit replaces the added contact in place, so only the edited name remains.
        form.findViewById(R.id.salesboy_home_btn_contact_add).performClick();
        assertEquals(Collections.singletonList("Uma Devi"), rows(list, R.id.txtcontactname));

        // The save answers an error status. The finally block restores normal answers even if the
        // toast never comes.
        apiAnswers(500);
        try {
            shadowOf(form).clickMenuItem(R.id.save_contact_menu);
            waitUntil("the error", () -> form.getString(R.string.TmybizError).equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            apiAnswers(0);
        }
        // A rejected save leaves the form open, hides the loader and keeps the unsaved contact in
        // its list.
        assertFalse(form.isFinishing());
        assertEquals(View.GONE, form.findViewById(R.id.loader_gif).getVisibility());
        assertEquals(Collections.singletonList("Uma Devi"), rows(list, R.id.txtcontactname));
    }

    @Test
    public void anInterestPickedByTypeAndProductIsSavedAndShownInDetails() throws Exception {
        int id = LeadTestData.newLead("Interests " + System.nanoTime(), "", new String[]{"Ivy", "ivy@example.com", "9800000014"});
        LeadDetailsActivity details = LeadTestData.details(id);
        page(details, LeadDetailsViewingFragment.class).getView().findViewById(R.id.leaddetails_img_btn_interest_add).performClick();
        LeadInterestAddMoreActivity form = next(details, LeadInterestAddMoreActivity.class);

        // The type picker is its own screen. pick() taps the "Packaging" row in it.
        form.findViewById(R.id.saleboyhome_lead_interesttype_edittext).performClick();
        LeadInterestTypeEventDropHandler types = next(form, LeadInterestTypeEventDropHandler.class);
        pick(types.findViewById(R.id.leadcustomer_recyclerview), R.id.tv_lead_name, "Packaging");
        // The product picker then offers only the products of the picked type, checked below.
        form.findViewById(R.id.saleboyhome_lead_interestin_edittext).performClick();
        LeadInterestInEventDropHandler products = next(form, LeadInterestInEventDropHandler.class);
        RecyclerView productList = products.findViewById(R.id.leadcustomer_recyclerview);
        pick(productList, R.id.tv_lead_name, "Shrink Film");
        // Only the products of the picked type were offered.
        assertEquals(Arrays.asList("Kraft Boxes", "Shrink Film"), sorted(rows(productList, R.id.tv_lead_name)));
        // The fab adds the picked product to the form's interest list.
        form.findViewById(R.id.addInterestfab).performClick();
        assertEquals(Collections.singletonList("Shrink Film"), rows(form.findViewById(R.id.interest_list_recyclerView), R.id.txtcontactno));

        // Saving starts the details screen once answered. Its interest list then shows the product
        // with its type.
        shadowOf(form).clickMenuItem(R.id.save_contact_menu);
        waitUntil("the details screen", () -> shadowOf(form).peekNextStartedActivity() != null);
        LeadDetailsActivity after = next(form, LeadDetailsActivity.class);
        RecyclerView shown = page(after, LeadDetailsViewingFragment.class).getView().findViewById(R.id.lead_details_interest_Recycler);
        waitUntil("the saved interest in details", () -> rows(shown, R.id.txtcontactno).equals(Collections.singletonList("Shrink Film")));
        assertEquals(Collections.singletonList("Packaging"), rows(shown, R.id.txtcontactname));
    }

    /** The interest pickers: a shorter search widens the list again; an error answer ends the loader with a toast. */
    @Test
    public void interestPickersWidenTheirSearchAgainAndReportAFailedLoad() throws Exception {
        // searchWidensAgain checks that a longer search narrows the list and a shorter one widens
        // it again, here with "c" then "ck".
        LeadInterestTypeEventDropHandler types = Robolectric.buildActivity(LeadInterestTypeEventDropHandler.class).setup().get();
        LeadEditTest.searchWidensAgain(types, types.findViewById(R.id.leadcustomer_recyclerview), "c", "ck");
        // The product picker needs the interest type id as an extra. The same intent is reused for
        // its failed-load check.
        Intent packaging = new Intent().putExtra("interestTypeID", "2");
        LeadInterestInEventDropHandler products = Robolectric.buildActivity(LeadInterestInEventDropHandler.class, packaging).setup().get();
        LeadEditTest.searchWidensAgain(products, products.findViewById(R.id.leadcustomer_recyclerview), "r", "kr");

        // Each picker, when its load gets an error status, must show this toast and end its
        // loader.
        String error = AppTestSupport.context().getString(R.string.TmybizError);
        LeadEditTest.failedLoad(LeadInterestTypeEventDropHandler.class, new Intent(), 500, error);
        LeadEditTest.failedLoad(LeadInterestInEventDropHandler.class, packaging, 500, error);
    }

    /**
     * The screen outlives a rejected load and a failed save; an interest added here is edited in
     * place; closed, the screen leaves the bus.
     */
    @Test
    public void anInterestAddedHereIsEditedInPlaceAndTheScreenOutlivesFailedCalls() throws Exception {
        int id = LeadTestData.newLead("Interest edit " + System.nanoTime(), "", new String[]{"Ivy", "ivy@example.com", "9800000014"});
        prefs().edit().putInt("CurrentLeadID", id).commit();
        ActivityController<LeadInterestAddMoreActivity> screen;
        // The form's first load gets an error status. The screen must still come up and settle.
        apiAnswers(500);
        try {
            screen = Robolectric.buildActivity(LeadInterestAddMoreActivity.class).setup();
            waitUntil("the load answered", AppTestSupport::settled);
        } finally {
            // Normal answers again, so the pickers below can load their lists.
            apiAnswers(0);
        }
        LeadInterestAddMoreActivity form = screen.get();
        form.findViewById(R.id.saleboyhome_lead_interesttype_edittext).performClick();
        pick(next(form, LeadInterestTypeEventDropHandler.class).findViewById(R.id.leadcustomer_recyclerview), R.id.tv_lead_name, "Packaging");
        form.findViewById(R.id.saleboyhome_lead_interestin_edittext).performClick();
        pick(next(form, LeadInterestInEventDropHandler.class).findViewById(R.id.leadcustomer_recyclerview), R.id.tv_lead_name, "Kraft Boxes");
        // Adds the interest picked as type and product, then opens the form's dialog and taps edit
        // to load that interest back into the fields.
        form.findViewById(R.id.addInterestfab).performClick();
        form.showDialog(form, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_edit).performClick();
        form.findViewById(R.id.saleboyhome_lead_interestin_edittext).performClick();
        // Picking another product and pressing the fab again replaces the interest in place, so
        // only the new product remains.
        pick(next(form, LeadInterestInEventDropHandler.class).findViewById(R.id.leadcustomer_recyclerview), R.id.tv_lead_name, "Shrink Film");
        form.findViewById(R.id.addInterestfab).performClick();
        assertEquals(Collections.singletonList("Shrink Film"), rows(form.findViewById(R.id.interest_list_recyclerView), R.id.txtcontactno));

        // The save then fails as a dropped connection and must show the error toast.
        apiAnswers(-1);
        try {
            shadowOf(form).clickMenuItem(R.id.save_contact_menu);
            waitUntil("the error", () -> form.getString(R.string.TmybizError).equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            apiAnswers(0);
        }
        // After the failure the form stays open and the fab is usable again.
        assertFalse(form.isFinishing());
        assertTrue(form.findViewById(R.id.addInterestfab).isEnabled());
        // Closing the screen through its lifecycle must take it off EventBus.
        screen.pause().stop().destroy();
        assertFalse(EventBus.getDefault().isRegistered(form));
    }
}
