/*
 * Lists lead tasks as rows showing title, assigned employee, date range, time range, task code and
 * remind-on value. Tapping a row opens LeadTaskDetailsActivity with that task's id. The list given
 * to the constructor is read directly for both binding and clicks, with no filtering or change
 * methods of its own.
 */
package com.belrino.trackmybiz.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.belrino.trackmybiz.R;
import com.belrino.trackmybiz.activities.salesboy.lead.LeadTaskDetailsActivity;
import com.belrino.trackmybiz.helper.BasilTextView;
import com.belrino.trackmybiz.model.leadbeans.leadtaskbeans.LeadTaskModel;

import java.util.ArrayList;

public class LeadTaskBasedOnUserAdapter extends RecyclerView.Adapter<LeadTaskBasedOnUserAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Backing list held by reference; getItemCount and every bind read it directly.
     */
    private ArrayList<LeadTaskModel> mlmodel;

    public LeadTaskBasedOnUserAdapter(Context mContext, ArrayList<LeadTaskModel> mlmodel) {
        this.mContext = mContext;
        this.mlmodel = mlmodel;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_leadtask_list_row, parent, false);
        return new ViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.mtxtTaskTitle.setText(mlmodel.get(position).getTaskTitle());
        holder.mtxtTaskAssignEmp.setText(mlmodel.get(position).getEmployeeName());
        // Dates are joined as start to end through string concatenation, with no formatting of the
        // values.
        holder.mtxtTaskDuration.setText(""+mlmodel.get(position).getStartDate()+" to "+mlmodel.get(position).getEndDate());
        // The time range is shown only when both times are non-empty; a recycled row is cleared
        // otherwise. getStartTime() and getEndTime() must not be null, or equals() throws.
        if (!mlmodel.get(position).getStartTime().equals("") && !mlmodel.get(position).getEndTime().equals("")){
            holder.mtxtTimeDuration.setText(mlmodel.get(position).getStartTime() + " to " + mlmodel.get(position).getEndTime());
        } else {
            holder.mtxtTimeDuration.setText("");
        }
        holder.mtxtTaskCode.setText(mlmodel.get(position).getTaskCode());
        // The remind-on value is shown as returned by the model.
        holder.mtxtNextfollow.setText(mlmodel.get(position).getRemindOn());
    }

    @Override
    public int getItemCount() {
        return mlmodel.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private BasilTextView mtxtTaskTitle;
        private BasilTextView mtxtTaskAssignEmp;
        private BasilTextView mtxtTaskDuration;
        private BasilTextView mtxtTimeDuration;
        private BasilTextView mtxtTaskCode;
        private BasilTextView mtxtNextfollow;
        private LinearLayout mTaskLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            itemView.setClickable(true);
            mTaskLayout = (LinearLayout) itemView.findViewById(R.id.task_layout);
            mTaskLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The context may not be an activity, so FLAG_ACTIVITY_NEW_TASK lets
                    // startActivity work from any context.
                    Intent intent = new Intent(mContext, LeadTaskDetailsActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The details screen receives only the task id under the key taskId and must
                    // load the rest itself.
                    intent.putExtra("taskId", mlmodel.get(getAdapterPosition()).getTaskId());
                    mContext.startActivity(intent);
                }
            });

            mtxtTaskTitle = (BasilTextView) itemView.findViewById(R.id.txt_task_taskname);
            mtxtTaskAssignEmp = (BasilTextView) itemView.findViewById(R.id.txt_task_assign_name);
            mtxtTaskDuration = (BasilTextView) itemView.findViewById(R.id.txt_task_duration_date);
            mtxtTimeDuration = (BasilTextView) itemView.findViewById(R.id.txt_task_time_duration);
            mtxtTaskCode = (BasilTextView) itemView.findViewById(R.id.txt_task_taskcode);
            mtxtNextfollow = (BasilTextView) itemView.findViewById(R.id.txt_task_task_nextfollow);
        }
    }
}
