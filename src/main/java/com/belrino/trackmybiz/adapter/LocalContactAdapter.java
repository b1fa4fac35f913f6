/*
 * Shows lead contacts, each row with a name, a mobile number, an email, and edit and delete icons.
 * Icon taps are not handled here: the row's adapter position goes to the DataManipulation
 * listener, which the constructor takes as LeadContactAddActivity. That activity owns any change
 * to the list. Contacts whose ContactInfoID is 0 get a disabled edit icon with a not-saved image
 * tinted red.
 */
package com.belrino.trackmybiz.adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrino.trackmybiz.R;
import com.belrino.trackmybiz.activities.salesboy.lead.LeadContactAddActivity;
import com.belrino.trackmybiz.model.leadbeans.LeadContactList;
import com.belrino.trackmybiz.myinterface.DataManipulation;

import java.util.ArrayList;

public class LocalContactAdapter extends RecyclerView.Adapter<LocalContactAdapter.ViewHolder> {
    /**
     * Stored from the raw ArrayList argument without a check. If the list holds anything other
     * than LeadContactList, binding a row fails with ClassCastException.
     */
    private ArrayList<LeadContactList> mlocalContactModel;
    private DataManipulation listener;
    private Context mContext;
    /**
     * Constructor
     *
     * @param mlocalContactModel
     */
    public LocalContactAdapter(Context context, ArrayList mlocalContactModel, LeadContactAddActivity listener) {
        this.mContext = context;
        this.listener = listener;
        this.mlocalContactModel = mlocalContactModel;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_contact_new_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.mtxtName.setText(mlocalContactModel.get(position).getName());
        holder.mtxtNo.setText(mlocalContactModel.get(position).getMobileNumber());
        holder.mtxtEmail.setText(mlocalContactModel.get(position).getEmailID());

        // A zero ContactInfoID gives the row the not-saved look. MULTIPLY blends the red into the
        // icon's own pixels rather than replacing them.
        if(mlocalContactModel.get(position).getContactInfoID() == 0){
            holder.imv_edit.setEnabled(false);
            holder.imv_edit.setImageResource(R.drawable.ic_not_save_blue);
            holder.imv_edit.setColorFilter(ContextCompat.getColor(mContext, R.color.colorRedDark), PorterDuff.Mode.MULTIPLY);
        } else {
            // A recycled row may have shown an unsaved contact before, so a saved one gets its
            // edit button back.
            holder.imv_edit.setEnabled(true);
            holder.imv_edit.setImageResource(R.drawable.ic_edit);
            holder.imv_edit.clearColorFilter();
        }
    }

    @Override
    public int getItemCount() {
        return  mlocalContactModel.size();
    }

    /**
     * ViewHolder inner class
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView mtxtName, mtxtNo, mtxtEmail;
        ImageView imv_edit, imv_delete ;
        ImageButton mimageViewClosebtn;

        public ViewHolder(View itemView) {
            super(itemView);

            itemView.setClickable(true);
            mtxtName = (TextView) itemView.findViewById(R.id.txtcontactname);
            mtxtEmail = (TextView) itemView.findViewById(R.id.txtcontactemail);
            mtxtNo = (TextView) itemView.findViewById(R.id.txtcontactno);
            imv_edit = (ImageView)itemView.findViewById(R.id.imv_edit_pen);
            // Edit and delete only report a position, read at tap time. The listener decides what
            // happens, and the adapter learns of a change only if the listener notifies it.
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
