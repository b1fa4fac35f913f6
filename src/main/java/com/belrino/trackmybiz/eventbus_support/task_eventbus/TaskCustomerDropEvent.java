/*
 * Shows a searchable list of an employee's active parties, fetched from the server, with a "--No
 * Customer--" placeholder row. onCreate reads the employee ID, wires the list, the close and clear
 * buttons and the search watcher, seeds the placeholder, and then starts the request.
 * mTaskPartyBeanModelslist is the list handed to the adapter. temp keeps every loaded party, so
 * each query is matched against the full set and clearing the query restores it. When the list
 * ends up with exactly one row, that row is clicked automatically after a delay.
 */
package com.belrino.trackmybiz.eventbus_support.task_eventbus;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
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
import com.belrino.trackmybiz.adapter.TaskPartyCustomerAdapter;
import com.belrino.trackmybiz.adapter.TextWatcherAdapter;
import com.belrino.trackmybiz.apiclient.ApiClient;
import com.belrino.trackmybiz.apiclient.ApiInterface;
import com.belrino.trackmybiz.helper.TMyBizHelper;
import com.belrino.trackmybiz.model.task_beans.TaskPartyBeanModel;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class TaskCustomerDropEvent extends AppCompatActivity {

    private RecyclerView mItemRecyclerView;
    private TextInputEditText searchInput;
    private TaskPartyCustomerAdapter madapter;
    /**
     * Rows handed to the adapter: first the placeholder, then the loaded parties. It is refilled
     * from temp whenever the search text becomes blank.
     */
    private ArrayList<TaskPartyBeanModel> mTaskPartyBeanModelslist;
    /**
     * Every party copied from the response; filtering only reads it. The placeholder is never
     * added here, so after a query is cleared only loaded parties show.
     */
    private ArrayList<TaskPartyBeanModel> temp;
    private ApiInterface apiInterface;
    private AppCompatImageView clearBtn, closeBtn;
    private SharedPreferences mSharedPreferences;
    /**
     * Employee whose parties are requested; 0 when the starting intent carries no
     * "assignedEmployee" extra.
     */
    private int assignedEmployee=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_customer_drop_event);

        Intent mIntent=getIntent();
        if (mIntent!=null){
           assignedEmployee=mIntent.getIntExtra("assignedEmployee",0);
        }else {
            finish();
        }

        searchInput=findViewById(R.id.search_input);
        mTaskPartyBeanModelslist=new ArrayList<>();
        temp=new ArrayList<>();
        mItemRecyclerView=findViewById(R.id.leadcustomer_recyclerview);

        LinearLayoutManager layoutManager=new LinearLayoutManager(getApplicationContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // The adapter wraps the same list object that later steps clear and refill, so
        // notifyDataSetChanged is enough to show those changes.
        madapter=new TaskPartyCustomerAdapter(TaskCustomerDropEvent.this,mTaskPartyBeanModelslist);
        mItemRecyclerView.setLayoutManager(layoutManager);
        mItemRecyclerView.setAdapter(madapter);

        //initialize sharedPreference
        mSharedPreferences=this.getSharedPreferences(this.getString(R.string.tmybiz_sharedprefname),Context.MODE_PRIVATE);

        clearBtn=findViewById(R.id.clear_btn_search_view);
        closeBtn=findViewById(R.id.close_btn_search_view);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View mView) {
                closeSearchView();
            }
        });

        clearBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View mView) {
               clearSearchView();
            }
        });
        //initialize search view to filter the list
        initializerSearchView(searchInput,clearBtn);
        //item default--No Customer-
        TaskPartyBeanModel mTaskPartyBeanModel=new TaskPartyBeanModel();
        // Party ID 0 marks the placeholder. An empty response list leaves it as the single row,
        // which the delayed auto-click then picks. A null body or a failed call leaves it on
        // screen without any click.
        mTaskPartyBeanModel.setPartyID(0);
        mTaskPartyBeanModel.setPartyName("--No Customer--");
        mTaskPartyBeanModelslist.add(mTaskPartyBeanModel);
        // Runs after the placeholder is added, because the callback decides what to keep and
        // whether to auto-click by the list's size.
        calling_webservice_to_load_getItem();
    }

    /**
     * Shows the progress indicator and queues the request for assignedEmployee. Retrofit runs the
     * callback on the main thread, where the lists and adapter are changed, and every branch hides
     * the progress again.
     */
    public void calling_webservice_to_load_getItem(){
        TMyBizHelper.showProgress(TaskCustomerDropEvent.this);
        apiInterface= ApiClient.getRetrofitApiClient().create(ApiInterface.class);
        Call<List<TaskPartyBeanModel>> call=apiInterface.GetActivePartyByEmpID(assignedEmployee);

        call.enqueue(new retrofit2.Callback<List<TaskPartyBeanModel>>() {
            @Override
            public void onResponse(Call<List<TaskPartyBeanModel>> call, Response<List<TaskPartyBeanModel>> response) {
                // An error status has no body and is handled as a failure.
                if (response.body() == null) {
                    TMyBizHelper.hideProgress();
                    return;
                }
                // The placeholder is dropped only when parties arrived. For example, 3 parties
                // give a list of 3 rows, while an empty body leaves just "--No Customer--".
                if (response.body().size()>0) {
                    mTaskPartyBeanModelslist.clear();
                }
                for (int i=0;i<response.body().size();i++){
                    // Only ID and name are copied into a new model, and that same instance goes
                    // into both lists, so the shown list and temp share objects.
                    TaskPartyBeanModel mTaskPartyBeanModel=new TaskPartyBeanModel();
                    mTaskPartyBeanModel.setPartyID(response.body().get(i).getPartyID());
                    mTaskPartyBeanModel.setPartyName(response.body().get(i).getPartyName());

                    mTaskPartyBeanModelslist.add(mTaskPartyBeanModel);
                    temp.add(mTaskPartyBeanModel);

                }
                TMyBizHelper.hideProgress();

                //notify adapter
                madapter.notifyDataSetChanged();
                // Exactly one row (the only party, or the placeholder alone) is clicked
                // automatically. The 1000 ms delay gives the RecyclerView time to bind position 0,
                // since findViewHolderForAdapterPosition returns null for a position that is not
                // laid out; then, or once the screen is closed, nothing is clicked.
                if (mTaskPartyBeanModelslist.size()==1){
                    //automatic choose item
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            RecyclerView.ViewHolder holder = mItemRecyclerView.findViewHolderForAdapterPosition(0);
                            if (holder != null && !isFinishing()) {
                                holder.itemView.performClick();
                            }
                        }
                    }, 1000);

                }
            }

            @Override
            public void onFailure(Call<List<TaskPartyBeanModel>> call, Throwable t) {
                TMyBizHelper.hideProgress();
            }
        });
    }

    /*on search view clear method*/
    public void clearSearchView(){
        // setText("") fires the watcher's blank branch first, which already refills the list from
        // temp and clears the highlight. The steps below then rebuild the list once more and bind
        // a new adapter to it.
        if (searchInput.getText()!=null){
            searchInput.setText("");
            mTaskPartyBeanModelslist.clear();
            mTaskPartyBeanModelslist.addAll(temp);
            // madapter is reassigned, so later setString and animateTo calls reach the adapter
            // that is now bound.
            madapter=new TaskPartyCustomerAdapter(TaskCustomerDropEvent.this,mTaskPartyBeanModelslist);
            mItemRecyclerView.setAdapter(madapter);

        }
    }


    /*//Method for close searchView*/
    public void closeSearchView(){
        //closing the activity
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        finish();
    }

    /*Method for initializerSearchView*/
    public void initializerSearchView(TextInputEditText searchInput, final ImageView clearSearchBtn){
        // The focus listener and text watcher capture this context and the clear button. The
        // button's visibility then follows whether the text is blank.
        final Context mContext=TaskCustomerDropEvent.this;

        //On focus close default softKeyBoard
        searchInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Hides the soft keyboard once the field has lost focus.
                if (!v.hasFocus()) {
                    InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        });

        searchInput.addTextChangedListener(new TextWatcherAdapter() {
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
               // Every edit hides the clear button first, and onTextChanged shows it again only
               // for non-blank text.
               clearSearchBtn.setVisibility(View.GONE);
            }

            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Whitespace-only text counts as empty, so the full list comes back from temp with
                // no highlight. Otherwise the adapter gets the untrimmed text while the filter
                // uses the trimmed text. For example, " ra" is passed to setString unchanged but
                // filters on "ra".
                if (searchInput.getText().toString().trim().equals("")) {
                    mTaskPartyBeanModelslist.clear();
                    madapter.setString(null);
                    mTaskPartyBeanModelslist.addAll(temp);
                    madapter.notifyDataSetChanged();
                } else {
                    madapter.setString(s.toString());
                    Search(s.toString().trim());
                    clearSearchBtn.setVisibility(View.VISIBLE);
                }
                }

            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void afterTextChanged(Editable s) {
                if(s.length()==0){
                    clearSearchBtn.setVisibility(View.GONE);
                }
            }
        });
    }

    /*//MEthod to search method*/
    public void Search(String query){
        // Replaces the shown rows with the parties whose names match the query.
        ArrayList<TaskPartyBeanModel> filteredModels_list= FilterList(query);//filter the search query in list
        // When nothing matches, no rows stay on screen.
        madapter.animateTo(filteredModels_list);
        if (filteredModels_list.size() != 0) {
            // Scrolls only when rows remain, since an empty list has no position 0.
            mItemRecyclerView.scrollToPosition(0);
        }
    }

    /*//Method to filter list*/

    private ArrayList<TaskPartyBeanModel> FilterList(String searchQuery){
        // Matching is a case-insensitive substring test on the party name. For example, "ram"
        // keeps "Ramesh Traders" and "Param" but drops "Sunil".
        String query = searchQuery.toLowerCase();
        // Filters the full list in temp, so a shorter query brings back the rows a longer one hid.
        ArrayList<TaskPartyBeanModel> filtered_list = new ArrayList<>();
        for (TaskPartyBeanModel model : temp) {
            // Every party in temp needs a non-null name here.
            final String name= model.getPartyName().toLowerCase();
            if (name.contains(query)) {
                filtered_list.add(model);
            }
        }
        return filtered_list;
    }
}
