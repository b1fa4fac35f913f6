/*
 * Lists lead statuses for picking: each row shows a status name, marked in colour and bold where
 * it contains the current search text. Tapping a row posts its model on the default EventBus and
 * finishes the activity held as the adapter's context. A caller filters the list by handing a new
 * list to animateTo. animateTo edits the backing list in place through remove, add and move steps,
 * each with its own notification so rows animate. setString changes the highlight text and rebinds
 * every row.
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
import com.belrino.trackmybiz.model.leadbeans.LeadStatusModel;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class LeadStatusAdapter extends RecyclerView.Adapter<LeadStatusAdapter.ViewHolder> {

    /**
     * Backing list shared with the caller by reference; animateTo mutates it and getLeadStatusList
     * returns this same instance.
     */
    private ArrayList<LeadStatusModel> leadStatusModelArrayList;
    private Context context;
    /**
     * Highlight text; null shows names without spans.
     */
    private String SearchQuery=null;
    public LeadStatusAdapter(ArrayList<LeadStatusModel> leadStatusModelArrayList,Context context) {
        this.leadStatusModelArrayList = leadStatusModelArrayList;
        this.context=context;
        SearchQuery=null;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvLeadStatus;
        private LinearLayout llLeadStatus;

        public ViewHolder(View view) {
            super(view);
            tvLeadStatus = (TextView) view.findViewById(R.id.tv_name);
            llLeadStatus=(LinearLayout)view.findViewById(R.id.llParent);

            llLeadStatus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // NO_POSITION (-1) is reported when the row's item was removed or the data
                    // changed before layout, and would break the get() below.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    LeadStatusModel model=leadStatusModelArrayList.get(getAdapterPosition());

                    // Delivers the selection to subscribers, then closes the screen; the cast
                    // throws unless the context passed in is an AppCompatActivity.
                    EventBus.getDefault().post(model);
                    ((AppCompatActivity)context).finish();
                }
            });
        }
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_row_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (SearchQuery == null) {
            holder.tvLeadStatus.setText(leadStatusModelArrayList.get(position).getLeadStatus());
        } else {
            // Both sides are lowercased so the match ignores case, while spans go on the
            // original-case text. Example: status Hot Lead with query lead gives startPos 4, so
            // characters 4 to 8 are styled. With no match, startPos is -1 and the plain text is
            // set as a spannable.
            int startPos = TextUtils.indexOf(leadStatusModelArrayList.get(position).getLeadStatus().toLowerCase(), SearchQuery.toLowerCase());
            SpannableString spannableString = SpannableString.valueOf(leadStatusModelArrayList.get(position).getLeadStatus());
            if (startPos >= 0) {
                spannableString.setSpan(new ForegroundColorSpan(TMyBizHelper.getColor(context, R.color.colorSpanSearch)),startPos,startPos + SearchQuery.length(),Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                spannableString.setSpan(new StyleSpan(Typeface.BOLD), startPos, startPos + SearchQuery.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            }
            holder.tvLeadStatus.setText(spannableString, TextView.BufferType.SPANNABLE);
        }
    }

    @Override
    public int getItemCount() {
        return leadStatusModelArrayList.size();
    }


    /**
     * A new query can change every row's spans, so a whole-list rebind is used instead of per-item
     * notifications.
     */
    public void setString(String Query){
        this.SearchQuery=Query;
        notifyDataSetChanged();
    }


    /**Get LeadStatus List
     */
    public ArrayList<LeadStatusModel> getLeadStatusList() {
        return leadStatusModelArrayList;
    }

    /**Update AutoComplete Recycler View
     */
    public void animateTo(ArrayList<LeadStatusModel> models) {
        // Passes run in this order so that indices stay valid. Example: shown [New,Won,Lost], new
        // [Lost,New]; removal drops Won giving [New,Lost], no additions, then moves put Lost at 0
        // giving [Lost,New].
        applyAndAnimateRemovals(models);
        applyAndAnimateAdditions(models);
        applyAndAnimateMovedItems(models);
    }

    private void applyAndAnimateRemovals(ArrayList<LeadStatusModel> newModels) {
        // Iterating backwards keeps indices of unchecked items unchanged after a removal;
        // comparison uses the model's equals().
        for (int i = leadStatusModelArrayList.size() - 1; i >= 0; i--) {
            final LeadStatusModel model = leadStatusModelArrayList.get(i);
            if (!newModels.contains(model)) {
                removeItem(i);
            }
        }
    }

    private void applyAndAnimateAdditions(ArrayList<LeadStatusModel> newModels) {
        // Models absent from the backing list are inserted at their index in the new list; the
        // move pass corrects remaining order.
        for (int i = 0, count = newModels.size(); i < count; i++) {
            final LeadStatusModel model = newModels.get(i);
            if (!leadStatusModelArrayList.contains(model)) {
                addItem(i, model);
            }
        }
    }

    private void applyAndAnimateMovedItems(ArrayList<LeadStatusModel> newModels) {
        // Filling target slots from the end leaves slots above toPosition untouched by later
        // moves.
        for (int toPosition = newModels.size() - 1; toPosition >= 0; toPosition--) {
            final LeadStatusModel model = newModels.get(toPosition);
            final int fromPosition = leadStatusModelArrayList.indexOf(model);
            if (fromPosition >= 0 && fromPosition != toPosition) {
                moveItem(fromPosition, toPosition);
            }
        }
    }

    private void addItem(int position, LeadStatusModel model){
        leadStatusModelArrayList.add(position, model);
        notifyItemInserted(position);
    }

    private LeadStatusModel removeItem(int position) {
        final LeadStatusModel model = leadStatusModelArrayList.remove(position);
        notifyItemRemoved(position);
        return model;
    }

    private void moveItem(int fromPosition, int toPosition) {
        // The item is taken out and placed at toPosition, and the matching move notification
        // animates the row.
        final LeadStatusModel model = leadStatusModelArrayList.remove(fromPosition);
        leadStatusModelArrayList.add(toPosition, model);
        notifyItemMoved(fromPosition, toPosition);
    }
}
