/*
 * Shows a searchable list of business activities for one nature of business, whose ID arrives as
 * the "nature_of_business" intent extra. onCreate wires the views and a vertical RecyclerView,
 * then starts one asynchronous Retrofit fetch. Its callback fills two lists with the same row
 * objects. The adapter is given the shown list, while temp keeps every fetched row, so typing
 * filters from temp into the adapter and clearing the text copies temp back. The close button
 * finishes the screen with a slide transition.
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
import com.belrino.trackmybiz.adapter.LeadBusinessActivityAdapter;
import com.belrino.trackmybiz.adapter.TextWatcherAdapter;
import com.belrino.trackmybiz.apiclient.ApiClient;
import com.belrino.trackmybiz.apiclient.ApiInterface;
import com.belrino.trackmybiz.model.leadbeans.LeadBusinessActivityModel;

import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LeadBusinessActivityEventDrop extends AppCompatActivity {

    private RecyclerView mleadBusinessRecyclerView;
    private LeadBusinessActivityAdapter madapter;
    /**
     * Rows the RecyclerView is given; the blank-text and clear paths empty it and refill it from
     * temp, without replacing the list object.
     */
    private ArrayList<LeadBusinessActivityModel> mleadBusinessActivitylist ;
    private ApiInterface apiInterface;
    /**
     * Nature-of-business ID from the intent; an empty value sends no request and only shows the
     * error toast.
     */
    String selectedBusinessID;
    private TextInputEditText searchInput;
    private GifImageView mLoader;
    private AppCompatImageView closeBtn, clearBtn;
    /**
     * Every row from the fetch, in the order the server sent them. Shown code only appends to it,
     * so it stays the full set that both search and reset read from.
     */
    private ArrayList<LeadBusinessActivityModel> temp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lead_business_event_drop);

        // Must run before the fetch at the end of onCreate, because that call reads
        // selectedBusinessID.
        if(getIntent() !=null)
        {
            selectedBusinessID = getIntent().getStringExtra("nature_of_business");
        }
        searchInput = (TextInputEditText) findViewById(R.id.search_input);
        mLoader = (GifImageView) findViewById(R.id.loader_gif);

        // Both lists must exist before the adapter is built and before the fetch, because the
        // response callback appends to them.
        mleadBusinessActivitylist = new ArrayList<>();
        temp = new ArrayList<>();
        mleadBusinessRecyclerView = (RecyclerView) findViewById(R.id.leadbusiness_recyclerview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Built before the fetch starts, since onResponse calls notifyDataSetChanged on this
        // adapter.
        madapter = new LeadBusinessActivityAdapter(this,mleadBusinessActivitylist);
        mleadBusinessRecyclerView.setLayoutManager(linearLayoutManager);
        mleadBusinessRecyclerView.setAdapter(madapter);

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
        // Attaches the focus and text listeners before the fetch, so typing while loading filters
        // a temp that may still be empty.
        initializerSearchView(searchInput,clearBtn);

        // Returns at once; the loader is hidden only inside the response and failure callbacks.
        call_webservice_for_gettingBusinessActivityName();
    }

    public void call_webservice_for_gettingBusinessActivityName()
    {
        // Creates the service proxy from ApiClient's Retrofit instance each time this method runs.
        apiInterface = ApiClient.getRetrofitApiClient().create(ApiInterface.class);
        // An empty ID takes the else branch: no request, no callback, and the loader is not
        // touched here.
        if(!selectedBusinessID.equals("")) {
            Call<List<LeadBusinessActivityModel>> call = apiInterface.getBusinessActivity(selectedBusinessID);

            call.enqueue(new Callback<List<LeadBusinessActivityModel>>() {
                @Override
                public void onResponse(Call<List<LeadBusinessActivityModel>> call, Response<List<LeadBusinessActivityModel>> response) {
                    // Only the ID and name are copied into new objects. Each one goes into both
                    // the shown list and temp, so the same instance sits in both. An error status
                    // has no body: the list stays empty and the error toast is shown.
                    if (response.body() != null) {
                        for (int i = 0; i < response.body().size(); i++) {
                            LeadBusinessActivityModel leadBusinessActivityModel = new LeadBusinessActivityModel();
                            leadBusinessActivityModel.setBusinessActivityID(response.body().get(i).getBusinessActivityID());
                            leadBusinessActivityModel.setActivityName(response.body().get(i).getActivityName());
                            mleadBusinessActivitylist.add(leadBusinessActivityModel);
                            temp.add(leadBusinessActivityModel);
                        }
                    } else {
                        Toast.makeText(LeadBusinessActivityEventDrop.this,"Internal Error occured",Toast.LENGTH_SHORT).show();
                    }
                    // The loader is hidden once a reply has been drawn, or the request failed.
                    madapter.notifyDataSetChanged();
                    mLoader.setVisibility(View.GONE);
                }

                @Override
                public void onFailure(Call<List<LeadBusinessActivityModel>> call, Throwable t) {
                    // On a network or conversion failure nothing is added, so both lists keep what
                    // they held.
                    mLoader.setVisibility(View.GONE);
                    Toast.makeText(LeadBusinessActivityEventDrop.this,"Internal Error occured",Toast.LENGTH_SHORT).show();
                }
            });
        }
        else
        {
            Toast.makeText(this,"Internal Error occured",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Empties the search box and reshows every fetched row. setText("") fires onTextChanged first,
     * whose blank branch already refills the list from temp; this method then refills it again and
     * installs a new adapter over the same list, which the text watcher uses from then on through
     * the madapter field.
     */
    public void clearSearchView() {
        if (searchInput.getText() != null) {
            searchInput.setText("");
            mleadBusinessActivitylist.clear();
            mleadBusinessActivitylist.addAll(temp);
            madapter = new LeadBusinessActivityAdapter(this, mleadBusinessActivitylist);
            mleadBusinessRecyclerView.setAdapter(madapter);
        }
    }

    /**
     * Finishes with the slide_in_left and slide_out_right pair; no result is set for the caller.
     */
    public void closeSearchView() {
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        finish();
    }

    /**
     * The final parameters shadow the fields of the same name so the anonymous listeners can
     * capture them; onCreate passes the same views.
     */
    public void initializerSearchView(final TextInputEditText searchInput, final ImageView clearSearchBtn) {
        final Context context = this;
        searchInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Reads the view's own focus state; when the field loses focus the soft keyboard
                // is hidden.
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
                // Hidden before every edit; onTextChanged shows it again only when the new text is
                // not blank.
                clearSearchBtn.setVisibility(View.GONE);
            }

            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Whitespace-only text counts as blank: "  " trims to "" and restores the full
                // list from temp with a null adapter string.
                if (searchInput.getText().toString().trim().equals("")) {
                    mleadBusinessActivitylist.clear();
                    madapter.setString(null);
                    mleadBusinessActivitylist.addAll(temp);
                    madapter.notifyDataSetChanged();
                } else {
                    // The adapter gets the untrimmed text, while matching uses the trimmed text,
                    // so " ab" filters as "ab".
                    madapter.setString(s.toString());
                    Search(s.toString().trim());
                    clearSearchBtn.setVisibility(View.VISIBLE);
                }
            }

            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void afterTextChanged(Editable s) {
                // Once every character is deleted the clear button stays hidden after the edit is
                // applied.
                if (s.length() == 0) {
                    clearSearchBtn.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * A search with no matches empties the shown list.
     */
    public void Search(String filterPattern) {
        ArrayList<LeadBusinessActivityModel> filterList = FilterList(filterPattern);
        madapter.animateTo(filterList);
        // Scrolls to the top only when something matched, so the first match is in view.
        if (filterList.size() != 0) {
                mleadBusinessRecyclerView.scrollToPosition(0);
        }
    }

    /**
     * Case-insensitive substring match over temp, the full fetched list, so deleting a character
     * widens the results again. For example, "ab" matches "Abc" and "Xab" but not "Def".
     */
    private ArrayList<LeadBusinessActivityModel> FilterList(final String filterPattern) {
        // The pattern is lower-cased once here; each name is lower-cased in the loop.
        String filtersearchpattern = filterPattern.toLowerCase();
        List<LeadBusinessActivityModel> currentlist = temp;
        final ArrayList<LeadBusinessActivityModel> filterList = new ArrayList<>();
        for (LeadBusinessActivityModel c : currentlist) {
            // Only the activity name is matched, never the business activity ID.
            String name = c.getActivityName().toLowerCase();
            if (name.contains(filtersearchpattern)) {
                filterList.add(c);
            }
        }
        return filterList;
    }
}
