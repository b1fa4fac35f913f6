/*
 * Checks the leads tab of the home screen. A user is signed in, MainHomeActivity is built, and
 * selecting item 2 shows LeadFragment, whose list, swipe refresh, empty card and toolbar search
 * are then driven. Leads made per test carry a nanoTime suffix in their titles so that contains
 * checks match only this test's lead. Tests that switch the backend's answers with apiAnswers set
 * 0 back in a finally block.
 */
package com.belrino.trackmybiz;

import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.belrino.trackmybiz.activities.common.MainHomeActivity;
import com.belrino.trackmybiz.fragment.salesboy.leadfragments.LeadFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.Collections;

import static com.belrino.trackmybiz.AppTestSupport.apiAnswers;
import static com.belrino.trackmybiz.AppTestSupport.pickDate;
import static com.belrino.trackmybiz.AppTestSupport.refresh;
import static com.belrino.trackmybiz.AppTestSupport.rows;
import static com.belrino.trackmybiz.AppTestSupport.shown;
import static com.belrino.trackmybiz.AppTestSupport.signIn;
import static com.belrino.trackmybiz.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The list of the saved user's leads, and its search. */
@RunWith(RobolectricTestRunner.class)
public class LeadListTest {

    /**
     * Sign-in has to come first, because the activity built afterwards lists the signed-in user's
     * leads. selectItem(2) puts LeadFragment in content_frame; if any other fragment is shown
     * there, the cast fails.
     */
    private static View leadsScreen(String userId, int empId) {
        signIn(userId, empId);
        MainHomeActivity home = Robolectric.buildActivity(MainHomeActivity.class).setup().get();
        home.selectItem(2);
        return ((LeadFragment) shown(home, R.id.content_frame)).getView();
    }

    @Test
    public void leadsTabListsTheUsersLeadsAndSwipeRefreshReloads() throws Exception {
        View screen = leadsScreen(LeadTestData.USER_ID, LeadTestData.EMP_ID);
        RecyclerView list = screen.findViewById(R.id.recyclerview_lead_list);
        // The list loads asynchronously, so a known lead of this user is awaited first. Otherwise
        // the negative check below would pass on an empty list.
        waitUntil("anna's leads", () -> rows(list, R.id.lead_list_txt_company_name).contains("Pepper export enquiry"));
        // George's lead is not anna's.
        assertFalse(rows(list, R.id.lead_list_txt_company_name).contains("Sealing machine demo"));

        String title = "Refreshed lead " + System.nanoTime();
        // This lead, with its own contact, is made after the first load, so only the refresh can
        // bring it into the list.
        LeadTestData.newLead(title, "", new String[]{"Rita", "rita@example.com", "9800000001"});
        SwipeRefreshLayout swipe = screen.findViewById(R.id.myrefresh_lead_list);
        refresh(swipe);
        waitUntil("the new lead after the refresh", () -> rows(list, R.id.lead_list_txt_company_name).contains(title));
        // The whole list must equal the user's titles from the backend, in order. This shows the
        // refresh replaced the rows rather than appending copies of them.
        assertEquals(LeadTestData.titles(LeadTestData.USER_ID), rows(list, R.id.lead_list_txt_company_name));
        assertFalse(swipe.isRefreshing());
    }

