/*
 * Loads the tax master list from the server through Retrofit and shows it in a vertical
 * RecyclerView with a search field above it. onCreate wires the views, the close and clear buttons
 * and the text watcher, then starts the asynchronous request. The request's callback fills two
 * lists: the one the adapter shows and temp, which keeps every loaded row. Each change to the
 * search text either restores the shown list from temp or filters temp by tax code and hands the
 * result to the adapter's animateTo. The clear button empties the field and rebuilds the adapter,
 * and the close button finishes the activity.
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
import com.belrino.trackmybiz.adapter.TaxAdapter;
import com.belrino.trackmybiz.adapter.TextWatcherAdapter;
import com.belrino.trackmybiz.apiclient.ApiClient;
import com.belrino.trackmybiz.apiclient.ApiInterface;
import com.belrino.trackmybiz.helper.TMyBizHelper;
import com.belrino.trackmybiz.model.purchasebeans.TaxMasterModel;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TaxDropEventHandler extends AppCompatActivity
{
    private ApiInterface apiInterface;

    /**
     * Rows the adapter shows. This list is only cleared and refilled in place, never reassigned,
     * so the callback, the text watcher and clearSearchView all work on the same object.
     */
    private ArrayList<TaxMasterModel> mTaxModelslist;
    private RecyclerView mTaxRecyclerView;
    /**
     * clearSearchView replaces this adapter, so the text watcher and Search read the field each
     * time instead of keeping an earlier adapter.
     */
    private TaxAdapter madapter;

    private TextInputEditText searchInput;
    private AppCompatImageView closeBtn, clearBtn;
    // full unfiltered list, used to restore the list after a search
    private ArrayList<TaxMasterModel> temp;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tax_drop_event_handler);


        searchInput = findViewById(R.id.search_input);

        mTaxModelslist = new ArrayList<>();
        temp = new ArrayList<>();
        mTaxRecyclerView = findViewById(R.id.leadcustomer_recyclerview);

        LinearLayoutManager mlinearLayoutManager = new LinearLayoutManager(getApplicationContext());
        mlinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // The adapter starts over an empty list; rows appear only after the request's callback
        // fills it and calls notifyDataSetChanged.
        madapter = new TaxAdapter(this,mTaxModelslist);

        mTaxRecyclerView.setLayoutManager(mlinearLayoutManager);
        mTaxRecyclerView.setAdapter(madapter);

        clearBtn = (AppCompatImageView)findViewById(R.id.clear_btn_search_view);
        closeBtn = (AppCompatImageView)findViewById(R.id.close_btn_search_view);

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

        // The clear button is passed in so that the watcher can show it while the field holds
        // non-blank text and hide it otherwise.
        initializerSearchView(searchInput,clearBtn);
        // The request runs asynchronously. Until its callback arrives, temp is empty, so any
        // search typed before then matches nothing.
        calling_webservice_to_load_taxdetails();
    }


    /**
     * The catch covers only building the Retrofit service and enqueuing the call, because
     * onResponse runs later, outside this try.
     */
    private void calling_webservice_to_load_taxdetails() {
        try {
            apiInterface = ApiClient.getRetrofitApiClient().create(ApiInterface.class);
            apiInterface.getTaxMaster().enqueue(new Callback<List<TaxMasterModel>>() {
                @Override
                public void onResponse(Call<List<TaxMasterModel>> call, Response<List<TaxMasterModel>> response) {

                    // Each row is copied into a new model, and that one object goes into both
                    // lists. The adapter is notified once, after the whole loop. An error status
                    // has no body, and both lists stay empty.
                    if (response.body() != null) {
                        for (int i = 0; i<response.body().size(); i++) {
                            TaxMasterModel data = new TaxMasterModel();
                                data.setTaxID(response.body().get(i).getTaxID());
                                data.setTax(response.body().get(i).getTax());
                                data.setTaxCode(response.body().get(i).getTaxCode());
                                data.setTaxRate(response.body().get(i).getTaxRate());
                                mTaxModelslist.add(data);
                                temp.add(data);
                        }
                        madapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onFailure(Call<List<TaxMasterModel>> call, Throwable t)
                {
                }

            });
        }catch (Exception e) {
            // A setup exception is only logged, and both lists stay empty.
            TMyBizHelper.logCat(""+e);
        }
    }

    /**
     * Empties the field, refills the list from temp and installs a fresh adapter over it. Later
     * searches then update the new adapter.
     */
    public void clearSearchView() {
        if (searchInput.getText() != null) {
            // setText fires the text watcher. Its empty-text branch refills the list through the
            // old adapter before the lines below refill it again for the new one.
            searchInput.setText("");
            mTaxModelslist.clear();
            mTaxModelslist.addAll(temp);
            madapter = new TaxAdapter(this, mTaxModelslist);
            mTaxRecyclerView.setAdapter(madapter);
        }
    }

    public void closeSearchView() {
        // Sets the slide animations for leaving this screen, then finishes the activity without
        // setting a result.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        finish();
    }

    /**
     * onTextChanged tests the searchInput field, not et, so et must be that same field, as
     * onCreate passes it.
     */
    public void initializerSearchView(TextInputEditText et, ImageView img) {

        final ImageView imageView = img;
        final TaxDropEventHandler context = this;

        et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                // Runs only when the field loses focus, and then hides the soft keyboard for its
                // window. Gaining focus does nothing here.
                if (!v.hasFocus()){

                    InputMethodManager imm =  (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                }
            }
        });

        et.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            public void beforeTextChanged(CharSequence charSequence, int start, int count,
                                          int after) {
                // Hides the clear button before every edit. onTextChanged shows it again only for
                // non-blank text, so a field holding only spaces leaves it hidden.
                imageView.setVisibility(View.GONE);
            }

            @Override
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Text of only spaces counts as empty. It refills the list with every row from
                // temp and passes null to setString.
                if (searchInput.getText().toString().trim().equals("")) {
                    mTaxModelslist.clear();
                    madapter.setString(null);
                    mTaxModelslist.addAll(temp);
                    madapter.notifyDataSetChanged();
                }else {
                    // setString receives the untrimmed text, while Search filters on the trimmed
                    // text. For example, " gs " filters by "gs".
                    madapter.setString(s.toString());
                    Search(s.toString().trim());
                    imageView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            public void afterTextChanged(Editable s) {
                // Hides the button when the field becomes empty, including after setText("") from
                // clearSearchView.
                if (s.length() == 0) {
                    imageView.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * When nothing matches, the list is emptied.
     */
    public void Search(String s) {
        // The filter always starts from temp, so each query is matched against all loaded rows and
        // not against the previous result.
        ArrayList<TaxMasterModel> filteredModelList = FilterList(s);
        madapter.animateTo(filteredModelList);
        if (filteredModelList.size() != 0) {
            // Scrolls back to the first match. The scroll is skipped when the result is empty.
            mTaxRecyclerView.scrollToPosition(0);
        }
    }

    /**
     * Case-insensitive substring match on tax code over every loaded row in temp. For example,
     * "gs" matches "GST5" and "sgst". Every row needs a non-null tax code for toLowerCase.
     */
    private ArrayList<TaxMasterModel> FilterList(String query) {

        // The query is lower-cased once here, so the loop lower-cases only each row's code.
        query = query.toLowerCase();

        // This refers to temp itself and is not a copy; the loop only reads it.
        ArrayList<TaxMasterModel> mFilterModel = temp;
        ArrayList<TaxMasterModel> filteredModelList = new ArrayList<>();
        for (TaxMasterModel tm : mFilterModel)
        {
            final String text = tm.getTaxCode().toLowerCase();
            if (text.contains(query)) {
                filteredModelList.add(tm);
            }
        }
        return filteredModelList;
    }
}
