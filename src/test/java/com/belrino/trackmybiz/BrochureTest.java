/*
 * Drives the drawer's brochure screen under Robolectric against the stub backend, then checks what
 * the sync leaves in Room and on external storage and what the department list and brochure grid
 * show. Every test grants permissions and signs in first. Afterwards the static database instance
 * is closed and cleared, so the next test does not reuse a handle to an old file. A test that
 * changes how the backend answers through apiAnswers sets normal answers back in a finally block.
 * The helpers open the drawer item, wait for a settled app and read rows from the recycler views.
 */
package com.belrino.trackmybiz;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.belrino.trackmybiz.RoomDB.AppDatabase;
import com.belrino.trackmybiz.RoomDB.RoomEntities.BrochureDetails;
import com.belrino.trackmybiz.RoomDB.RoomEntities.DepartmentDetails;
import com.belrino.trackmybiz.activities.common.JpgActivity;
import com.belrino.trackmybiz.activities.common.MainHomeActivity;
import com.belrino.trackmybiz.activities.common.PdfActivity;
import com.belrino.trackmybiz.apiclient.ApiClient;
import com.belrino.trackmybiz.fragment.salesboy.brochure.BrochureFragment;
import com.belrino.trackmybiz.fragment.salesboy.brochure.BrochureListFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.belrino.trackmybiz.AppTestSupport.apiAnswers;
import static com.belrino.trackmybiz.AppTestSupport.context;
import static com.belrino.trackmybiz.AppTestSupport.next;
import static com.belrino.trackmybiz.AppTestSupport.prefs;
import static com.belrino.trackmybiz.AppTestSupport.row;
import static com.belrino.trackmybiz.AppTestSupport.settled;
import static com.belrino.trackmybiz.AppTestSupport.shown;
import static com.belrino.trackmybiz.AppTestSupport.shownTexts;
import static com.belrino.trackmybiz.AppTestSupport.signIn;
import static com.belrino.trackmybiz.AppTestSupport.text;
import static com.belrino.trackmybiz.AppTestSupport.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Brochures: the sync into Room and onto external storage, browsing the departments and
 * their brochures, and opening a PDF or a JPG, from the drawer's "Brochure" against the backend.
 */
@RunWith(RobolectricTestRunner.class)
public class BrochureTest {

    /**
     * The stub backend's copies of the two brochure files. Downloads are checked against them byte
     * for byte in the first test, and by length in synced(). The path is relative, so it resolves
     * against the directory the tests run from.
     */
    private static final File SERVED = new File("stubs/backend/files/Brochures");

