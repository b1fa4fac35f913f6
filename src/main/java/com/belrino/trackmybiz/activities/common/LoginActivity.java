/*
 * Runs the sign-in screen. When a stored user ID exists it goes straight to the home screen;
 * otherwise it reads the username and password, sends them through the Retrofit API, and on a
 * non-null reply makes a second call to check whether the account is active or locked. The status
 * request is built from the user ID that the login reply returned, so the two calls must run in
 * that order. The preferences editor and the API interface are both created only on the
 * not-signed-in branch of onCreate, so login_method and check_user_status depend on that branch
 * having run. It also requests runtime permissions and reacts to lost connectivity.
 */
package com.belrino.trackmybiz.activities.common;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TextInputEditText;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.belrino.trackmybiz.R;
import com.belrino.trackmybiz.apiclient.ApiClient;
import com.belrino.trackmybiz.apiclient.ApiInterface;
import com.belrino.trackmybiz.helper.TMyBizHelper;
import com.belrino.trackmybiz.model.beans.LoginModel;
import com.belrino.trackmybiz.model.beans.LoginResponseModel;
import com.belrino.trackmybiz.receivers.ConnectivityReceiver;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends AppCompatActivity implements ConnectivityReceiver.ConnectivityReceiverListener{

    /**
     * Log tag shared by the permission checks.
     */
    private static final String TAG = "PERMISSION" ;
    /**
     * The same request code is used by both permission requests, so a result cannot tell which of
     * them it answers.
     */
    public static final int MY_REQUEST_CODE=101;
    private CoordinatorLayout coordinatorLayout;
    private TextInputEditText text_username, text_password;
    private Button layout_loginbtn;
    private String username, password;
    private SharedPreferences mSharedPreferences;
    private SharedPreferences.Editor editor;
    private Snackbar snackbar;
    private ApiInterface apiInterface;
    private GifImageView loader;
    /**
     * Written by the asynchronous status callback in check_user_status and reset to false on each
     * onCreate.
     */
    boolean notValidUser = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView adds content, so this order has
        // to stay.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_login);

        // Runs on every launch, before the stored-ID check, so returning users on a matching
        // device also see the vendor screen.
        auto_start_permission();

        notValidUser = false;

        coordinatorLayout=(CoordinatorLayout)findViewById(R.id.coordinatorLayout);
        text_username = (TextInputEditText) findViewById(R.id.txt_username_login);
        text_password = (TextInputEditText) findViewById(R.id.txt_password_login);
        // Pressing the keyboard's Done action on the password field submits just like the button.
        // Returning true consumes that action, and any other action returns false so the default
        // handling still runs.
        text_password.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    login_method();
                    return true;
                }
                return false;
            }
        });

        layout_loginbtn = (Button) findViewById(R.id.login_button_layout);
        loader = (GifImageView) findViewById(R.id.loader_gif);

        // checking the first time loged in so that app closed and loged in
        // again(no logout pressed)

        mSharedPreferences = getSharedPreferences(
                getString(R.string.tmybiz_sharedprefname), Context.MODE_PRIVATE);
        // A missing key reads as the empty string, which sends control to the login branch. This
        // reads the literal key, while the login path writes under the R.string.userIDValue
        // resource, so the two only match if that resource holds the same text.
        String sharedPUserID = mSharedPreferences.getString("userIDValue", "");

        if (!sharedPUserID.equals("")) {
            // A returning user goes to the home screen as type "E". finish() removes this screen
            // from the back stack.
            Intent goHome = new Intent(LoginActivity.this, MainHomeActivity.class);
            goHome.putExtra("UserType","E");
            startActivity(goHome);
            finish();
        } else {
            editor = mSharedPreferences.edit();

            // The return value is ignored because the permission dialog answers asynchronously.
            permissions();

            // This can issue a second CALL_PHONE request under the same code. The 0 flag is only
            // staged in the editor and is written when the commit after a successful status check
            // runs.
            if(phone_call_permission() != 1 ){
                editor.putInt(getString(R.string.phoneCallPermission), 0);
            }

            // The API interface exists only on this branch, and every network call below goes
            // through it.
            apiInterface = ApiClient.getRetrofitApiClient().create(ApiInterface.class);

            layout_loginbtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    login_method();
                }
            });
        }
    }


    /**
     * Validates the trimmed fields in order, putting focus and an error on the first empty one
     * without calling the network. For example, a username of "  " trims to "" and marks the
     * username field. With both fields filled, it chains the login call and the status call.
     */
    public void login_method() {

        username = text_username.getText().toString().trim();
        password = text_password.getText().toString().trim();

        if (username.equals("")) {
            text_username.requestFocus();
            text_username.setError("Enter Username");
        } else if (password.equals("")) {
            text_password.requestFocus();
            text_password.setError("Enter Password");



        } else {
            // The loader is shown and the button disabled so a second tap cannot send a duplicate
            // request while this one is in flight.
            loader.setVisibility(View.VISIBLE);
            layout_loginbtn.setEnabled(false);

            LoginModel loginModel = new LoginModel();
            loginModel.setUserName(username);
            loginModel.setUserPassword(password);

            Call<LoginResponseModel> call = apiInterface.getLogin(loginModel);
            call.enqueue(new Callback<LoginResponseModel>() {
                @Override
                public void onResponse(Call<LoginResponseModel> call, Response<LoginResponseModel> response) {
                    // Retrofit gives a null body for a non-success HTTP response, so a null here
                    // is treated as an invalid login.
                    final LoginResponseModel responseModel = response.body();
                    if(responseModel != null){
                        // The loader is hidden and the button re-enabled before the status call
                        // starts, so the screen is usable again while that call is pending.
                        loader.setVisibility(View.GONE);
                        layout_loginbtn.setEnabled(true);

                        // The status request reuses the response model as its body and carries
                        // only the returned user ID.
                        LoginResponseModel statusRequest = new LoginResponseModel();
                        statusRequest.setUserIdValue(responseModel.getUserIdValue());

                        Call<LoginResponseModel> statusCall = apiInterface.getUserStatus(statusRequest);
                        statusCall.enqueue(new Callback<LoginResponseModel>() {
                            @Override
                            public void onResponse(Call<LoginResponseModel> call, Response<LoginResponseModel> response) {
                                // If the status body is null, nothing is shown and the user stays
                                // on this screen.
                                if(response.body() != null){
                                    LoginResponseModel statusResponse = response.body();
                                    Boolean userIsActive = statusResponse.getIsActive();
                                    Boolean userIsLocked = statusResponse.getIsLocked();
                                    Log.d("Catch me if you can ",userIsActive + ">>>>>"+userIsLocked);
                                    // The active check comes first, so an account that is both
                                    // inactive and locked shows "User Not Active".
                                    if(userIsActive == false) {
                                        TMyBizHelper.Snackbar(LoginActivity.this,getWindow().getDecorView().getRootView(),"User Not Active",R.color.colorOrangeLight,R.color.white);
                                    }else if(userIsLocked == true){
                                        TMyBizHelper.Snackbar(LoginActivity.this,getWindow().getDecorView().getRootView(),"User Is Locked",R.color.colorOrangeLight,R.color.white);
                                    }else{
                                        // Both IDs are committed synchronously before navigating,
                                        // so the next launch finds userIDValue and skips login.
                                        // The phone-call flag staged in onCreate is written by
                                        // this same commit.
                                        editor.putString(getString(R.string.userIDValue), responseModel.getUserIdValue());
                                        editor.putInt(getString(R.string.empIDValue), responseModel.getEmpID());
                                        editor.commit();
                                        Intent intent = new Intent(LoginActivity.this, MainHomeActivity.class);
                                        intent.putExtra("UserType","E");
                                        startActivity(intent);
                                        finish();
                                    }
                                }
                            }
                            @Override
                            public void onFailure(Call<LoginResponseModel> call, Throwable t) {
                                Log.d("Test", "" + t);
                                // A timeout is recognised from the failure's cause and shown as no
                                // internet; any other failure gets the generic error.
                                if (t.getCause() instanceof SocketTimeoutException) {
                                    Toast.makeText(LoginActivity.this, getString(R.string.noInternet), Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(LoginActivity.this, getString(R.string.TmybizError), Toast.LENGTH_SHORT).show();
                                }
                            }
                        });

                    }else{
                        // A rejected login clears both fields and restores the button and loader.
                        Toast.makeText(LoginActivity.this, "Invalid Login", Toast.LENGTH_SHORT).show();
                        loader.setVisibility(View.GONE);
                        layout_loginbtn.setEnabled(true);
                        text_password.setText("");
                        text_username.setText("");
                    }
                }
                @Override
                public void onFailure(Call<LoginResponseModel> call, Throwable t) {

                    // The login UI is restored first so the user can retry whatever kind of
                    // failure occurred.
                    loader.setVisibility(View.GONE);
                    layout_loginbtn.setEnabled(true);
                    if (t.getCause() instanceof SocketTimeoutException) {
                        Toast.makeText(LoginActivity.this, getString(R.string.noInternet), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(LoginActivity.this, getString(R.string.TmybizError), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }



    /**
     * Returns 1 when location, phone-call and storage access are all granted, or on API levels
     * below 23. Otherwise it requests only the missing ones and returns 0 at once, before the user
     * answers. For example, with only location granted, the request holds CALL_PHONE and
     * READ_EXTERNAL_STORAGE.
     */
    public int permissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                    && checkSelfPermission(Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED
                    && checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                Log.v(TAG, "Permission is granted");
                return 1;
            } else {

                List<String> permissionArray = new ArrayList<>();

                // Only the permissions still missing are put in the request.
                if(checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_DENIED){
                    permissionArray.add(Manifest.permission.ACCESS_FINE_LOCATION);
                }

                if(checkSelfPermission(Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_DENIED){
                    permissionArray.add(Manifest.permission.CALL_PHONE);
                }

                if(checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED){
                    permissionArray.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                }

                ActivityCompat.requestPermissions(this, permissionArray.toArray(new String[0]), MY_REQUEST_CODE);


                return 0;
            }
        } else { //permission is automatically granted on sdk<23 upon installation
            Log.v(TAG, "Permission is granted");
            return 1;
        }
    }



    /**
     * When Build.MANUFACTURER matches the checked name, ignoring case, this opens the vendor's
     * auto-start settings screen by its explicit component name. On any other device it does
     * nothing.
     */
    public void auto_start_permission(){
        if ("xiaomi".equalsIgnoreCase(Build.MANUFACTURER)) {
            //this will open auto start screen where user can enable permission for your app

            Intent intent = new Intent();
            intent.setComponent(new ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity"));
            startActivity(intent);
        }
    }

    /**
     * Returns 1 when phone-call permission is already held or the API level is below 23. Otherwise
     * it starts a request for it alone and returns 0 without waiting for the answer.
     */
    public int phone_call_permission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {

                return 1;
            } else {

                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, MY_REQUEST_CODE);

                return 0;
            }
        } else { //permission is automatically granted on sdk<23 upon installation

            return 1;
        }
    }


    /**
     * Only passes the results on to the superclass, so a grant or denial triggers nothing on this
     * screen.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String permissions[], @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    /**
     * Callback will be triggered when there is change in
     * network connectivity
     */
    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Only a lost connection shows the snackbar; regaining the connection does nothing here.
        if(!isConnected){
            TMyBizHelper.noInternetSnackBar(getWindow().getDecorView().getRootView(),this);
        }
    }

    /**
     * Sends the status request for the given user ID and returns at once. The returned value is
     * whatever notValidUser holds when enqueue returns, while the callback updates that field
     * later.
     */
    private boolean check_user_status(String userId){
        LoginResponseModel statusRequest = new LoginResponseModel();
        statusRequest.setUserIdValue(userId);

        Call<LoginResponseModel> statusCall = apiInterface.getUserStatus(statusRequest);
        statusCall.enqueue(new Callback<LoginResponseModel>() {
            @Override
            public void onResponse(Call<LoginResponseModel> call, Response<LoginResponseModel> response) {
                if(response.body() != null){
                    LoginResponseModel statusResponse = response.body();
                    Boolean userIsActive = statusResponse.getIsActive();
                    Boolean userIsLocked = statusResponse.getIsLocked();
                    Log.d("Catch me if you can ",userIsActive + ">>>>>"+userIsLocked);
                    // The flag becomes true for an inactive or locked account and false otherwise.
                    // A null body or a failed call leaves it unchanged.
                    if(userIsActive == false) {
                        TMyBizHelper.Snackbar(LoginActivity.this,getWindow().getDecorView().getRootView(),"User Not Active",R.color.colorOrangeLight,R.color.white);
                        notValidUser = true;
                    }else if(userIsLocked == true){
                        TMyBizHelper.Snackbar(LoginActivity.this,getWindow().getDecorView().getRootView(),"User Is Locked",R.color.colorOrangeLight,R.color.white);
                        notValidUser = true;
                    }else{
                        notValidUser = false;
                    }
                }
            }
            @Override
            public void onFailure(Call<LoginResponseModel> call, Throwable t) {
                if (t.getCause() instanceof SocketTimeoutException) {
                    Toast.makeText(LoginActivity.this, getString(R.string.noInternet), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(LoginActivity.this, getString(R.string.TmybizError), Toast.LENGTH_SHORT).show();
                }
            }
        });

        return notValidUser;
    }



}
