/*
 * Opens home for a saved user and compares what the dashboard draws with what the same service
 * endpoints return when called directly. signIn stores the user and employee ids, and openHome
 * starts MainHomeActivity. The count and status rows fill in asynchronously, so each test waits on
 * the views before asserting. The second test checks that an inactive or locked account saved
 * earlier is refused when home opens.
 */
package com.belrino.trackmybiz;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrino.trackmybiz.activities.common.LoginActivity;
import com.belrino.trackmybiz.activities.common.MainHomeActivity;
import com.belrino.trackmybiz.fragment.salesboy.HomeFragmentSalesBoy;
import com.belrino.trackmybiz.helper.progress.MyProgress;
import com.belrino.trackmybiz.model.dashboardbeans.DashBoard;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import static com.belrino.trackmybiz.AppTestSupport.api;
import static com.belrino.trackmybiz.AppTestSupport.context;
import static com.belrino.trackmybiz.AppTestSupport.idleFor;
import static com.belrino.trackmybiz.AppTestSupport.next;
import static com.belrino.trackmybiz.AppTestSupport.prefs;
import static com.belrino.trackmybiz.AppTestSupport.shown;
import static com.belrino.trackmybiz.AppTestSupport.shows;
import static com.belrino.trackmybiz.AppTestSupport.signIn;
import static com.belrino.trackmybiz.AppTestSupport.waitUntil;
import static com.belrino.trackmybiz.ShellSupport.openHome;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The home dashboard, and the account check on opening home. */
@RunWith(RobolectricTestRunner.class)
public class ShellHomeTest {

    @Test
    public void homeShowsTheDashboardCountsOfTheSavedUser() throws Exception {
        signIn("USR-1001", 101);
        MainHomeActivity home = openHome();
        HomeFragmentSalesBoy dashboard = (HomeFragmentSalesBoy) shown(home, R.id.content_frame);
        LinearLayout counts = dashboard.getView().findViewById(R.id.dashboard_count_layout);
        LinearLayout statuses = dashboard.getView().findViewById(R.id.dashboard_status_layout);

        List<DashBoard> countAnswer = Arrays.asList(new Gson().fromJson(
                api("GET", "Dashboard/GetCountForDash?empid=101&userid=USR-1001", null), DashBoard[].class));
        List<DashBoard> statusAnswer = Arrays.asList(new Gson().fromJson(
                api("GET", "Dashboard/GetTaskbyTaskStatus?UserID=USR-1001", null), DashBoard[].class));
        // Loading is asynchronous; child counts equal to the answer sizes mean every entry has
        // been added.
        waitUntil("the dashboard", () -> counts.getChildCount() == countAnswer.size()
                && statuses.getChildCount() == statusAnswer.size());

        for (int i = 0; i < countAnswer.size(); i++) {
            // Each count is one text view reading description, colon, space, value, in the
            // response's order.
            assertEquals(countAnswer.get(i).getCountDescription() + ": " + countAnswer.get(i).getCountValue(),
                    ((TextView) counts.getChildAt(i)).getText().toString());
        }
        int tasks = 0;
        for (int i = 0; i < statusAnswer.size(); i++) {
            LinearLayout row = (LinearLayout) statuses.getChildAt(i);
            // Each status row holds the count as the ring's text in its first child and the status
            // name in its second.
            assertEquals(String.valueOf(statusAnswer.get(i).getTaskCount()), ((MyProgress) row.getChildAt(0)).getTextContent());
            assertEquals(statusAnswer.get(i).getTaskStatus(), ((TextView) row.getChildAt(1)).getText().toString());
            tasks += statusAnswer.get(i).getTaskCount();
        }
        // The seeded user has tasks, so the rings count something.
        assertTrue(tasks > 0);
    }

    @Test
    public void inactiveOrLockedAccountIsLoggedOutOnOpeningHome() throws Exception {
        String[][] accounts = {{"USR-1002", "102", "User Not Active"}, {"USR-1003", "103", "User Is Locked"}};
        for (String[] account : accounts) {
            signIn(account[0], Integer.parseInt(account[1]));
            MainHomeActivity home = openHome();
            waitUntil("the snackbar", () -> shows(home, account[2]));
            // Gives the screen 1500 ms of looper time after the snackbar before the move to login
            // is checked.
            idleFor(1500);

            next(home, LoginActivity.class);
            assertTrue(home.isFinishing());
            // The default x makes a removed key fail too, so the saved id must be present and set
            // to empty.
            assertEquals("", prefs().getString(context().getString(R.string.userIDValue), "x"));
        }
    }
}
