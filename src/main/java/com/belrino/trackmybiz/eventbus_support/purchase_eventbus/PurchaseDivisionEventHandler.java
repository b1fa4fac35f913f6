/*
 * Loads division entries from a web service into a vertical list and narrows it as the user types,
 * keeping entries whose division name contains the query, ignoring case. Every loaded entry goes
 * into both temp and mpurchaseDivisionlist, as the same objects. temp stays complete, while
 * mpurchaseDivisionlist backs the adapter and is refilled from temp when the query turns blank or
 * the clear button is tapped. onCreate shows a progress indicator, sets up the views and
 * listeners, and starts the request last. Both callbacks hide the indicator, and an error status
 * or a failure also shows a short toast.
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
import android.widget.Toast;

import com.belrino.trackmybiz.R;
import com.belrino.trackmybiz.adapter.PurchaseDivisionAdapter;
import com.belrino.trackmybiz.adapter.TextWatcherAdapter;
import com.belrino.trackmybiz.apiclient.ApiClient;
import com.belrino.trackmybiz.apiclient.ApiInterface;
import com.belrino.trackmybiz.helper.TMyBizHelper;
import com.belrino.trackmybiz.model.purchasebeans.PurchaseDivisionModel;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PurchaseDivisionEventHandler extends AppCompatActivity {

    private TextInputEditText searchInput;
    private AppCompatImageView clearBtn, closeBtn;
    private RecyclerView mpurchaseDivisionRecyclerView;
    private PurchaseDivisionAdapter madapter;
    /**
     * Backing list given to the adapter; it is cleared and refilled in place, never swapped for
     * another list object.
     */
    private ArrayList<PurchaseDivisionModel> mpurchaseDivisionlist;
    /**
     * Full set of loaded divisions; it is only ever added to, so each search and each reset starts
     * from it.
     */
    private ArrayList<PurchaseDivisionModel> temp;
    private ApiInterface apiInterface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase_division_evnet_handler);

        TMyBizHelper.showProgress(PurchaseDivisionEventHandler.this);

        searchInput = (TextInputEditText) findViewById(R.id.search_input);

        mpurchaseDivisionlist = new ArrayList<>();
        temp = new ArrayList<>();
        mpurchaseDivisionRecyclerView = (RecyclerView) findViewById(R.id.leadbusiness_recyclerview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(PurchaseDivisionEventHandler.this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        madapter = new PurchaseDivisionAdapter(this,mpurchaseDivisionlist);
        mpurchaseDivisionRecyclerView.setLayoutManager(linearLayoutManager);
        mpurchaseDivisionRecyclerView.setAdapter(madapter);

        clearBtn = (AppCompatImageView) findViewById(R.id.clear_btn_search_view);
        closeBtn = (AppCompatImageView) findViewById(R.id.close_btn_search_view);

        closeBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                closeSearchView();
            }
        });

        clearBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                clearSearchView();
            }
        });

        // Listeners go on before the request starts, so typing during loading filters an empty
        // temp and shows nothing.
        initializerSearchView(searchInput,clearBtn);

        calling_webservice_toget_purchaseorder_divisionID();

    }

    public void calling_webservice_toget_purchaseorder_divisionID(){

        // enqueue runs the request asynchronously; onCreate returns before any row is loaded.
        apiInterface =ApiClient.getRetrofitApiClient().create(ApiInterface.class);

        Call<List<PurchaseDivisionModel>> call = apiInterface.getDivision();

        call.enqueue(new Callback<List<PurchaseDivisionModel>>() {
            @Override
            public void onResponse(Call<List<PurchaseDivisionModel>> call, Response<List<PurchaseDivisionModel>> response) {
                // Only the name and ID of each entry are copied into new models, and each new
                // model is added to both lists.
                if (response.body() != null) {
                    for(int j=0; j< response.body().size(); j++){

                        PurchaseDivisionModel divisionModel = new PurchaseDivisionModel();
                        divisionModel.setDivision(response.body().get(j).getDivision());
                        divisionModel.setDivisionID(response.body().get(j).getDivisionID());

                        mpurchaseDivisionlist.add(divisionModel);
                        temp.add(divisionModel);
                    }
                    // Notified once, after the loop, so the list redraws with every division.
                    madapter.notifyDataSetChanged();
                } else {
                    // An error status has no body: both lists stay empty, as on failure.
                    Toast.makeText(PurchaseDivisionEventHandler.this, "Some error occured", Toast.LENGTH_SHORT).show();
                }

                // Runs whether or not a body arrived, so any response dismisses the indicator.
                TMyBizHelper.hideProgress();

            }

            @Override
            public void onFailure(Call<List<PurchaseDivisionModel>> call, Throwable t) {
                TMyBizHelper.hideProgress();
                Toast.makeText(PurchaseDivisionEventHandler.this, "Some error occured", Toast.LENGTH_SHORT).show();

            }
        });

    }

    /**
     * setText("") already fires onTextChanged, which restores the list from temp; the list is then
     * refilled from temp once more and a fresh adapter is attached, which the text listeners use
     * from then on through the madapter field.
     */
    public void clearSearchView()
    {
        if(this.searchInput.getText()!=null)
        {
            this.searchInput.setText("");
            this.mpurchaseDivisionlist.clear();
            this.mpurchaseDivisionlist.addAll(this.temp);
            this.madapter = new PurchaseDivisionAdapter(this,mpurchaseDivisionlist);
            this.mpurchaseDivisionRecyclerView.setAdapter(this.madapter);
        }
    }

    public void closeSearchView()
    {
        this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        finish();
    }

    public void initializerSearchView(TextInputEditText searchInputVew, final ImageView clearSearchBtn)
    {
        final Context context = this;

        // Hides the soft keyboard when the field loses focus, using the field's window token.
        searchInputVew.setOnFocusChangeListener(new View.OnFocusChangeListener()
        {
            public void onFocusChange(View viewFocused, boolean isFocused)
            {
                if (!viewFocused.hasFocus())
                {
                    ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(viewFocused.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        });

        // Per change, beforeTextChanged hides the clear button, onTextChanged shows it again only
        // for non-blank text, and afterTextChanged hides it for empty text, so it is visible only
        // while the trimmed query has characters.
        searchInputVew.addTextChangedListener(new TextWatcherAdapter()
        {
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            public void afterTextChanged(Editable s)
            {
                if (s.length() == 0)
                {
                    clearSearchBtn.setVisibility(View.GONE);
                }
            }
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
                clearSearchBtn.setVisibility(View.GONE);
            }
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                // Blank means empty after trimming, so "   " restores every division.
                if (searchInput.getText().toString().trim().equals(""))
                {
                    // The list is cleared and refilled from temp before one notify, so the adapter
                    // redraws once.
                    mpurchaseDivisionlist.clear();
                    madapter.setString(null);
                    mpurchaseDivisionlist.addAll(temp);
                    madapter.notifyDataSetChanged();
                }
                else
                {
                    // The adapter gets the untrimmed text and Search the trimmed one: " north"
                    // reaches the adapter as " north" and filters as "north".
                    madapter.setString(s.toString());
                    Search(s.toString().trim());
                    clearSearchBtn.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    public void Search(final String key)
    {
        final ArrayList<PurchaseDivisionModel> filteredList = FilterList(key);
        // When nothing matches, the list is emptied.
        madapter.animateTo(filteredList);
        // No scroll for an empty result, since position 0 then holds no row.
        if (filteredList.size() != 0)
        {
            mpurchaseDivisionRecyclerView.scrollToPosition(0);
        }

    }

    /**
     * Both sides are lowercased before contains: query "NOR" keeps "North Zone" ("north zone"
     * contains "nor") and drops "South". A blank query would match everything, since contains("")
     * is true.
     */
    private ArrayList<PurchaseDivisionModel> FilterList(String query)
    {
        query = query.toLowerCase();

        // Filters the full copy in temp, so a wider query brings rows back.
        final ArrayList<PurchaseDivisionModel> purchaseDivisionModelslist = temp;
        final ArrayList<PurchaseDivisionModel> filteredList = new ArrayList<>();

        for (PurchaseDivisionModel model : purchaseDivisionModelslist)
        {
            final String text = model.getDivision().toLowerCase();
            if (text.contains(query))
            {
                filteredList.add(model);
            }
        }
        return filteredList;
    }
}
