/*
 * Exercises a lead's voice notes, with Robolectric's ShadowMediaPlayer and MediaRecorder shadows
 * in place of the device's audio. Recording runs from the mic button into RecordDialogFragment, a
 * child of the Related tab's LeadMoreFragment, whose second click uploads the file and lists it.
 * Playback runs from a row tap into LeadAudioNoteViewFragment, which plays the external cache copy
 * when one works and otherwise streams from the files server. Each test picks which source
 * succeeds by registering media info or an exception for each data source before the screen opens,
 * then reads the shown times as text.
 */
package com.belrino.trackmybiz;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.SeekBar;

import com.belrino.trackmybiz.activities.salesboy.lead.LeadDetailsActivity;
import com.belrino.trackmybiz.fragment.salesboy.leadfragments.LeadAudioNoteViewFragment;
import com.belrino.trackmybiz.fragment.salesboy.leadfragments.LeadMoreFragment;
import com.belrino.trackmybiz.fragment.salesboy.leadfragments.RecordDialogFragment;
import com.belrino.trackmybiz.helper.TMyBizHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;

import static com.belrino.trackmybiz.AppTestSupport.api;
import static com.belrino.trackmybiz.AppTestSupport.apiAnswers;
import static com.belrino.trackmybiz.AppTestSupport.context;
import static com.belrino.trackmybiz.AppTestSupport.fragment;
import static com.belrino.trackmybiz.AppTestSupport.idleFor;
import static com.belrino.trackmybiz.AppTestSupport.rowAt;
import static com.belrino.trackmybiz.AppTestSupport.rows;
import static com.belrino.trackmybiz.AppTestSupport.served;
import static com.belrino.trackmybiz.AppTestSupport.signIn;
import static com.belrino.trackmybiz.AppTestSupport.text;
import static com.belrino.trackmybiz.AppTestSupport.waitUntil;
import static com.belrino.trackmybiz.LeadTestData.TOKEN;
import static com.belrino.trackmybiz.LeadTestData.details;
import static com.belrino.trackmybiz.LeadTestData.newLead;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Recording a voice note for a lead and playing one. */
@RunWith(RobolectricTestRunner.class)
public class LeadNoteVoiceTest {

    /** The app's one progress dialog outlives a test's screens; the next test must not find it. */
    @After
    public void closeProgress() {
        // An @After method runs even when the test failed, so a failed load cannot leave the
        // dialog showing in the next test.
        TMyBizHelper.hideProgress();
    }

    /**
     * The mic button records into the external cache folder, Stop uploads the file by FTP and
     * inserts the voice note; the list shows it and the file is served. The host's MediaRecorder
     * records nothing, so the test writes the recording where the recorder was told to.
     */
    @Test
    public void recordedVoiceNoteIsUploadedAndListed() throws Exception {
        // Granted up front so the record button starts recording instead of asking for permission.
        shadowOf(context()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        int lead = newLead("Voice note lead", "");
        LeadDetailsActivity details = details(lead);
        waitUntil("the empty notes", () -> details.findViewById(R.id.note_linear_Empty).getVisibility() == View.VISIBLE);

        details.findViewById(R.id.lead_img_btn_mic).performClick();
        idleFor(100);
        // The record dialog is a child of the Related fragment, so it is looked up in that
        // fragment's child manager, not in the activity's.
        RecordDialogFragment recorder = fragment(related(details).getChildFragmentManager(), RecordDialogFragment.class);
        View record = recorder.getView().findViewById(R.id.btn_record);
        // First click starts recording; the second click below stops it.
        record.performClick();
        // The target path is private to the dialog, so it is read by reflection; the test needs it
        // to put content where the recorder was told to write.
        Field path = RecordDialogFragment.class.getDeclaredField("mFilePath");
        path.setAccessible(true);
        File file = new File((String) path.get(recorder));
        assertEquals(details.getExternalCacheDir(), file.getParentFile());
        // Putting the file's own name in the content makes each recording's bytes distinct, so the
        // byte-for-byte check against the served copy proves this upload arrived.
        byte[] sound = ("#!AMR\n" + file.getName()).getBytes(StandardCharsets.US_ASCII);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(sound);
        }
        // Stop triggers the upload and the insert of the voice note.
        record.performClick();

        RecyclerView notes = details.findViewById(R.id.lead_note_recylcerview);
        // A voice note's row title is its file name.
        waitUntil("the voice note in the list", () -> rows(notes, R.id.txt_note_title).contains(file.getName()));
        // The record dialog is gone once the upload is done.
        assertNull(fragment(related(details).getChildFragmentManager(), RecordDialogFragment.class));
        assertArrayEquals(sound, served("uploads/audio/" + file.getName()));
    }

