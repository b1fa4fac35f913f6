/*
 * Calls the server's GetEmployeeByLeadOrNot with the employee id stored in shared preferences and
 * shows the returned employees in a vertical RecyclerView with a name search field. onCreate reads
 * that id before starting the request, because the request takes it as its argument. A progress
 * indicator stays up until the callback ends. The callback copies each employee into both the
 * shown list and temp. Text changes then either restore the shown list from temp or filter temp by
 * name and pass the result to the adapter's animateTo. The clear button empties the field and
 * installs a new adapter, and the close button finishes the activity.
 */
package com.belrino.trackmybiz.eventbus_support.task_eventbus;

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
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import com.belrino.trackmybiz.R;
import com.belrino.trackmybiz.adapter.TaskAssignEmployeeAdapter;
import com.belrino.trackmybiz.adapter.TextWatcherAdapter;
import com.belrino.trackmybiz.apiclient.ApiClient;
import com.belrino.trackmybiz.apiclient.ApiInterface;
import com.belrino.trackmybiz.helper.TMyBizHelper;
import com.belrino.trackmybiz.model.task_beans.TaskAssignEmployeeBean;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AssignToEmployeeDropEvent extends AppCompatActivity
{
    private ApiInterface apiInterface;
    /**
     * Rows the adapter shows. This list is cleared and refilled in place and is never reassigned.
     */
    private ArrayList<TaskAssignEmployeeBean> mTaskAssignEmployeeBeanslist;
    private RecyclerView mItemRecyclerView;
    /**
     * clearSearchView replaces this adapter, so the watcher and Search read the field each time.
     */
    private TaskAssignEmployeeAdapter madapter;
    private TextInputEditText searchInput;
    private AppCompatImageView closeBtn, clearBtn;
    // full unfiltered list, used to restore the list after a search
    private ArrayList<TaskAssignEmployeeBean> temp;

    private SharedPreferences mSharedPreferences;
    /**
     * Stays 0 until onCreate reads the stored value, and it remains 0 when the preference key is
     * absent. That value is still sent with the request.
     */
    private int empID = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_item_drop_event);


        searchInput = findViewById(R.id.search_input);

        mTaskAssignEmployeeBeanslist = new ArrayList<>();
        temp = new ArrayList<>();
        mItemRecyclerView = findViewById(R.id.leadcustomer_recyclerview);

        LinearLayoutManager mlinearLayoutManager = new LinearLayoutManager(getApplicationContext());
        mlinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // The adapter starts over an empty list; rows arrive only through the request's callback.
        madapter = new TaskAssignEmployeeAdapter(this, mTaskAssignEmployeeBeanslist);

        mItemRecyclerView.setLayoutManager(mlinearLayoutManager);
        mItemRecyclerView.setAdapter(madapter);

        mSharedPreferences = getSharedPreferences(getString(R.string.tmybiz_sharedprefname), MODE_PRIVATE);
        // This must run before calling the web service, because that request sends empID.
        empID = mSharedPreferences.getInt(getString(R.string.empIDValue),0);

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

        initializerSearchView(searchInput,clearBtn);
        // The request runs asynchronously. Until it returns, temp is empty and any search matches
        // nothing.
        calling_webservice_to_load_getItem();

    }

    public void calling_webservice_to_load_getItem() {
        // The indicator is shown before enqueuing. The callback hides it on each of its three
        // exits: empty body, after the loop, and failure.
        TMyBizHelper.showProgress(this);
            apiInterface = ApiClient.getRetrofitApiClient().create(ApiInterface.class);
            apiInterface.GetEmployeeByLeadOrNot(empID).enqueue(new Callback<List<TaskAssignEmployeeBean>>()
            {
                @Override
                public void onResponse(Call<List<TaskAssignEmployeeBean>> call, Response<List<TaskAssignEmployeeBean>> response)
                {
                    // An error status has no body and is handled as a failure.
                    if (response.body() == null) {
                        TMyBizHelper.hideProgress();
                        return;
                    }
                    for (int i = 0; i < response.body().size(); i++)
                    {
                        // Only the id and name are copied into a new bean, and that one object is
                        // added to both lists.
                        TaskAssignEmployeeBean data = new TaskAssignEmployeeBean();
                        data.setEmployeeId(response.body().get(i).getEmployeeId());
                        data.setEmployeeName(response.body().get(i).getEmployeeName());
                        mTaskAssignEmployeeBeanslist.add(data);
                        temp.add(data);
                    }
                    TMyBizHelper.hideProgress();
                    // The adapter is notified once, after all rows are added, rather than once per
                    // row.
                    madapter.notifyDataSetChanged();
                }

                @Override
                public void onFailure(Call<List<TaskAssignEmployeeBean>> call, Throwable t)
                {
                    // On failure both lists stay empty; only the indicator is removed.
                    TMyBizHelper.hideProgress();

                }

            });
        }

    public void clearSearchView() {
        if (searchInput.getText() != null) {
            // setText fires the watcher, which restores every row through the old adapter. The
            // lines below then refill the list again for a new adapter.
            searchInput.setText("");
            mTaskAssignEmployeeBeanslist.clear();
            mTaskAssignEmployeeBeanslist.addAll(temp);
            madapter = new TaskAssignEmployeeAdapter(this, mTaskAssignEmployeeBeanslist);
            mItemRecyclerView.setAdapter(madapter);
        }
    }

    public void closeSearchView() {
        // Sets the slide animations for leaving this screen, then finishes the activity without
        // setting a result.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        finish();
    }

    public void initializerSearchView(TextInputEditText et, ImageView img) {

        final ImageView imageView = img;
        final AssignToEmployeeDropEvent context = this;

        et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus)
            {

                // Hides the soft keyboard only when the field loses focus.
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
                // Hides the clear button before each edit. onTextChanged shows it again only for
                // non-blank text.
                imageView.setVisibility(View.GONE);
            }

            @Override
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Text of only spaces counts as empty. It refills the list from temp and passes
                // null to setString.
                if (searchInput.getText().toString().trim().equals("")) {
                    mTaskAssignEmployeeBeanslist.clear();
                    madapter.setString(null);
                    mTaskAssignEmployeeBeanslist.addAll(temp);
                    madapter.notifyDataSetChanged();
                }else {
                    // setString gets the raw text, while Search gets the trimmed text. For
                    // example, " an " filters by "an".
                    madapter.setString(s.toString());
                    Search(s.toString().trim());
                    imageView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            public void afterTextChanged(Editable s) {
                // Keeps the clear button hidden once the field is empty, including after
                // clearSearchView's setText("").
                if (s.length() == 0) {
                    imageView.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * If no employee matches, the list is emptied.
     */
    public void Search(String s)
    {
        // Each search starts from every loaded employee in temp, not from the previous result.
        ArrayList<TaskAssignEmployeeBean> filteredModelList = FilterList(s);
        madapter.animateTo(filteredModelList);
        if (filteredModelList.size() != 0) {
            // Scrolls to the first match. The scroll is skipped when nothing matched.
            mItemRecyclerView.scrollToPosition(0);
        }
    }

    /**
     * Case-insensitive substring match on employee name over the full list in temp.
     * For example, "an" matches any name containing "an" in any letter case. Each bean needs a
     * non-null name.
     */
    private ArrayList<TaskAssignEmployeeBean> FilterList(String query) {

        // The query is lower-cased once, so the loop lower-cases only each employee name.
        query = query.toLowerCase();

        // This refers to temp itself and is not a copy; the loop only reads it.
        ArrayList<TaskAssignEmployeeBean> mFilterModel = temp;
        ArrayList<TaskAssignEmployeeBean> filteredModelList = new ArrayList<>();
        for (TaskAssignEmployeeBean le : mFilterModel)
        {
            final String text = le.getEmployeeName().toLowerCase();

            if (text.contains(query))
            {
                filteredModelList.add(le);
            }
        }
        return filteredModelList;
    }
}
