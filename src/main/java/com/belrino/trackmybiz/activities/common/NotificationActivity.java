/*
 * Fetches the signed-in employee's task reminders from the server and lists them in a vertical
 * list with dividers. onCreate creates an empty list, hands that same list object to
 * TaskNotificationAdapter, and then sends getNotifications with the user and employee ids read
 * from shared preferences. The asynchronous callback appends to that list and then calls
 * notifyDataSetChanged, so the rows come only from what was added to the list given to the
 * adapter. An empty result shows a "No Notifications" toast, and a failed call shows a toast
 * chosen by the cause of the error.
 */
package com.belrino.trackmybiz.activities.common;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.widget.Toast;

import com.belrino.trackmybiz.R;
import com.belrino.trackmybiz.adapter.TaskNotificationAdapter;
import com.belrino.trackmybiz.apiclient.ApiClient;
import com.belrino.trackmybiz.apiclient.ApiInterface;
import com.belrino.trackmybiz.helper.CustomLinearLayoutManager;
import com.belrino.trackmybiz.model.NotificationBean;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NotificationActivity extends AppCompatActivity {

    private RecyclerView rcvTaskNotifiations;
    private TaskNotificationAdapter taskNotificationAdapter;
    /**
     * Backing list shared with the adapter. It is created once in onCreate and only appended to in
     * onResponse.
     */
    private ArrayList<NotificationBean> notificationBeanArrayList;
    private SharedPreferences mSharedPreferences;
    private SharedPreferences.Editor meditor;
    private ApiInterface apiInterface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        rcvTaskNotifiations = (RecyclerView) findViewById(R.id.task_list_recyclerview);
        mSharedPreferences = getSharedPreferences(getString(R.string.tmybiz_sharedprefname), MODE_PRIVATE);
        meditor = mSharedPreferences.edit();
        notificationBeanArrayList = new ArrayList<NotificationBean>();
        LinearLayoutManager manager = new CustomLinearLayoutManager(NotificationActivity.this,LinearLayoutManager.VERTICAL,false);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rcvTaskNotifiations.setLayoutManager(manager);
        taskNotificationAdapter = new TaskNotificationAdapter(this,notificationBeanArrayList);
        // The divider takes the manager's vertical orientation, so it draws horizontal lines
        // between the stacked rows.
        DividerItemDecoration itemDecorator = new DividerItemDecoration(this,
                manager.getOrientation());
        rcvTaskNotifiations.addItemDecoration(itemDecorator);
        rcvTaskNotifiations.setAdapter(taskNotificationAdapter);
        apiInterface = ApiClient.getRetrofitApiClient().create(ApiInterface.class);
        // Missing preferences fall back to employee id 0 and an empty user id, and the request
        // is still sent with those values.
        final int employeeId = mSharedPreferences.getInt("employeeIDValue", 0);
        final String userId = mSharedPreferences.getString(getString(R.string.userIDValue), "");
        // The token sent is a fixed string resource, not a value stored at login.
        final String authenticationToken = getString(R.string.authentication_name) ;
        Log.e("fetch","fetch");
        // enqueue runs the request off the main thread, and on Android Retrofit delivers
        // onResponse and onFailure on the main thread, so the list, the adapter and Toast can be
        // used directly in them.
        apiInterface.getNotifications(userId,employeeId,authenticationToken).enqueue(new Callback<List<NotificationBean>>() {
            @Override
            public void onResponse(Call<List<NotificationBean>> call, Response<List<NotificationBean>> response) {
                // A null body, as with an error status, shows nothing at all. Only a non-empty
                // list fills rows, and an empty list shows the toast.
                if (response.body() != null) {
                    if(response.body().size()>0){
                        Log.e("Response","responses");
                        NotificationBean notificationBean;
                        // Each server entry is copied into a new bean, and only its title, code,
                        // remind time and task id are copied.
                        for(int i=0; i<response.body().size(); i++) {
                            notificationBean = new NotificationBean();
                            notificationBean.setTaskTitle(response.body().get(i).getTaskTitle());
                            notificationBean.setTaskCode(response.body().get(i).getTaskCode());
                            notificationBean.setRemindOn(response.body().get(i).getRemindOn());
                            notificationBean.setTaskId(response.body().get(i).getTaskId());
                            notificationBeanArrayList.add(notificationBean);
                        }
                        // The adapter is refreshed once after the loop, not once for each added
                        // item.
                        taskNotificationAdapter.notifyDataSetChanged();
                    }else{
                        Toast.makeText(getApplicationContext(),"No Notifications",Toast.LENGTH_SHORT).show();
                    }

                }

            }

            @Override
            public void onFailure(Call<List<NotificationBean>> call, Throwable t) {
                // The check looks at t's cause, not at t itself. Only a cause that is a
                // SocketTimeoutException shows the no-internet message, and every other failure
                // shows the generic error.
                if (t.getCause() instanceof SocketTimeoutException) {
                    Toast.makeText(getApplicationContext(), getString(R.string.noInternet), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getApplicationContext(), getString(R.string.TmybizError), Toast.LENGTH_SHORT).show();
                }

            }
        });
    }
}
