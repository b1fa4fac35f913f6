/*
 * Lists purchase orders, showing customer, order number and order date on each row. Tapping either
 * the date text or the row's layout opens PurchaseDetailsActivity for that order, passing its ID,
 * customer, date and number as the extras "PH_ID", "PH_name", "PH_date" and "PH_no". The adapter
 * reads the caller's list directly, so changes to that list must be followed by a notify call
 * before rows are tapped, or positions and data can disagree.
 */
package com.belrino.trackmybiz.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.belrino.trackmybiz.R;
import com.belrino.trackmybiz.activities.salesboy.purchase.PurchaseDetailsActivity;
import com.belrino.trackmybiz.helper.BasilTextView;
import com.belrino.trackmybiz.model.purchasebeans.PurchaseOrderModel;

import java.util.ArrayList;

public class PurchaseOrderListAdapter extends RecyclerView.Adapter<PurchaseOrderListAdapter.ViewHolder> {
    /**
     * Used both to build the Intent and to start the activity; it need not be an Activity, because
     * the new-task flag is set on each launch.
     */
    private Context mcontext;
    private ArrayList<PurchaseOrderModel> purchaseOrderList;

    public PurchaseOrderListAdapter(Context mcontext, ArrayList<PurchaseOrderModel> purchaseOrderList) {
        this.mcontext = mcontext;
        this.purchaseOrderList = purchaseOrderList;
    }

    @Override
    public PurchaseOrderListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.single_row_purchase_order, parent, false);
        return new PurchaseOrderListAdapter.ViewHolder(v);
    }

    /**
     * Binds the three text fields straight from the model at this position with no formatting, so
     * the date appears exactly as getOrderDate returns it.
     */
    @Override
    public void onBindViewHolder(PurchaseOrderListAdapter.ViewHolder holder, int position) {
        holder.mtxtCustomerName.setText(purchaseOrderList.get(position).getCustomer());
        holder.mtxtPurchaseOrderNo.setText(purchaseOrderList.get(position).getPurchaseOrderNo());
        holder.mtxtPurchaseOrderDate.setText(purchaseOrderList.get(position).getOrderDate());
    }

    @Override
    public int getItemCount() {
        return purchaseOrderList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        BasilTextView mtxtCustomerName,mtxtPurchaseOrderNo,mtxtPurchaseOrderDate;
        RelativeLayout rela_purchase_list;

        public ViewHolder(View itemView) {
            super(itemView);
            itemView.setClickable(true);
            mtxtCustomerName=(BasilTextView)itemView.findViewById(R.id.txt_purchase_customerName);
            mtxtPurchaseOrderNo=(BasilTextView)itemView.findViewById(R.id.txt_purchase_ordernumber);

            mtxtPurchaseOrderDate=(BasilTextView)itemView.findViewById(R.id.txt_purchase_orderDate);
            // The date view gets its own listener doing the same work as the row listener below,
            // because a view with a click listener takes the tap itself and it would not reach the
            // enclosing layout.
            mtxtPurchaseOrderDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checked first because a row can be tapped while it is being removed, when
                    // there is no valid index into purchaseOrderList.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Intent intent = new Intent(mcontext, PurchaseDetailsActivity.class);
                    intent.putExtra("PH_ID",purchaseOrderList.get(getAdapterPosition()).getPurchaseOrderID());
                    intent.putExtra("PH_name",purchaseOrderList.get(getAdapterPosition()).getCustomer());
                    intent.putExtra("PH_date",purchaseOrderList.get(getAdapterPosition()).getOrderDate());
                    intent.putExtra("PH_no",purchaseOrderList.get(getAdapterPosition()).getPurchaseOrderNo());
                    // Android requires FLAG_ACTIVITY_NEW_TASK when startActivity is called from a
                    // Context that is not an Activity, such as the application context.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mcontext.startActivity(intent);
                }
            });

            rela_purchase_list=(RelativeLayout)itemView.findViewById(R.id.rela_purchase_list);
            // Same launch as for the date view, reading the four extras from the order at the
            // tapped position.
            rela_purchase_list.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Intent intent = new Intent(mcontext, PurchaseDetailsActivity.class);
                    intent.putExtra("PH_ID",purchaseOrderList.get(getAdapterPosition()).getPurchaseOrderID());
                    intent.putExtra("PH_name",purchaseOrderList.get(getAdapterPosition()).getCustomer());
                    intent.putExtra("PH_date",purchaseOrderList.get(getAdapterPosition()).getOrderDate());
                    intent.putExtra("PH_no",purchaseOrderList.get(getAdapterPosition()).getPurchaseOrderNo());
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mcontext.startActivity(intent);
                }
            });
        }
    }
}
