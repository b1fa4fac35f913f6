/*
 * Shows a searchable list of task statuses that the starting activity passes in as a serialized
 * list. onCreate wires the list, the close and clear buttons and the search watcher, then copies
 * the passed statuses into the displayed list and into temp. mtaskModelslist is the list
 * TaskStatusAdapter is given. temp holds every status, so each query is matched against the full
 * set and a cleared query restores it. The loading animation is hidden once at least one status is
 * present.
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
import android.widget.Toast;

import com.belrino.trackmybiz.R;
import com.belrino.trackmybiz.adapter.TaskStatusAdapter;
import com.belrino.trackmybiz.adapter.TextWatcherAdapter;
import com.belrino.trackmybiz.apiclient.ApiClient;
import com.belrino.trackmybiz.apiclient.ApiInterface;
import com.belrino.trackmybiz.model.task_beans.TaskStatusModel;

import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

import retrofit2.Call;
import retrofit2.Response;

public class TaskTypeActivity extends AppCompatActivity {

    private RecyclerView mleadCustomerRecyclerView;
    private ApiInterface apiInterface;
    private TextInputEditText searchInput;
    /**
     * Loading animation, hidden only after statuses have been added to the list.
     */
    private GifImageView mLoader;
    private TaskStatusAdapter madapter;
    private ArrayList<TaskStatusModel> mtaskModelslist;
    /**
     * Full set of statuses; filtering reads it and the clear steps copy from it, but neither
     * changes it.
     */
    private ArrayList<TaskStatusModel> temp;
    private AppCompatImageView clearBtn, closeBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_task_type);
        searchInput=findViewById(R.id.search_input);
        mLoader=findViewById(R.id.loader_gif);
        mtaskModelslist=new ArrayList<>();
        temp=new ArrayList<>();

        mleadCustomerRecyclerView=findViewById(R.id.leadcustomer_recyclerview);
        LinearLayoutManager layoutManager=new LinearLayoutManager(getApplicationContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // The adapter shows mtaskModelslist, which filtering through animateTo changes; temp keeps
        // every status.
        madapter=new TaskStatusAdapter(TaskTypeActivity.this,mtaskModelslist);
        mleadCustomerRecyclerView.setLayoutManager(layoutManager);
        // The layout manager is set before the adapter, and the adapter holds the list object that
        // is filled a few lines below.
        mleadCustomerRecyclerView.setAdapter(madapter);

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

    //items are taken from the bundle passed by the starting activity
    
        Bundle mBundle= getIntent().getBundleExtra("bundle");
        // Fills the list created above from the deserialized one. A missing "bundle" extra or
        // "task_Status_list" key makes this line fail.
        mtaskModelslist.addAll((ArrayList<TaskStatusModel>) mBundle.getSerializable("task_Status_list"));
        // temp receives the same status objects, so it holds every status before any filtering
        // starts.
        temp.addAll(mtaskModelslist);
        // An empty passed list leaves the loader visible and shows no rows.
        if (mtaskModelslist.size()>0){
            madapter.notifyDataSetChanged();
            mLoader.setVisibility(View.GONE);
        }
    }

    private void call_webservice_for_gettingTaskStatus() {
        apiInterface= ApiClient.getRetrofitApiClient().create(ApiInterface.class);
        Call<List<TaskStatusModel>> call=apiInterface.getTaskStatus();

        call.enqueue(new retrofit2.Callback<List<TaskStatusModel>>() {
            @Override
            public void onResponse(Call<List<TaskStatusModel>> call, Response<List<TaskStatusModel>> response) {
                if (response.body().size()>0){
                    for (int i=0;i<response.body().size();i++){
                        TaskStatusModel mtaskStatusModel=new TaskStatusModel();
                        mtaskStatusModel.setTaskStatus(response.body().get(i).getTaskStatus());
                        mtaskStatusModel.setTaskStatusCode(response.body().get(i).getTaskStatusCode());
                        mtaskStatusModel.setTaskStatusID(response.body().get(i).getTaskStatusID());
                        mtaskStatusModel.setDisplayOrder(response.body().get(i).getDisplayOrder());

                        mtaskModelslist.add(mtaskStatusModel);
                        temp.add(mtaskStatusModel);
                    }

                    //notify adapter
                    madapter.notifyDataSetChanged();
                    mLoader.setVisibility(View.GONE);
                }else {
                    Toast.makeText(TaskTypeActivity.this, "No Record of customers", Toast.LENGTH_SHORT).show();
                    finish();
                }
            }

            @Override
            public void onFailure(Call<List<TaskStatusModel>> call, Throwable t) {

            }
        });
    }


    /*on search view clear method*/
    public void clearSearchView(){
        // setText("") fires the watcher's blank branch first, which already restores temp into
        // mtaskModelslist and drops the highlight.
        if (searchInput.getText()!=null){
            searchInput.setText("");
            // Rebuilds mtaskModelslist from temp and rebinds a fresh adapter to it.
            mtaskModelslist.clear();
            mtaskModelslist.addAll(temp);
            // madapter is reassigned, so later setString and animateTo calls reach the adapter now
            // bound to the RecyclerView.
            madapter=new TaskStatusAdapter(TaskTypeActivity.this,mtaskModelslist);
            mleadCustomerRecyclerView.setAdapter(madapter);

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
        // button is visible only while the text is non-blank.
        final Context mContext=TaskTypeActivity.this;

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
                // Whitespace-only text counts as empty: the highlight is dropped and
                // mtaskModelslist, which the adapter shows, is refilled from temp.
                if (searchInput.getText().toString().trim().equals("")) {
                    mtaskModelslist.clear();
                    madapter.setString(null);
                    mtaskModelslist.addAll(temp);
                    madapter.notifyDataSetChanged();
                } else {
                    // The highlight uses the untrimmed text while the filter uses the trimmed
                    // text. For example, " don" highlights " don" but matches rows on "don".
                    madapter.setString(s.toString());
                    Search(s.toString().trim());
                    clearSearchBtn.setVisibility(View.VISIBLE);
                }
            }

            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void afterTextChanged(Editable s) {
                // Keeps the button hidden once the field is fully emptied.
                if(s.length()==0){
                    clearSearchBtn.setVisibility(View.GONE);
                }
            }
        });
    }

    /*//MEthod to search method*/
    public void Search(String query){
        // Replaces the shown rows with the statuses whose text matches the query.
        ArrayList<TaskStatusModel> filteredModels_list= FilterList(query);//filter the search query in list
        // When nothing matches, no rows stay on screen.
        madapter.animateTo(filteredModels_list);
        if (filteredModels_list.size() != 0) {
            // Scrolls only when rows remain, since an empty list has no position 0.
            mleadCustomerRecyclerView.scrollToPosition(0);
        }
    }

    /*//Method to filter list*/

    private ArrayList<TaskStatusModel> FilterList(String searchQuery){
        // Matching is a case-insensitive substring test on the status text. For example, "prog"
        // keeps "In Progress" and drops "Completed".
        String query = searchQuery.toLowerCase();
        // Filters the full list in temp, so a shorter query brings back the rows a longer one hid.
        ArrayList<TaskStatusModel> filtered_list = new ArrayList<>();
        for (TaskStatusModel model : temp) {
            // Every status in temp needs non-null status text here.
            final String name= model.getTaskStatus().toLowerCase();
            if (name.contains(query)) {
                filtered_list.add(model);
            }
        }
        return filtered_list;
    }

}
