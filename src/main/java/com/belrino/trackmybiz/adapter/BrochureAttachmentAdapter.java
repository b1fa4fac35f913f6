/*
 * Lists brochure files with a caption and an icon chosen from the file extension. A "pdf" file
 * shows a PDF icon. A "jpg", "jpeg" or "png" file is loaded by Picasso from TMyBiz/Brochures under
 * external storage, with a JPG icon if loading fails. Tapping a row rebuilds the same path and
 * opens PdfActivity for "pdf" or JpgActivity for "jpg", passing the absolute path under a
 * different extra key for each. A tap on any other extension does nothing.
 */
package com.belrino.trackmybiz.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrino.trackmybiz.R;
import com.belrino.trackmybiz.RoomDB.RoomEntities.BrochureDetails;
import com.belrino.trackmybiz.activities.common.JpgActivity;
import com.belrino.trackmybiz.activities.common.PdfActivity;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

public class BrochureAttachmentAdapter extends RecyclerView.Adapter<BrochureAttachmentAdapter.BrochureAttachmentViewHolder> {

    private ArrayList<BrochureDetails> brochureAttachmentModels;
    private Context mcontext;

    public BrochureAttachmentAdapter(Context mcontext, ArrayList<BrochureDetails> brochureAttachmentModels) {
        this.mcontext = mcontext;
        this.brochureAttachmentModels = brochureAttachmentModels;
    }

    @Override
    public BrochureAttachmentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View view = LayoutInflater.from(mcontext).inflate(R.layout.single_row_broucher, parent, false);
        BrochureAttachmentViewHolder brochureAttachmentViewHolder = new BrochureAttachmentViewHolder(view);
        return brochureAttachmentViewHolder;
    }

    /**
     * Context.getDrawable(int), used for the PDF icon, needs API level 21 (Lollipop).
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onBindViewHolder(BrochureAttachmentViewHolder holder, final int position) {

            String filename = brochureAttachmentModels.get(position).getFilename();
            String fileExtension = "";
            // A recycled row may still show, or still be loading, the previous file's image.
            Picasso.with(mcontext).cancelRequest(holder.imageView);
            holder.imageView.setImageDrawable(null);
            // An empty filename skips the icon step; only the caption is set, and the row shows no
            // image.
            if(!filename.equalsIgnoreCase("")){
                // The extension is taken as the last dot-separated piece, so both "info.pdf" and
                // "price.list.pdf" give "pdf".
                String[] extension = filename.split("\\.");
                // A name with no dot gives a single piece, so the extension stays "" and no icon
                // is set.
                if (extension.length > 1){
                    fileExtension = extension[extension.length - 1];
                }
                // Extension checks ignore case, so "PDF" and "pdf" both match.
                if(fileExtension.equalsIgnoreCase("pdf")){
                    holder.imageView.setImageDrawable(mcontext.getDrawable(R.drawable.ic_pdf_icon));
                }else if(fileExtension.equalsIgnoreCase("jpg") || fileExtension.equalsIgnoreCase("jpeg") || fileExtension.equalsIgnoreCase("png")){
                    // The image is read from the same folder that the click handler opens from.
                    String mstorage = Environment.getExternalStorageDirectory().getPath()+ File.separator+ "TMyBiz"+File.separator+"Brochures"+File.separator+ brochureAttachmentModels.get(position).getFilename();
                    File mstorageFile = new File(mstorage);
                    // Picasso loads the image asynchronously; the cancelRequest call above stops
                    // an earlier load from replacing this image later.
                    Picasso.with(mcontext)
                            .load(mstorageFile)
                            .error(R.drawable.ic_jpg_icon)
                            .into(holder.imageView);
                }
            }

            // The caption is set for every row, including rows whose filename is empty.
            holder.textView.setText(brochureAttachmentModels.get(position).getUser_friendly_filename());

    }

    @Override
    public int getItemCount() {
        return brochureAttachmentModels.size();
    }

    public class BrochureAttachmentViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView textView;
        public BrochureAttachmentViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.image);
            textView = (TextView) itemView.findViewById(R.id.txt_task_single_attachment);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The path is built before the extension check, even for files that a tap will
                    // not open.
                    String mstoragePath = Environment.getExternalStorageDirectory().getPath()+ File.separator+ "TMyBiz"+File.separator+"Brochures"+File.separator+ brochureAttachmentModels.get(getAdapterPosition()).getFilename();
                    File mstorageFile = new File(mstoragePath);
                    String filepath = mstorageFile.getAbsolutePath();

                    int position = getAdapterPosition();
                    String[] extension = null;
                    String filename = brochureAttachmentModels.get(position).getFilename();
                    // An empty filename leaves extension null, which yields "" and means no viewer
                    // is opened.
                    if(!filename.equalsIgnoreCase("")){
                        extension = filename.split("\\.");
                    }
                    String fileExtension = "";
                    if(extension != null && extension.length > 1){
                        fileExtension = extension[extension.length - 1];
                    }
                    if(fileExtension.equalsIgnoreCase("pdf")){

                        Intent mIntent = new Intent(mcontext, PdfActivity.class) ;
                        // PdfActivity receives the path under "pdf_filepath", while JpgActivity
                        // below uses "filePath".
                        mIntent.putExtra("pdf_filepath",filepath);
                        // FLAG_ACTIVITY_NEW_TASK lets startActivity work even when the context is
                        // not an Activity.
                        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mcontext.startActivity(mIntent);
                    }else if(fileExtension.equalsIgnoreCase("jpg")){
                        Intent mIntent = new Intent(mcontext, JpgActivity.class) ;
                        mIntent.putExtra("filePath",filepath);
                        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mcontext.startActivity(mIntent);
                    }
                }
            });
        }
    }
}