    @Before
    public void grantAndSignIn() {
        // The sync writes the downloaded brochures under external storage, so the storage
        // permissions are granted together with location and phone before any screen is built.
        shadowOf(context()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CALL_PHONE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Every test runs as the same signed-in user. One test later removes the stored employee
        // id to act as a user who has none.
        signIn("USR-1001", 101);
    }

    /** Each test has a new database file, but AppDatabase keeps its instance in a static field. */
    @After
    public void closeDatabase() throws Exception {
        // INSTANCE is private, so it is reached by reflection and made accessible before it is
        // read or written.
        Field instance = AppDatabase.class.getDeclaredField("INSTANCE");
        instance.setAccessible(true);
        // Nothing is closed when the field is already null. Otherwise the open instance is closed
        // and the field is cleared, so no stale instance carries into the next test.
        if (instance.get(null) != null) {
            ((AppDatabase) instance.get(null)).close();
            instance.set(null, null);
        }
    }

    // ------------------------------------------------------------------ the screens

    @Test
    public void firstOpenAndTheSyncButtonStoreTheDepartmentsBrochuresAndFiles() throws Exception {
        // Nothing is stored yet, so opening the screen is what starts the first sync.
        MainHomeActivity home = openBrochures();
        // synced() passes only once no progress dialog shows, both tables hold two rows and both
        // files have the served length.
        waitUntil("the sync", BrochureTest::synced);
        assertEquals(Arrays.asList("Spices", "Packaging"), departmentsShown(home));
        List<String> stored = new ArrayList<>();
        for (BrochureDetails b : database().brochureDAO().getAllBrochureDetails()) {
            stored.add(b.getDepartment_id() + " " + b.getTitle() + " " + b.getFilename() + " " + b.getUser_friendly_filename());
        }
        // Sorting by natural order keeps the comparison independent of the order in which the DAO
        // returns rows.
        stored.sort(null);
        // Each entry reads department id, title, stored filename, then user-friendly filename. For
        // example, department 1 holds the PDF and department 2 holds the JPG.
        assertEquals(Arrays.asList("1 Spice Catalogue spice-catalogue.pdf Spice Catalogue.pdf",
                "2 Packaging Range packaging-range.jpg Packaging Range.jpg"), stored);
        for (String name : new String[]{"spice-catalogue.pdf", "packaging-range.jpg"}) {
            // The file name is the failure message, so a mismatch names the file whose bytes
            // differ.
            assertArrayEquals(name, Files.readAllBytes(new File(SERVED, name).toPath()), Files.readAllBytes(downloaded(name).toPath()));
        }

        // The sync button does it again, replacing what is stored.
        assertTrue(downloaded("spice-catalogue.pdf").delete());
        // The PDF is deleted just before this click. A missing File has length 0, so synced() can
        // only pass again once this second sync has downloaded the PDF anew.
        home.findViewById(R.id.btn_sync_brouchure).performClick();
        waitUntil("the second sync", BrochureTest::synced);
        // Still two departments and two brochures after a second sync. Appended rows would make
        // these counts four.
        assertEquals(2, database().departmentDAO().getDepartmentDetails().size());
        assertEquals(2, database().brochureDAO().getAllBrochureDetails().size());
        assertEquals(Arrays.asList("Spices", "Packaging"), departmentsShown(home));
    }

    @Test
    public void aDepartmentShowsItsBrochuresAndBackReturnsToTheDepartments() throws Exception {
        MainHomeActivity home = openBrochures();
        waitUntil("the sync", BrochureTest::synced);
        // openDepartment has already checked that the grid holds exactly the one brochure of this
        // department.
        RecyclerView grid = openDepartment(home, "Packaging");
        ImageView thumbnail = grid.getChildAt(0).findViewById(R.id.image);
        // inJustDecodeBounds fills outWidth from the file header without decoding pixels. That
        // width is what the thumbnail's bitmap must match.
        BitmapFactory.Options jpg = new BitmapFactory.Options();
        jpg.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(downloaded("packaging-range.jpg").getPath(), jpg);
        // The thumbnail loads after binding, so the test polls until a bitmap of the downloaded
        // file's full width appears.
        waitUntil("the thumbnail", () -> thumbnail.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) thumbnail.getDrawable()).getBitmap().getWidth() == jpg.outWidth);

