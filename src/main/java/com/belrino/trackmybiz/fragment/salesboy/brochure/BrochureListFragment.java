/*
 * Shows the locally stored brochures of one department in a two-column grid. The department id is
 * read from the fragment arguments under "Department_id", and the rows are read from Room once,
 * when the view is created.
 */
package com.belrino.trackmybiz.fragment.salesboy.brochure;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belrino.trackmybiz.R;
import com.belrino.trackmybiz.RoomDB.AppDatabase;
import com.belrino.trackmybiz.RoomDB.RoomEntities.BrochureDetails;
import com.belrino.trackmybiz.adapter.BrochureAttachmentAdapter;

import java.util.ArrayList;
import java.util.List;

public class BrochureListFragment extends Fragment {
    private RecyclerView mRecyclerViewBroucher;
    /**
     * Backing list passed to the adapter; filled from the database, never from the network.
     */
    private ArrayList<BrochureDetails> brochureDetails;
    private BrochureAttachmentAdapter brochureAttachmentAdapter;

    public BrochureListFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_brochure_list, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        brochureDetails = new ArrayList<>();
        mRecyclerViewBroucher = view.findViewById(R.id.recyclerview_brochurelist);
        // Needs arguments to be set; if the key is missing, department id 0 is queried.
        getDataForRecyclerVew(getArguments().getLong("Department_id",0));
    }

    private void getDataForRecyclerVew(long departmentId) {
        // A synchronous Room read of the brochures whose department id matches.
        List<BrochureDetails> mDetails = AppDatabase.getDataBase(getContext()).brochureDAO().getBrochureDetails(departmentId);
        if (brochureDetails.size() > 0) {
            brochureDetails.clear();
        }
        brochureDetails.addAll(mDetails);
        // Two columns per row.
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(BrochureListFragment.this.getContext(),2);
        mRecyclerViewBroucher.setLayoutManager(mLayoutManager);
        brochureAttachmentAdapter = new BrochureAttachmentAdapter(getContext(), brochureDetails);
        mRecyclerViewBroucher.setAdapter(brochureAttachmentAdapter);
    }
}
