/*
 * Loads customer entries from a web service into a vertical list and narrows it as the user types,
 * keeping entries whose PartyCodeName contains the query, ignoring case. Two lists share the same
 * model objects. temp keeps every loaded entry. mleadCustomerModelslist backs the adapter and is
 * refilled from temp when the query turns blank or the clear button is tapped. onCreate shows a
 * progress indicator, wires the views and listeners, and then starts the request; its callbacks
 * hide the indicator.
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
import com.belrino.trackmybiz.adapter.LeadCustomerAdapter;
import com.belrino.trackmybiz.adapter.TextWatcherAdapter;
import com.belrino.trackmybiz.apiclient.ApiClient;
import com.belrino.trackmybiz.apiclient.ApiInterface;
import com.belrino.trackmybiz.helper.TMyBizHelper;
import com.belrino.trackmybiz.model.leadbeans.LeadCustomerModel;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PurchaseCustomerDropEvent extends AppCompatActivity {
    private TextInputEditText searchInput;
    private AppCompatImageView clearBtn, closeBtn;
    private RecyclerView mleadCustomerRecyclerView;
    private LeadCustomerAdapter madapter;
    /**
     * Backing list given to the adapter; it is cleared and refilled in place, never swapped for
     * another list object.
     */
    private ArrayList<LeadCustomerModel> mleadCustomerModelslist;
    /**
     * Full set of loaded entries; it is only ever added to, so every search and every reset starts
     * from it.
     */
    private ArrayList<LeadCustomerModel> temp;
    private ApiInterface apiInterface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lead_customer_drop_event);
        searchInput = (TextInputEditText) findViewById(R.id.search_input);

        TMyBizHelper.showProgress(this);

        mleadCustomerModelslist = new ArrayList<>();
        temp = new ArrayList<>();
        mleadCustomerRecyclerView = (RecyclerView) findViewById(R.id.leadcustomer_recyclerview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        madapter = new LeadCustomerAdapter(this,mleadCustomerModelslist);
        mleadCustomerRecyclerView.setLayoutManager(linearLayoutManager);
        mleadCustomerRecyclerView.setAdapter(madapter);

        clearBtn = (AppCompatImageView) findViewById(R.id.clear_btn_search_view);
        closeBtn = (AppCompatImageView) findViewById(R.id.close_btn_search_view);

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

        // Listeners are attached before the request starts, so typing while loading searches an
        // empty temp and shows no rows.
        initializerSearchView(searchInput,clearBtn);
        call_webservice_for_gettingCustomerName();
    }

    public void call_webservice_for_gettingCustomerName(){

       // enqueue runs the request asynchronously, so onCreate returns before any row exists.
       apiInterface = ApiClient.getRetrofitApiClient().create(ApiInterface.class);

       Call<List<LeadCustomerModel>> call_list = apiInterface.getCustomer();

        call_list.enqueue(new Callback<List<LeadCustomerModel>>() {
            @Override
            public void onResponse(Call<List<LeadCustomerModel>> call, Response<List<LeadCustomerModel>> response) {

                List<LeadCustomerModel> list = response.body();

                // The emptiness check keeps get(0) from throwing on an empty list; this only logs
                // the first name.
                if (list != null && !list.isEmpty()) {
                    TMyBizHelper.logCat(list.get(0).PartyCodeName);
                }

                // Only PartyCodeName and PartyID are copied into fresh models. Each model is added
                // to both the displayed list and temp. An error status has no body, and both lists
                // stay empty.
                if (list != null) {
                    for(int i=0; i<response.body().size();i++){
                        LeadCustomerModel leadCustomerModel = new LeadCustomerModel();
                        leadCustomerModel.setPartyCodeName(response.body().get(i).PartyCodeName);
                        leadCustomerModel.setPartyID(response.body().get(i).PartyID);

                        mleadCustomerModelslist.add(leadCustomerModel);
                        temp.add(leadCustomerModel);
                    }
                }

                TMyBizHelper.hideProgress();
                // Notifying once, after every row is added, redraws the list with all entries;
                // this also runs for an empty or missing body.
                madapter.notifyDataSetChanged();

            }

            @Override
            public void onFailure(Call<List<LeadCustomerModel>> call, Throwable t) {

                // A failure only dismisses the indicator; no message is shown and the list stays
                // empty.
                TMyBizHelper.hideProgress();

            }
        });
    }

    /**
     * setText("") already fires onTextChanged, which restores the list from temp; the list is then
     * rebuilt from temp again under a fresh adapter, and the text listeners use that new adapter
     * afterwards because they read the madapter field.
     */
    public void clearSearchView()
    {
        if(this.searchInput.getText()!=null)
        {
            this.searchInput.setText("");
            this.mleadCustomerModelslist.clear();
            this.mleadCustomerModelslist.addAll(this.temp);
            this.madapter = new LeadCustomerAdapter(this,mleadCustomerModelslist);
            this.mleadCustomerRecyclerView.setAdapter(this.madapter);
        }
    }

    public void closeSearchView()
    {
        this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        finish();
    }

    public void initializerSearchView(TextInputEditText searchInputVew, final ImageView clearSearchBtn)
    {
        final Context context = this;

        // Hides the soft keyboard when the field loses focus, using the field's window token.
        searchInputVew.setOnFocusChangeListener(new View.OnFocusChangeListener()
        {
            public void onFocusChange(View viewFocused, boolean isFocused)
            {
                if (!viewFocused.hasFocus())
                {
                    ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(viewFocused.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        });

        // Per change, beforeTextChanged hides the clear button, onTextChanged shows it again only
        // for non-blank text, and afterTextChanged hides it for empty text, so it stays visible
        // only while the trimmed query has characters.
        searchInputVew.addTextChangedListener(new TextWatcherAdapter()
        {
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            public void afterTextChanged(Editable s)
            {
                if (s.length() == 0)
                {
                    clearSearchBtn.setVisibility(View.GONE);
                }
            }
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
                clearSearchBtn.setVisibility(View.GONE);
            }
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                // Text of only spaces, such as "   ", trims to "" and counts as blank, so every
                // entry comes back.
                if (searchInput.getText().toString().trim().equals(""))
                {
                    mleadCustomerModelslist.clear();
                    madapter.setString(null);
                    mleadCustomerModelslist.addAll(temp);
                    madapter.notifyDataSetChanged();
                }
                else
                {
                    // The adapter receives the untrimmed text while Search receives the trimmed
                    // text: " ab" goes to the adapter as " ab" and is filtered as "ab".
                    madapter.setString(s.toString());
                    Search(s.toString().trim());
                    clearSearchBtn.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    public void Search(final String key)
    {
        final ArrayList<LeadCustomerModel> filteredList = FilterList(key);
        // When nothing matches, the list is emptied.
        madapter.animateTo(filteredList);
        // Scrolling is skipped for an empty result, since position 0 then holds no row.
        if (filteredList.size() != 0)
        {
            mleadCustomerRecyclerView.scrollToPosition(0);
        }

    }

    /**
     * Both sides are lowercased before contains: query "AB" keeps "Cabot" because "cabot" contains
     * "ab", and drops "Delta". A blank query would match everything, since contains("") is true.
     */
    private ArrayList<LeadCustomerModel> FilterList(String query)
    {
        query = query.toLowerCase();

        // Filters the full copy in temp, so a wider query brings rows back.
        final ArrayList<LeadCustomerModel> customerModelslist = temp;
        final ArrayList<LeadCustomerModel> filteredList = new ArrayList<>();

        for (LeadCustomerModel model : customerModelslist)
        {
            final String text = model.getPartyCodeName().toLowerCase();
            if (text.contains(query))
            {
                filteredList.add(model);
            }
        }
        return filteredList;
    }
}
