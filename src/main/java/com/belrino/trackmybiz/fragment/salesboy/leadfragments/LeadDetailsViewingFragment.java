/*
 * Shows one lead's header details, its contacts and its interests, for the lead id that shared
 * preferences hold under CurrentLeadID. onViewCreated wires the views and both lists, then starts
 * two requests. load_lead builds the shared apiInterface and, once the lead arrives, chains
 * load_contact and fills the header. interest_loading runs alongside and reuses that apiInterface,
 * so load_lead has to be called before it. justReload refreshes only the contact and interest
 * lists, and losing connectivity shows a snackbar.
 */
package com.belrino.trackmybiz.fragment.salesboy.leadfragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.belrino.trackmybiz.R;
import com.belrino.trackmybiz.TmybizApplication;
import com.belrino.trackmybiz.activities.salesboy.lead.LeadContactAddActivity;
import com.belrino.trackmybiz.activities.salesboy.lead.LeadInterestAddMoreActivity;
import com.belrino.trackmybiz.adapter.LocalContactAdapterRight;
import com.belrino.trackmybiz.adapter.LocalInterestDetailsFragmentAdapter;
import com.belrino.trackmybiz.apiclient.ApiClient;
import com.belrino.trackmybiz.apiclient.ApiInterface;
import com.belrino.trackmybiz.helper.BasilTextView;
import com.belrino.trackmybiz.helper.TMyBizHelper;
import com.belrino.trackmybiz.model.leadbeans.LeadContactList;
import com.belrino.trackmybiz.model.leadbeans.LocalInterestModel;
import com.belrino.trackmybiz.model.leadbeans.MyLeadsModel;
import com.belrino.trackmybiz.myinterface.BasilRefreshMethod;
import com.belrino.trackmybiz.receivers.ConnectivityReceiver;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LeadDetailsViewingFragment extends Fragment implements BasilRefreshMethod, ConnectivityReceiver.ConnectivityReceiverListener {
    /**
     * Set to this instance in onViewCreated and returned by newInstance, so it stays null until a
     * view has been created at least once.
     */
    public static LeadDetailsViewingFragment fragment;
    private SharedPreferences mSharedPreferences;
    private SharedPreferences.Editor editor;
    /**
     * Lead shown by every request here; it falls back to 0 when the preference is missing, and
     * that 0 is sent to the server unchanged.
     */
    private int LeadID;
    private BasilTextView txtOrganisationName, txtLeadTitle, txtLeadName, txtLeadMobileNo, txtLeadEmail;
    ;
    /**
     * load_lead appends to this list and fill_details reads only its first entry.
     */
    private ArrayList<MyLeadsModel> leadList;
    private ArrayList<LeadContactList> mContactList;
    private RecyclerView mContactRecycerView;
    /**
     * Created in load_lead; load_contact and interest_loading use it without creating it, so they
     * depend on load_lead having run first.
     */
    private ApiInterface apiInterface;
    private LocalContactAdapterRight adapter;
    /**
     * Reassigned when the interest list is built, so afterwards it refers to the interest list's
     * manager while the contact list keeps the first one.
     */
    private LinearLayoutManager linearLayoutManager;
    private AppCompatImageButton btn_contactAdd, btn_interestAdd;
    private ArrayList<LocalInterestModel> mlocalInterest;
    private RecyclerView mInterestRecyclerView;
    private LocalInterestDetailsFragmentAdapter mInterestAdapter;

    public LeadDetailsViewingFragment() {
    }


    /**
     * Hands back the shared static instance rather than building a new fragment.
     */
    public static LeadDetailsViewingFragment newInstance() {
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_lead_details_viewing, container, false);

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        fragment = this;
        // Registers this fragment with the application as the listener for
        // onNetworkConnectionChanged.
        TmybizApplication.getInstance().setConnectivityListener(this);
        mSharedPreferences = getActivity().getSharedPreferences(getString(R.string.tmybiz_sharedprefname), Context.MODE_PRIVATE);
        LeadID = mSharedPreferences.getInt("CurrentLeadID", 0);
        leadList = new ArrayList<>();
        txtOrganisationName = (BasilTextView) view.findViewById(R.id.lead_details_organisationName);
        txtLeadTitle = (BasilTextView) view.findViewById(R.id.lead_details_leadTitle);
        txtLeadName = (BasilTextView) view.findViewById(R.id.lead_details_leadName);
        txtLeadMobileNo = (BasilTextView) view.findViewById(R.id.lead_details_mobile);
        txtLeadEmail = (BasilTextView) view.findViewById(R.id.lead_details_email);
        mContactList = new ArrayList<>();
        mContactRecycerView = (RecyclerView) view.findViewById(R.id.lead_details_contact_Recycler);
        linearLayoutManager = new LinearLayoutManager(getContext());
        mContactRecycerView.setLayoutManager(linearLayoutManager);
        adapter = new LocalContactAdapterRight(getContext(), mContactList);
        // Built from the contact list's vertical orientation and then added to the interest list
        // as well, so both lists get the same dividers.
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(),
                linearLayoutManager.getOrientation());
        mContactRecycerView.addItemDecoration(dividerItemDecoration);
        mContactRecycerView.setAdapter(adapter);


        btn_contactAdd = (AppCompatImageButton) view.findViewById(R.id.leaddetails_img_btn_contact_add);
        btn_interestAdd = (AppCompatImageButton) view.findViewById(R.id.leaddetails_img_btn_interest_add);
        btn_contactAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), LeadContactAddActivity.class);
                // A negative request code such as -1 makes Android start the activity without
                // delivering a result back to this fragment.
                startActivityForResult(intent, -1);
                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });
        btn_interestAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), LeadInterestAddMoreActivity.class);
                startActivityForResult(intent, -1);
                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });
        mlocalInterest = new ArrayList<>();
        mInterestRecyclerView = (RecyclerView) view.findViewById(R.id.lead_details_interest_Recycler);
        // Needs a fresh manager because a RecyclerView LayoutManager can be attached to only one
        // RecyclerView at a time.
        linearLayoutManager = new LinearLayoutManager(getContext());
        mInterestRecyclerView.setLayoutManager(linearLayoutManager);
        mInterestAdapter = new LocalInterestDetailsFragmentAdapter(getContext(), mlocalInterest);
        mInterestRecyclerView.addItemDecoration(dividerItemDecoration);
        mInterestRecyclerView.setAdapter(mInterestAdapter);


        // Order matters: load_lead assigns apiInterface before it enqueues, and interest_loading
        // reads that field straight away. The two requests then run at the same time.
        load_lead();
        interest_loading();
    }

    /**
     * Fetches the lead by LeadID, copies every returned row into leadList, then starts the contact
     * request and fills the header from the first row.
     */
    public void load_lead() {
        apiInterface = ApiClient.getRetrofitApiClient().create(ApiInterface.class);
        Call<List<MyLeadsModel>> leadDetailsCall = apiInterface.getMyLeadsByLeadID(LeadID);
        leadDetailsCall.enqueue(new Callback<List<MyLeadsModel>>() {
            @Override
            public void onResponse(Call<List<MyLeadsModel>> call, Response<List<MyLeadsModel>> response) {
                // A null or empty body does nothing, so the header stays blank and the contacts
                // are never requested.
                if (response.body() != null && response.body().size() > 0) {
                    for (int i = 0; i < response.body().size(); i++) {
                        leadList.add(response.body().get(i));
                    }
                    // Contacts load only after the lead itself was found.
                    load_contact();
                    fill_details();
                }
            }

            @Override
            public void onFailure(Call<List<MyLeadsModel>> call, Throwable t) {
                // getString and getContext need an attached fragment, so a failure that arrives
                // after the user has left shows nothing.
                if (!isAdded()) {
                    return;
                }
                // Checks the cause rather than the throwable itself, so the no-internet text
                // appears only when a SocketTimeoutException is wrapped inside it.
                if (t.getCause() instanceof SocketTimeoutException) {
                    Toast.makeText(getContext(), getString(R.string.noInternet), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getContext(), getString(R.string.TmybizError), Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    /**
     * Requires leadList to hold at least one entry; load_lead calls this only after adding one.
     */
    private void fill_details() {
        // The empty-string concatenation hands setText a String whatever type the getter returns,
        // and a null becomes the text "null".
        txtOrganisationName.setText("" + leadList.get(0).getOrganizationName());
        txtLeadTitle.setText(leadList.get(0).getLeadTitle());
        txtLeadName.setText(leadList.get(0).getName());
        txtLeadEmail.setText(leadList.get(0).getEmailID());
        txtLeadMobileNo.setText(leadList.get(0).getMobileNumber());
    }


    /**
     * Replaces the contact rows with the server's list for LeadID, using the apiInterface that
     * load_lead created.
     */
    public void load_contact() {
        Call<List<LeadContactList>> contactCall = apiInterface.getContactsByLeadID(LeadID);

        contactCall.enqueue(new Callback<List<LeadContactList>>() {
            @Override
            public void onResponse(Call<List<LeadContactList>> call, Response<List<LeadContactList>> response) {

                // Clearing first means the response replaces the earlier rows instead of adding to
                // them, for example on justReload.
                mContactList.clear();
                List<LeadContactList> contactList = response.body();
                if (contactList != null && contactList.size() > 0) {
                    for (int i = 0; i < contactList.size(); i++) {
                        mContactList.add(contactList.get(i));
                    }

                    adapter.notifyDataSetChanged();
                }

            }

            @Override
            public void onFailure(Call<List<LeadContactList>> call, Throwable t) {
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

    /**
     * Replaces the interest rows with the server's list for LeadID.
     */
    public void interest_loading() {

        Call<List<LocalInterestModel>> interestCall = apiInterface.GetInterestsByLeadID(LeadID);

        interestCall.enqueue(new Callback<List<LocalInterestModel>>() {
            @Override
            public void onResponse(Call<List<LocalInterestModel>> call, Response<List<LocalInterestModel>> response) {
                mlocalInterest.clear();
                List<LocalInterestModel> interestList = response.body();
                if (interestList != null) {
                    if (interestList.size() > 0) {
                        for (int i = 0; i < interestList.size(); i++) {
                            mlocalInterest.add(interestList.get(i));
                        }
                    }
                }
                // Notifies even when the body is null or empty, so the cleared list is drawn as
                // empty.
                mInterestAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Call<List<LocalInterestModel>> call, Throwable t) {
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

    @Override
    public void justReload(String responseFrag) {

    }

    /**
     * Re-fetches contacts and interests only. The header and leadList keep the values from the
     * first load.
     */
    @Override
    public void justReload() {
        load_contact();
        interest_loading();
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Reacts only to losing the connection; reconnecting shows nothing and reloads nothing.
        if (!isConnected)
            TMyBizHelper.noInternetSnackBar(getView(), getContext());
    }
}
