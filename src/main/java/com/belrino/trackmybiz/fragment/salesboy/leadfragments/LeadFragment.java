/*
 * Lists the signed-in user's leads, found by the user id in shared preferences, in a
 * swipe-to-refresh list with a no-records card. Each load clears the list, shows the spinner and
 * disables the rows, then refills or shows the card depending on the response. A ListModelBean
 * posted on EventBus replaces the list, which lets another component such as the bottom sheet that
 * the FAB opens push results in. The view registers with EventBus when it is created and
 * unregisters when it is destroyed. On first use it also shows a one-time showcase on the add
 * button and stores a preference flag once that showcase is dismissed.
 */
package com.belrino.trackmybiz.fragment.salesboy.leadfragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.github.amlcurran.showcaseview.OnShowcaseEventListener;
import com.github.amlcurran.showcaseview.ShowcaseView;
import com.github.amlcurran.showcaseview.targets.ViewTarget;
import com.belrino.trackmybiz.R;
import com.belrino.trackmybiz.TmybizApplication;
import com.belrino.trackmybiz.adapter.MyLeadAdapter;
import com.belrino.trackmybiz.apiclient.ApiClient;
import com.belrino.trackmybiz.apiclient.ApiInterface;
import com.belrino.trackmybiz.helper.FragmentModalBottomSheet;
import com.belrino.trackmybiz.helper.TMyBizHelper;
import com.belrino.trackmybiz.model.leadbeans.ListModelBean;
import com.belrino.trackmybiz.model.leadbeans.MyLeadsModel;
import com.belrino.trackmybiz.myinterface.BasilRefreshMethod;
import com.belrino.trackmybiz.receivers.ConnectivityReceiver;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LeadFragment extends Fragment implements BasilRefreshMethod, ConnectivityReceiver.ConnectivityReceiverListener, OnShowcaseEventListener {
    private SharedPreferences mSharedPreferences;
    private SharedPreferences.Editor meditor;
    private SwipeRefreshLayout mySwipeRefreshLead;
    private FloatingActionButton fab_add_lead;
    private RecyclerView mLeadListRecyclerView;
    private CardView noRecordCardView;
    CoordinatorLayout coordinatorLayout;
    BottomSheetDialog dialog;
    private ArrayList<MyLeadsModel> leadList;
    private MyLeadAdapter myLeadAdapter;
    private ApiInterface apiInterface;
    /**
     * Set to this instance in onViewCreated and returned by newInstance, so it stays null until a
     * view has been created.
     */
    public static LeadFragment object;

    //Show case view
    private int currentTargetID = 0;
    private ViewTarget target;


    public LeadFragment() {

    }

    public static LeadFragment newInstance() {
        return object;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_lead2, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        object = this;
        // Registering lets onEvent receive ListModelBean posts. Back to this screen runs
        // onViewCreated again on the same instance, which EventBus must not register twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mSharedPreferences = getActivity().getSharedPreferences(getString(R.string.tmybiz_sharedprefname), Context.MODE_PRIVATE);
        meditor = mSharedPreferences.edit();
        TmybizApplication.getInstance().setConnectivityListener(this);
        coordinatorLayout = (CoordinatorLayout) view.findViewById(R.id.coordinator);
        fab_add_lead = (FloatingActionButton) view.findViewById(R.id.add_lead_floatingbtn);
        fab_add_lead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBottomSheetFragment();
            }
        });

        leadList = new ArrayList<>();
        mySwipeRefreshLead = (SwipeRefreshLayout) view.findViewById(R.id.myrefresh_lead_list);
        noRecordCardView = (CardView) view.findViewById(R.id.card_no_lead_record);
        // Starts hidden and is shown only when a response is empty or a request fails.
        noRecordCardView.setVisibility(View.GONE);
        mLeadListRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerview_lead_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mLeadListRecyclerView.setLayoutManager(linearLayoutManager);
        // The adapter gets the leadList reference itself, so later edits to leadList show up after
        // notifyDataSetChanged.
        myLeadAdapter = new MyLeadAdapter(getContext(), leadList);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(),
                linearLayoutManager.getOrientation());
        mLeadListRecyclerView.addItemDecoration(dividerItemDecoration);
        mLeadListRecyclerView.setAdapter(myLeadAdapter);

        call_webservice_toget_LeadList();

        mySwipeRefreshLead.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The request is only enqueued here and its callback comes later, so disabling the
                // rows now keeps them disabled until the response turns them back on.
                call_webservice_toget_LeadList();
                myLeadAdapter.setAllItemsEnabled(false);
            }
        });

        show_tutorail();
    }


    /**
     * Clears the list, then asks for the leads of the stored user id and shows them, or shows the
     * no-records card when none come back.
     */
    private void call_webservice_toget_LeadList() {
        leadList.clear();
        // Tells the adapter at once so the old rows disappear while the request is pending.
        myLeadAdapter.notifyDataSetChanged();
        String usercode = mSharedPreferences.getString(getString(R.string.userIDValue), "");
        // With no stored user id no request is made and the spinner is not shown. The list stays
        // empty and the card stays hidden.
        if (!usercode.equals("")) {
            mySwipeRefreshLead.setRefreshing(true);


            apiInterface = ApiClient.getRetrofitApiClient().create(ApiInterface.class);
            Call<List<MyLeadsModel>> responseCall = apiInterface.getMyLeads(usercode);
            responseCall.enqueue(new Callback<List<MyLeadsModel>>() {
                @Override
                public void onResponse(Call<List<MyLeadsModel>> call, Response<List<MyLeadsModel>> response) {
                    if (response.body() != null) {
                        mLeadListRecyclerView.setEnabled(true);
                        // A successful but empty response is treated as "no records": the list is
                        // hidden, the card is shown and the rows stay disabled.
                        if (response.body().size() > 0) {
                            for (int i = 0; i < response.body().size(); i++) {
                                leadList.add(response.body().get(i));
                            }
                            mLeadListRecyclerView.setVisibility(View.VISIBLE);
                            noRecordCardView.setVisibility(View.GONE);
                            myLeadAdapter.notifyDataSetChanged();
                            // Rows are enabled again only after new data arrives, which undoes the
                            // disabling that a swipe refresh applies.
                            myLeadAdapter.setAllItemsEnabled(true);
                            mySwipeRefreshLead.setRefreshing(false);
                        } else {
                            mLeadListRecyclerView.setVisibility(View.GONE);
                            noRecordCardView.setVisibility(View.VISIBLE);
                            myLeadAdapter.setAllItemsEnabled(false);
                            mySwipeRefreshLead.setRefreshing(false);
                        }
                    } else {
                        // An error status has no body; it shows as a failure does.
                        mySwipeRefreshLead.setRefreshing(false);
                        mLeadListRecyclerView.setVisibility(View.GONE);
                        noRecordCardView.setVisibility(View.VISIBLE);
                        if (isAdded()) {
                            Toast.makeText(getContext(), getString(R.string.TmybizError), Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                @Override
                public void onFailure(Call<List<MyLeadsModel>> call, Throwable t) {
                    // Whether or not the fragment is still attached, the spinner stops and the
                    // card replaces the list before the attachment check.
                    mySwipeRefreshLead.setRefreshing(false);
                    mLeadListRecyclerView.setEnabled(true);
                    mLeadListRecyclerView.setVisibility(View.GONE);
                    myLeadAdapter.setAllItemsEnabled(false);
                    noRecordCardView.setVisibility(View.VISIBLE);
                    // The user may have left the screen before the failure came.
                    if (!isAdded()) {
                        return;
                    }
                    // Only a SocketTimeoutException found as the cause gets the no-internet text;
                    // every other failure gets the general error text.
                    if (t.getCause() instanceof SocketTimeoutException) {
                        Toast.makeText(getContext(), getString(R.string.noInternet), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getContext(), getString(R.string.TmybizError), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

    /**
     * Opens the bottom sheet through the child fragment manager, which ties it to this fragment's
     * lifecycle.
     */
    private void showBottomSheetFragment() {
        FragmentModalBottomSheet modalBottomSheet =
                new FragmentModalBottomSheet();
        modalBottomSheet.show(getChildFragmentManager(), "BottomSheet Fragment");
    }

    public static void getdatafromBottomSeetLeadSearch(MyLeadsModel myLeadsModel) {
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        // onViewCreated registers again when the view comes back.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }


    @Override
    public void justReload(String responseFrag) {

    }

    /**
     * Reloads the whole list through the same path as a swipe refresh, except that the rows are
     * not disabled first.
     */
    @Override
    public void justReload() {
        call_webservice_toget_LeadList();
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Only a lost connection produces a reaction here: the keyboard is hidden and a
        // no-internet snackbar appears.
        if (!isConnected) {
            TMyBizHelper.hideKeyBoard(getView());
            TMyBizHelper.Snackbar(getContext(), getView(), getString(R.string.noInternet), R.color.colorOrangeLight, R.color.white);
        }
    }

    /**
     * Shows the add-lead showcase unless the showCaseAddLead flag is already stored, with its
     * button pinned to the bottom-left corner.
     */
    public void show_tutorail() {
        final RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        lps.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lps.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        float scale = getResources().getDisplayMetrics().density;
        // Converts 12 dp to pixels and truncates: at density 2.0 it gives 24 px, at 1.5 it gives
        // 18 px.
        int margin = ((Float) (scale * 12)).intValue();
        lps.setMargins(margin, margin, margin, margin);
        // The flag is written only when the showcase is hidden, so a showcase that is never
        // dismissed appears again the next time the view is created.
        if (!mSharedPreferences.getBoolean("showCaseAddLead", false)) {
            currentTargetID = R.id.add_lead_floatingbtn;
            target = new ViewTarget(R.id.add_lead_floatingbtn, getActivity());
            new ShowcaseView.Builder(getActivity())
                    .withMaterialShowcase()
                    .setTarget(target)
                    .setContentTitle("Add New Leads")
                    .setContentText("By Clicking the button user can add new lead by providing necessary information's")
                    .setStyle(R.style.CustomShowcaseTheme2)
                    .setShowcaseEventListener(this)
                    .replaceEndButton(R.layout.view_custom_button)
                    .build().setButtonPosition(lps);
        }
    }

    /**
     * Records the dismissed target's flag, then calls show_tutorail again. That call finds the
     * flag set and shows nothing.
     */
    @Override
    public void onShowcaseViewHide(ShowcaseView showcaseView) {

        if(currentTargetID==R.id.add_lead_floatingbtn){
            meditor.putBoolean("showCaseAddLead", true);
        }
        // commit writes synchronously, so the flag is already stored when show_tutorail reads it
        // straight after.
        meditor.commit();

        show_tutorail();
    }


    @Override
    public void onShowcaseViewDidHide(ShowcaseView showcaseView) {
    }

    @Override
    public void onShowcaseViewShow(ShowcaseView showcaseView) {
    }

    @Override
    public void onShowcaseViewTouchBlocked(MotionEvent motionEvent) {
    }



    @Subscribe

    public void onEvent(ListModelBean sendDataBean) {

        Log.e("list","hello");
        leadList.clear();
        for (int i = 0; i < sendDataBean.getMyLeadsModels().size(); i++) {
            leadList.add(sendDataBean.getMyLeadsModels().get(i));
        }
        myLeadAdapter.notifyDataSetChanged();
        // A search may follow an empty list, which hid the list and disabled its rows.
        mLeadListRecyclerView.setVisibility(leadList.isEmpty() ? View.GONE : View.VISIBLE);
        noRecordCardView.setVisibility(leadList.isEmpty() ? View.VISIBLE : View.GONE);
        myLeadAdapter.setAllItemsEnabled(!leadList.isEmpty());
    }
}
