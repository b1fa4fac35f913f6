/*
 * Shows each task attachment as a row with its file name and an icon or thumbnail, and opens the
 * file in a viewer screen when the row is tapped. onBindViewHolder and the row click listener
 * derive the type the same way, from the last dot-separated segment of the name. A pdf row shows a
 * bundled icon and opens PdfActivity. A jpg row loads a remote image through Picasso and opens
 * JpgActivity. Both steps build the remote path by appending the file name to one fixed base
 * location.
 */
package com.belrino.trackmybiz.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrino.trackmybiz.R;
import com.belrino.trackmybiz.activities.common.JpgActivity;
import com.belrino.trackmybiz.activities.common.PdfActivity;
import com.belrino.trackmybiz.model.task_beans.TaskAttachmentModel;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 *  Adapter in Detail Activity to show tasks attachments
 */

public class TaskAttachmentAdapter extends RecyclerView.Adapter<TaskAttachmentAdapter.TaskAttachmentViewHolder> {

    /**
     * The backing list, held as given rather than copied; each index is one row, and both binding
     * and clicks read names from it by position.
     */
    private ArrayList<TaskAttachmentModel> taskAttachment;
    private Context mContext;

    public TaskAttachmentAdapter(Context mContext, ArrayList<TaskAttachmentModel> taskAttachment) {
        this.mContext = mContext;
        this.taskAttachment = taskAttachment;
    }

    @Override
    public TaskAttachmentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot false lets the RecyclerView add the row itself while the parent still
        // supplies the layout params.
        View v = LayoutInflater.from(mContext).inflate(R.layout.single_row_task_attachment, parent, false);
        return new TaskAttachmentViewHolder(v);

    }

    /**
     * Context.getDrawable(int) needs API 21, which this annotation records for the pdf icon and
     * the jpg error drawable.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onBindViewHolder(TaskAttachmentViewHolder holder, int position) {



        // A recycled row drops the previous row's image and any load still pending for it.
        Picasso.with(mContext).cancelRequest(holder.imageView);
        holder.imageView.setImageDrawable(null);
        String fileName = taskAttachment.get(position).getFileName();
        // An empty name skips the icon step and leaves the image blank, but the file-name text
        // below is still set.
        if(!fileName.equals("")){
            // The type is the segment after the last dot: "scan.jpg" gives "jpg", and "a.b.pdf"
            // gives "pdf".
            String[] nameParts = fileName.split("\\.");
            // A name with no dot splits into a single part, so "notes" gives ["notes"] and the row
            // gets no icon.
            if(nameParts.length > 1){

                String fileType = nameParts[nameParts.length - 1];

                // Only pdf and jpg are recognised, case-insensitively; other types show no image.
                if(fileType.equalsIgnoreCase("pdf")){
                    holder.imageView.setImageDrawable(mContext.getDrawable(R.drawable.ic_pdf_icon));

                } else if(fileType.equalsIgnoreCase("jpg")){
                    // If the download fails, Picasso shows the bundled jpg icon in place of the
                    // thumbnail.
                    Picasso.with(mContext).load("https://files.example/Uploads/Task/"+taskAttachment.get(position).getFileName()).error(mContext.getDrawable(R.drawable.ic_jpg_icon)).into(holder.imageView);
                    Log.d("TMYBIZ" ,"https://files.example/Uploads/Task/"+taskAttachment.get(position).getFileName());


                }
            }
        }





        // This is set after the icon branch, so every row shows its file name whether or not its
        // type is recognised.
        holder.txttaskAttachment.setText(taskAttachment.get(position).getFileName());


    }

    @Override
    public int getItemCount() {
        return taskAttachment.size();
    }






    /**
     * An inner (non-static) class, so the click listener can read the adapter's list and context.
     */
    public class TaskAttachmentViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;
        TextView txttaskAttachment;
        public TaskAttachmentViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.image);
            txttaskAttachment =itemView.findViewById(R.id.txt_task_single_attachment);

            // The listener is attached once per holder and looks up the row at click time through
            // getAdapterPosition, so a recycled holder opens the file it currently shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String filePath="https://files.example/Uploads/Task/"+taskAttachment.get(getAdapterPosition()).getFileName();
                    int position = getAdapterPosition();
                    // This uses the same type rule as binding: "report.PDF" opens the pdf viewer
                    // and "photo.png" does nothing.
                    String fileName = taskAttachment.get(position).getFileName();
                    if(!fileName.equals("")){
                        String[] nameParts = fileName.split("\\.");

                        if(nameParts.length > 1){

                            String fileType = nameParts[nameParts.length - 1];

                            // open the pdf attachment
                            if(fileType.equalsIgnoreCase("pdf")){
                                try {
                                    Intent intent = new Intent(mContext, PdfActivity.class);
                                    // The extra key differs per viewer: "pdf_filepath" here,
                                    // "filePath" for jpg.
                                    intent.putExtra("pdf_filepath", filePath);
                                    // NEW_TASK lets startActivity work when mContext is not an
                                    // Activity context.
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    mContext.startActivity(intent);
                                } catch(Exception e) {
                                    // A failure to start the pdf viewer is only logged, so the tap
                                    // has no visible effect.
                                    Log.d("pdferror", ""+e);
                                }

                            // open the jpg attachment
                            } else if(fileType.equalsIgnoreCase("jpg")){
                                Intent intent = new Intent(mContext, JpgActivity.class);
                                intent.putExtra("filePath", filePath);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                mContext.startActivity(intent);
                            }
                        }
                    }
                }
            });

        }
    }





}
