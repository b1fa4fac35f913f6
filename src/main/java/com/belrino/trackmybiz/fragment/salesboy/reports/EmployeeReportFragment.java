/*
 * Lets a user pick an employee, an optional customer and a date range, posts them as an
 * EmployeeReportSearchBean through Retrofit, and lists the returned rows in a RecyclerView. The
 * employee and customer picks arrive as EventBus events that set assignedEmp and
 * assignedCustomerID, which the search reads later. The submit button runs search_data_to_server,
 * which stops at isValid until an employee is chosen, then converts the dates and enqueues the
 * call. Its callback refills the one list the adapter was built on. Tapping a row opens a details
 * screen that carries that row's bean.
 */
package com.belrino.trackmybiz.fragment.salesboy.reports;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;

import com.google.gson.Gson;
import com.belrino.trackmybiz.R;
import com.belrino.trackmybiz.activities.salesboy.report.EmployeeReportDetailsActivity;
import com.belrino.trackmybiz.adapter.EmployeeReportRecyclerAdapter;
import com.belrino.trackmybiz.apiclient.ApiClient;
import com.belrino.trackmybiz.apiclient.ApiInterface;
import com.belrino.trackmybiz.eventbus_support.task_eventbus.AssignToEmployeeDropEvent;
import com.belrino.trackmybiz.eventbus_support.task_eventbus.TaskCustomerDropEvent;
import com.belrino.trackmybiz.helper.TMyBizHelper;
import com.belrino.trackmybiz.model.reportbeans.EmployeeReportResponseBean;
import com.belrino.trackmybiz.model.reportbeans.EmployeeReportSearchBean;
import com.belrino.trackmybiz.model.task_beans.TaskAssignEmployeeBean;
import com.belrino.trackmybiz.model.task_beans.TaskPartyBeanModel;
import com.belrino.trackmybiz.myinterface.EmployeeReportRecyclerClickListener;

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

public class EmployeeReportFragment extends Fragment implements EmployeeReportRecyclerClickListener {

    private TextInputLayout mEmployeeReportStartDateLayout, mEmployeeReportEndDateLayout, mEmployeeReportAssignedToLayout, mEmployeeReportAssignCustomerLayout;
    /**
     * Shared by both date pickers, so each dialog opens on the last date picked in either field,
     * and each pick overwrites it.
     */
    private Calendar myCalendar;
    private TextInputEditText txtEmployeeReportStartDate, txtEmployeeReportEndDate, txtAssignedTo, txtAssignedCustomer;
    private ApiInterface apiInterface;
    private SharedPreferences mSharedPreferences;
    /**
     * Id of the chosen employee, where 0 means none yet, which isValid rejects; the search sends
     * it as both assignedTo and empID.
     */
    private int assignedEmp = 0;
    /**
     * Stays -1 until a customer event arrives.
     */
    private int assignedCustomerID = -1;
    private Button mBtnEmployeeReportSubmit;
    private RecyclerView employeeReportRecycler;
    private EmployeeReportRecyclerAdapter employeeReportRecyclerAdapter;
    /**
     * The same list object is handed to the adapter, so results must be changed in place rather
     * than by assigning a new list.
     */
    private ArrayList<EmployeeReportResponseBean> employeeReportResponseBeans;


    public EmployeeReportFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_employee_report, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The two @Subscribe onEvent methods below deliver the employee and customer picks made on
        // other screens. Unregistered in onDestroyView, so a view recreated from the back stack
        // registers again.
        EventBus.getDefault().register(this);

        myCalendar = Calendar.getInstance();

        apiInterface = ApiClient.getRetrofitApiClient().create(ApiInterface.class);
        // This preferences file supplies userIDValue, which the search sends as createdBy.
        mSharedPreferences = getActivity().getSharedPreferences(getString(R.string.tmybiz_sharedprefname), Context.MODE_PRIVATE);

