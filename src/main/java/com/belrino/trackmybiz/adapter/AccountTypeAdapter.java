/*
 * RecyclerView adapter that lists account types from ExpenseTypeModel items. When a search query
 * is set, the first case-insensitive match in each row is highlighted in bold with a colour span.
 * Tapping a row posts its model on the default EventBus and finishes the hosting activity, so the
 * context must be an AppCompatActivity. The list passed to the constructor is kept as the same
 * reference and changed in place by animateTo, which applies removals, then additions, then moves,
 * each with its own item notification.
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
import com.belrino.trackmybiz.model.ExpenseTypeModel;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class AccountTypeAdapter extends RecyclerView.Adapter<AccountTypeAdapter.ViewHolder> {

    private ArrayList<ExpenseTypeModel> mlmodel;
    private Context mContext;
    /**
     * null means no highlighting; setString changes it.
     */
    private String SearchQuery = null;

    public AccountTypeAdapter(Context context, ArrayList<ExpenseTypeModel> data) {
        this.mContext = context;
        this.mlmodel = data;
        SearchQuery = null;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.single_row_leadstatus, parent, false);
        ViewHolder vh = new ViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (SearchQuery == null) {
            holder.tv_leadCustomerName.setText(mlmodel.get(position).getAccountType());
        } else {
            // The match is found in lower-cased copies, and that offset is applied to the original
            // text. For example, query "AV" on "Travel" gives index 2, so characters 2 to 4 ("av")
            // are highlighted.
            int mStartPos = TextUtils.indexOf(mlmodel.get(position).getAccountType().toLowerCase(), SearchQuery.toLowerCase());
            Spannable mSpannable = SpannableString.valueOf(mlmodel.get(position).getAccountType());

            // A result of -1 (no match) leaves the spannable without spans, so the row shows plain
            // text.
            if (mStartPos >= 0) {
                mSpannable.setSpan(new ForegroundColorSpan(TMyBizHelper.getColor(mContext, R.color.colorSpanSearch)),
                        mStartPos, mStartPos + SearchQuery.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                mSpannable.setSpan(new StyleSpan(Typeface.BOLD),
                        mStartPos, mStartPos + SearchQuery.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            }
            holder.tv_leadCustomerName.setText(mSpannable, TextView.BufferType.SPANNABLE);
        }

    }

    @Override
    public int getItemCount() {
        return mlmodel.size();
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
                public void onClick(View view) {
                    // The row's current adapter position picks the model, so the lookup stays
                    // correct after animateTo has moved items.
                    ExpenseTypeModel mTempModel = mlmodel.get(getAdapterPosition());
                    EventBus.getDefault().post(mTempModel);
                    ((AppCompatActivity) mContext).finish();
                }
            });
        }
    }


    /**
     * Stores the query and rebinds every row so highlights match it; passing null restores plain
     * text.
     */
    public void setString(String searchQuery) {
        this.SearchQuery = searchQuery;
        notifyDataSetChanged();
    }


    /**
     * Getting List data
     **/
    public ArrayList<ExpenseTypeModel> getLeadStatusList() {
        return mlmodel;
    }


    /**
     * Turns the current list into models in place, using equals through contains and indexOf.
     * Example: current [A,B,C] and new [C,A]. The removal pass drops B, giving [A,C]. The addition
     * pass adds nothing. The move pass, working from the end, moves A from index 0 to 1, giving
     * [C,A].
     */
    public void animateTo(ArrayList<ExpenseTypeModel> models) {
        applyAndAnimateRemovals(models);
        applyAndAnimateAdditions(models);
        applyAndAnimateMovedItems(models);
    }

    private void applyAndAnimateRemovals(ArrayList<ExpenseTypeModel> newModels) {
        // Walks backwards so that removing index i does not shift items that have not yet been
        // checked.
        for (int i = mlmodel.size() - 1; i >= 0; i--) {
            final ExpenseTypeModel model = mlmodel.get(i);
            if (!newModels.contains(model)) {
                removeItem(i);
            }
        }
    }

    private void applyAndAnimateAdditions(ArrayList<ExpenseTypeModel> newModels) {
        for (int i = 0, count = newModels.size(); i < count; i++) {
            final ExpenseTypeModel model = newModels.get(i);
            if (!mlmodel.contains(model)) {
                // Inserts at the model's index in the new list; this relies on earlier positions
                // already matching the new list.
                addItem(i, model);
            }
        }
    }

    private void applyAndAnimateMovedItems(ArrayList<ExpenseTypeModel> newModels) {
        // Runs after removals and additions, so every model in the new list is present and indexOf
        // finds it.
        for (int toPosition = newModels.size() - 1; toPosition >= 0; toPosition--) {
            final ExpenseTypeModel model = newModels.get(toPosition);
            final int fromPosition = mlmodel.indexOf(model);
            if (fromPosition >= 0 && fromPosition != toPosition) {
                moveItem(fromPosition, toPosition);
            }
        }
    }

    private void addItem(int position, ExpenseTypeModel model) {
        mlmodel.add(position, model);
        notifyItemInserted(position);
    }

    private ExpenseTypeModel removeItem(int position) {
        final ExpenseTypeModel model = mlmodel.remove(position);
        notifyItemRemoved(position);
        return model;
    }

    private void moveItem(int fromPosition, int toPosition) {
        // Removes and then re-inserts, so toPosition is counted in the list after the removal;
        // notifyItemMoved reports the same pair.
        final ExpenseTypeModel model = mlmodel.remove(fromPosition);
        mlmodel.add(toPosition, model);
        notifyItemMoved(fromPosition, toPosition);
    }

}
