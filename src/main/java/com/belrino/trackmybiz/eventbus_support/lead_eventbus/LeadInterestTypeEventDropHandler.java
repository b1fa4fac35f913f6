/*
 * Shows a searchable list of all interest types fetched from the server, and lets the user narrow
 * it by typing. onCreate wires the views and the adapter over mleadInterestTypeModelslist, then
 * call_webservice_for_getInterestType fills that list and temp through an asynchronous Retrofit
 * call. temp holds the full result. The adapter is fed either all of temp, when the query is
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
import com.belrino.trackmybiz.adapter.LeadInterestTypeAdapter;
import com.belrino.trackmybiz.adapter.TextWatcherAdapter;
import com.belrino.trackmybiz.apiclient.ApiClient;
import com.belrino.trackmybiz.apiclient.ApiInterface;
import com.belrino.trackmybiz.model.leadbeans.LeadInterestTypeModel;

import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LeadInterestTypeEventDropHandler extends AppCompatActivity
{
    private TextInputEditText searchInput;
    private AppCompatImageView clearBtn;
    private AppCompatImageView closeBtn;
    private LeadInterestTypeAdapter madapter;
    /**
     * Recycler that shows the interest types. Search scrolls it to the top after a filter that
     * keeps rows.
     */
    private RecyclerView mleadCustomerRecyclerView;
    /**
     * Full server result, untouched by searching. The blank-query reset, clearSearchView and
     * FilterList all read from it.
     */
    private ArrayList<LeadInterestTypeModel> temp;
    /**
     * The list given to the adapter. It shares its model instances with temp and is refilled from
     * temp whenever the query becomes blank.
     */
    private ArrayList<LeadInterestTypeModel> mleadInterestTypeModelslist;
    private ApiInterface apiInterface;
    /**
     * Loader shown while the request runs. Both Retrofit callbacks hide it.
     */
    private GifImageView mLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lead_interest_type_event_drop_handler);

        mLoader = findViewById(R.id.loader_gif);
        searchInput = (TextInputEditText) findViewById(R.id.search_input);

        //lead status interestTypes
        mleadInterestTypeModelslist = new ArrayList<>();
        temp = new ArrayList<>();

        //lead Status setup recyclerview: for..activity
        mleadCustomerRecyclerView = (RecyclerView) findViewById(R.id.leadcustomer_recyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        //adapter implementation
        madapter = new LeadInterestTypeAdapter(LeadInterestTypeEventDropHandler.this, mleadInterestTypeModelslist);

        //rv item settings
        mleadCustomerRecyclerView.setLayoutManager(layoutManager);
        // The adapter starts over an empty list. Rows are added only when onResponse runs, after
        // onCreate has returned.
        mleadCustomerRecyclerView.setAdapter(madapter);

        //search view buttons: clear and close btns
        clearBtn = (AppCompatImageView) findViewById(R.id.clear_btn_search_view);
        // The clear button starts out however the layout sets it. The text watcher then shows and
        // hides it.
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
        // The request starts last, after the adapter and listeners exist, so the callbacks have
        // views to update.
        call_webservice_for_getInterestType();
    }

    public void call_webservice_for_getInterestType()
    {
        // A service is built on each call. The request has no parameters, so every interest type
        // is asked for.
        apiInterface = ApiClient.getRetrofitApiClient().create(ApiInterface.class);


        // Retrofit's enqueue runs the request off the main thread and delivers the callbacks back
        // on it. Rows are appended to both lists, never replaced, each time this method runs.
        apiInterface.getInterestType().enqueue(new Callback<List<LeadInterestTypeModel>>() {
            @Override
            public void onResponse(Call<List<LeadInterestTypeModel>> call, Response<List<LeadInterestTypeModel>> response) {


                // Each row is copied into a new model holding only the type name and type ID. That
                // one instance goes into both lists. An error status has no body: the list stays
                // empty and the error toast is shown.
                if (response.body() != null) {
                    for(int i=0;i<response.body().size();i++)
                    {
                        LeadInterestTypeModel leadInterestTypeModel = new LeadInterestTypeModel();
                        leadInterestTypeModel.setInterestType(response.body().get(i).InterestType);
                        leadInterestTypeModel.setInterestTypeID(response.body().get(i).InterestTypeID);
                        LeadInterestTypeEventDropHandler.this.mleadInterestTypeModelslist.add(leadInterestTypeModel);
                        LeadInterestTypeEventDropHandler.this.temp.add(leadInterestTypeModel);
                    }
                } else {
                    Toast.makeText(LeadInterestTypeEventDropHandler.this, getString(R.string.TmybizError), Toast.LENGTH_SHORT).show();
                }

                // Runs after both branches. When the body was null the adapter simply redraws the
                // unchanged list.
                madapter.notifyDataSetChanged();

                // The loader is hidden here, after a response arrives, or when the request fails.
                mLoader.setVisibility(View.GONE);

            }

            @Override
            public void onFailure(Call<List<LeadInterestTypeModel>> call, Throwable t) {
                // A failed request adds nothing, hides the loader and shows the same error toast
                // as an empty body.
                mLoader.setVisibility(View.GONE);
                Toast.makeText(LeadInterestTypeEventDropHandler.this, getString(R.string.TmybizError), Toast.LENGTH_SHORT).show();
            }
        });
    }

    //clear SearchView
    public void clearSearchView()
    {
        // setText("") fires the text watcher first, and its blank branch restores every row from
        // temp and passes null to setString. This method then refills the list again and sets a
        // newly built adapter over the same list.
        if(searchInput.getText() != null)
        {
            searchInput.setText("");

            //populate lead_status_names in related to adapter...
            mleadInterestTypeModelslist.clear();
            mleadInterestTypeModelslist.addAll(temp);

            madapter = new LeadInterestTypeAdapter(LeadInterestTypeEventDropHandler.this, this.mleadInterestTypeModelslist);
            mleadCustomerRecyclerView.setAdapter(madapter);
        }
    }

    //close SearchView and Finish the Activity...
    public void closeSearchView()
    {
        // Registers the slide animations for the exit, then finishes the activity.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        finish();
    }


    //SearchView initializer
    public void initializerSearchView(TextInputEditText searchInput, final ImageView clearSearchBtn) {

        // Lets the anonymous focus listener reach getSystemService on this activity.
        final Activity context = this;

        searchInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                // Uses v.hasFocus() instead of the hasFocus argument. The keyboard is hidden only
                // on focus loss.
                if(!v.hasFocus())
                {
                    InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        });

        // The three callbacks run in order for every edit. beforeTextChanged hides the clear
        // button, onTextChanged shows it only for non-blank text, and afterTextChanged hides it
        // when the field is empty. A query of only spaces therefore leaves it hidden.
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

                // Trimmed text decides the branch. "   " resets to the full temp list and clears
                // the adapter's string with null.
                if(searchInput.getText().toString().trim().equals("")){

                    mleadInterestTypeModelslist.clear();
                    madapter.setString(null);
                    mleadInterestTypeModelslist.addAll(temp);
                    madapter.notifyDataSetChanged();
                }

                else {

                    // The adapter receives the untrimmed text, while Search receives the trimmed
                    // one. Typing " sil" hands " sil" to setString and "sil" to FilterList.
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
     * Runs FilterList over temp and gives the result to the adapter's animateTo. It scrolls to the
     * first row only when something matched.
     */
    public void Search(String query) {


        final ArrayList<LeadInterestTypeModel> filteredModelList = FilterList(query);

        // With zero matches no rows are shown.
        madapter.animateTo(filteredModelList);
        if(filteredModelList.size()!=0)
        {
            mleadCustomerRecyclerView.scrollToPosition(0);
        }
    }

    /**
     * Lowercases both sides for a case-insensitive substring match, so "SIL" matches "silver". It
     * reads temp, the full result, so a shorter query widens the results again.
     */
    private ArrayList<LeadInterestTypeModel> FilterList(String query) {
        // toLowerCase() follows the default locale, for the query and for each type name alike.
        query = query.toLowerCase();

        // Refers to temp itself, not a copy, so every loaded type is scanned.
        final ArrayList<LeadInterestTypeModel> mModelList = temp;
        final ArrayList<LeadInterestTypeModel> filteredModelList = new ArrayList<>();
        for (LeadInterestTypeModel model : mModelList) {
            final String text = model.getInterestType().toLowerCase();
            if (text.contains(query)) {
                filteredModelList.add(model);
            }
        }
        // A new list each time, so temp is left intact. An empty query would match every row.
        return filteredModelList;
    }
}
