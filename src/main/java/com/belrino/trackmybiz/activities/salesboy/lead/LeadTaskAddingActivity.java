/*
 * Screen for adding a task to the current lead. onCreate reads the lead ID, user ID and employee
 * ID from shared preferences and starts an asynchronous fetch of task statuses, then wires date,
 * time, status and linking pickers into the form fields. Status and linked-task choices come back
 * as EventBus events (TaskStatusModel, LeadTaskModel), which set fields that submit_data_to_server
 * later reads alongside the edit texts. Submitting runs valid(), converts the displayed dd/MM/yyyy
 * dates to MM/dd/yyyy, and posts one LeadTaskModel through InsertUpdateTask, closing the screen
 * when the server replies with a body. The EventBus registration made in onCreate must stay active
 * until onDestroy, because both pickers report back only through these events.
 */
package com.belrino.trackmybiz.activities.salesboy.lead;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TimePicker;
import android.widget.Toast;

import com.belrino.trackmybiz.R;
import com.belrino.trackmybiz.TmybizApplication;
import com.belrino.trackmybiz.apiclient.ApiClient;
import com.belrino.trackmybiz.apiclient.ApiInterface;
import com.belrino.trackmybiz.eventbus_support.lead_eventbus.LeadTaskCodeFinderEventBus;
import com.belrino.trackmybiz.eventbus_support.task_eventbus.TaskTypeActivity;
import com.belrino.trackmybiz.fragment.salesboy.leadfragments.LeadMoreFragment;
import com.belrino.trackmybiz.helper.TMyBizHelper;
import com.belrino.trackmybiz.helper.TaskTickCheckbox;
import com.belrino.trackmybiz.model.beans.TmyBizResponseModel;
import com.belrino.trackmybiz.model.leadbeans.leadtaskbeans.LeadTaskModel;
import com.belrino.trackmybiz.model.task_beans.TaskStatusModel;
import com.belrino.trackmybiz.receivers.ConnectivityReceiver;

import java.net.SocketTimeoutException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the connectivity listener so onNetworkConnectionChanged can warn with a snackbar
 * while the form is open.
 */
public class LeadTaskAddingActivity extends AppCompatActivity implements ConnectivityReceiver.ConnectivityReceiverListener {

    /**
     * Each TextInputLayout shows a validation error for the edit text it wraps; clear_validation
     * resets all but the follow-up date layout.
     */
    private TextInputLayout mTaskTitleLayout, mTaskDescLayout, mTaskStartDateLayout, mTaskFollowUpDateLayout, mTaskEndDateLayout, mTaskLinkingLeadIDLayout, mTaskStatusLayout, mTaskStartTimeLayout, mTaskEndTimeLayout;
    private TextInputEditText txtTaskTitle, txtTaskDesc, txtTaskStartDate, txtTaskFollowUpDate, txtTaskEndDate, txtTaskLinkingLeadID, txtTaskStatus, txtTaskStartTime, txtTaskEndTime;
    private Button mBtnTaskSubmit;
    private LinearLayout isLinkedCheckBoxLayout;
    private RelativeLayout mLinkingLeadLayout;
    private TaskTickCheckbox isLinkedCheckBox;
    private SharedPreferences mSharedPreferences;
    private ApiInterface apiInterface;
    /**
     * One calendar shared by all three date pickers: each onDateSet writes into it, so any picker
     * opens on the last date chosen in any of them, not on that field's own value.
     */
    private Calendar myCalendar;
    // The status picked, New (ID 1, code "N") until one is.
    private int mSelectedTaskStatusID = 1;
    private String mSelectedTaskStatusCode = "N";
    /**
     * Task ID from the last LeadTaskModel event, 0 until one arrives; it is sent only when the
     * linked checkbox is ticked at submit time.
     */
    private int mselectedLinkedTaskIDRef = 0;

    private SharedPreferences.Editor editor;
    /**
     * LeadID is the lead the new task belongs to and is sent as the task's reference ID; it is 0
     * if no "CurrentLeadID" was stored.
     */
    private int LeadID, LinkedTaskID;

