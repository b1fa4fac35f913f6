/*
 * Shows the notes, tasks and status of one lead, whose ID is read from shared preferences, and
 * lets the user add notes, add tasks or change the lead's status. Once the view exists, text notes
 * are fetched, then audio notes, and mix() merges the two lists newest-first into the list the
 * note adapter holds. Tasks load in a separate request. The status field is filled from two
 * chained requests (the lead, then every status). A pick made in LeadStatusActivity comes back
 * through EventBus to onEvent and sets the ID that the save button sends. A chain of showcase
 * hints, driven by shared-preference flags, covers the two note buttons.
 */
package com.belrino.trackmybiz.fragment.salesboy.leadfragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.CardView;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.github.amlcurran.showcaseview.OnShowcaseEventListener;
import com.github.amlcurran.showcaseview.ShowcaseView;
import com.github.amlcurran.showcaseview.targets.ViewTarget;
import com.belrino.trackmybiz.R;
import com.belrino.trackmybiz.activities.salesboy.lead.LeadDetailsActivity;
import com.belrino.trackmybiz.activities.salesboy.lead.LeadNoteAddingActivity;
import com.belrino.trackmybiz.activities.salesboy.lead.LeadStatusActivity;
import com.belrino.trackmybiz.activities.salesboy.lead.LeadTaskAddingActivity;
import com.belrino.trackmybiz.adapter.LeadNoteAdapter;
import com.belrino.trackmybiz.adapter.LeadStatusAdapter;
import com.belrino.trackmybiz.adapter.LeadTaskBasedOnUserAdapter;
import com.belrino.trackmybiz.apiclient.ApiClient;
import com.belrino.trackmybiz.apiclient.ApiInterface;
import com.belrino.trackmybiz.helper.BasilTextView;
import com.belrino.trackmybiz.helper.CustomLinearLayoutManager;
import com.belrino.trackmybiz.helper.TMyBizHelper;
import com.belrino.trackmybiz.model.beans.TmyBizResponseModel;
import com.belrino.trackmybiz.model.leadbeans.LeadAudioModel;
import com.belrino.trackmybiz.model.leadbeans.LeadNoteModel;
import com.belrino.trackmybiz.model.leadbeans.LeadStatusModel;
import com.belrino.trackmybiz.model.leadbeans.LeadStatusUpdateModel;
import com.belrino.trackmybiz.model.leadbeans.MyLeadsModel;
import com.belrino.trackmybiz.model.leadbeans.leadtaskbeans.LeadTaskModel;
import com.belrino.trackmybiz.myinterface.BasilRefreshMethod;
import com.belrino.trackmybiz.myinterface.NoteClick;
import com.belrino.trackmybiz.myinterface.OnLoadMoreListener;
import com.belrino.trackmybiz.receivers.ConnectivityReceiver;

import java.net.SocketTimeoutException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as its own note-load listener, reload target, connectivity listener and showcase listener.
 * The adapters and dialogs call back into these interface methods.
 */
