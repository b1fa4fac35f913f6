/*
 * Lists the signed-in user's purchase orders from the server, with pull-to-refresh, a floating
 * button that opens a bottom sheet, and a no-record card. View creation registers the instance in
 * a static listener, builds the adapter over a list this fragment owns, and starts a first load.
 * Each load reads the user ID from shared preferences and skips the request when it is empty. A
 * response fills the list and switches between the list and the card. justReload, reached through
 * getListener, loads with clickNeeded set, so that one second after a non-empty response the first
 * row is clicked.
 */
package com.belrino.trackmybiz.fragment.salesboy.purchasefragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.belrino.trackmybiz.R;
import com.belrino.trackmybiz.adapter.PurchaseOrderListAdapter;
import com.belrino.trackmybiz.apiclient.ApiClient;
import com.belrino.trackmybiz.apiclient.ApiInterface;
import com.belrino.trackmybiz.helper.FragmentPurchaseBottomSheet;
import com.belrino.trackmybiz.model.purchasebeans.PurchaseOrderModel;
import com.belrino.trackmybiz.myinterface.BasilRefreshMethod;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PurchaseListFragment extends Fragment implements BasilRefreshMethod {

    /**
     * Private, so other code reaches it only through getListener(); it is null until a view is
     * created and then holds the latest instance.
     */
    private static BasilRefreshMethod listener;


    /**
     * Assigned again on every load rather than once in onViewCreated.
     */
    private ApiInterface apiInterface;
    private ArrayList<PurchaseOrderModel> mPurchaseOrderList;
    private PurchaseOrderListAdapter purchase_order_adapter;
    private FloatingActionButton mAddFabPurchaseOrder;
    private SwipeRefreshLayout mswipePurchaseOrder;
    private CardView cardViewNoRecord;

    private RecyclerView mPurchaseOrderListRecyclerView;
    private SharedPreferences mSharedPreferences;

    public static BasilRefreshMethod getListener() {
        return listener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_purchase_list, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered before the first load, so a justReload call can reach this instance as soon
        // as its view exists.
        listener = this;
        mPurchaseOrderList = new ArrayList<>();

        mswipePurchaseOrder = view.findViewById(R.id.mySwipeRefreshPurchaseOrder);
        mPurchaseOrderListRecyclerView = view.findViewById(R.id.recyclerview_purchaseOrderHead_list);
        LinearLayoutManager llm = new LinearLayoutManager(getContext());
        mPurchaseOrderListRecyclerView.setLayoutManager(llm);
        purchase_order_adapter = new PurchaseOrderListAdapter(getContext(), mPurchaseOrderList);

        DividerItemDecoration divider= new DividerItemDecoration(getContext(), llm.getOrientation());
        mPurchaseOrderListRecyclerView.addItemDecoration(divider);

        mPurchaseOrderListRecyclerView.setAdapter(purchase_order_adapter);

        mswipePurchaseOrder.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Cleared here as well as in the response handler. A failed refresh therefore
                // leaves the list empty.
                mPurchaseOrderList.clear();
                purchase_order_adapter.notifyDataSetChanged();
                load_purchase_order_list_from_server(false);
            }

        });

        mAddFabPurchaseOrder = view.findViewById(R.id.add_purchase_floatingbtn);
        mAddFabPurchaseOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showBottomSheetFragment();
            }
        });

        cardViewNoRecord = view.findViewById(R.id.no_record_purchase);

        // false here means the first load never auto-clicks a row; only justReload asks for that.
        load_purchase_order_list_from_server(false);
    }

    private void showBottomSheetFragment() {
          FragmentPurchaseBottomSheet fragment = new FragmentPurchaseBottomSheet();
          // The child fragment manager ties the sheet to this fragment rather than to the
          // activity.
          fragment.show(getChildFragmentManager(),"BottomSheet Fragment");
    }

    /**
     * clickNeeded is final so the delayed Runnable below can read it; when true, the first row is
     * clicked one second after a non-empty response.
     */
    private void load_purchase_order_list_from_server(final boolean clickNeeded){
        mSharedPreferences = getActivity().getSharedPreferences(getString(R.string.tmybiz_sharedprefname), Context.MODE_PRIVATE);
        // A missing key yields the empty default, and then the method returns without a request
        // and without changing any view.
        String userID = mSharedPreferences.getString(getString(R.string.userIDValue),"");
        if (!userID.equals("")){
            apiInterface = ApiClient.getRetrofitApiClient().create(ApiInterface.class);
            apiInterface.getPurchaseOrder(userID).enqueue(new Callback<List<PurchaseOrderModel>>() {
                @Override
                public void onResponse(Call<List<PurchaseOrderModel>> call, Response<List<PurchaseOrderModel>> response) {
                    if (response.body() != null){
                        if (response.body().size()>0){
                            // Clearing again here makes the list match the response exactly, even
                            // when the load did not start from a swipe. For example, 3 old orders
                            // followed by a response of 2 leaves 2.
                            mPurchaseOrderList.clear();
                            for (int i = 0; i <response.body().size(); i++){
                                mPurchaseOrderList.add(response.body().get(i));
                            }
                            purchase_order_adapter.notifyDataSetChanged();

                            mswipePurchaseOrder.setRefreshing(false);
                            // A Handler created with no argument posts to the current thread's
                            // looper. Retrofit on Android delivers onResponse on the main thread,
                            // so the Runnable runs there too.
                            Handler handler = new Handler();
                            // The one-second delay gives the RecyclerView time to lay out rows
                            // after notifyDataSetChanged, because findViewHolderForAdapterPosition
                            // returns null for rows that are not yet laid out.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // Position 0 is the first order in the order the server
                                    // returned them; it has no view holder if not laid out.
                                    RecyclerView.ViewHolder first = mPurchaseOrderListRecyclerView.findViewHolderForAdapterPosition(0);
                                    if (clickNeeded && first != null) {
                                        first.itemView.performClick();
                                    }
                                }
                            },1000);

                            mPurchaseOrderListRecyclerView.setVisibility(View.VISIBLE);
                            cardViewNoRecord.setVisibility(View.GONE);

                        }else {

                            // An empty response does not clear the list, so any earlier orders
                            // stay in memory but are hidden behind the no-record card.
                            mswipePurchaseOrder.setRefreshing(false);
                            mPurchaseOrderListRecyclerView.setVisibility(View.GONE);
                            cardViewNoRecord.setVisibility(View.VISIBLE);
                        }

                    }else {
                        // Retrofit gives a null body for non-2xx responses, and those are treated
                        // like an empty result.
                        mswipePurchaseOrder.setRefreshing(false);
                        mPurchaseOrderListRecyclerView.setVisibility(View.GONE);
                        cardViewNoRecord.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onFailure(Call<List<PurchaseOrderModel>> call, Throwable t) {
                    // A failure only stops the spinner and shows a toast, if the fragment is still
                    // attached. List contents and card visibility are left unchanged.
                    Log.d("damit", "this is test error" + t);
                    if (getContext() != null) {
                        Toast.makeText(getContext(), "Some error occured", Toast.LENGTH_SHORT).show();
                    }

                    mswipePurchaseOrder.setRefreshing(false);
                }
            });
        }
    }

    @Override
    public void justReload() {
      load_purchase_order_list_from_server(true);
    }

    @Override
    public void justReload(String id) {
        //this method is just to satisfy the interface, implement this method as you like if needed
    }
}
