/*
 * Shows a searchable list of currency names from PurchaseCurrencyModel entries, one row per entry.
 * When a row is tapped, the entry is posted to the default EventBus and the hosting activity is
 * closed. The list passed to the constructor is kept and edited in place, so animateTo changes the
 * caller's list too. setString stores a search term that onBindViewHolder highlights inside each
 * name. animateTo reshapes the shown list to match a new one by doing removals, then additions,
 * then moves, and reports each step to RecyclerView so the rows animate.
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
import com.belrino.trackmybiz.model.purchasebeans.PurchaseCurrencyModel;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class PurchaseCurrencyAdapter extends RecyclerView.Adapter<PurchaseCurrencyAdapter.ViewHolder> {
    /**
     * Search term to highlight. Null means names are shown as plain text. It changes only through
     * setString.
     */
    private String SearchQuery = null;

    private Context mContext;
    private ArrayList<PurchaseCurrencyModel> mlmodel;


    public PurchaseCurrencyAdapter(Context mContext, ArrayList<PurchaseCurrencyModel> mlmodel) {
        this.mContext = mContext;
        this.mlmodel = mlmodel;
        this.SearchQuery = null;
    }

    /**
     * Holds one row's name view and wires the row tap that hands the chosen model back and ends
     * the screen.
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

                    // The position is NO_POSITION while the row is being removed or before a
                    // pending layout runs. Indexing the list with it would fail, so the tap is
                    // ignored then.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    PurchaseCurrencyModel model = mlmodel.get(getAdapterPosition());
                    // Any EventBus subscriber for PurchaseCurrencyModel receives the chosen entry.
                    // The cast below requires mContext to be an AppCompatActivity.
                    EventBus.getDefault().post(model);
                    ((AppCompatActivity)mContext).finish();

                }
            });


        }
    }

    @Override
    public PurchaseCurrencyAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.single_row_leadstatus, parent, false);
        return new ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        if(SearchQuery==null)
        {
            holder.tv_leadCustomerName.setText(mlmodel.get(position).getCurrencyName());
        }
        else
        {
            // Both sides are lowercased so the match ignores case. For the name "Euro" and the
            // query "ur", startPos is 1 and the spans below cover 1 to 3, styling "ur" in the
            // original-cased text.
            int startPos = TextUtils.indexOf(mlmodel.get(position).getCurrencyName().toLowerCase(), SearchQuery.toLowerCase());

            SpannableString spanString =SpannableString.valueOf(mlmodel.get(position).getCurrencyName());

            // A negative startPos means no match, and the name is shown unstyled, though still as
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
     * Passing null returns every row to plain text. notifyDataSetChanged rebinds all visible rows
     * so the new highlight shows at once.
     */
    public void setString(String searchQuery) {
        this.SearchQuery = searchQuery;
        notifyDataSetChanged();
    }

    /**
     * Returns the same list the adapter edits, not a copy.
     */
    public ArrayList<PurchaseCurrencyModel> getLeadStatusList() {
        return mlmodel;
    }


    /**
     * The order matters: removals first leave only entries found in models, additions then fill
     * the gaps, and moves reorder last. For current [A, B, C] and models [C, A], B is removed to
     * give [A, C], nothing is added, and A moves from 0 to 1, giving [C, A].
     */
    public void animateTo(ArrayList<PurchaseCurrencyModel> models) {
        applyAndAnimateRemovals(models);
        applyAndAnimateAdditions(models);
        applyAndAnimateMovedItems(models);
    }

    private void applyAndAnimateRemovals(ArrayList<PurchaseCurrencyModel> newModels) {
        // Walking from the end keeps the indices of entries not yet visited valid after each
        // removal. Matching uses contains, so it follows the model's equals.
        for (int i = mlmodel.size() - 1; i >= 0; i--) {
            final PurchaseCurrencyModel model = mlmodel.get(i);
            if (!newModels.contains(model)) {
                removeItem(i);
            }
        }
    }

    private void applyAndAnimateAdditions(ArrayList<PurchaseCurrencyModel> newModels) {
        for (int i = 0, count = newModels.size(); i < count; i++) {
            final PurchaseCurrencyModel model = newModels.get(i);
            if (!mlmodel.contains(model)) {
                // The entry is inserted at its index in the new list, so positions line up with
                // models as the list is built up.
                addItem(i, model);
            }
        }
    }

    private void applyAndAnimateMovedItems(ArrayList<PurchaseCurrencyModel> newModels) {
        for (int toPosition = newModels.size() - 1; toPosition >= 0; toPosition--) {
            final PurchaseCurrencyModel model = newModels.get(toPosition);
            // indexOf looks up the entry's current place after all earlier edits, so each move
            // puts it at toPosition.
            final int fromPosition = mlmodel.indexOf(model);
            if (fromPosition >= 0 && fromPosition != toPosition) {
                moveItem(fromPosition, toPosition);
            }
        }
    }

    private void addItem(int position, PurchaseCurrencyModel model) {
        mlmodel.add(position, model);
        notifyItemInserted(position);
    }

    private PurchaseCurrencyModel removeItem(int position) {
        final PurchaseCurrencyModel model = mlmodel.remove(position);
        notifyItemRemoved(position);
        return model;
    }

    /**
     * Removing and then adding at toPosition shifts the entries between the two positions by one,
     * which matches what notifyItemMoved reports.
     */
    private void moveItem(int fromPosition, int toPosition) {
        final PurchaseCurrencyModel model = mlmodel.remove(fromPosition);
        mlmodel.add(toPosition, model);
        notifyItemMoved(fromPosition, toPosition);
    }


}