public class LeadMoreFragment extends Fragment implements NoteClick, BasilRefreshMethod
        , ConnectivityReceiver.ConnectivityReceiverListener,
        OnLoadMoreListener, OnShowcaseEventListener {

    /**
     * Retrofit service built in onViewCreated. Every request in this class is queued on it, so
     * nothing here may run before that step.
     */
    private ApiInterface apiInterface;
    private RecyclerView mNoteRecyclerView, mLeadTaskRecyclerView;
    /**
     * Static handle to the most recent instance whose view was created. newInstance() returns it,
     * so it is null until some instance reaches onViewCreated.
     */
    public static LeadMoreFragment fragment;
    private ImageButton imgBtnNote;
    private ImageButton imgBtnRecord;
    private LeadNoteAdapter mNoteAdapter;
    private BasilTextView mtxtNoteViewMore, mtxtTaskViewMore;
    private ArrayList<LeadNoteModel> mLeadNoteList;
    private ArrayList<LeadAudioModel> mLeadAudioNoteList;
    private ArrayList<Object> mLeadNoteMixedList;
    private ArrayList<Object> temp;
    private ArrayList<LeadStatusModel> temp1;
    private ImageView btnAddLeadTask;
    private LeadTaskBasedOnUserAdapter mLeadTaskAdapter;
    private NoteClick clickListener;
    private ArrayList<LeadTaskModel> mLeadTaskList;
    /**
     * Lead whose data is shown, read from the "CurrentLeadID" preference. A value of 0 means no
     * lead is stored, and onViewCreated then skips the note and task loads.
     */
    private int LeadID = 0;
    private SwipeRefreshLayout mSwipeRefreshlayout;
    private SharedPreferences.Editor meditor;
    /**
     * Tracks whether the note list is expanded. The show-more click toggles it, and onLoadMore
     * resets it to false when it hides that control.
     */
    private boolean note_enlarge = false;
    private boolean task_enlare = false;
    private OnLoadMoreListener listener;
    private SharedPreferences mSharedPreferences;
    private LinearLayout noteNotEmpty, noteEmpty, leadTaskEmpty, leadTaskNotEmpty;
    private RelativeLayout showMoreLeadNoteLayout, showMoreLeadTaskLayout;
    /**
     * Resource ID of the view the current showcase hint points at. onShowcaseViewHide uses it to
     * know which "seen" flag to store.
     */
    private int currentTargetID = 0;
    private String userIDValue;
    private BasilTextView et_cancel_button, et_save_button;
    private TextInputLayout mlayoutLeadStatus, mlayoutDesc;
    private NestedScrollView nestedScrollView;
    private AppCompatEditText et_Description;
    private ViewTarget target;
    private CardView cvLeadStatusUpdateForm, cvLeadUpdateIcon;
    private AppCompatEditText et_LeadStatus;
    private ArrayList<LeadStatusModel> leadStatusModelArrayList;
    private ArrayList<MyLeadsModel> myLeadsModelArrayList;
    /**
     * Status ID sent by the save button. It stays 0 until the status lists load, then takes the
     * lead's current status, and onEvent replaces it with any later pick.
     */
    private int mSelectedLeadStatusID = 0;
    private LeadStatusAdapter leadStatusAdapter;
    private RecyclerView leadStatusRecyclerView;
    /**
     * The lead's status ID as the server returned it, used to find the matching name in the full
     * status list.
     */
    private int leadstatusID = 0;

    /**
     * Does not create a fragment. It returns the static instance recorded in onViewCreated, or
     * null if none has been created yet.
     */
    public static LeadMoreFragment newInstance() {
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_lead_more, container, false);
    }

    /**
     * Does all setup once the layout is inflated: registers for EventBus, reads the lead and user
     * IDs, wires every button, builds both lists and starts the loads. The unregister in
     * onDestroyView pairs with the register here.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Registration is needed so onEvent receives the LeadStatusModel posted after a pick in
        // LeadStatusActivity.
        EventBus.getDefault().register(this);
        fragment = this;
        listener = this;
        mSharedPreferences = getActivity().getSharedPreferences(getString(R.string.tmybiz_sharedprefname)
                , Context.MODE_PRIVATE);
        meditor = mSharedPreferences.edit();
        // The lead and user IDs must be read before the requests below, because every load uses
        // them.
        LeadID = mSharedPreferences.getInt("CurrentLeadID", 0);
        userIDValue = mSharedPreferences.getString(getString(R.string.userIDValue), "");

        apiInterface = ApiClient.getRetrofitApiClient().create(ApiInterface.class);

        // The note click handler is a separate, unattached instance. This works only because
        // onClickOverNote uses the Context passed to it and none of this fragment's views or
        // fields.
        clickListener = new LeadMoreFragment();
        mLeadNoteList = new ArrayList<>();
        mLeadAudioNoteList = new ArrayList<>();
        mLeadNoteMixedList = new ArrayList<>();
        temp = new ArrayList<>();

        nestedScrollView = (NestedScrollView) view.findViewById(R.id.nscv_task_details);

        leadStatusModelArrayList = new ArrayList<>();
        temp1 = new ArrayList<>();

        cvLeadUpdateIcon = (CardView) view.findViewById(R.id.card_lead_status);
        cvLeadStatusUpdateForm = (CardView) view.findViewById(R.id.cardView_status_update_form);
        // The status update form starts hidden. Tapping the status card reveals it, and a
        // successful save or cancel hides it again.
        cvLeadStatusUpdateForm.setVisibility(View.GONE);

        cvLeadUpdateIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Scrolls toward the bottom before revealing the form, which sits at the end of
                // the scroll view.
                nestedScrollView.scrollTo(0, nestedScrollView.getBottom());
                cvLeadStatusUpdateForm.setVisibility(View.VISIBLE);
            }
        });

        et_LeadStatus = (AppCompatEditText) view.findViewById(R.id.ed_lead_status_droplist);

        // Runs whatever the LeadID is, including 0, unlike the note and task loads further down.
        call_webservice_for_gettingLeadStatus();

        et_LeadStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The field stays empty until the status list has loaded and a name matching the
                // lead's status was set. Until then, tapping it does nothing, so the picker never
                // opens with an empty list.
                if (!et_LeadStatus.getText().toString().equals("")) {

                    Intent intent = new Intent(getContext(), LeadStatusActivity.class);
                    Bundle args = new Bundle();
                    args.putSerializable("lead_Status_list", leadStatusModelArrayList);
                    intent.putExtra("bundle", args);
                    startActivity(intent);
                }
            }
        });

        mlayoutLeadStatus = (TextInputLayout) view.findViewById(R.id.txtinputlay_lead_status);
        mlayoutDesc = (TextInputLayout) view.findViewById(R.id.txtinputlay_status_description);
        et_Description = (AppCompatEditText) view.findViewById(R.id.ed_lead_desc);

        et_save_button = (BasilTextView) view.findViewById(R.id.txt_save_btn);
        et_save_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // valid() stops the save unless both a status and a description are present, and
                // it shows the error on the first empty field.
                if (valid()) {
                    LeadStatusUpdateModel model = new LeadStatusUpdateModel();
                    model.setAuthenticationToken(getString(R.string.authentication_name));
                    model.setLeadId(LeadID);
                    // Sends the picked ID, or the lead's current status ID if nothing was picked.
                    // Either way it matches the name shown in the field.
                    model.setLeadStatusID(mSelectedLeadStatusID);
                    model.setCreatedBy(userIDValue);
                    model.setDescription(et_Description.getText().toString());
                    apiInterface.UpdateLeadStatus(model).enqueue(new Callback<TmyBizResponseModel>() {
                        @Override
                        public void onResponse(Call<TmyBizResponseModel> call, Response<TmyBizResponseModel> response) {
                            // The response can arrive after the fragment is detached. getContext()
                            // and the views would then be unusable, so the callback returns early.
                            if (!isAdded()) {
                                return;
                            }

                            // Only a null body counts as an error. On success the description is
                            // cleared and the server's message is shown. The saved status stays
                            // selected, as the field still shows it.
                            if (response.body() != null) {

                                et_Description.setText("");
                                Toast.makeText(getContext(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                                cvLeadStatusUpdateForm.setVisibility(View.GONE);


                            } else {
                                Toast.makeText(getContext(), getString(R.string.TmybizError), Toast.LENGTH_SHORT).show();
                            }

                        }

                        @Override
                        public void onFailure(Call<TmyBizResponseModel> call, Throwable t) {
                            if (!isAdded()) {
                                return;
                            }

                            // Retrofit reports a timeout as the cause of the failure, so only that
                            // case shows the no-internet message. Every other failure shows the
                            // generic error.
                            if (t.getCause() instanceof SocketTimeoutException) {
                                Toast.makeText(getContext(), getString(R.string.noInternet), Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(getContext(), getString(R.string.TmybizError), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
            }
        });

        et_cancel_button = (BasilTextView) view.findViewById(R.id.txt_cancel_btn);
        // Cancel clears only the description. The status field keeps its current selection.
        et_cancel_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                et_Description.setText("");
                cvLeadStatusUpdateForm.setVisibility(View.GONE);
            }
        });

        leadTaskEmpty = (LinearLayout) view.findViewById(R.id.leadtask_linear_Empty);
        leadTaskNotEmpty = (LinearLayout) view.findViewById(R.id.leadtask_linear_notEmpty);

        mtxtNoteViewMore = (BasilTextView) view.findViewById(R.id.txt_view_more_note);
        mtxtTaskViewMore = (BasilTextView) view.findViewById(R.id.txt_view_more_task);
        showMoreLeadNoteLayout = (RelativeLayout) view.findViewById(R.id.relative_viewmore);


        showMoreLeadNoteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Toggles the note list between a fixed height of 420 pixels and MATCH_PARENT. The
                // raw number is in pixels, not dp, so the visible size depends on screen density.
                if (note_enlarge) {
                    note_enlarge = false;
                    ViewGroup.LayoutParams lp = mNoteRecyclerView.getLayoutParams();
                    lp.height = 420;
                    mNoteRecyclerView.setLayoutParams(lp);
                    mtxtNoteViewMore.setText("Show more");

                } else {
                    note_enlarge = true;
                    ViewGroup.LayoutParams lp = mNoteRecyclerView.getLayoutParams();
                    lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    mNoteRecyclerView.setLayoutParams(lp);
                    mtxtNoteViewMore.setText("Show less");

                }
            }
        });

        showMoreLeadTaskLayout = (RelativeLayout) view.findViewById(R.id.relative_viewmore_task);
        // Same toggle as the note list, but collapsed to 400 pixels and driven by its own
        // task_enlare flag.
        showMoreLeadTaskLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (task_enlare) {
                    task_enlare = false;
                    ViewGroup.LayoutParams lp = mLeadTaskRecyclerView.getLayoutParams();
                    lp.height = 400;
                    mLeadTaskRecyclerView.setLayoutParams(lp);
                    mtxtTaskViewMore.setText("Show more");

                } else {
                    task_enlare = true;
                    ViewGroup.LayoutParams lp = mLeadTaskRecyclerView.getLayoutParams();
                    lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    mLeadTaskRecyclerView.setLayoutParams(lp);
                    mtxtTaskViewMore.setText("Show less");

                }
            }
        });


        imgBtnNote = (ImageButton) view.findViewById(R.id.lead_img_btn_text);
        imgBtnNote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), LeadNoteAddingActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The result is requested with code 1001, but onActivityResult only forwards to
                // super. Any refresh after a note is added must come through another path, such as
                // justReload.
                startActivityForResult(intent, 1001);
                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);


            }
        });

        imgBtnRecord = (ImageButton) view.findViewById(R.id.lead_img_btn_mic);
        imgBtnRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The recording dialog is hosted by this fragment's child manager, so its lifetime
                // is tied to this fragment.
                FragmentManager fm = getChildFragmentManager();
                RecordDialogFragment dialogFragment = new RecordDialogFragment();
                dialogFragment.show(fm, "");

            }
        });
        //Note Adapter
        mNoteRecyclerView = (RecyclerView) view.findViewById(R.id.lead_note_recylcerview);
        CustomLinearLayoutManager mNoteLayoutManager = new CustomLinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        DividerItemDecoration mydividerNotes = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        mNoteRecyclerView.addItemDecoration(mydividerNotes);
        mNoteRecyclerView.setLayoutManager(mNoteLayoutManager);
        // The adapter gets the same list instance that mix() fills later, and this fragment as the
        // load-more listener, so it can call onLoadMore.
        mNoteAdapter = new LeadNoteAdapter(getContext(), mLeadNoteMixedList, clickListener, mNoteRecyclerView, listener);
        mNoteRecyclerView.setAdapter(mNoteAdapter);
        noteEmpty = (LinearLayout) view.findViewById(R.id.note_linear_Empty);
        noteNotEmpty = (LinearLayout) view.findViewById(R.id.note_linear_notEmpty);


        //Task Recyler Adapter
        mLeadTaskList = new ArrayList<>();
        mLeadTaskRecyclerView = (RecyclerView) view.findViewById(R.id.leadmore_task_recyclerview);
        CustomLinearLayoutManager mLeadLayoutManager = new CustomLinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        mLeadTaskRecyclerView.setLayoutManager(mLeadLayoutManager);
        DividerItemDecoration mydividerLead = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        mLeadTaskRecyclerView.addItemDecoration(mydividerLead);
        mLeadTaskAdapter = new LeadTaskBasedOnUserAdapter(getContext(), mLeadTaskList);
        mLeadTaskRecyclerView.setAdapter(mLeadTaskAdapter);


        // Notes and tasks load only for a stored lead. Tasks also need a non-empty user ID, even
        // though the task request itself is keyed by LeadID.
        if (LeadID != 0) {
            load_note_from_server(LeadID);

            if (!userIDValue.equals("")) {
                load_lead_task_from_server(userIDValue);
            }
        }
        // Opens the task form without a request code. New tasks appear only when a reload is
        // triggered.
        btnAddLeadTask = (ImageView) view.findViewById(R.id.leadmore_img_btn_task_add);
        btnAddLeadTask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), LeadTaskAddingActivity.class);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });


    }


    /**
     * Checks the fields in order and stops at the first empty one, so at most one error shows at a
     * time. The status error text reads "Select task type" even though it labels the lead status
     * field.
     */
    public boolean valid() {
        clear_validation();
        if (et_LeadStatus.getText().toString().equals("")) {
            mlayoutLeadStatus.setError("Select task type");
            return false;
        }

        if (et_Description.getText().toString().equals("")) {
            mlayoutDesc.setError("Enter Description");
            return false;
        }


        return true;
    }

    /**
     * Sets both errors to the empty string so messages from an earlier attempt disappear before
     * valid() checks again.
     */
    public void clear_validation() {
        mlayoutLeadStatus.setError("");
        mlayoutDesc.setError("");
    }


    /**
     * Two chained requests. The first fetches the lead by LeadID to learn its current status ID,
     * and only then does the second fetch every status to fill the picker list and the field text.
     */
    private void call_webservice_for_gettingLeadStatus() {
        TMyBizHelper.showProgress(getActivity());
        apiInterface.getMyLeadsByLeadID(LeadID).enqueue(new Callback<List<MyLeadsModel>>() {
            @Override
            public void onResponse(Call<List<MyLeadsModel>> call, Response<List<MyLeadsModel>> response) {

                // An empty or null lead list ends the chain with an error toast, and the status
                // field stays empty.
                if (response.body() != null && response.body().size() > 0) {
                    List<MyLeadsModel> leadsModelList = response.body();
                    // Only the first lead returned is used. If the server sent several, the rest
                    // are ignored.
                    leadstatusID = leadsModelList.get(0).getLeadStatusID();

                    // This nested request starts only after the lead is known, because its loop
                    // compares each status with leadstatusID.
                    apiInterface.getLeadStatus().enqueue(new Callback<List<LeadStatusModel>>() {
                        @Override
                        public void onResponse(Call<List<LeadStatusModel>> call, Response<List<LeadStatusModel>> response) {
                            if (!isAdded()) {
                                return;
                            }

                            if (response.body() != null) {
                                if (response.body().size() > 0) {
                                    for (int i = 0; i < response.body().size(); i++) {
                                        LeadStatusModel leadStatusModel = new LeadStatusModel();
                                        leadStatusModel.setLeadStatusID(response.body().get(i).getLeadStatusID());
                                        leadStatusModel.setLeadStatus(response.body().get(i).getLeadStatus());
                                        leadStatusModelArrayList.add(leadStatusModel);
                                        temp1.add(leadStatusModel);

                                        // Example: with statuses (1, "New"), (2, "Won"), (3,
                                        // "Lost") and leadstatusID 2, the field shows "Won". If no
                                        // ID matches, the field stays empty and the picker cannot
                                        // be opened.
                                        if (leadStatusModel.getLeadStatusID() == leadstatusID) {
                                            et_LeadStatus.setText(leadStatusModelArrayList.get(i).getLeadStatus());
                                        }

                                    }

                                    // The ID sent on save starts as the lead's current status,
                                    // the one the field shows. onEvent replaces it when a status
                                    // is picked.
                                    mSelectedLeadStatusID = leadstatusID;
                                } else {
                                    Toast.makeText(getContext(), getString(R.string.TmybizError), Toast.LENGTH_SHORT).show();
                                }

                            }
                        }

                        @Override
                        public void onFailure(Call<List<LeadStatusModel>> call, Throwable t) {
                            if (!isAdded()) {
                                return;
                            }

                            if (t.getCause() instanceof SocketTimeoutException) {
                                Toast.makeText(getContext(), getString(R.string.noInternet), Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(getContext(), getString(R.string.TmybizError), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                    // Hides the progress as soon as the status request is queued, not when it
                    // completes, so the status field can still be empty after the spinner is gone.
                    TMyBizHelper.hideProgress();

                } else {
                    // Unlike the other callbacks, this branch hides the progress before the
                    // isAdded() check, so the spinner closes even if the fragment is gone.
                    TMyBizHelper.hideProgress();
                    if (!isAdded()) {
                        return;
                    }
                    Toast.makeText(getContext(), getString(R.string.TmybizError), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<List<MyLeadsModel>> call, Throwable t) {
                TMyBizHelper.hideProgress();
                if (!isAdded()) {
                    return;
                }
                if (t.getCause() instanceof SocketTimeoutException) {
                    Toast.makeText(getContext(), getString(R.string.noInternet), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getContext(), getString(R.string.TmybizError), Toast.LENGTH_SHORT).show();
                }
            }
        });

    }


    /**
     * First step of the note chain. Text notes fill mLeadNoteList, then
     * load_voice_note_from_server runs on success, on empty results and on failure, so mix()
     * always gets a chance to rebuild the list.
     */
    public void load_note_from_server(int LeadID) {
        // Clearing before the request keeps a reload from justReload from adding a second copy of
        // every note.
        mLeadNoteList.clear();
        TMyBizHelper.showProgress(getActivity());
        apiInterface.GetLeadNoteByLeadID(LeadID).enqueue(new Callback<List<LeadNoteModel>>() {
            @Override
            public void onResponse(Call<List<LeadNoteModel>> call, Response<List<LeadNoteModel>> response) {
                // A null or empty body is treated as "no text notes", and the chain still
                // continues with the audio notes.
                List<LeadNoteModel> leadNoteList = response.body();
                if (leadNoteList != null && leadNoteList.size() > 0) {
                    Log.d("LeadNotes", "" + mLeadNoteList.size());
                    for (int i = 0; i < leadNoteList.size(); i++) {
                        mLeadNoteList.add(leadNoteList.get(i));
                    }
                    load_voice_note_from_server(LeadID);
                } else {
                    load_voice_note_from_server(LeadID);
                }
            }

            @Override
            public void onFailure(Call<List<LeadNoteModel>> call, Throwable t) {
                if (!isAdded()) {
                    return;
                }
                if (t.getCause() instanceof SocketTimeoutException) {

                    Toast.makeText(getContext(), getString(R.string.noInternet), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getContext(), getString(R.string.TmybizError), Toast.LENGTH_SHORT).show();
                }
                // Even after a failure the audio notes load, so the screen can still show voice
                // notes and the progress started above gets hidden in mix().
                load_voice_note_from_server(LeadID);
            }
        });

    }

    /**
     * Second step of the chain. Audio notes fill mLeadAudioNoteList, then mix() runs in every
     * outcome except a failure after the fragment is detached.
     */
    public void load_voice_note_from_server(int LeadID) {
        // Cleared for the same reason as the text list, so repeated loads replace the data instead
        // of adding to it.
        mLeadAudioNoteList.clear();
        apiInterface.GetLeadAudioByLeadID(LeadID).enqueue(new Callback<List<LeadAudioModel>>() {
            @Override
            public void onResponse(Call<List<LeadAudioModel>> call, Response<List<LeadAudioModel>> response) {
                if (response.body() != null) {
                    List<LeadAudioModel> leadaudionoteList = response.body();
                    if (leadaudionoteList.size() > 0) {
                        for (int i = 0; i < leadaudionoteList.size(); i++) {
                            mLeadAudioNoteList.add(leadaudionoteList.get(i));
                        }
                    }
                    mix();
                } else {
                    mix();
                }

            }

            @Override
            public void onFailure(Call<List<LeadAudioModel>> call, Throwable t) {
                if (!isAdded()) {
                    return;
                }

                if (t.getCause() instanceof SocketTimeoutException) {

                    Toast.makeText(getContext(), getString(R.string.noInternet), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getContext(), getString(R.string.TmybizError), Toast.LENGTH_SHORT).show();
                }
                mix();
            }
        });
    }

    /**
     * Merges both note lists into one list, ordered newest day first, and shows either the list or
     * the empty placeholder. It also hides the progress shown by load_note_from_server.
     */
    public void mix() {
        temp.clear();

        Log.d("TMYBIZ", "temp1" + mLeadNoteList.size());
        Log.d("TMYBIZ", "temp2" + mLeadAudioNoteList.size());
        // Text notes go in before audio notes. The sort is stable, so within a single day this
        // order decides where each note lands after the reverse.
        temp.addAll(mLeadNoteList);
        temp.addAll(mLeadAudioNoteList);

        // Sorts ascending by creation day, and the reverse below then puts the newest first.
        // Example: a text note on day 3 and an audio note on day 5 sort as [day 3, day 5], then
        // reverse to [day 5, day 3].
        Collections.sort(temp, new Comparator<Object>() {
            @Override
            public int compare(Object o1, Object o2) {

                // Only day, month and year are parsed, so notes from the same day compare equal,
                // whatever their time.
                SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
                Date d1 = null;
                Date d2 = null;

                try {
                    if (o1 instanceof LeadNoteModel) {
                        d1 = sdf.parse(((LeadNoteModel) o1).getCreatedOn());
                    } else {
                        d1 = sdf.parse(((LeadAudioModel) o1).getCreatedOn());
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                try {
                    if (o2 instanceof LeadNoteModel) {
                        d2 = sdf.parse(((LeadNoteModel) o2).getCreatedOn());
                    } else {
                        d2 = sdf.parse(((LeadAudioModel) o2).getCreatedOn());
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                return (d1.compareTo(d2));
            }
        });

        // Fills the list the adapter already holds instead of replacing it, so the adapter built
        // in onViewCreated sees the same data.
        mLeadNoteMixedList.clear();
        mLeadNoteMixedList.addAll(temp);
        // For same-day notes, the reverse also flips their merged order, so audio notes of that
        // day come before its text notes.
        Collections.reverse(mLeadNoteMixedList);
        if (mLeadNoteMixedList.size() > 0) {
            TMyBizHelper.hideProgress();
            noteEmpty.setVisibility(View.GONE);
            noteNotEmpty.setVisibility(View.VISIBLE);
            // A fresh adapter is built and attached each time there are notes, rather than
            // notifying the existing one.
            mNoteAdapter = new LeadNoteAdapter(getContext(), mLeadNoteMixedList, clickListener, mNoteRecyclerView, listener);
            mNoteRecyclerView.setAdapter(mNoteAdapter);
        } else {
            TMyBizHelper.hideProgress();
            noteEmpty.setVisibility(View.VISIBLE);
            noteNotEmpty.setVisibility(View.GONE);
        }
    }

    /**
     * Loads the tasks of the current LeadID into mLeadTaskList and switches between the list and
     * the empty placeholder. It shows its own progress and hides it in every callback.
     */
    public void load_lead_task_from_server(String userId)
    {
        TMyBizHelper.showProgress(getActivity());
        // Cleared before the request so a reload replaces the tasks instead of adding to them.
        mLeadTaskList.clear();
        apiInterface.GetTaskByLeadID(LeadID).enqueue(new Callback<List<LeadTaskModel>>() {
            @Override
            public void onResponse(Call<List<LeadTaskModel>> call, Response<List<LeadTaskModel>> response) {
                if (response.body() != null) {
                    List<LeadTaskModel> leadTaskModels = response.body();
                    if (leadTaskModels.size() > 0) {
                        for (int i = 0; i < leadTaskModels.size(); i++) {
                            mLeadTaskList.add(leadTaskModels.get(i));
                        }

                        // The adapter holds mLeadTaskList itself, so a notify is enough here. No
                        // new adapter is needed, unlike the note list.
                        mLeadTaskAdapter.notifyDataSetChanged();
                    }
                }
                // The placeholder choice uses the list after the response is applied, so a null or
                // empty body shows the empty view.
                if (mLeadTaskList.size() > 0) {
                    leadTaskEmpty.setVisibility(View.GONE);
                    leadTaskNotEmpty.setVisibility(View.VISIBLE);
                    TMyBizHelper.hideProgress();
                } else {
                    leadTaskEmpty.setVisibility(View.VISIBLE);
                    leadTaskNotEmpty.setVisibility(View.GONE);
                    TMyBizHelper.hideProgress();
                }
            }


            @Override
            public void onFailure(Call<List<LeadTaskModel>> call, Throwable t) {
                // A failure keeps whatever the list holds. Since it was cleared before the
                // request, this normally shows the empty view.
                if (mLeadTaskList.size() > 0) {
                    TMyBizHelper.hideProgress();
                    leadTaskEmpty.setVisibility(View.GONE);
                    leadTaskNotEmpty.setVisibility(View.VISIBLE);
                } else {
                    leadTaskEmpty.setVisibility(View.VISIBLE);
                    leadTaskNotEmpty.setVisibility(View.GONE);
                    TMyBizHelper.hideProgress();
                }
            }
        });
    }

    /**
     * Opens the note in a dialog hosted by the activity's fragment manager. It assumes the Context
     * is a LeadDetailsActivity, because both branches cast it.
     */
    @Override
    public void onClickOverNote(int NoteID, String NoteType, Context context) {

        Bundle bundle = new Bundle();

        // A note whose type equals the type_audio string opens the audio viewer. Every other type
        // opens the text note viewer, and both receive the NoteID in their arguments.
        if (NoteType.equals(((LeadDetailsActivity) context).getString(R.string.type_audio))) {
            FragmentManager fm = ((LeadDetailsActivity) context).getSupportFragmentManager();
            LeadAudioNoteViewFragment leadAudioNoteViewFragment = new LeadAudioNoteViewFragment();
            bundle.putInt("NoteID", NoteID);
            leadAudioNoteViewFragment.setArguments(bundle);
            leadAudioNoteViewFragment.show(fm, "");
        } else {
            FragmentManager fm = ((LeadDetailsActivity) context).getSupportFragmentManager();
            LeadNoteViewFragment leadNoteViewFragment = new LeadNoteViewFragment();
            bundle.putInt("NoteID", NoteID);
            leadNoteViewFragment.setArguments(bundle);
            leadNoteViewFragment.show(fm, "");
        }

    }


    @Override
    public void justReload() {

    }

    /**
     * "Note" reloads notes and "lead" reloads tasks, ignoring case; any other value does nothing.
     * The Handler is bound to the calling thread's Looper, so that thread must have one. Each
     * reload waits 2000 ms before it starts, and is dropped if the screen was left meanwhile.
     */
    @Override
    public void justReload(String Type) {

        if (Type.equalsIgnoreCase("Note")) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!isAdded()) {
                        return;
                    }
                    load_note_from_server(LeadID);
                }
            }, 2000);
        } else if (Type.equalsIgnoreCase("lead")) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!isAdded()) {
                        return;
                    }
                    load_lead_task_from_server(userIDValue);
                }
            }, 2000);
        }
    }

    /**
     * Only a lost connection is reported, with a snackbar on this fragment's view. Regaining the
     * connection does not reload anything.
     */
    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        if (!isConnected) {
            TMyBizHelper.noInternetSnackBar(getView(), getContext());
        }
    }

    /**
     * Called by the note adapter through OnLoadMoreListener. The flag decides whether the
     * show-more control is offered.
     */
    @Override
    public void onLoadMore(boolean IsRecylerViewHaveItemCount) {


        // When the flag is true, only the control is shown, and the list height and note_enlarge
        // are left as they are.
        if (IsRecylerViewHaveItemCount) {
            showMoreLeadNoteLayout.setVisibility(View.VISIBLE);
        } else {
            showMoreLeadNoteLayout.setVisibility(View.GONE);
            note_enlarge = false;
            ViewGroup.LayoutParams lp = mNoteRecyclerView.getLayoutParams();
            // Otherwise the list is fixed at 250 pixels and marked collapsed, so a later show-more
            // click starts by expanding it.
            lp.height = 250;
            mNoteRecyclerView.setLayoutParams(lp);
        }

    }


    /**
     * Shows the next unseen hint: first the text-note button, then the voice-note button. Each
     * hint's hide callback stores its flag and calls this method again, so the chain ends once
     * both flags are true.
     */
    public void show_tutorail() {
        // Runs only after the host activity's own hint sequence is marked done, so those hints do
        // not overlap with these.
        if (mSharedPreferences.getBoolean("showCaseLeadDetailsActivityCompleted", false)) {

            RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lps.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            lps.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            // Turns a 12 dp margin into pixels for the hint's button. Example: at density 2.0 it
            // is 24 pixels on every side.
            int margin = ((Number) (getResources().getDisplayMetrics().density * 12)).intValue();
            lps.setMargins(margin, margin, margin, margin);

            // Each branch records currentTargetID before building the hint, because
            // onShowcaseViewHide uses it to mark that hint as seen.
            if (!mSharedPreferences.getBoolean("showCaseAddTextNote", false)) {
                currentTargetID = R.id.lead_img_btn_text;
                target = new ViewTarget(R.id.lead_img_btn_text, getActivity());

                new ShowcaseView.Builder(getActivity())
                        .withMaterialShowcase()
                        .setTarget(target)
                        .setContentTitle("Add Text Note")
                        .setContentText("User can add text note instantly by clicking over the button ")
                        .setStyle(R.style.CustomShowcaseTheme2)
                        .setShowcaseEventListener(this)
                        .replaceEndButton(R.layout.view_custom_button)
                        .build().setButtonPosition(lps);
            } else if (!mSharedPreferences.getBoolean("showCaseAddVoiceNote", false)) {
                currentTargetID = R.id.lead_img_btn_mic;
                target = new ViewTarget(R.id.lead_img_btn_mic, getActivity());

                new ShowcaseView.Builder(getActivity())
                        .withMaterialShowcase()
                        .setTarget(target)
                        .setContentTitle("Add Voice Note")
                        .setContentText("User can add voice note instantly by clicking over the voice icon button , Recorded Voice are uploaded to server")
                        .setStyle(R.style.CustomShowcaseTheme2)
                        .setShowcaseEventListener(this)
                        .replaceEndButton(R.layout.view_custom_button)
                        .build().setButtonPosition(lps);
            }


        }
    }

    @Override
    public void onShowcaseViewDidHide(ShowcaseView showcaseView) {

    }

    /**
     * Runs when a hint is dismissed. It stores the matching "seen" flag and then shows the next
     * hint, if any.
     */
    @Override
    public void onShowcaseViewHide(ShowcaseView showcaseView) {
        // An ID that matches neither button writes no flag, but the commit and the next
        // show_tutorail call still run.
        switch (currentTargetID) {
            case R.id.lead_img_btn_text:
                meditor.putBoolean("showCaseAddTextNote", true);
                break;

            case R.id.lead_img_btn_mic:
                meditor.putBoolean("showCaseAddVoiceNote", true);
                break;


        }
        // commit() writes the flag synchronously, so the show_tutorail call below reads the
        // updated value and moves on to the next hint.
        meditor.commit();

        show_tutorail();
    }

    @Override
    public void onShowcaseViewShow(ShowcaseView showcaseView) {

    }

    @Override
    public void onShowcaseViewTouchBlocked(MotionEvent motionEvent) {

    }

    @Override
    public void onDestroyView() {
        // onViewCreated registers again when the view comes back.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * Receives the result of the 1001 request from the note button, but adds nothing to the
     * default handling.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Receives the status picked in LeadStatusActivity. With EventBus's default thread mode it
     * runs on the thread that posts the event, and it sets a view, so the post must come from the
     * main thread.
     */
    @Subscribe
    public void onEvent(LeadStatusModel leadStatusModel){
        // Both the shown name and the ID sent on save are updated together, so the saved status
        // matches what the user sees.
        et_LeadStatus.setText(leadStatusModel.getLeadStatus());
        mSelectedLeadStatusID = leadStatusModel.getLeadStatusID();
    }
}
