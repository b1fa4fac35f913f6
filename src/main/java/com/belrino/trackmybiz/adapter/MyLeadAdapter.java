/*
 * Lists leads, each row showing a title, organization, mobile number, email and creation date.
 * Tapping a row opens LeadDetailsActivity, passing that lead's id, title, email and mobile as
 * extras. A shared enabled flag, changed through setAllItemsEnabled, is applied to each row's
 * itemView on bind, so toggling it rebinds all rows. getItemEnabled returns true for every
 * position whatever the flag holds.
 */
package com.belrino.trackmybiz.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrino.trackmybiz.R;
import com.belrino.trackmybiz.activities.salesboy.lead.LeadDetailsActivity;
import com.belrino.trackmybiz.apiclient.ApiInterface;
import com.belrino.trackmybiz.model.leadbeans.MyLeadsModel;
import com.belrino.trackmybiz.myinterface.RecyclerViewItemEnable;

import java.util.ArrayList;

public class MyLeadAdapter extends RecyclerView.Adapter<MyLeadAdapter.ViewHolder> implements RecyclerViewItemEnable {

    private Context mContext;
    private ArrayList<MyLeadsModel> mlmodel;
    private ApiInterface apiInterface;
    /**
     * Starts true, so rows are enabled until setAllItemsEnabled(false) is called.
     */
    private boolean mAllEnabled = true;

    public MyLeadAdapter(Context mContext, ArrayList<MyLeadsModel> mlmodel) {
        this.mContext = mContext;
        this.mlmodel = mlmodel;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_lead_list_row, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The flag is reapplied on every bind. That is how a change reaches rows already on screen
        // once setAllItemsEnabled rebinds them.
        holder.itemView.setEnabled(isAllItemsEnabled());
        // txtCompanyName gets the lead title and txtContactName gets the organization name.
        holder.txtCompanyName.setText(mlmodel.get(position).getLeadTitle());
        holder.txtContactName.setText(mlmodel.get(position).getOrganizationName());
        holder.txtNumber.setText(mlmodel.get(position).getMobileNumber());
        holder.txtEmail.setText(mlmodel.get(position).getEmailID());
        holder.txtCreatedDate.setText(mlmodel.get(position).getCreatedOn());
    }

    @Override
    public int getItemCount() {
        return mlmodel.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView txtCompanyName, txtContactName, txtNumber, txtEmail , txtCreatedDate;
        LinearLayout mLeadLayout;

        public ViewHolder(final View itemView) {
            super(itemView);
            itemView.setClickable(true);

            txtCompanyName = (TextView) itemView.findViewById(R.id.lead_list_txt_company_name);
            txtContactName = (TextView) itemView.findViewById(R.id.lead_list_organisation);
            txtEmail = (TextView) itemView.findViewById(R.id.lead_list_txt_email);
            txtNumber = (TextView) itemView.findViewById(R.id.lead_list_txt_contact);
            mLeadLayout = (LinearLayout) itemView.findViewById(R.id.lead_list_linearlayout);
            mLeadLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent intent = new Intent(mContext, LeadDetailsActivity.class);
                    // The keys LeadID, LeadName, LeadEmail and LeadMob must match the ones the
                    // details screen reads. Renaming one here breaks the hand-off.
                    intent.putExtra("LeadID", mlmodel.get(getAdapterPosition()).getLeadId());
                    intent.putExtra("LeadName", mlmodel.get(getAdapterPosition()).getLeadTitle());
                    intent.putExtra("LeadEmail", mlmodel.get(getAdapterPosition()).getEmailID());
                    intent.putExtra("LeadMob", mlmodel.get(getAdapterPosition()).getMobileNumber());
                    // NEW_TASK lets startActivity work when mContext is not an Activity, such as
                    // an application context.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                }
            });
            txtCreatedDate = (TextView) itemView.findViewById(R.id.lead_list_txt_created_date);

        }
    }

    @Override
    public boolean isAllItemsEnabled() {
        return mAllEnabled;
    }
    public void setAllItemsEnabled(boolean enabled) {
        mAllEnabled = enabled;
        // Rebinds rows 0 to getItemCount()-1 so that onBindViewHolder applies the new flag to
        // each. With an empty list the range is empty and nothing is rebound.
        notifyItemRangeChanged(0, getItemCount());
    }

    @Override
    public boolean getItemEnabled(int position) {
        return true;
    }
}
