/*
 * Shows lead sources as a pick list, highlights the part of each name that matches a search query,
 * and hands the tapped item to EventBus subscribers before closing the hosting activity. A caller
 * reshapes the shown list with animateTo and sets the text to highlight with setString. animateTo
 * runs three passes (removals, additions, moves). Each edit is followed by its own insert, remove
 * or move notification, so RecyclerView can animate single rows. The adapter keeps the caller's
 * list as its backing list, so the caller sees every edit animateTo makes.
 */
package com.belrino.trackmybiz.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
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
import com.belrino.trackmybiz.model.leadbeans.LeadSourceModel;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class LeadSourceListAdapter extends RecyclerView.Adapter<LeadSourceListAdapter.ViewHolder> {

    /**
     * Backing list, the same instance given to the constructor and returned by getLeadStatusList;
     * animateTo edits it in place and getItemCount reads its size.
     */
    private ArrayList<LeadSourceModel> mlmodel;
    private Context mContext;
    /**
     * Text to highlight in each name; null means names are shown plain.
     */
    private String SearchQuery=null;
    private ArrayList<String> mleadStatusName;
    private ArrayList<String> mleadStatusID;

    public LeadSourceListAdapter(Context mContext, ArrayList<LeadSourceModel> mlmodel) {
        this.mContext=mContext;
        this.mlmodel=mlmodel;
        SearchQuery=null;
    }

    /**
     * Passing null turns highlighting off; every visible row may need new spans, so all rows are
     * rebound rather than one.
     */
    public void setString(String Query){
        this.SearchQuery=Query;
        notifyDataSetChanged();
    }


    /**Get LeadSource List
     */
    public ArrayList<LeadSourceModel> getLeadStatusList() {
        return mlmodel;
    }

    /**Update AutoComplete Recycler View
     */
    public void animateTo(ArrayList<LeadSourceModel> models) {
        // The order matters: removals, then additions, then moves, so each pass works on indices
        // the previous one left valid. Example: shown [A,B,C], new [C,A,D]; removal drops B giving
        // [A,C], addition puts D at 2 giving [A,C,D], and the move pass shifts A from 0 to 1
        // giving [C,A,D].
        applyAndAnimateRemovals(models);
        applyAndAnimateAdditions(models);
        applyAndAnimateMovedItems(models);
    }

    private void applyAndAnimateRemovals(ArrayList<LeadSourceModel> newModels) {
        // Walks from the end so removing index i does not shift items still to be checked;
        // membership uses the model's equals().
        for (int i = mlmodel.size() - 1; i >= 0; i--) {
            final LeadSourceModel model = mlmodel.get(i);
            if (!newModels.contains(model)) {
                removeItem(i);
            }
        }
    }

    private void applyAndAnimateAdditions(ArrayList<LeadSourceModel> newModels) {
        // A missing model is inserted at its index in the new list, pushing later items right; any
        // order still wrong is fixed by the move pass.
        for (int i = 0, count = newModels.size(); i < count; i++) {
            final LeadSourceModel model = newModels.get(i);
            if (!mlmodel.contains(model)) {
                addItem(i, model);
            }
        }
    }

    private void applyAndAnimateMovedItems(ArrayList<LeadSourceModel> newModels) {
        // Target slots are filled from the end, so slots above toPosition are already settled when
        // a model is moved into it; indexOf returns the first equal model.
        for (int toPosition = newModels.size() - 1; toPosition >= 0; toPosition--) {
            final LeadSourceModel model = newModels.get(toPosition);
            final int fromPosition = mlmodel.indexOf(model);
            if (fromPosition >= 0 && fromPosition != toPosition) {
                moveItem(fromPosition, toPosition);
            }
        }
    }

    private void addItem(int position, LeadSourceModel model){
        mlmodel.add(position, model);
        notifyItemInserted(position);
    }

    private LeadSourceModel removeItem(int position) {
        final LeadSourceModel model = mlmodel.remove(position);
        notifyItemRemoved(position);
        return model;
    }

    private void moveItem(int fromPosition, int toPosition) {
        // Remove then re-insert keeps the list the same size; notifyItemMoved lets the row slide
        // instead of rebinding everything.
        final LeadSourceModel model = mlmodel.remove(fromPosition);
        mlmodel.add(toPosition, model);
        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_row_leadstatus,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (SearchQuery == null) {
            holder.textViewLeadStatusName.setText(mlmodel.get(position).getLeadSource());
        } else {
            // The match is case-insensitive on lowercased copies, but spans are placed on the
            // original text using the query's length. Example: name Walk-in, query IN; the match
            // is at 5, so characters 5 to 7 become coloured and bold. Only the first match is
            // marked.
            int startPos = TextUtils.indexOf(mlmodel.get(position).getLeadSource().toLowerCase(), SearchQuery.toLowerCase());
            SpannableString spannableString = SpannableString.valueOf(mlmodel.get(position).getLeadSource());
            if (startPos >= 0) {
                spannableString.setSpan(new ForegroundColorSpan(TMyBizHelper.getColor(mContext, R.color.colorSpanSearch)),startPos,startPos + SearchQuery.length(),Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                spannableString.setSpan(new StyleSpan(Typeface.BOLD), startPos, startPos + SearchQuery.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            }
            // The SPANNABLE buffer type keeps the colour and bold spans on the displayed text.
            holder.textViewLeadStatusName.setText(spannableString, TextView.BufferType.SPANNABLE);
        }
    }

    @Override
    public int getItemCount() {
        return mlmodel.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView textViewLeadStatusName;
        LinearLayout mlinearLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            itemView.setClickable(true);
            textViewLeadStatusName=(TextView)itemView.findViewById(R.id.tv_lead_name);
            mlinearLayout=(LinearLayout)itemView.findViewById(R.id.linear_leadrow);

            mlinearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A row just removed, or waiting for layout, reports NO_POSITION (-1), which
                    // would make the list lookup fail.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    LeadSourceModel lmodel=mlmodel.get(getAdapterPosition());
                    // Subscribers to the default bus receive the chosen model; the cast needs the
                    // adapter's context to be an AppCompatActivity, which is then closed.
                    EventBus.getDefault().post(lmodel);
                    ((AppCompatActivity)mContext).finish();
                }
            });
        }
    }
}
