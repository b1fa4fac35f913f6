/*
 * Shows one lead task fetched by id and lets the user post a status update with a description.
 * onCreate takes the task id from the launching intent, stores it in shared preferences and reads
 * it back, then starts two independent network calls: one fills the header and detail views with
 * the task, and the other fills the status list and preselects its first entry. Tapping the status
 * field opens TaskTypeActivity with that list, and a TaskStatusModel event delivered through
 * EventBus sets both the field text and the selected status id. Saving validates both fields,
 * sends the update, and on a response body clears the form and opens the home screen.
 */
package com.belrino.trackmybiz.activities.salesboy.lead;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.belrino.trackmybiz.R;
import com.belrino.trackmybiz.TmybizApplication;
import com.belrino.trackmybiz.activities.common.MainHomeActivity;
import com.belrino.trackmybiz.apiclient.ApiClient;
import com.belrino.trackmybiz.apiclient.ApiInterface;
import com.belrino.trackmybiz.eventbus_support.task_eventbus.TaskTypeActivity;
import com.belrino.trackmybiz.helper.BasilTextView;
import com.belrino.trackmybiz.helper.TMyBizHelper;
import com.belrino.trackmybiz.model.ExpenseTypeModel;
import com.belrino.trackmybiz.model.beans.TmyBizResponseModel;
import com.belrino.trackmybiz.model.leadbeans.leadtaskbeans.LeadTaskModel;
import com.belrino.trackmybiz.model.task_beans.TaskStatusModel;
import com.belrino.trackmybiz.model.task_beans.TaskStatusUpdateModel;
import com.belrino.trackmybiz.receivers.ConnectivityReceiver;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the connectivity callback so that the application object, which this activity
 * registers with in onCreate, can report network changes to it.
 */
public class LeadTaskDetailsActivity extends AppCompatActivity implements ConnectivityReceiver.ConnectivityReceiverListener {


    private TextView txtTasktitle, txtTaskAssign, txtTaskDates, txtCurrentStatus;
    private Toolbar mOrdinaryToolBar;
    /**
     * TASKID is 0 when the intent carries no "taskId" extra. mSelectedTaskStatusID stays 0 until
     * the status list arrives or a status event comes in, and each of those places sets it
     * together with the status field text.
     */
    private int TASKID = 0, mSelectedTaskStatusID = 0;


    private BasilTextView txtTaskDetailsTitle, txtTaskDetailsTask, txtTaskDetailsDuration, txtNextFollow;
    private BasilTextView txtTaskDetailsDescription, txtTaskDetailsCode, txtTaskTimeDuration, txtTaskDetailsStatus;

    private ApiInterface apiInterface;

    private SharedPreferences mSharedPreference;
    private SharedPreferences.Editor meditor;
    /**
     * Both statics are overwritten on every onCreate, so getObject returns the most recently
     * created instance and mBundle holds that instance's saved state, which is null on a first
     * launch.
     */
    public static Bundle mBundle;
    public static LeadTaskDetailsActivity object;
    private CardView mCardViewTaskUpdateIcon, mCardViewTaskUpdateForm;
    private TextInputLayout mlayoutType, mlayoutDesc;
    private AppCompatEditText ed_taskType, ed_taskDesc;
    private BasilTextView mtxtCancelButton, mtxtSaveButton, txt_payment_heading;
    private CollapsingToolbarLayout collapsingToolbarLayout;

    /**
     * Starts as an empty model and is replaced by the first task in the GetTaskByID response.
     * Until that response arrives it holds no server data.
     */
    public LeadTaskModel tempTaskModel;
    /**
     * Each status from the server is added to both lists as the same object. mtaskModelslist is
     * handed to the picker, and its entry at index 0 is the default status.
     */
    private ArrayList<TaskStatusModel> mtaskModelslist, temp;

