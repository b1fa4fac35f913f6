/*
 * Shows a searchable list of tasks fetched from the server by task code. Until a non-empty reply
 * has arrived, each text change in the search box sends the box's current text and the stored user
 * key to GetTaskCodeAutoComplete. A non-empty reply fills both the displayed list and a full copy
 * in temp, and sets alreadyloaded. After that, typing filters temp locally through Search and
 * FilterList, and blanking the box restores the full list and clears the flag, so the next
 * non-blank text fetches again. The close button finishes the activity with a slide transition.
 */
package com.belrino.trackmybiz.eventbus_support.lead_eventbus;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.belrino.trackmybiz.R;
import com.belrino.trackmybiz.adapter.LeadTaskCodeFindAdapter;
import com.belrino.trackmybiz.adapter.TextWatcherAdapter;
import com.belrino.trackmybiz.apiclient.ApiClient;
import com.belrino.trackmybiz.apiclient.ApiInterface;
import com.belrino.trackmybiz.model.leadbeans.leadtaskbeans.LeadTaskModel;

import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LeadTaskCodeFinderEventBus extends AppCompatActivity {

    private SharedPreferences mSharedPreferences;
    private String userEncryKey;


    /**
     * Backing list handed to the adapter; it is cleared and refilled in place, so the adapter sees
     * changes without being rebuilt.
     */
    private ArrayList<LeadTaskModel> mLeadTaskModelslist;
    /**
     * Every row of the last non-empty reply; local filtering and clearing read from here, and the
     * displayed list is rebuilt from it.
     */
    private ArrayList<LeadTaskModel> temp;
    private RecyclerView mleadCustomerRecyclerView;
    private LeadTaskCodeFindAdapter madapter;
    private ApiInterface apiInterface;
    private GifImageView mLoader;
    /**
     * Chooses what the text watcher does: false sends a request on each change, true filters temp
     * locally.
     */
    private boolean alreadyloaded = false;
    private TextInputEditText searchInput;
    private AppCompatImageView clearBtn, closeBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lead_task_code_finder_event_bus);
        mSharedPreferences = getSharedPreferences(getString(R.string.tmybiz_sharedprefname), Context.MODE_PRIVATE);
        // The stored user key goes with every request; when nothing is stored, an empty string is
        // sent.
        userEncryKey = mSharedPreferences.getString(getString(R.string.userIDValue), "");
        searchInput = findViewById(R.id.search_input);
        mLoader = findViewById(R.id.loader_gif);
        mLoader.setVisibility(View.GONE);
        mLeadTaskModelslist = new ArrayList<>();
        temp = new ArrayList<>();
        mleadCustomerRecyclerView = findViewById(R.id.leadcustomer_recyclerview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        madapter = new LeadTaskCodeFindAdapter(LeadTaskCodeFinderEventBus.this, mLeadTaskModelslist);
        mleadCustomerRecyclerView.setLayoutManager(linearLayoutManager);
        mleadCustomerRecyclerView.setAdapter(madapter);
        clearBtn = findViewById(R.id.clear_btn_search_view);
        closeBtn = findViewById(R.id.close_btn_search_view);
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
    }

    /*
     * For accessing webservice for getting taskCode list
     * */
    public void call_webservice_for_gettingTaskBasedOnCode() {
        // Each call builds a new request, so before the first non-empty reply every keystroke
        // sends one, and each reply that comes back replaces the lists in turn.
        apiInterface = ApiClient.getRetrofitApiClient().create(ApiInterface.class);
        String filter_data = searchInput.getText().toString();
        // The filter is read from the box at call time, so it holds the full current text, not
        // just the changed part.
        Call<List<LeadTaskModel>> call = apiInterface.GetTaskCodeAutoComplete(filter_data, userEncryKey);
        call.enqueue(new Callback<List<LeadTaskModel>>() {
            @Override
            public void onResponse(Call<List<LeadTaskModel>> call, Response<List<LeadTaskModel>> response) {
                // Retrofit leaves the body null for an unsuccessful response, so such replies,
                // like failures, change neither the lists nor alreadyloaded, and the next
                // keystroke fetches again.
                if (response.body() != null) {
                    Log.d("killer_india", "" + String.valueOf(response.body()));
                    if (response.body().size() > 0) {
                        // Both lists are cleared before refilling, so one reply replaces the last
                        // one instead of adding to it.
                        mLeadTaskModelslist.clear();
                        temp.clear();
                        for (int i = 0; i < response.body().size(); i++) {
                            // Only id, code and title are copied into fresh models, and the same
                            // instance goes into both lists.
                            LeadTaskModel mLeadTaskModel = new LeadTaskModel();
                            mLeadTaskModel.setTaskId(response.body().get(i).getTaskId());
                            mLeadTaskModel.setTaskCode(response.body().get(i).getTaskCode());
                            mLeadTaskModel.setTaskTitle(response.body().get(i).getTaskTitle());
                            mLeadTaskModelslist.add(mLeadTaskModel);
                            temp.add(mLeadTaskModel);
                        }
                        madapter.notifyDataSetChanged();
                        mLoader.setVisibility(View.GONE);
                        alreadyloaded = true;
                    } else {
                        // An empty reply keeps the fetch mode, so the next change in the box sends
                        // a new request.
                        alreadyloaded = false;
                        Toast.makeText(LeadTaskCodeFinderEventBus.this, "No Record found", Toast.LENGTH_SHORT).show();
                    }

                }
            }

            @Override
            public void onFailure(Call<List<LeadTaskModel>> call, Throwable t) {
                Log.d("Killer_india", "" + t);
            }
        });
    }

    public void clearSearchView() {
        // setText("") runs the text watcher at once: with data loaded it restores temp and clears
        // alreadyloaded, otherwise it sends a request with empty text. The list is then refilled
        // from temp and bound to a new adapter, which the watcher uses from then on through the
        // madapter field.
        if (searchInput.getText() != null) {
            searchInput.setText("");
            mLeadTaskModelslist.clear();
            mLeadTaskModelslist.addAll(temp);
            madapter = new LeadTaskCodeFindAdapter(LeadTaskCodeFinderEventBus.this, mLeadTaskModelslist);
            mleadCustomerRecyclerView.setAdapter(madapter);
        }
    }

    public void closeSearchView() {
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        finish();
    }

    public void initializerSearchView(TextInputEditText searchInput, ImageView image) {
        final ImageView clearSearchBtn = image;
        final Context context = this;
        searchInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // Hides the soft keyboard once the box loses focus.
                if (!view.hasFocus()) {
                    ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        });
        searchInput.addTextChangedListener(new TextWatcherAdapter() {

            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Example: with a loaded reply of "T01" and "T02", typing "1" shows only "T01";
                // deleting back to blank restores both rows and sets alreadyloaded to false.
                if (alreadyloaded) {
                    if (searchInput.getText().toString().trim().equals("")) {
                        alreadyloaded = false;
                        mLeadTaskModelslist.clear();
                        // The adapter gets no query string while showing all rows, and the current
                        // text otherwise.
                        madapter.setString(null);
                        mLeadTaskModelslist.addAll(temp);
                        madapter.notifyDataSetChanged();
                    } else {
                        madapter.setString(s.toString());
                        Search(s.toString().trim());
                        // The clear button is shown only on this branch; while still fetching it
                        // stays hidden, because beforeTextChanged hides it on every change.
                        clearSearchBtn.setVisibility(View.VISIBLE);
                    }
                } else {
                    call_webservice_for_gettingTaskBasedOnCode();
                }
            }

            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == 0)
                    clearSearchBtn.setVisibility(View.GONE);
            }

            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Runs before each change, so the button stays hidden unless onTextChanged shows
                // it again.
                clearSearchBtn.setVisibility(View.GONE);
            }

        });
    }

    /**
     * With no match the adapter is emptied, so no rows stay visible.
     */
    public void Search(String text) {
        final ArrayList<LeadTaskModel> filteredModelList = FilterList(text);
        madapter.animateTo(filteredModelList);
        // Scrolling to the top is skipped when nothing matches.
        if (filteredModelList.size() != 0) {
            mleadCustomerRecyclerView.scrollToPosition(0);
        }
    }
    /**
     * Case-insensitive substring match on the task code. It runs over temp, every row of the last
     * reply, so a shorter query widens the results again. Example: "ab" matches "XAB12" and "ab9",
     * but not "A-B".
     */
    private ArrayList<LeadTaskModel> FilterList(String query) {
        // The caller has already trimmed the query; lowering it and each code makes the match
        // case-insensitive.
        query = query.toLowerCase();

        final ArrayList<LeadTaskModel> filteredModelList = new ArrayList<>();
        List<LeadTaskModel> filter = temp;
        for (LeadTaskModel model : filter) {
            final String text = model.getTaskCode().toLowerCase();
            if (text.contains(query)) {
                filteredModelList.add(model);
            }
        }
        return filteredModelList;
    }
}
