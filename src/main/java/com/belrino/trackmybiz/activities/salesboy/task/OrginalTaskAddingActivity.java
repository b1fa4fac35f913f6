/*
 * Collects a new task on a form, checks it and posts it to the server through Retrofit. Dates and
 * times come from picker dialogs, while assignee, customer and linked task come back from separate
 * picker screens as EventBus events that fill the fields and the ids kept here. Submit runs
 * valid() first; with attachments it fetches FTP details and starts a TaskUploadFTP job on the
 * picked paths, and the public onResponseOfFileUpload then takes the renamed names and calls
 * updating_remaining_to_server, which builds and sends a LeadTaskModel. Without attachments the
 * task is posted at once.
 */
package com.belrino.trackmybiz.activities.salesboy.task;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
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
import com.belrino.trackmybiz.eventbus_support.task_eventbus.AssignToEmployeeDropEvent;
import com.belrino.trackmybiz.eventbus_support.task_eventbus.TaskCustomerDropEvent;
import com.belrino.trackmybiz.fragment.salesboy.taskfragments.TaskHomeFragment;
import com.belrino.trackmybiz.ftp.TaskUploadFTP;
import com.belrino.trackmybiz.helper.BasilTextView;
import com.belrino.trackmybiz.helper.TMyBizHelper;
import com.belrino.trackmybiz.helper.TaskTickCheckbox;
import com.belrino.trackmybiz.model.beans.FtpDetailsBean;
import com.belrino.trackmybiz.model.beans.TmyBizResponseModel;
import com.belrino.trackmybiz.model.leadbeans.leadtaskbeans.LeadTaskModel;
import com.belrino.trackmybiz.model.task_beans.OrginalTaskUploadBean;
import com.belrino.trackmybiz.model.task_beans.TaskAssignEmployeeBean;
import com.belrino.trackmybiz.model.task_beans.TaskPartyBeanModel;
import com.belrino.trackmybiz.model.task_beans.TaskStatusModel;
import com.belrino.trackmybiz.model.task_beans.TaskTypeModel;
import com.belrino.trackmybiz.myinterface.BasilRefreshMethod;
import com.belrino.trackmybiz.receivers.ConnectivityReceiver;
import com.vincent.filepicker.activity.NormalFilePickActivity;
import com.vincent.filepicker.filter.entity.NormalFile;

