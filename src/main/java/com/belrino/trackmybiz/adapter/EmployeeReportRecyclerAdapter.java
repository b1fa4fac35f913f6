/*
 * Shows a list of employee task report rows and reports taps back to the caller by position. The
 * caller passes the list of EmployeeReportResponseBean and an EmployeeReportRecyclerClickListener.
 * onCreateViewHolder inflates single_row_employee_report, and each holder looks up its eight text
 * views once. onBindViewHolder copies one bean's fields into them, and the row's click listener
 * hands the clicked position to the listener. The list is held by reference and read on each bind
 * and count, so changes to it show only after the adapter is notified.
 */
package com.belrino.trackmybiz.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belrino.trackmybiz.R;
import com.belrino.trackmybiz.helper.BasilTextView;
import com.belrino.trackmybiz.model.reportbeans.EmployeeReportResponseBean;
import com.belrino.trackmybiz.myinterface.EmployeeReportRecyclerClickListener;

import java.util.ArrayList;

public class EmployeeReportRecyclerAdapter extends RecyclerView.Adapter<EmployeeReportRecyclerAdapter.EmployeeReportViewHolder> {

    private ArrayList<EmployeeReportResponseBean> employeeReportResponseBeans;
    private EmployeeReportRecyclerClickListener recyclerClickListener;


    public EmployeeReportRecyclerAdapter(ArrayList<EmployeeReportResponseBean> employeeReportResponseBeans, EmployeeReportRecyclerClickListener recyclerClickListener) {
        this.employeeReportResponseBeans = employeeReportResponseBeans;
        this.recyclerClickListener = recyclerClickListener;

    }

    @Override
    public EmployeeReportViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_row_employee_report, parent, false);
        EmployeeReportViewHolder viewHolder = new EmployeeReportViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(EmployeeReportViewHolder holder, int position) {
        // The title is upper-cased and then trimmed; getTaskTitle must not return null, or this
        // throws NullPointerException.
        holder.txtEmployeeReportTaskTile.setText(employeeReportResponseBeans.get(position).getTaskTitle().toUpperCase().trim());
        holder.txtEmployeeReportTaskCode.setText(employeeReportResponseBeans.get(position).getTaskCode());
        holder.txtEmployeeReportTaskAssigned.setText(employeeReportResponseBeans.get(position).getEmployeeName());
        holder.txtEmployeeReportTaskStatus.setText(employeeReportResponseBeans.get(position).getTaskStatus());
        // Start and end cells join date and time with a single space, so a date "D" and a time "T"
        // show as "D T". A null part prints as the word null through string concatenation.
        holder.txtEmployeeReportTaskStartDate.setText(employeeReportResponseBeans.get(position).getStartDate() + " " +
                employeeReportResponseBeans.get(position).getStartTime());
        holder.txtEmployeeReportTaskEndDate.setText(employeeReportResponseBeans.get(position).getEndDate() + " " +
                employeeReportResponseBeans.get(position).getEndTime());
        // The color is applied only for a non-null, non-empty value. The string goes through
        // Color.parseColor, which accepts forms such as #RRGGBB and throws
        // IllegalArgumentException for text it cannot parse.
        if (employeeReportResponseBeans.get(position).getStatusColor() != null && !employeeReportResponseBeans.get(position).getStatusColor().equals(""))
            holder.txtEmployeeReportTaskStatus.setTextColor(Color.parseColor(employeeReportResponseBeans.get(position).getStatusColor()));
        // An empty check-in time is shown as a placeholder message instead of a blank cell. The
        // value must be non-null, because equals is called on it.
        if (employeeReportResponseBeans.get(position).getCheckinTime().equals("")) {
            holder.txtEmployeeReportTaskCheckedIn.setText("Not Checked In Yet");
        } else {
            holder.txtEmployeeReportTaskCheckedIn.setText(employeeReportResponseBeans.get(position).getCheckinTime());
        }
        // Check-out follows the same empty-string rule as check-in, independently of it.
        if (employeeReportResponseBeans.get(position).getCheckoutTime().equals("")) {
            holder.txtEmployeeReportTaskCheckedOut.setText("Not Checked Out Yet");
        } else {
            holder.txtEmployeeReportTaskCheckedOut.setText(employeeReportResponseBeans.get(position).getCheckoutTime());
        }
    }

    @Override
    public int getItemCount() {
        return employeeReportResponseBeans.size();
    }


    /**
     * A non-static inner class, so the click listener can reach the adapter's
     * recyclerClickListener field.
     */
    public class EmployeeReportViewHolder extends RecyclerView.ViewHolder {


        BasilTextView txtEmployeeReportTaskTile, txtEmployeeReportTaskCode, txtEmployeeReportTaskAssigned,
                txtEmployeeReportTaskCheckedIn, txtEmployeeReportTaskCheckedOut, txtEmployeeReportTaskStatus,
                txtEmployeeReportTaskStartDate, txtEmployeeReportTaskEndDate;


        public EmployeeReportViewHolder(View itemView) {
            super(itemView);
            txtEmployeeReportTaskTile = (BasilTextView) itemView.findViewById(R.id.txt_single_row_employee_report_task_title);
            txtEmployeeReportTaskCode = (BasilTextView) itemView.findViewById(R.id.txt_single_row_employee_report_task_code);
            txtEmployeeReportTaskAssigned = (BasilTextView) itemView.findViewById(R.id.txt_single_row_employee_report_employee_name);
            txtEmployeeReportTaskCheckedIn = (BasilTextView) itemView.findViewById(R.id.txt_single_row_employee_report_checked_in);
            txtEmployeeReportTaskCheckedOut = (BasilTextView) itemView.findViewById(R.id.txt_single_row_employee_report_checked_out);
            txtEmployeeReportTaskStatus = (BasilTextView) itemView.findViewById(R.id.txt_single_row_employee_report_task_status);
            txtEmployeeReportTaskStartDate = (BasilTextView) itemView.findViewById(R.id.txt_single_row_employee_report_start_date);
            txtEmployeeReportTaskEndDate = (BasilTextView) itemView.findViewById(R.id.txt_single_row_employee_report_end_date);
            // The whole row is the click target. getAdapterPosition is read at click time, so the
            // listener receives the row's current index even after items shift, not the position
            // it was bound with.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    recyclerClickListener.onRecyclerItemClickListener(getAdapterPosition());
                }
            });
        }

    }
}
