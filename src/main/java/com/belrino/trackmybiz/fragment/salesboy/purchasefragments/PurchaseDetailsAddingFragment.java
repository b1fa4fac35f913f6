/*
 * Shows the item lines of the current purchase order and lets the user open a screen for adding
 * items. On view creation it reads the order ID from shared preferences, builds the adapter over a
 * list this fragment fills in place, and fetches the items from the server. The same fetch runs
 * again when other code calls justReload through the static listener. justReload depends on the
 * adapter and API client, which are only set in onViewCreated, so it must not be called before
 * then.
 */
package com.belrino.trackmybiz.fragment.salesboy.purchasefragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.CardView;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.belrino.trackmybiz.R;
import com.belrino.trackmybiz.activities.salesboy.purchase.PurchaseOrderItemAddingActivity;
import com.belrino.trackmybiz.adapter.PurchaseMultipleItemAdapter;
import com.belrino.trackmybiz.apiclient.ApiClient;
import com.belrino.trackmybiz.apiclient.ApiInterface;
import com.belrino.trackmybiz.model.purchasebeans.ItemDetailsList;
import com.belrino.trackmybiz.myinterface.BasilRefreshMethod;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PurchaseDetailsAddingFragment extends Fragment implements BasilRefreshMethod {

    /**
     * Set in onViewCreated, so it is null until some instance has created its view, and afterwards
     * it holds the most recently created one.
     */
    public static BasilRefreshMethod listener;

    private RecyclerView mPurchaseItemRecyclerView;
    private ApiInterface apiInterface;
    /**
     * Created once per view and handed to the adapter; the fetch edits it in place with clear and
     * add, then calls notifyDataSetChanged, and never swaps in a new list.
     */
    private ArrayList<ItemDetailsList> mItemDetailsList;
    private PurchaseMultipleItemAdapter adapter;
    private AppCompatImageButton addPurchaseItems;
    private CardView purchaseOrderCard,noPurchaseResult;
    private SharedPreferences mSharedPreferences;
    private SwipeRefreshLayout swipeRefreshItemsFragment;
    private LinearLayout maddItemsLayout;

    /**
     * Read once per view creation, and 0 when the preference key is absent; that 0 is sent to the
     * server as it is.
     */
    private int purchaseOrderId;

    /**
     * Returns null before any instance of this fragment has created its view.
     */
    public static BasilRefreshMethod getListener() {
        return listener;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_purchase_details, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        apiInterface = ApiClient.getRetrofitApiClient().create(ApiInterface.class);
        mItemDetailsList = new ArrayList<>();
        // Registering here rather than earlier means the listener only points at an instance whose
        // adapter and API client already exist.
        listener = this;

        purchaseOrderCard = view.findViewById(R.id.purchase_order_card);
        noPurchaseResult = view.findViewById(R.id.card_no_purchase_record);


        mPurchaseItemRecyclerView = view.findViewById(R.id.purchaseItemList_recyclerView);
        LinearLayoutManager lm = new LinearLayoutManager(getContext());
        // false keeps the default order, so the first item from the server is drawn at the top.
        lm.setReverseLayout(false);
        mPurchaseItemRecyclerView.setLayoutManager(lm);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(), lm.getOrientation());
        mPurchaseItemRecyclerView.addItemDecoration(dividerItemDecoration);
        adapter = new PurchaseMultipleItemAdapter(getContext(), mItemDetailsList);
        mPurchaseItemRecyclerView.setAdapter(adapter);

        //get the purchase order ID from shared pref
        mSharedPreferences = getActivity().getSharedPreferences(getString(R.string.tmybiz_sharedprefname), Context.MODE_PRIVATE);
        // This must run before the fetch below, because the request uses this ID; later reloads
        // also reuse the value read here and do not read the preference again.
        purchaseOrderId = mSharedPreferences.getInt("CurrentPurchaseHeadID",0);

        addPurchaseItems = view.findViewById(R.id.purchase_details_add_items);
        addPurchaseItems.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addItemLoader();
            }
        });

        // First load for this view; later loads come only through justReload.
        load_itemdetails_already_added_from_server();


    }

    /**
     * The list is cleared, and the adapter told, before the request. The cards switch over only
     * when at least one item comes back. On an empty body, a null body or a failure, the card
     * visibility stays as it was.
     */
    public void load_itemdetails_already_added_from_server(){
        mItemDetailsList.clear();
        adapter.notifyDataSetChanged();
        apiInterface.GetPurchaseOrderItemDetails(purchaseOrderId).enqueue(new Callback<List<ItemDetailsList>>() {
            @Override
            public void onResponse(Call<List<ItemDetailsList>> call, Response<List<ItemDetailsList>> response) {
                // The null check must come first, because calling size() on a null body would
                // throw.
                if (response.body() != null && response.body().size() > 0){
                    List<ItemDetailsList> mItemDetailsLists = response.body();
                    // Items are appended to whatever the list holds when the response arrives; the
                    // clear happens before the request, not here.
                    for (int i = 0; i < mItemDetailsLists.size(); i++){
                        mItemDetailsList.add(mItemDetailsLists.get(i));
                    }
                    purchaseOrderCard.setVisibility(View.VISIBLE);
                    noPurchaseResult.setVisibility(View.GONE);
                    adapter.notifyDataSetChanged();

                }

            }

            @Override
            public void onFailure(Call<List<ItemDetailsList>> call, Throwable t) {

            }
        });
    }


    public void addItemLoader(){
        // No result is requested from the started activity; this list only refreshes when
        // justReload is called.
        Intent mLodAddProduct = new Intent(getContext(), PurchaseOrderItemAddingActivity.class);
        mLodAddProduct.putExtra("openup",true);
        startActivity(mLodAddProduct);
    }


    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void justReload() {
        load_itemdetails_already_added_from_server();
    }

    @Override
    public void justReload(String id) {
        //this method is just to satisfy the interface, implement this method as you like if needed
    }
}
