/*
 * Shows a fixed two-row list, "Expense" and "Income", in a vertical RecyclerView with a search
 * field that filters it by account type. onCreate builds the views and button listeners and
 * installs the text watcher. Only after that does it add the two entries to both the shown list
 * and temp, with no network call, so both lists hold the same two objects. Each text change either
 * restores the shown list from temp or filters temp and passes the result to the adapter's
 * animateTo. The clear button empties the field and installs a new adapter, and the close button
 * finishes the activity.
 */
package com.belrino.trackmybiz.eventbus_support.task_eventbus;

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
import com.belrino.trackmybiz.adapter.AccountTypeAdapter;
import com.belrino.trackmybiz.adapter.TextWatcherAdapter;
import com.belrino.trackmybiz.apiclient.ApiInterface;
import com.belrino.trackmybiz.model.ExpenseTypeModel;

import java.util.ArrayList;

import pl.droidsonroids.gif.GifImageView;

public class AccountTypeEventBus extends AppCompatActivity
{
    private ApiInterface apiInterface;
    /**
     * Rows the adapter shows. This list is cleared and refilled in place and is never reassigned.
     */
    private ArrayList<ExpenseTypeModel> mExpenseTypeModelslist;
    private RecyclerView mleadCustomerRecyclerView;
    /**
     * clearSearchView swaps in a new adapter, so the watcher reads this field at each keystroke.
     */
    private AccountTypeAdapter madapter;
    private TextInputEditText searchInput;
    private GifImageView mLoader;
    private AppCompatImageView closeBtn, clearBtn;
    // full unfiltered list, used to restore the list after a search
    private ArrayList<ExpenseTypeModel> temp;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lead_customer_drop_event);


        searchInput = findViewById(R.id.search_input);
        mLoader = findViewById(R.id.loader_gif);

        mExpenseTypeModelslist = new ArrayList<>();
        temp = new ArrayList<>();
        mleadCustomerRecyclerView = findViewById(R.id.leadcustomer_recyclerview);

        LinearLayoutManager mlinearLayoutManager = new LinearLayoutManager(getApplicationContext());
        mlinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        madapter = new AccountTypeAdapter(this, mExpenseTypeModelslist);

        mleadCustomerRecyclerView.setLayoutManager(mlinearLayoutManager);
        mleadCustomerRecyclerView.setAdapter(madapter);
        clearBtn = (AppCompatImageView)findViewById(R.id.clear_btn_search_view);
        closeBtn = (AppCompatImageView)findViewById(R.id.close_btn_search_view);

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

        // The watcher is installed before the rows exist. Any search needs temp, which is filled
        // just below.
        initializerSearchView(searchInput,clearBtn);

       // Both entries are built here in code. Adding Expense first and Income second fixes the
       // order shown and the order kept in temp.
       ExpenseTypeModel expenseTypeModel = new ExpenseTypeModel("Expense",-1);
       ExpenseTypeModel income = new ExpenseTypeModel("Income",1);
        mExpenseTypeModelslist.add(expenseTypeModel);
        mExpenseTypeModelslist.add(income);
        // The same objects go into temp, so a filter result contains the very rows the list
        // started with.
        temp.add(expenseTypeModel);
        temp.add(income);

    }

    public void clearSearchView() {
        if (searchInput.getText() != null) {
            // setText fires the watcher first, which already restores both rows through the old
            // adapter. The lines below then repeat the refill for a new adapter.
            searchInput.setText("");
            mExpenseTypeModelslist.clear();
            mExpenseTypeModelslist.addAll(temp);
            madapter = new AccountTypeAdapter(this, mExpenseTypeModelslist);
            mleadCustomerRecyclerView.setAdapter(madapter);
        }
    }

    public void closeSearchView() {
        // Sets the slide animations for leaving this screen, then finishes the activity without a
        // result.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        finish();
    }

    public void initializerSearchView(TextInputEditText et, ImageView img) {

        final ImageView imageView = img;
        final AccountTypeEventBus context = this;

        et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                // Hides the soft keyboard once the field loses focus. Gaining focus is ignored.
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
                // Hides the clear button before each edit. The branches below decide whether it
                // comes back.
                imageView.setVisibility(View.GONE);
            }

            @Override
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Blank or space-only text restores both rows from temp and passes null to
                // setString.
                if (searchInput.getText().toString().trim().equals("")) {
                    mExpenseTypeModelslist.clear();
                    madapter.setString(null);
                    mExpenseTypeModelslist.addAll(temp);
                    madapter.notifyDataSetChanged();
                }else {
                    // The adapter gets the raw text, while Search filters on the trimmed text.
                    madapter.setString(s.toString());
                    Search(s.toString().trim());
                    imageView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            public void afterTextChanged(Editable s) {
                // An empty field keeps the clear button hidden. This covers deleting the last
                // character and clearSearchView's setText("").
                if (s.length() == 0) {
                    imageView.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * An empty result leaves no rows on screen.
     */
    public void Search(String s)
    {
        // The filter runs over temp, so only the two entries added in onCreate are ever scanned.
        ArrayList<ExpenseTypeModel> filteredModelList = FilterList(s);
        madapter.animateTo(filteredModelList);
        // The list is scrolled to the top only when at least one row matched.
        if (filteredModelList.size() != 0) {
            mleadCustomerRecyclerView.scrollToPosition(0);
        }
    }

    /**
     * Case-insensitive substring match on account type over the full list in temp. For example, "ex" keeps only "Expense",
     * "in" keeps only "Income", and "e" keeps both.
     */
    private ArrayList<ExpenseTypeModel> FilterList(String query) {

        // The query is lower-cased once, before the loop compares it with each lower-cased account
        // type.
        query = query.toLowerCase();

        ArrayList<ExpenseTypeModel> mFilterModel = temp;
        ArrayList<ExpenseTypeModel> filteredModelList = new ArrayList<>();
        for (ExpenseTypeModel le : mFilterModel)
        {
            final String text = le.getAccountType().toLowerCase();

            if (text.contains(query)) {
                filteredModelList.add(le);
            }
        }
        return filteredModelList;
    }
}
