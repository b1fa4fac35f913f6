/*
 * Shows lead types in a list and can highlight the first match of a search text in each name, in
 * bold and colour. Tapping a row posts its model on the default EventBus and closes the host
 * activity. animateTo edits the list held by the adapter until it matches a new list, sending a
 * fine-grained change notice for each removal, insertion and move. The adapter keeps the
 * constructor's list as its own field, and getLeadStatusList returns that same field.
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
import com.belrino.trackmybiz.model.leadbeans.LeadTypeModel;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class LeadTypeAdapter extends RecyclerView.Adapter<LeadTypeAdapter.ViewHolder> {

    private Context mContext;
    /**
     * This is the constructor's list itself, not a copy. animateTo changes it in place, and
     * getLeadStatusList hands it out, so the caller and the adapter share one list.
     */
    private ArrayList<LeadTypeModel> mlmodel;
    /**
     * Text to highlight in each name. Null means names are shown plain.
     */
    private String SearchQuery = null;

    public LeadTypeAdapter(Context mContext, ArrayList<LeadTypeModel> leadTypeModels) {
        this.mContext = mContext;
        this.mlmodel = leadTypeModels;
        SearchQuery = null;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_row_leadstatus, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        if (SearchQuery == null) {
            holder.tv_leadCustomerName.setText(mlmodel.get(position).getLeadTypeName());
        } else {
            // Both sides are lower-cased so the match ignores case. Only the first match is found,
            // and startPos is -1 when there is none, which leaves the name unstyled. For the name
            // "Hot Lead" and the query "lead", startPos is 4 and both spans cover 4 to 8.
            int startPos = TextUtils.indexOf(mlmodel.get(position).getLeadTypeName().toLowerCase(), SearchQuery.toLowerCase());
            SpannableString spanString = SpannableString.valueOf(mlmodel.get(position).getLeadTypeName());
            if (startPos >= 0) {
                ForegroundColorSpan fcsYellow = new ForegroundColorSpan(TMyBizHelper.getColor(mContext, R.color.colorSpanSearch));// set color
                spanString.setSpan(fcsYellow, startPos, startPos + SearchQuery.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                StyleSpan bss = new StyleSpan(Typeface.BOLD); // Span to make text bold
                spanString.setSpan(bss, startPos, startPos + SearchQuery.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            }
            holder.tv_leadCustomerName.setText(spanString, TextView.BufferType.SPANNABLE);
        }

    }

    @Override
    public int getItemCount() {
        return mlmodel.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_leadCustomerName;
        LinearLayout mlinearLayout;

        public ViewHolder(final View itemView) {
            super(itemView);
            itemView.setClickable(true);
            tv_leadCustomerName = (TextView) itemView.findViewById(R.id.tv_lead_name);
            mlinearLayout = (LinearLayout) itemView.findViewById(R.id.linear_leadrow);
            mlinearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A row that was removed, or is waiting for layout, reports NO_POSITION.
                    // Indexing the list with that value would throw.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    LeadTypeModel modelLeadType = mlmodel.get(getAdapterPosition());
                    // Posts the chosen model and then closes the screen. The cast needs the
                    // Context given to the constructor to be an AppCompatActivity.
                    EventBus.getDefault().post(modelLeadType);
                    ((AppCompatActivity) mContext).finish();
                }
            });

        }
    }


    /**
     * Stores the query and rebinds every row so the highlights follow it. Passing null turns
     * highlighting off.
     */
    public void setString(String SearchQuery) {
        this.SearchQuery = SearchQuery;
        notifyDataSetChanged();
    }

    public ArrayList<LeadTypeModel> getLeadStatusList() {
        return mlmodel;
    }



    /**
     * Runs three passes, and their order matters: removals keep only wanted items, additions
     * insert the missing ones, and moves fix the order. For [A,B,C] becoming [C,A,D]: removing B
     * gives [A,C], adding D at 2 gives [A,C,D], and moving A from 0 to 1 gives [C,A,D].
     */
    public void animateTo(ArrayList<LeadTypeModel> models) {
        applyAndAnimateRemovals(models);
        applyAndAnimateAdditions(models);
        applyAndAnimateMovedItems(models);
    }

    private void applyAndAnimateRemovals(ArrayList<LeadTypeModel> newModels) {
        // Walks from the end so that removing index i does not shift the indices still to be
        // visited.
        for (int i = mlmodel.size() - 1; i >= 0; i--) {
            final LeadTypeModel leadTypeModel = mlmodel.get(i);
            if (!newModels.contains(leadTypeModel)) {
                removeItem(i);
            }
        }
    }

    private void applyAndAnimateAdditions(ArrayList<LeadTypeModel> newModels) {
        for (int i = 0, count = newModels.size(); i < count; i++) {
            final LeadTypeModel leadTypeModel = newModels.get(i);
            if (!mlmodel.contains(leadTypeModel)) {
                // Inserting at the new list's index stays in range because removals ran first. By
                // this point every earlier item of newModels is already present, so i never
                // exceeds the current size.
                addItem(i, leadTypeModel);
            }
        }
    }

    private void applyAndAnimateMovedItems(ArrayList<LeadTypeModel> newModels) {
        // Works back from the last target slot. indexOf finds the first equal item, and that item
        // is moved only if it is not already at toPosition.
        for (int toPosition = newModels.size() - 1; toPosition >= 0; toPosition--) {
            final LeadTypeModel leadTypeModel = newModels.get(toPosition);
            final int fromPosition = mlmodel.indexOf(leadTypeModel);
            if (fromPosition >= 0 && fromPosition != toPosition) {
                moveItem(fromPosition, toPosition);
            }
        }
    }

    private void addItem(int position, LeadTypeModel model) {
        mlmodel.add(position, model);
        notifyItemInserted(position);
    }

    private LeadTypeModel removeItem(int position) {
        final LeadTypeModel model = mlmodel.remove(position);
        notifyItemRemoved(position);
        return model;
    }

    private void moveItem(int fromPosition, int toPosition) {
        final LeadTypeModel model = mlmodel.remove(fromPosition);
        mlmodel.add(toPosition, model);
        notifyItemMoved(fromPosition, toPosition);
    }


}
