/*
 * Drives MainHomeActivity's navigation: the drawer rows, bottom bar items, Back, the first-run
 * showcase overlays and the separate more menu, checking which screen each one opens. Each test
 * sets the shared home field, which tapBar and screen then read. screen reports a started activity
 * first and otherwise names the fragment in the content frame. Dialogs still showing after any
 * test are dismissed in closeDialogs.
 */
package com.belrino.trackmybiz;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.belrino.trackmybiz.activities.common.CalculatorActivity;
import com.belrino.trackmybiz.activities.common.LoginActivity;
import com.belrino.trackmybiz.activities.common.MainHomeActivity;
import com.belrino.trackmybiz.activities.salesboy.MoreMenuActivity;
import com.belrino.trackmybiz.fragment.salesboy.HomeFragmentSalesBoy;
import com.belrino.trackmybiz.fragment.salesboy.brochure.BrochureFragment;
import com.belrino.trackmybiz.fragment.salesboy.leadfragments.LeadFragment;
import com.belrino.trackmybiz.fragment.salesboy.purchasefragments.PurchaseListFragment;
import com.belrino.trackmybiz.fragment.salesboy.reports.EmployeeReportFragment;
import com.belrino.trackmybiz.fragment.salesboy.taskfragments.TaskHomeFragment;
import com.belrino.trackmybiz.location.LocationGoogleService;
import com.belrino.trackmybiz.RealTimeTracking.TrackerService;
import com.github.amlcurran.showcaseview.ShowcaseView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static com.belrino.trackmybiz.AppTestSupport.context;
import static com.belrino.trackmybiz.AppTestSupport.idleFor;
import static com.belrino.trackmybiz.AppTestSupport.next;
import static com.belrino.trackmybiz.AppTestSupport.prefs;
import static com.belrino.trackmybiz.AppTestSupport.shown;
import static com.belrino.trackmybiz.AppTestSupport.signIn;
import static com.belrino.trackmybiz.AppTestSupport.views;
import static com.belrino.trackmybiz.ShellSupport.openHome;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The drawer, the bottom bar, Back, the first-run showcases and the more menu. */
@RunWith(RobolectricTestRunner.class)
public class ShellNavigationTest {

    /**
     * Each test sets this first; the helpers below read it, so they can only run after openHome.
     */
    private MainHomeActivity home;

    /**
     * Screens left while loading keep TMyBizHelper's static progress dialog up; closed here while
     * this test's looper still runs, so the next test's first showProgress can replace it.
     */
    @After
    public void closeDialogs() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Only dialogs still up are dismissed; ones already closed in the shown list are left
            // alone.
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    private void tapBar(int itemId) {
        home.findViewById(itemId).performClick();
    }

    /** The screen now shown: the fragment's class, or the class of the activity just started. */
    private String screen() {
        // getNextStartedActivity removes the intent it returns, so each started activity is
        // reported once and later calls fall back to the fragment.
        Intent started = shadowOf(home).getNextStartedActivity();
        return started != null ? started.getComponent().getClassName()
                : shown(home, R.id.content_frame).getClass().getName();
    }

    private Dialog logoutDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Checking the message tells the logout confirmation apart from any other dialog shown
        // last.
        assertEquals("Are you sure want to log out?",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        return dialog;
    }

    @Test
    public void eachDrawerAndBottomBarItemOpensItsScreen() {
        signIn("USR-1001", 101);
        home = openHome();
        assertEquals(HomeFragmentSalesBoy.class.getName(), screen());

        home.findViewById(R.id.btn_menu_open).performClick();
        // The drawer slides in as frames are drawn, which Robolectric does not do by itself.
        DrawerLayout drawerLayout = home.findViewById(R.id.drawer_layout);
        // A 1x1 bitmap is enough to run the draw pass that steps the slide animation.
        Canvas canvas = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        // At most 80 rounds of 25 ms, about two seconds, run before the assertion below fails.
        for (int i = 0; i < 80 && !drawerLayout.isDrawerOpen(GravityCompat.START); i++) {
            idleFor(25);
            home.getWindow().getDecorView().draw(canvas);
        }
        assertTrue(drawerLayout.isDrawerOpen(GravityCompat.START));

        // The drawer's items in their order, then the bottom bar's.
        Class<?>[] drawerScreens = {HomeFragmentSalesBoy.class, LeadFragment.class, TaskHomeFragment.class,
                PurchaseListFragment.class, CalculatorActivity.class, EmployeeReportFragment.class, BrochureFragment.class};
        ListView drawer = home.findViewById(R.id.left_sidebar_drawer);
        for (int i = 0; i < drawerScreens.length; i++) {
            // The adapter's row view stands in for the tapped view, and both position and id are
            // the row index.
            drawer.performItemClick(drawer.getAdapter().getView(i, null, drawer), i, i);
            assertEquals("drawer item " + i, drawerScreens[i].getName(), screen());
        }
        // Row 7 is logout; it shows the confirmation, which is dismissed so the user stays logged
        // in.
        drawer.performItemClick(drawer.getAdapter().getView(7, null, drawer), 7, 7);
        logoutDialog().dismiss();

        int[] barItems = {R.id.action_leads, R.id.action_tasks, R.id.action_home};
        Class<?>[] barScreens = {LeadFragment.class, TaskHomeFragment.class, HomeFragmentSalesBoy.class};
        for (int i = 0; i < barItems.length; i++) {
            tapBar(barItems[i]);
            assertEquals("bar item " + i, barScreens[i].getName(), screen());
        }
        tapBar(R.id.action_more);
        // More on the bar shows the same confirmation as the drawer's last row.
        logoutDialog().dismiss();

        // The positions only other screens pass in the "option" extra.
        home.selectItem(1);
        // Position 1 shows the dashboard fragment, 5 starts the more menu and 4 the login screen;
        // screen consumes each started activity before the next call.
        assertEquals(HomeFragmentSalesBoy.class.getName(), screen());
        home.selectItem(5);
        assertEquals(MoreMenuActivity.class.getName(), screen());
        home.selectItem(4);
        assertEquals(LoginActivity.class.getName(), screen());
    }

