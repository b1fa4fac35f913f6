/*
 * Lists departments by name. Tapping one replaces MainHomeActivity's content_frame with a
 * BrochureListFragment, passing that department's id as a long under "Department_id". The
 * transaction is added to the back stack, so Back returns to this list. The context is cast to
 * MainHomeActivity, so the adapter works only when hosted by that activity.
 */
package com.belrino.trackmybiz.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrino.trackmybiz.R;
import com.belrino.trackmybiz.RoomDB.RoomEntities.DepartmentDetails;
import com.belrino.trackmybiz.activities.common.MainHomeActivity;
import com.belrino.trackmybiz.fragment.salesboy.brochure.BrochureListFragment;

import java.util.ArrayList;

public class BrochureDepartmentListAdapter extends RecyclerView.Adapter<BrochureDepartmentListAdapter.BrochureDepartmentListViewHolder> {

    private Context context;
    private ArrayList<DepartmentDetails> departmentDetails;

    public BrochureDepartmentListAdapter(Context context, ArrayList<DepartmentDetails> departmentDetails) {
        this.context = context;
        this.departmentDetails = departmentDetails;
    }

    @Override
    public BrochureDepartmentListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View view = LayoutInflater.from(context)
                .inflate(R.layout.single_row_brochure_department_list, parent, false);
        BrochureDepartmentListAdapter.BrochureDepartmentListViewHolder vh = new BrochureDepartmentListAdapter.BrochureDepartmentListViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(BrochureDepartmentListViewHolder holder, final int position) {
        holder.tvDepartment.setText(departmentDetails.get(position).getDepartment());

    }

    @Override
    public int getItemCount() {
        return departmentDetails.size();
    }

    public class BrochureDepartmentListViewHolder extends RecyclerView.ViewHolder {

        TextView tvDepartment;

        public BrochureDepartmentListViewHolder(View itemView) {
            super(itemView);
            tvDepartment = itemView.findViewById(R.id.tv_departmentName);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The id is read when the row is tapped, using the row's current adapter
                    // position rather than the position at bind time.
                    long d_id = departmentDetails.get(getAdapterPosition()).getDepartment_id();

                    FragmentManager fragmentManager;
                    FragmentTransaction mTransaction;
                    Fragment fragment = new BrochureListFragment();
                    Bundle args = new Bundle();
                    args.putLong("Department_id", d_id);
                    // The fragment reads "Department_id" from these arguments, which survive the
                    // fragment being recreated.
                    fragment.setArguments(args);
                    fragmentManager = ((MainHomeActivity) context).getSupportFragmentManager();
                    mTransaction = fragmentManager.beginTransaction();
                    mTransaction.replace(R.id.content_frame, fragment);
                    // The back-stack entry is named after the fragment's class name.
                    mTransaction.addToBackStack(fragment.getClass().getName());
                    // commit() only schedules the transaction; the fragment is replaced on a later
                    // pass of the main thread.
                    mTransaction.commit();
                }
            });
        }
    }
}
