/*
 * Shows a searchable list of currencies fetched from the server, with a progress indicator while
 * the fetch runs. onCreate shows the indicator, wires the list, the close and clear buttons and
 * the search watcher, then starts the fetch. The response fills temp as the full copy and
 * mpurchaseCurrencyList as the list handed to the adapter. The indicator is hidden, and a toast
 * shown on error, in every outcome. Each keystroke either refills the shown list from temp or
 * filters temp by getCurrency into a new list for the adapter, which clearSearchView may replace.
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
import com.belrino.trackmybiz.adapter.PurchaseCurrencyAdapter;
import com.belrino.trackmybiz.adapter.TextWatcherAdapter;
import com.belrino.trackmybiz.apiclient.ApiClient;
import com.belrino.trackmybiz.apiclient.ApiInterface;
import com.belrino.trackmybiz.helper.TMyBizHelper;
import com.belrino.trackmybiz.model.purchasebeans.PurchaseCurrencyModel;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PurchaseCurrencyEvent extends AppCompatActivity
{
    private ApiInterface apiInterface;
    private PurchaseCurrencyAdapter madapter;
    private AppCompatImageView closeBtn,clearBtn;
    private TextInputEditText searchInput;
    /**
     * Full set of loaded currencies. Only the response fills it, so filtering and the reset paths
     * always begin from everything loaded.
     */
    private ArrayList<PurchaseCurrencyModel>temp;
    /**
     * The list handed to the adapter. It is cleared and refilled in place and never reassigned
     * after onCreate.
     */
    private ArrayList<PurchaseCurrencyModel>mpurchaseCurrencyList;
    private RecyclerView mpurchaseCurrencyRecyclerView;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase_division_evnet_handler);

        searchInput= (TextInputEditText) findViewById(R.id.search_input);
        // Shown before the list is built. Both onResponse and onFailure call hideProgress, so each
        // outcome of the fetch clears it.
        TMyBizHelper.showProgress(PurchaseCurrencyEvent.this);

        mpurchaseCurrencyList=new ArrayList<>();
        temp=new ArrayList<>();
        mpurchaseCurrencyRecyclerView= (RecyclerView) findViewById(R.id.leadbusiness_recyclerview);
        LinearLayoutManager layoutManager=new LinearLayoutManager(PurchaseCurrencyEvent.this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // The adapter starts on the empty list, and rows appear once the response calls
        // notifyDataSetChanged.
        madapter=new PurchaseCurrencyAdapter(PurchaseCurrencyEvent.this,mpurchaseCurrencyList);
        mpurchaseCurrencyRecyclerView.setLayoutManager(layoutManager);
        mpurchaseCurrencyRecyclerView.setAdapter(madapter);

        clearBtn= (AppCompatImageView) findViewById(R.id.clear_btn_search_view);
        closeBtn= (AppCompatImageView) findViewById(R.id.close_btn_search_view);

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

        // The watcher is attached before the fetch, so early typing filters whatever temp holds at
        // that moment.
        initializerSearchView(searchInput,clearBtn);
        call_webservice_for_gettingCurrencyName();
    }

    public void call_webservice_for_gettingCurrencyName()
    {
        // The Retrofit interface is built again on each call. The call runs asynchronously, and
        // Retrofit delivers the callbacks on the Android main thread, where the lists and the
        // toasts are handled.
        apiInterface= ApiClient.getRetrofitApiClient().create(ApiInterface.class);
        Call<List<PurchaseCurrencyModel>>call=apiInterface.getCurrency();
        call.enqueue(new Callback<List<PurchaseCurrencyModel>>() {
            @Override
            public void onResponse(Call<List<PurchaseCurrencyModel>> call, Response<List<PurchaseCurrencyModel>> response)
            {
                // Each currency is copied into a new model holding its value, shown name and ID.
                // The same copy goes into both lists, so the two lists share instances.
                if(response.body()!=null)
                {
                    for (int i=0;i<response.body().size();i++)
                    {
                        PurchaseCurrencyModel purchaseCurrency=new PurchaseCurrencyModel();
                        purchaseCurrency.setCurrency(response.body().get(i).getCurrency());
                        // The name is filled from getCurrency, so currency and currencyName hold
                        // the same value here.
                        purchaseCurrency.setCurrencyName(response.body().get(i).getCurrency());
                        purchaseCurrency.setCurrencyID(response.body().get(i).getCurrencyID());
                        mpurchaseCurrencyList.add(purchaseCurrency);
                        temp.add(purchaseCurrency);
                    }
                    // One notify after the loop redraws all rows. Server order and any repeated
                    // entries are kept.
                    madapter.notifyDataSetChanged();
                }
                else
                {
                    // An error status has no body: the list stays empty, as on failure.
                    Toast.makeText(PurchaseCurrencyEvent.this,"Some Error Occred",Toast.LENGTH_SHORT).show();
                }
                // Runs after both branches, so the indicator goes away whether or not a body came
                // back.
                TMyBizHelper.hideProgress();
            }

            @Override
            public void onFailure(Call<List<PurchaseCurrencyModel>> call, Throwable t)
            {
                // The indicator is hidden before the toast. Both lists stay as they were, which is
                // empty on the first load.
                TMyBizHelper.hideProgress();
                Toast.makeText(PurchaseCurrencyEvent.this,"Some Error Occred",Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * setText("") runs the text watcher, whose blank branch already refills the list from temp.
     * The clear and addAll here load the same currencies again, without doubling, before the fresh
     * adapter is set.
     */
    public void clearSearchView()
    {
        if(searchInput.getText()!=null)
        {
            searchInput.setText("");
            mpurchaseCurrencyList.clear();
            mpurchaseCurrencyList.addAll(temp);
            // madapter is replaced here, so the text watcher and Search work on this new adapter
            // from now on.
            madapter=new PurchaseCurrencyAdapter(PurchaseCurrencyEvent.this,mpurchaseCurrencyList);
            mpurchaseCurrencyRecyclerView.setAdapter(madapter);
        }
    }

    /**
     * Ends the screen with the slide animation pair and sets no result for the caller.
     */
    public void closeSearchView()
    {
        overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_right);
        finish();
    }

    public void initializerSearchView(TextInputEditText searchInputEdit,ImageView clearSearchView)
    {
        final ImageView clearSearchBtn=clearSearchView;
        Context context = PurchaseCurrencyEvent.this;
        // Hide the soft keyboard once the search field loses focus
        searchInputEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (!view.hasFocus()) {
                    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        });


        // Per edit, beforeTextChanged hides the clear button, onTextChanged shows it again only
        // for non-blank text, and afterTextChanged hides it when the text is empty. So spaces
        // alone restore the full list and leave the button hidden.
        searchInputEdit.addTextChangedListener(new TextWatcherAdapter()
        {
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
                clearSearchBtn.setVisibility(View.GONE);
            }

            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                // Blank is judged on the field's trimmed text. For " eu " the adapter's setString
                // gets " eu " untrimmed, while Search gets "eu".
                if(searchInput.getText().toString().trim().equals(""))
                {
                    mpurchaseCurrencyList.clear();
                    madapter.setString(null);
                    mpurchaseCurrencyList.addAll(temp);
                    madapter.notifyDataSetChanged();
                }
                else
                {
                    madapter.setString(s.toString());
                    Search(s.toString().trim());
                    clearSearchBtn.setVisibility(View.VISIBLE);
                }

            }

            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void afterTextChanged(Editable s)
            {
                if (s.length() == 0)
                    clearSearchBtn.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Each call filters from temp, not from the rows shown. Shortening the query therefore brings
     * back currencies a longer one had dropped.
     */
    public void Search(String text)
    {
        final ArrayList<PurchaseCurrencyModel> filterdModelList=FilterList(text);
        // When nothing matches, the list is emptied.
        madapter.animateTo(filterdModelList);
        if(filterdModelList.size()!=0)
        {
            // Scrolls to the top so the first match shows. This is skipped when nothing matched.
            mpurchaseCurrencyRecyclerView.scrollToPosition(0);
        }


    }

    /**
     * Case-insensitive substring match on getCurrency, run over every loaded currency in temp, so
     * "eu" keeps "EUR". Every currency needs a non-null value there.
     */
    private ArrayList<PurchaseCurrencyModel> FilterList(String query)
    {
        query=query.toLowerCase();
        final ArrayList<PurchaseCurrencyModel>filteredList=new ArrayList<>();
        // The local is temp itself, read by index in the loop below.
        final ArrayList<PurchaseCurrencyModel>filteredlistwrapper=temp;
        PurchaseCurrencyModel purchaseCurrencyModel;
        for(int i=0;i<filteredlistwrapper.size();i++)
        {
            purchaseCurrencyModel=filteredlistwrapper.get(i);
            final String action=purchaseCurrencyModel.getCurrency().toLowerCase();
            if(action.contains(query))
            {
                filteredList.add(purchaseCurrencyModel);
            }
        }
        return filteredList;
    }

}
