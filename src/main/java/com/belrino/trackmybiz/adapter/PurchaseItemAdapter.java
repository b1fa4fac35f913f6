/*
 * Shows a searchable list of item descriptions from ItemModel entries, one row per entry. When a
 * row is tapped, the entry is posted to the default EventBus and the hosting activity is closed.
 * The constructor's list is kept and edited in place, so animateTo alters the caller's list too.
 * setString sets a search term that onBindViewHolder highlights within each description. animateTo
 * reshapes the shown list to match a new one by doing removals, then additions, then moves, each
 * reported to RecyclerView for animation.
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
import com.belrino.trackmybiz.model.purchasebeans.ItemModel;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class PurchaseItemAdapter extends RecyclerView.Adapter<PurchaseItemAdapter.ViewHolder> {
    /**
     * Search term to highlight. Null means plain text. It changes only via setString.
     */
    private String SearchQuery = null;

    private Context mContext;
    private ArrayList<ItemModel> mlmodel;


    public PurchaseItemAdapter(Context mContext, ArrayList<ItemModel> mlmodel) {
        this.mContext = mContext;
        this.mlmodel = mlmodel;
        this.SearchQuery = null;
    }

    /**
     * Holds one row's description view and wires the tap that returns the chosen item and ends the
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

                    // During removal or before a pending layout, the position is NO_POSITION, and
                    // using it as a list index would fail, so the tap is dropped.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    ItemModel model = mlmodel.get(getAdapterPosition());
                    // Any EventBus subscriber for ItemModel receives the chosen entry. The cast
                    // below needs mContext to be an AppCompatActivity.
                    EventBus.getDefault().post(model);
                    ((AppCompatActivity)mContext).finish();

                }
            });


        }
    }

    @Override
    public PurchaseItemAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.single_row_leadstatus, parent, false);
        return new ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        if(SearchQuery==null)
        {
            holder.tv_leadCustomerName.setText(mlmodel.get(position).getItemDescription());
        }
        else
        {
            // Lowercasing both texts makes the match ignore case. For the description "Steel Rod"
            // and the query "rod", startPos is 6 and the spans cover 6 to 9, styling "Rod".
            int startPos = TextUtils.indexOf(mlmodel.get(position).getItemDescription().toLowerCase(), SearchQuery.toLowerCase());

            SpannableString spanString =SpannableString.valueOf(mlmodel.get(position).getItemDescription());

            // A negative startPos means no match, and the description is shown unstyled, still as
            // a spannable.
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
     * Null restores plain text in every row. notifyDataSetChanged rebinds the visible rows so the
     * highlight updates at once.
     */
    public void setString(String searchQuery) {
        this.SearchQuery = searchQuery;
        notifyDataSetChanged();
    }

    /**
     * Gives back the adapter's live list, not a copy.
     */
    public ArrayList<ItemModel> getLeadStatusList() {
        return mlmodel;
    }


    /**
     * Removals first keep only entries that are in models, additions then insert the missing ones,
     * and moves fix the order last. For current [A, B, C] and models [C, A], B is removed, nothing
     * is added, and A moves from 0 to 1, ending as [C, A].
     */
    public void animateTo(ArrayList<ItemModel> models) {
        applyAndAnimateRemovals(models);
        applyAndAnimateAdditions(models);
        applyAndAnimateMovedItems(models);
    }

    private void applyAndAnimateRemovals(ArrayList<ItemModel> newModels) {
        // Going from the end keeps the remaining indices valid after each removal. contains
        // compares using the model's equals.
        for (int i = mlmodel.size() - 1; i >= 0; i--) {
            final ItemModel model = mlmodel.get(i);
            if (!newModels.contains(model)) {
                removeItem(i);
            }
        }
    }

    private void applyAndAnimateAdditions(ArrayList<ItemModel> newModels) {
        for (int i = 0, count = newModels.size(); i < count; i++) {
            final ItemModel model = newModels.get(i);
            if (!mlmodel.contains(model)) {
                // Inserting at the index from the new list keeps positions in step with models.
                addItem(i, model);
            }
        }
    }

    private void applyAndAnimateMovedItems(ArrayList<ItemModel> newModels) {
        for (int toPosition = newModels.size() - 1; toPosition >= 0; toPosition--) {
            final ItemModel model = newModels.get(toPosition);
            // indexOf gives the entry's place after all earlier edits, so each move ends at
            // toPosition.
            final int fromPosition = mlmodel.indexOf(model);
            if (fromPosition >= 0 && fromPosition != toPosition) {
                moveItem(fromPosition, toPosition);
            }
        }
    }

    private void addItem(int position, ItemModel model) {
        mlmodel.add(position, model);
        notifyItemInserted(position);
    }

    private ItemModel removeItem(int position) {
        final ItemModel model = mlmodel.remove(position);
        notifyItemRemoved(position);
        return model;
    }

    /**
     * Remove-then-add at toPosition shifts the entries in between by one, matching what
     * notifyItemMoved reports.
     */
    private void moveItem(int fromPosition, int toPosition) {
        final ItemModel model = mlmodel.remove(fromPosition);
        mlmodel.add(toPosition, model);
        notifyItemMoved(fromPosition, toPosition);
    }


}
