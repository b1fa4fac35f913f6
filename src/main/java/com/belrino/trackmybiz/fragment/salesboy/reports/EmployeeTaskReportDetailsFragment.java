/*
 * Shows one employee report row, including its task, employee, coloured status, customer, planned
 * start and end, and check-in and check-out details, and lets the user open a route between the
 * check-in and check-out points. All the work happens once in onViewCreated, using the
 * EmployeeReportResponseBean stored under taskData in the fragment's arguments. In the end the map
 * button is enabled only when the row is both checked in and checked out. Its click builds two
 * LatLng points from the bean's coordinates and passes them to DirectionActivity.
 */
package com.belrino.trackmybiz.fragment.salesboy.reports;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.google.android.gms.maps.model.LatLng;
import com.belrino.trackmybiz.R;
import com.belrino.trackmybiz.activities.salesboy.lead.map.DirectionActivity;
import com.belrino.trackmybiz.helper.BasilTextView;
import com.belrino.trackmybiz.model.reportbeans.EmployeeReportResponseBean;

public class EmployeeTaskReportDetailsFragment extends Fragment {


    private BasilTextView txt_Task_StartDateTime,
            txt_Task_EndDateTime,
            txt_Task_CheckedInDateTime,
            txt_Task_CheckedOutDateTime,
            txt_Task_CheckedInLoc,
            txt_Task_CheckedOutLoc,
            txt_Task_Status,
            txt_Task_Description,
            txtEmployeeReportTaskCode,
            txtEmployeeReportTaskEmployee,
            txtEmployeeTaskReportStatus,
            txt_Task_Customer;

    private LinearLayout layout_checkedInLayout, layout_checkedOutLayout;
    private Button employeeTaskMapButton;
    /**
     * Starts as an empty bean and is replaced by the argument bean when one is present; the map
     * click listener reads it later.
     */
    private EmployeeReportResponseBean responseBean;

    public EmployeeTaskReportDetailsFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_employee_task_report_details, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        employeeTaskMapButton = (Button) view.findViewById(R.id.btn_show_map_employee_details);
        txt_Task_StartDateTime = (BasilTextView) view.findViewById(R.id.txt_report_details_start_datetime_single_row);
        txt_Task_EndDateTime = (BasilTextView) view.findViewById(R.id.txt_report_details_end_datetime_single_row);
        txt_Task_CheckedInDateTime = (BasilTextView) view.findViewById(R.id.txt_report_details_checkedin_single_row);
        txt_Task_CheckedOutDateTime = (BasilTextView) view.findViewById(R.id.txt_report_details_checkedout_single_row);
        txt_Task_CheckedInLoc = (BasilTextView) view.findViewById(R.id.txt_report_details_checkinloc_single_row);
        txt_Task_CheckedOutLoc = (BasilTextView) view.findViewById(R.id.txt_report_details_checkoutloc_single_row);
        txt_Task_Status = (BasilTextView) view.findViewById(R.id.txt_report_details_task_status_single_row);
        txt_Task_Description = (BasilTextView) view.findViewById(R.id.txt_report_details_task_description_single_row);
        txt_Task_Customer = (BasilTextView) view.findViewById(R.id.txt_report_details_task_customer);

        txtEmployeeReportTaskCode = (BasilTextView) view.findViewById(R.id.txt_employee_report_details_task_code);
        txtEmployeeReportTaskEmployee = (BasilTextView) view.findViewById(R.id.txt_employee_report_details_employee_name);
        txtEmployeeTaskReportStatus = (BasilTextView) view.findViewById(R.id.txt_employee_report_details_task_status);


        layout_checkedInLayout = (LinearLayout) view.findViewById(R.id.report_details_checkinloc_layout);
        layout_checkedOutLayout = (LinearLayout) view.findViewById(R.id.report_details_checkoutloc_layout);


        responseBean = new EmployeeReportResponseBean();

        // getArguments() must return a non-null Bundle here, because a fragment created without
        // setArguments would throw at containsKey.
        Bundle bundle = getArguments();
        if (bundle.containsKey("taskData")) {
            // The cast needs the extra to be an EmployeeReportResponseBean; any other type throws
            // ClassCastException.
            responseBean = (EmployeeReportResponseBean) bundle.get("taskData");
            employeeTaskMapButton.setEnabled(true);
        } else {
            employeeTaskMapButton.setEnabled(false);
        }

