/*
 * Lists a lead's text notes and audio recordings in one RecyclerView using a single row layout.
 * Each bind checks the item's class: text notes show title, description and creation time; any
 * other item is treated as audio and shows the ic_formic icon, its file name and creation time.
 * Every bind also calls look_up, which tells the load-more listener whether the count stored by
 * getItemCount reaches 4. Tapping a row passes the item's id and a type string to the NoteClick
 * listener.
 */
package com.belrino.trackmybiz.adapter;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.belrino.trackmybiz.R;
import com.belrino.trackmybiz.helper.BasilTextView;
import com.belrino.trackmybiz.model.leadbeans.LeadAudioModel;
import com.belrino.trackmybiz.model.leadbeans.LeadNoteModel;
import com.belrino.trackmybiz.myinterface.NoteClick;
import com.belrino.trackmybiz.myinterface.OnLoadMoreListener;

import java.util.ArrayList;

public class LeadNoteAdapter extends RecyclerView.Adapter {

    private Context mContext;
    /**
     * Must hold only LeadNoteModel and LeadAudioModel objects, because every item that is not a
     * LeadNoteModel is cast to LeadAudioModel.
     */
    private ArrayList<Object> mNoteList;
    private NoteClick mListener;
    /**
     * Item count from the last getItemCount call; it stays 0 until RecyclerView first asks for the
     * count.
     */
    private int size = 0;

    public LeadNoteAdapter(Context context, ArrayList<Object> noteList, NoteClick listener, RecyclerView recyclerView,OnLoadMoreListener listenerLoadMore) {
        this.mContext = context;
        this.mNoteList = noteList;
        this.mListener = listener;
        setOnLoadMoreListener(listenerLoadMore);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.single_note_row, null);
        return new NoteViewHolder(view);
    }

    private OnLoadMoreListener onLoadMoreListener;

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    // Tells the listener whether the list holds enough items to offer loading more.
    public void look_up() {
        if (onLoadMoreListener != null) {
            // With 3 items the listener receives false; with 4 or more it receives true.
            if (size < 4) {
                onLoadMoreListener.onLoadMore(false);
            } else {
                onLoadMoreListener.onLoadMore(true);
            }

        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Called on every bind, so the listener is told again each time a row is shown or scrolled
        // into view.
        look_up();

        if (holder instanceof NoteViewHolder) {

            boolean isText = mNoteList.get(position) instanceof LeadNoteModel;
            if (isText) {
                // The description is made visible again because a recycled holder may come from an
                // audio row, which hides it.
                LeadNoteModel model = (LeadNoteModel) mNoteList.get(position);

                ((NoteViewHolder) holder).mtxtNoteTitle.setText(model.getTitle());
                ((NoteViewHolder) holder).mtxtNoteDesc.setText(model.getDescription());
                ((NoteViewHolder) holder).mtxtNoteDesc.setVisibility(View.VISIBLE);
                ((NoteViewHolder) holder).mtxtNoteDate.setText(model.getCreatedOn());

            } else {
                LeadAudioModel model = (LeadAudioModel) mNoteList.get(position);
                // Context.getDrawable(int) exists from Lollipop on; older releases load the
                // drawable through Resources and set it as the view's background instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                    ((NoteViewHolder) holder).mNoteIconView.setImageDrawable(mContext.getDrawable(R.drawable.ic_formic));
                else
                    ((NoteViewHolder) holder).mNoteIconView.setBackground(mContext.getResources().getDrawable(R.drawable.ic_formic));

                ((NoteViewHolder) holder).mtxtNoteTitle.setText(model.getFileName());
                ((NoteViewHolder) holder).mtxtNoteDesc.setVisibility(View.GONE);
                ((NoteViewHolder) holder).mtxtNoteDate.setText(model.getCreatedOn());
            }
        }
    }

    @Override
    public int getItemCount() {
        // Storing the count here is what keeps size current for look_up.
        size = mNoteList.size();
        return mNoteList.size();
    }

    public class NoteViewHolder extends RecyclerView.ViewHolder {

        private ImageView mNoteIconView;
        private BasilTextView mtxtNoteTitle;
        private BasilTextView mtxtNoteDesc;
        private BasilTextView mtxtNoteDate;
        private RelativeLayout mNoteLayout;

        public NoteViewHolder(View itemView) {
            super(itemView);
            mNoteIconView = (ImageView) itemView.findViewById(R.id.single_ic_note);
            mtxtNoteTitle = (BasilTextView) itemView.findViewById(R.id.txt_note_title);
            mtxtNoteDesc = (BasilTextView) itemView.findViewById(R.id.txt_note_desc);
            mtxtNoteDate = (BasilTextView) itemView.findViewById(R.id.txt_note_date);
            mNoteLayout = (RelativeLayout) itemView.findViewById(R.id.single_note_layout);
            mNoteLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Text notes report their note id with the type_text string and audio items
                    // their audio id with type_audio, so the listener can tell which kind of id it
                    // got.
                    boolean isText = mNoteList.get(getAdapterPosition()) instanceof LeadNoteModel;
                    if (isText) {
                        mListener.onClickOverNote(((LeadNoteModel) mNoteList.get(getAdapterPosition())).getNoteID(), mContext.getString(R.string.type_text), mContext);
                    } else {
                        mListener.onClickOverNote(((LeadAudioModel) mNoteList.get(getAdapterPosition())).getLeadAudioID(), mContext.getString(R.string.type_audio), mContext);
                    }
                }
            });
        }
    }
}
