/*
 * Lists the departments stored in the local Room database and refreshes them, with their
 * brochures, from the server. A sync runs by itself on the first open, guarded by a
 * shared-preferences flag, and again on each tap of the floating button. If the permission check
 * passes, it fetches departments for the stored employee id, replaces the local department and
 * brochure tables, and fetches brochures for each department. It then requests FTP credentials and
 * starts a file download. The progress indicator shown at the start is hidden on the error and
 * failure paths, or later through syncBroucher.
 */
package com.belrino.trackmybiz.fragment.salesboy.brochure;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.PermissionChecker;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.belrino.trackmybiz.R;
import com.belrino.trackmybiz.RoomDB.AppDatabase;
import com.belrino.trackmybiz.RoomDB.RoomEntities.BrochureDetails;
import com.belrino.trackmybiz.RoomDB.RoomEntities.DepartmentDetails;
import com.belrino.trackmybiz.adapter.BrochureDepartmentListAdapter;
import com.belrino.trackmybiz.apiclient.ApiClient;
import com.belrino.trackmybiz.apiclient.ApiInterface;
import com.belrino.trackmybiz.ftp.FTPDownload;
import com.belrino.trackmybiz.helper.TMyBizHelper;
import com.belrino.trackmybiz.model.beans.FtpDetailsBean;
import com.belrino.trackmybiz.myinterface.BrouchureSync;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BrochureFragment extends Fragment implements BrouchureSync {
    /**
     * Backing list handed to the adapter, and the rows the screen shows; getDataForRecyclerVew
     * clears and refills it rather than replacing it.
     */
    private ArrayList<DepartmentDetails> departmentDetails;
    private ApiInterface apiInterface;
    private BrochureDepartmentListAdapter brochureDepartmentListAdapter;
    private FloatingActionButton btn_sync_brouchure;
    private RecyclerView mRecyclerViewDepartment;
    /**
     * Set in saveOfflineData before the request, then read by its response callback to fetch
     * brochures for the same employee.
     */
    private int empid;
    private SharedPreferences msharedPreferences;
    private LinearLayout noRecordLayout;
    /**
     * Filled from the FTP credentials response in downloadFiles and passed to FTPDownload; empty
     * until that response arrives.
     */
    String username= "";
    String password="";
    String hostname="";
    public BrochureFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_brochure, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        departmentDetails = new ArrayList<>();
        btn_sync_brouchure = view.findViewById(R.id.btn_sync_brouchure);
        mRecyclerViewDepartment = view.findViewById(R.id.recyclerview_brochure);
        apiInterface = ApiClient.getRetrofitApiClient().create(ApiInterface.class);
        noRecordLayout = view.findViewById(R.id.no_record_attachment);
        noRecordLayout.setVisibility(View.GONE);
        msharedPreferences=getContext().getSharedPreferences(getString(R.string.tmybiz_sharedprefname), Context.MODE_PRIVATE);
        // Sync automatically only the first time the screen is opened
        if(msharedPreferences.getBoolean("brouchure_sync",false) == false){
            saveOfflineData();
            SharedPreferences.Editor editor = msharedPreferences.edit();
            editor.putBoolean("brouchure_sync",true);
            // The flag is written as soon as the first sync is started, not when it succeeds, so
            // later opens never sync by themselves even if that first sync failed; only the button
            // syncs again.
            editor.commit();
        }
        btn_sync_brouchure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveOfflineData();
            }
        });
        // Runs straight away from the database, before any sync callback returns, so the list
        // shows the stored rows until a callback reloads it.
        getDataForRecyclerVew();
    }

    private void getDataForRecyclerVew() {
        // A synchronous Room read on the calling thread; the callbacks that call this method also
        // read here.
        List<DepartmentDetails> mDetails = AppDatabase.getDataBase(getContext()).departmentDAO().getDepartmentDetails();
        if (departmentDetails.size() > 0) {
            departmentDetails.clear();
        }
        departmentDetails.addAll(mDetails);
        // A new layout manager and adapter are created on each call instead of notifying the old
        // adapter, so each reload rebinds the whole list.
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(BrochureFragment.this.getContext());
        mRecyclerViewDepartment.setLayoutManager(mLayoutManager);
        brochureDepartmentListAdapter = new BrochureDepartmentListAdapter(getActivity(), departmentDetails);
        mRecyclerViewDepartment.setAdapter(brochureDepartmentListAdapter);
    }

    private void saveOfflineData() {
        // When permissions() returns 0, it has already shown the system permission request, so
        // this call only shows the toast; the user has to start the sync again.
        if (permissions() == 1) {
            TMyBizHelper.showProgress(getActivity());
            // Falls back to 0 when no employee id has been stored.
            empid = msharedPreferences.getInt("employeeIDValue", 0);
            String auth_token = getContext().getString(R.string.authentication_name);
            Call<List<DepartmentDetails>> call = apiInterface.getPartyDepartmentByEmpID(empid, auth_token);
            call.enqueue(new Callback<List<DepartmentDetails>>() {
                @Override
                public void onResponse(Call<List<DepartmentDetails>> call, Response<List<DepartmentDetails>> response) {
                    // An empty list wipes the local departments and brochures. A null body, which
                    // includes any non-successful response, keeps them and shows the error.
                    if (response.body() != null && response.body().size() != 0) {
                        // Both tables are cleared before inserting, so they hold only this
                        // response; brochures are dropped too because they are fetched again per
                        // department below.
                        deleteFromDatabase();
                        List<DepartmentDetails> detailsList = response.body();
                        // The DAO insert takes an array, so the list is converted first.
                        DepartmentDetails[] details = detailsList.toArray(new DepartmentDetails[detailsList.size()]);
                        AppDatabase.getDataBase(getContext()).departmentDAO().insertMultipleDepartmentDetails(details);
                        getBrochureDetails(empid, auth_token, detailsList);
                    } else if (response.body() == null) {
                        Toast.makeText(getContext(), getString(R.string.TmybizError), Toast.LENGTH_SHORT).show();
                        TMyBizHelper.hideProgress();
                    } else {
                        // An empty but non-null list clears both tables and reloads an empty list.
                        deleteFromDatabase();
                        getDataForRecyclerVew();
                        Toast.makeText(getContext(), "No Brochures Found", Toast.LENGTH_SHORT).show();
                        TMyBizHelper.hideProgress();
                    }
                }

                @Override
                public void onFailure(Call<List<DepartmentDetails>> call, Throwable t) {
                    Log.d("Error", "response error");
                    TMyBizHelper.hideProgress();
                }
            });
        }
        else {
            Toast.makeText(getContext(), "Permission Denied", Toast.LENGTH_SHORT).show();
        }
    }

    private void deleteFromDatabase() {
        AppDatabase.getDataBase(getContext()).departmentDAO().deleteAllDept();
        AppDatabase.getDataBase(getContext()).brochureDAO().deleteAllBrochures();
    }

    /**
     * Sends one brochure request per department, all in flight at once, so responses can come back
     * in any order.
     */
    private void getBrochureDetails(int empID, String auth_token, List<DepartmentDetails> departmentDetails) {
        for(int i=0;i<departmentDetails.size();i++){
            // A final copy of the index, so each callback knows which department its request was
            // for.
            final int pos=i;
            Call<List<BrochureDetails>> call = apiInterface.getUploadByDepartmentID(empID,auth_token,departmentDetails.get(i).getDepartment_id());
            call.enqueue(new Callback<List<BrochureDetails>>() {
                @Override
                public void onResponse(Call<List<BrochureDetails>> call, Response<List<BrochureDetails>> response) {
                    if (response.body() != null && response.body().size() != 0) {
                        List<BrochureDetails> detailsList = response.body();
                        for(int j=0;j<detailsList.size();j++){
                            BrochureDetails brochureDetails = detailsList.get(j);
                            // Stamps each brochure with the department it was requested for; for
                            // example, a brochure fetched for department 7 is stored with id 7,
                            // which BrochureListFragment later queries by.
                            brochureDetails.setDepartment_id((int) departmentDetails.get(pos).getDepartment_id());
                            // Rows are inserted one at a time within the loop.
                            AppDatabase.getDataBase(getContext()).brochureDAO().insertMultipleBrochureDetails(brochureDetails);
                        }
                    }
                    // Runs after every department's response, including empty ones, so three
                    // departments lead to three credential requests and three list reloads.
                    downloadFiles();
                    getDataForRecyclerVew();
                }
                @Override
                public void onFailure(Call<List<BrochureDetails>> call, Throwable t) {
                    // No download is started on failure, so the progress indicator is hidden here.
                    Log.d("Error", "response error");
                    getDataForRecyclerVew();
                    TMyBizHelper.hideProgress();
                }
            });
        }
    }
    /**
     * Looks up the FTP credentials for this app's package name, then hands them to FTPDownload.
     */
    private void downloadFiles(){
        String packageName = getContext().getPackageName();
        Log.d("Robin_PACK",packageName);
        Call<FtpDetailsBean> call = apiInterface.getFtpByPackageID(packageName,getString(R.string.authentication_name));
        call.enqueue(new Callback<FtpDetailsBean>() {
            @Override
            public void onResponse(Call<FtpDetailsBean> call, Response<FtpDetailsBean> response) {
                // Without credentials no download starts, so the progress indicator is hidden here
                // and in onFailure instead of in syncBroucher.
                if (response.body() == null) {
                    TMyBizHelper.hideProgress();
                    return;
                }
                username = response.body().getUserName();
                password = response.body().getPassword();
                hostname = response.body().getHost();

                // The fragment is passed as the BrouchureSync callback so that syncBroucher can
                // hide the progress indicator when it is called.
                FTPDownload ftpDownload = new FTPDownload(username,password,hostname,getContext(),BrochureFragment.this);
                ftpDownload.execute();
            }

            @Override
            public void onFailure(Call<FtpDetailsBean> call, Throwable t) {
                TMyBizHelper.hideProgress();
            }
        });

    }

    @Override
    public void syncBroucher(boolean isSynced) {
        // The isSynced value is not used; the indicator is hidden either way.
        TMyBizHelper.hideProgress();
    }
    // Returns 1 when all required permissions are granted, otherwise requests the missing ones and returns 0
    public int permissions() {
        // Below Android 6.0 (API 23) there are no runtime permissions, so the else branch reports
        // them as granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (PermissionChecker.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PermissionChecker.PERMISSION_GRANTED
                    && PermissionChecker.checkSelfPermission(getContext(), Manifest.permission.CALL_PHONE) == PermissionChecker.PERMISSION_GRANTED
                    && PermissionChecker.checkSelfPermission(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE) == PermissionChecker.PERMISSION_GRANTED) {
                Log.v("PERMISSIONS", "Permission is granted");
                return 1;
            }
            else{
                // Collects only the denied permissions; if only CALL_PHONE is denied, the request
                // asks for just that one, with request code 101.
                ArrayList<String> permissions = new ArrayList<>();
                if(PermissionChecker.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PermissionChecker.PERMISSION_DENIED){
                    permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
                }
                if (PermissionChecker.checkSelfPermission(getContext(), Manifest.permission.CALL_PHONE) == PermissionChecker.PERMISSION_DENIED){
                    permissions.add(Manifest.permission.CALL_PHONE);
                }
                if (PermissionChecker.checkSelfPermission(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE) == PermissionChecker.PERMISSION_DENIED){
                    permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                }
                String[] result = new String[permissions.size()];
                result = permissions.toArray(result);
                ActivityCompat.requestPermissions(getActivity(), result,101);
                return 0;
            }
        }
        else {
            Log.v("PERMISSIONS", "Permission is granted");
            return 1;
        }
    }
}
