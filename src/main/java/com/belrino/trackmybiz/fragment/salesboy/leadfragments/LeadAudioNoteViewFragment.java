/*
 * Shows one lead audio note in a dialog: it fetches the note's audio records by ID from the
 * server, takes the first record's file name and plays it. Playback first tries a file of that
 * name in the app's external cache directory and falls back to streaming it from the server. Once
 * the player is prepared, a 100 ms handler loop keeps the seek bar and the elapsed-time label in
 * step with the player. The flags cancelAudio and alreadyPrepared are shared by the lifecycle
 * callbacks, the play/pause button and the seek bar, and decide whether a tap resumes the prepared
 * player or rebuilds and reloads it.
 */
package com.belrino.trackmybiz.fragment.salesboy.leadfragments;

import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import com.belrino.trackmybiz.R;
import com.belrino.trackmybiz.apiclient.ApiClient;
import com.belrino.trackmybiz.apiclient.ApiInterface;
import com.belrino.trackmybiz.helper.BasilTextView;
import com.belrino.trackmybiz.helper.TMyBizHelper;
import com.belrino.trackmybiz.model.leadbeans.LeadAudioModel;
import com.belrino.trackmybiz.receivers.ConnectivityReceiver;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The connectivity listener callback only reacts to a lost connection.
 */
public class LeadAudioNoteViewFragment extends DialogFragment implements ConnectivityReceiver.ConnectivityReceiverListener {


