/*
 * Lets the user find a lead task by its code: each row shows the task code and title, with the
 * first case-insensitive match of the search text in the code coloured and bold. The search text
 * is set through setString. A caller narrows the shown list by passing a filtered list to
 * animateTo, which edits the backing list in place by removal, addition and move passes with
 * per-item notifications. Tapping a row posts the chosen task model on the default EventBus and
 * closes the activity held as the context.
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
import com.belrino.trackmybiz.model.leadbeans.leadtaskbeans.LeadTaskModel;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class LeadTaskCodeFindAdapter extends RecyclerView.Adapter<LeadTaskCodeFindAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Backing list shared with the caller; animateTo changes it in place and getLeadStatusList
     * returns it.
     */
    private ArrayList<LeadTaskModel> mlmodel;
    /**
     * Highlight text; null shows the code without spans.
     */
    private String SearchQuery = null;

    /**
     * Null clears the highlight; all rows are rebound since any of them may change.
     */
    public void setString(String Query) {
        this.SearchQuery = Query;
        notifyDataSetChanged();
    }

    /**
     * Returns the live backing list, not a copy, so a caller's edits to it bypass the adapter's
     * notifications.
     */
    public ArrayList<LeadTaskModel> getLeadStatusList() {
        return mlmodel;
    }

    public void animateTo(ArrayList<LeadTaskModel> models) {
        // Removals, additions and moves must run in this order. Example: shown [T1,T2,T3], new
        // [T3,T4]; removal drops T1 and T2 giving [T3], addition puts T4 at 1 giving [T3,T4], and
        // no moves are needed.
        applyAndAnimateRemovals(models);
        applyAndAnimateAdditions(models);
        applyAndAnimateMovedItems(models);
    }

    private void applyAndAnimateRemovals(ArrayList<LeadTaskModel> newModels) {
        // Backwards iteration means removing index i does not shift items not yet checked;
        // matching uses the model's equals().
        for (int i = mlmodel.size() - 1; i >= 0; i--) {
            final LeadTaskModel model = mlmodel.get(i);
            if (!newModels.contains(model)) {
                removeItem(i);
            }
        }
    }

    private void applyAndAnimateAdditions(ArrayList<LeadTaskModel> newModels) {
        // Each missing model goes in at its index in the new list; the move pass fixes any
        // remaining order.
        for (int i = 0, count = newModels.size(); i < count; i++) {
            final LeadTaskModel model = newModels.get(i);
            if (!mlmodel.contains(model)) {
                addItem(i, model);
            }
        }
    }

    private void applyAndAnimateMovedItems(ArrayList<LeadTaskModel> newModels) {
        // Target slots are filled from the end, so slots above toPosition stay settled while
        // earlier ones are moved into place.
        for (int toPosition = newModels.size() - 1; toPosition >= 0; toPosition--) {
            final LeadTaskModel model = newModels.get(toPosition);
            final int fromPosition = mlmodel.indexOf(model);
            if (fromPosition >= 0 && fromPosition != toPosition) {
                moveItem(fromPosition, toPosition);
            }
        }
    }

    private void addItem(int position, LeadTaskModel model) {
        mlmodel.add(position, model);
        notifyItemInserted(position);
    }

    private LeadTaskModel removeItem(int position) {
        final LeadTaskModel model = mlmodel.remove(position);
        notifyItemRemoved(position);
        return model;
    }

    private void moveItem(int fromPosition, int toPosition) {
        // Take out and re-insert at the target, then report a move so the row animates instead of
        // a full rebind.
        final LeadTaskModel model = mlmodel.remove(fromPosition);
        mlmodel.add(toPosition, model);
        notifyItemMoved(fromPosition, toPosition);
    }

    /**
     * Stores the caller's list without copying and starts with no highlight.
     */
    public LeadTaskCodeFindAdapter(Context mContext, ArrayList<LeadTaskModel> mlmodel) {
        this.mContext = mContext;
        this.mlmodel = mlmodel;
        SearchQuery = null;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_row_lead_task_codefinder, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Without a query both fields are set as plain text.
        if (SearchQuery == null) {

            holder.tv_leadCustomerName.setText(mlmodel.get(position).getTaskCode());
            holder.tv_lead_task_Name.setText(mlmodel.get(position).getTaskTitle());
        } else {
            // Only the task code is searched; both sides are lowercased so case is ignored, and
            // spans use the query's length on the original code. Example: code LT-0042 with query
            // 004 gives startPos 3, so characters 3 to 5 are styled.
            int startPos = TextUtils.indexOf(mlmodel.get(position).getTaskCode().toLowerCase(), SearchQuery.toLowerCase());
            SpannableString spannableString = SpannableString.valueOf(mlmodel.get(position).getTaskCode());
            if (startPos >= 0) {
                spannableString.setSpan(new ForegroundColorSpan(TMyBizHelper.getColor(mContext, R.color.colorSpanSearch)), startPos, startPos + SearchQuery.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                spannableString.setSpan(new StyleSpan(Typeface.BOLD), startPos, startPos + SearchQuery.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            }
            holder.tv_leadCustomerName.setText(spannableString, TextView.BufferType.SPANNABLE);
            // The title is always plain, even while a query is active.
            holder.tv_lead_task_Name.setText(mlmodel.get(position).getTaskTitle());
        }
    }

    @Override
    public int getItemCount() {
        return mlmodel.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_leadCustomerName;
        TextView tv_lead_task_Name;
        LinearLayout mlinearLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            itemView.setClickable(true);
            tv_leadCustomerName = (TextView) itemView.findViewById(R.id.tv_lead_name);
            tv_lead_task_Name = (TextView) itemView.findViewById(R.id.tv_lead_task_name);
            mlinearLayout = (LinearLayout) itemView.findViewById(R.id.linear_leadrow);

            mlinearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // NO_POSITION (-1) appears when the item was removed or the data changed
                    // before layout, and would make get() fail.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    LeadTaskModel lmodel = mlmodel.get(getAdapterPosition());
                    // Subscribers get the chosen task; the cast requires the context to be an
                    // AppCompatActivity, which is then finished.
                    EventBus.getDefault().post(lmodel);
                    ((AppCompatActivity) mContext).finish();
                }
            });
        }
    }
}
