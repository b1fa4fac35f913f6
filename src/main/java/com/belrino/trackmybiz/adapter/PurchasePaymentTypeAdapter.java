/*
 * Lists payment terms as a searchable picker. setString stores a query and rebinds every row so
 * the first case-insensitive match in each term is drawn bold and in the search colour, while
 * animateTo turns the live list into a filtered one through removals, then additions, then moves,
 * each reported with its own notify call so RecyclerView can animate it. Tapping a row posts the
 * chosen PurchasePaymentTpeModel on the default EventBus and finishes the hosting activity.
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
import com.belrino.trackmybiz.model.purchasebeans.PurchasePaymentTpeModel;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class PurchasePaymentTypeAdapter extends RecyclerView.Adapter<PurchasePaymentTypeAdapter.ViewHolder> {
    /**
     * The caller's list itself; animateTo edits it in place and getLeadStatusList hands back the
     * same reference.
     */
    private ArrayList<PurchasePaymentTpeModel> mlmodel;
    /**
     * null means rows show plain text; a non-null value from setString turns on highlighting.
     */
    private String SearchQuery = null;
    private Context mContext;

    public PurchasePaymentTypeAdapter(Context context,ArrayList<PurchasePaymentTpeModel> mlmodel){
        this.mContext=context;
        this.mlmodel=mlmodel;
        SearchQuery=null;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_row_leadstatus, parent, false);
        return new ViewHolder(view);
    }

    /**
     * With a query, the match index is found on lower-cased copies but the spans go on the
     * original text, e.g. "Net 30" with query "t 3" gives pos 2 and spans from 2 to 5. No match
     * gives pos -1 and leaves the text plain.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if(SearchQuery==null)
            holder.tv_leadCustomerName.setText(mlmodel.get(position).getPaymentTerms());
        else {
            int pos = TextUtils.indexOf(mlmodel.get(position).getPaymentTerms().toLowerCase(), SearchQuery.toLowerCase());
            SpannableString sbuilder=SpannableString.valueOf(mlmodel.get(position).getPaymentTerms());
            if(pos>=0) {
                sbuilder.setSpan(new ForegroundColorSpan(TMyBizHelper.getColor(mContext, R.color.colorSpanSearch)), pos, SearchQuery.length() + pos, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                sbuilder.setSpan(new StyleSpan(Typeface.BOLD), pos,  SearchQuery.length() + pos,Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            }
            holder.tv_leadCustomerName.setText(sbuilder,TextView.BufferType.SPANNABLE);
        }
    }

    @Override
    public int getItemCount() {
        return mlmodel.size();
    }

    public void setString(String filterQuery) {
        SearchQuery=filterQuery;
        notifyDataSetChanged();
    }

    public ArrayList<PurchasePaymentTpeModel> getLeadStatusList() {
        return mlmodel;
    }

    /**
     * Order matters: after removals the list holds only items found in models, additions then
     * insert at their target index, and moves fix the remaining order. E.g. [A,B,C] to [C,A]: B is
     * removed giving [A,C], nothing is added, then A moves from 0 to 1 giving [C,A]. Matching uses
     * equals, through contains and indexOf.
     */
    public void animateTo(ArrayList<PurchasePaymentTpeModel> models) {
        applyAndAnimateRemovals(models);
        applyAndAnimateAdditions(models);
        applyAndAnimateMovedItems(models);
    }

    /**
     * Walks backwards so removing index i does not shift the items still to be checked.
     */
    private void applyAndAnimateRemovals(ArrayList<PurchasePaymentTpeModel> newModels) {
        for (int i = mlmodel.size() - 1; i >= 0; i--) {
            final PurchasePaymentTpeModel model = mlmodel.get(i);
            if (!newModels.contains(model)) {
                removeItem(i);
            }
        }
    }

    private void applyAndAnimateAdditions(ArrayList<PurchasePaymentTpeModel> newModels) {
        for (int i = 0, count = newModels.size(); i < count; i++) {
            final PurchasePaymentTpeModel model = newModels.get(i);
            if (!mlmodel.contains(model)) {
                addItem(i, model);
            }
        }
    }

    /**
     * indexOf returns the first equal item, so with duplicates only that first copy is moved.
     */
    private void applyAndAnimateMovedItems(ArrayList<PurchasePaymentTpeModel> newModels) {
        for (int toPosition = newModels.size() - 1; toPosition >= 0; toPosition--) {
            final PurchasePaymentTpeModel model = newModels.get(toPosition);
            final int fromPosition = mlmodel.indexOf(model);
            if (fromPosition >= 0 && fromPosition != toPosition) {
                moveItem(fromPosition, toPosition);
            }
        }
    }

    private void addItem(int position, PurchasePaymentTpeModel model) {
        mlmodel.add(position, model);
        notifyItemInserted(position);
    }

    /**
     * The list changes before the notify call, keeping getItemCount in step with the reported
     * removal.
     */
    private PurchasePaymentTpeModel removeItem(int position) {
        final PurchasePaymentTpeModel model = mlmodel.remove(position);
        notifyItemRemoved(position);
        return model;
    }

    /**
     * Removing and re-inserting matches what notifyItemMoved reports: one item leaving
     * fromPosition and landing at toPosition, with the items between shifting by one.
     */
    private void moveItem(int fromPosition, int toPosition) {
        final PurchasePaymentTpeModel model = mlmodel.remove(fromPosition);
        mlmodel.add(toPosition, model);
        notifyItemMoved(fromPosition, toPosition);
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        TextView tv_leadCustomerName;
        LinearLayout mlinearLayout;
        public ViewHolder(View itemView) {
            super(itemView);
            itemView.setClickable(true);
            tv_leadCustomerName = (TextView) itemView.findViewById(R.id.tv_lead_name);
            mlinearLayout=(LinearLayout)itemView.findViewById(R.id.linear_leadrow);
            mlinearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // The cast below needs mContext to be an AppCompatActivity. The model is
                    // posted as is, so subscribers receive this same instance from the list.
                    PurchasePaymentTpeModel field=mlmodel.get(getAdapterPosition());
                    // hand the chosen payment type back to the caller and close the picker
                    EventBus.getDefault().post(field);
                    ((AppCompatActivity)mContext).finish();
                }
            });
        }
    }
}
