/*
 * Shows a list of lead statuses received through the launching intent and filters it as the user
 * types in a search field. onCreate copies the passed list into temp and into
 * leadStatusModelArrayList, which backs the adapter. The text watcher from initializerSearchView
 * either restores the full list when the query is blank or hands the query to Search, which
 * filters temp with FilterList and animates the adapter to the result. The clear button empties
 * the query and rebuilds the adapter over the full list, and the close button finishes the
 * activity with a slide transition.
 */
package com.belrino.trackmybiz.activities.salesboy.lead;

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
import com.belrino.trackmybiz.adapter.LeadStatusAdapter;
import com.belrino.trackmybiz.adapter.TextWatcherAdapter;
import com.belrino.trackmybiz.apiclient.ApiInterface;
import com.belrino.trackmybiz.model.leadbeans.LeadStatusModel;

import java.util.ArrayList;

import pl.droidsonroids.gif.GifImageView;

public class LeadStatusActivity extends AppCompatActivity {

    /**
     * Emptied and refilled in place rather than replaced, so it stays the list the adapter was
     * built with and notifyDataSetChanged reflects its contents.
     */
    private RecyclerView leadStatusRecyclerView;
    private ArrayList<LeadStatusModel> leadStatusModelArrayList;
    /**
     * Holds the full status list passed in; the adapter shows leadStatusModelArrayList, and temp is
     * the source for searching it and for restoring it after a search.
     */
    private ArrayList<LeadStatusModel> temp;
    private LeadStatusAdapter leadStatusAdapter;
    private GifImageView mLoader;

    // Search_view
    private TextInputEditText searchInput;
    private AppCompatImageView clearBtn;
    private AppCompatImageView closeBtn;

    private ApiInterface apiInterface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lead_status);

        searchInput = (TextInputEditText) findViewById(R.id.search_input);
        leadStatusRecyclerView = (RecyclerView) findViewById(R.id.lead_status_recyclerview);
        mLoader = (GifImageView) findViewById(R.id.loader_gif);
        leadStatusModelArrayList = new ArrayList<>();
        temp = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        leadStatusAdapter = new LeadStatusAdapter(leadStatusModelArrayList, this);
        leadStatusRecyclerView.setLayoutManager(layoutManager);
        leadStatusRecyclerView.setAdapter(leadStatusAdapter);

        clearBtn = (AppCompatImageView) findViewById(R.id.clear_btn_search_view);
        closeBtn = (AppCompatImageView) findViewById(R.id.close_btn_search_view);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeSearchView();
            }
        });
        clearBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clearSearchView();
            }
        });

        initializerSearchView(searchInput, clearBtn);

        // Expects a "bundle" extra holding a serializable list under "lead_Status_list"; the cast
        // to ArrayList is unchecked.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        temp.addAll((ArrayList<LeadStatusModel>) bundle.getSerializable("lead_Status_list"));
        leadStatusModelArrayList.addAll(temp);
        // The loader is hidden only when at least one status arrived; an empty list leaves it
        // showing.
        if (leadStatusModelArrayList.size() > 0) {
            leadStatusAdapter.notifyDataSetChanged();
            mLoader.setVisibility(View.GONE);
        }

    }

    public void clearSearchView() {
        // setText("") fires the text watcher, whose blank branch restores the full list; this
        // method then also refills the list from temp and sets a fresh adapter over it.
        if (searchInput.getText() != null) {
            searchInput.setText("");
            leadStatusModelArrayList.clear();
            leadStatusModelArrayList.addAll(temp);
            leadStatusAdapter = new LeadStatusAdapter(leadStatusModelArrayList, this);
            leadStatusRecyclerView.setAdapter(leadStatusAdapter);
        }
    }

    public void closeSearchView() {

        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        finish();

    }

    public void initializerSearchView(TextInputEditText searchInput, final ImageView clearSearchBtn) {
        // Kept in a final local so the anonymous focus listener can reach the input method
        // service.
        final Context context = this;
        searchInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Hides the soft keyboard once the search field loses focus.
                if (!v.hasFocus()) {
                    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                }
            }
        });
        searchInput.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // The clear button is hidden before every edit and shown again in onTextChanged
                // only when the query is not blank.
                clearSearchBtn.setVisibility(View.GONE);
            }

            @Override
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The blank check trims, so a query of only spaces restores the full list and
                // clears the adapter's string; a non-blank query goes to setString untrimmed but
                // to Search trimmed, so " clo " is passed as " clo " and filtered as "clo".
                if (searchInput.getText().toString().trim().equals("")) {
                    leadStatusModelArrayList.clear();
                    leadStatusAdapter.setString(null);
                    leadStatusModelArrayList.addAll(temp);
                    leadStatusAdapter.notifyDataSetChanged();
                } else {
                    leadStatusAdapter.setString(s.toString());
                    Search(s.toString().trim());
                    clearSearchBtn.setVisibility(View.VISIBLE);
                }
            }

            @Override
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            public void afterTextChanged(Editable s) {
                // Covers the case where the text is emptied, keeping the clear button hidden.
                if (s.length() == 0) {
                    clearSearchBtn.setVisibility(View.GONE);
                }
            }
        });
    }

    public void Search(String s) {
        final ArrayList<LeadStatusModel> filteredListModel = FilterList(s);

        // When nothing matches, the list is emptied.
        leadStatusAdapter.animateTo(filteredListModel);
        // Scrolls to the top only when something matched, so the first match is in view.
        if (filteredListModel.size() != 0) {
            leadStatusRecyclerView.scrollToPosition(0);
        }
    }

    private ArrayList<LeadStatusModel> FilterList(String searchQuery) {

        // Both the query and each status are lowercased, so the match ignores case and is a
        // substring test; for example "CLO" becomes "clo" and matches a status "Closed" because
        // "closed" contains "clo".
        searchQuery = searchQuery.toLowerCase();
        final ArrayList<LeadStatusModel> filteredModelList = new ArrayList<>();
        // Filters the full list in temp, so a broader query finds what a narrower one left out.
        for (LeadStatusModel model : temp) {
            final String text = model.getLeadStatus().toLowerCase();
            if (text.contains(searchQuery)) {
                filteredModelList.add(model);
            }
        }
        return filteredModelList;
    }


}
