/*
 * Shows one task assigned to the user. It reads "taskId" from the launching intent and saves it to
 * shared preferences under "TASKID". It then fetches that task from the server through Retrofit
 * and fills four header TextViews with its title, assignee, date range and status. Below the
 * header, "Related" and "Details" pages are hosted by TaskAddingPagerAdapter and linked to their
 * tabs. The activity also stores itself in a static field read through getObject(), and registers
 * as the application's connectivity listener so that losing the network shows a snackbar.
 */
package com.belrino.trackmybiz.activities.salesboy.task;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.location.LocationListener;
import com.belrino.trackmybiz.R;
import com.belrino.trackmybiz.TmybizApplication;
import com.belrino.trackmybiz.adapter.TaskAddingPagerAdapter;
import com.belrino.trackmybiz.apiclient.ApiClient;
import com.belrino.trackmybiz.apiclient.ApiInterface;
import com.belrino.trackmybiz.helper.TMyBizHelper;
import com.belrino.trackmybiz.model.leadbeans.leadtaskbeans.LeadTaskModel;
import com.belrino.trackmybiz.receivers.ConnectivityReceiver;

import java.net.SocketTimeoutException;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TaskDetailsActivity extends AppCompatActivity implements
                            ConnectivityReceiver.ConnectivityReceiverListener, LocationListener {

    private Toolbar mOrdinaryToolBar;
    private CollapsingToolbarLayout collapsingToolbarLayout;
    private ApiInterface apiInterface;
    /**
     * Begins as an empty LeadTaskModel and is replaced by the first task in the server reply; it
     * is public so other code can read the loaded task.
     */
    public LeadTaskModel tempTaskModel;
    private TextView txtTasktitle, txtTaskAssign, txtTaskDates, txtCurrentStatus;
    /**
     * Stays 0 when the intent carries no "taskId" extra.
     */
    private int TASKID = 0;

    /**
     * Set to this in onCreate, so it refers to the most recently created instance until another
     * one replaces it.
     */
    public static TaskDetailsActivity object;
    public static TaskDetailsActivity getObject() {
        return object;
    }

    private SharedPreferences mSharedPreference;
    private SharedPreferences.Editor editor;
    /**
     * Static saved instance state from the latest onCreate; it is null on a first launch and is
     * passed to the pager adapter.
     */
    public static Bundle mBundle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_details);
        TmybizApplication.getInstance().setConnectivityListener(this);
        mBundle = savedInstanceState;

        // The file name comes from a string resource; MODE_PRIVATE limits access to this app.
        mSharedPreference = getSharedPreferences(getString(R.string.tmybiz_sharedprefname), Activity.MODE_PRIVATE);
        editor = mSharedPreference.edit();

        object = this;


        Intent mIntent = getIntent();
        if (mIntent != null) {
            TASKID = mIntent.getIntExtra("taskId", 0);
            editor.putInt("TASKID", TASKID);
            // commit() writes synchronously and returns only after the id is stored, unlike
            // apply().
            editor.commit();
            Log.d("TMYBIZ", ">>>>>>>>>>." + TASKID);
        } else finish();

        apiInterface = ApiClient.getRetrofitApiClient().create(ApiInterface.class);

        collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        collapsingToolbarLayout.setTitle("My Task");
        collapsingToolbarLayout.setExpandedTitleColor(getResources().getColor(android.R.color.transparent));

        mOrdinaryToolBar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mOrdinaryToolBar);

        // A placeholder, so that tempTaskModel is never null while the request is still pending.
        tempTaskModel = new LeadTaskModel();
        // The request starts before the TextViews are looked up further down. Retrofit delivers
        // its callback on the main thread, so the callback cannot run before onCreate returns, and
        // the views are assigned by then.
        load_task_details_from_server(TASKID);

        final TabLayout mTabLayout = (TabLayout) findViewById(R.id.task_tab_layout);
        mTabLayout.addTab(mTabLayout.newTab().setText("Related"));
        mTabLayout.addTab(mTabLayout.newTab().setText("Details"));
        mTabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.colorGray));
        mTabLayout.setTabTextColors(Color.parseColor("#BBBBBB"), Color.parseColor("#727272"));

        final ViewPager mViewPager = (ViewPager) findViewById(R.id.taskEvent_viewpager);
        // Two tabs exist at this point, so the adapter receives a count of 2 along with the
        // saved-state bundle.
        mViewPager.setAdapter(new TaskAddingPagerAdapter(getSupportFragmentManager(), mTabLayout.getTabCount(), mBundle));
        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTabLayout));
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab mTab) {
                mViewPager.setCurrentItem(mTab.getPosition());
            }
            @Override
            public void onTabUnselected(TabLayout.Tab mTab) {
            }
            @Override
            public void onTabReselected(TabLayout.Tab mTab) {

            }
        });


        txtTasktitle = (TextView) findViewById(R.id.txt_details_task_title);
        txtTaskAssign = (TextView) findViewById(R.id.txt_details_task_assigned);
        txtTaskDates = (TextView) findViewById(R.id.txt_details_task_time);
        txtCurrentStatus = (TextView) findViewById(R.id.txt_details_task_status);

    }


    /**
     * Enqueues an asynchronous GetTaskByID call for the given id. Only the first element of the
     * returned list is used: it becomes tempTaskModel and fills the header. A null body or an
     * empty list leaves the views and tempTaskModel unchanged.
     */
    public void load_task_details_from_server(int taskID) {
        Call<List<LeadTaskModel>> mListCall = apiInterface.GetTaskByID(taskID);
        mListCall.enqueue(new Callback<List<LeadTaskModel>>() {
            @Override
            public void onResponse(Call<List<LeadTaskModel>> call, Response<List<LeadTaskModel>> response) {

                if(response.body() != null) {
                    List<LeadTaskModel> leadTaskList = response.body();
                    if (leadTaskList.size() > 0) {
                        tempTaskModel = leadTaskList.get(0);
                        txtTasktitle.setText(leadTaskList.get(0).getTaskTitle());
                        txtTaskAssign.setText(leadTaskList.get(0).getEmployeeName());
                        // The two dates are joined with "  to  ", giving for example "start  to
                        // end" with two spaces on each side.
                        txtTaskDates.setText(leadTaskList.get(0).getStartDate() + "  to  " + leadTaskList.get(0).getEndDate());
                        txtCurrentStatus.setText(leadTaskList.get(0).getTaskStatus());
                    }
                }

            }

            @Override
            public void onFailure(Call<List<LeadTaskModel>> call, Throwable t) {
                // This checks the cause of the throwable, not the throwable itself. A socket
                // timeout there shows the no-internet message, and any other failure shows the
                // generic error message.
                if (t.getCause() instanceof SocketTimeoutException) {
                    Toast.makeText(TaskDetailsActivity.this, getString(R.string.noInternet), Toast.LENGTH_SHORT).show();
                } else
                Toast.makeText(TaskDetailsActivity.this, getString(R.string.TmybizError), Toast.LENGTH_SHORT).show();
            }
        });

    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Only a lost connection is handled; regaining the connection does nothing.
        if (!isConnected) {
            TMyBizHelper.noInternetSnackBar(getWindow().getDecorView().getRootView(), TaskDetailsActivity.this);
        }
    }

    @Override
    public void onLocationChanged(Location location) {

    }

}
