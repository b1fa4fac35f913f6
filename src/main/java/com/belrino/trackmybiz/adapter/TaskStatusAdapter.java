/*
 * Shows task status entries in a RecyclerView, one text row each, and lets the user pick one.
 * onBindViewHolder draws the text and, once setString gives a query, bolds and colours its first
 * match. A tap posts the chosen model on the default EventBus and closes the host activity.
 * animateTo changes the held list in place to match a new list: it removes, then adds, then moves
 * items, and sends a change notice for each step so rows animate.
 */
package com.belrino.trackmybiz.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrino.trackmybiz.R;
import com.belrino.trackmybiz.helper.TMyBizHelper;
import com.belrino.trackmybiz.model.task_beans.TaskStatusModel;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class TaskStatusAdapter extends RecyclerView.Adapter<TaskStatusAdapter.ViewHolder> {

    private Context mContext;
    /**
     * This is the same list object the caller passed in, not a copy. animateTo and the item
     * helpers change it in place, and getLeadStatusList returns it, so the caller sees every
     * change.
     */
    private ArrayList<TaskStatusModel> mlmodel;
    /**
     * Null means no highlighting; any other value is matched without regard to case in
     * onBindViewHolder.
     */
    private String SearchQuery =null;

    public TaskStatusAdapter(Context mContext, ArrayList<TaskStatusModel> mlmodel) {
        this.mContext = mContext;
        this.mlmodel = mlmodel;
        this.SearchQuery =null;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the parent only to get layout params; the RecyclerView attaches the row
        // itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_row_leadstatus,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        if(SearchQuery==null)
        {
            holder.tv_leadCustomerName.setText(mlmodel.get(position).getTaskStatus());
        }
        else
        {
            // The match is found on lower-cased copies, and that position is then used on the
            // original text. For status "Pending" and query "pen", startPos is 0 and characters 0
            // to 3 get styled. Only the first match gets spans.
            int startPos = TextUtils.indexOf(mlmodel.get(position).getTaskStatus().toLowerCase(),SearchQuery.toLowerCase());

            Spannable spanText = Spannable.Factory.getInstance().newSpannable(mlmodel.get(position).getTaskStatus());

            if (startPos >= 0) {
                spanText.setSpan(new ForegroundColorSpan(TMyBizHelper.getColor(mContext,R.color.colorSpanSearch)),
                        startPos,startPos+SearchQuery.length(),Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                spanText.setSpan(new StyleSpan(Typeface.BOLD), startPos,startPos+SearchQuery.length(),Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            }
            // When there is no match the text is still set, just without spans.
            holder.tv_leadCustomerName.setText(spanText, TextView.BufferType.SPANNABLE);
        }
    }

    @Override
    public int getItemCount() {
        return mlmodel.size();
    }

    public void setString(String SearchQuery) {
        this.SearchQuery = SearchQuery;
        // Rebinds every row, so old highlights are redrawn for the new query or cleared when it is
        // null.
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder
    {
        TextView tv_leadCustomerName;
        LinearLayout mlinearLayout;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            itemView.setClickable(true);
            tv_leadCustomerName = itemView.findViewById(R.id.tv_lead_name);
            mlinearLayout = itemView.findViewById(R.id.linear_leadrow);

            mlinearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row's current adapter position picks the model, so a row shifted by
                    // animateTo still posts the model it shows.
                    TaskStatusModel data = mlmodel.get(getAdapterPosition());

                    // Any subscriber for TaskStatusModel receives it. The cast below requires
                    // mContext to be an AppCompatActivity.
                    EventBus.getDefault().post(data);
                    ((AppCompatActivity) mContext).finish();
                }
            });
        }
    }

    public ArrayList<TaskStatusModel> getLeadStatusList() {
        return mlmodel;
    }

    /**
     * The order matters. Removals come first, so additions go into a list that holds only kept
     * items, and moves then put everything in the new order. Example: current [A,B,C], new [C,A].
     * B is removed, giving [A,C]; nothing is added; then A moves from 0 to 1, giving [C,A].
     * Membership is decided by the model's equals.
     */
    public void animateTo(ArrayList<TaskStatusModel> models) {
        applyAndAnimateRemovals(models);
        applyAndAnimateAdditions(models);
        applyAndAnimateMovedItems(models);
    }

    private void applyAndAnimateRemovals(ArrayList<TaskStatusModel> newModels) {
        // Walks backward so that removing index i does not shift the items still to be checked.
        for (int i = mlmodel.size() - 1; i >= 0; i--) {
            TaskStatusModel model = mlmodel.get(i);
            if (!newModels.contains(model)) {
                removeItem(i);
            }
        }
    }

    private void applyAndAnimateAdditions(ArrayList<TaskStatusModel> newModels) {
        for (int i = 0, count = newModels.size(); i < count; i++) {
            TaskStatusModel model = newModels.get(i);
            if (!mlmodel.contains(model)) {
                // Inserts at the item's index in the new list; any order that is still wrong is
                // settled by the move pass.
                addItem(i, model);
            }
        }
    }

    private void applyAndAnimateMovedItems(ArrayList<TaskStatusModel> newModels) {
        // Fills target positions from the end, each time finding the model wherever it sits at
        // that moment.
        for (int toPosition = newModels.size() - 1; toPosition >= 0; toPosition--) {
            TaskStatusModel model = newModels.get(toPosition);
            int fromPosition = mlmodel.indexOf(model);
            if (fromPosition >= 0 && fromPosition != toPosition) {
                moveItem(fromPosition, toPosition);
            }
        }
    }

    private void addItem(int position, TaskStatusModel model) {
        mlmodel.add(position, model);
        notifyItemInserted(position);
    }

    private TaskStatusModel removeItem(int position) {
        final TaskStatusModel model = mlmodel.remove(position);
        notifyItemRemoved(position);
        return model;
    }

    private void moveItem(int fromPosition, int toPosition) {

        final TaskStatusModel model = mlmodel.remove(fromPosition);
        mlmodel.add(toPosition, model);
        // A single move notice lets the RecyclerView animate the row sliding, not a removal plus
        // an insertion.
        notifyItemMoved(fromPosition, toPosition);
    }
}
