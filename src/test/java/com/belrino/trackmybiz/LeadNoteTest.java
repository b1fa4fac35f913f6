/*
 * Drives a lead's notes through real screens under Robolectric. The details activity loads the
 * notes list from the test API, the note icon starts LeadNoteAddingActivity, and that form's save
 * item posts the note and finishes on success so the details list reloads. Leads are seeded
 * through LeadTestData, and server state is read or written with AppTestSupport.api, so checks
 * cover both the shown rows and what the server holds. Background calls finish later, so every
 * check waits with waitUntil, and each test ends by hiding the shared progress dialog.
 */
package com.belrino.trackmybiz;

import android.content.Intent;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.belrino.trackmybiz.activities.salesboy.lead.LeadDetailsActivity;
import com.belrino.trackmybiz.activities.salesboy.lead.LeadNoteAddingActivity;
import com.belrino.trackmybiz.fragment.salesboy.leadfragments.LeadNoteViewFragment;
import com.belrino.trackmybiz.helper.TMyBizHelper;
import com.google.gson.JsonArray;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static com.belrino.trackmybiz.AppTestSupport.api;
import static com.belrino.trackmybiz.AppTestSupport.apiAnswers;
import static com.belrino.trackmybiz.AppTestSupport.fragment;
import static com.belrino.trackmybiz.AppTestSupport.idleFor;
import static com.belrino.trackmybiz.AppTestSupport.next;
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
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A lead's notes on the Related tab of its details, and its text notes. */
@RunWith(RobolectricTestRunner.class)
public class LeadNoteTest {

    /** The app's one progress dialog outlives a test's screens; the next test must not find it. */
    @After
    public void closeProgress() {
        // An @After method runs even when the test failed, so a save that broke off midway still
        // cannot leave the dialog up.
        TMyBizHelper.hideProgress();
    }

    /** The seeded lead 1 has a text note from three days ago and a voice note from two days ago. */
    @Test
    public void relatedTabListsTextAndVoiceNotesNewestFirst() throws Exception {
        // The list fills in the background, so nothing is read until the wait below sees the text
        // note's title.
        LeadDetailsActivity details = details(1);
        RecyclerView notes = details.findViewById(R.id.lead_note_recylcerview);

        // Only the older text note is waited for; the voice note's presence and place are then
        // checked together below.
        waitUntil("the notes", () -> rows(notes, R.id.txt_note_title).contains("First call"));
        List<String> titles = rows(notes, R.id.txt_note_title);
        // Newest first puts the voice note (two days old) above the text note (three days old).
        // The >= 0 test is needed because a missing voice note gives indexOf -1, and -1 would
        // otherwise pass the less-than check.
        assertTrue(titles.toString(), titles.indexOf("lead1-intro.wav") >= 0
                && titles.indexOf("lead1-intro.wav") < titles.indexOf("First call"));
        assertTrue(rows(notes, R.id.txt_note_desc).contains("Asked for samples and the price list."));
        // The non-empty container being visible shows the screen switched away from its empty
        // layout.
        assertEquals(View.VISIBLE, details.findViewById(R.id.note_linear_notEmpty).getVisibility());
    }

