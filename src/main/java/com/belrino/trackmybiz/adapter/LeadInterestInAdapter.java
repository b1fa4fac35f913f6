/*
 * Lists lead interests in a RecyclerView, one row per model showing its interest name, and lets
 * the user choose one. setString stores a search query and rebinds all rows so the matching part
 * of each name is colored and bolded. animateTo brings the shown list in line with a new list by
 * removing, then inserting, then moving items, each step editing the same list and sending the
 * item notification RecyclerView animates. A tap posts the row's model on the default EventBus and
 * finishes the hosting activity.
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
import com.belrino.trackmybiz.model.leadbeans.LeadInterestInModel;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class LeadInterestInAdapter extends RecyclerView.Adapter<LeadInterestInAdapter.ViewHolder> {

    private Context mContext;
    /**
     * The list passed to the constructor, kept by reference: animateTo changes it in place and
     * getLeadStatusList returns it.
     */
    private ArrayList<LeadInterestInModel> mlmodel;
    /**
     * Stays null until setString gives a query; while null, names show without styling.
     */
    private String SearchQuery=null;

    public LeadInterestInAdapter(Context context,ArrayList<LeadInterestInModel> lstlead){
        this.mContext=context;
        this.mlmodel=lstlead;
        SearchQuery=null;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_row_leadstatus, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if(SearchQuery==null){
            holder.tv_leadCustomerName.setText(mlmodel.get(position).getInterestName());
        }else{
            // Lowercasing both strings makes the search case-insensitive; for "Solar Panels" and
            // query "pan", index is 6 and the styled range is 6 to 9, "Pan".
            int index = TextUtils.indexOf(mlmodel.get(position).getInterestName().toLowerCase(),SearchQuery.toLowerCase());
            SpannableString word = SpannableString.valueOf( mlmodel.get(position).getInterestName());
            // Without a match the name is still set as an unstyled spannable, which replaces any
            // spans a recycled holder kept from an earlier bind.
            if(index>=0){
                word.setSpan(new ForegroundColorSpan(TMyBizHelper.getColor(mContext,R.color.colorSpanSearch)), index, index + SearchQuery.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                word.setSpan(new StyleSpan(Typeface.BOLD), index, index + SearchQuery.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            }
            holder.tv_leadCustomerName.setText(word, TextView.BufferType.SPANNABLE );
        }

    }

    @Override
    public int getItemCount() {
        return mlmodel.size();
    }

    public void setString(String query){
        // Rebinding all rows applies the new query at once; null turns highlighting off.
        this.SearchQuery=query;
        notifyDataSetChanged();
    }

    public ArrayList<LeadInterestInModel> getLeadStatusList(){
        return this.mlmodel;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_leadCustomerName;
        LinearLayout mlinearLayout;
        public ViewHolder(View itemView) {
            super(itemView);
            itemView.setClickable(true);
            tv_leadCustomerName=(TextView)itemView.findViewById(R.id.tv_lead_name);
            mlinearLayout=(LinearLayout)itemView.findViewById(R.id.linear_leadrow);
            mlinearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A row being removed or not yet laid out reports NO_POSITION; returning here
                    // keeps -1 from reaching mlmodel.get.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    LeadInterestInModel modeled=mlmodel.get(getAdapterPosition());
                    // The context must be an AppCompatActivity for the cast below; the screen
                    // closes once the model is posted, so it acts as the selection result.
                    EventBus.getDefault().post(modeled);
                    ((AppCompatActivity)mContext).finish();
                }
            });
        }
    }

    /**
     * The three passes must run in this order: removals leave only items present in models,
     * additions insert the rest at their target index, and moves fix the remaining order.
     */
    public void animateTo(ArrayList<LeadInterestInModel> models) {
        applyAndAnimateRemovals(models);
        applyAndAnimateAdditions(models);
        applyAndAnimateMovedItems(models);
    }

    private void applyAndAnimateRemovals(ArrayList<LeadInterestInModel> newModels) {
        // Going from the end keeps indices below i valid after each removal.
        for (int i = mlmodel.size() - 1; i >= 0; i--) {
            final LeadInterestInModel mmodel = mlmodel.get(i);
            if (!newModels.contains(mmodel)) {
                removeItem(i);
            }
        }
    }

    private void applyAndAnimateAdditions(ArrayList<LeadInterestInModel> newModels) {
        // By the time index i is reached, every earlier entry of newModels is already in the list,
        // so the list holds at least i items and inserting at i stays in range.
        for (int i = 0, count = newModels.size(); i < count; i++) {
            final LeadInterestInModel mmodel = newModels.get(i);
            if (!mlmodel.contains(mmodel)) {
                addItem(i, mmodel);
            }
        }
    }

    private void applyAndAnimateMovedItems(ArrayList<LeadInterestInModel> newModels) {
        for (int toPosition = newModels.size() - 1; toPosition >= 0; toPosition--) {
            final LeadInterestInModel mmodel = newModels.get(toPosition);
            final int fromPosition = mlmodel.indexOf(mmodel);
            if (fromPosition >= 0 && fromPosition != toPosition) {
                moveItem(fromPosition, toPosition);
            }
        }
    }

    private void addItem(int position, LeadInterestInModel model) {
        mlmodel.add(position, model);
        notifyItemInserted(position);
    }

    private LeadInterestInModel removeItem(int position) {
        final LeadInterestInModel model = mlmodel.remove(position);
        notifyItemRemoved(position);
        return model;
    }

    private void moveItem(int fromPosition, int toPosition) {
        final LeadInterestInModel model = mlmodel.remove(fromPosition);
        mlmodel.add(toPosition, model);
        notifyItemMoved(fromPosition, toPosition);
    }
}
