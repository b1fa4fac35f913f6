/*
 * Lists employees as a searchable picker for assigning a task. setString stores a query and
 * rebinds every row so the first case-insensitive match in each name is drawn bold and in the
 * search colour, and animateTo reshapes the live list into a filtered one by removing, adding and
 * then moving items, each step reported to RecyclerView. Tapping a row posts the chosen
 * TaskAssignEmployeeBean on the default EventBus and finishes the hosting activity.
 */
package com.belrino.trackmybiz.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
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
import com.belrino.trackmybiz.model.task_beans.TaskAssignEmployeeBean;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class TaskAssignEmployeeAdapter extends RecyclerView.Adapter<TaskAssignEmployeeAdapter.ViewHolder> {
    /**
     * The caller's list itself, edited in place by animateTo and returned as-is by
     * getLeadStatusList.
     */
    private ArrayList<TaskAssignEmployeeBean> mlmodel;
    /**
     * Left null by the constructor, so rows show plain names until setString supplies a query;
     * setString(null) turns highlighting off again.
     */
    private String SearchQuery = null;
    private Context mContext;

    public TaskAssignEmployeeAdapter(Context context,ArrayList<TaskAssignEmployeeBean> mlmodel){
        this.mContext=context;
        this.mlmodel=mlmodel;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_row_leadstatus, parent, false);
        return new ViewHolder(view);
    }

    /**
     * The match is searched on lower-cased copies and the spans are placed on the original name,
     * e.g. "Sales Team" with query "TEAM" gives pos 6 and spans from 6 to 10. When pos is -1 the
     * name is shown unstyled.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if(SearchQuery==null)
            holder.tv_leadCustomerName.setText(mlmodel.get(position).getEmployeeName());
        else {
            int pos = TextUtils.indexOf(mlmodel.get(position).getEmployeeName().toLowerCase(), SearchQuery.toLowerCase());
            SpannableString sbuilder=SpannableString.valueOf(mlmodel.get(position).getEmployeeName());
            if(pos>=0) {
                sbuilder.setSpan(new ForegroundColorSpan(TMyBizHelper.getColor(mContext, R.color.colorSpanSearch)), pos, SearchQuery.length() + pos, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                sbuilder.setSpan(new StyleSpan(Typeface.BOLD), pos,  SearchQuery.length() + pos,Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            }
            holder.tv_leadCustomerName.setText(sbuilder,TextView.BufferType.SPANNABLE);
        }
    }

    @Override
    public int getItemCount() {
        return mlmodel.size();
    }

    /**
     * Rebinds every row through notifyDataSetChanged rather than reporting changes item by item.
     */
    public void setString(String filterQuery) {
        SearchQuery=filterQuery;
        notifyDataSetChanged();
    }

    public ArrayList<TaskAssignEmployeeBean> getLeadStatusList() {
        return mlmodel;
    }

    /**
     * Removals run first so the list holds only wanted items, additions then insert at their
     * target index, and moves finish the order. E.g. [A,B] to [B,C]: A is removed giving [B], C is
     * added at index 1 giving [B,C], and nothing moves.
     */
    public void animateTo(ArrayList<TaskAssignEmployeeBean> leadStatusFilterList) {
        applyAndAnimateRemovals(leadStatusFilterList);
        applyAndAnimateAdditions(leadStatusFilterList);
        applyAndAnimateMovedItems(leadStatusFilterList);
    }

    private void applyAndAnimateRemovals(ArrayList<TaskAssignEmployeeBean> newModels) {
        for (int i = mlmodel.size() - 1; i >= 0; i--) {
            final TaskAssignEmployeeBean model = mlmodel.get(i);
            if (!newModels.contains(model)) {
                removeItem(i);
            }
        }
    }

    /**
     * When the new list has no duplicates, every earlier item of it is already present by the time
     * index i is reached, so inserting at i stays within the list size.
     */
    private void applyAndAnimateAdditions(ArrayList<TaskAssignEmployeeBean> newModels) {
        for (int i = 0, count = newModels.size(); i < count; i++) {
            final TaskAssignEmployeeBean model = newModels.get(i);
            if (!mlmodel.contains(model)) {
                addItem(i, model);
            }
        }
    }

    /**
     * Walks from the end so items already placed at higher positions are not shifted by later
     * moves, which only take items from lower positions.
     */
    private void applyAndAnimateMovedItems(ArrayList<TaskAssignEmployeeBean> newModels) {
        for (int toPosition = newModels.size() - 1; toPosition >= 0; toPosition--) {
            final TaskAssignEmployeeBean model = newModels.get(toPosition);
            final int fromPosition = mlmodel.indexOf(model);
            if (fromPosition >= 0 && fromPosition != toPosition) {
                moveItem(fromPosition, toPosition);
            }
        }
    }

    private void addItem(int position, TaskAssignEmployeeBean model) {
        mlmodel.add(position, model);
        notifyItemInserted(position);
    }

    /**
     * The list changes before the notify call, so the count RecyclerView reads matches the removal
     * it was told about.
     */
    private TaskAssignEmployeeBean removeItem(int position) {
        final TaskAssignEmployeeBean model = mlmodel.remove(position);
        notifyItemRemoved(position);
        return model;
    }

    private void moveItem(int fromPosition, int toPosition) {
        final TaskAssignEmployeeBean model = mlmodel.remove(fromPosition);
        mlmodel.add(toPosition, model);
        notifyItemMoved(fromPosition, toPosition);
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        TextView tv_leadCustomerName;
        LinearLayout mlinearLayout;
        public ViewHolder(View itemView) {
            super(itemView);
            itemView.setClickable(true);
            tv_leadCustomerName = (TextView) itemView.findViewById(R.id.tv_lead_name);
            mlinearLayout=(LinearLayout)itemView.findViewById(R.id.linear_leadrow);
            mlinearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The cast on the next line needs mContext to be an AppCompatActivity. The
                    // bean is posted as is, so subscribers receive the instance held in the list.
                    TaskAssignEmployeeBean employee=mlmodel.get(getAdapterPosition());
                    EventBus.getDefault().post(employee);
                    ((AppCompatActivity)mContext).finish();
                }
            });
        }
    }
}