        // Back from the brochure grid puts the department fragment in the content frame again. Its
        // list fills later, so the names are waited for.
        home.onBackPressed();
        assertTrue(shown(home, R.id.content_frame) instanceof BrochureFragment);
        waitUntil("the departments", () -> departmentsShown(home).equals(Arrays.asList("Spices", "Packaging")));
    }

    @Test
    public void aPdfOpensInThePdfViewerAndAJpgInTheImageViewer() throws Exception {
        MainHomeActivity home = openBrochures();
        waitUntil("the sync", BrochureTest::synced);

        // The Spices grid holds one row, which openDepartment has checked is the PDF brochure.
        openDepartment(home, "Spices").getChildAt(0).performClick();
        PdfActivity pdf = next(home, PdfActivity.class);
        // The viewer gets the absolute path of the downloaded file in the "pdf_filepath" extra.
        assertEquals(downloaded("spice-catalogue.pdf").getAbsolutePath(), pdf.getIntent().getStringExtra("pdf_filepath"));
        // This is taken right after the viewer starts, so the latest dialog is the viewer's
        // progress. Its hiding is taken as the pages being ready.
        Dialog pdfProgress = ShadowDialog.getLatestDialog();
        waitUntil("the pages", () -> !pdfProgress.isShowing());

        // Back on home leaves the brochure grid, so the Packaging department can be opened from
        // the department list.
        home.onBackPressed();
        openDepartment(home, "Packaging").getChildAt(0).performClick();
        JpgActivity jpg = next(home, JpgActivity.class);
        // The JPG viewer's progress must hide, and the image must show a bitmap as wide as the
        // downloaded file.
        Dialog jpgProgress = ShadowDialog.getLatestDialog();
        ImageView image = jpg.findViewById(R.id.jpgviewer_imageview);
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(downloaded("packaging-range.jpg").getPath(), size);
        waitUntil("the image", () -> !jpgProgress.isShowing() && image.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == size.outWidth);
    }

    @Test
    public void aNameWithMoreDotsKeepsItsTypeAndARowReusedForANamelessFileDropsItsImage() throws Exception {
        // Marks the sync as already done, so the screen is left to show the rows this test inserts
        // by hand under department 3.
        prefs().edit().putBoolean("brouchure_sync", true).commit();
        DepartmentDetails department = new DepartmentDetails();
        department.setDepartment_id(3);
        department.setDepartment("Price Lists");
        database().departmentDAO().insertDepartmentDetails(department);
        // Three brochures: a JPG, a PDF whose name has an extra dot before its extension, and one
        // with an empty filename. Each friendly name is "File " plus the filename, so the nameless
        // one reads "File ".
        for (String name : new String[]{"packaging-range.jpg", "price.list.pdf", ""}) {
            BrochureDetails brochure = new BrochureDetails();
            brochure.setDepartment_id(3);
            brochure.setFilename(name);
            brochure.setUser_friendly_filename("File " + name);
            database().brochureDAO().insertBrochureDetails(brochure);
        }
        // downloaded("") is the brochure directory itself, created so the copy has a parent. Only
        // the JPG is put on disk, because the PDF row is checked only for its icon and the
        // activity it starts.
        downloaded("").mkdirs();
        Files.copy(new File(SERVED, "packaging-range.jpg").toPath(), downloaded("packaging-range.jpg").toPath());

        MainHomeActivity home = openBrochures();
        waitUntil("the department", () -> departmentsShown(home).contains("Price Lists"));
        ((RecyclerView) home.findViewById(R.id.recyclerview_brochure)).getChildAt(0).performClick();
        // Tapping the only department, "Price Lists", replaces the department list with its
        // brochure grid.
        assertTrue(shown(home, R.id.content_frame) instanceof BrochureListFragment);
        RecyclerView grid = home.findViewById(R.id.recyclerview_brochurelist);
        // The row for "price.list.pdf" must show the PDF icon resource. A name with more dots is
        // still typed by its last extension.
        View pdf = row(grid, R.id.txt_task_single_attachment, "File price.list.pdf");
        assertEquals(R.drawable.ic_pdf_icon, shadowOf(((ImageView) pdf.findViewById(R.id.image)).getDrawable()).getCreatedFromResId());
        pdf.performClick();
        // The tap starts the PDF viewer. Only the started intent's class is checked here, not a
        // running activity.
        assertEquals(PdfActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        View jpg = row(grid, R.id.txt_task_single_attachment, "File packaging-range.jpg");
        ImageView thumbnail = jpg.findViewById(R.id.image);
        // The JPG row's thumbnail must load before its holder is reused below.
        waitUntil("the thumbnail", () -> thumbnail.getDrawable() instanceof BitmapDrawable);
        // Rebinding the JPG row's holder at the nameless row's position is what a recycler does
        // when it reuses a view. Once everything has settled, the reused view must show no
        // drawable, so the JPG's image does not linger on a row without a file.
        int nameless = grid.getChildAdapterPosition(row(grid, R.id.txt_task_single_attachment, "File "));
        grid.getAdapter().bindViewHolder(grid.getChildViewHolder(jpg), nameless);
        waitUntil("the app settled", AppTestSupport::settled);
        assertNull(thumbnail.getDrawable());
    }

    // ------------------------------------------------------------------ rules

    @Test
    public void withNoDepartmentsTheSyncSaysNoBrochuresAndEmptiesTheTables() throws Exception {
        // What an earlier sync left, for a user whose employee id was never saved on the device.
        storeAnEarlierSync();
        // Without the stored employee id the departments come back empty, which is the case this
        // test needs. The rows stored above stand for what an earlier sync left.
        prefs().edit().remove(context().getString(R.string.empIDValue)).commit();

        MainHomeActivity home = openBrochures();
        // The empty answer is reported with this toast text.
        waitUntil("the answer", () -> "No Brochures Found".equals(ShadowToast.getTextOfLatestToast()));
        // Both tables and the adapter end up empty, so the stored "Old" department and its
        // brochure are cleared rather than kept.
        assertEquals(0, database().departmentDAO().getDepartmentDetails().size());
        assertEquals(0, database().brochureDAO().getAllBrochureDetails().size());
        assertEquals(0, ((RecyclerView) home.findViewById(R.id.recyclerview_brochure)).getAdapter().getItemCount());
    }

    @Test
    public void aFailedStepOfTheSyncKeepsWhatIsStoredAndHidesTheProgress() throws Exception {
        // Each of the three failures below must leave this one department and its one brochure in
        // place.
        storeAnEarlierSync();
        try {
            // The departments answer an error status.
            apiAnswers(500);
            // Opening the screen starts the sync, and its first call, for the departments, gets
            // the error status.
            MainHomeActivity home = openBrochures();
            // An error status is reported with the app's general error toast.
            waitUntil("the answer", () -> context().getString(R.string.TmybizError).equals(ShadowToast.getTextOfLatestToast()));
            waitUntil("the app settled", AppTestSupport::settled);
            assertEquals(Arrays.asList("Old"), departmentsShown(home));
            assertEquals(1, database().brochureDAO().getAllBrochureDetails().size());
            // The progress dialog must be hidden after a failure, or it would stay over the
            // screen.
            assertFalse(progressShown());

            // The departments come, then the connection goes before their brochures are asked for.
            apiAnswers(0);
            // The click starts a sync whose departments call gets a normal answer. answered()
            // waits for that answer without letting the main looper deliver it. Only then are
            // later calls made to fail as a dropped connection, so the brochures request is the
            // one that fails.
            home.findViewById(R.id.btn_sync_brouchure).performClick();
            answered();
            apiAnswers(-1);
            waitUntil("the app settled", AppTestSupport::settled);
            assertFalse(progressShown());

            // The brochures come, then the connection goes before the download credentials are asked for.
            apiAnswers(0);
            home.findViewById(R.id.btn_sync_brouchure).performClick();
            answered();
            // After the departments call completes, the main looper runs one task at a time until
            // the app puts its brochures request on the dispatcher. answered() then waits for that
            // request too, so the lost connection hits only the call for the download credentials.
            Dispatcher calls = ((OkHttpClient) ApiClient.getRetrofitApiClient().callFactory()).dispatcher();
            while (calls.runningCallsCount() + calls.queuedCallsCount() == 0) {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
            answered();
            apiAnswers(-1);
            waitUntil("the app settled", AppTestSupport::settled);
            assertFalse(progressShown());
        } finally {
            // Normal answers are set back even when an assertion fails, so later tests are not
            // left with a failing backend.
            apiAnswers(0);
        }
    }

    // ------------------------------------------------------------------ helpers

    /** The drawer's "Brochure". */
    private static MainHomeActivity openBrochures() {
        // setup() takes the activity through create, start and resume, so the drawer can be used
        // at once.
        MainHomeActivity home = Robolectric.buildActivity(MainHomeActivity.class).setup().get();
        // Item 9 is the drawer's "Brochure", as the next assertion confirms.
        home.selectItem(9);
        assertTrue(shown(home, R.id.content_frame) instanceof BrochureFragment);
        return home;
    }

    private static AppDatabase database() {
        // Once the @After step has cleared the static instance, this returns the database of the
        // current test.
        return AppDatabase.getDataBase(context());
    }

    private static File downloaded(String name) {
        // The brochures are stored under external storage at this fixed subfolder. An empty name
        // gives the folder itself.
        return new File(Environment.getExternalStorageDirectory(), "TMyBiz/Brochures/" + name);
    }

    /**
     * Both departments and brochures stored, both files downloaded, the progress gone, and no other
     * download of the same files (one for each department) still to come.
     */
    private static boolean synced() throws InterruptedException {
        // Returns false while the app still has work in flight, so the file checks below never
        // read a half-finished sync.
        if (!settled()) {
            return false;
        }
        // A showing ProgressDialog means the sync is still running.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof ProgressDialog && dialog.isShowing()) {
                return false;
            }
        }
        // Counts must be exactly two and file lengths must equal the served ones. A file still
        // being written is shorter and fails this check.
        return database().departmentDAO().getDepartmentDetails().size() == 2
                && database().brochureDAO().getAllBrochureDetails().size() == 2
                && downloaded("spice-catalogue.pdf").length() == new File(SERVED, "spice-catalogue.pdf").length()
                && downloaded("packaging-range.jpg").length() == new File(SERVED, "packaging-range.jpg").length();
    }

    /**
     * Reports whether any progress dialog is still showing, which the failure steps require to be
     * false.
     */
    private static boolean progressShown() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof ProgressDialog && dialog.isShowing()) {
                return true;
            }
        }
        return false;
    }

    /** Waits until every backend call has its answer, without the main looper delivering them. */
    private static void answered() throws InterruptedException {
        // The Retrofit client's OkHttp dispatcher counts the calls still running or queued.
        Dispatcher calls = ((OkHttpClient) ApiClient.getRetrofitApiClient().callFactory()).dispatcher();
        // Polls every 10 ms on the test thread. The main looper does not run meanwhile, so answers
        // wait undelivered until the test lets them through. This waits forever if a call never
        // ends.
        while (calls.runningCallsCount() + calls.queuedCallsCount() > 0) {
            Thread.sleep(10);
        }
    }

    private static List<String> departmentsShown(MainHomeActivity home) {
        // The department names in the order the list's rows appear.
        return shownTexts(home.findViewById(R.id.recyclerview_brochure), R.id.tv_departmentName);
    }

    /** Taps the department; its brochures' grid, once shown. */
    private static RecyclerView openDepartment(MainHomeActivity home, String name) throws Exception {
        // The department list fills after a sync, so the named department is waited for before its
        // row is looked up.
        waitUntil(name, () -> departmentsShown(home).contains(name));
        RecyclerView list = home.findViewById(R.id.recyclerview_brochure);
        // The row's index in the shown names is used as its child index, so every department row
        // must be laid out as a child.
        list.getChildAt(departmentsShown(home).indexOf(name)).performClick();
        assertTrue(shown(home, R.id.content_frame) instanceof BrochureListFragment);
        RecyclerView grid = home.findViewById(R.id.recyclerview_brochurelist);
        // Each department in the stub has exactly one brochure, so one child marks the grid as
        // filled.
        waitUntil("the brochures of " + name, () -> grid.getChildCount() == 1);
        // Spices holds the PDF and Packaging holds the JPG, shown by their user-friendly
        // filenames.
        assertEquals(name.equals("Spices") ? "Spice Catalogue.pdf" : "Packaging Range.jpg",
                text(grid.getChildAt(0), R.id.txt_task_single_attachment));
        return grid;
    }

    /** What an earlier sync stored: department 7, "Old", with one brochure, old.pdf. */
    private static void storeAnEarlierSync() {
        // Department 7 with one brochure, stored straight through the DAOs. No file is put on disk
        // for it.
        DepartmentDetails department = new DepartmentDetails();
        department.setDepartment_id(7);
        department.setDepartment("Old");
        database().departmentDAO().insertDepartmentDetails(department);
        BrochureDetails brochure = new BrochureDetails();
        brochure.setDepartment_id(7);
        brochure.setFilename("old.pdf");
        database().brochureDAO().insertBrochureDetails(brochure);
    }
}
