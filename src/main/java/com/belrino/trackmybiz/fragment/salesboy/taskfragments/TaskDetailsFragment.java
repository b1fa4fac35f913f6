/*
 * Shows one task's details and lets the user change its status and record payments against it, all
 * through Retrofit calls on ApiInterface. The task ID and user ID are read once from shared
 * preferences in onViewCreated, which then fires three independent requests: task details, the
 * list of task statuses, and existing payments. Two picker activities report the user's choice
 * back over EventBus, and the onEvent handlers store the chosen status ID and account type ID in
 * fields. The save and submit handlers later read those fields when they build their requests.
 * After a payment succeeds the payment list is reloaded, while a successful status update leaves
 * for MainHomeActivity.
 */
package com.belrino.trackmybiz.fragment.salesboy.taskfragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import com.belrino.trackmybiz.R;
import com.belrino.trackmybiz.TmybizApplication;
import com.belrino.trackmybiz.activities.common.MainHomeActivity;
import com.belrino.trackmybiz.adapter.TaskPaymentAdapter;
import com.belrino.trackmybiz.apiclient.ApiClient;
import com.belrino.trackmybiz.apiclient.ApiInterface;
import com.belrino.trackmybiz.eventbus_support.task_eventbus.AccountTypeEventBus;
import com.belrino.trackmybiz.eventbus_support.task_eventbus.TaskTypeActivity;
import com.belrino.trackmybiz.helper.BasilTextView;
import com.belrino.trackmybiz.helper.CustomLinearLayoutManager;
import com.belrino.trackmybiz.helper.TMyBizHelper;
import com.belrino.trackmybiz.model.ExpenseTypeModel;
import com.belrino.trackmybiz.model.beans.TmyBizResponseModel;
import com.belrino.trackmybiz.model.leadbeans.leadtaskbeans.LeadTaskModel;
import com.belrino.trackmybiz.model.task_beans.TaskDetailSubmitModel;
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
 * Implements the connectivity listener so the application-wide receiver can call
 * onNetworkConnectionChanged; the fragment hands itself to the application in onViewCreated.
 */
public class TaskDetailsFragment extends Fragment implements ConnectivityReceiver.ConnectivityReceiverListener {

    private BasilTextView txtTaskDetailsTitle,txtTaskDetailsTask,txtTaskDetailsDuration,txtTaskDetailsDescription;
    private BasilTextView txtTaskDetailsCode,txtTaskTimeDuration,txtTaskDetailsPartyName,txtTaskDetailsStatus;
    /**
     * mSelectedTaskStatusID is the status sent by the save button; it stays 0 until the status
     * list loads or the picker posts an event. TASKID is read once from preferences and is 0 when
     * the key is absent.
     */
    private int mSelectedTaskStatusID=0,TASKID = 0;
    private CardView mPaymentIconCardView, mCardViewTaskUpdateIcon, mCardViewTaskUpdateForm,mPaymentFormCardView;
    private BasilTextView mtxtCancelButton,mtxtSaveButton,txt_payment_heading;
    private AppCompatEditText ed_taskDesc,ed_taskType;
    private TextInputLayout mlayoutDesc, mlayoutType;
    private SharedPreferences mSharedPreference;
    private RecyclerView mRecyclerViewPaymentDetails;
    public LeadTaskModel tempTaskModel;
    TaskPaymentAdapter paymentAdapter;