    private String userID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lead_task_details);
        TmybizApplication.getInstance().setConnectivityListener(this);
        // Registering lets the @Subscribe methods below receive posted TaskStatusModel and
        // ExpenseTypeModel events for as long as the activity lives.
        EventBus.getDefault().register(this);
        mBundle = savedInstanceState;
        mSharedPreference = getSharedPreferences(getString(R.string.tmybiz_sharedprefname), MODE_PRIVATE);
        meditor = mSharedPreference.edit();
        object = this;
        Intent intent = getIntent();
        if (intent != null) {
            TASKID = intent.getIntExtra("taskId", 0);
            // commit writes synchronously, and the same key is read back further down in onCreate,
            // so TASKID ends up holding the intent value, or 0 when the extra is absent.
            meditor.putInt("TASKID", TASKID);
            meditor.commit();
            Log.d("TMYBIZ", ">>>>>>>>>>." + TASKID);
        } else {
            finish();
        }
        apiInterface = ApiClient.getRetrofitApiClient().create(ApiInterface.class);
        collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        collapsingToolbarLayout.setTitle("My Task");
        // A transparent expanded title means "My Task" only becomes visible once the toolbar
        // collapses.
        collapsingToolbarLayout.setExpandedTitleColor(getResources().getColor(android.R.color.transparent));
        mOrdinaryToolBar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mOrdinaryToolBar);
        txtTasktitle = (TextView) findViewById(R.id.txt_details_task_title);
        txtTaskAssign = (TextView) findViewById(R.id.txt_details_task_assigned);
        txtTaskDates = (TextView) findViewById(R.id.txt_details_task_time);
        txtCurrentStatus = (TextView) findViewById(R.id.txt_details_task_status);
        txtTaskDetailsTitle = (BasilTextView) findViewById(R.id.task_details_taskTitle);
        txtTaskDetailsTask = (BasilTextView) findViewById(R.id.task_details_task);
        txtTaskDetailsDuration = (BasilTextView) findViewById(R.id.task_details_taskDuration);
        txtNextFollow = (BasilTextView) findViewById(R.id.task_details_next_follow);
        txtTaskDetailsDescription = (BasilTextView) findViewById(R.id.task_details_description);
        txtTaskDetailsCode = (BasilTextView) findViewById(R.id.task_details_taskCode);
        txtTaskTimeDuration = (BasilTextView) findViewById(R.id.task_details_timeDuration);
        txtTaskDetailsStatus = (BasilTextView) findViewById(R.id.task_details_taskStatus);
        txt_payment_heading = (BasilTextView) findViewById(R.id.txt_payment_heading);

        mtaskModelslist = new ArrayList<>();
        temp = new ArrayList<>();

        mSharedPreference = getSharedPreferences(getString(R.string.tmybiz_sharedprefname), MODE_PRIVATE);
        // Re-reads the id that was just stored, so the result matches the intent extra.
        TASKID = mSharedPreference.getInt("TASKID", 0);
        userID = mSharedPreference.getString(getString(R.string.userIDValue), "");
        mCardViewTaskUpdateForm = (CardView) findViewById(R.id.cardView_status_update_form);
        // The update form starts hidden. The check-in card toggles it between GONE and VISIBLE on
        // each tap.
        mCardViewTaskUpdateForm.setVisibility(View.GONE);
        mCardViewTaskUpdateIcon = (CardView) findViewById(R.id.cardView_checkIn);
        mCardViewTaskUpdateIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCardViewTaskUpdateForm.getVisibility() == View.GONE) {
                    mCardViewTaskUpdateForm.setVisibility(View.VISIBLE);
                } else {
                    mCardViewTaskUpdateForm.setVisibility(View.GONE);
                }
            }
        });
        mlayoutType = (TextInputLayout) findViewById(R.id.txtinputlay_task_status);
        mlayoutDesc = (TextInputLayout) findViewById(R.id.txtinputlay_task_description);
        ed_taskDesc = (AppCompatEditText) findViewById(R.id.ed_task_desc);
        mtxtCancelButton = (BasilTextView) findViewById(R.id.txt_cancel_btn);
        mtxtCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel clears only the description. The status field keeps whatever was last
                // selected.
                LeadTaskDetailsActivity.this.ed_taskDesc.setText("");
                mCardViewTaskUpdateForm.setVisibility(View.GONE);
            }
        });
        mtxtSaveButton = (BasilTextView) findViewById(R.id.txt_save_btn);
        mtxtSaveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request carries the status id from the default or the picker, along with
                // the task id and the stored user id. A missing user id is sent as an empty
                // string.
                if (valid()) {
                    TaskStatusUpdateModel model = new TaskStatusUpdateModel();
                    model.setAuthenticationToken(getString(R.string.authentication_name));
                    model.setTaskStatusID(mSelectedTaskStatusID);
                    model.setTaskId(TASKID);
                    model.setCreatedBy(userID);
                    model.setDescription(ed_taskDesc.getText().toString());
                    // enqueue returns at once, and Retrofit on Android delivers onResponse and
                    // onFailure on the main thread, so the callbacks can touch the views directly.
                    apiInterface.UpdateTaskStatus(model).enqueue(new Callback<TmyBizResponseModel>() {
                        @Override
                        public void onResponse(Call<TmyBizResponseModel> call, Response<TmyBizResponseModel> response) {
                            // Only the body is checked. Retrofit returns a null body for a non-2xx
                            // reply such as HTTP 500, so that case takes the generic error toast
                            // instead of the success path.
                            if (response.body() != null) {
                                ed_taskDesc.setText("");
                                // After a save succeeds, the status goes back to the default
                                // (the first one), field and id alike. Then the home screen
                                // opens with option 2.
                                ed_taskType.setText(mtaskModelslist.get(0).getTaskStatus());
                                mSelectedTaskStatusID = mtaskModelslist.get(0).getTaskStatusID();
                                Toast.makeText(LeadTaskDetailsActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                                mCardViewTaskUpdateForm.setVisibility(View.GONE);
                                Intent intenthome = new Intent(LeadTaskDetailsActivity.this, MainHomeActivity.class);
                                intenthome.putExtra("option", 2);
                                startActivity(intenthome);

                            } else {
                                Toast.makeText(LeadTaskDetailsActivity.this, getString(R.string.TmybizError), Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onFailure(Call<TmyBizResponseModel> call, Throwable t) {

                            // Only a Throwable whose cause is a SocketTimeoutException shows the
                            // no-internet message. Every other failure, including one with no
                            // cause, shows the generic error.
                            if (t.getCause() instanceof SocketTimeoutException) {
                                Toast.makeText(LeadTaskDetailsActivity.this, getString(R.string.noInternet),
                                        Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(LeadTaskDetailsActivity.this, getString(R.string.TmybizError), Toast.LENGTH_SHORT).show();
                            }

                        }
                    });
                }
            }
        });

        ed_taskType = (AppCompatEditText) findViewById(R.id.ed_task_type_droplist);
        ed_taskType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The status call fills this field once its list arrives. While the field is empty
                // a tap does nothing, so the picker never opens with an empty list.
                if (!ed_taskType.getText().toString().equals("")) {
                    Intent intent = new Intent(LeadTaskDetailsActivity.this, TaskTypeActivity.class);
                    Bundle bundle = new Bundle();
                    // The list travels as a Serializable inside a nested Bundle under the extra
                    // "bundle", keyed "task_Status_list". This only works if the list elements can
                    // be serialized.
                    bundle.putSerializable("task_Status_list", mtaskModelslist);
                    intent.putExtra("bundle", bundle);
                    startActivity(intent);
                }
            }
        });
        tempTaskModel = new LeadTaskModel();
        // The two calls run in parallel and may finish in either order. Each one updates different
        // views and fields, so neither depends on the other.
        load_task_details_from_server(TASKID);
        call_webservice_for_gettingTaskStatus();
    }

    private void call_webservice_for_gettingTaskStatus() {
        // Builds a new ApiInterface, replacing the one created in onCreate, before enqueueing the
        // status request.
        apiInterface = ApiClient.getRetrofitApiClient().create(ApiInterface.class);
        apiInterface.getTaskStatus().enqueue(new Callback<List<TaskStatusModel>>() {
            @Override
            public void onResponse(Call<List<TaskStatusModel>> call,
                                   Response<List<TaskStatusModel>> response) {
                if (response.body() != null) {
                    // An empty or null list leaves the status field blank and the id at 0. valid()
                    // then rejects a save with "Select task type".
                    if (response.body().size() > 0) {
                        // Copies four fields into a new TaskStatusModel for each entry. For
                        // example, a reply with 3 statuses grows both lists by 3 and shows entry
                        // 0. The lists are appended to and never cleared, so a second call would
                        // duplicate the entries.
                        for (int i = 0; i < response.body().size(); i++) {
                            TaskStatusModel parseModel = new TaskStatusModel();
                            parseModel.setTaskStatus(response.body().get(i).getTaskStatus());
                            parseModel.setTaskStatusCode(response.body().get(i).getTaskStatusCode());
                            parseModel.setTaskStatusID(response.body().get(i).getTaskStatusID());
                            parseModel.setDisplayOrder(response.body().get(i).getDisplayOrder());
                            mtaskModelslist.add(parseModel);
                            temp.add(parseModel);
                        }
                        ed_taskType.setText(mtaskModelslist.get(0).getTaskStatus());
                        mSelectedTaskStatusID = mtaskModelslist.get(0).getTaskStatusID();
                    }
                }
            }

            @Override
            public void onFailure(Call<List<TaskStatusModel>> call, Throwable t) {
                if (t.getCause() instanceof SocketTimeoutException) {
                    Toast.makeText(LeadTaskDetailsActivity.this, getString(R.string.noInternet),
                            Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(LeadTaskDetailsActivity.this, getString(R.string.TmybizError), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    /**
     * Takes the id as a parameter rather than reading TASKID. Only element 0 of the response list
     * is shown, and an empty list leaves every view unchanged.
     */
    public void load_task_details_from_server(int taskID) {
        apiInterface.GetTaskByID(taskID).enqueue(new Callback<List<LeadTaskModel>>() {
            @Override
            public void onResponse(Call<List<LeadTaskModel>> call, Response<List<LeadTaskModel>> response) {
                if (response.body() != null) {
                    List<LeadTaskModel> mTaskModel = response.body();
                    if (mTaskModel.size() > 0) {
                        tempTaskModel = mTaskModel.get(0);
                        // The header views and the detail views below are filled from the same
                        // first task, so the title, assignee, dates and status appear in both
                        // places.
                        txtTasktitle.setText(mTaskModel.get(0).getTaskTitle());
                        txtTaskAssign.setText(mTaskModel.get(0).getEmployeeName());
                        // The dates are joined by "  to  " with two spaces on each side, while the
                        // times below use single spaces. For example, a start of 01/02 and an end
                        // of 05/02 display as "01/02  to  05/02".
                        txtTaskDates.setText(mTaskModel.get(0).getStartDate() + "  to  " + mTaskModel.get(0).getEndDate());
                        txtCurrentStatus.setText(mTaskModel.get(0).getTaskStatus());
                        txtTaskDetailsTitle.setText(tempTaskModel.getTaskTitle());
                        txtTaskDetailsTask.setText(tempTaskModel.getEmployeeName());
                        txtTaskDetailsDuration.setText(tempTaskModel.getStartDate() + "  to  " + tempTaskModel.getEndDate());
                        txtTaskDetailsDescription.setText(tempTaskModel.getDescription());
                        txtTaskDetailsCode.setText(tempTaskModel.getTaskCode());
                        txtTaskTimeDuration.setText(tempTaskModel.getStartTime() + " to " + tempTaskModel.getEndTime());
                        txtTaskDetailsStatus.setText(tempTaskModel.getTaskStatus());
                        // The next follow-up text comes from the task's remind-on value, shown
                        // exactly as the server sent it.
                        txtNextFollow.setText(tempTaskModel.getRemindOn());
                    }
                }
            }

            @Override
            public void onFailure(Call<List<LeadTaskModel>> call, Throwable t) {
                if (t.getCause() instanceof SocketTimeoutException) {
                    Toast.makeText(LeadTaskDetailsActivity.this, getString(R.string.noInternet),
                            Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(LeadTaskDetailsActivity.this, getString(R.string.TmybizError), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Only a lost connection triggers a response, a snackbar on the root view. Regaining the
        // connection does nothing, and failed calls are not re-sent.
        if (!isConnected) {
            TMyBizHelper.noInternetSnackBar(getWindow().getDecorView().getRootView(), LeadTaskDetailsActivity.this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Returns the static instance set in onCreate, or null if no instance has been created yet in
     * this process.
     */
    public static LeadTaskDetailsActivity getObject() {
        return object;
    }

    /**
     * Errors are cleared first so a message from an earlier attempt does not linger. The checks
     * run in order, type then description, and stop at the first failure. For example, if both
     * fields are empty only the type error shows. A description made only of spaces passes,
     * because the check compares against "" exactly.
     */
    public boolean valid() {
        clear_validation();
        if (ed_taskType.getText().toString().equals("")) {
            mlayoutType.setError("Select task type");
            return false;
        } else if (ed_taskDesc.getText().toString().equals("")) {
            mlayoutDesc.setError("Enter Description");
            return false;
        }
        return true;
    }


    public void clear_validation() {
        // Resets both error messages. valid() calls this at the start of every check.
        mlayoutType.setError("");
        mlayoutDesc.setError("");
    }

    /**
     * With no thread mode given, EventBus runs this on the thread that posts the event. Setting
     * the text and the id together keeps the shown status and the id that save sends in step.
     */
    @Subscribe
    public void onEvent(TaskStatusModel event) {
        ed_taskType.setText(event.getTaskStatus());
        mSelectedTaskStatusID = event.getTaskStatusID();
    }

    /**
     * Receives ExpenseTypeModel events and takes no action on them.
     */
    @Subscribe
    public void onEvent(ExpenseTypeModel event) {

    }
}
