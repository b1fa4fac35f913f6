/*
 * Shows a task's payment entries as rows of description, date and absolute amount. Each row has an
 * indicator strip coloured by payment type. Each row is filled from the model at its position, and
 * no row handles clicks.
 */
package com.belrino.trackmybiz.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.belrino.trackmybiz.R;
import com.belrino.trackmybiz.helper.BasilTextView;
import com.belrino.trackmybiz.model.task_beans.TaskDetailSubmitModel;

import java.util.ArrayList;

/**
 *this is Recycler View Adapter class.
 * Adapter in payment screen to show task  payment details
 */
public class TaskPaymentAdapter extends RecyclerView.Adapter<TaskPaymentAdapter.TaskPaymentViewHolder> {

    /**
     * context
     */
    private Context mContext;
    /**
     * mTask Payment List
     */
    private ArrayList<TaskDetailSubmitModel> mTaskPaymentList;

    /**
     *
     * @param mContext context
     * @param mTaskPaymentList Task Payment List
     */
    public TaskPaymentAdapter(Context mContext, ArrayList<TaskDetailSubmitModel> mTaskPaymentList) {
        this.mContext = mContext;
        this.mTaskPaymentList = mTaskPaymentList;
    }

    /**
     *
     * @param parent parent
     * @param viewType viewType
     * @return view holder of a payment row
     */
    @Override
    public TaskPaymentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null root, the layout params on the row's root view in XML are not applied.
        View v = LayoutInflater.from(mContext).inflate(R.layout.single_row_payment_details, null);

        return new TaskPaymentViewHolder(v);
    }

    /**
     *
     * @param holder Holder
     * @param position Position
     */
    @Override
    public void onBindViewHolder(TaskPaymentViewHolder holder, int position) {


        TaskDetailSubmitModel payment = mTaskPaymentList.get(position);
        holder.txtDesc.setText(payment.getDescription());
        holder.txtDate.setText(payment.getPaymentDate());

        // The match ignores case, so "expense" or "EXPENSE" gets the red strip and any other type
        // gets green.
        if(payment.getPaymentType().equalsIgnoreCase("Expense")){
            holder.accountType.setBackgroundColor(mContext.getResources().getColor(R.color.royalred));
        }else {
            holder.accountType.setBackgroundColor(mContext.getResources().getColor(R.color.colorGreen));

        }

        double amount = mTaskPaymentList.get(position).getAmount();
        // The sign is dropped, so -250.0 and 250.0 both show "250.0"; only the strip colour tells
        // an expense from other types.
        amount = Math.abs(amount);
        // Joining a double to a string gives Java's default text, so 12.5 shows "12.5" and 100
        // shows "100.0".
        holder.txtPrice.setText(amount + "");
    }

    /**
     *
     * @return payment list size
     */
    @Override
    public int getItemCount() {
        return mTaskPaymentList.size();
    }


    /**
     * View Holder
     *
     */
    public class TaskPaymentViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout accountType;
        private BasilTextView txtDesc, txtDate, txtPrice;

        public TaskPaymentViewHolder(View itemView) {
            super(itemView);
            accountType = itemView.findViewById(R.id.acc_type_indicator);
            txtDesc = itemView.findViewById(R.id.trans_title_trans_recycler);
            txtDate = (BasilTextView) itemView.findViewById(R.id.trans_date_trans_recycler);
            txtPrice = itemView.findViewById(R.id.trans_amount_trans_recycler);

        }
    }
}
