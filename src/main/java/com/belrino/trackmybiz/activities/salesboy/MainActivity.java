/*
 * Inflates activity_main, creates an ApiInterface from the shared Retrofit client and requests the
 * lead source list. The callback only writes to the debug log: on success the LeadSource field of
 * one entry, and on failure the throwable. Nothing from the response is shown on screen.
 */
package com.belrino.trackmybiz.activities.salesboy;

import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.belrino.trackmybiz.R;
import com.belrino.trackmybiz.apiclient.ApiClient;
import com.belrino.trackmybiz.apiclient.ApiInterface;
import com.belrino.trackmybiz.model.beans.LoginModel;
import com.belrino.trackmybiz.model.leadbeans.LeadSourceModel;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainActivity extends AppCompatActivity {
    private CoordinatorLayout mLinearLay;
    int runColor;
    float[] hsv;
    int duration = 38000;
    public LoginModel loginRespose;
    private ApiInterface apiInterface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        mLinearLay = (CoordinatorLayout)findViewById(R.id.myLinearLay);
        apiInterface = ApiClient.getRetrofitApiClient().create(ApiInterface.class);
        LoginModel loginModel = new LoginModel();
        loginModel.setUserName( "admin");
        loginModel.setUserPassword( "password");
        // getLeadSource is sent without any user id, employee id or token arguments.
        apiInterface.getLeadSource().enqueue(new Callback<List<LeadSourceModel>>() {
            @Override
            public void onResponse(Call<List<LeadSourceModel>> call, Response<List<LeadSourceModel>> response) {
                // Logs the LeadSource of the second entry (index 1) in the response, when there is
                // one.
                if (response.body() != null && response.body().size() > 1)
                    Log.d("devtag", response.body().get(1).LeadSource + "");

            }

            @Override
            public void onFailure(Call<List<LeadSourceModel>> call, Throwable t) {

                // Concatenating t with "" logs the throwable's toString, meaning its class and
                // message, without the stack trace.
                Log.d("devtag", t + "");

            }
        });

    }
}
