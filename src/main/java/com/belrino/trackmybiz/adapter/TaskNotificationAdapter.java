/*
 * Lists task reminders and opens TaskDetailsActivity for the task behind the tapped reminder. Each
 * row shows the reminder's task title, its task code and its remind-on value. Views are looked up
 * once per holder and filled per position in onBindViewHolder. The click listener set in the
 * holder reads the bean at the holder's current adapter position.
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
import com.belrino.trackmybiz.model.NotificationBean;

import java.util.ArrayList;

/**
 *  Adapter to show Task notifications
 */
public class TaskNotificationAdapter extends RecyclerView.Adapter<TaskNotificationAdapter.ViewHolder> {


    /**
     * Held as given, with one bean per row; getItemCount and binding both read it directly.
     */
    private ArrayList<NotificationBean> notificationBeanArrayList;
    private Context mContext;


    public TaskNotificationAdapter(Context mContext, ArrayList<NotificationBean> notificationBeanArrayList) {

        this.mContext = mContext;
        this.notificationBeanArrayList = notificationBeanArrayList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_row_task_notification_list, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        holder.mtxtTaskTitle.setText(notificationBeanArrayList.get(position).getTaskTitle());
        holder.mtxtTaskCode.setText(notificationBeanArrayList.get(position).getTaskCode());
        // The remind-on value is shown exactly as the bean returns it, with no formatting.
        holder.mtxtFollowUpDate.setText(notificationBeanArrayList.get(position).getRemindOn());

    }

    @Override
    public int getItemCount() {
        return notificationBeanArrayList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout mTaskLayout;

        private BasilTextView mtxtTaskTitle, mtxtTaskCode , mtxtFollowUpDate;


        public ViewHolder(View itemView) {
            super(itemView);
            itemView.setClickable(true);
            mTaskLayout = itemView.findViewById(R.id.task_layout);

            // Only task_layout carries a click listener; the root view is made clickable but has
            // no handler.
            mTaskLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent intent = new Intent(mContext, TaskDetailsActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Only the task id travels in the intent, under "taskId", taken from the bean
                    // at the current adapter position.
                    intent.putExtra("taskId", notificationBeanArrayList.get(getAdapterPosition()).getTaskId());
                    mContext.startActivity(intent);





                }
            });



            mtxtTaskTitle = itemView.findViewById(R.id.txt_task_title);
            mtxtTaskCode = itemView.findViewById(R.id.txt_task_code);
            mtxtFollowUpDate = itemView.findViewById(R.id.txt_task_follow_up_date);




        }
    }


}
