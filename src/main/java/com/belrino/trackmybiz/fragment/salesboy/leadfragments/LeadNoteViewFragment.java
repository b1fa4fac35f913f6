package com.belrino.trackmybiz.fragment.salesboy.leadfragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.belrino.trackmybiz.R;
import com.belrino.trackmybiz.apiclient.ApiClient;
import com.belrino.trackmybiz.apiclient.ApiInterface;
import com.belrino.trackmybiz.model.leadbeans.LeadNoteModel;

import java.net.SocketTimeoutException;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Dialog that shows one text note (title, description, date), read from the server by the
 * "NoteID" argument.
 */
public class LeadNoteViewFragment extends DialogFragment {

    private TextView mtxtTitle, mtxtDesc, mtxtDate;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_note_view, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mtxtTitle = (TextView) view.findViewById(R.id.txt_note_view_title);
        mtxtDesc = (TextView) view.findViewById(R.id.txt_note_view_desc);
        mtxtDate = (TextView) view.findViewById(R.id.txt_note_view_date);
        view.findViewById(R.id.btn_note_view_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        ApiInterface apiInterface = ApiClient.getRetrofitApiClient().create(ApiInterface.class);
        apiInterface.GetLeadNotesByID(getArguments().getInt("NoteID")).enqueue(new Callback<List<LeadNoteModel>>() {
            @Override
            public void onResponse(Call<List<LeadNoteModel>> call, Response<List<LeadNoteModel>> response) {
                if (response.body() != null && response.body().size() > 0) {
                    LeadNoteModel note = response.body().get(0);
                    mtxtTitle.setText(note.getTitle());
                    mtxtDesc.setText(note.getDescription());
                    mtxtDate.setText(note.getCreatedOn());
                }
            }

            @Override
            public void onFailure(Call<List<LeadNoteModel>> call, Throwable t) {
                if (!isAdded()) {
                    return;
                }
                if (t.getCause() instanceof SocketTimeoutException) {
                    Toast.makeText(getContext(), getString(R.string.noInternet), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getContext(), getString(R.string.TmybizError), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
