/*
 * Shows a searchable list of the units of measure for one item, whose ID arrives as the int extra
 * "itemID". onCreate checks the intent first. With no extras it finishes, and with the ID missing
 * it only shows a toast, leaving the views unwired and nothing fetched. Otherwise it wires the
 * list, the close and clear buttons and the search watcher, then fetches the units for that ID.
 * The response fills temp as the full copy and mUnitMeasurelist as the shown list. Each keystroke
 * either refills the shown list from temp or filters temp by UOM into a new list for the adapter.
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
import com.belrino.trackmybiz.adapter.PurchaseItemUnitMeasureAdapter;
import com.belrino.trackmybiz.adapter.TextWatcherAdapter;
import com.belrino.trackmybiz.apiclient.ApiClient;
import com.belrino.trackmybiz.apiclient.ApiInterface;
import com.belrino.trackmybiz.model.purchasebeans.ItemMeasureModel;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ItemUnitMeasureEvent extends AppCompatActivity
{
    private AppCompatImageView closeBtn,clearBtn;
    private TextInputEditText searchInput;
    private RecyclerView mItemUnitMeasureRecyclerView;

    private PurchaseItemUnitMeasureAdapter madapter;
    /**
     * The list handed to the adapter. It is cleared and refilled in place and is never reassigned
     * after onCreate.
     */
    private ArrayList<ItemMeasureModel>mUnitMeasurelist;
    /**
     * Full set of loaded units. Only the response fills it, so filtering and resetting always
     * start from every unit loaded.
     */
    private ArrayList<ItemMeasureModel>temp;
    private ApiInterface apiInterface;
    /**
     * Set once in onCreate from the intent. The fetch runs only when it is not -1.
     */
    private int itemID;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_item_unit_measure_event);

        // finish() takes effect after onCreate returns. Because all setup sits in the else branch,
        // nothing more runs here.
        if(getIntent().getExtras()==null)
        {
            finish();
        }
        else
        {
            // getIntExtra returns the default -1 when the key is absent or holds no int, so -1
            // stands for "no item given".
            itemID=getIntent().getIntExtra("itemID",-1);
            if(itemID==-1)
            {
                // Only a toast is shown, and the activity is not finished. The screen stays open
                // with an empty list, and no listeners are attached to its buttons or search
                // field.
                Toast.makeText(this,"Internal Error Occurred",Toast.LENGTH_LONG).show();
            }
            else
            {
                searchInput= (TextInputEditText) findViewById(R.id.search_input);
                mUnitMeasurelist=new ArrayList<>();
                temp=new ArrayList<>();
                mItemUnitMeasureRecyclerView= (RecyclerView) findViewById(R.id.leadbusiness_recyclerview);
                LinearLayoutManager layoutManager=new LinearLayoutManager(getApplicationContext());
                layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                // The adapter starts on the empty list. Rows appear only after the response fills
                // it and calls notifyDataSetChanged.
                madapter=new PurchaseItemUnitMeasureAdapter(ItemUnitMeasureEvent.this,mUnitMeasurelist);
                mItemUnitMeasureRecyclerView.setLayoutManager(layoutManager);
                mItemUnitMeasureRecyclerView.setAdapter(madapter);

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

                // The watcher is in place before the fetch starts, so text typed early is filtered
                // against whatever temp holds at that time.
                initializerSearchView(searchInput,clearBtn);
                calling_webservice_toLoad_itemUnitMeasure();

            }
        }
    }

    private void calling_webservice_toLoad_itemUnitMeasure()
    {
        apiInterface= ApiClient.getRetrofitApiClient().create(ApiInterface.class);
        // Each call builds the Retrofit interface again and requests the units for the itemID
        // checked in onCreate. Retrofit runs the call asynchronously and delivers the callbacks on
        // the Android main thread, so the lists are only touched there.
        Call<List<ItemMeasureModel>>call=apiInterface.getItemUnitByItem(itemID);
        call.enqueue(new Callback<List<ItemMeasureModel>>() {
            @Override
            public void onResponse(Call<List<ItemMeasureModel>> call, Response<List<ItemMeasureModel>> response) {
                // Each unit is copied into a new ItemMeasureModel holding only UOM and UOMID. The
                // same copy goes into both lists, so the two lists share instances. An error
                // status has no body, and the list stays empty.
                if(response.body()!=null)
                {
                    for(int i=0;i<response.body().size();i++)
                    {
                        ItemMeasureModel itemMeasureModel=new ItemMeasureModel();
                        itemMeasureModel.setUOM(response.body().get(i).getUOM());
                        itemMeasureModel.setUOMID(response.body().get(i).getUOMID());
                        mUnitMeasurelist.add(itemMeasureModel);
                        temp.add(itemMeasureModel);
                    }
                    // A single notify after the loop redraws every row. Server order and any
                    // repeated units are kept as they came.
                    madapter.notifyDataSetChanged();
                }
            }

            // A network failure leaves both lists empty and shows the user nothing.
            @Override
            public void onFailure(Call<List<ItemMeasureModel>> call, Throwable t) {

            }
        });
    }

    /**
     * setText("") runs the text watcher, whose blank branch already refills the list from temp.
     * The clear and addAll that follow load the same units again, without doubling them, before
     * the fresh adapter is set.
     */
    public void clearSearchView()
    {
        if(searchInput.getText()!=null)
        {
            searchInput.setText("");
            mUnitMeasurelist.clear();
            mUnitMeasurelist.addAll(temp);
            // madapter is replaced here, so the text watcher and Search work on this new adapter
            // from now on.
            madapter=new PurchaseItemUnitMeasureAdapter(ItemUnitMeasureEvent.this,mUnitMeasurelist);
            mItemUnitMeasureRecyclerView.setAdapter(madapter);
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
        Context context = ItemUnitMeasureEvent.this;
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
        // for non-blank text, and afterTextChanged hides it when the text is empty. Input of
        // spaces alone therefore restores the full list with the button hidden.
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
                // Blank is judged on the field's trimmed text. For " kg " the adapter gets " kg "
                // untrimmed through setString, while Search gets "kg".
                if(searchInput.getText().toString().trim().equals(""))
                {
                    mUnitMeasurelist.clear();
                    madapter.setString(null);
                    mUnitMeasurelist.addAll(temp);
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
     * Filtering starts from temp each time, not from the rows shown. Deleting a character
     * therefore brings back units that the longer query had dropped.
     */
    public void Search(String text)
    {
        final ArrayList<ItemMeasureModel> filterdModelList=FilterList(text);
        // When nothing matches, the list is emptied.
        madapter.animateTo(filterdModelList);
        if(filterdModelList.size()!=0)
        {
            // Scrolls back to the top so the first match shows. This is skipped when nothing
            // matched.
            mItemUnitMeasureRecyclerView.scrollToPosition(0);
        }


    }

    /**
     * Case-insensitive substring match on UOM, run over every loaded unit in temp, so "kg" keeps
     * both "Kg" and "KGS". Every unit needs a non-null UOM here.
     */
    private ArrayList<ItemMeasureModel> FilterList(String query)
    {
        query=query.toLowerCase();
        final ArrayList<ItemMeasureModel>filteredList=new ArrayList<>();
        // The local is temp itself, read by index in the loop below.
        final ArrayList<ItemMeasureModel>filteredlistwrapper=temp;
        ItemMeasureModel itemMeasureModel;
        for(int i=0;i<filteredlistwrapper.size();i++)
        {
            itemMeasureModel=filteredlistwrapper.get(i);
            final String action=itemMeasureModel.getUOM().toLowerCase();
            if(action.contains(query))
            {
                filteredList.add(itemMeasureModel);
            }
        }
        return filteredList;
    }
}