import java.io.File;
import java.net.SocketTimeoutException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrginalTaskAddingActivity extends AppCompatActivity implements ConnectivityReceiver.ConnectivityReceiverListener {

    /**
     * Set to this in onCreate and never cleared, so getObject returns the most recently created
     * instance, or null before the first onCreate; it gives code outside the activity a way to
     * reach public methods such as onResponseOfFileUpload.
     */
    public static OrginalTaskAddingActivity obj;
    public static OrginalTaskAddingActivity getObject(){
        return obj;
    }

    /**
     * Both lists are filled with the same status models by call_webservice_for_gettingTaskStatus,
     * one per entry in the response.
     */
    private ArrayList<TaskStatusModel> mtaskModelslist;
    private ArrayList<TaskStatusModel> temp;
    private LinearLayout isLinkedCheckBoxLayout;
    private TextInputEditText txtTaskTitle, txtTaskDesc, txtTaskStartDate, txtTaskFollowUpDate, txtTaskLinkingLeadID,
            txtTaskEndDate, txtTaskStatus, txtTaskType, txtTaskStartTime, txtTaskEndTime, txtAssignedTo,txtAssignedCustomer;

    /**
     * assignedCustomerID starts at -1, meaning no customer has been picked, and valid() rejects
     * -1. mselectedLinkedTaskIDRef holds the task id from the linked-task picker and is put on the
     * model only when the linked box is checked.
     */
    private int mSelectedTaskID = 0, mselectedLinkedTaskIDRef = 0, mselectedTaskTypeID = 0, assignedCustomerID = -1;

    private TextInputLayout mTaskTitleLayout, mTaskDescLayout, mTaskFollowUpDateLayout, mTaskStartDateLayout,
            mTaskEndDateLayout, mTaskLinkingLeadIDLayout, mTaskStatusLayout, mTaskTypeLayout,
            mTaskStartTimeLayout, mTaskEndTimeLayout,mTaskAssignCustomerLayout, mTaskAssignedToLayout;

    /**
     * One calendar shared by the three date pickers: each picked date is written into it, so the
     * next picker of any kind opens on the last date chosen.
     */
    private Calendar myCalendar;

    private String ftp_userName, ftp_password, ftp_host;
    private SharedPreferences mSharedPreferences;
    private Button mBtnTaskSubmit;
    private int LeadID;
    /**
     * userID and empID are read from shared preferences in onCreate and sent as createdBy and
     * assignedBy; they stay "" and 0 when the keys are absent.
     */
    private String userID = "";
    private int empID = 0;
    private SharedPreferences.Editor editor;
    private TaskTickCheckbox isLinkedCheckBox;
    /**
     * Employee id from the assignee picker event; 0 means none picked yet. It is also handed to
     * the customer picker as an extra.
     */
    private  int assignedEmp = 0;

    private RelativeLayout mLinkingLeadLayout;
    /**
     * Paths of the files chosen in the last file pick; replaced rather than extended on each pick
     * and handed to TaskUploadFTP. Stays null until a pick succeeds.
     */
    private ArrayList<String> filePath;

    private static final int PICKFILE_REQUEST_CODE = 3001;
    private RelativeLayout mLinkedTaskAttachmentLayout;
    private BasilTextView noOfAttachments;
    private ApiInterface apiInterface;
    private String currentPackageName;
    /**
     * Turns true once a pick returns at least one file and decides in submit_data_to_server
     * whether the FTP upload runs before posting. Reset to false in every branch of the post
     * response.
     */
    private boolean isAttachedSomeThing = false;

    private String taskTitle = "", taskDesc = "", taskStartDate = "", taskFollowUpDate = "",
            taskEndDate = "", taskLinkingLead = "", taskStatus = "", taskType = "", taskStartTime = "", taskEndTime = "";
    /**
     * Names passed in through onResponseOfFileUpload; each becomes one OrginalTaskUploadBean on
     * the posted model. Null when nothing was uploaded.
     */
    private ArrayList<String> renamedFileNames;
    private BasilRefreshMethod refreshMethod;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_add);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Add Task");

        // Registers this activity for connectivity changes, which arrive in
        // onNetworkConnectionChanged.
        TmybizApplication.getInstance().setConnectivityListener(this);

        // This client serves the FTP lookup and the task post below.
        apiInterface = ApiClient.getRetrofitApiClient().create(ApiInterface.class);

        // Must be registered before any picker screen is opened, or the TaskAssignEmployeeBean,
        // LeadTaskModel and TaskPartyBeanModel events sent back from those screens are not
        // delivered to the onEvent methods. Unregistered in onDestroy.
        EventBus.getDefault().register(this);
        obj = this;
        isAttachedSomeThing = false;
        mtaskModelslist = new ArrayList<>();
        temp = new ArrayList<>();
        mSharedPreferences = getSharedPreferences(getString(R.string.tmybiz_sharedprefname), Context.MODE_PRIVATE);
        LeadID = mSharedPreferences.getInt("CurrentLeadID", 0);
        userID = mSharedPreferences.getString(getString(R.string.userIDValue), "");
        empID = mSharedPreferences.getInt(getString(R.string.empIDValue), 0);

        mTaskTitleLayout = findViewById(R.id.txtinputlay_tasktitle);
        mTaskDescLayout = findViewById(R.id.txtinputlay_task_description);
        mTaskStartDateLayout = findViewById(R.id.txtinputlay_task_startdate);
        mTaskFollowUpDateLayout = findViewById(R.id.txtinputlay_task_next_folllowup_date);
        mTaskEndDateLayout = findViewById(R.id.txtinputlay_task_enddate);
        mTaskLinkingLeadIDLayout = findViewById(R.id.txtinputlay_task_linking_lead);
        mTaskTypeLayout =  findViewById(R.id.txtinputlay_task_type);
        noOfAttachments = findViewById(R.id.txt_no_of_attachments);
        mLinkedTaskAttachmentLayout = findViewById(R.id.layout_attachments);
        // Tapping the attachments row opens the multi-file picker; its result comes back to
        // onActivityResult under request code 1024.
        mLinkedTaskAttachmentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFileChooser();
            }
        });


        mTaskStartTimeLayout = findViewById(R.id.txtinputlay_task_starttime);
        mTaskEndTimeLayout = findViewById(R.id.txtinputlay_task_endtime);

        mTaskAssignedToLayout = findViewById(R.id.txtinputlay_task_assignedto);
        txtAssignedTo = findViewById(R.id.lead_task_assignned_to_edittext);
        txtAssignedTo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The employee picker returns its choice as a TaskAssignEmployeeBean event,
                // handled by onEvent(TaskAssignEmployeeBean).
                Intent intent = new Intent(OrginalTaskAddingActivity.this,AssignToEmployeeDropEvent.class);
                startActivity(intent);
            }
        });

        mTaskAssignCustomerLayout = findViewById(R.id.txtinputlay_task_assignCustomer);
        txtAssignedCustomer = findViewById(R.id.lead_task_assigned_customer_edittext);
        txtAssignedCustomer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(OrginalTaskAddingActivity.this,TaskCustomerDropEvent.class);
                // Passes the employee id current at tap time, so 0 is sent when no employee has
                // been picked yet; the chosen customer returns as a TaskPartyBeanModel event.
                intent.putExtra("assignedEmployee",assignedEmp);
                startActivity(intent);
            }
        });

        // Runs asynchronously; the rest of the form is wired up while the status list loads.
        call_webservice_for_gettingTaskStatus();

        txtTaskTitle = findViewById(R.id.lead_task_title_edittext);
        txtTaskDesc = findViewById(R.id.lead_task_description_edittext);
        myCalendar = Calendar.getInstance();
        txtTaskStartDate = findViewById(R.id.lead_task_start_date_edittext);
        txtTaskEndDate = findViewById(R.id.lead_task_end_date_edittext);
        txtTaskFollowUpDate = findViewById(R.id.lead_task_next_followup_date_edittext);

        // Start and end both default to today in dd/MM/yyyy, the same pattern the pickers write
        // and updating_remaining_to_server parses back.
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy", Locale.UK);
        String nowDate = format.format(myCalendar.getTime());
        txtTaskStartDate.setText(nowDate);
        txtTaskEndDate.setText(nowDate);
        txtTaskStartDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Calendar c = Calendar.getInstance();
                c.add(Calendar.DATE, 0);

                // The dialog opens on whatever date is currently stored in the shared myCalendar.
                DatePickerDialog datePickerDialog = new DatePickerDialog(OrginalTaskAddingActivity.this, new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        myCalendar.set(Calendar.YEAR, year);
                        myCalendar.set(Calendar.MONTH, monthOfYear);
                        myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                        String myFormat = "dd/MM/yyyy";
                        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.UK);
                        txtTaskStartDate.setText(sdf.format(myCalendar.getTime()));
                        // Picking a start date also overwrites the end date with the same day, so
                        // a later end date has to be chosen after the start date is set.
                        txtTaskEndDate.setText(sdf.format(myCalendar.getTime()));

                    }

                }, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH));

                // c holds today, so days before today cannot be picked; the follow-up and end
                // pickers apply the same floor.
                datePickerDialog.getDatePicker().setMinDate(c.getTimeInMillis());

                datePickerDialog.show();
            }
        });

        txtTaskFollowUpDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Calendar c = Calendar.getInstance();
                c.add(Calendar.DATE, 0);

                DatePickerDialog datePickerDialog = new DatePickerDialog(OrginalTaskAddingActivity.this, new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        myCalendar.set(Calendar.YEAR, year);
                        myCalendar.set(Calendar.MONTH, monthOfYear);
                        myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                        String myFormat = "dd/MM/yyyy";
                        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.UK);
                        // Writes only the follow-up field; start and end dates are left untouched.
                        txtTaskFollowUpDate.setText(sdf.format(myCalendar.getTime()));
                    }

                }, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH));

                datePickerDialog.getDatePicker().setMinDate(c.getTimeInMillis());

                datePickerDialog.show();
            }
        });

        txtTaskEndDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Calendar c = Calendar.getInstance();
                c.add(Calendar.DATE, 0);

                DatePickerDialog datePickerDialog = new DatePickerDialog(OrginalTaskAddingActivity.this, new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        myCalendar.set(Calendar.YEAR, year);
                        myCalendar.set(Calendar.MONTH, monthOfYear);
                        myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                        String myFormat = "dd/MM/yyyy";
                        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.UK);
                        // Writes only the end field, so the start date stays as it was.
                        txtTaskEndDate.setText(sdf.format(myCalendar.getTime()));
                    }

                }, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH));

                datePickerDialog.getDatePicker().setMinDate(c.getTimeInMillis());

                datePickerDialog.show();
            }
        });
        txtTaskStartTime = findViewById(R.id.lead_task_starttime_edittext);
        txtTaskStartTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Calendar mcurrentTime = Calendar.getInstance();
                int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
                int minute = mcurrentTime.get(Calendar.MINUTE);
                TimePickerDialog mTimePicker;
                // Opens on the current clock time in 12-hour mode, since the last argument is
                // false.
                mTimePicker = new TimePickerDialog(OrginalTaskAddingActivity.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                        int currentHour, hourIn24Format;
                        String selectedTimeFormat;
                        hourIn24Format = selectedHour;
                        // Turns the 24-hour value into a 12-hour label: 13 to 23 become 1 to 11
                        // PM, 0 becomes 12 AM, 12 stays 12 PM and 1 to 11 stay AM. For example 13
                        // and 5 give "1:05 PM", 0 and 30 give "12:30 AM".
                        if (hourIn24Format > 12) {
                            currentHour = hourIn24Format - 12;
                            selectedTimeFormat = "PM";

                        } else if (hourIn24Format == 0) {
                            currentHour = hourIn24Format + 12;
                            selectedTimeFormat = "AM";

                        } else if (hourIn24Format == 12) {
                            currentHour = hourIn24Format;
                            selectedTimeFormat = "PM";
                        } else {
                            currentHour = hourIn24Format;
                            selectedTimeFormat = "AM";

                        }
                        String minute;
                        // Pads one-digit minutes, so 7 becomes "07"; the hour itself is never
                        // padded.
                        if (selectedMinute < 10) {
                            minute = "0" + selectedMinute;
                        } else {
                            minute = String.valueOf(selectedMinute);
                        }

                        // This "h:mm AM" or "h:mm PM" text is what valid() hands to the
                        // TMyBizHelper time checks and what is sent as startTime.
                        txtTaskStartTime.setText("" + currentHour + ":" + minute + " "
                                + selectedTimeFormat);
                    }
                }, hour, minute, false);
                mTimePicker.setTitle("Select Time");
                mTimePicker.show();
            }
        });
        txtTaskEndTime = findViewById(R.id.lead_task_endtime_edittext);
        txtTaskEndTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Calendar mcurrentTime = Calendar.getInstance();
                int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
                int minute = mcurrentTime.get(Calendar.MINUTE);
                TimePickerDialog mTimePicker;
                mTimePicker = new TimePickerDialog(OrginalTaskAddingActivity.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                        int currentHour, hourIn24Format;

                        String selectedTimeFormat;
                        hourIn24Format = selectedHour;

                        // Same 12-hour conversion as the start-time picker, e.g. 23 and 45 give
                        // "11:45 PM"; the text is sent as endTime.
                        if (hourIn24Format > 12) {
                            currentHour = hourIn24Format - 12;
                            selectedTimeFormat = "PM";

                        } else if (hourIn24Format == 0) {
                            currentHour = hourIn24Format + 12;
                            selectedTimeFormat = "AM";

                        } else if (hourIn24Format == 12) {
                            currentHour = hourIn24Format;
                            selectedTimeFormat = "PM";
                        } else {
                            currentHour = hourIn24Format;
                            selectedTimeFormat = "AM";

                        }
                        String minute;
                        if (selectedMinute < 10) {
                            minute = "0" + selectedMinute;
                        } else {
                            minute = String.valueOf(selectedMinute);
                        }

                        txtTaskEndTime.setText("" + currentHour + ":" + minute + " "
                                + selectedTimeFormat);
                    }
                }, hour, minute, false);
                mTimePicker.setTitle("Select Time");
                mTimePicker.show();
            }
        });

        txtTaskLinkingLeadID =  findViewById(R.id.lead_task_linking_lead_edittext);
        txtTaskLinkingLeadID.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Submit stays disabled while the linked-task picker is open;
                // onEvent(LeadTaskModel) enables it when a task comes back, and onResume also
                // enables it on return.
                mBtnTaskSubmit.setEnabled(false);
                Intent intent = new Intent(OrginalTaskAddingActivity.this, LeadTaskCodeFinderEventBus.class);
                startActivity(intent);
            }
        });

        mLinkingLeadLayout = findViewById(R.id.task_link_view);
        mLinkingLeadLayout.setVisibility(View.GONE);

        isLinkedCheckBox = findViewById(R.id.lead_task_is_linked_check);
        isLinkedCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                // The linking field is shown only while the box is checked; valid() and the posted
                // model likewise read it only when checked.
                if (checked) {
                    mLinkingLeadLayout.setVisibility(View.VISIBLE);
                } else {
                    mLinkingLeadLayout.setVisibility(View.GONE);
                }
            }
        });

        isLinkedCheckBoxLayout = findViewById(R.id.lead_task_is_linked_check_layout);
        isLinkedCheckBoxLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               // Tapping anywhere on the row toggles the box, which in turn fires the change
               // listener above.
               isLinkedCheckBox.toggle();
            }
        });

        // Submit starts enabled; the linked-task picker is the only place that disables it.
        mBtnTaskSubmit = findViewById(R.id.btn_task_submit);
        mBtnTaskSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submit_data_to_server();
            }
        });
    }


    /**
     * Fetches the task statuses once, from onCreate. Each entry is copied field by field into a
     * new TaskStatusModel that is added to both lists. An empty list shows a "No Records" toast; a
     * null body or a failed call leaves the lists empty and shows nothing.
     */
    private void call_webservice_for_gettingTaskStatus() {

        apiInterface = ApiClient.getRetrofitApiClient().create(ApiInterface.class);
        Call<List<TaskStatusModel>> call = apiInterface.getTaskStatus();
        call.enqueue(new Callback<List<TaskStatusModel>>() {
            @Override
            public void onResponse(Call<List<TaskStatusModel>> call, Response<List<TaskStatusModel>> response) {
                if (response.body() != null) {
                    if (response.body().size() > 0) {
                        for (int i = 0; i < response.body().size(); i++) {
                            TaskStatusModel model = new TaskStatusModel();
                            model.setTaskStatus(response.body().get(i).getTaskStatus());
                            model.setTaskStatusCode(response.body().get(i).getTaskStatusCode());
                            model.setTaskStatusID(response.body().get(i).getTaskStatusID());
                            model.setDisplayOrder(response.body().get(i).getDisplayOrder());
                            mtaskModelslist.add(model);
                            temp.add(model);
                        }
                    } else {
                        Toast.makeText(OrginalTaskAddingActivity.this, "No Records", Toast.LENGTH_SHORT).show();
                    }
                }
            }
            @Override
            public void onFailure(Call<List<TaskStatusModel>> call, Throwable t) {
            }
        });

    }

    /**
     * Sends nothing unless valid() passes and the device is online; otherwise the field error or a
     * no-internet snackbar is shown. With attachments the FTP credentials are looked up by this
     * app's package name and an upload of filePath is started, leaving the task post to
     * onResponseOfFileUpload. Without attachments the task is posted directly.
     */
    public void submit_data_to_server() {
        if (valid()) {
            if (ConnectivityReceiver.isConnected()) {
                if (isAttachedSomeThing) {
                    TMyBizHelper.showProgress(this);
                    currentPackageName = getApplicationContext().getPackageName();
                    Log.d("Kim_PACK", currentPackageName);
                    Call<FtpDetailsBean> call = apiInterface.getFtpByPackageID(currentPackageName,getString(R.string.authentication_name));
                    call.enqueue(new Callback<FtpDetailsBean>() {
                        @Override
                        public void onResponse(Call<FtpDetailsBean> call, Response<FtpDetailsBean> response) {
                            FtpDetailsBean ftpDetailsBean = response.body();
                            // A null body means no FTP details came back: a toast is shown, no
                            // upload starts and the task is not posted from this path.
                            if (ftpDetailsBean == null) {
                                Toast.makeText(getApplicationContext(), "No Records Found", Toast.LENGTH_SHORT).show();
                            } else {
                                ftp_userName = ftpDetailsBean.getUserName();
                                ftp_password = ftpDetailsBean.getPassword();
                                ftp_host = ftpDetailsBean.getHost();
                                TaskUploadFTP taskUploadFTP = new TaskUploadFTP(ftp_userName, ftp_password, ftp_host, filePath);
                                taskUploadFTP.execute();
                            }
                            // The progress dialog is hidden as soon as the upload is started;
                            // updating_remaining_to_server shows its own one when it runs.
                            TMyBizHelper.hideProgress();
                        }

                        @Override
                        public void onFailure(Call<FtpDetailsBean> call, Throwable t) {
                            TMyBizHelper.hideProgress();
                        }
                    });
                } else {
                    updating_remaining_to_server();
                }
            } else {
                TMyBizHelper.noInternetSnackBar(getWindow().getDecorView().getRootView(), this);
            }
        }
    }

    /**
     * Clears the errors set by an earlier valid() call so only the current failure is marked.
     */
    public void clear_validation() {
        mTaskTitleLayout.setError("");
        mTaskDescLayout.setError("");
        mTaskStartDateLayout.setError("");
        mTaskEndDateLayout.setError("");
        mTaskLinkingLeadIDLayout.setError("");
        mTaskTypeLayout.setError("");
        mTaskEndTimeLayout.setError("");
        mTaskStartTimeLayout.setError("");
        mTaskAssignedToLayout.setError("");
    }

    /**
     * Checks fields in a fixed order and stops at the first one that fails, marking only that
     * field, so at most one empty-field error shows at a time. Title, description, both dates,
     * both times, employee, customer and, when linked, the linking task must be filled; only then
     * are the date and time ranges compared.
     */
    public boolean valid() {
        boolean is_validate = true;
        clear_validation();
        // An empty title also moves focus to the title field, which no other check does.
        if (txtTaskTitle.getText().toString().equals("")) {
            is_validate = false;
            mTaskTitleLayout.setError("Enter Task Title");
            txtTaskTitle.requestFocus();
        } else if (txtTaskDesc.getText().toString().equals("")) {
            is_validate = false;
            mTaskDescLayout.setError("Enter Task Description");
        } else if (txtTaskStartDate.getText().toString().equals("")) {
            is_validate = false;
            mTaskStartDateLayout.setError("Choose Start Date");
        } else if (txtTaskEndDate.getText().toString().equals("")) {
            is_validate = false;
            mTaskEndDateLayout.setError("Choose End Date");
        }else if (txtTaskStartTime.getText().toString().equalsIgnoreCase("")) {
            is_validate = false;
            mTaskStartTimeLayout.setError("Choose Start Time");
        } else if (txtTaskEndTime.getText().toString().equalsIgnoreCase("")) {
            is_validate = false;
            mTaskEndTimeLayout.setError("Choose End Time");
        }else if(txtAssignedTo.getText().toString().equals("") && assignedEmp == 0){
            is_validate = false;
            mTaskAssignedToLayout.setError("Choose An Employee");
        }else if(assignedCustomerID == -1){
            is_validate = false;
            mTaskAssignCustomerLayout.setError("Choose a Customer");
        } else if (isLinkedCheckBox.isChecked() && txtTaskLinkingLeadID.getText().toString().equals("")) {
            // A picked linked task goes on to the date and time checks below.
            is_validate = false;
            mTaskLinkingLeadIDLayout.setError("Enter Linking lead");
        }else{
            // Each argument joins date and time with a space, e.g. "dd/MM/yyyy h:mm PM". When
            // CheckDateTime returns true the form passes with no further checks.
            boolean isTimeAfter = TMyBizHelper.CheckDateTime(txtTaskStartDate.getText().toString().trim()+" "+txtTaskStartTime.getText().toString().trim(),
                    txtTaskEndDate.getText().toString().trim()+" "+txtTaskEndTime.getText().toString().trim());
            if(isTimeAfter){
                is_validate = true;
            }else{
                is_validate = false;
                // Fallback when the combined check fails: CheckDates compares the two date
                // strings, and a false result marks the end date as not valid.
                boolean isAfter = TMyBizHelper.CheckDates(txtTaskStartDate.getText().toString(),txtTaskEndDate.getText().toString());
                if(isAfter){
                    // on the same date the end time must come after the start time
                    if(txtTaskStartDate.getText().toString().equalsIgnoreCase(txtTaskEndDate.getText().toString())){
                        // Compares the two "h:mm AM" style strings; a false result marks both time
                        // fields.
                        boolean isAfterTime = TMyBizHelper.isTimeAfter(txtTaskStartTime.getText().toString(),txtTaskEndTime.getText().toString());
                        if(isAfterTime){
                            is_validate = true;
                        }else{
                            is_validate = false;
                            mTaskStartTimeLayout.setError("Enter Valid Time Period");
                            mTaskEndTimeLayout.setError("Enter Valid Time Period ");
                        }
                    }else{
                        // The dates differ and CheckDates passed, so the times are not compared.
                        is_validate = true;
                    }
                }else{
                    is_validate = false;
                    mTaskEndDateLayout.setError("End Date not valid ");
                }
            }
        }
        return is_validate;
    }

    /**
     * Stores the picked employee and enables the customer field, whose picker is then given this
     * id.
     */
    @Subscribe
    public void onEvent(TaskAssignEmployeeBean bean){
        assignedEmp = bean.getEmployeeId();
        txtAssignedTo.setText(bean.getEmployeeName());
        txtAssignedTo.requestFocus();
        txtAssignedCustomer.setEnabled(true);
    }

    @Subscribe
    public void onEvent(TaskStatusModel bean) {

    }

    @Subscribe
    public void onEvent(TaskTypeModel bean) {
        mselectedTaskTypeID = bean.getTaskTypeId();
        txtTaskType.setText(bean.getTaskTypeCode());
    }

    /**
     * The id is kept for the model's linkedTaskID and the code is shown; submit, disabled when the
     * picker opened, is enabled again here.
     */
    @Subscribe
    public void onEvent(LeadTaskModel bean) {
        mselectedLinkedTaskIDRef = bean.getTaskId();
        txtTaskLinkingLeadID.setText(bean.getTaskCode());
        mBtnTaskSubmit.setEnabled(true);
    }

    /**
     * Sets the customer shown on the form and the id sent as partyID, which also replaces the -1
     * that valid() rejects.
     */
    @Subscribe
    public void onEvent(TaskPartyBeanModel bean){
       txtAssignedCustomer.setText(bean.getPartyName());
       assignedCustomerID = bean.getPartyID();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action-bar up arrow behaves like the back button.
        if (item.getItemId() == android.R.id.home) {
            super.onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both branches enable submit, so it is enabled every time the activity resumes, whether
        // or not a linked task was picked.
        if (mselectedLinkedTaskIDRef != 0) {
            mBtnTaskSubmit.setEnabled(true);
        } else if (mselectedLinkedTaskIDRef == 0) {
            mBtnTaskSubmit.setEnabled(true);
        }
    }

    @Override
    protected void onDestroy() {
        // Matches the register call in onCreate; after this, events from the picker screens no
        // longer reach this instance.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Shows the no-internet snackbar on every change, whatever value isConnected carries.
        TMyBizHelper.noInternetSnackBar(getWindow().getDecorView().getRootView(), this);
    }

    /**
     * Allows up to 9 files with the listed extensions and asks for the folder list; request code
     * 1024 routes the result to onActivityResult.
     */
    private void showFileChooser() {
        Intent intent = new Intent(this, NormalFilePickActivity.class);
        intent.putExtra("MaxNumber", 9);
        intent.putExtra("isNeedFolderList", true);
        intent.putExtra("Suffix", new String[] {"xlsx", "xls", "doc", "dOcX", "ppt", ".pptx", "pdf", "jpg","jpeg","png"});
        startActivityForResult(intent, 1024);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1024:
                if (resultCode == RESULT_OK) {
                    // Each successful pick starts a new path list, so files from an earlier pick
                    // are dropped.
                    filePath = new ArrayList<>();
                    //list of selected files
                    ArrayList<NormalFile> list = data.getParcelableArrayListExtra("ResultPickFILE");
                    StringBuilder sb = new StringBuilder();
                    for (NormalFile file : list) {
                        // Set inside the loop, so a result with no files leaves the flag as it
                        // was.
                        isAttachedSomeThing = true;
                        String filePathString = file.getPath();
                        filePath.add(filePathString);
                        sb.append(filePathString+"\n");
                    }
                    noOfAttachments.setVisibility(View.VISIBLE);
                    // Shows the count of this pick, e.g. 3 files give "3 Attachment(s) Added".
                    noOfAttachments.setText(list.size()+" Attachment(s) Added");
                    Log.d("test", ""+sb.toString());
                }
                break;
            case PICKFILE_REQUEST_CODE:
                Uri uri = data.getData();
                String uriString = uri.toString();
                File myFile = new File(uriString);
                String path = myFile.getAbsolutePath();
                String displayName = null;
                if (uriString.startsWith("content://")) {
                    Cursor cursor = null;
                    try {
                        cursor = this.getContentResolver().query(uri, null, null, null, null);
                        if (cursor != null && cursor.moveToFirst()) {
                            displayName = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                            Log.d("kim_kim",""+displayName);
                        }
                    } finally {
                        cursor.close();
                    }
                } else if (uriString.startsWith("file://")) {
                    displayName = myFile.getName();
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Stores the names from the finished upload and then posts the task, so the upload entries
     * carry the names the files were saved under.
     */
    public void onResponseOfFileUpload(ArrayList<String> renamedFileNames){
        this.renamedFileNames = renamedFileNames;
        updating_remaining_to_server();
    }

    /**
     * Builds a LeadTaskModel from the form and the stored ids and posts it with InsertUpdateTask.
     * A progress dialog is shown first and hidden in every response branch.
     */
    public void updating_remaining_to_server() {
        SimpleDateFormat formatsql = new SimpleDateFormat("MM/dd/yyyy");
        TMyBizHelper.showProgress(this);
        LeadTaskModel model = new LeadTaskModel();
        taskTitle = txtTaskTitle.getText().toString();
        taskDesc = txtTaskDesc.getText().toString();
        try {
            // Reparses each dd/MM/yyyy field and formats it as MM/dd/yyyy, so day 07 of month 03
            // goes from "07/03/yyyy" to "03/07/yyyy". A parse failure is swallowed, and any date
            // not yet formatted keeps its earlier value, "" on the first run.
            SimpleDateFormat _sdf = new SimpleDateFormat("dd/MM/yyyy");
            SimpleDateFormat _sdf1 = new SimpleDateFormat("dd/MM/yyyy");
            Date _date = _sdf.parse(txtTaskStartDate.getText().toString());
            Date _date1 = _sdf1.parse(txtTaskEndDate.getText().toString());
            taskStartDate = formatsql.format(_date);
            taskEndDate = formatsql.format(_date1);
        } catch (Exception e) {
        }
        taskLinkingLead = txtTaskLinkingLeadID.getText().toString();
        // The task type always comes from a string resource rather than from a picker.
        taskType = getResources().getString(R.string.orginal_task_code_value);
        taskStartTime = txtTaskStartTime.getText().toString();
        taskEndTime =  txtTaskEndTime.getText().toString();
        // The linked flag and linked task id are set only when the box is checked; otherwise the
        // model keeps its own defaults for them.
        if (isLinkedCheckBox.isChecked()) {
            taskLinkingLead = txtTaskLinkingLeadID.getText().toString();
            model.setIsLinked(true);
            model.setLinkedTaskID(mselectedLinkedTaskIDRef);
        }
        model.setTaskTitle(taskTitle);
        model.setDescription(taskDesc);
        // Every task posted from this screen gets status code "N".
        model.setTaskStatusCode("N");
        model.setTaskTypeCode(taskType);
        model.setStartDate(taskStartDate);
        model.setEndDate(taskEndDate);
        model.setAssignedTo(assignedEmp);
        model.setAssignedBy(empID);
        model.setPartyID(assignedCustomerID);
        model.setCreatedBy(userID);
        model.setStartTime(taskStartTime);
        model.setEndTime(taskEndTime);
        model.setIsActive(true);

        // based on the renamedFileNames
        ArrayList<OrginalTaskUploadBean> leadTaskUploadsList = new ArrayList<>();
        OrginalTaskUploadBean upload;
        try{
            // Without an upload the list stays empty, and that empty list is still set on the
            // model.
            if(renamedFileNames!=null){
                for (int i = 0; i < renamedFileNames.size(); i++) {
                    upload = new OrginalTaskUploadBean();
                    upload.setFilename(renamedFileNames.get(i));
                    leadTaskUploadsList.add(upload);
                }
            }
        }catch(NullPointerException npe){
            // no file is attached
        }
        model.setTaskUploads(leadTaskUploadsList);
        model.setAuthenticationToken(getString(R.string.authentication_name));

        Call<TmyBizResponseModel> call = apiInterface.InsertUpdateTask(model);
        call.enqueue(new Callback<TmyBizResponseModel>() {
            @Override
            public void onResponse(Call<TmyBizResponseModel> call, Response<TmyBizResponseModel> response) {
                // Any non-null body counts as success: its message is toasted, a TaskHomeFragment
                // from newInstance is asked to reload, and the activity finishes.
                if (response.body() != null) {
                    TMyBizHelper.hideProgress();
                    TmyBizResponseModel responseModel = response.body();
                    Toast.makeText(OrginalTaskAddingActivity.this, responseModel.getMessage(), Toast.LENGTH_SHORT).show();
                    TaskHomeFragment fragment = TaskHomeFragment.newInstance();
                    fragment.justReload();
                    finish();
                    isAttachedSomeThing = false;
                } else {
                    // A null body shows the generic error and leaves the form open for another
                    // try.
                    Toast.makeText(OrginalTaskAddingActivity.this, getString(R.string.TmybizError), Toast.LENGTH_SHORT).show();
                    isAttachedSomeThing = false;
                    TMyBizHelper.hideProgress();
                }
            }

            @Override
            public void onFailure(Call<TmyBizResponseModel> call, Throwable t) {
                TMyBizHelper.hideProgress();
                // A timeout cause shows the no-internet text and any other failure the generic
                // error; in both cases a second toast then shows the throwable's text.
                if (t.getCause() instanceof SocketTimeoutException) {
                    Toast.makeText(OrginalTaskAddingActivity.this, getString(R.string.noInternet), Toast.LENGTH_SHORT).show();
                    isAttachedSomeThing = false;
                }else{
                    Toast.makeText(OrginalTaskAddingActivity.this, getString(R.string.TmybizError), Toast.LENGTH_SHORT).show();
                    isAttachedSomeThing = false;
                }
                Toast.makeText(OrginalTaskAddingActivity.this, ""+t, Toast.LENGTH_SHORT).show();
            }
        });
    }

}
