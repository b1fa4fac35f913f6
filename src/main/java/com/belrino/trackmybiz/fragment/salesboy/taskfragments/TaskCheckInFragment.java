package com.belrino.trackmybiz.fragment.salesboy.taskfragments;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.belrino.trackmybiz.R;
import com.belrino.trackmybiz.adapter.TaskAttachmentAdapter;
import com.belrino.trackmybiz.apiclient.ApiClient;
import com.belrino.trackmybiz.apiclient.ApiInterface;
import com.belrino.trackmybiz.helper.TMyBizHelper;
import com.belrino.trackmybiz.model.beans.TmyBizResponseModel;
import com.belrino.trackmybiz.model.leadbeans.leadtaskbeans.LeadTaskModel;
import com.belrino.trackmybiz.model.location_beans.CheckInModel;
import com.belrino.trackmybiz.model.location_beans.CheckOutModel;
import com.belrino.trackmybiz.model.task_beans.TaskAttachmentModel;
import com.belrino.trackmybiz.myinterface.CheckInOutInterface;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * "Related" tab of TaskDetailsActivity: the task's check-in and check-out state, the buttons that
 * check in and out at the device's location, and the task's attachments. The task id is the
 * "TASKID" preference, which TaskDetailsActivity stores before it builds its pager.
 */
public class TaskCheckInFragment extends Fragment implements CheckInOutInterface, LocationListener {

    private TextView txtCheckInTime, txtCheckOutTime;
    private Button btnCheckIn, btnCheckOut;
    private ArrayList<TaskAttachmentModel> attachmentList;
    private TaskAttachmentAdapter attachmentAdapter;
    private ApiInterface apiInterface;
    private SharedPreferences mSharedPreference;
    private int TASKID = 0;
    /**
     * Tells getLocationResult whether the location it gets is for a check-out or a check-in.
     */
    private boolean isCheckingOut = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_task_check_in, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        apiInterface = ApiClient.getRetrofitApiClient().create(ApiInterface.class);
        mSharedPreference = getContext().getSharedPreferences(getString(R.string.tmybiz_sharedprefname), Context.MODE_PRIVATE);
        TASKID = mSharedPreference.getInt("TASKID", 0);

