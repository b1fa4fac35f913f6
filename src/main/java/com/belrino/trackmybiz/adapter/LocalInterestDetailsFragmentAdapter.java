/*
 * Shows lead interests read-only, with the interest type and product name on each row of
 * single_interest_row. There is no tap handling. It binds the same two fields as the editable
 * interest list but has no listener, so nothing in it changes the list.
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
import com.belrino.trackmybiz.model.leadbeans.LocalInterestModel;

import java.util.ArrayList;

public class LocalInterestDetailsFragmentAdapter extends RecyclerView.Adapter<LocalInterestDetailsFragmentAdapter.ViewHolder> {
    /**
     * Taken unchecked from the raw argument. Elements must be LocalInterestModel, or binding
     * throws ClassCastException.
     */
    private ArrayList<LocalInterestModel> mlocalInterestModel;
    private Context mContext;
    /**
     * Constructor
     *
     * @param mlocalInterestModel
     */
    public LocalInterestDetailsFragmentAdapter(Context context, ArrayList mlocalInterestModel) {
        this.mContext = context;
        this.mlocalInterestModel = mlocalInterestModel;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_interest_row, parent, false);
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

        public ViewHolder(View itemView) {
            super(itemView);
            itemView.setClickable(true);
            // The name view shows the interest type and the number view shows the product name.
            mtxtName = (BasilTextView) itemView.findViewById(R.id.txtcontactname);
            mtxtNo = (BasilTextView) itemView.findViewById(R.id.txtcontactno);

        }

    }
}
