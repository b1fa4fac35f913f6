/*
 * Lists LeadNatureBusinessModel entries by nature of business, with the text matching a search
 * query highlighted, and hands the tapped entry to the rest of the app. The list given to the
 * constructor is the one the adapter edits and displays. setString swaps the query and rebinds
 * everything. animateTo morphs the list toward a filtered version through removals, additions and
 * moves, each with its item notification. A tap posts the model on the default EventBus and closes
 * the hosting activity.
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
import com.belrino.trackmybiz.model.leadbeans.LeadNatureBusinessModel;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class LeadBusinessAdapter extends RecyclerView.Adapter<LeadBusinessAdapter.ViewHolder> {
    private ArrayList<LeadNatureBusinessModel> mlmodel;
    /**
     * Null shows plain names; a non-null query makes onBindViewHolder highlight the first
     * case-insensitive match.
     */
    private String SearchQuery = null;
    private Context mContext;

    public LeadBusinessAdapter(Context mContext, ArrayList<LeadNatureBusinessModel> mlmodel) {
        this.mContext = mContext;
        this.mlmodel = mlmodel;
        SearchQuery = null;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_row_leadstatus, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        if (SearchQuery == null) {
            holder.tv_leadCustomerName.setText(mlmodel.get(position).getNatureOfBusiness());
        } else {
            // Both sides are lower-cased before searching. The span then runs from startPos for
            // the query's length, so "Retail Store" with query "STORE" gives startPos 7 and endPos
            // 12, and "Store" is colored and bold. If nothing matches, startPos is -1 and no span
            // is set.
            int startPos = TextUtils.indexOf(mlmodel.get(position).getNatureOfBusiness().toLowerCase(), SearchQuery.toLowerCase());
            String CurrentName = mlmodel.get(position).getNatureOfBusiness();
            SpannableString spannableString = SpannableString.valueOf(CurrentName);
            int endPos = startPos + SearchQuery.length();
            // highlight the matched part of the name, if any
            if (startPos >= 0) {
                spannableString.setSpan(new ForegroundColorSpan(TMyBizHelper.getColor(mContext, R.color.colorSpanSearch)), startPos, endPos, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                spannableString.setSpan(new StyleSpan(Typeface.BOLD), startPos, endPos, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            }
            holder.tv_leadCustomerName.setText(spannableString, TextView.BufferType.SPANNABLE);
        }
    }

    @Override
    public int getItemCount() {
        return mlmodel.size();
    }

    /**
     * Any string, or null to clear, takes effect for all visible rows at once through
     * notifyDataSetChanged.
     */
    public void setString(String query) {
        SearchQuery = query;
        notifyDataSetChanged();
    }

    /**
     * Hands out the live list rather than a copy, so callers read the order that animateTo left
     * behind.
     */
    public ArrayList<LeadNatureBusinessModel> getLeadStatusList() {
        return mlmodel;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_leadCustomerName;
        LinearLayout mlinearLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            itemView.setClickable(true);

            tv_leadCustomerName = (TextView) itemView.findViewById(R.id.tv_lead_name);
            mlinearLayout = (LinearLayout) itemView.findViewById(R.id.linear_leadrow);
            mlinearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A holder can be clicked while it has no adapter position, for example
                    // mid-animation; returning here avoids mlmodel.get(-1).
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    LeadNatureBusinessModel LeadNatureBusinessModel = mlmodel.get(getAdapterPosition());
                    // After the selection is posted, mContext is cast to AppCompatActivity and
                    // finished, so the adapter must be built with one.
                    EventBus.getDefault().post(LeadNatureBusinessModel);
                    ((AppCompatActivity) mContext).finish();
                }
            });
        }
    }

    /**
     * Runs removals, then additions, then moves, in that order. Example: current [P,Q,R] and new
     * [R,P]. Q is removed, giving [P,R]; nothing is added; then P moves from 0 to 1, giving [R,P].
     * contains and indexOf rely on the model's equals.
     */
    public void animateTo(ArrayList<LeadNatureBusinessModel> models) {
        applyAndAnimateRemovals(models);
        applyAndAnimateAdditions(models);
        applyAndAnimateMovedItems(models);
    }

    private void applyAndAnimateRemovals(ArrayList<LeadNatureBusinessModel> newModels) {
        // Iterates from the last index down, so each removal leaves the earlier, still-unvisited
        // indices unchanged.
        for (int i = mlmodel.size() - 1; i >= 0; i--) {
            final LeadNatureBusinessModel model = mlmodel.get(i);
            if (!newModels.contains(model)) {
                removeItem(i);
            }
        }
    }

    private void applyAndAnimateAdditions(ArrayList<LeadNatureBusinessModel> newModels) {
        // Inserts each absent model at its position in the new list, in ascending order, so the
        // insertion index never skips past the current end.
        for (int i = 0, count = newModels.size(); i < count; i++) {
            final LeadNatureBusinessModel model = newModels.get(i);
            if (!mlmodel.contains(model)) {
                addItem(i, model);
            }
        }
    }

    private void applyAndAnimateMovedItems(ArrayList<LeadNatureBusinessModel> newModels) {
        // Places items from the end toward the front. Only the first equal model is found by
        // indexOf, so repeated equal entries are not positioned separately.
        for (int toPosition = newModels.size() - 1; toPosition >= 0; toPosition--) {
            final LeadNatureBusinessModel model = newModels.get(toPosition);
            final int fromPosition = mlmodel.indexOf(model);
            if (fromPosition >= 0 && fromPosition != toPosition) {
                moveItem(fromPosition, toPosition);
            }
        }
    }

    private void addItem(int position, LeadNatureBusinessModel model) {
        mlmodel.add(position, model);
        notifyItemInserted(position);
    }

    private LeadNatureBusinessModel removeItem(int position) {
        final LeadNatureBusinessModel model = mlmodel.remove(position);
        notifyItemRemoved(position);
        return model;
    }

    private void moveItem(int fromPosition, int toPosition) {
        // The model is removed before being added at toPosition, so toPosition refers to the
        // shortened list, as notifyItemMoved expects.
        final LeadNatureBusinessModel model = mlmodel.remove(fromPosition);
        mlmodel.add(toPosition, model);
        notifyItemMoved(fromPosition, toPosition);
    }
}
