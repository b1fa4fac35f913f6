/*
 * Shows parties by name so one can be picked, highlighting the current search text in each name.
 * setString stores the search text and rebinds every row, and onBindViewHolder colours and bolds
 * the first case-insensitive match. animateTo reshapes the held list in place into a new one by
 * removing, then adding, then moving items, notifying each change so the RecyclerView can animate
 * it. A tap posts the picked model on the default EventBus and then finishes the hosting activity,
 * so the context must be an AppCompatActivity.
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
import com.belrino.trackmybiz.model.task_beans.TaskPartyBeanModel;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * this adapter is used to show the customer.
 *
 *
 *  Recycler view class to show Customer List
 */

public class TaskPartyCustomerAdapter extends RecyclerView.Adapter<TaskPartyCustomerAdapter.ViewHolder> {


    /**
     * animateTo changes this list in place, and it is the same list passed to the constructor, so
     * the caller's list changes too.
     */
    private ArrayList<TaskPartyBeanModel> mlmodel;
    private Context mContext;
    /**
     * A null value means no highlighting; any other value is searched for in each party name.
     */
    private String SearchQuery = null;

    /**
     * TaskPartyCustomerAdapter
     * @param mContext - Context
     * @param mlmodel  - mlmodel
     */
    public TaskPartyCustomerAdapter(Context mContext, ArrayList<TaskPartyBeanModel> mlmodel) {

        this.mContext = mContext;
        this.mlmodel = mlmodel;
        this.SearchQuery = null;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_row_leadstatus, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    /**
     * onBindViewHolder
     * @param holder   -  holder
     * @param position -  position
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        if(this.SearchQuery==null) {
            holder.tv_leadCustomerName.setText(mlmodel.get(position).getPartyName());
        } else {
            // Both sides are lowercased before searching, so the query "ram" in "Sriram Traders"
            // gives startPos 3.
            int startPos = TextUtils.indexOf(mlmodel.get(position).getPartyName().toLowerCase(), this.SearchQuery.toLowerCase());

            SpannableString spanString = SpannableString.valueOf(mlmodel.get(position).getPartyName());


            // A result of -1 means no match, and the name is then shown without spans but still as
            // spannable text.
            if(startPos >= 0) {
                // The span runs for the query's length from the match, so "ram" at 3 covers
                // indices 3 to 6 (end exclusive).
                spanString.setSpan(  new ForegroundColorSpan(TMyBizHelper.getColor(this.mContext, R.color.colorSpanSearch)), startPos,
                        startPos + this.SearchQuery.length(),
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE);

                spanString.setSpan(new StyleSpan(Typeface.BOLD), startPos, startPos + this.SearchQuery.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            }
            holder.tv_leadCustomerName.setText(spanString, TextView.BufferType.SPANNABLE);

        }
    }

    @Override
    public int getItemCount() {
        return mlmodel.size();
    }

    /**
     *
     * @param val - search query to highlight
     */
    public void setString(String val){
        // notifyDataSetChanged rebinds every row so the highlights follow the new query; passing
        // null clears them.
        this.SearchQuery = val;
        this.notifyDataSetChanged();
    }

    /**
     * ViewHolder
     *
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_leadCustomerName;
        LinearLayout mlinearLayout;


        public ViewHolder(View itemView) {
            super(itemView);
            itemView.setClickable(true);


            tv_leadCustomerName = itemView.findViewById(R.id.tv_lead_name);
            mlinearLayout =itemView.findViewById(R.id.linear_leadrow);




            // The inner layout and the row root both post the model and finish, so a tap anywhere
            // on the row selects that party.
            mlinearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TaskPartyBeanModel model = mlmodel.get(getAdapterPosition());
                    // Any subscriber to TaskPartyBeanModel events on the default bus receives the
                    // picked model.
                    EventBus.getDefault().post(model);
                    ((AppCompatActivity)mContext).finish();

                }
            });


            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TaskPartyBeanModel model = mlmodel.get(getAdapterPosition());
                    EventBus.getDefault().post(model);
                    ((AppCompatActivity)mContext).finish();

                }
            });


        }
    }




    /**
     * you can see the the TaskPartyBeanModel customer List
     * @return list
     */
    public ArrayList<TaskPartyBeanModel> getLeadStatusList(){
        // Returns the live list, which reflects any changes made by animateTo.
        return mlmodel;
    }

    /**
     * animates the list to the given Task Party Models
     * @param models - ArrayList<TaskPartyBeanModel>
     */
    public void animateTo(ArrayList<TaskPartyBeanModel> models) {
        // The order matters: removals leave only the kept items, additions then insert at their
        // target indices, and moves finally fix the order of the items that were already there.
        applyAndAnimateRemovals(models);
        applyAndAnimateAdditions(models);
        applyAndAnimateMovedItems(models);
    }

    private void applyAndAnimateRemovals(ArrayList<TaskPartyBeanModel> newModels) {
        // The loop walks backwards so that removing index i does not shift the indices still to be
        // checked.
        for (int i = mlmodel.size() - 1; i >= 0; i--) {
            final TaskPartyBeanModel model = mlmodel.get(i);
            // contains relies on the model's equals, so what counts as the same party depends on
            // how TaskPartyBeanModel defines equality.
            if (!newModels.contains(model)) {
                removeItem(i);
            }
        }
    }

    private void applyAndAnimateAdditions(ArrayList<TaskPartyBeanModel> newModels) {
        for (int i = 0, count = newModels.size(); i < count; i++) {
            final TaskPartyBeanModel model = newModels.get(i);
            if (!mlmodel.contains(model)) {
                // Each new item is inserted at its index in the new list: with old [A,C] and new
                // [A,B,C], B goes in at 1, giving [A,B,C].
                addItem(i, model);
            }
        }
    }

    private void applyAndAnimateMovedItems(ArrayList<TaskPartyBeanModel> newModels) {
        // The loop walks target positions from the end and moves each found item to its target
        // index. With old [B,A] and new [A,B], toPosition 1 finds B at 0 and moves it, giving
        // [A,B].
        for (int toPosition = newModels.size() - 1; toPosition >= 0; toPosition--) {
            final TaskPartyBeanModel model = newModels.get(toPosition);
            final int fromPosition = mlmodel.indexOf(model);
            if (fromPosition >= 0 && fromPosition != toPosition) {
                moveItem(fromPosition, toPosition);
            }
        }
    }

    private TaskPartyBeanModel removeItem(int position) {
        final TaskPartyBeanModel model = mlmodel.remove(position);
        notifyItemRemoved(position);
        return model;
    }

    private void addItem(int position, TaskPartyBeanModel model) {
        mlmodel.add(position, model);
        notifyItemInserted(position);
    }

    private void moveItem(int fromPosition, int toPosition) {
        // Removing and then adding at toPosition matches what notifyItemMoved(from, to) tells the
        // RecyclerView.
        final TaskPartyBeanModel model = mlmodel.remove(fromPosition);
        mlmodel.add(toPosition, model);
        notifyItemMoved(fromPosition, toPosition);
    }
}