    /**
     * These strings are filled from the form only inside submit_data_to_server; before that they
     * hold empty strings.
     */
    private String taskTitle = "", taskDesc = "", taskStartDate = "", taskFollowUpDate = "", taskEndDate = "", taskLinkingLead = "", taskStatus = "", taskStartTime = "", taskEndTime = "", userID = "";
    private int empID = 0;

    /**
     * Both lists receive the same TaskStatusModel objects from the status fetch; mtaskModelslist
     * is the one handed to the status picker.
     */
    private ArrayList<TaskStatusModel> mtaskModelslist,temp;

    /**
     * Builds the form in a fixed order: listeners and the API client first, then prefs, views and
     * the default dates. Every view a listener touches is looked up before any user input can fire
     * that listener.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lead_task_adding);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Add Lead Task");
        // Makes this screen the app-wide connectivity listener; onDestroy clears it only if no
        // other screen has replaced it since.
        TmybizApplication.getInstance().setConnectivityListener(this);
        apiInterface = ApiClient.getRetrofitApiClient().create(ApiInterface.class);
        // Registration is needed before either picker can report back, since the onEvent methods
        // below are the only way status and linked-task choices arrive.
        EventBus.getDefault().register(this);

        mtaskModelslist = new ArrayList<TaskStatusModel>();
        temp = new ArrayList<TaskStatusModel>();

        mSharedPreferences = this.getSharedPreferences(getString(R.string.tmybiz_sharedprefname), MODE_PRIVATE);
        // The lead is chosen elsewhere and passed through shared preferences rather than the
        // intent.
        LeadID = mSharedPreferences.getInt("CurrentLeadID", 0);
        userID = mSharedPreferences.getString(getString(R.string.userIDValue), "");
        empID = mSharedPreferences.getInt(getString(R.string.empIDValue), 0);


        mTaskTitleLayout = (TextInputLayout) findViewById(R.id.txtinputlay_tasktitle);
        mTaskDescLayout = (TextInputLayout) findViewById(R.id.txtinputlay_task_description);
        mTaskStatusLayout = (TextInputLayout) findViewById(R.id.txtinputlay_task_status);
        mTaskStartDateLayout = (TextInputLayout) findViewById(R.id.txtinputlay_task_startdate);
        mTaskFollowUpDateLayout = (TextInputLayout) findViewById(R.id.txtinputlay_task_next_folllowup_date);
        mTaskEndDateLayout = (TextInputLayout) findViewById(R.id.txtinputlay_task_enddate);

        mTaskLinkingLeadIDLayout = (TextInputLayout) findViewById(R.id.txtinputlay_task_linking_lead);
        mTaskStartTimeLayout = (TextInputLayout) findViewById(R.id.txtinputlay_task_starttime);
        mTaskEndTimeLayout = (TextInputLayout) findViewById(R.id.txtinputlay_task_endtime);

        // The fetch is asynchronous, so mtaskModelslist fills only when the response arrives;
        // tapping the status field earlier passes whatever the list holds at that moment, possibly
        // nothing.
        call_webservice_for_gettingTaskStatus();

        txtTaskTitle = (TextInputEditText) findViewById(R.id.lead_task_title_edittext);
        txtTaskDesc = (TextInputEditText) findViewById(R.id.lead_task_description_edittext);
        txtTaskStatus = (TextInputEditText) findViewById(R.id.lead_task_status_edittext);
        // Opens the status picker as a normal activity, not for a result; the chosen status comes
        // back through onEvent(TaskStatusModel).
        txtTaskStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(LeadTaskAddingActivity.this, TaskTypeActivity.class);
                Bundle mBundle = new Bundle();
                // The list is put as a Serializable inside a nested Bundle under "bundle", so the
                // picker must read both keys to get it.
                mBundle.putSerializable("task_Status_list", mtaskModelslist);
                intent.putExtra("bundle", mBundle);
                startActivity(intent);

            }
        });

        /**
         * Adding today as the initial date for startdate and enddate
         */

