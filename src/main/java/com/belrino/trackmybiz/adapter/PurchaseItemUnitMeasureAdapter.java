/*
 * Shows a searchable list of unit-of-measure entries from ItemMeasureModel, displaying the text
 * from getUOM in one row per entry. When a row is tapped, the entry is posted to the default
 * EventBus and the hosting activity is closed. The constructor's list is kept and edited in place,
 * so animateTo changes the caller's list too. setString sets a search term that onBindViewHolder
 * highlights in each row. animateTo turns the shown list into a new one by doing removals, then
 * additions, then moves, reporting each step to RecyclerView so rows animate.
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
import com.belrino.trackmybiz.model.purchasebeans.ItemMeasureModel;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class PurchaseItemUnitMeasureAdapter extends RecyclerView.Adapter<PurchaseItemUnitMeasureAdapter.ViewHolder> {
    /**
     * Search term to highlight. Null means rows show plain text. It changes only through
     * setString.
     */
    private String SearchQuery = null;

    private Context mContext;
    private ArrayList<ItemMeasureModel> mlmodel;


    public PurchaseItemUnitMeasureAdapter(Context mContext, ArrayList<ItemMeasureModel> mlmodel) {
        this.mContext = mContext;
        this.mlmodel = mlmodel;
        this.SearchQuery = null;
    }

    /**
     * Holds one row's text view and wires the tap that returns the chosen entry and ends the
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
                    // NO_POSITION occurs while the row is being removed or before a pending
                    // layout, and indexing the list with it would fail, so the tap is ignored.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    ItemMeasureModel model = mlmodel.get(getAdapterPosition());
                    // Any EventBus subscriber for ItemMeasureModel receives the chosen entry. The
                    // cast below requires mContext to be an AppCompatActivity.
                    EventBus.getDefault().post(model);
                    ((AppCompatActivity)mContext).finish();

                }
            });


        }
    }

    @Override
    public PurchaseItemUnitMeasureAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.single_row_leadstatus, parent, false);
        return new ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        if(SearchQuery==null)
        {
            holder.tv_leadCustomerName.setText(mlmodel.get(position).getUOM());
        }
        else
        {
            // Lowercasing both texts makes matching case-insensitive. For the text "Box" and the
            // query "OX", startPos is 1 and the spans cover 1 to 3, styling "ox" in the
            // original-cased text.
            int startPos = TextUtils.indexOf(mlmodel.get(position).getUOM().toLowerCase(), SearchQuery.toLowerCase());

            SpannableString spanString =SpannableString.valueOf(mlmodel.get(position).getUOM());

            // A negative startPos means no match, so the text stays unstyled but is still set as a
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
     * Null puts every row back to plain text. notifyDataSetChanged rebinds the visible rows so the
     * change appears at once.
     */
    public void setString(String searchQuery) {
        this.SearchQuery = searchQuery;
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's working list itself, the one animateTo edits.
     */
    public ArrayList<ItemMeasureModel> getLeadStatusList() {
        return mlmodel;
    }


    /**
     * The order matters: removals leave only entries found in models, additions insert what is
     * missing, and moves reorder last. For current [A, B, C] and models [C, A], B is removed to
     * give [A, C], nothing is added, and A moves from 0 to 1, giving [C, A].
     */
    public void animateTo(ArrayList<ItemMeasureModel> models) {
        applyAndAnimateRemovals(models);
        applyAndAnimateAdditions(models);
        applyAndAnimateMovedItems(models);
    }

    private void applyAndAnimateRemovals(ArrayList<ItemMeasureModel> newModels) {
        // Iterating from the end means a removal never shifts indices still to be checked.
        // contains relies on the model's equals.
        for (int i = mlmodel.size() - 1; i >= 0; i--) {
            final ItemMeasureModel model = mlmodel.get(i);
            if (!newModels.contains(model)) {
                removeItem(i);
            }
        }
    }

    private void applyAndAnimateAdditions(ArrayList<ItemMeasureModel> newModels) {
        for (int i = 0, count = newModels.size(); i < count; i++) {
            final ItemMeasureModel model = newModels.get(i);
            if (!mlmodel.contains(model)) {
                // The entry goes in at its index in the new list, keeping positions aligned with
                // models as the list fills.
                addItem(i, model);
            }
        }
    }

    private void applyAndAnimateMovedItems(ArrayList<ItemMeasureModel> newModels) {
        for (int toPosition = newModels.size() - 1; toPosition >= 0; toPosition--) {
            final ItemMeasureModel model = newModels.get(toPosition);
            // The lookup sees the list after all earlier moves, so each entry ends at toPosition.
            final int fromPosition = mlmodel.indexOf(model);
            if (fromPosition >= 0 && fromPosition != toPosition) {
                moveItem(fromPosition, toPosition);
            }
        }
    }

    private void addItem(int position, ItemMeasureModel model) {
        mlmodel.add(position, model);
        notifyItemInserted(position);
    }

    private ItemMeasureModel removeItem(int position) {
        final ItemMeasureModel model = mlmodel.remove(position);
        notifyItemRemoved(position);
        return model;
    }

    /**
     * Removing and then adding at toPosition shifts the entries between the two positions by one,
     * as notifyItemMoved reports.
     */
    private void moveItem(int fromPosition, int toPosition) {
        final ItemMeasureModel model = mlmodel.remove(fromPosition);
        mlmodel.add(toPosition, model);
        notifyItemMoved(fromPosition, toPosition);
    }


}
