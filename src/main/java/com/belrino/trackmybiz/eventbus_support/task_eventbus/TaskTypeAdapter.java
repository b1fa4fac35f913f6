/*
 * RecyclerView adapter that lists task types by their code, highlights the current search text in
 * each row, and reports the tapped row. A tap posts that TaskTypeModel on the default EventBus and
 * then finishes the hosting activity, so the context passed in must be an AppCompatActivity.
 * Filtering goes through animateTo, which edits the shared list in place with per-item
 * notifications so that rows animate instead of being redrawn all at once.
 */
package com.belrino.trackmybiz.eventbus_support.task_eventbus;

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
import com.belrino.trackmybiz.model.task_beans.TaskTypeModel;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class TaskTypeAdapter extends RecyclerView.Adapter<TaskTypeAdapter.ViewHolder>{

    /**
     * The caller's list object itself. animateTo and its helpers change it, so the caller sees the
     * filtered rows in the same list.
     */
    private ArrayList<TaskTypeModel> mlmodel;
    private Context mContext;
    /**
     * Text to highlight; null shows plain codes.
     */
    private  String SearchQuery=null;


    public TaskTypeAdapter(Context context,ArrayList<TaskTypeModel> lmodel){
        this.mContext=context ;
        this.mlmodel = lmodel;
        SearchQuery=null;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view= LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.single_row_leadstatus,viewGroup,false);
        ViewHolder viewHolder=new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        if (SearchQuery == null) {
            viewHolder.tv_leadCustomerName.setText(mlmodel.get(i).getTaskTypeCode());

        }else {//during search query
            SpannableString spannableString;
            int mindex;
            // Finds the first case-insensitive occurrence of the query in the code, and a result
            // of -1 leaves the row unstyled. For example, query "vis" in "Site Visit" gives index
            // 5, so characters 5 to 7 are coloured and bolded.
            mindex = TextUtils.indexOf(mlmodel.get(i).getTaskTypeCode().toLowerCase(), SearchQuery.toLowerCase());
            spannableString=SpannableString.valueOf(mlmodel.get(i).getTaskTypeCode());
            if (mindex >= 0) {
                spannableString.setSpan(new ForegroundColorSpan(TMyBizHelper.getColor(mContext,R.color.colorSpanSearch)), mindex, mindex + SearchQuery.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                spannableString.setSpan(new StyleSpan(Typeface.BOLD), mindex, mindex + SearchQuery.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            }
            viewHolder.tv_leadCustomerName.setText(spannableString, TextView.BufferType.SPANNABLE);
        }
    }

    @Override
    public int getItemCount() {
        return mlmodel.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        TextView tv_leadCustomerName;
        LinearLayout mlinearLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            itemView.setClickable(true);
            tv_leadCustomerName=itemView.findViewById(R.id.tv_lead_name);
            mlinearLayout=itemView.findViewById(R.id.linear_leadrow);
            mlinearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View itemView) {
                    // getAdapterPosition gives the row's current position after animated inserts
                    // and moves. The model is posted before the activity finishes.
                    EventBus.getDefault().post(mlmodel.get(getAdapterPosition()));
                    ((AppCompatActivity)mContext).finish();
                }
            });
        }
    }

    /*Method to do search*/
    public void setString(String srchquery){
        // Redraws every row so each highlight follows the new text.
        SearchQuery=srchquery;
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, not a copy, so it reflects any filtering already applied.
     */
    public ArrayList<TaskTypeModel> getLeadStatusList() {
        return mlmodel;
    }

    /**
     * Order matters: removals, then additions, then moves leave mlmodel equal to models in the
     * same order. contains and indexOf rely on TaskTypeModel.equals.
     */
    public void animateTo(ArrayList<TaskTypeModel> models) {
        // Example: with mlmodel [A,B,C] and models [C,A,D], the removal pass gives [A,C], the
        // addition pass gives [A,C,D], and the move pass moves A from 0 to 1, giving [C,A,D].
        applyAndAnimateRemovals(models);
        applyAndAnimateAdditions(models);
        applyAndAnimateMovedItems(models);
    }

    private void applyAndAnimateRemovals(ArrayList<TaskTypeModel> newModels) {
        // Walks backwards so that removing index i doesn't shift the indexes still to be visited.
        for (int i = mlmodel.size() - 1; i >= 0; i--) {
            final TaskTypeModel model = mlmodel.get(i);
            if (!newModels.contains(model)) {
                removeItem(i);
            }
        }
    }

    private void applyAndAnimateAdditions(ArrayList<TaskTypeModel> newModels) {
        for (int i = 0, count = newModels.size(); i < count; i++) {
            final TaskTypeModel model = newModels.get(i);
            if (!mlmodel.contains(model)) {
                // Inserts each missing model at its index in the new list. Models already present
                // keep their old spot until the move pass.
                addItem(i, model);
            }
        }
    }

    private void applyAndAnimateMovedItems(ArrayList<TaskTypeModel> newModels) {
        // Goes from the last target position down to 0, moving each model that sits at a different
        // index.
        for (int toPosition = newModels.size() - 1; toPosition >= 0; toPosition--) {
            final TaskTypeModel model = newModels.get(toPosition);
            final int fromPosition = mlmodel.indexOf(model);
            if (fromPosition >= 0 && fromPosition != toPosition) {
                moveItem(fromPosition, toPosition);
            }
        }
    }

    private void addItem(int position, TaskTypeModel model) {
        mlmodel.add(position, model);
        // Each change gets its own notify call, so RecyclerView can animate that single row.
        notifyItemInserted(position);
    }

    private TaskTypeModel removeItem(int position) {
        final TaskTypeModel model = mlmodel.remove(position);
        notifyItemRemoved(position);
        return model;
    }

    private void moveItem(int fromPosition, int toPosition) {
        final TaskTypeModel model = mlmodel.remove(fromPosition);
        mlmodel.add(toPosition, model);
        // The move is notified with the same from and to indexes used on the list.
        notifyItemMoved(fromPosition, toPosition);
    }
   }