    private BasilTextView mtxtStartTime,mtxtEndTime,mtxtAudioTitle;
    private MediaPlayer mediaPlayer;
    /**
     * Carries the UpdateSongTime loop, which reposts itself every 100 ms.
     */
    private Handler myHandler = new Handler();
    private SeekBar seekbar;
    private int forwardTime = 5000;
    private int backwardTime = 5000;
    /**
     * Static, so it is shared by every instance. It starts as the cache directory path, and
     * fill_details appends "/" plus the file name to build the local path it tries first.
     */
    private static String mFileName = null;
    /**
     * Both hold milliseconds from the player, kept as doubles and cast to long for formatting.
     */
    private double startTime = 0;
    private double finalTime = 0;
    /**
     * Stays 0 until the first call to lost() sets the seek bar maximum, then becomes 1 so the
     * maximum is set only once.
     */
    public int oneTimeOnly = 0;
    private Button mPauseButton;
    private RelativeLayout mRelativeLayoutCancelBtn;
    /**
     * cancelAudio is set when the dialog pauses. alreadyPrepared is set once the player (cached or
     * streamed) has finished preparation; seeking waits for it.
     */
    private boolean cancelAudio = false,alreadyPrepared = false;
    private ApiInterface apiInterface;
    /**
     * Filled by the server response; only element 0 is ever read.
     */
    private ArrayList<LeadAudioModel> maudioList;
    private int noteID;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passing false leaves the inflated view unattached, because the dialog attaches the
        // returned view itself.
        View rootView = inflater.inflate(R.layout.fragment_audio_view,container,false);
        getDialog().setTitle("");
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The progress indicator stays up until preparation finishes, an error path runs, the
        // dialog is cancelled, or the fragment is destroyed.
        TMyBizHelper.showProgress(getActivity());
        // The caller must supply an arguments bundle; if the "NoteID" key is missing, getInt
        // returns 0.
        noteID = this.getArguments().getInt("NoteID");
        apiInterface = ApiClient.getRetrofitApiClient().create(ApiInterface.class);
        mtxtEndTime = (BasilTextView)view.findViewById(R.id.txt_audio_end_time);
        mtxtStartTime = (BasilTextView)view.findViewById(R.id.txt_audio_current_time);
        mtxtAudioTitle = (BasilTextView)view.findViewById(R.id.txt_audio_view_title);
        // This first player gets the completion listener further down; fill_details later sets its
        // data source.
        mediaPlayer = new MediaPlayer();
        seekbar = (SeekBar)view.findViewById(R.id.audio_seek_bar);
        mFileName = getActivity().getExternalCacheDir().getAbsolutePath();
        mRelativeLayoutCancelBtn = (RelativeLayout)view.findViewById(R.id.layout_audio_cancel);
        mRelativeLayoutCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel_all();
            }
        });
        mPauseButton = (Button)view.findViewById(R.id.btn_audio_view_pause);
        mPauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // cancelAudio is true only after onPause. If the player never finished preparing,
                // a tap builds a fresh player and reloads; otherwise it resumes the prepared one.
                if (cancelAudio)
                {
                    Log.d("Mummy",""+alreadyPrepared);
                    if (!alreadyPrepared)
                    {
                        // The old player cannot be reused here. The streaming path may already
                        // have released it and set the field to null on cancel.
                        mediaPlayer = new MediaPlayer();
                        cancelAudio = false;
                        fill_details();
                    }
                    else
                    {
                        cancelAudio = false;
                        mediaPlayer.start();
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                        {
                            mPauseButton.setBackground(getActivity().getDrawable(R.drawable.ic_audio_pause));
                        }
                        else
                        {
                            mPauseButton.setBackground(getResources().getDrawable(R.drawable.ic_audio_pause));
                        }

                    }
                }
                else
                {
                    // With no pending cancel, the tap toggles between play and pause and swaps the
                    // icon to match.
                    if (mediaPlayer != null)
                    {
                        if (mediaPlayer.isPlaying())
                        {
                            mediaPlayer.pause();
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                            {
                                mPauseButton.setBackground(getActivity().getDrawable(R.drawable.ic_play_red));
                            }
                            else
                            {
                                mPauseButton.setBackground(getResources().getDrawable(R.drawable.ic_play_red));
                            }
                        }
                        else
                        {
                            mediaPlayer.start();
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                            {
                                mPauseButton.setBackground(getActivity().getDrawable(R.drawable.ic_audio_pause));
                            }
                            else
                            {
                                mPauseButton.setBackground(getResources().getDrawable(R.drawable.ic_audio_pause));
                            }
                        }

                    }

                }
            }
        });

        // Progress is in milliseconds, because lost() sets the maximum to the duration. A progress
        // value can therefore go straight into seekTo.
        seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (alreadyPrepared)
                {
                    // The handler loop calls setProgress with fromUser false, so only drags
                    // trigger a seek.
                    if (fromUser)
                    {
                        // Removing the pending update before reposting keeps a single update loop
                        // running instead of starting a second one on each seek.
                        myHandler.removeCallbacks(UpdateSongTime);
                        mediaPlayer.seekTo(progress);
                        myHandler.postDelayed(UpdateSongTime, 100);
                    }
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Tapping the button while playing pauses the audio, so the handler loop does not
                // fight the drag.
                if (alreadyPrepared)
                {
                    mPauseButton.performClick();
                }

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (alreadyPrepared)
                {
                    // Toggles playback back when the drag ends, as a tap on the button would.
                    mPauseButton.performClick();
                }
            }
        });

        // Resets the button to the play icon when the track ends; the player stays prepared, so
        // the next tap restarts it.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                {
                    mPauseButton.setBackground(getActivity().getDrawable(R.drawable.ic_play_red));
                }
                else
                {
                    mPauseButton.setBackground(getResources().getDrawable(R.drawable.ic_play_red));
                }
            }
        });
        maudioList = new ArrayList<LeadAudioModel>();
        // Must run after maudioList is created, because the response callback appends to it.
        load_note_from_server(noteID);
    }

    /**
     * Hides the progress indicator and closes the dialog. It stops the player first if one exists.
     */
    public void cancel_all()
    {
        TMyBizHelper.hideProgress();
        if (null != mediaPlayer)
        {
            mediaPlayer.stop();
            dismiss();
        }
        else
        {
            dismiss();
        }
    }



    private void load_note_from_server(int id) {

        // The request runs asynchronously, and Retrofit delivers both callbacks on the Android
        // main thread.
        apiInterface.GetLeadAudioByID(id).enqueue(new Callback<List<LeadAudioModel>>() {
            @Override
            public void onResponse(Call<List<LeadAudioModel>> call, Response<List<LeadAudioModel>> response) {
                // A null body or an empty list hides the progress indicator and plays nothing. Every
                // item is copied, but only the first one is played.
                if (response.body() != null && response.body().size() > 0)
                {
                    List<LeadAudioModel> audio_list = response.body();
                    if (audio_list.size() > 0)
                    {
                        for (int i = 0;i < audio_list.size(); i++ )
                        {
                            maudioList.add(audio_list.get(i));
                        }
                    }
                    fill_details();
                }
                else
                {
                    TMyBizHelper.hideProgress();
                    Toast.makeText(getContext(), getString(R.string.TmybizError), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<List<LeadAudioModel>> call, Throwable t) {
                TMyBizHelper.hideProgress();
                // Only a timeout in the cause chain shows the no-internet message; every other
                // failure shows the generic error.
                if(t.getCause() instanceof SocketTimeoutException)
                {
                    Toast.makeText(getContext(), getString(R.string.noInternet), Toast.LENGTH_SHORT).show();

                }
                else {
                    Toast.makeText(getContext(), getString(R.string.TmybizError), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }



    /**
     * Requires maudioList to be non-empty. It is reached from a non-empty response or from a tap
     * on the button after a pause, and it always reads element 0.
     */
    public void fill_details()
    {
        mtxtAudioTitle.setText(maudioList.get(0).getFileName());
        // For example, a cache path of C and a file name of a.mp3 give C/a.mp3 as the local path.
        mFileName = mFileName + "/" + maudioList.get(0).getFileName();

        Log.d("TMYBIZ", "fill_details: " + mFileName);
        try {
            // If the cached file cannot be opened or prepared, an IOException skips the rest of
            // this block and moves to streaming.
            mediaPlayer.setDataSource(mFileName);
            mediaPlayer.prepare();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer player) {
                    TMyBizHelper.hideProgress();
                    Log.d("TMYBIZ", "invokked");
                    alreadyPrepared = true;
                    mediaPlayer.start();
                    lost();

                }
            });

        }
        catch (IOException e)
        {
            // Not cached locally: stream the recording from the server instead
            Log.d("File Exception","Not in local server");
            try {
                Log.d("Spain_isco","https://files.example/uploads/audio/"+maudioList.get(0).getFileName());
                // The remote address is fixed, with the record's file name appended.
                mediaPlayer.setDataSource("https://files.example/uploads/audio/"+maudioList.get(0).getFileName());
                // prepareAsync returns at once. Playback begins in the listener set next, which
                // runs once buffering completes.
                mediaPlayer.prepareAsync();
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                                      @Override
                                                      public void onPrepared(MediaPlayer player) {
                                                          // If the dialog paused before streaming finished,
                                                          // the player is released and dropped.
                                                          // alreadyPrepared stays false, so the next tap
                                                          // rebuilds it through fill_details.
                                                          if (cancelAudio)
                                                          {
                                                              TMyBizHelper.hideProgress();
                                                              player.release();
                                                              mediaPlayer = null;
                                                          }
                                                          else {
                                                              alreadyPrepared = true;
                                                              mediaPlayer.start();
                                                              if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                                                  mPauseButton.setBackground(getActivity().getDrawable(R.drawable.ic_audio_pause));
                                                              } else {
                                                                  mPauseButton.setBackground(getResources().getDrawable(R.drawable.ic_audio_pause));
                                                              }
                                                              // lost() starts the progress loop only after
                                                              // playback has begun, so duration and position come
                                                              // from a prepared player.
                                                              lost();
                                                          }
                                                      }
                                                  });
            }
            catch (Exception e1) {
                TMyBizHelper.hideProgress();
                Log.wtf("poda",""+e1);
                Toast.makeText(getContext(), "Failed to fetch recording from server", Toast.LENGTH_SHORT).show();
                dismiss();
            }
        }

    }

    /**
     * Reads the duration and current position, sets the seek bar range once, fills both time
     * labels, and starts the update loop.
     */
    public void lost()
    {
        finalTime = mediaPlayer.getDuration();
        int msec = mediaPlayer.getDuration();
        startTime = mediaPlayer.getCurrentPosition();

        TMyBizHelper.hideProgress();

        if (oneTimeOnly == 0) {
            seekbar.setMax(msec);
            oneTimeOnly = 1;
        }

        // Minutes come from whole minutes, and seconds are the total seconds minus those minutes.
        // For example, 125000 ms gives 2 minutes and 125 − 120 = 5 seconds, shown as "2 min, 5
        // sec".
        mtxtEndTime.setText(String.format("%d min, %d sec",
                TimeUnit.MILLISECONDS.toMinutes((long) finalTime),
                TimeUnit.MILLISECONDS.toSeconds((long) finalTime) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long) finalTime)))
        );

        mtxtStartTime.setText(String.format("%d min, %d sec",
                TimeUnit.MILLISECONDS.toMinutes((long) startTime),
                TimeUnit.MILLISECONDS.toSeconds((long) startTime) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long) startTime)))
        );

        seekbar.setProgress((int) startTime);
        // Each call to lost() posts another update. The seek listener removes it before it
        // reposts.
        myHandler.postDelayed(UpdateSongTime,100);
    }

    private Runnable UpdateSongTime = new Runnable() {
        public void run() {
            // The loop ends once mediaPlayer is null; otherwise it runs until onDestroy removes
            // it.
            if (mediaPlayer != null) {
                startTime = mediaPlayer.getCurrentPosition();

                mtxtStartTime.setText(String.format("%d min, %d sec",
                        TimeUnit.MILLISECONDS.toMinutes((long) startTime),
                        TimeUnit.MILLISECONDS.toSeconds((long) startTime) -
                                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long) startTime)))
                );
                // This setProgress has fromUser false, so it does not trigger the seek branch of
                // the listener.
                seekbar.setProgress((int) startTime);
                myHandler.postDelayed(this, 100);
            }
        }
    };


    @Override
    public void onPause() {
        // Set first so the next tap on the button knows the dialog was paused, whatever the
        // player's state.
        cancelAudio = true;
        super.onPause();
        // Pauses if playing and shows the play icon either way. The player stays prepared so a tap
        // can resume it.
        if (mediaPlayer != null)
        {
            if (mediaPlayer.isPlaying())
            {
                mediaPlayer.pause();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                {
                    mPauseButton.setBackground(getActivity().getDrawable(R.drawable.ic_play_red));
                }
                else
                {
                    mPauseButton.setBackground(getResources().getDrawable(R.drawable.ic_play_red));
                }
            }
            else
            {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                {
                    mPauseButton.setBackground(getActivity().getDrawable(R.drawable.ic_play_red));
                }
                else
                {
                    mPauseButton.setBackground(getResources().getDrawable(R.drawable.ic_play_red));
                }
            }


        }
    }

    @Override
    public void onDestroy() {
        Log.d("tester","Destroy");
        TMyBizHelper.hideProgress();
        // The loop is removed before release, so it cannot query a released player.
        myHandler.removeCallbacks(UpdateSongTime);
        if (mediaPlayer != null)
        {
            mediaPlayer.release();
        }
        super.onDestroy();
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // A restored connection does nothing; only a lost one shows the snackbar.
        if (!isConnected)
        {
            TMyBizHelper.noInternetSnackBar(getView(),getContext());
        }
    }


}