    private ApiInterface apiInterface;
    private Button btnSubmit;
    private AppCompatEditText txtAccountType,txtAmount,txtDesc;
    private TextInputLayout accountTypeLayout,amountLayout,descLayout;
    /**
     * Both lists receive the same TaskStatusModel objects as statuses load; mtaskModelslist is the
     * one handed to the status picker.
     */
    private ArrayList<TaskStatusModel> mtaskModelslist,temp;
    /**
     * 0 means no account type has been chosen; valid_payment rejects 0, the ExpenseTypeModel event
     * sets it, and clear_all resets it.
     */
    private int accountTypeID=0;
    private String userID;
    /**
     * Backs the payment RecyclerView's adapter; load_payment_details_from_server empties and
     * refills it on every load.
     */
    private ArrayList<TaskDetailSubmitModel> paymentList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle bundle) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_task_details, container, false);


        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Registered here and unregistered in onDestroyView, so the @Subscribe handlers only run
        // while the views they write to exist.
        EventBus.getDefault().register(this);
        // Makes this fragment the target of connectivity changes, so onNetworkConnectionChanged
        // fires while it is shown.
        TmybizApplication.getInstance().setConnectivityListener(TaskDetailsFragment.this);
        txtTaskDetailsTitle = (BasilTextView)view.findViewById(R.id.task_details_taskTitle);
        txtTaskDetailsTask = (BasilTextView)view.findViewById(R.id.task_details_task);
        txtTaskDetailsDuration = (BasilTextView)view.findViewById(R.id.task_details_taskDuration);
        txtTaskDetailsDescription = (BasilTextView)view.findViewById(R.id.task_details_description);
        txtTaskDetailsCode = (BasilTextView)view.findViewById(R.id.task_details_taskCode);
        txtTaskTimeDuration=(BasilTextView)view.findViewById(R.id.task_details_timeDuration);
        txtTaskDetailsPartyName=(BasilTextView)view.findViewById(R.id.task_details_partyname);
        txtTaskDetailsStatus=(BasilTextView)view.findViewById(R.id.task_details_taskStatus);
        txt_payment_heading=(BasilTextView)view.findViewById(R.id.txt_payment_heading);

        apiInterface= ApiClient.getRetrofitApiClient().create(ApiInterface.class);
        mtaskModelslist = new ArrayList<>();
        temp = new ArrayList<>();
        paymentList=new ArrayList<>();
        mSharedPreference = getContext().getSharedPreferences(getString(R.string.tmybiz_sharedprefname), Context.MODE_PRIVATE);
        TASKID = mSharedPreference.getInt("TASKID", 0);
        // An empty string is the fallback when no user ID is stored; it is then sent as createdBy
        // on both kinds of request.
        userID=mSharedPreference.getString(getString(R.string.userIDValue),"");

        mCardViewTaskUpdateForm = (CardView) view.findViewById(R.id.cardView_status_update_form);
        // Both forms start hidden; each icon card toggles its own form and hides the other one.
        mCardViewTaskUpdateForm.setVisibility(View.GONE);
        mCardViewTaskUpdateIcon = (CardView) view.findViewById(R.id.cardView_checkIn);
        mCardViewTaskUpdateIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hiding the payment form first keeps at most one form open. mPaymentFormCardView
                // is assigned further down this method, which works because a click cannot arrive
                // before onViewCreated returns.
                mPaymentFormCardView.setVisibility(View.GONE);
                if (mCardViewTaskUpdateForm.getVisibility() == View.GONE) {
                    mCardViewTaskUpdateForm.setVisibility(View.VISIBLE);
                } else {
                    mCardViewTaskUpdateForm.setVisibility(View.GONE);
                }
            }
        });
        //Payment Code
        mPaymentFormCardView = (CardView) view.findViewById(R.id.card_payment_form);
        mPaymentFormCardView.setVisibility(View.GONE);
        mPaymentIconCardView = (CardView) view.findViewById(R.id.cardView_PaymentIcon);
        mPaymentIconCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCardViewTaskUpdateForm.setVisibility(View.GONE);
                if (mPaymentFormCardView.getVisibility() == View.GONE) {
                    mPaymentFormCardView.setVisibility(View.VISIBLE);
                } else {
                    mPaymentFormCardView.setVisibility(View.GONE);
                }
            }
        });
        accountTypeLayout=(TextInputLayout)view.findViewById(R.id.task_details_TypeExpenseLayout);
        amountLayout=(TextInputLayout)view.findViewById(R.id.task_details_AmountLayout);
        descLayout=(TextInputLayout)view.findViewById(R.id.task_details_descLayout);
        txtAccountType=(AppCompatEditText) view.findViewById(R.id.task_details_txtExpensetype);
        txtAccountType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chosen account type does not come back as an activity result; it arrives as
                // an ExpenseTypeModel event handled by onEvent.
                Intent intent=new Intent(getContext(), AccountTypeEventBus.class);
                startActivity(intent);
            }
        });
        txtAmount=(AppCompatEditText) view.findViewById(R.id.task_details_txtamount);
        txtDesc=(AppCompatEditText) view.findViewById(R.id.task_details_txtdesc);
        btnSubmit=(Button) view.findViewById(R.id.task_details_btn_submit);
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit_to_server();
            }
        });

        mRecyclerViewPaymentDetails=(RecyclerView)view.findViewById(R.id.task_details_payment_recycler);
        // A vertical, non-reversed layout, so payments appear top to bottom in the order the
        // server returns them.
        mRecyclerViewPaymentDetails.setLayoutManager(new CustomLinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false));
        paymentAdapter=new TaskPaymentAdapter(getContext(),paymentList);
        mRecyclerViewPaymentDetails.setAdapter(paymentAdapter);
        //Task Form

        mlayoutType =(TextInputLayout)view.findViewById(R.id.txtinputlay_task_status);
        mlayoutDesc=(TextInputLayout)view.findViewById(R.id.txtinputlay_task_description);
        ed_taskDesc=(AppCompatEditText)view.findViewById(R.id.ed_task_desc);

        mtxtCancelButton=(BasilTextView)view.findViewById(R.id.txt_cancel_btn);
        mtxtCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel clears only the description; the selected status and its ID are kept for
                // the next time the form opens.
                ed_taskDesc.setText("");
                mCardViewTaskUpdateForm.setVisibility(View.GONE);
            }
        });

        mtxtSaveButton=(BasilTextView)view.findViewById(R.id.txt_save_btn);
        mtxtSaveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // valid sets an error on the first empty field and stops there, so no request is
                // built unless both fields have text.
                if(valid()) {
                    TaskStatusUpdateModel statuModelReq = new TaskStatusUpdateModel();
                    statuModelReq.setAuthenticationToken(getString(R.string.authentication_name));
                    statuModelReq.setTaskStatusID(mSelectedTaskStatusID);
                    statuModelReq.setTaskId(TASKID);
                    statuModelReq.setCreatedBy(userID);
                    statuModelReq.setDescription(ed_taskDesc.getText().toString());
                    apiInterface.UpdateTaskStatus(statuModelReq).enqueue(new Callback<TmyBizResponseModel>() {
                        @Override
                        public void onResponse(Call<TmyBizResponseModel> call, Response<TmyBizResponseModel> response) {
                            // The fragment may have been detached while the call was in flight;
                            // without a context, getString and Toast would fail, so the response
                            // is dropped.
                            if (getContext() == null) {
                                return;
                            }
                            if (response.body() != null) {

                                ed_taskDesc.setText("");
                                // Resets the selection to 0 after success, even though the status
                                // field text is not restored to a default.
                                mSelectedTaskStatusID=0;
                                Toast.makeText(getContext(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                                mCardViewTaskUpdateForm.setVisibility(View.GONE);
                                // Success leaves this screen for the home activity with option 3
                                // instead of refreshing the task details here.
                                Intent intent=new Intent(getContext(),MainHomeActivity.class);
                                intent.putExtra("option",3);
                                startActivity(intent);
                            } else {
                                Toast.makeText(getContext(), getString(R.string.TmybizError), Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onFailure(Call<TmyBizResponseModel> call, Throwable t) {
                            if (getContext() == null) {
                                return;
                            }
                            // Only a failure whose cause is a SocketTimeoutException shows the
                            // no-internet message; every other throwable shows the generic error.
                            if (t.getCause() instanceof SocketTimeoutException) {
                                Toast.makeText(getContext(), getString(R.string.noInternet), Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(getContext(), getString(R.string.TmybizError), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
            }}
        });

        ed_taskType = (AppCompatEditText) view.findViewById(R.id.ed_task_type_droplist);
        ed_taskType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is empty until the status list has loaded and set a default, so the
                // picker only opens once mtaskModelslist has entries.
                if (!ed_taskType.getText().toString().equals("")) {
                    Intent intent = new Intent(getContext(), TaskTypeActivity.class);
                    Bundle bundle = new Bundle();
                    // The list goes to the picker serialized inside a nested bundle stored under
                    // the extra key "bundle".
                    bundle.putSerializable("task_Status_list", mtaskModelslist);
                    intent.putExtra("bundle", bundle);
                    startActivity(intent);
                }
            }
        });
        // An empty model stands in until GetTaskByID answers and replaces it with the server's
        // first result.
        tempTaskModel=new LeadTaskModel();
        // The three loads below are started without waiting on each other, so their responses can
        // arrive in any order; each updates its own views.
        load_task_details_from_server(TASKID);

        call_webservice_for_gettingTaskStatus();
        load_payment_details_from_server();

    }

    @Override
    public void onDestroyView() {
        // Unregistering before super tears down the view stops events from reaching handlers that
        // write into destroyed views.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * Checks the status field, then the description, and returns false at the first one that is
     * empty.
     */
    public boolean valid()
    {clear_validation();
        if(ed_taskType.getText().toString().equals(""))
        {
            mlayoutType.setError("Select task type");
            return false;

        }
        if(ed_taskDesc.getText().toString().equals(""))
        {
            mlayoutDesc.setError("Enter Description");
            return false;
        }
        return true;
    }
    public void clear_validation(){
        // Clears the errors left by an earlier attempt before the fields are checked again.
        mlayoutType.setError("");
        mlayoutDesc.setError("");
    }

    private void call_webservice_for_gettingTaskStatus()
    {
            // Builds a new ApiInterface and replaces the one created in onViewCreated, so later
            // calls use this instance.
            apiInterface = ApiClient.getRetrofitApiClient().create(ApiInterface.class);
            apiInterface.getTaskStatus().enqueue(new Callback<List<TaskStatusModel>>() {
                @Override
                public void onResponse(Call<List<TaskStatusModel>> call, Response<List<TaskStatusModel>> response) {
                    if (response.body() != null) {
                        if (response.body().size() > 0) {
                            // Each status is copied field by field into a new model, and the copy
                            // is added to both lists. The lists are never cleared, so each call
                            // appends to them.
                            for (int t = 0; t < response.body().size(); t++) {
                                TaskStatusModel temp_taskStatusModel = new TaskStatusModel();
                                temp_taskStatusModel.setTaskStatus(response.body().get(t).getTaskStatus());
                                temp_taskStatusModel.setTaskStatusCode(response.body().get(t).getTaskStatusCode());
                                temp_taskStatusModel.setTaskStatusID(response.body().get(t).getTaskStatusID());
                                temp_taskStatusModel.setDisplayOrder(response.body().get(t).getDisplayOrder());
                                mtaskModelslist.add(temp_taskStatusModel);
                                temp.add(temp_taskStatusModel);
                            }
                            //setting default selected value for task type field
                            ed_taskType.setText(mtaskModelslist.get(0).getTaskStatus());
                            // The first entry returned becomes the default; for example, if the
                            // first status has ID 5, the field shows its name and a save with no
                            // pick sends 5.
                            mSelectedTaskStatusID=mtaskModelslist.get(0).getTaskStatusID();

                        }
                    }
                }

                @Override
                public void onFailure(Call<List<TaskStatusModel>> call, Throwable t) {
                    if (getContext() == null) {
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
    public void submit_to_server()
    {
        if(valid_payment())
        {
            // Connectivity is checked only after validation passes; when offline, a snackbar is
            // shown and no request is made.
            if(ConnectivityReceiver.isConnected())
            {
                // valid_payment has already parsed this text successfully, so this parse does not
                // throw NumberFormatException here.
                double amount=Double.parseDouble(txtAmount.getText().toString());
                double amtType=(double) accountTypeID;
                double amt=amount*amtType;
                String desc=txtDesc.getText().toString();
                TaskDetailSubmitModel model=new TaskDetailSubmitModel();
                model.setAmount(amt);
                model.setTaskID(TASKID);
                model.setAuthenticationToken(getString(R.string.authentication_name));
                model.setCreatedBy(userID);
                model.setDescription(desc);
                // The payment type is sent as the visible text of the account type field, not as
                // its ID.
                model.setPaymentType(txtAccountType.getText().toString());
                // This screen always sends 0 as the payment ID.
                model.setTaskPaymentsID(0);
                apiInterface.InsertUpdateTaskPayment(model).enqueue(new Callback<TmyBizResponseModel>() {
                    @Override
                    public void onResponse(Call<TmyBizResponseModel> call, Response<TmyBizResponseModel> response) {
                        if (getContext() == null) {
                            return;
                        }
                        if(response.body()!=null)
                        {
                            mPaymentFormCardView.setVisibility(View.GONE);
                            Toast.makeText(getContext(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                            // Clearing and then reloading makes the new payment appear in the
                            // list; when the body is null nothing happens and the form stays open.
                            clear_all();
                            load_payment_details_from_server();
                        }
                    }

                    @Override
                    public void onFailure(Call<TmyBizResponseModel> call, Throwable t) {
                        if (getContext() == null) {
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
            else
            {
                TMyBizHelper.noInternetSnackBar(getView(),getContext());
            }
        }
    }

    public void clear_all()
    {
        // Resetting the ID makes valid_payment demand a fresh account type pick before the next
        // submit.
        accountTypeID=0;
        txtAmount.setText("");
        txtDesc.setText("");
        clear_validation_payment();
    }
    public void clear_validation_payment()
    {
        accountTypeLayout.setError("");
        amountLayout.setError("");
        descLayout.setError("");
    }
    public boolean valid_payment()
    {
        clear_validation_payment();
        // The account type is validated by its stored ID, not by the field text, so typed text
        // alone does not pass.
        if(accountTypeID==0)
        {
            accountTypeLayout.setError("Select Account Type");
            return false;
        }
        if(txtAmount.getText().toString().equals(""))
        {
            amountLayout.setError("Enter Amount");
            return false;
        }

        if(txtDesc.getText().toString().equals(""))
        {
            descLayout.setError("Enter Description");
            return false;
        }
        if(!txtAmount.getText().toString().equals("")) {
            String enteredAmount = txtAmount.getText().toString();
            // The parse only tests the format: "12.5" and "1e3" pass, while "12,5" or "abc" fail
            // and set the amount error.
            try {
                Double.parseDouble(enteredAmount);

            } catch (NumberFormatException e) {
                amountLayout.setError("Enter Valid Amount");
                return false;
            }

        }
        return true;
    }
    public void load_payment_details_from_server()
    {
        // The progress indicator is hidden in both callbacks, so it stays up until the request
        // finishes either way.
        TMyBizHelper.showProgress(getActivity());
        // The list is cleared before the request so a reload does not duplicate entries; the
        // adapter is not notified until data arrives.
        paymentList.clear();
        apiInterface.GetTaskPaymentByTaskID(TASKID).enqueue(new Callback<List<TaskDetailSubmitModel>>() {
            @Override
            public void onResponse(Call<List<TaskDetailSubmitModel>> call, Response<List<TaskDetailSubmitModel>> response) {
                TMyBizHelper.hideProgress();
                if(response.body()!=null)
                {
                    if(response.body().size()>0)
                    {
                         // The heading is shown only when at least one payment exists and is
                         // hidden for an empty list.
                         txt_payment_heading.setVisibility(View.VISIBLE);
                         for(int jj=0;jj<response.body().size();jj++)
                         {
                         paymentList.add(response.body().get(jj));
                         }
                         // A single notify after the loop redraws the whole list once, rather than
                         // once per added payment.
                         paymentAdapter.notifyDataSetChanged();
                    }
                    else
                    {
                        txt_payment_heading.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(Call<List<TaskDetailSubmitModel>> call, Throwable t) {
                TMyBizHelper.hideProgress();
                // On failure the heading is hidden, but the view calls still run; only the toast
                // depends on the fragment being attached.
                txt_payment_heading.setVisibility(View.GONE);
                if (getContext() != null)
                    Toast.makeText(getContext(),"Some Error Occured",Toast.LENGTH_SHORT).show();
            }
        });
    }
    public void load_task_details_from_server(int taskID)
    {
        // The server answers with a list, and only its first element is displayed; an empty list
        // leaves the layout's default text.
        apiInterface.GetTaskByID(taskID).enqueue(new Callback<List<LeadTaskModel>>() {
            @Override
            public void onResponse(Call<List<LeadTaskModel>> call, Response<List<LeadTaskModel>> response) {
                if(response.body()!=null)
                {

                    List<LeadTaskModel> temp_list=response.body();
                    if(temp_list.size()>0)
                    {
                        tempTaskModel=temp_list.get(0);
                        txtTaskDetailsTitle.setText(tempTaskModel.getTaskTitle());
                        txtTaskDetailsTask.setText(tempTaskModel.getEmployeeName());
                        txtTaskDetailsPartyName.setText(tempTaskModel.getPartyName());
                        // Joins start and end dates with "  to  " (two spaces on each side), while
                        // the times below use single spaces.
                        txtTaskDetailsDuration.setText(tempTaskModel.getStartDate()+"  to  "+tempTaskModel.getEndDate());
                        txtTaskDetailsDescription.setText(tempTaskModel.getDescription());
                        txtTaskDetailsCode.setText(tempTaskModel.getTaskCode());
                        txtTaskTimeDuration.setText(tempTaskModel.getStartTime()+" to "+tempTaskModel.getEndTime());
                        txtTaskDetailsStatus.setText(tempTaskModel.getTaskStatus());
                    }
                }
            }

            @Override
            public void onFailure(Call<List<LeadTaskModel>> call, Throwable t) {
                // A failure is only logged, so the detail views keep whatever text the layout gave
                // them.
                Log.d("TMYBIZ","Some Error Task DEtails Page");
            }
        });
    }
    /**
     * Receives the status chosen in TaskTypeActivity and updates both the visible field and the ID
     * that the save button sends.
     */
    @Subscribe
    public void onEvent(TaskStatusModel event) {
        ed_taskType.setText(event.getTaskStatus());
        mSelectedTaskStatusID = event.getTaskStatusID();
    }

    /**
     * Receives the account type chosen in AccountTypeEventBus and stores its ID, which
     * valid_payment requires to be non-zero.
     */
    @Subscribe
    public void onEvent(ExpenseTypeModel event) {
        txtAccountType.setText(event.getAccountType());
        accountTypeID=event.getAccountTypeID();

    }
    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Only losing the connection is reported; getting it back shows nothing.
        if(!isConnected)
        {
            TMyBizHelper.noInternetSnackBar(getView(),getContext());
        }
    }
}
