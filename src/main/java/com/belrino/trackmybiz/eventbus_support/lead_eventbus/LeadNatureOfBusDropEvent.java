/*
 * Shows a searchable list of natures of business fetched from the server and narrows it as the
 * user types. onCreate wires the views and the adapter over mleadBusinessModelslist, then
 * call_webservice_for_gettingCustomerName fills that list and temp through an asynchronous
 * Retrofit call. temp keeps the full result. The adapter is fed all of temp when the query is
 * blank, or the subset FilterList returns through Search. The clear button restores every row and
 * the close button finishes the activity with a slide transition.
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
import com.belrino.trackmybiz.adapter.LeadBusinessAdapter;
import com.belrino.trackmybiz.adapter.TextWatcherAdapter;
import com.belrino.trackmybiz.apiclient.ApiClient;
import com.belrino.trackmybiz.apiclient.ApiInterface;
import com.belrino.trackmybiz.model.leadbeans.LeadNatureBusinessModel;

import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LeadNatureOfBusDropEvent extends AppCompatActivity
{
    private TextInputEditText searchInput;
    private AppCompatImageView clearBtn;
    private AppCompatImageView closeBtn;
    private LeadBusinessAdapter madapter;
    /**
     * All rows from the server, never filtered. The blank-query reset, clearSearchView and
     * FilterList draw on it.
     */
    private ArrayList<LeadNatureBusinessModel> temp;
    /**
     * Recycler for the business list. It uses its own layout ID, leadbusiness_recyclerview.
     */
    private RecyclerView mleadBusinessRecyclerView;
    /**
     * The list handed to the adapter. It holds the same instances as temp and is refilled from
     * temp when the query goes blank.
     */
    private ArrayList<LeadNatureBusinessModel> mleadBusinessModelslist;
    private ApiInterface apiInterface;
    /**
     * Loader hidden by both Retrofit callbacks once the request ends.
     */
    private GifImageView mLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lead_nature_of_bus_drop_event);

        //init: view
        searchInput = (TextInputEditText) findViewById(R.id.search_input);
        mLoader = findViewById(R.id.loader_gif);// loader

        //lead status Business
        mleadBusinessModelslist = new ArrayList<LeadNatureBusinessModel>();
        temp = new ArrayList<LeadNatureBusinessModel>();

        //lead Status setup recyclerview: for..activity
        mleadBusinessRecyclerView = (RecyclerView) findViewById(R.id.leadbusiness_recyclerview);
        // Built with the activity as its context, unlike the other handlers, which pass
        // getApplicationContext().
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        //adapter implementation
        madapter = new LeadBusinessAdapter(this, mleadBusinessModelslist);

        //rv item settings
        mleadBusinessRecyclerView.setLayoutManager(layoutManager);
        // The adapter is attached while its list is still empty. Rows appear only after the
        // asynchronous response.
        mleadBusinessRecyclerView.setAdapter(madapter);

        //search view buttons: clear and close btns
        clearBtn = (AppCompatImageView) findViewById(R.id.clear_btn_search_view);
        // The clear button's visibility is driven afterwards by the text watcher set up in
        // initializerSearchView.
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
        call_webservice_for_gettingCustomerName();
    }

    public void call_webservice_for_gettingCustomerName()
    {
        // A fresh Retrofit service is built per call. Despite the method's name, the request made
        // is getNatureOfBusiness.
        apiInterface = ApiClient.getRetrofitApiClient().create(ApiInterface.class);

        // enqueue keeps the request off the main thread and runs the callbacks on it. Each call
        // appends to both lists without clearing them.
        apiInterface.getNatureOfBusiness().enqueue(new Callback<List<LeadNatureBusinessModel>>() {
            @Override
            public void onResponse(Call<List<LeadNatureBusinessModel>> call, Response<List<LeadNatureBusinessModel>> response) {



                // Each row is copied into a new model with only the business name and ID. That
                // instance is added to both lists. An error status has no body: the list stays
                // empty and the error toast is shown.
                if (response.body() != null) {
                    for(int i=0;i<response.body().size();i++)
                    {
                        LeadNatureBusinessModel leadNatureBusinessModel = new LeadNatureBusinessModel();
                        leadNatureBusinessModel.setNatureOfBusiness(response.body().get(i).NatureOfBusiness);
                        leadNatureBusinessModel.setBusinessID(response.body().get(i).BusinessID);
                        LeadNatureOfBusDropEvent.this.mleadBusinessModelslist.add(leadNatureBusinessModel);
                        LeadNatureOfBusDropEvent.this.temp.add(leadNatureBusinessModel);
                    }
                } else {
                    Toast.makeText(LeadNatureOfBusDropEvent.this, getString(R.string.TmybizError), Toast.LENGTH_SHORT).show();
                }

                // The loader is hidden once a response arrives, or when the request fails. The
                // notify works because the adapter wraps this same list instance.
                mLoader.setVisibility(View.GONE);
                // Runs after both branches. With a null body nothing was added, so the list is
                // redrawn unchanged.
                madapter.notifyDataSetChanged();

            }

            @Override
            public void onFailure(Call<List<LeadNatureBusinessModel>> call, Throwable t) {
                // A failed request adds no rows. It hides the loader and shows the same generic
                // error toast.
                mLoader.setVisibility(View.GONE);
                Toast.makeText(LeadNatureOfBusDropEvent.this, getString(R.string.TmybizError), Toast.LENGTH_SHORT).show();
            }
        });
    }

    //clear SearchView
    public void clearSearchView()
    {
        // setText("") triggers the text watcher, whose blank branch restores temp and passes null
        // to setString. The list is then refilled again and a newly built adapter over it is set
        // on the recycler.
        if(searchInput.getText() != null) {

            searchInput.setText("");

            //populate lead_status_names in related to adapter...
            mleadBusinessModelslist.clear();
            mleadBusinessModelslist.addAll(temp);

            madapter = new LeadBusinessAdapter(LeadNatureOfBusDropEvent.this, this.mleadBusinessModelslist);
            mleadBusinessRecyclerView.setAdapter(madapter);
        }
    }

    //close SearchView and Finish the Activity...
    public void closeSearchView()
    {
        // Sets the slide-in and slide-out animations, then finishes the activity.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        finish();
    }


    //SearchView initializer
    public void initializerSearchView(TextInputEditText searchInput, final ImageView clearSearchBtn) {

        // Captured so the anonymous focus listener can call getSystemService.
        final Activity context = this;

        searchInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                // Checks v.hasFocus() rather than the hasFocus argument, so the keyboard is hidden
                // only once the field has lost focus.
                if(!v.hasFocus())
                {
                    InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        });

        // Each edit runs the callbacks in order. beforeTextChanged hides the clear button,
        // onTextChanged shows it for non-blank text, and afterTextChanged hides it for an empty
        // field. Spaces alone keep it hidden.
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

                // Trimming makes "  " blank. That resets the list to every row in temp and gives
                // setString null.
                if(searchInput.getText().toString().trim().equals("")){

                    mleadBusinessModelslist.clear();
                    madapter.setString(null);
                    mleadBusinessModelslist.addAll(temp);
                    madapter.notifyDataSetChanged();
                }

                else {

                    // The adapter gets the raw text and Search gets the trimmed text. For "trad "
                    // setString receives "trad " while FilterList matches "trad".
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
     * Filters temp with FilterList and passes the result to animateTo. It scrolls to the top only
     * when the result has at least one row.
     */
    public void Search(String query) {


        final ArrayList<LeadNatureBusinessModel> filteredModelList = FilterList(query);

        // When no row matches, no rows stay on screen.
        madapter.animateTo(filteredModelList);
        if(filteredModelList.size()!=0)
        {
            mleadBusinessRecyclerView.scrollToPosition(0);
        }
    }

    /**
     * Case-insensitive substring match, so "TRAD" keeps "Trading". It filters temp, every loaded
     * row, so a shorter query widens the results again.
     */
    private ArrayList<LeadNatureBusinessModel> FilterList(String query) {
        // toLowerCase() uses the default locale, for both the query and each business name.
        query = query.toLowerCase();

        // Points at temp itself, so the scan covers every loaded row.
        final ArrayList<LeadNatureBusinessModel> mModelList = temp;
        final ArrayList<LeadNatureBusinessModel> filteredModelList = new ArrayList<>();
        for (LeadNatureBusinessModel model : mModelList) {
            final String text = model.getNatureOfBusiness().toLowerCase();
            if (text.contains(query)) {
                filteredModelList.add(model);
            }
        }
        // A new list each call, so temp never shrinks. An empty query would keep all rows.
        return filteredModelList;
    }
}