    @Test
    public void aRefreshAnsweredWithAnErrorStatusStopsTheSpinnerAndSaysSo() throws Exception {
        // More leads than the screen holds, so that a scroll binds rows it has not shown yet.
        for (int i = 0; i < 8; i++) {
            LeadTestData.newLead("Scrolled lead " + i, "");
        }
        View screen = leadsScreen(LeadTestData.USER_ID, LeadTestData.EMP_ID);
        RecyclerView list = screen.findViewById(R.id.recyclerview_lead_list);
        // Only the first laid-out rows are awaited; the full count is not needed.
        waitUntil("anna's leads", () -> list.getChildCount() > 0);
        SwipeRefreshLayout swipe = screen.findViewById(R.id.myrefresh_lead_list);
        // The error status is set after the first load, so it hits the refresh alone.
        apiAnswers(500);
        try {
            refresh(swipe);
            // The scroll follows straight after the refresh starts, so rows not yet shown are
            // bound while the refresh fails. Any exception from that binding fails the test.
            list.scrollBy(0, 5000);
            waitUntil("the spinner stopped", () -> !swipe.isRefreshing());
        } finally {
            apiAnswers(0);
        }
        // After the failure the empty card is shown, even though rows were listed before the
        // refresh.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.card_no_lead_record).getVisibility());
        assertEquals("Something went wrong, please try again", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void leavingTheLeadsBeforeTheirLoadFailsIsQuietAndLetsThemGo() throws Exception {
        signIn(LeadTestData.USER_ID, LeadTestData.EMP_ID);
        // The controller is kept so the activity can be paused, stopped and destroyed below.
        ActivityController<MainHomeActivity> home = Robolectric.buildActivity(MainHomeActivity.class).setup();
        // A lost connection is set before the tab opens, so the first load of the leads fails. The
        // activity is torn down at once, without waiting for that failure.
        apiAnswers(-1);
        try {
            home.get().selectItem(2);
            LeadFragment leads = (LeadFragment) shown(home.get(), R.id.content_frame);
            home.pause().stop().destroy();
            waitUntil("the app settled", AppTestSupport::settled);
            // The fragment must be unregistered from the default EventBus after teardown; a
            // registration left behind would keep the bus holding it.
            assertFalse(EventBus.getDefault().isRegistered(leads));
        } finally {
            apiAnswers(0);
        }
    }

    @Test
    public void aUserWithoutLeadsSeesTheEmptyCard() throws Exception {
        // This user and employee are expected to have no leads at all.
        View screen = leadsScreen("USR-1002", 102);
        View card = screen.findViewById(R.id.card_no_lead_record);
        waitUntil("the empty card", () -> card.getVisibility() == View.VISIBLE);
        // When the empty card shows, the list itself is hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.recyclerview_lead_list).getVisibility());
    }

    @Test
    public void searchFromTheToolbarShowsTheMatchingLeadsOfTheStatus() throws Exception {
        String tag = "Search " + System.nanoTime();
        LeadTestData.newLead(tag + " open", "", new String[]{"Sam", "sam@example.com", "9800000002"});
        int won = LeadTestData.newLead(tag + " won", "", new String[]{"Tom", "tom@example.com", "9800000003"});
        // Only the lead given status 5 is expected to match the Won search below.
        LeadTestData.setStatus(won, 5);

        signIn(LeadTestData.USER_ID, LeadTestData.EMP_ID);
        MainHomeActivity home = Robolectric.buildActivity(MainHomeActivity.class).setup().get();
        View search = home.findViewById(R.id.searchHome);
        // The toolbar search stays hidden until the leads tab is chosen.
        assertEquals(View.GONE, search.getVisibility());
        home.selectItem(2);
        View screen = ((LeadFragment) shown(home, R.id.content_frame)).getView();
        RecyclerView list = screen.findViewById(R.id.recyclerview_lead_list);
        waitUntil("the list", () -> list.getAdapter().getItemCount() > 0);
        assertEquals(View.VISIBLE, search.getVisibility());

        // Tomorrow on, nothing of today matches; today on, the lead of the title and status does.
        search(home, tag, "Won", 1);
        // An empty search result has to show the empty card as well, just as an empty load does.
        waitUntil("no result", () -> list.getAdapter().getItemCount() == 0);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.card_no_lead_record).getVisibility());
        search(home, tag, "Won", 0);
        // Both leads carry the tag, so a single row shows that the status filter dropped the lead
        // left at its default status.
        waitUntil("the search result", () -> rows(list, R.id.lead_list_txt_company_name).equals(Collections.singletonList(tag + " won")));
    }

    /** Opens the search sheet from the toolbar and searches with the days from today as both dates. */
    private static void search(MainHomeActivity home, String title, String status, int days) throws Exception {
        home.findViewById(R.id.searchHome).performClick();
        // Running the pending transactions commits the sheet now; without this, findFragmentByTag
        // would not find it yet.
        home.getSupportFragmentManager().executePendingTransactions();
        BottomSheetDialogFragment sheet = (BottomSheetDialogFragment) home.getSupportFragmentManager().findFragmentByTag("BottomSheet Fragment");
        View form = sheet.getView();
        Spinner statuses = form.findViewById(R.id.search_lead_status);
        // The status spinner gets its adapter only after a load, so the adapter is awaited before
        // the status is looked up.
        waitUntil("the statuses", () -> statuses.getAdapter() != null);
        // Every entry equal to the status is selected. With no match, the spinner keeps its
        // current selection and the search runs with that status.
        for (int i = 0; i < statuses.getAdapter().getCount(); i++) {
            if (status.equals(statuses.getAdapter().getItem(i))) {
                statuses.setSelection(i);
            }
        }
        ((EditText) form.findViewById(R.id.search_lead_title)).setText(title);
        // Start and end get the same day. With days 0 the range is today to today; with 1 it is
        // tomorrow to tomorrow.
        for (int field : new int[]{R.id.search_lead_start_date, R.id.search_lead_end_date}) {
            pickDate(form.findViewById(field), LocalDate.now().plusDays(days));
        }
        form.findViewById(R.id.btn_lead_search).performClick();
        // The sheet closing shows the search was sent; callers check the list only after this.
        waitUntil("the sheet closed", () -> !sheet.isAdded());
    }
}