        myCalendar = Calendar.getInstance();
        // Locale.UK keeps the display pattern dd/MM/yyyy independent of device locale; valid() and
        // submit both parse this same pattern from the fields.
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy", Locale.UK);
        String mTodayDate = format.format(myCalendar.getTime());
        txtTaskStartDate = (TextInputEditText) findViewById(R.id.lead_task_start_date_edittext);
        txtTaskEndDate = (TextInputEditText) findViewById(R.id.lead_task_end_date_edittext);
        // Start and end dates default to today so the date checks in valid() pass unless changed;
        // the follow-up date starts empty.
        txtTaskStartDate.setText(mTodayDate);
        txtTaskEndDate.setText(mTodayDate);


        txtTaskFollowUpDate = (TextInputEditText) findViewById(R.id.lead_task_next_followup_date_edittext);


        /**
         * Picking start date programmatically with selecting today only as minimum date
         */
        txtTaskStartDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar c = Calendar.getInstance();
                // Adding zero days leaves c at the current moment, so setMinDate below blocks
                // every day before today.
                c.add(Calendar.DATE, 0);
                DatePickerDialog dialog = new DatePickerDialog(LeadTaskAddingActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                        // Only year, month and day are replaced; the calendar keeps the time of
                        // day it was created with.
                        myCalendar.set(Calendar.YEAR, year);
                        myCalendar.set(Calendar.MONTH, monthOfYear);
                        myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        String myFormat = "dd/MM/yyyy";
                        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.UK);
                        txtTaskStartDate.setText(sdf.format(myCalendar.getTime()));
                        // Picking a start date also resets the end date to the same day, so after
                        // any start pick the end never lies before it until the end is picked
                        // again.
                        txtTaskEndDate.setText(sdf.format(myCalendar.getTime()));

                    }

                }, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH), myCalendar
                        .get(Calendar.DAY_OF_MONTH));


                // The minimum is the moment the field was tapped, so today stays selectable but
                // earlier days do not.
                dialog.getDatePicker().setMinDate(c.getTimeInMillis());
                dialog.show();
            }
        });


        /**
         * Picking Followup date with today as minimum date
         */
        txtTaskFollowUpDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same minimum-date rule as the start picker; this picker fills only the follow-up
                // field, which submit sends as RemindOn.
                Calendar c = Calendar.getInstance();
                c.add(Calendar.DATE, 0);

                DatePickerDialog dialog = new DatePickerDialog(LeadTaskAddingActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                        myCalendar.set(Calendar.YEAR, year);
                        myCalendar.set(Calendar.MONTH, monthOfYear);
                        myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        String myFormat = "dd/MM/yyyy";
                        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.UK);
                        txtTaskFollowUpDate.setText(sdf.format(myCalendar.getTime()));
                    }

                }, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH), myCalendar
                        .get(Calendar.DAY_OF_MONTH));


                dialog.getDatePicker().setMinDate(c.getTimeInMillis());
                dialog.show();
            }
        });

        /**
         * End date of the current Task with today as minimum date
         */
        txtTaskEndDate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Today is the minimum here too, not the chosen start date, so an end date before
                // the start is left for valid() to catch.
                Calendar c = Calendar.getInstance();
                c.add(Calendar.DATE, 0);
                DatePickerDialog dialog = new DatePickerDialog(LeadTaskAddingActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                        myCalendar.set(Calendar.YEAR, year);
                        myCalendar.set(Calendar.MONTH, monthOfYear);
                        myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        String myFormat = "dd/MM/yyyy";
                        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.UK);
                        txtTaskEndDate.setText(sdf.format(myCalendar.getTime()));
                    }

                }, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH), myCalendar
                        .get(Calendar.DAY_OF_MONTH));


                dialog.getDatePicker().setMinDate(c.getTimeInMillis());
                dialog.show();

            }
        });


        txtTaskLinkingLeadID = (TextInputEditText) findViewById(R.id.lead_task_linking_lead_edittext);
        txtTaskLinkingLeadID.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The finder screen is started without a result request; its choice returns as a
                // LeadTaskModel event handled by onEvent(LeadTaskModel).
                Intent intent = new Intent(LeadTaskAddingActivity.this, LeadTaskCodeFinderEventBus.class);
                startActivity(intent);

            }
        });


        txtTaskStartTime = (TextInputEditText) findViewById(R.id.lead_task_starttime_edittext);
        txtTaskStartTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar c = Calendar.getInstance();
                // The dialog opens at the current time in 12-hour mode (the false argument).
                final int hour = c.get(Calendar.HOUR_OF_DAY);
                final int minute = c.get(Calendar.MINUTE);
                TimePickerDialog mDialog = new TimePickerDialog(LeadTaskAddingActivity.this, new TimePickerDialog.OnTimeSetListener() {
                    // The minute parameter shadows the outer final minute; only the picked value
                    // is formatted.
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        String am_pm = "AM";
                        // Converts 24-hour to 12-hour text: 13:05 becomes 1:05 PM, 0:07 becomes
                        // 12:07 AM, 12:30 stays 12:30 PM, and 9:00 stays 9:00 AM; hours are not
                        // padded.
                        if (hourOfDay > 12) {
                            hourOfDay -= 12;
                            am_pm = "PM";
                        } else if (hourOfDay == 0) {
                            hourOfDay += 12;
                        } else if (hourOfDay == 12) {
                            am_pm = "PM";
                        }

                        String strMin = String.valueOf(minute);
                        // Minutes below ten get a leading zero, so 5 becomes "05" and the text
                        // always has two minute digits.
                        if (minute < 10) {
                            strMin = "0" + minute;
                        }
                        String timeSet = hourOfDay + ":" + strMin + " " + am_pm;
                        txtTaskStartTime.setText("" + timeSet);
                    }
                }, hour, minute, false);
                mDialog.setTitle("Select Time");
                mDialog.show();
            }
        });

        txtTaskEndTime = (TextInputEditText) findViewById(R.id.lead_task_endtime_edittext);
        txtTaskEndTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar c = Calendar.getInstance();
                final int hour = c.get(Calendar.HOUR_OF_DAY);
                final int minute = c.get(Calendar.MINUTE);
                // Same 12-hour formatting as the start time; valid() compares the two strings
                // through TMyBizHelper.isTimeAfter when both dates match.
                TimePickerDialog mDialog = new TimePickerDialog(LeadTaskAddingActivity.this, new TimePickerDialog.OnTimeSetListener() {
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        String am_pm = "AM";
                        if (hourOfDay > 12) {
                            hourOfDay -= 12;
                            am_pm = "PM";
                        } else if (hourOfDay == 0) {
                            hourOfDay += 12;
                        } else if (hourOfDay == 12) {
                            am_pm = "PM";
                        }

                        String strMin = String.valueOf(minute);
                        if (minute < 10) {
                            strMin = "0" + minute;
                        }
                        String timeSet = hourOfDay + ":" + strMin + " " + am_pm;
                        txtTaskEndTime.setText("" + timeSet);
                    }
                }, hour, minute, false);
                mDialog.setTitle("Select Time");
                mDialog.show();
            }
        });


        mLinkingLeadLayout = (RelativeLayout) findViewById(R.id.task_link_view);
        // The linking-lead field stays hidden until the checkbox is ticked; its text is still read
        // at submit either way.
        mLinkingLeadLayout.setVisibility(View.GONE);

        isLinkedCheckBox = (TaskTickCheckbox) findViewById(R.id.lead_task_is_linked_check);
        isLinkedCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Visibility follows the checkbox state, whether it is tapped directly or toggled
                // through the surrounding row.
                if (isChecked) {
                    mLinkingLeadLayout.setVisibility(View.VISIBLE);
                } else {
                    mLinkingLeadLayout.setVisibility(View.GONE);
                }
            }
        });


        isLinkedCheckBoxLayout = (LinearLayout) findViewById(R.id.lead_task_is_linked_check_layout);
        isLinkedCheckBoxLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggling the checkbox fires the change listener above, so tapping the whole row
                // also shows or hides the linking field.
                isLinkedCheckBox.toggle();
            }
        });


        mBtnTaskSubmit = (Button) findViewById(R.id.btn_task_submit);
        mBtnTaskSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                submit_data_to_server();

            }
        });

    }


    /**
     * Fetches the status list once per onCreate. Each returned item is copied field by field into
     * a new model and appended to both lists without clearing them. A null body is ignored
     * silently, an empty list shows "No Records", and a failed call does nothing, which leaves the
     * picker list empty.
     */
    private void call_webservice_for_gettingTaskStatus() {
        // Creates a fresh ApiInterface and stores it in the field; submit_data_to_server later
        // uses whichever instance is stored there.
        apiInterface = ApiClient.getRetrofitApiClient().create(ApiInterface.class);
        Call<List<TaskStatusModel>> call = apiInterface.getTaskStatus();
        call.enqueue(new Callback<List<TaskStatusModel>>() {
            @Override
            public void onResponse(Call<List<TaskStatusModel>> call, Response<List<TaskStatusModel>> response) {
                if (response.body() != null) {

                    if (response.body().size() > 0) {

                        for (int i = 0; i < response.body().size(); i++) {

                            TaskStatusModel mtaskModel = new TaskStatusModel();
                            mtaskModel.setTaskStatus(response.body().get(i).getTaskStatus());
                            mtaskModel.setTaskStatusCode(response.body().get(i).getTaskStatusCode());
                            mtaskModel.setTaskStatusID(response.body().get(i).getTaskStatusID());
                            mtaskModel.setDisplayOrder(response.body()
                                    .get(i).getDisplayOrder());

                            mtaskModelslist.add(mtaskModel);
                            temp.add(mtaskModel); //Backup all statuses in temp list
                        }
                    } else {
                        Toast.makeText(LeadTaskAddingActivity.this, "No Records", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<List<TaskStatusModel>> call, Throwable t) {
            }
        });
    }

    /**
     * Sends nothing unless valid() passes and the device is connected. Otherwise it either leaves
     * the field errors in place or shows the offline snackbar. The progress indicator is shown
     * only in the connected branch, and every callback path below hides it again.
     */
    public void submit_data_to_server() {


        if (valid()) {

            if (ConnectivityReceiver.isConnected()) {
                // No locale is given, so this output pattern uses the device default locale; it
                // reorders the displayed day/month/year into month/day/year for the server.
                SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy");
                TMyBizHelper.showProgress(LeadTaskAddingActivity.this);
                LeadTaskModel mLeadTaskInsertion = new LeadTaskModel();
                taskTitle = txtTaskTitle.getText().toString();
                taskDesc = txtTaskDesc.getText().toString();

                try {
                    // The three parses share one try, and the follow-up date is parsed last. An
                    // empty follow-up field throws ParseException after start and end are already
                    // converted, and taskFollowUpDate keeps its previous value (empty on the first
                    // submit).
                    taskStartDate =  format.format(new SimpleDateFormat("dd/MM/yyyy").parse(txtTaskStartDate.getText().toString()));
                    taskEndDate =  format.format(new SimpleDateFormat("dd/MM/yyyy").parse(txtTaskEndDate.getText().toString()));
                    taskFollowUpDate = format.format(new SimpleDateFormat("dd/MM/yyyy").parse(txtTaskFollowUpDate.getText().toString()));

                }catch (Exception e){}

                taskLinkingLead = txtTaskLinkingLeadID.getText().toString();

                // IsLinked and LinkedTaskID are set only when the box is ticked; otherwise the
                // model keeps its own defaults for both.
                if (isLinkedCheckBox.isChecked()) {

                    taskLinkingLead = txtTaskLinkingLeadID.getText().toString();
                    mLeadTaskInsertion.setIsLinked(true);
                    mLeadTaskInsertion.setLinkedTaskID(mselectedLinkedTaskIDRef);

                }
                taskStatus = txtTaskStatus.getText().toString();
                taskStartTime = txtTaskStartTime.getText().toString();
                taskEndTime = txtTaskEndTime.getText().toString();

                mLeadTaskInsertion.setTaskTitle(taskTitle);
                mLeadTaskInsertion.setDescription(taskDesc);
                mLeadTaskInsertion.setTaskStatus(taskStatus);
                // The task is tied to the current lead through its reference ID, and a resource
                // string supplies the type code two lines below.
                mLeadTaskInsertion.setReferenceID(LeadID);
                // The status picked, else New (ID 1, code "N").
                mLeadTaskInsertion.setTaskStatusID(mSelectedTaskStatusID);
                mLeadTaskInsertion.setTaskStatusCode(mSelectedTaskStatusCode);
                mLeadTaskInsertion.setTaskTypeCode(getString(R.string.lead_task_code_value));
                mLeadTaskInsertion.setStartDate(taskStartDate);
                mLeadTaskInsertion.setRemindOn(taskFollowUpDate); //taskFollowUpDate->RemindOn
                mLeadTaskInsertion.setEndDate(taskEndDate);
                mLeadTaskInsertion.setAssignedTo(empID);//This should be session EmployeeID
                mLeadTaskInsertion.setAssignedBy(userID);
                mLeadTaskInsertion.setCreatedBy(userID);
                mLeadTaskInsertion.setStartTime(taskStartTime);
                mLeadTaskInsertion.setEndTime(taskEndTime);
                mLeadTaskInsertion.setIsActive(true);
                mLeadTaskInsertion.setAuthenticationToken(getString(R.string.authentication_name));


                // Posted asynchronously; the activity stays open with progress showing until one
                // of the two callbacks runs.
                Call<TmyBizResponseModel> call = apiInterface.InsertUpdateTask(mLeadTaskInsertion);
                call.enqueue(new Callback<TmyBizResponseModel>() {
                    @Override
                    public void onResponse(Call<TmyBizResponseModel> call, Response<TmyBizResponseModel> response) {
                        // With a body, the server message is shown, justReload is called on a new
                        // LeadMoreFragment instance, and the screen closes. With no body, only the
                        // progress is hidden and the form stays filled, with no message.
                        if (response.body() != null) {
                            TMyBizHelper.hideProgress();
                            TmyBizResponseModel mResponseModel = response.body();
                            Toast.makeText(LeadTaskAddingActivity.this, mResponseModel.getMessage(), Toast.LENGTH_SHORT).show();
                            //reloading LeadFragments to see message.
                            LeadMoreFragment.newInstance().justReload("lead");
                            finish();

                        }else{
                            TMyBizHelper.hideProgress();
                        }

                    }

                    @Override
                    public void onFailure(Call<TmyBizResponseModel> call, Throwable t) {
                        TMyBizHelper.hideProgress();
                        // A SocketTimeoutException cause is shown as the no-internet message; any
                        // other failure gets the generic error text.
                        if (t.getCause() instanceof SocketTimeoutException) {

                            Toast.makeText(LeadTaskAddingActivity.this, getString(R.string.noInternet), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(LeadTaskAddingActivity.this, getString(R.string.TmybizError), Toast.LENGTH_SHORT).show();
                        }

                    }
                });

            } else {

                // Offline submits show only the snackbar; the form keeps its values for a retry.
                TMyBizHelper.noInternetSnackBar(getWindow().getDecorView().getRootView(), LeadTaskAddingActivity.this);
            }

        }

    }

    /**
     * Runs at the start of every valid() call so errors from an earlier attempt do not linger next
     * to fields that are now filled.
     */
    public void clear_validation() {
        mTaskTitleLayout.setError("");
        mTaskDescLayout.setError("");
        mTaskStatusLayout.setError("");

        mTaskStartDateLayout.setError("");
        mTaskEndDateLayout.setError("");
        mTaskLinkingLeadIDLayout.setError("");
        mTaskEndTimeLayout.setError("");
        mTaskStartTimeLayout.setError("");
    }

    /**
     * Checks emptiness in a fixed order (title, description, start date, end date, start time, end
     * time) and stops at the first empty field, marking only it. It then checks the linking lead
     * and compares the dates and times through TMyBizHelper. Returns true only on one of the
     * explicit success branches.
     */
    public boolean valid() {
        clear_validation();

        if (txtTaskTitle.getText().toString().equals("")) {
            mTaskTitleLayout.setError("Enter Task Title");
            // Only the title field takes focus on error; the other fields just show their message.
            txtTaskTitle.requestFocus();
            return false;
        }

        else if (txtTaskDesc.getText().toString().equals("")) {
            mTaskDescLayout.setError("Enter Task Description");
            return false;
        }

        else if (txtTaskStartDate.getText().toString().equals("")) {
            mTaskStartDateLayout.setError("Choose Start Date");
            return false;
        } else if (txtTaskEndDate.getText().toString().equals("")) {
            mTaskEndDateLayout.setError("Choose End Date");
            return false;
        }
        else if (txtTaskStartTime.getText().toString().equalsIgnoreCase("")) {
            mTaskStartTimeLayout.setError("Choose Start Time");
            return false;
        } else if (txtTaskEndTime.getText().toString().equalsIgnoreCase("")) {
            mTaskEndTimeLayout.setError("Choose End Time");
            return false;
        } else {

            //if lead is linked, a linking lead must be chosen; its dates and times are checked
            //like any other task's
            if (isLinkedCheckBox.isChecked() && txtTaskLinkingLeadID.getText().toString().equals("")) {
                mTaskLinkingLeadIDLayout.setError("Enter Linking Lead");
            }else{
                // Joins date and time text, giving for example "dd/MM/yyyy 1:05 PM" style strings
                // for the combined comparison.
                String startDateTime = txtTaskStartDate.getText().toString().trim()+" "+txtTaskStartTime.getText().toString().trim();
                String endDateTime = txtTaskEndDate.getText().toString().trim()+" "+txtTaskEndTime.getText().toString().trim();

                // If CheckDateTime accepts the combined pair, validation ends here. Otherwise the
                // dates are checked alone, and the same-day case falls back to comparing the
                // times.
                if (TMyBizHelper.CheckDateTime(startDateTime, endDateTime))
                {
                    return true;
                }
                else
                {
                    if (TMyBizHelper.CheckDates(txtTaskStartDate.getText().toString(), txtTaskEndDate.getText().toString()))
                    {
                        //same start and end date: end time must be after start time

                        if (txtTaskStartDate.getText().toString().equalsIgnoreCase(txtTaskEndDate.getText().toString())) {

                            if (TMyBizHelper.isTimeAfter(txtTaskStartTime.getText().toString(), txtTaskEndTime.getText().toString())) {

                                return true;
                            } else {

                                mTaskStartTimeLayout.setError("Enter Valid Time Period");
                                mTaskEndTimeLayout.setError("Enter Valid Time Period ");

                                return false;
                            }
                        } else {

                            // Different days that CheckDates accepts are valid whatever the times
                            // are.
                            return true;
                        }

                    }
                    else
                        {
                            // CheckDates rejected the pair, so the error goes on the end date and
                            // not on the start date.
                            mTaskEndDateLayout.setError("End Date not valid ");

                            return false;
                    }



                }

            }


        }
        // Reached only from the linking-lead error branch; every other path returns earlier.
        return false;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registrations in onCreate; the listener is dropped only while it is
        // still this screen.
        EventBus.getDefault().unregister(this);
        if (ConnectivityReceiver.connectivityReceiverListener == this) {
            TmybizApplication.getInstance().setConnectivityListener(null);
        }
    }

    /**
     * Uses the default EventBus thread mode, which calls this on the posting thread; since it sets
     * view text, the event must be posted on the main thread.
     */
    @Subscribe
    public void onEvent(TaskStatusModel taskStatusModel) {
        txtTaskStatus.setText(taskStatusModel.getTaskStatus());
        // The chosen status is what the submit sends.
        mSelectedTaskStatusID = taskStatusModel.getTaskStatusID();
        mSelectedTaskStatusCode = taskStatusModel.getTaskStatusCode();
    }

    /**
     * Stores the linked task's ID for submit and shows its task code in the linking field, which
     * satisfies the non-empty check in valid().
     */
    @Subscribe
    public void onEvent(LeadTaskModel leadTaskModel) {
        mselectedLinkedTaskIDRef = leadTaskModel.getTaskId();
        txtTaskLinkingLeadID.setText(leadTaskModel.getTaskCode());
        // Also enables the submit button after a linked task is chosen.
        mBtnTaskSubmit.setEnabled(true);
    }


    /**
     * Home calls super.onBackPressed directly and still passes the item to the superclass; any
     * other item goes only to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Handle item selection
        switch (item.getItemId()) {
            case android.R.id.home:
                super.onBackPressed();
                break;

        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Shows a snackbar when the network connection is lost
     *
     * @param isConnected
     */
    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Only a lost connection triggers the snackbar; regaining the connection shows nothing.
        if (!isConnected)
            TMyBizHelper.noInternetSnackBar(getWindow().getDecorView().getRootView(), LeadTaskAddingActivity.this);

    }
}