    /** The note icon opens the note form; the saved note shows in the list, after a failed try. */
    @Test
    public void addedTextNoteShowsInTheList() throws Exception {
        // A fresh lead has no notes, so the empty layout is awaited before the note icon is used.
        int lead = newLead("Note adding lead", "");
        // Sets normal answers before the screen opens, the same value the finally block below uses
        // to undo the failure.
        apiAnswers(0);
        LeadDetailsActivity details = details(lead);
        waitUntil("the empty notes", () -> details.findViewById(R.id.note_linear_Empty).getVisibility() == View.VISIBLE);

        details.findViewById(R.id.lead_img_btn_text).performClick();
        // next returns the activity that the click started, so the form's fields can be filled
        // directly.
        LeadNoteAddingActivity form = next(details, LeadNoteAddingActivity.class);
        ((EditText) form.findViewById(R.id.ed_note_title)).setText("Samples sent");
        ((EditText) form.findViewById(R.id.ed_note_desc)).setText("Courier AWB 5512");
        // One menu item is kept for both tries so its enabled flag after the failed try can be
        // checked before the retry.
        RoboMenuItem save = new RoboMenuItem(R.id.action_save_tick);
        // -1 makes the save request fail, which is expected to end in the app's generic error
        // toast.
        apiAnswers(-1);
        try {
            form.onOptionsItemSelected(save);
            waitUntil("the error", () -> form.getString(R.string.TmybizError).equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            // Restored in finally so a timed-out wait cannot leave every later call failing.
            apiAnswers(0);
        }
        // The failed try must leave the save item enabled; otherwise the user could not retry.
        assertTrue(save.isEnabled());
        form.onOptionsItemSelected(save);

        // The form closing is the sign that the save succeeded, and it triggers the reload on the
        // details screen.
        waitUntil("the form to close", form::isFinishing);
        assertEquals("Note Saved Successfully", ShadowToast.getTextOfLatestToast());
        RecyclerView notes = details.findViewById(R.id.lead_note_recylcerview);
        waitUntil("the new note", () -> rows(notes, R.id.txt_note_title).contains("Samples sent"));
        // The lead had no notes before, so the saved note is the first and only row.
        assertEquals("Courier AWB 5512", rows(notes, R.id.txt_note_desc).get(0));
    }

    /** A note saved, then the details closed at once: the notes reload the save asked for is dropped quietly. */
    @Test
    public void detailsClosedRightAfterANoteIsSavedStayQuiet() throws Exception {
        int lead = newLead("Note leaving lead", "");
        // The screen is built by hand below rather than through details(), so the signed-in user
        // is set here first.
        AppTestSupport.signIn("USR-1001", 101);
        // Keeping the controller lets the test drive the details screen through pause, stop and
        // destroy.
        ActivityController<LeadDetailsActivity> details = Robolectric.buildActivity(LeadDetailsActivity.class,
                new Intent(AppTestSupport.context(), LeadDetailsActivity.class).putExtra("LeadID", lead)).setup();
        waitUntil("the empty notes", () -> details.get().findViewById(R.id.note_linear_Empty).getVisibility() == View.VISIBLE);
        details.get().findViewById(R.id.lead_img_btn_text).performClick();
        LeadNoteAddingActivity form = next(details.get(), LeadNoteAddingActivity.class);
        ((EditText) form.findViewById(R.id.ed_note_title)).setText("Left at once");
        ((EditText) form.findViewById(R.id.ed_note_desc)).setText("Closed before the reload");
        // clickMenuItem goes through the activity's menu handling instead of calling
        // onOptionsItemSelected directly.
        shadowOf(form).clickMenuItem(R.id.action_save_tick);
        waitUntil("the form to close", form::isFinishing);
        // Destroys the details screen while the notes reload started by the save may still be
        // pending.
        details.pause().stop().destroy();
        // Gives the late reload time to answer after the screen is gone. The test passes as long
        // as nothing throws and the app settles.
        idleFor(2500);
        waitUntil("the app settled", AppTestSupport::settled);
    }

    /** An empty title shows its error and sends nothing; so does an empty description. */
    @Test
    public void emptyTitleOrDescriptionShowsItsErrorAndSendsNothing() throws Exception {
        int lead = newLead("Empty note lead", "");
        // The form is built without an intent and the lead id is written to this preference first,
        // so the form has a lead to attach the note to.
        prefs().edit().putInt("CurrentLeadID", lead).commit();
        AppTestSupport.signIn("USR-1001", 101);
        LeadNoteAddingActivity form = Robolectric.buildActivity(LeadNoteAddingActivity.class).setup().get();

        ((EditText) form.findViewById(R.id.ed_note_desc)).setText("No title here");
        shadowOf(form).clickMenuItem(R.id.action_save_tick);
        // String.valueOf turns a null error into the text "null", so a missing error fails the
        // comparison instead of throwing.
        assertEquals("Enter Note Title", String.valueOf(((TextInputLayout) form.findViewById(R.id.note_title_lay)).getError()));

        ((EditText) form.findViewById(R.id.ed_note_title)).setText("Title only");
        ((EditText) form.findViewById(R.id.ed_note_desc)).setText("");
        // Second case: the title is now filled and the description cleared, so only the
        // description error should appear.
        shadowOf(form).clickMenuItem(R.id.action_save_tick);
        assertEquals("Enter Note Description", String.valueOf(((TextInputLayout) form.findViewById(R.id.note_desc_lay)).getError()));

        // Waits for any background work so the server check below cannot race a late insert.
        waitUntil("the app settled", AppTestSupport::settled);
        assertFalse(form.isFinishing());
        // Neither validation failure may have reached the server: the lead still has zero notes.
        assertEquals(0, api("GET", "Lead/GetLeadNotesByLeadID?LeadID=" + lead, null).getAsJsonArray().size());
    }

    /** Tapping a text note shows it, read from the server, in LeadNoteViewFragment. */
    @Test
    public void tappedTextNoteIsShown() throws Exception {
        int lead = newLead("Note viewing lead", "");
        // Creates the note directly on the server; ReturnID carries the new note id, which is used
        // to read it back.
        int note = api("POST", "Lead/InsertLeadNotes", "{\"NoteID\":0,\"LeadID\":" + lead + ",\"Title\":\"Price agreed\","
                + "\"Description\":\"At 510 per kg for 2 tonnes.\",\"UserID\":\"USR-1001\",\"AuthenticationKey\":\"" + TOKEN + "\"}")
                .getAsJsonObject().get("ReturnID").getAsInt();
        // The expected date is taken from the stored note, so the check does not depend on how the
        // server formats CreatedOn.
        JsonArray stored = api("GET", "Lead/GetLeadNotesByID?noteID=" + note, null).getAsJsonArray();
        LeadDetailsActivity details = details(lead);
        RecyclerView notes = details.findViewById(R.id.lead_note_recylcerview);
        // The only note is row 0; tapping it opens the viewer dialog.
        rowAt(notes, 0).performClick();
        // The fragment is added before its view exists, so the lookup, the view and the title are
        // all checked before reading fields.
        waitUntil("the note dialog", () -> viewer(details) != null && viewer(details).getView() != null
                && text(viewer(details).getView(), R.id.txt_note_view_title).equals("Price agreed"));
        View shown = viewer(details).getView();
        assertEquals("At 510 per kg for 2 tonnes.", text(shown, R.id.txt_note_view_desc));
        assertEquals(stored.get(0).getAsJsonObject().get("CreatedOn").getAsString(), text(shown, R.id.txt_note_view_date));

        // Closing removes the fragment, so the lookup below finds none.
        shown.findViewById(R.id.btn_note_view_close).performClick();
        idleFor(100);
        assertNull(viewer(details));
    }

    /**
     * Returns the viewer fragment on the activity's manager, or null when none is there, as the
     * close check relies on.
     */
    private static LeadNoteViewFragment viewer(LeadDetailsActivity details) {
        return fragment(details.getSupportFragmentManager(), LeadNoteViewFragment.class);
    }
}
