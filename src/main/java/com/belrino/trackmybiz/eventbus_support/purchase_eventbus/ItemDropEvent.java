/*
 * Shows a list of items fetched from the server and lets the user narrow it by typing. onCreate
 * wires the list, the close and clear buttons and the search watcher, then starts the fetch. The
 * response fills two lists at once: temp is the full copy, and mItemModelslist is the one handed
 * to the adapter. Each keystroke either refills the shown list from temp or filters temp into a
 * new list for the adapter. clearSearchView can swap out the adapter field, and every listener
 * reads that field afresh, so they all follow the swap.
 */
package com.belrino.trackmybiz.eventbus_support.purchase_eventbus;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import com.belrino.trackmybiz.R;
import com.belrino.trackmybiz.adapter.PurchaseItemAdapter;
import com.belrino.trackmybiz.adapter.TextWatcherAdapter;
import com.belrino.trackmybiz.apiclient.ApiClient;
import com.belrino.trackmybiz.apiclient.ApiInterface;
import com.belrino.trackmybiz.model.purchasebeans.ItemModel;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ItemDropEvent extends AppCompatActivity
{
    private AppCompatImageView closeBtn,clearBtn;
    private TextInputEditText searchInput;
    private RecyclerView mItemRecyclerView;
    /**
     * The list handed to the adapter. After onCreate it is never reassigned, only cleared and
     * refilled in place.
     */
    private ArrayList<ItemModel>mItemModelslist;
    /**
     * Full set of loaded items. Only the server response fills it and nothing filters it, so
     * FilterList and both reset paths always start from everything loaded.
     */
    private ArrayList<ItemModel>temp;
    private ApiInterface apiInterface;
    private PurchaseItemAdapter madapter;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_item_drop_event);

        searchInput= (TextInputEditText) findViewById(R.id.search_input);
        mItemModelslist=new ArrayList<>();
        temp=new ArrayList<>();
        mItemRecyclerView= (RecyclerView) findViewById(R.id.leadcustomer_recyclerview);

        LinearLayoutManager layoutManager=new LinearLayoutManager(getApplicationContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        // The adapter is built before the fetch, with the still-empty list. Rows appear only once
        // the response calls notifyDataSetChanged.
        madapter=new PurchaseItemAdapter(ItemDropEvent.this,mItemModelslist);
        mItemRecyclerView.setLayoutManager(layoutManager);
        mItemRecyclerView.setAdapter(madapter);

        clearBtn= (AppCompatImageView) findViewById(R.id.clear_btn_search_view);
        closeBtn= (AppCompatImageView) findViewById(R.id.close_btn_search_view);

        closeBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                closeSearchView();
            }
        });

        clearBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                clearSearchView();
            }
        });

        // The watcher is attached before the fetch starts, so filtering typed early runs over
        // whatever temp holds at that moment.
        initializerSearchView(searchInput,clearBtn);
        calling_webservice_to_load_getItem();

    }

    public void calling_webservice_to_load_getItem()
    {
        // The Retrofit interface is built again on each call. The call runs asynchronously, and
        // Retrofit delivers the callbacks on the Android main thread, so the lists are only
        // touched on that thread.
        apiInterface= ApiClient.getRetrofitApiClient().create(ApiInterface.class);
        Call<List<ItemModel>>call=apiInterface.getItem();
        call.enqueue(new Callback<List<ItemModel>>()
        {
            @Override
            public void onResponse(Call<List<ItemModel>> call, Response<List<ItemModel>> response)
            {
                // Each server item is copied into a new ItemModel holding only its ID and
                // description. The same copy goes into both lists, so the two lists share
                // instances. An error status has no body, and the list stays empty.
                if(response.body()!=null)
                {
                    for (int i=0;i<response.body().size();i++)
                    {
                        ItemModel itemModel=new ItemModel();
                        itemModel.setItemID(response.body().get(i).getItemID());
                        itemModel.setItemDescription(response.body().get(i).getItemDescription());
                        mItemModelslist.add(itemModel);
                        temp.add(itemModel);
                    }
                    // One notify after the loop redraws all rows at once. Nothing is sorted or
                    // deduplicated, so the server order and any repeated items are kept.
                    madapter.notifyDataSetChanged();
                }

            }

            // A network failure leaves both lists empty and shows the user nothing.
            @Override
            public void onFailure(Call<List<ItemModel>> call, Throwable t)
            {

            }
        });
    }


    /**
     * setText("") itself runs the text watcher, and its blank branch already refills the list from
     * temp through the current adapter. The clear and addAll below then fill it again with the
     * same items, not doubled, before a fresh adapter is set.
     */
    public void clearSearchView()
    {
        if(searchInput.getText()!=null)
        {
            searchInput.setText("");
            mItemModelslist.clear();
            mItemModelslist.addAll(temp);
            // madapter is replaced here, so the text watcher and Search work on this new adapter
            // from now on.
            madapter=new PurchaseItemAdapter(ItemDropEvent.this,mItemModelslist);
            mItemRecyclerView.setAdapter(madapter);
        }
    }

    /**
     * Closes the screen with the slide animation pair. No result is set for the caller.
     */
    public void closeSearchView()
    {
        overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_right);
        finish();
    }

    public void initializerSearchView(TextInputEditText searchInputEdit,ImageView clearSearchView)
    {
        final ImageView clearSearchBtn=clearSearchView;
        Context context = ItemDropEvent.this;
        // Hide the soft keyboard once the search field loses focus
        searchInputEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (!view.hasFocus()) {
                    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        });


        // For each edit, beforeTextChanged hides the clear button, onTextChanged may show it
        // again, and afterTextChanged hides it for empty text. So "  " (spaces only) counts as
        // blank: the full list returns and the button stays hidden.
        searchInputEdit.addTextChangedListener(new TextWatcherAdapter()
        {
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
                clearSearchBtn.setVisibility(View.GONE);
            }

            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                // Blank is judged on the field's trimmed text. For " rod " the else branch passes
                // " rod " untrimmed to setString but "rod" to Search.
                if(searchInput.getText().toString().trim().equals(""))
                {
                    mItemModelslist.clear();
                    madapter.setString(null);
                    mItemModelslist.addAll(temp);
                    madapter.notifyDataSetChanged();
                }
                else
                {
                    madapter.setString(s.toString());
                    Search(s.toString().trim());
                    clearSearchBtn.setVisibility(View.VISIBLE);
                }

            }

            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void afterTextChanged(Editable s)
            {
                if (s.length() == 0)
                    clearSearchBtn.setVisibility(View.GONE);
            }
        });
    }


    /**
     * Each call filters from temp rather than from the rows on screen. So going from "rod" back to
     * "ro" widens the result again.
     */
    public void Search(String text)
    {
        final ArrayList<ItemModel> filterdModelList=FilterList(text);
        // When nothing matches, the list is emptied.
        madapter.animateTo(filterdModelList);
        if(filterdModelList.size()!=0)
        {
            // Scrolls so the first match is at the top. This is skipped when nothing matched.
            mItemRecyclerView.scrollToPosition(0);
        }


    }

    /**
     * Case-insensitive substring match on the description, run over every loaded item in temp, so
     * "ste" keeps "Steel Rod". Every item needs a non-null description here.
     */
    private ArrayList<ItemModel> FilterList(String query)
    {
        query=query.toLowerCase();
        final ArrayList<ItemModel>filteredList=new ArrayList<>();
        // The local names the same list as temp, and the loop reads it directly.
        final ArrayList<ItemModel>filteredlistwrapper=temp;
        for(ItemModel itemModel:filteredlistwrapper)
        {
            String action=itemModel.getItemDescription().toLowerCase();
            if(action.contains(query))
            {
                filteredList.add(itemModel);
            }
        }
        return filteredList;
    }
    }
