/*
 * Shows a searchable list of customers fetched from the server with a request that takes no
 * parameters. onCreate sets up the views and adapter, then starts one asynchronous Retrofit call.
 * Its callback copies each customer's party code-name and party ID into new rows, placing each row
 * in both the shown list and temp. Typing filters temp by party code-name into the adapter, and
 * blank text or the clear button copies temp back. An empty customer list closes the screen, and
 * the close button finishes it with a slide transition.
 */
package com.belrino.trackmybiz.eventbus_support.lead_eventbus;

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
import android.widget.Toast;

import com.belrino.trackmybiz.R;
import com.belrino.trackmybiz.adapter.LeadCustomerAdapter;
import com.belrino.trackmybiz.adapter.TextWatcherAdapter;
import com.belrino.trackmybiz.apiclient.ApiClient;
import com.belrino.trackmybiz.apiclient.ApiInterface;
import com.belrino.trackmybiz.model.leadbeans.LeadCustomerModel;

import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LeadCustomerDropEvent extends AppCompatActivity {

    private RecyclerView mleadCustomerRecyclerView;
    private LeadCustomerAdapter madapter;
    /**
     * Rows the RecyclerView is given; the blank-text and clear paths empty it and refill it from
     * temp.
     */
    private ArrayList<LeadCustomerModel> mleadCustomerModelslist;
    private ApiInterface apiInterface;
    private TextInputEditText searchInput;
    private GifImageView mLoader;
    private AppCompatImageView closeBtn, clearBtn;
    /**
     * All fetched customers. Shown code only appends to it in the fetch, so search and reset both
     * read the full set from here.
     */
    private ArrayList<LeadCustomerModel> temp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lead_customer_drop_event);

        searchInput = (TextInputEditText) findViewById(R.id.search_input);
        mLoader = (GifImageView) findViewById(R.id.loader_gif);

        mleadCustomerModelslist = new ArrayList<>();
        temp = new ArrayList<>();
        mleadCustomerRecyclerView = (RecyclerView) findViewById(R.id.leadcustomer_recyclerview);
        // The layout manager gets the application context, while the adapter gets this activity.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Created before the fetch, since onResponse notifies this adapter after filling the list.
        madapter = new LeadCustomerAdapter(this, mleadCustomerModelslist);
        mleadCustomerRecyclerView.setLayoutManager(linearLayoutManager);
        mleadCustomerRecyclerView.setAdapter(madapter);

        clearBtn = (AppCompatImageView) findViewById(R.id.clear_btn_search_view);
        closeBtn = (AppCompatImageView) findViewById(R.id.close_btn_search_view);

        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeSearchView();
            }
        });

        clearBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearSearchView();
            }
        });
        initializerSearchView(searchInput, clearBtn);

        // Called last, after the search listeners exist; the loader is hidden only in its
        // callbacks.
        call_webservice_for_gettingCustomerName();
    }

    public void call_webservice_for_gettingCustomerName() {
        apiInterface = ApiClient.getRetrofitApiClient().create(ApiInterface.class);
        // getCustomer takes no argument, so the same request is sent each time the screen opens.
        Call<List<LeadCustomerModel>> call = apiInterface.getCustomer();
        call.enqueue(new Callback<List<LeadCustomerModel>>() {
            @Override
            public void onResponse(Call<List<LeadCustomerModel>> call, Response<List<LeadCustomerModel>> response) {
                // An empty reply shows a toast and closes this screen, so the user never sees an
                // empty picker. An error status has no body: the error toast is shown instead.
                if(response.body() == null)
                {
                    Toast.makeText(LeadCustomerDropEvent.this,getString(R.string.TmybizError),Toast.LENGTH_SHORT).show();
                }
                else if(response.body().size() > 0)
                {
                    for (int i = 0; i < response.body().size(); i++) {
                        LeadCustomerModel leadCustomerModel = new LeadCustomerModel();
                        // Reads the reply row's PartyCodeName and PartyID fields directly rather
                        // than through getters.
                        leadCustomerModel.setPartyCodeName(response.body().get(i).PartyCodeName);
                        leadCustomerModel.setPartyID(response.body().get(i).PartyID);
                        mleadCustomerModelslist.add(leadCustomerModel);
                        temp.add(leadCustomerModel);
                    }
                    // Notifies only when rows were added; the null and empty branches leave both
                    // lists unchanged.
                    madapter.notifyDataSetChanged();
                }
                else
                {
                    Toast.makeText(LeadCustomerDropEvent.this,"No Record of customers",Toast.LENGTH_SHORT).show();
                    // finish() only schedules the close, so the loader line below still runs
                    // before the screen goes away.
                    finish();
                }
                mLoader.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<List<LeadCustomerModel>> call, Throwable t) {
                // No rows are added on failure and the screen stays open, unlike an empty reply,
                // which closes it.
                mLoader.setVisibility(View.GONE);
                Toast.makeText(LeadCustomerDropEvent.this,getString(R.string.TmybizError),Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Emptying the box fires the blank branch of onTextChanged. This then reloads every customer
     * from temp and installs a new adapter over the same list, which the text watcher then reaches
     * through the madapter field.
     */
    public void clearSearchView() {
        if (searchInput.getText() != null) {
            searchInput.setText("");
            mleadCustomerModelslist.clear();
            mleadCustomerModelslist.addAll(temp);
            madapter = new LeadCustomerAdapter(this, mleadCustomerModelslist);
            mleadCustomerRecyclerView.setAdapter(madapter);
        }
    }

    /**
     * Closes without setting a result, using the slide_in_left and slide_out_right pair.
     */
    public void closeSearchView() {
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        finish();
    }

    /**
     * The parameters are final so the anonymous listeners can capture them, and they shadow the
     * searchInput field.
     */
    public void initializerSearchView(final TextInputEditText searchInput, final ImageView clearSearchBtn) {
        final Context context = this;
        searchInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Hides the soft keyboard when the field loses focus, using the field's own window
                // token.
                if (!v.hasFocus()) {
                    InputMethodManager imm = (InputMethodManager) context.getSystemService(context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        });
        searchInput.addTextChangedListener(new TextWatcherAdapter() {
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
                // Hidden on each edit and shown again by onTextChanged only for non-blank text.
                clearSearchBtn.setVisibility(View.GONE);
            }

            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The field already holds the new text here; whitespace-only text counts as blank
                // and restores all customers.
                if (searchInput.getText().toString().trim().equals("")) {
                    mleadCustomerModelslist.clear();
                    madapter.setString(null);
                    mleadCustomerModelslist.addAll(temp);
                    madapter.notifyDataSetChanged();
                } else {
                    madapter.setString(s.toString());
                    // Matching uses the trimmed text, so " ma " searches for "ma", while the
                    // adapter gets the text as typed.
                    Search(s.toString().trim());
                    clearSearchBtn.setVisibility(View.VISIBLE);
                }
            }

            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void afterTextChanged(Editable s) {
                // Keeps the clear button hidden once the text is fully deleted.
                if (s.length() == 0) {
                    clearSearchBtn.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * With no matches, the list on screen is emptied.
     */
    public void Search(String filterPattern) {
        ArrayList<LeadCustomerModel> filterList = FilterList(filterPattern);
        madapter.animateTo(filterList);
        // Scrolls to the top only when at least one customer matched.
        if (filterList.size() != 0) {
            mleadCustomerRecyclerView.scrollToPosition(0);

        }
    }

    /**
     * Lower-cases both sides and keeps names containing the pattern. It reads temp, every fetched
     * customer, so a shorter pattern widens the results again. For example, "ma" keeps "MA01
     * Mart" and "Emma" but not "Zed".
     */
    private ArrayList<LeadCustomerModel> FilterList(final String filterPattern) {
        String filtersearchpattern = filterPattern.toLowerCase();
        List<LeadCustomerModel> currentlist = temp;
        final ArrayList<LeadCustomerModel> filterList = new ArrayList<>();
        for (LeadCustomerModel c : currentlist) {
            // Only the party code-name is searched; the party ID plays no part in matching.
            String name = c.getPartyCodeName().toLowerCase();
            if (name.contains(filtersearchpattern)) {
                filterList.add(c);
            }
        }
        return filterList;
    }
}
