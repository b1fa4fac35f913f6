/*
 * Serves as a picker for either lead sources or lead types, chosen by the "from" intent extra
 * compared with two string resources; any other value starts no fetch. Both lists come back
 * through Retrofit and are mapped into LeadSourceModel rows. The type name and ID are stored in
 * the source fields, with a lead method flag of 1 for sources and 0 for types. Rows go into both
 * the adapter's list and temp, and the search box filters temp by name. onRecyclerAdapterClicked
 * posts the given row on the default EventBus and closes the screen.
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
import com.belrino.trackmybiz.adapter.LeadSourceListAdapter;
import com.belrino.trackmybiz.adapter.TextWatcherAdapter;
import com.belrino.trackmybiz.apiclient.ApiClient;
import com.belrino.trackmybiz.apiclient.ApiInterface;
import com.belrino.trackmybiz.helper.TMyBizHelper;
import com.belrino.trackmybiz.model.leadbeans.LeadSourceModel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import pl.droidsonroids.gif.GifImageView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LeadEventDropHandler extends AppCompatActivity {
    private RecyclerView mleadStatusRecyclerView;
    private LeadSourceListAdapter madapter;
    private ArrayList<String> mleadStatusName;
    private ArrayList<Integer> mleadStatusId;
    /**
     * Rows the RecyclerView is given; refilled from temp on blank text or on clear.
     */
    private ArrayList<LeadSourceModel>mleadSourceModels;
    /**
     * Every fetched row. Only the two fetch callbacks append to it, and search and reset both read
     * it.
     */
    private ArrayList<LeadSourceModel>temp;
    private ApiInterface apiInterface;

    private TextInputEditText searchInput;
    private GifImageView mLoader;
    private AppCompatImageView closeBtn,clearBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_leadeventdrophandler);
        mLoader = (GifImageView) findViewById(R.id.loader_gif);
        searchInput = (TextInputEditText) findViewById(R.id.search_input);
        clearBtn = (AppCompatImageView) findViewById(R.id.clear_btn_search_view);
        closeBtn = (AppCompatImageView) findViewById(R.id.close_btn_search_view);


        mleadSourceModels = new ArrayList<>();
        temp = new ArrayList<>();
        mleadStatusRecyclerView = (RecyclerView) findViewById(R.id.leadstatus_recyclerview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Built before either fetch so their callbacks can notify it.
        madapter = new LeadSourceListAdapter(this,mleadSourceModels);

        mleadStatusRecyclerView.setLayoutManager(linearLayoutManager);
        mleadStatusRecyclerView.setAdapter(madapter);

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


        // Listeners go on before the fetch, so search works while loading but filters an empty
        // temp until the reply arrives.
        initializerSearchView(searchInput,clearBtn);

        if(getIntent() !=null)
        {
            // The "from" extra picks which list to load; it is logged, then compared with string
            // resources rather than literals.
            String from = getIntent().getStringExtra("from");
            TMyBizHelper.logCat(""+from);
            // Lead source is checked first. A value matching neither resource starts no request,
            // so no callback runs to hide the loader.
            if(from.equals(getString(R.string.from_leadsource)))
            {
                call_webservice_for_gettingLeadSource();
            }
            else if(from.equals(getString(R.string.from_leadtype)))
            {
                call_webservice_for_gettingLeadType();
            }

        }
    }

    /**
     * Posts the row on the default EventBus, reaching each registered subscriber whose event type
     * accepts LeadSourceModel, then closes this picker. The posted object is the same instance
     * held in both lists, and its lead method flag tells a subscriber whether it was a source or a
     * type.
     */
    public void onRecyclerAdapterClicked(LeadSourceModel leadSourceModel)
    {
        EventBus.getDefault().post(leadSourceModel);
        finish();
    }

    /**
     * Clearing the box runs the blank branch of onTextChanged first. This then reloads from temp
     * again and installs a new adapter bound to mleadSourceModels, which the text watcher picks up
     * through the madapter field.
     */
    public void clearSearchView() {
        if (searchInput.getText() != null) {
            searchInput.setText("");
            mleadSourceModels.clear();
            mleadSourceModels.addAll(temp);
            madapter = new LeadSourceListAdapter(this, mleadSourceModels);
            mleadStatusRecyclerView.setAdapter(madapter);
        }
    }

    /**
     * Leaves without posting anything on the EventBus, so no subscriber is told of a choice.
     */
    public void closeSearchView() {
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        finish();
    }

    public void initializerSearchView(final TextInputEditText searchInput, final ImageView clearSearchBtn) {
        final Context context = this;

        searchInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Uses the view's own focus state; the soft keyboard is hidden when the field
                // loses focus.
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
                // Hidden on every edit; shown again below only when the text is not blank.
                clearSearchBtn.setVisibility(View.GONE);
            }

            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A whitespace-only query counts as empty: it restores every row from temp and
                // passes null to setString.
                if (searchInput.getText().toString().trim().equals("")) {
                    mleadSourceModels.clear();
                    madapter.setString(null);
                    mleadSourceModels.addAll(temp);
                    madapter.notifyDataSetChanged();
                } else {
                    // The adapter receives the raw text, while the filter on the next line gets
                    // the trimmed text.
                    madapter.setString(s.toString());
                    Search(s.toString().trim());
                    clearSearchBtn.setVisibility(View.VISIBLE);
                }
            }

            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void afterTextChanged(Editable s) {
                // Hides the clear button once the query is fully deleted.
                if (s.length() == 0) {
                    clearSearchBtn.setVisibility(View.GONE);
                }
            }
        });
    }
    /**
     * Loads lead sources. Each reply row is rebuilt with method flag 1 and its LeadSource name and
     * ID.
     */
    public void call_webservice_for_gettingLeadSource()
    {
        apiInterface = ApiClient.getRetrofitApiClient().create(ApiInterface.class);
        Call<List<LeadSourceModel>> call = apiInterface.getLeadSource();
        call.enqueue(new Callback<List<LeadSourceModel>>() {
            @Override
            public void onResponse(Call<List<LeadSourceModel>> call, Response<List<LeadSourceModel>> response) {
                if (response.body() != null) {
                    TMyBizHelper.logCat(""+response.body().size());
                    for(int i=0;i<response.body().size();i++)
                    {
                        LeadSourceModel leadSourceModel = new LeadSourceModel();
                        // 1 marks a lead source; the lead type fetch sets 0 on the same model
                        // class, the only field that tells the two apart afterwards.
                        leadSourceModel.setLead_method(1);
                        leadSourceModel.setLeadSource(response.body().get(i).LeadSource);
                        leadSourceModel.setLeadSourceID(response.body().get(i).LeadSourceID);
                        mleadSourceModels.add(leadSourceModel);
                        temp.add(leadSourceModel);
                    }
                } else {
                    Toast.makeText(LeadEventDropHandler.this, getString(R.string.TmybizError), Toast.LENGTH_SHORT).show();
                }
                // Runs after the error toast as well, redrawing whatever the lists hold and hiding
                // the loader.
                madapter.notifyDataSetChanged();
                mLoader.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<List<LeadSourceModel>> call, Throwable t) {
                mLoader.setVisibility(View.GONE);
                Toast.makeText(LeadEventDropHandler.this, getString(R.string.TmybizError), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Loads lead types into the same model class, so FilterList, Search and the adapter need no
     * second path.
     */
    public void call_webservice_for_gettingLeadType()
    {
        apiInterface = ApiClient.getRetrofitApiClient().create(ApiInterface.class);
        Call<List<LeadSourceModel>> call = apiInterface.getLeadType();
        call.enqueue(new Callback<List<LeadSourceModel>>() {
            @Override
            public void onResponse(Call<List<LeadSourceModel>> call, Response<List<LeadSourceModel>> response) {
                if (response.body() != null) {
                    TMyBizHelper.logCat(""+response.body().size());
                    for(int i=0;i<response.body().size();i++)
                    {
                        LeadSourceModel leadSourceModel = new LeadSourceModel();
                        leadSourceModel.setLead_method(0);
                        // The type name and ID go into the LeadSource fields, so FilterList
                        // matches on the type name. For example, a type named "Hot" is stored with
                        // leadSource "Hot" and flag 0.
                        leadSourceModel.setLeadSource(response.body().get(i).LeadType);
                        leadSourceModel.setLeadSourceID(response.body().get(i).LeadTypeID);
                        mleadSourceModels.add(leadSourceModel);
                        temp.add(leadSourceModel);
                    }
                } else {
                    Toast.makeText(LeadEventDropHandler.this, getString(R.string.TmybizError), Toast.LENGTH_SHORT).show();
                }
                madapter.notifyDataSetChanged();
                mLoader.setVisibility(View.GONE);

            }

            @Override
            public void onFailure(Call<List<LeadSourceModel>> call, Throwable t) {
                // Nothing is added on failure; the picker stays open with an empty list.
                mLoader.setVisibility(View.GONE);
                Toast.makeText(LeadEventDropHandler.this, getString(R.string.TmybizError), Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * A search with no matches empties the list on screen.
     */
    public void Search(String filterPattern) {
        ArrayList<LeadSourceModel> filterList = FilterList(filterPattern);
        madapter.animateTo(filterList);
        // Scrolls to the first match only when there is one.
        if (filterList.size() != 0) {
            mleadStatusRecyclerView.scrollToPosition(0);

        }
    }

    /**
     * Case-insensitive substring match on getLeadSource, which holds the type name for lead types
     * too. It reads temp, every fetched row, so a shorter query widens the results again. For
     * example, "call" keeps "Cold Call" but not "Email".
     */
    private ArrayList<LeadSourceModel> FilterList(final String filterPattern) {
        String filtersearchpattern = filterPattern.toLowerCase();
        List<LeadSourceModel> currentlist = temp;
        final ArrayList<LeadSourceModel> filterList = new ArrayList<>();
        for (LeadSourceModel c : currentlist) {
            String name = c.getLeadSource().toLowerCase();
            if (name.contains(filtersearchpattern)) {
                filterList.add(c);
            }
        }
        return filterList;
    }

}