    /**
     * A voice note not in the cache is streamed from the files server; pause, seek and close
     * work on it.
     */
    @Test
    public void voiceNotePlaysPausesSeeksAndCloses() throws Exception {
        int lead = newLead("Voice playing lead", "");
        // Registers a 65-second note that takes 300 ms to prepare from the server.
        String name = streamedNote(lead, "call.3gp", 300);
        LeadDetailsActivity details = details(lead);
        RecyclerView notes = details.findViewById(R.id.lead_note_recylcerview);
        rowAt(notes, 0).performClick();
        // The end time reads "1 min, 5 sec" from the registered 65000 ms, so seeing it means the
        // stream is prepared.
        waitUntil("playing", () -> player(details) != null && player(details).getView() != null
                && text(player(details).getView(), R.id.txt_audio_end_time).equals("1 min, 5 sec"));
        View shown = player(details).getView();
        assertEquals(name, text(shown, R.id.txt_audio_view_title));
        // 2500 ms of playback shows as "0 min, 2 sec": the display drops the half second.
        idleFor(2500);
        assertEquals("0 min, 2 sec", text(shown, R.id.txt_audio_current_time));

        // Pause: the time stands still.
        shown.findViewById(R.id.btn_audio_view_pause).performClick();
        // Captures the paused time, whatever it is, to prove it stops moving.
        String paused = text(shown, R.id.txt_audio_current_time);
        idleFor(3000);
        assertEquals(paused, text(shown, R.id.txt_audio_current_time));

        // Seek as a drag does: touch (play/pause toggles), move to 40 s (seeks), let go (toggles back).
        SeekBar seek = shown.findViewById(R.id.audio_seek_bar);
        // Robolectric does not simulate touch on a SeekBar, so the test calls its listener the way
        // a drag would.
        SeekBar.OnSeekBarChangeListener drag = shadowOf(seek).getOnSeekBarChangeListener();
        drag.onStartTrackingTouch(seek);
        // Progress is in milliseconds, like the player's duration, and is reported as coming from
        // the user, which is what makes it seek.
        drag.onProgressChanged(seek, 40000, true);
        drag.onStopTrackingTouch(seek);
        idleFor(1000);
        // The player was paused before the drag, so the two toggles leave it paused and one second
        // later it still reads exactly 40 sec.
        assertEquals("0 min, 40 sec", text(shown, R.id.txt_audio_current_time));

        // The cancel area closes the player, so the lookup below finds none.
        shown.findViewById(R.id.layout_audio_cancel).performClick();
        idleFor(100);
        assertNull(player(details));
    }

    /** Paused while the note streams in: pausing again and closing after that are quiet. */
    @Test
    public void voiceNotePausedWhileItStreamsInPausesAgainAndClosesQuietly() throws Exception {
        int lead = newLead("Voice buffering lead", "");
        // A 1000 ms prepare keeps the stream loading long enough to pause it before it is ready.
        String name = streamedNote(lead, "slow.3gp", 1000);
        // The screen is built by hand so its lifecycle can be driven, so the user is signed in
        // here first.
        signIn(LeadTestData.USER_ID, LeadTestData.EMP_ID);
        ActivityController<LeadDetailsActivity> screen = Robolectric.buildActivity(LeadDetailsActivity.class,
                new Intent(context(), LeadDetailsActivity.class).putExtra("LeadID", lead)).setup();
        LeadDetailsActivity details = screen.get();
        // A released player refuses calls, as a device's does.
        System.setProperty("robolectric.shadowMediaPlayer.invalidStateBehavior", "EMULATE");
        try {
            rowAt(details.findViewById(R.id.lead_note_recylcerview), 0).performClick();
            waitUntil("streaming", () -> player(details) != null && player(details).getView() != null
                    && text(player(details).getView(), R.id.txt_audio_view_title).equals(name));
            // Pauses the screen while the note is still preparing.
            screen.pause();
            // 1500 ms runs past the 1000 ms prepare, so the stream becomes ready while the screen
            // is paused.
            idleFor(1500);
            screen.resume();
            // A second pause and resume, now after the prepare, must not call into a released
            // player.
            screen.pause();
            screen.resume();
            // Closing is the last step; under EMULATE any call on a released player would throw
            // and fail the test.
            player(details).getView().findViewById(R.id.layout_audio_cancel).performClick();
            idleFor(100);
            assertNull(player(details));
        } finally {
            System.clearProperty("robolectric.shadowMediaPlayer.invalidStateBehavior");
        }
    }