        txtCheckInTime = (TextView) view.findViewById(R.id.txt_task_checkin_time);
        txtCheckOutTime = (TextView) view.findViewById(R.id.txt_task_checkout_time);
        btnCheckIn = (Button) view.findViewById(R.id.btn_task_checkin);
        btnCheckIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isCheckingOut = false;
                find_location();
            }
        });
        btnCheckOut = (Button) view.findViewById(R.id.btn_task_checkout);
        btnCheckOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isCheckingOut = true;
                find_location();
            }
        });

        RecyclerView attachmentRecycler = (RecyclerView) view.findViewById(R.id.task_attachment_recycler);
        attachmentRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        attachmentList = new ArrayList<>();
        attachmentAdapter = new TaskAttachmentAdapter(getContext(), attachmentList);
        attachmentRecycler.setAdapter(attachmentAdapter);

        load_task_from_server();
        load_attachments_from_server();
    }

    /**
     * Shows the check-in and check-out state of the task; only the next step's button is enabled.
     */
    private void load_task_from_server() {
        apiInterface.GetTaskByID(TASKID).enqueue(new Callback<List<LeadTaskModel>>() {
            @Override
            public void onResponse(Call<List<LeadTaskModel>> call, Response<List<LeadTaskModel>> response) {
                if (response.body() != null && response.body().size() > 0) {
                    LeadTaskModel task = response.body().get(0);
                    txtCheckInTime.setText(task.isCheckInStatus() ? task.getCheckInTime() : "Not Checked In Yet");
                    txtCheckOutTime.setText(task.isCheckOutStatus() ? task.getCheckOutTime() : "Not Checked Out Yet");
                    btnCheckIn.setEnabled(!task.isCheckInStatus());
                    btnCheckOut.setEnabled(task.isCheckInStatus() && !task.isCheckOutStatus());
                }
            }

            @Override
            public void onFailure(Call<List<LeadTaskModel>> call, Throwable t) {
                Log.d("TMYBIZ", "Task check-in state not loaded " + t);
            }
        });
    }

    private void load_attachments_from_server() {
        apiInterface.GetTaskUploadsByID(TASKID).enqueue(new Callback<List<TaskAttachmentModel>>() {
            @Override
            public void onResponse(Call<List<TaskAttachmentModel>> call, Response<List<TaskAttachmentModel>> response) {
                if (response.body() != null) {
                    attachmentList.clear();
                    attachmentList.addAll(response.body());
                    attachmentAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<List<TaskAttachmentModel>> call, Throwable t) {
                Log.d("TMYBIZ", "Task attachments not loaded " + t);
            }
        });
    }

    /**
     * Takes the last known GPS or network location, or else waits for one update from an enabled
     * provider. Without the location permission it asks for it and goes on once it is granted.
     */
    private void find_location() {
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
            return;
        }
        LocationManager locationManager = (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);
        Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (location == null) {
            location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        }
        if (location != null) {
            onLocationChanged(location);
        } else if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            locationManager.requestSingleUpdate(LocationManager.GPS_PROVIDER, this, null);
        } else if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            locationManager.requestSingleUpdate(LocationManager.NETWORK_PROVIDER, this, null);
        } else {
            Toast.makeText(getContext(), "Turn on location to check in or out", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            find_location();
        }
    }

    /**
     * Looks up the address where a Geocoder exists (empty when there is none or it fails), then
     * reports the location.
     */
    @Override
    public void onLocationChanged(Location location) {
        String address = "";
        if (Geocoder.isPresent()) {
            try {
                List<Address> addresses = new Geocoder(getContext(), Locale.getDefault()).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                if (addresses != null && addresses.size() > 0 && addresses.get(0).getAddressLine(0) != null) {
                    address = addresses.get(0).getAddressLine(0);
                }
            } catch (IOException e) {
                Log.d("TMYBIZ", "No address for the location " + e);
            }
        }
        getLocationResult(location.getLatitude(), location.getLongitude(), address);
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    /**
     * Posts the check-in or check-out at this location, then reloads the task to show its times.
     */
    @Override
    public void getLocationResult(double lat, double lon, String address) {
        TMyBizHelper.showProgress(getActivity());
        String userID = mSharedPreference.getString(getString(R.string.userIDValue), "");
        int empID = mSharedPreference.getInt(getString(R.string.empIDValue), 0);
        Call<TmyBizResponseModel> call;
        if (isCheckingOut) {
            CheckOutModel model = new CheckOutModel();
            model.setTaskId(TASKID);
            model.setEmpID(empID);
            model.setCreatedBy(userID);
            model.setCheckoutStatus(true);
            model.setCheckOutLat(lat);
            model.setCheckOutLng(lon);
            model.setCheckOutLocation(address);
            model.setAuthenticationToken(getString(R.string.authentication_name));
            call = apiInterface.UpdateCheckOutStatus(model);
        } else {
            CheckInModel model = new CheckInModel();
            model.setTaskId(TASKID);
            model.setEmpID(empID);
            model.setCreatedBy(userID);
            model.setCheckinStatus(true);
            model.setCheckInLat(lat);
            model.setCheckInLng(lon);
            model.setCheckInLocation(address);
            model.setAuthenticationToken(getString(R.string.authentication_name));
            call = apiInterface.UpdateCheckinStatus(model);
        }
        call.enqueue(new Callback<TmyBizResponseModel>() {
            @Override
            public void onResponse(Call<TmyBizResponseModel> call, Response<TmyBizResponseModel> response) {
                TMyBizHelper.hideProgress();
                // The fragment may be detached by the time the callback runs.
                if (getContext() == null) {
                    return;
                }
                if (response.body() != null) {
                    Toast.makeText(getContext(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    load_task_from_server();
                } else {
                    Toast.makeText(getContext(), getString(R.string.TmybizError), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<TmyBizResponseModel> call, Throwable t) {
                TMyBizHelper.hideProgress();
                // The fragment may be detached by the time the callback runs.
                if (getContext() == null) {
                    return;
                }
                if (t.getCause() instanceof SocketTimeoutException) {
                    Toast.makeText(getContext(), getString(R.string.noInternet), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getContext(), getString(R.string.TmybizError), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