        //start and end date
        mEmployeeReportStartDateLayout = (TextInputLayout) view.findViewById(R.id.txtinputlay_employee_report_startdate);
        mEmployeeReportEndDateLayout = (TextInputLayout) view.findViewById(R.id.txtinputlay_employee_report_enddate);
        txtEmployeeReportStartDate = (TextInputEditText) view.findViewById(R.id.employee_report_start_date_edittext);
        txtEmployeeReportEndDate = (TextInputEditText) view.findViewById(R.id.employee_report_end_date_edittext);
        employeeReportRecycler = (RecyclerView) view.findViewById(R.id.employee_report_recycler);
        employeeReportResponseBeans = new ArrayList<EmployeeReportResponseBean>();
        employeeReportRecyclerAdapter = new EmployeeReportRecyclerAdapter(employeeReportResponseBeans, this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        employeeReportRecycler.setLayoutManager(linearLayoutManager);
        employeeReportRecycler.setAdapter(employeeReportRecyclerAdapter);


        //assigned to
        mEmployeeReportAssignedToLayout = (TextInputLayout) view.findViewById(R.id.txtinputlay_task_assignedto);
        txtAssignedTo = (TextInputEditText) view.findViewById(R.id.employee_report_assignned_to_edittext);
        txtAssignedTo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No result is read here; assignedEmp changes only in
                // onEvent(TaskAssignEmployeeBean).
                Intent intent = new Intent(getActivity(), AssignToEmployeeDropEvent.class);
                startActivity(intent);
            }
        });


        //onclick event for start date; also sets the end date to today
        txtEmployeeReportStartDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // c stays at the current moment, because adding 0 days changes nothing, and it
                // becomes the end date text once a start date is picked.
                Calendar c = Calendar.getInstance();
                c.add(Calendar.DATE, 0);
                DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // DatePicker and Calendar both count months from 0, so monthOfYear goes in
                        // unchanged; the dd/MM/yyyy pattern then prints month index 2 as 03.
                        myCalendar.set(Calendar.YEAR, year);
                        myCalendar.set(Calendar.MONTH, monthOfYear);
                        myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.UK);
                        txtEmployeeReportStartDate.setText(sdf.format(myCalendar.getTime()));
                        // Picking a start date always resets the end date to today, so an end date
                        // chosen first is overwritten.
                        txtEmployeeReportEndDate.setText(sdf.format(c.getTime()));
                    }
                }, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH));
                datePickerDialog.show();
            }
        });

        //onclick event for end date
        txtEmployeeReportEndDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar c = Calendar.getInstance();
                c.add(Calendar.DATE, 0);
                DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        myCalendar.set(Calendar.YEAR, year);
                        myCalendar.set(Calendar.MONTH, monthOfYear);
                        myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.UK);
                        txtEmployeeReportEndDate.setText(sdf.format(myCalendar.getTime()));
                    }
                }, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH));
                datePickerDialog.show();
            }
        });


        //assign customer
        mEmployeeReportAssignCustomerLayout = (TextInputLayout) view.findViewById(R.id.txtinputlay_employee_report_assignCustomer);
        txtAssignedCustomer = (TextInputEditText) view.findViewById(R.id.employee_report_assigned_customer_edittext);
        txtAssignedCustomer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), TaskCustomerDropEvent.class);
                // The current employee id goes along as assignedEmployee, or 0 if none is chosen;
                // assignedCustomerID changes only in onEvent(TaskPartyBeanModel).
                intent.putExtra("assignedEmployee", assignedEmp);
                startActivity(intent);
            }
        });


        mBtnEmployeeReportSubmit = (Button) view.findViewById(R.id.btn_employee_report_submit);
        mBtnEmployeeReportSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search_data_to_server();
            }
        });

    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    private void search_data_to_server() {
        try {
            if (isValid()) {
                // The spinner is shown before any parsing, so every later exit calls hideProgress:
                // onResponse, onFailure and the catch. When isValid fails, no spinner is shown at
                // all.
                TMyBizHelper.showProgress(getActivity());

                String userID = mSharedPreferences.getString("userIDValue", "");
                int empID = mSharedPreferences.getInt("employeeIDValue", 0);
                String startDate = txtEmployeeReportStartDate.getText().toString().trim();
                String endDate = txtEmployeeReportEndDate.getText().toString().trim();
                // The dates are reordered from the on-screen dd/MM/yyyy to MM/dd/yyyy only when
                // both fields are filled, so 07/11/2000 becomes 11/07/2000. If either field is
                // blank, both are sent exactly as typed.
                if (!endDate.equals("") && !startDate.equals("")) {
                    SimpleDateFormat input = new SimpleDateFormat("dd/MM/yyyy");
                    SimpleDateFormat output = new SimpleDateFormat("MM/dd/yyyy");
                    // Text that does not match dd/MM/yyyy throws ParseException, and the outer
                    // catch hides the spinner and ends the search.
                    startDate = output.format(input.parse(startDate));
                    endDate = output.format(input.parse(endDate));
                }


                EmployeeReportSearchBean employeeReportSearchBean = new EmployeeReportSearchBean();
                employeeReportSearchBean.setAssignedTo((long) assignedEmp);
                employeeReportSearchBean.setCreatedBy(userID);
                employeeReportSearchBean.setEmpID((long) assignedEmp);
                employeeReportSearchBean.setStartDate(startDate);
                employeeReportSearchBean.setEndDate(endDate);

                // The -1 marker for no customer goes out as partyID 0.
                if (assignedCustomerID != -1) {
                    employeeReportSearchBean.setPartyID((long) assignedCustomerID);
                } else {
                    employeeReportSearchBean.setPartyID(0L);
                }

                Call<List<EmployeeReportResponseBean>> responseCall = apiInterface.getTasksCheckkInReport(employeeReportSearchBean);

                Log.d("REPORT", "search_data_to_server: " + new Gson().toJson(employeeReportSearchBean));

                // enqueue runs the request off the main thread, and Retrofit on Android delivers
                // onResponse and onFailure back on the main thread, which lets them update the
                // adapter directly.
                responseCall.enqueue(new Callback<List<EmployeeReportResponseBean>>() {
                    @Override
                    public void onResponse(Call<List<EmployeeReportResponseBean>> call, Response<List<EmployeeReportResponseBean>> response) {
                        // body() is null for a non-2xx response or an empty body; the list is then
                        // cleared and left empty.
                        List<EmployeeReportResponseBean> reportRows = response.body();

                        // Clearing first means each search replaces the earlier rows instead of
                        // appending to them.
                        if (employeeReportResponseBeans.size() > 0) {
                            employeeReportResponseBeans.clear();
                        }
                        TMyBizHelper.hideProgress();
                        if (reportRows != null) {
                            employeeReportResponseBeans.addAll(reportRows);
                        }
                        // The adapter holds this same list, so one notifyDataSetChanged redraws
                        // it.
                        employeeReportRecyclerAdapter.notifyDataSetChanged();

                    }

                    @Override
                    public void onFailure(Call<List<EmployeeReportResponseBean>> call, Throwable t) {
                        // On a network or conversion failure the earlier rows stay on screen; only
                        // the spinner is removed.
                        t.printStackTrace();
                        TMyBizHelper.hideProgress();
                    }
                });
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            TMyBizHelper.hideProgress();

        }

    }


    /**
     * Only the employee is required, so the dates and the customer may be empty.
     */
    private boolean isValid() {

        if (assignedEmp == 0) {
            mEmployeeReportAssignedToLayout.setError("Select An Employee");
            mEmployeeReportAssignedToLayout.requestFocus();
            return false;
        }
        return true;
    }


    /**
     * With EventBus's default ThreadMode.POSTING, this runs on whichever thread posted the event.
     * It stores the id for the search and the customer picker, and enables the customer field.
     */
    @Subscribe
    public void onEvent(TaskAssignEmployeeBean event) {
        assignedEmp = event.getEmployeeId();
        txtAssignedTo.setText(event.getEmployeeName());
        txtAssignedCustomer.setEnabled(true);
        txtEmployeeReportStartDate.requestFocus();

    }

    @Subscribe
    public void onEvent(TaskPartyBeanModel partyBeanModel) {
        // Once set, this id is kept for later searches; nothing shown resets it to -1.
        assignedCustomerID = partyBeanModel.getPartyID();
        txtAssignedCustomer.setText(partyBeanModel.getPartyName());
    }

    /**
     * position indexes employeeReportResponseBeans, the list the adapter displays. The bean
     * travels under the key taskData, which is the key EmployeeTaskReportDetailsFragment looks up
     * in its arguments.
     */
    @Override
    public void onRecyclerItemClickListener(int position) {

        Intent intent = new Intent(getActivity(), EmployeeReportDetailsActivity.class);
        intent.putExtra("taskData", employeeReportResponseBeans.get(position));
        startActivity(intent);

    }
}
