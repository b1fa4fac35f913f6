/*
 * Lists tasks and opens TaskDetailsActivity for the task whose row is tapped. Each row shows the
 * title, the assigned employee, the task code, and the date and time ranges. Binding reads the
 * model at the bound position. The click handler reads the list at the holder's current adapter
 * position and passes only the task id.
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
import com.belrino.trackmybiz.activities.salesboy.task.TaskDetailsActivity;
import com.belrino.trackmybiz.helper.BasilTextView;
import com.belrino.trackmybiz.model.task_beans.LeadTaskUserModel;

import java.util.ArrayList;

/**
 *  Adapter to show Task
 */
public class TaskForUserAdapter extends RecyclerView.Adapter<TaskForUserAdapter.ViewHolder> {


    /**
     * Held as given, not copied; the row count and row contents come straight from this list.
     */
    private ArrayList<LeadTaskUserModel> mlmodel;
    private Context mContext;


    public TaskForUserAdapter(Context mContext, ArrayList<LeadTaskUserModel> mlmodel) {

        this.mContext = mContext;
        this.mlmodel = mlmodel;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_task_list_row, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        holder.mtxtTaskTitle.setText(mlmodel.get(position).getTaskTitle());
        holder.mtxtTaskAssignEmp.setText(mlmodel.get(position).getEmployeeName());
        // Start and end are joined as "start to end", so a start of "A" and an end of "B" show "A
        // to B"; the time range below is built the same way.
        holder.mtxtTaskDuration.setText(mlmodel.get(position).getStartDate() +" to "+mlmodel.get(position).getEndDate());
        holder.mtxtTaskCode.setText(mlmodel.get(position).getTaskCode());
        holder.mtxtTimeDuration.setText(mlmodel.get(position).getStartTime() +" to "+mlmodel.get(position).getEndTime());

    }

    @Override
    public int getItemCount() {
        return mlmodel.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout mTaskLayout;

        private BasilTextView mtxtTaskTitle, mtxtTaskAssignEmp, mtxtTaskDuration, mtxtTaskCode, mtxtTimeDuration;


        public ViewHolder(View itemView) {
            super(itemView);
            itemView.setClickable(true);
            mTaskLayout = itemView.findViewById(R.id.task_layout);

            // Only task_layout carries a click listener; the root is made clickable but has no
            // handler of its own.
            mTaskLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent intent = new Intent(mContext, TaskDetailsActivity.class);
                    // NEW_TASK allows launching from a context that is not an Activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // getAdapterPosition is read at click time, so a recycled holder sends the id
                    // of the row it currently shows, under the "taskId" key.
                    intent.putExtra("taskId", mlmodel.get(getAdapterPosition()).getTaskId());
                    mContext.startActivity(intent);





                }
            });



            mtxtTaskTitle = itemView.findViewById(R.id.txt_task_taskname);
            mtxtTaskAssignEmp = itemView.findViewById(R.id.txt_task_assign_name);
            mtxtTaskDuration = itemView.findViewById(R.id.txt_task_duration_date);
            mtxtTaskCode = itemView.findViewById(R.id.txt_task_taskcode);
            mtxtTimeDuration = itemView.findViewById(R.id.txt_task_time_duration);







        }
    }


}