    /** Without a note to play: no such note, an error status or a lost connection hide the progress and say so. */
    @Test
    public void voiceNoteThatCannotBeHadHidesTheProgressAndSaysSo() throws Exception {
        LeadDetailsActivity details = details(newLead("Voice missing lead", ""));
        // Lets the list load finish so its requests cannot take one of the failure answers set in
        // the loop.
        waitUntil("the app settled", AppTestSupport::settled);
        // Three failure answers, one per pass, on the same screen: 0 for no such note, 500 for an
        // error status, -1 for a lost connection.
        for (int status : new int[]{0, 500, -1}) {
            // Cleared each pass so the previous pass's toast cannot satisfy this pass's wait.
            ShadowToast.reset();
            apiAnswers(status);
            try {
                // As a voice note's row opens it; no note has the id 0.
                related(details).onClickOverNote(0, details.getString(R.string.type_audio), details);
                waitUntil("the error", () -> "Something went wrong, please try again".equals(ShadowToast.getTextOfLatestToast()));
            } finally {
                // Restored in finally so a timed-out wait cannot leave every later call failing.
                apiAnswers(0);
            }
            // The progress dialog shown while loading must be hidden again on every kind of
            // failure.
            assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof ProgressDialog && d.isShowing()));
            // The player dialog still opens on failure; dismissing it lets the next pass start
            // with none open.
            player(details).dismiss();
            idleFor(100);
        }
    }

    /** The other source: a voice note recorded here plays from the cache folder, and seeks there too. */
    @Test
    public void cachedVoiceNotePlaysFromTheCacheAndSeeks() throws Exception {
        int lead = newLead("Voice cache lead", "");
        // The file name matches the pattern streamedNote uses, but the file is written to the
        // cache folder instead.
        String name = "lead" + lead + "-memo.3gp";
        api("POST", "Lead/InsertLeadAudio", "{\"LeadAudioID\":0,\"LeadID\":" + lead + ",\"FileName\":\"" + name
                + "\",\"UserID\":\"USR-1001\",\"AuthenticationKey\":\"" + TOKEN + "\"}");
        // Writing a file into the external cache folder is what makes the cache the source for
        // this note.
        File cached = new File(context().getExternalCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[]{1, 2, 3});
        }
        // 30000 ms long with no prepare delay, so playback starts as soon as the dialog opens.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(cached.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(30000, 0));
        // Any attempt to stream from the server fails, so the test can pass only if the cached
        // copy is played.
        ShadowMediaPlayer.addException(DataSource.toDataSource("https://files.example/uploads/audio/" + name),
                new IOException("no stream expected"));
        LeadDetailsActivity details = details(lead);
        RecyclerView notes = details.findViewById(R.id.lead_note_recylcerview);
        rowAt(notes, 0).performClick();
        waitUntil("playing", () -> player(details) != null && player(details).getView() != null
                && text(player(details).getView(), R.id.txt_audio_end_time).equals("0 min, 30 sec"));
        View shown = player(details).getView();
        SeekBar seek = shown.findViewById(R.id.audio_seek_bar);
        SeekBar.OnSeekBarChangeListener drag = shadowOf(seek).getOnSeekBarChangeListener();
        drag.onStartTrackingTouch(seek);
        // Two moves during one drag; only the last position, 20 s, should stick.
        drag.onProgressChanged(seek, 10000, true);
        drag.onProgressChanged(seek, 20000, true);
        drag.onStopTrackingTouch(seek);
        idleFor(500);
        // The note was playing, so touch paused it and letting go resumed it at 20 s, and 1000 ms
        // later it reads 21 sec.
        assertEquals("0 min, 20 sec", text(shown, R.id.txt_audio_current_time));
        idleFor(1000);
        assertEquals("0 min, 21 sec", text(shown, R.id.txt_audio_current_time));
    }

    /**
     * Looked up on every call because the fragment can be replaced while the screen changes.
     */
    private static LeadMoreFragment related(LeadDetailsActivity details) {
        return fragment(details.getSupportFragmentManager(), LeadMoreFragment.class);
    }

    /**
     * Returns the player fragment, or null once it is closed, as the close checks expect.
     */
    private static LeadAudioNoteViewFragment player(LeadDetailsActivity details) {
        return fragment(details.getSupportFragmentManager(), LeadAudioNoteViewFragment.class);
    }

    /**
     * A 65-second voice note of the lead, saved as lead<id>-file, that is not in the cache and streams in from
     * the files server in preparing milliseconds; returns its file name.
     */
    private static String streamedNote(int lead, String file, int preparing) throws Exception {
        String name = "lead" + lead + "-" + file;
        api("POST", "Lead/InsertLeadAudio", "{\"LeadAudioID\":0,\"LeadID\":" + lead + ",\"FileName\":\"" + name
                + "\",\"UserID\":\"USR-1001\",\"AuthenticationKey\":\"" + TOKEN + "\"}");
        // The path must match exactly what the fragment builds, since the shadow matches data
        // sources by their string. The exception makes the cache attempt fail so playback falls
        // back to the server.
        ShadowMediaPlayer.addException(DataSource.toDataSource(context().getExternalCacheDir().getAbsolutePath() + "/" + name),
                new IOException("not in the cache"));
        // Duration 65000 ms, with preparing as the delay before the stream is ready.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("https://files.example/uploads/audio/" + name),
                new ShadowMediaPlayer.MediaInfo(65000, preparing));
        return name;
    }
}
