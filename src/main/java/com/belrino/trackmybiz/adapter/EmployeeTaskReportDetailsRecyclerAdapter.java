/*
 * Shows, for each EmployeeReportResponseBean, a task's planned start and end along with its
 * check-in and check-out details. onCreateViewHolder inflates single_row_employee_task_report, and
 * each holder finds its six text views and two location sections once. onBindViewHolder fills them
 * from the bean at that position. Rows have no click handling, and the list passed in is held by
 * reference and read on every bind.
 */
package com.belrino.trackmybiz.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.belrino.trackmybiz.R;
import com.belrino.trackmybiz.helper.BasilTextView;
import com.belrino.trackmybiz.model.reportbeans.EmployeeReportResponseBean;

import java.util.ArrayList;

public class EmployeeTaskReportDetailsRecyclerAdapter extends RecyclerView.Adapter<EmployeeTaskReportDetailsRecyclerAdapter.TaskReportDetailsViewHolder> {

    private ArrayList<EmployeeReportResponseBean> responseBeans;

    public EmployeeTaskReportDetailsRecyclerAdapter(ArrayList<EmployeeReportResponseBean> responseBeans) {
        this.responseBeans = responseBeans;
    }

    @Override
    public TaskReportDetailsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_row_employee_task_report, parent, false);
        TaskReportDetailsViewHolder viewHolder = new TaskReportDetailsViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(TaskReportDetailsViewHolder holder, int position) {

        // Date and time are joined with one space, so a date "D" and a time "T" become "D T".
        String stDateTime = responseBeans.get(position).getStartDate() + " " + responseBeans.get(position).getStartTime();
        String endDateTime = responseBeans.get(position).getEndDate() + " " + responseBeans.get(position).getEndTime();
        String checkedInDateTime = responseBeans.get(position).getCheckinTime();
        String checkedOutDateTime = responseBeans.get(position).getCheckoutTime();
        String checkedInLocation = responseBeans.get(position).getCheckInLocation();
        String checkedOutLocation = responseBeans.get(position).getCheckOutLocation();
        holder.txt_Task_StartDateTime.setText(stDateTime);
        holder.txt_Task_EndDateTime.setText(endDateTime);
        // getCheckinStatus decides the check-in section: true shows it with the location and time,
        // and false hides it. Both branches set visibility and both texts. This matters because
        // holders are recycled and would otherwise keep the previous row's state.
        if (responseBeans.get(position).getCheckinStatus()) {
            holder.layout_checkedInLayout.setVisibility(View.VISIBLE);
            holder.txt_Task_CheckedInLoc.setText(checkedInLocation);
            holder.txt_Task_CheckedInDateTime.setText(checkedInDateTime);

        } else {
            holder.layout_checkedInLayout.setVisibility(View.GONE);
            // Placeholders are written even though the section is GONE, so the hidden views never
            // keep another row's location and time.
            holder.txt_Task_CheckedInLoc.setText("NIL");
            holder.txt_Task_CheckedInDateTime.setText("Not Checked In Yet");
        }
        // Check-out is decided on its own flag, apart from check-in. A row can show its check-out
        // section while check-in is hidden if the bean reports that combination.
        if (responseBeans.get(position).getCheckoutStatus()) {
            holder.layout_checkedOutLayout.setVisibility(View.VISIBLE);
            holder.txt_Task_CheckedOutLoc.setText(checkedOutLocation);
            holder.txt_Task_CheckedOutDateTime.setText(checkedOutDateTime);

        } else {
            holder.layout_checkedOutLayout.setVisibility(View.GONE);
            holder.txt_Task_CheckedOutLoc.setText("NIL");
            holder.txt_Task_CheckedOutDateTime.setText("Not Checked Out Yet");

        }
    }

    @Override
    public int getItemCount() {
        return responseBeans.size();
    }


    /**
     * Its fields are private, yet onBindViewHolder can read them because the holder is an inner
     * class of the adapter.
     */
    public class TaskReportDetailsViewHolder extends RecyclerView.ViewHolder {

        private BasilTextView txt_Task_StartDateTime, txt_Task_EndDateTime, txt_Task_CheckedInDateTime,
                txt_Task_CheckedOutDateTime, txt_Task_CheckedInLoc, txt_Task_CheckedOutLoc;
        private LinearLayout layout_checkedInLayout, layout_checkedOutLayout;

        public TaskReportDetailsViewHolder(View itemView) {
            super(itemView);

            txt_Task_StartDateTime = (BasilTextView) itemView.findViewById(R.id.txt_report_details_start_datetime_single_row);
            txt_Task_EndDateTime = (BasilTextView) itemView.findViewById(R.id.txt_report_details_end_datetime_single_row);
            txt_Task_CheckedInDateTime = (BasilTextView) itemView.findViewById(R.id.txt_report_details_checkedin_single_row);
            txt_Task_CheckedOutDateTime = (BasilTextView) itemView.findViewById(R.id.txt_report_details_checkedout_single_row);
            txt_Task_CheckedInLoc = (BasilTextView) itemView.findViewById(R.id.txt_report_details_checkinloc_single_row);
            txt_Task_CheckedOutLoc = (BasilTextView) itemView.findViewById(R.id.txt_report_details_checkoutloc_single_row);
            layout_checkedInLayout = (LinearLayout) itemView.findViewById(R.id.report_details_checkinloc_layout);
            layout_checkedOutLayout = (LinearLayout) itemView.findViewById(R.id.report_details_checkoutloc_layout);

        }
    }
}