        // This check always overrides the one above, so the button's state depends only on both
        // statuses being true.
        if (responseBean.getCheckoutStatus() && responseBean.getCheckinStatus()) {
            employeeTaskMapButton.setEnabled(true);
        } else {
            employeeTaskMapButton.setEnabled(false);
        }


        // An empty party name means the task has no customer, and the fixed text No Customer is
        // shown instead.
        if (responseBean.getPartyName().equals("")) {
            txt_Task_Customer.setText("No Customer");
        } else {
            txt_Task_Customer.setText(responseBean.getPartyName());
        }

        // Date and time are joined with one space; a null part would print as the word null.
        String taskStart = responseBean.getStartDate() + " " + responseBean.getStartTime();
        String taskEndTime = responseBean.getEndDate() + " " + responseBean.getEndTime();

        String checkedInDate = responseBean.getCheckinTime();

        String checkedOutDate = responseBean.getCheckoutTime();

        String checkedInloc = responseBean.getCheckInLocation();

        String checkedOutloc = responseBean.getCheckOutLocation();
        String taskStatusDescription = responseBean.getTaskStatusDescription();

        String taskDesc = responseBean.getDescription();


        txt_Task_Status.setText(taskStatusDescription);
        txt_Task_Description.setText(taskDesc);


        txtEmployeeReportTaskCode.setText(responseBean.getTaskCode());
        txtEmployeeReportTaskEmployee.setText(responseBean.getEmployeeName());
        txtEmployeeTaskReportStatus.setText(responseBean.getTaskStatus());
        // Only a non-empty colour is applied, and otherwise the layout's colour stays.
        // Color.parseColor accepts forms such as #RRGGBB and throws IllegalArgumentException on
        // text it cannot parse.
        if (responseBean.getStatusColor() != null && !responseBean.getStatusColor().equals("")) {
            txtEmployeeTaskReportStatus.setTextColor(Color.parseColor(responseBean.getStatusColor()));
        }


        txt_Task_StartDateTime.setText(taskStart);
        txt_Task_EndDateTime.setText(taskEndTime);

        // The check-in block is shown only when the row is checked in; otherwise it is hidden and
        // its fields get placeholder text.
        if (responseBean.getCheckinStatus()) {
            layout_checkedInLayout.setVisibility(View.VISIBLE);
            txt_Task_CheckedInLoc.setText(checkedInloc);
            txt_Task_CheckedInDateTime.setText(checkedInDate);

        } else {
            layout_checkedInLayout.setVisibility(View.GONE);
            txt_Task_CheckedInLoc.setText("NIL");
            txt_Task_CheckedInDateTime.setText("Not Checked In Yet");

        }

        // Check-out follows the same rule as check-in, driven by its own status flag.
        if (responseBean.getCheckoutStatus()) {
            layout_checkedOutLayout.setVisibility(View.VISIBLE);
            txt_Task_CheckedOutLoc.setText(checkedOutloc);
            txt_Task_CheckedOutDateTime.setText(checkedOutDate);

        } else {

            layout_checkedOutLayout.setVisibility(View.GONE);
            txt_Task_CheckedOutLoc.setText("NIL");
            txt_Task_CheckedOutDateTime.setText("Not Checked Out Yet");

        }

        employeeTaskMapButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Coordinates are read at click time from responseBean, and the button can only be
                // clicked when both the check-in and check-out statuses were true.
                LatLng startPoint = new LatLng(responseBean.getCheckInLat(), responseBean.getCheckInLng());
                LatLng endPoint = new LatLng(responseBean.getCheckOutLat(), responseBean.getCheckOutLng());

                Intent intent = new Intent(getActivity(), DirectionActivity.class);
                // LatLng is Parcelable, so both points travel as extras under startPoint and
                // endPoint.
                intent.putExtra("startPoint", startPoint);
                intent.putExtra("endPoint", endPoint);
                startActivity(intent);

            }
        });
    }
}
