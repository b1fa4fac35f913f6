/*
 * Shows a searchable list of division names from PurchaseDivisionModel entries, one row per entry.
 * When a row is tapped, the entry is posted to the default EventBus and the hosting activity is
 * closed. The constructor's list is kept and edited in place, so animateTo also changes the
 * caller's list. setString stores a search term that onBindViewHolder highlights inside each
 * division name. animateTo turns the shown list into a new one by doing removals, then additions,
 * then moves, with each step reported to RecyclerView for row animations.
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
import com.belrino.trackmybiz.model.purchasebeans.PurchaseDivisionModel;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class PurchaseDivisionAdapter extends RecyclerView.Adapter<PurchaseDivisionAdapter.ViewHolder> {
    /**
     * Search term to highlight. Null means plain text. It is set only through setString.
     */
    private String SearchQuery = null;

    private Context mContext;
    private ArrayList<PurchaseDivisionModel> mlmodel;


    public PurchaseDivisionAdapter(Context mContext, ArrayList<PurchaseDivisionModel> mlmodel) {
        this.mContext = mContext;
        this.mlmodel = mlmodel;
        this.SearchQuery = null;
    }

    /**
     * Holds one row's name view and wires the tap that returns the chosen division and ends the
     * screen.
     */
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

                    // NO_POSITION appears while the row is being removed or before a pending
                    // layout, and indexing the list with it would fail, so such taps are ignored.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    PurchaseDivisionModel model = mlmodel.get(getAdapterPosition());
                    // Any EventBus subscriber for PurchaseDivisionModel receives the chosen entry.
                    // The cast below requires mContext to be an AppCompatActivity.
                    EventBus.getDefault().post(model);
                    ((AppCompatActivity)mContext).finish();

                }
            });


        }
    }

    @Override
    public PurchaseDivisionAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.single_row_leadstatus, parent, false);
        return new ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        if(SearchQuery==null)
        {
            holder.tv_leadCustomerName.setText(mlmodel.get(position).getDivision());
        }
        else
        {
            // Lowercasing both sides makes the match ignore case. For a division "Sales" and the
            // query "al", startPos is 1 and the spans cover 1 to 3, styling "al" in the
            // original-cased text.
            int startPos = TextUtils.indexOf(mlmodel.get(position).getDivision().toLowerCase(), SearchQuery.toLowerCase());

            SpannableString spanString =SpannableString.valueOf(mlmodel.get(position).getDivision());

            // A negative startPos means no match, so the name stays unstyled but is still set as a
            // spannable.
            if (startPos>=0)
            {
                spanString.setSpan(new ForegroundColorSpan(TMyBizHelper.getColor(mContext,R.color.colorSpanSearch)), startPos, startPos + SearchQuery.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                spanString.setSpan(new StyleSpan(Typeface.BOLD), startPos, startPos +SearchQuery.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            }

            holder.tv_leadCustomerName.setText(spanString, TextView.BufferType.SPANNABLE);


        }


    }

    @Override
    public int getItemCount() {
        return mlmodel.size();
    }

    /**
     * Null switches every row back to plain text. notifyDataSetChanged rebinds all visible rows so
     * the change shows immediately.
     */
    public void setString(String searchQuery) {
        this.SearchQuery = searchQuery;
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own working list, the one animateTo edits, not a copy.
     */
    public ArrayList<PurchaseDivisionModel> getLeadStatusList() {
        return mlmodel;
    }


    /**
     * Removals run first so only entries present in models remain, additions then fill the gaps,
     * and moves fix the order. For current [A, B, C] and models [C, A], B goes to give [A, C],
     * nothing is added, and A moves from 0 to 1, giving [C, A].
     */
    public void animateTo(ArrayList<PurchaseDivisionModel> models) {
        applyAndAnimateRemovals(models);
        applyAndAnimateAdditions(models);
        applyAndAnimateMovedItems(models);
    }

    private void applyAndAnimateRemovals(ArrayList<PurchaseDivisionModel> newModels) {
        // Iterating backwards means a removal never shifts the indices still to be visited.
        // Matching relies on contains, so on the model's equals.
        for (int i = mlmodel.size() - 1; i >= 0; i--) {
            final PurchaseDivisionModel model = mlmodel.get(i);
            if (!newModels.contains(model)) {
                removeItem(i);
            }
        }
    }

    private void applyAndAnimateAdditions(ArrayList<PurchaseDivisionModel> newModels) {
        for (int i = 0, count = newModels.size(); i < count; i++) {
            final PurchaseDivisionModel model = newModels.get(i);
            if (!mlmodel.contains(model)) {
                // Inserting at the entry's index in the new list keeps positions aligned with
                // models as they are filled in.
                addItem(i, model);
            }
        }
    }

    private void applyAndAnimateMovedItems(ArrayList<PurchaseDivisionModel> newModels) {
        for (int toPosition = newModels.size() - 1; toPosition >= 0; toPosition--) {
            final PurchaseDivisionModel model = newModels.get(toPosition);
            // The current index is looked up after all earlier moves, so each entry lands at
            // toPosition.
            final int fromPosition = mlmodel.indexOf(model);
            if (fromPosition >= 0 && fromPosition != toPosition) {
                moveItem(fromPosition, toPosition);
            }
        }
    }

    private void addItem(int position, PurchaseDivisionModel model) {
        mlmodel.add(position, model);
        notifyItemInserted(position);
    }

    private PurchaseDivisionModel removeItem(int position) {
        final PurchaseDivisionModel model = mlmodel.remove(position);
        notifyItemRemoved(position);
        return model;
    }

    /**
     * Removing and then re-adding at toPosition shifts the entries in between by one, which is the
     * change notifyItemMoved describes.
     */
    private void moveItem(int fromPosition, int toPosition) {
        final PurchaseDivisionModel model = mlmodel.remove(fromPosition);
        mlmodel.add(toPosition, model);
        notifyItemMoved(fromPosition, toPosition);
    }


}
