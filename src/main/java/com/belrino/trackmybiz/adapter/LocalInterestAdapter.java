/*
 * Lists lead interests, each row showing the interest type and the product name, with edit and
 * delete icons. The icons pass the row's adapter position to the DataManipulation listener, which
 * the constructor types as LeadInterestAddMoreActivity. That listener owns any change to the list;
 * the adapter never changes it. The list is read on every bind and item count.
 */
package com.belrino.trackmybiz.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.belrino.trackmybiz.R;
import com.belrino.trackmybiz.activities.salesboy.lead.LeadInterestAddMoreActivity;
import com.belrino.trackmybiz.helper.BasilTextView;
import com.belrino.trackmybiz.model.leadbeans.LocalInterestModel;
import com.belrino.trackmybiz.myinterface.DataManipulation;

import java.util.ArrayList;

public class LocalInterestAdapter extends RecyclerView.Adapter<LocalInterestAdapter.ViewHolder> {
    /**
     * Taken unchecked from the raw constructor argument. Elements must be LocalInterestModel, or
     * binding throws ClassCastException.
     */
    private ArrayList<LocalInterestModel> mlocalInterestModel;
    private DataManipulation listener;
    private Context mContext;
    /**
     * Constructor
     */
    public LocalInterestAdapter(Context context, ArrayList mlocalInterestModel, LeadInterestAddMoreActivity listener) {
        this.mContext = context;
        this.listener = listener;
        this.mlocalInterestModel = mlocalInterestModel;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_row_interestlocal, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.mtxtName.setText(mlocalInterestModel.get(position).getInterestType());
        holder.mtxtNo.setText(mlocalInterestModel.get(position).getProductName());

    }

    @Override
    public int getItemCount() {
        return  mlocalInterestModel.size();
    }

    /**
     * ViewHolder inner class
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        BasilTextView mtxtName, mtxtNo, mtxtEmail;
        ImageButton mimageViewClosebtn;
        ImageView imv_edit, imv_delete ;
        public ViewHolder(View itemView) {
            super(itemView);
            itemView.setClickable(true);

            // Reuses the contact view ids: txtcontactname shows the interest type and txtcontactno
            // shows the product name.
            mtxtName = (BasilTextView) itemView.findViewById(R.id.txtcontactname);
            mtxtNo = (BasilTextView) itemView.findViewById(R.id.txtcontactno);
            imv_edit = (ImageView)itemView.findViewById(R.id.imv_edit_pen);
            // The position is read when the icon is tapped, not when the row was bound, so it
            // reflects any moves made since binding.
            imv_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
// notify interface
                    listener.editItem(getAdapterPosition());
                }
            });
            imv_delete = (ImageView)itemView.findViewById(R.id.imv_delete_bin);
            imv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
// notify interface
                    listener.deleteItem(getAdapterPosition());
                }
            });

        }

    }
}
