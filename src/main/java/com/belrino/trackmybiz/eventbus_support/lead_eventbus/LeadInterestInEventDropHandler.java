/*
 * Shows a searchable list of the interests that belong to one interest type, whose ID arrives in
 * the launching intent under "interestTypeID". onCreate wires the views and builds the adapter
 * over mleadInterestInModelslist, then callwebservice_toget_leadinterestin fills that list and
 * temp through an asynchronous Retrofit call. temp keeps every loaded row. The adapter is fed
 * either all of temp, when the query is blank, or the subset picked by Search and FilterList. The
 * clear button empties the query and restores all rows, and the close button finishes the activity
 * with a slide transition.
 */
package com.belrino.trackmybiz.eventbus_support.lead_eventbus;

import android.annotation.TargetApi;
import android.app.Activity;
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
import com.belrino.trackmybiz.adapter.LeadInterestInAdapter;
import com.belrino.trackmybiz.adapter.TextWatcherAdapter;
import com.belrino.trackmybiz.apiclient.ApiClient;
import com.belrino.trackmybiz.apiclient.ApiInterface;
import com.belrino.trackmybiz.model.leadbeans.LeadInterestInModel;

import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LeadInterestInEventDropHandler extends AppCompatActivity
{
    private TextInputEditText searchInput;
    private AppCompatImageView clearBtn;
    private AppCompatImageView closeBtn;
    private LeadInterestInAdapter madapter;
    /**
     * Every row loaded from the server, never filtered. FilterList and the blank-query reset both
     * read from it, so searches find nothing until the request has filled it.
     */
    private ArrayList<LeadInterestInModel> temp;
    private RecyclerView mleadCustomerRecyclerView;
    /**
     * The list handed to the adapter. It holds the same model instances as temp and is cleared and
     * refilled from temp when the query goes blank or is cleared.
     */
    private ArrayList<LeadInterestInModel> mleadInterestInModelslist;
    private ApiInterface apiInterface;
    /**
     * Animated loader, hidden once the request ends, whether with a response or with a failure.
     */
    private GifImageView mLoader;

    public String selected_interestType = "";//to select interest type..
    // if no interest type is selected no interest module is shown..


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lead_interest_in_event_drop_handler);

        if(getIntent() == null){
            finish();
        }
        else {
            // This ID is what callwebservice_toget_leadinterestin sends to the server. An empty
            // string means no request is made at all.
            selected_interestType = getIntent().getStringExtra("interestTypeID");
        }

        //init: view
        mLoader = findViewById(R.id.loader_gif);
        searchInput = (TextInputEditText) findViewById(R.id.search_input);

        //lead status interestIn
        mleadInterestInModelslist = new ArrayList<LeadInterestInModel>();
        temp = new ArrayList<>();

        //lead Status setup recyclerview: for..activity
        mleadCustomerRecyclerView = (RecyclerView) findViewById(R.id.leadcustomer_recyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        //adapter implementation
        madapter = new LeadInterestInAdapter(LeadInterestInEventDropHandler.this, mleadInterestInModelslist);


        //rv item settings
        mleadCustomerRecyclerView.setLayoutManager(layoutManager);
        // The adapter was given mleadInterestInModelslist while it is still empty. Rows only
        // arrive later, from the asynchronous request started at the end of onCreate.
        mleadCustomerRecyclerView.setAdapter(madapter);

        //search view buttons: clear and close btns
        clearBtn = (AppCompatImageView) findViewById(R.id.clear_btn_search_view);
        // Both buttons belong to the search bar. initializerSearchView later toggles the clear
        // button's visibility as the user types.
        closeBtn = (AppCompatImageView) findViewById(R.id.close_btn_search_view);

        //close btn clicklistener
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                closeSearchView();
            }
        });

        //clear btn click listener
        clearBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                clearSearchView();
            }
        });

        //call: SearchView Initializer
        initializerSearchView(searchInput, clearBtn);

        //call_webservice
        callwebservice_toget_leadinterestin();
    }//onCreate() ends...


    /**
     * Builds the Retrofit service and enqueues getInterestedProducts for the selected type.
     * enqueue runs the request off the main thread and delivers onResponse or onFailure back on
     * it, so the callbacks can update views directly. Each call appends to both lists without
     * clearing them.
     */
    public void callwebservice_toget_leadinterestin()
    {
        apiInterface = ApiClient.getRetrofitApiClient().create(ApiInterface.class);

        // With an empty ID nothing is requested, so both lists stay empty.
        if(!selected_interestType.equals("")){
            apiInterface.getInterestedProducts(selected_interestType).enqueue(new Callback<List<LeadInterestInModel>>() {
                @Override
                public void onResponse(Call<List<LeadInterestInModel>> call, Response<List<LeadInterestInModel>> response) {



                    // Each row is copied into a new model that carries only the name and ID. The
                    // same instance is added to both the shown list and temp. An error status has
                    // no body: the list stays empty and the error toast is shown.
                    if (response.body() != null) {
                        for(int i=0;i<response.body().size();i++)
                        {
                            LeadInterestInModel leadInterestInModel = new LeadInterestInModel();
                            leadInterestInModel.setInterestName(response.body().get(i).InterestName);
                            leadInterestInModel.setInterestID(response.body().get(i).InterestID);
                            LeadInterestInEventDropHandler.this.mleadInterestInModelslist.add(leadInterestInModel);
                            LeadInterestInEventDropHandler.this.temp.add(leadInterestInModel);
                        }
                    } else {
                        Toast.makeText(LeadInterestInEventDropHandler.this, getString(R.string.TmybizError), Toast.LENGTH_SHORT).show();
                    }

                    // The notify runs after either branch. On an error body nothing was added, so
                    // the adapter only redraws what it already had.
                    madapter.notifyDataSetChanged();
                    mLoader.setVisibility(View.GONE);
                }

                @Override
                public void onFailure(Call<List<LeadInterestInModel>> call, Throwable t) {
                    // On a network or conversion failure no rows are added. The loader is hidden
                    // and the same generic error toast is shown.
                    mLoader.setVisibility(View.GONE);
                    Toast.makeText(LeadInterestInEventDropHandler.this, getString(R.string.TmybizError), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    //clear SearchView
    public void clearSearchView()
    {
        // setText("") below fires the text watcher, whose blank-query branch already refills the
        // list from temp and passes null to setString. The steps after it refill the list once
        // more and attach a newly built adapter over the same list.
        if(searchInput.getText() != null)
        {
            searchInput.setText("");

            //populate lead_status_names in related to adapter...
            mleadInterestInModelslist.clear();
            mleadInterestInModelslist.addAll(temp);

            madapter = new LeadInterestInAdapter(LeadInterestInEventDropHandler.this, this.mleadInterestInModelslist);
            mleadCustomerRecyclerView.setAdapter(madapter);
        }
    }

    //close SearchView and Finish the Activity...
    public void closeSearchView()
    {
        // Sets the slide animations for leaving and then finishes. Any typed query and loaded rows
        // go with the activity.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        finish();
    }


    //SearchView initializer
    public void initializerSearchView(TextInputEditText searchInput, final ImageView clearSearchBtn) {

        // The activity is captured so the anonymous focus listener can call getSystemService on
        // it.
        final Activity context = this;

        searchInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                // Reads v.hasFocus() rather than the hasFocus argument. Either way, the soft
                // keyboard is hidden only when the field loses focus.
                if(!v.hasFocus())
                {
                    InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        });

        // For each edit the three callbacks run in order. beforeTextChanged hides the clear
        // button, onTextChanged shows it again only for non-blank text, and afterTextChanged hides
        // it when the field is empty. So whitespace-only text such as "  " leaves the button
        // hidden.
        searchInput.addTextChangedListener(new TextWatcherAdapter() {


            @Override
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

                clearSearchBtn.setVisibility(View.GONE);
            }

            @Override
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // The blank test trims first, so "  " counts as empty. It restores every row from
                // temp and passes null to the adapter's setString.
                if(searchInput.getText().toString().trim().equals("")){

                    mleadInterestInModelslist.clear();
                    madapter.setString(null);
                    mleadInterestInModelslist.addAll(temp);
                    madapter.notifyDataSetChanged();
                }

                else {

                    // setString gets the raw text while Search gets the trimmed one. For "  ret "
                    // the adapter receives "  ret " and FilterList matches on "ret".
                    String text = s.toString();
                    madapter.setString(text);
                    String temp_buffer = searchInput.getText().toString().trim();
                    Search(temp_buffer);
                    clearSearchBtn.setVisibility(View.VISIBLE);
                }

            }

            @Override
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            public void afterTextChanged(Editable editable)
            {
                if (editable.length() == 0){
                    clearSearchBtn.setVisibility(View.GONE);
                }

            }
        });
    }

    /**
     * Filters temp through FilterList and passes the result to the adapter's animateTo. The view
     * scrolls back to the top only when at least one row matched.
     */
    public void Search(String query) {


        final ArrayList<LeadInterestInModel> filteredModelList = FilterList(query);

        // When nothing matches, the list goes empty.
        madapter.animateTo(filteredModelList);
        if(filteredModelList.size()!=0)
        {
            mleadCustomerRecyclerView.scrollToPosition(0);
        }
    }

    /**
     * Case-insensitive substring match, so "ret" keeps "Retail". It runs over temp, the full
     * result, so a shorter query brings back the rows a longer one hid.
     */
    private ArrayList<LeadInterestInModel> FilterList(String query) {
        // String.toLowerCase() uses the device's default locale, applied here to the query and to
        // each name.
        query = query.toLowerCase();

        // An alias of temp, not a copy, so the loop reads the full loaded list as it is now.
        final ArrayList<LeadInterestInModel> mModelList = temp;
        final ArrayList<LeadInterestInModel> filteredModelList = new ArrayList<>();
        for (LeadInterestInModel model : mModelList) {
            final String text = model.getInterestName().toLowerCase();
            if (text.contains(query)) {
                filteredModelList.add(model);
            }
        }
        // Always a new list, so filtering never changes temp. An empty query would keep every row,
        // since every string contains "".
        return filteredModelList;
    }
}
