/*
 * Shows a searchable list of lead types built from two string-array resources rather than from a
 * server reply. onCreate pairs names and ids by index into models held both in the displayed list
 * and in temp. Every text change then filters temp through Search and FilterList, and blanking the
 * box restores every type. The clear button empties the box and rebinds the full list, and the
 * close button finishes the activity with a slide transition.
 */
package com.belrino.trackmybiz.eventbus_support.lead_eventbus;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import com.belrino.trackmybiz.R;
import com.belrino.trackmybiz.adapter.LeadTypeAdapter;
import com.belrino.trackmybiz.adapter.TextWatcherAdapter;
import com.belrino.trackmybiz.apiclient.ApiInterface;
import com.belrino.trackmybiz.model.leadbeans.LeadTypeModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

public class LeadTypeDropActivity extends AppCompatActivity {

    private List<String> leadCategoryIdList;
    private List<String> leadCategoryNameList;

    /**
     * Backing list for the adapter, cleared and refilled in place as the query changes.
     */
    private ArrayList<LeadTypeModel>  mleadInterestTypeModelslist;
    /**
     * Full set of types from the resources; it is not changed after onCreate, and filtering and
     * clearing read from it.
     */
    private ArrayList<LeadTypeModel>  temp;
    private RecyclerView mleadCustomerRecyclerView;
    private LeadTypeAdapter madapter;
    private ApiInterface apiInterface;
    private GifImageView mLoader;
    private TextInputEditText searchInput;
    private AppCompatImageView clearBtn, closeBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lead_type_drop);
        mLoader = findViewById(R.id.loader_gif);
        searchInput = findViewById(R.id.search_input);
        mleadInterestTypeModelslist = new ArrayList<>();
        temp = new ArrayList<>();
        mleadCustomerRecyclerView = findViewById(R.id.leadcustomer_recyclerview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        madapter = new LeadTypeAdapter(LeadTypeDropActivity.this, mleadInterestTypeModelslist);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        mleadCustomerRecyclerView.addItemDecoration(dividerItemDecoration);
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
        leadCategoryNameList = Arrays.asList(getResources().getStringArray(R.array.leadcategory_array));
        leadCategoryIdList = Arrays.asList(getResources().getStringArray(R.array.leadcategoryid_array));
        // The loop runs over the names and pairs by position, so name i gets id i, and the id
        // array needs at least as many entries or get throws.
        for (int i = 0; i < leadCategoryNameList.size(); i++) {
            LeadTypeModel leadTypeModel = new LeadTypeModel();
            leadTypeModel.setLeadTypeID(leadCategoryIdList.get(i));
            leadTypeModel.setLeadTypeName(leadCategoryNameList.get(i));
            mleadInterestTypeModelslist.add(leadTypeModel);
            temp.add(leadTypeModel);
            // Because this runs inside the loop, the loader is hidden only when the name array has
            // at least one entry.
            mLoader.setVisibility(View.GONE);
        }
        // Rows were added after the adapter was bound, so it is told the data changed.
        madapter.notifyDataSetChanged();
    }


    public void clearSearchView() {
        // setText("") runs the watcher first, which already restores temp; the list is then
        // refilled again and bound to a new adapter, which the watcher reaches through the
        // madapter field.
        if (searchInput.getText() != null) {
            searchInput.setText("");
            mleadInterestTypeModelslist.clear();
            mleadInterestTypeModelslist.addAll(temp);
            madapter = new LeadTypeAdapter(LeadTypeDropActivity.this, mleadInterestTypeModelslist);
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
                // Every change filters locally; a blank or whitespace-only box shows all types, so
                // "  " restores the full list instead of matching spaces.
                if (searchInput.getText().toString().trim().equals("")) {
                    mleadInterestTypeModelslist.clear();
                    madapter.setString(null);
                    mleadInterestTypeModelslist.addAll(temp);
                    madapter.notifyDataSetChanged();
                } else {
                    // The adapter gets the untrimmed current text, while the filter uses the
                    // trimmed form.
                    madapter.setString(s.toString());
                    Search(s.toString().trim());
                    clearSearchBtn.setVisibility(View.VISIBLE);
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
                // Hidden before each change and shown again only by the non-blank branch of
                // onTextChanged.
                clearSearchBtn.setVisibility(View.GONE);
            }

        });
    }

    /**
     * With no match the adapter is emptied and no rows stay visible.
     */
    public void Search(String text) {
        final ArrayList<LeadTypeModel> filteredModelList = FilterList(text);
        madapter.animateTo(filteredModelList);
        // Scrolling to the top is skipped when nothing matches.
        if (filteredModelList.size() != 0) {
            mleadCustomerRecyclerView.scrollToPosition(0);
        }
    }

    /**
     * Case-insensitive substring match on the type name. It runs over temp, the full list, so a
     * shorter query widens the results again. For example, "ho" matches "Hot" and "Phone".
     */
    private ArrayList<LeadTypeModel> FilterList(String query) {
        // The query arrives trimmed; lowering both it and each name makes the match
        // case-insensitive.
        query = query.toLowerCase();

        final ArrayList<LeadTypeModel> filteredModelList = new ArrayList<>();
        List<LeadTypeModel> filter = temp;
        for (LeadTypeModel model : filter) {
            final String text = model.getLeadTypeName().toLowerCase();
            if (text.contains(query)) {
                filteredModelList.add(model);
            }
        }
        return filteredModelList;
    }
}
