/*
 * Shows contacts read-only in a right-aligned row layout, with a name, a mobile number and an
 * email for each item. It has no edit, delete or tap handling; rows are only marked clickable. The
 * list it was given is read on every bind, so changes made by its owner appear once the owner
 * notifies the adapter.
 */
package com.belrino.trackmybiz.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.belrino.trackmybiz.R;
import com.belrino.trackmybiz.helper.BasilTextView;
import com.belrino.trackmybiz.model.leadbeans.LeadContactList;

import java.util.ArrayList;

public class LocalContactAdapterRight extends RecyclerView.Adapter<LocalContactAdapterRight.ViewHolder> {
    /**
     * Stored from a raw ArrayList without a check. Every element must be a LeadContactList, or
     * binding throws ClassCastException.
     */
    private ArrayList<LeadContactList> mlocalContactModel;
    private Context mContext;
    /**
     * Constructor
     *
     * @param mlocalContactModel
     */
    public LocalContactAdapterRight(Context context, ArrayList mlocalContactModel) {
        this.mContext = context;
        this.mlocalContactModel = mlocalContactModel;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_contact_right_align, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // All three fields are set on each bind, so a recycled row never keeps another contact's
        // text.
        holder.mtxtName.setText(mlocalContactModel.get(position).getName());
        holder.mtxtNo.setText(mlocalContactModel.get(position).getMobileNumber());
        holder.mtxtEmail.setText(mlocalContactModel.get(position).getEmailID());

    }

    @Override
    public int getItemCount() {
        return  mlocalContactModel.size();
    }

    /**
     * ViewHolder inner class
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        BasilTextView mtxtName, mtxtNo, mtxtEmail;
        ImageButton mimageViewClosebtn;

        public ViewHolder(View itemView) {
            super(itemView);
            itemView.setClickable(true);

            mtxtName = (BasilTextView) itemView.findViewById(R.id.txtcontactname);
            mtxtEmail = (BasilTextView) itemView.findViewById(R.id.txtcontactemail);
            mtxtNo = (BasilTextView) itemView.findViewById(R.id.txtcontactno);

        }

    }
}