    @Test
    public void backPopsTheScreensThenNeedsASecondPressToExit() {
        signIn("USR-1001", 101);
        home = openHome();
        tapBar(R.id.action_leads);
        ListView drawer = home.findViewById(R.id.left_sidebar_drawer);
        // Row 3 of the drawer is purchases, so two screens now sit above the dashboard.
        drawer.performItemClick(drawer.getAdapter().getView(3, null, drawer), 3, 3);

        assertEquals(PurchaseListFragment.class.getName(), screen());
        home.onBackPressed();
        assertEquals(LeadFragment.class.getName(), screen());
        home.onBackPressed();
        assertEquals(HomeFragmentSalesBoy.class.getName(), screen());
        // At the dashboard Back no longer pops; the first press only warns with a toast.
        home.onBackPressed();
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        // A second press right after the warning finishes the activity.
        assertTrue(home.isFinishing());
    }

    private static List<ShowcaseView> showcases(MainHomeActivity activity) {
        List<ShowcaseView> found = new ArrayList<>();
        for (ShowcaseView showcase : views(activity.getWindow().getDecorView(), ShowcaseView.class)) {
            // Hidden showcases stay in the view tree, so only visible ones count.
            if (showcase.getVisibility() == View.VISIBLE) {
                found.add(showcase);
            }
        }
        return found;
    }

    private static void close(ShowcaseView showcase) {
        // The first button inside a showcase closes it; the pause lets it hide and the next one
        // appear.
        views(showcase, Button.class).get(0).performClick();
        idleFor(1000);
    }

    @Test
    public void firstRunShowcasesShowOnceEach() {
        signIn("USR-1001", 101);
        home = openHome();
        List<ShowcaseView> menu = showcases(home);
        // A first run shows exactly one showcase, the main menu one.
        assertEquals(1, menu.size());

        close(menu.get(0));
        // Closing it stores a flag in the preferences under its own key.
        assertTrue(prefs().getBoolean("showCaseMainMenu", false));
        List<ShowcaseView> bar = showcases(home);
        assertEquals(1, bar.size());
        // The bottom bar gets a different showcase view; the first one is not reused.
        assertNotSame(menu.get(0), bar.get(0));

        close(bar.get(0));
        assertTrue(prefs().getBoolean("showCaseBottomBar", false));
        assertEquals(0, showcases(home).size());
        // A freshly opened home also shows none, since both flags are stored.
        assertEquals(0, showcases(openHome()).size());
    }

    @Test
    public void moreMenuOpensPurchaseOrdersAndLogsOut() {
        signIn("USR-1001", 101);
        home = openHome();
        home.selectItem(5);
        // selectItem(5) starts the more menu, taken here as a running activity.
        MoreMenuActivity more = next(home, MoreMenuActivity.class);

        more.findViewById(R.id.purchase_order).performClick();
        // Purchase orders reopens home with the purchase list in its content frame.
        MainHomeActivity purchases = next(more, MainHomeActivity.class);
        assertTrue(shown(purchases, R.id.content_frame) instanceof PurchaseListFragment);

        // The more menu is still live after starting home, so its logout can be clicked.
        more.findViewById(R.id.logout).performClick();
        assertEquals("", prefs().getString(context().getString(R.string.userIDValue), "x"));
        assertEquals(TrackerService.class.getName(), shadowOf(context()).getNextStoppedService().getComponent().getClassName());
        // The services stop in the same order as in the home logout: tracker, then location.
        assertEquals(LocationGoogleService.class.getName(), shadowOf(context()).getNextStoppedService().getComponent().getClassName());
        next(more, LoginActivity.class);
        assertTrue(more.isFinishing());
    }
}
