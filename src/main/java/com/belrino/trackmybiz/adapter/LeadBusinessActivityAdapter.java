/*
 * Lists LeadBusinessActivityModel entries by activity name, highlights the part that matches a
 * search query, and passes the tapped entry to the rest of the app. The adapter works directly on
 * the list given to its constructor. setString changes the query and rebinds every row. animateTo
 * reshapes the list toward a filtered one through removals, additions and moves, each with its
 * matching item notification. A row tap posts the model on the default EventBus and finishes the
 * hosting activity.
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
import com.belrino.trackmybiz.model.leadbeans.LeadBusinessActivityModel;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class LeadBusinessActivityAdapter extends RecyclerView.Adapter<LeadBusinessActivityAdapter.ViewHolder> {
    private ArrayList<LeadBusinessActivityModel> mlmodel;
    /**
     * Null means no search, and rows show the plain name; any other value turns on highlighting in
     * onBindViewHolder.
     */
    private String SearchQuery = null;
    private Context mContext;

    public LeadBusinessActivityAdapter(Context mContext, ArrayList<LeadBusinessActivityModel> mlmodel) {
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
            holder.tv_leadCustomerName.setText(mlmodel.get(position).getActivityName());
        } else {
            // The match is found case-insensitively, and the span covers the query's length from
            // that index. For example, name "Site Visit" with query "vis" gives startPos 5 and
            // endPos 8, so "Vis" is colored and bold. No match gives -1, and the name is shown
            // without spans.
            int startPos = TextUtils.indexOf(mlmodel.get(position).getActivityName().toLowerCase(), SearchQuery.toLowerCase());
            String CurrentName = mlmodel.get(position).getActivityName();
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
     * Passing null switches back to plain names. notifyDataSetChanged rebinds all visible rows,
     * because any of them may gain or lose a highlight.
     */
    public void setString(String query) {
        SearchQuery = query;
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own list, which animateTo edits in place, so callers see its current
     * order.
     */
    public ArrayList<LeadBusinessActivityModel> getLeadStatusList() {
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
                    // Ignores a click on a holder whose position is not settled, such as during a
                    // layout change; mlmodel.get(-1) would throw.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    LeadBusinessActivityModel LeadBusinessActivityModel = mlmodel.get(getAdapterPosition());
                    // Posts the chosen model, and then the context, which must be an
                    // AppCompatActivity, is finished.
                    EventBus.getDefault().post(LeadBusinessActivityModel);
                    ((AppCompatActivity) mContext).finish();
                }
            });
        }
    }

    /**
     * Order matters. Removals first leave only items that are also in the new list, additions then
     * insert the new ones at their target indices, and moves fix the order last. Example: current
     * [A,B,C] and new [C,A,D]. B is removed, giving [A,C]; D is inserted at 2, giving [A,C,D];
     * then A moves from 0 to 1, giving [C,A,D]. Membership is decided by the model's equals.
     */
    public void animateTo(ArrayList<LeadBusinessActivityModel> models) {
        applyAndAnimateRemovals(models);
        applyAndAnimateAdditions(models);
        applyAndAnimateMovedItems(models);
    }

    private void applyAndAnimateRemovals(ArrayList<LeadBusinessActivityModel> newModels) {
        // Walks backward, so removing index i does not shift the indices still to be visited.
        for (int i = mlmodel.size() - 1; i >= 0; i--) {
            final LeadBusinessActivityModel model = mlmodel.get(i);
            if (!newModels.contains(model)) {
                removeItem(i);
            }
        }
    }

    private void applyAndAnimateAdditions(ArrayList<LeadBusinessActivityModel> newModels) {
        // Each missing model is inserted at its index in the new list, counting upward so earlier
        // positions are already filled when later ones are placed.
        for (int i = 0, count = newModels.size(); i < count; i++) {
            final LeadBusinessActivityModel model = newModels.get(i);
            if (!mlmodel.contains(model)) {
                addItem(i, model);
            }
        }
    }

    private void applyAndAnimateMovedItems(ArrayList<LeadBusinessActivityModel> newModels) {
        // Walks from the end. indexOf finds only the first equal model, so equal duplicates are
        // not each placed.
        for (int toPosition = newModels.size() - 1; toPosition >= 0; toPosition--) {
            final LeadBusinessActivityModel model = newModels.get(toPosition);
            final int fromPosition = mlmodel.indexOf(model);
            if (fromPosition >= 0 && fromPosition != toPosition) {
                moveItem(fromPosition, toPosition);
            }
        }
    }

    private void addItem(int position, LeadBusinessActivityModel model) {
        mlmodel.add(position, model);
        notifyItemInserted(position);
    }

    private LeadBusinessActivityModel removeItem(int position) {
        final LeadBusinessActivityModel model = mlmodel.remove(position);
        notifyItemRemoved(position);
        return model;
    }

    private void moveItem(int fromPosition, int toPosition) {
        // Removing first and then adding at toPosition in the shortened list matches the index
        // meaning notifyItemMoved uses.
        final LeadBusinessActivityModel model = mlmodel.remove(fromPosition);
        mlmodel.add(toPosition, model);
        notifyItemMoved(fromPosition, toPosition);
    }
}
