package com.belrino.trackmybiz.activities.salesboy.lead.map;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.belrino.trackmybiz.R;
import com.belrino.trackmybiz.apiclient.ApiClient;
import com.belrino.trackmybiz.apiclient.ApiInterface;
import com.belrino.trackmybiz.model.leadbeans.MyLeadsModel;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows the current lead ("CurrentLeadID") on a map: its address goes to the device's maps app as
 * a geo query, and this screen closes.
 */
public class LeadMapsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int leadID = getSharedPreferences(getString(R.string.tmybiz_sharedprefname), MODE_PRIVATE).getInt("CurrentLeadID", 0);
        ApiInterface apiInterface = ApiClient.getRetrofitApiClient().create(ApiInterface.class);
        apiInterface.getMyLeadsByLeadID(leadID).enqueue(new Callback<List<MyLeadsModel>>() {
            @Override
            public void onResponse(Call<List<MyLeadsModel>> call, Response<List<MyLeadsModel>> response) {
                if (response.body() != null && response.body().size() > 0) {
                    MyLeadsModel lead = response.body().get(0);
                    // Address, city, pin code, state and country, the ones present, joined by ", ".
                    StringBuilder address = new StringBuilder();
                    for (Object part : new Object[]{lead.getAddress(), lead.getCity(), lead.getPinCode(), lead.getStateName(), lead.getCountry()}) {
                        if (part != null && !part.toString().trim().equals("")) {
                            address.append(address.length() > 0 ? ", " : "").append(part.toString().trim());
                        }
                    }
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=" + Uri.encode(address.toString()))));
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(LeadMapsActivity.this, "No maps app installed", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(LeadMapsActivity.this, getString(R.string.TmybizError), Toast.LENGTH_SHORT).show();
                }
                finish();
            }

            @Override
            public void onFailure(Call<List<MyLeadsModel>> call, Throwable t) {
                Toast.makeText(LeadMapsActivity.this, getString(R.string.TmybizError), Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }
}
