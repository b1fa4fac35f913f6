/*
 * Shows the item lines of a purchase order in a RecyclerView, one row per ItemDetailsList entry
 * with its description, cost, quantity and tax. The constructor used decides two things:
 * has_listener picks the row layout in onCreateViewHolder, and a null listener hides the edit and
 * delete icons in onBindViewHolder. When a PurchaseOrderItemAddingActivity is supplied, taps on
 * those icons go back to it as editItem or deleteItem calls carrying the row's current adapter
 * position, so the activity can act on its own list.
 */
package com.belrino.trackmybiz.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belrino.trackmybiz.R;
import com.belrino.trackmybiz.activities.salesboy.purchase.PurchaseOrderItemAddingActivity;
import com.belrino.trackmybiz.helper.BasilTextView;
import com.belrino.trackmybiz.model.purchasebeans.ItemDetailsList;

import java.util.ArrayList;

public class PurchaseMultipleItemAdapter extends RecyclerView.Adapter<PurchaseMultipleItemAdapter.ViewHolder> {
    /**
     * Held by reference, not copied, so the adapter shows whatever the caller later puts in this
     * list once it is notified.
     */
    private ArrayList<ItemDetailsList> mlmodel;
    private String SearchQuery = null;
    private Context mContext;
    public PurchaseOrderItemAddingActivity listener = null;
    /**
     * Set only by the constructors: false selects the aligned row layout, true the layout used
     * with a listener.
     */
    boolean has_listener=true;

    /**
     * Read-only form: listener stays null, so rows use the aligned layout and bind with edit and
     * delete hidden.
     */
    public PurchaseMultipleItemAdapter(Context context, ArrayList<ItemDetailsList> itemDetailList){
        this.has_listener=false;
        this.mContext=context;
        this.mlmodel=itemDetailList;
        SearchQuery=null;
    }

    /**
     * Editable form: rows use the standard layout and icon taps reach the given activity.
     */
    public PurchaseMultipleItemAdapter(Context context,ArrayList<ItemDetailsList> itemDetailList,PurchaseOrderItemAddingActivity listener){
        this.has_listener=true;
        this.mContext=context;
        this.mlmodel=itemDetailList;
        SearchQuery=null;
        this.listener=listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View view;
        if(has_listener)
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_items_details_row, parent, false);
        else
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_items_details_aligned_row, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Each amount is formatted with two decimals in the default locale, e.g. a quantity of 3 shows
     * as "3.00" and a cost of 12.5 as "12.50". Icon visibility is only ever set to GONE here,
     * never back to visible.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ItemDetailsList itemDetails=mlmodel.get(position);
        holder.tv_itemName.setText(itemDetails.getItemDescription());
        double ItemTotal=itemDetails.getCost();
        holder.tv_ItemTotal.setText(String.format("%.2f", ItemTotal));
        double itemQty=itemDetails.getQty();
        holder.tv_itemQnty.setText(String.format("%.2f", itemQty));
        double itemTax=itemDetails.getTaxAmount();
        holder.tv_itemTax.setText(String.format("%.2f", itemTax));
        if(listener==null){
            holder.imv_edit.setVisibility(View.GONE);
            holder.imv_delete.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return mlmodel.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        BasilTextView tv_itemName, tv_ItemTotal,tv_itemQnty,tv_itemTax;
        LinearLayout mlinearLayout;
        ImageView imv_edit,imv_delete;
        public ViewHolder(View itemView) {
            super(itemView);
            itemView.setClickable(true);
            tv_itemName = (BasilTextView) itemView.findViewById(R.id.txtItemName);
            tv_itemQnty =(BasilTextView)itemView.findViewById(R.id.txtItemQnty);
            tv_ItemTotal=(BasilTextView)itemView.findViewById(R.id.txtItemTotal);
            tv_itemTax=(BasilTextView)itemView.findViewById(R.id.txtItemTax);
                imv_edit = (ImageView) itemView.findViewById(R.id.imv_edit_pen);

                imv_edit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A row being removed or not yet laid out has no position, so the tap is
                        // dropped instead of passing an invalid index to the activity.
                        if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                            return;
                        }
                        listener.editItem(getAdapterPosition());
                    }
                });
                imv_delete = (ImageView) itemView.findViewById(R.id.imv_delete_bin);
                imv_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // instanceof is false for null, so delete is ignored when no listener was
                        // supplied, as it is while the row has no adapter position.
                        if (listener instanceof PurchaseOrderItemAddingActivity && getAdapterPosition() != RecyclerView.NO_POSITION) {
                            listener.deleteItem(getAdapterPosition());
                        }
                    }
                });
        }
    }
}
