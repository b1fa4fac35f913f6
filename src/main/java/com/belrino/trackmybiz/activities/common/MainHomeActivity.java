/*
 * Hosts the main screen for a logged-in employee: a toolbar, a left drawer that cannot be swiped
 * open, a bottom navigation bar and a content frame whose fragment selectItem swaps. Most drawer
 * rows and bottom bar items end in selectItem, which either replaces the fragment, with home as
 * the back-stack root and other screens pushed on top, or starts another activity. onCreate has to
 * load the shared preferences and API interface before check_user_status, show_tutorail and
 * fetchNotificationList, which depend on them. The flag field tracks whether the drawer is open so
 * both menu buttons can toggle it. An inactive or locked account, or a confirmed logout, goes
 * through logoutUser, which blanks the stored user id, stops the tracking services and returns to
 * login.
 */
package com.belrino.trackmybiz.activities.common;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.github.amlcurran.showcaseview.OnShowcaseEventListener;
import com.github.amlcurran.showcaseview.ShowcaseView;
import com.github.amlcurran.showcaseview.targets.ViewTarget;
import com.belrino.trackmybiz.R;
import com.belrino.trackmybiz.RealTimeTracking.TrackerService;
import com.belrino.trackmybiz.activities.salesboy.MoreMenuActivity;
import com.belrino.trackmybiz.adapter.DrawerItemCustomAdapter;
import com.belrino.trackmybiz.apiclient.ApiClient;
import com.belrino.trackmybiz.apiclient.ApiInterface;
import com.belrino.trackmybiz.fragment.salesboy.HomeFragmentSalesBoy;
import com.belrino.trackmybiz.fragment.salesboy.brochure.BrochureFragment;
import com.belrino.trackmybiz.fragment.salesboy.leadfragments.LeadFragment;
import com.belrino.trackmybiz.fragment.salesboy.purchasefragments.PurchaseListFragment;
import com.belrino.trackmybiz.fragment.salesboy.reports.EmployeeReportFragment;
import com.belrino.trackmybiz.fragment.salesboy.taskfragments.TaskHomeFragment;
import com.belrino.trackmybiz.helper.FragmentModalBottomSheetLeadSearch;
import com.belrino.trackmybiz.helper.TMyBizHelper;
import com.belrino.trackmybiz.location.LocationGoogleService;
import com.belrino.trackmybiz.model.NotificationBean;
import com.belrino.trackmybiz.model.beans.LoginResponseModel;
import com.belrino.trackmybiz.model.beans.ObjectDrawerItem;
import com.belrino.trackmybiz.receivers.ConnectivityReceiver;
import com.skyfishjy.library.RippleBackground;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the connectivity listener to toast on a lost connection, and the showcase listener to
 * chain the two first-run tutorials.
 */
public class MainHomeActivity extends AppCompatActivity implements ConnectivityReceiver.ConnectivityReceiverListener, OnShowcaseEventListener {
    /*Constants */
    private static final int LOCATION_REQUEST_CODE = 100;

    /**
     * Opened in onCreate and read by show_tutorail and fetchNotificationList, so neither may run
     * before it is set.
     */
    private SharedPreferences mSharedPreferences;
    /**
     * Editor that onShowcaseViewHide uses to record which tutorials have been seen.
     */
    private SharedPreferences.Editor meditor;
    /**
     * Drawer icon resource ids, read in step with the drawer name array; it is static, so each
     * onCreate replaces it.
     */
    public static TypedArray icon_array;
    /**
     * Static; selectItem reaches it through the class name as the shared-element view for the More
     * menu transition.
     */
    public static BottomNavigationView mBottomBarNavigation;
    public static int[] icons_res;


    /*Navigation Drawer */
    private String[] _mNavigationDrawerNavs;
    private DrawerLayout _mdrawerLayout;
    private ListView _mlistViewNavs;
    private ArrayList<Integer> _mnavigationDrawerIcons;
    private ActionBarDrawerToggle mDrawerToggle;

    /*CUstom Widgets*/
    private ImageButton btnMenuOpen;
    private RippleBackground rippleBackground;
    private MenuItem boatClassSelectedButton;
    private ImageButton iv_profile;
    /**
     * 0 while the drawer is taken as closed and 1 while open; both menu buttons flip it, and the
     * toggle callbacks reset it whenever the drawer really opens or closes.
     */
    int flag = 0;

    /*Location*/
    private Boolean awaitingLocationSettings = false;
    /**
     * The location dialog whose Open settings button was last pressed; lookForLocation dismisses
     * it once a provider is on.
     */
    private DialogInterface dialogInterface; //Dialog

    /*ShowcaseView */
    private ViewTarget target;
    /**
     * View id of the tutorial now showing; 0 until the first one is shown, and 0 matches no case
     * in onShowcaseViewHide.
     */
    private int currentTargetID = 0;

    /**
     * Set by the first back press on an empty back stack and cleared 2000 ms later.
     */
    private boolean doubleBackToExitPressedOnce = false;
    private int EMPID;
    private String USERID;
    private ApiInterface apiInterface;
    Toolbar toolbar;
    private ImageView searchHome;

    /**
     * Shows the lead search as a modal bottom sheet over the current screen, added under a fixed
     * tag.
     */
    private void showBottomSheetFragmentSearch() {
        FragmentModalBottomSheetLeadSearch modalbottomSheet = new FragmentModalBottomSheetLeadSearch();
        modalbottomSheet.show(getSupportFragmentManager(), "BottomSheet Fragment");
    }

    ConstraintLayout notificationHome;
    TextView countHome;
    /**
     * Requests the employee's notifications asynchronously and shows their count on the home
     * badge; it needs mSharedPreferences and countHome to be set first.
     */
    private void fetchNotificationList() {
        apiInterface = ApiClient.getRetrofitApiClient().create(ApiInterface.class);
        // Missing values fall back to 0 and an empty string, and the request is still sent with
        // them.
        int empId = mSharedPreferences.getInt("employeeIDValue",0);
        String userId = mSharedPreferences.getString(getString(R.string.userIDValue),"");
        String authName = getString(R.string.authentication_name);

        Log.e("fetch","fetch");
        apiInterface.getNotifications(userId,empId,authName)
                .enqueue(new Callback<List<NotificationBean>>() {
                    @Override
                    public void onResponse(Call<List<NotificationBean>> call, Response<List<NotificationBean>> response) {
                        Log.e("fetch","success");
                        if (response.body() != null) {
                            Log.e("response",String.valueOf(response.body().size()));
                        }
                        // For example, a body holding 3 notifications shows "3"; a null or empty
                        // body hides the badge.
                        if (response.body()!=null && response.body().size()!=0){
                            countHome.setText(String.valueOf(response.body().size()));
                            countHome.setVisibility(View.VISIBLE);
                        }else {
                            countHome.setVisibility(View.GONE);
                        }
                    }
                    @Override
                    public void onFailure(Call<List<NotificationBean>> call, Throwable t) {
                        // A failed call only logs, so the badge keeps whatever it showed before.
                        Log.d("Error","response error");
                    }
                });

    }




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main_home);
        // Names and icons are parallel arrays: drawer row i pairs name i with icon i, and the icon
        // id is 0 when that entry has no resource.
        _mNavigationDrawerNavs = getResources().getStringArray(R.array.navigation_drawer_navs_array);
        icon_array = getResources().obtainTypedArray(R.array.navigation_drawer_nav_icon);
        toolbar = findViewById(R.id.toolbar);
        searchHome = findViewById(R.id.searchHome);
        countHome = findViewById(R.id.countHome);
        notificationHome = findViewById(R.id.notificationHome);
        // Set before the navigation listener below, which it would otherwise replace with its own.
        setSupportActionBar(toolbar);
        // Toggles the drawer from the toolbar's navigation button, using flag to decide whether to
        // open or close.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(flag == 0){

                    _mdrawerLayout.openDrawer(GravityCompat.START);

                    flag = 1;
                }

                else{


                    flag = 0;
                    _mdrawerLayout.closeDrawer(GravityCompat.START);
                }
            }
        });
        notificationHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent it = new Intent(MainHomeActivity.this, NotificationActivity.class);
                startActivity(it);
            }
        });

        searchHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBottomSheetFragmentSearch();
            }
        });



        //*************************//
        /*Navigation Drawer*/
        ObjectDrawerItem[] drawerItem = new ObjectDrawerItem[_mNavigationDrawerNavs.length];
        for (int i = 0; i < _mNavigationDrawerNavs.length; i++) {
            drawerItem[i] = new ObjectDrawerItem(icon_array.getResourceId(i, 0), _mNavigationDrawerNavs[i]);

        }
        _mdrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Both labels are the app name; the overridden callbacks keep flag true to the drawer's
        // real state, including when it is closed by a scrim tap or by selectItem.
        mDrawerToggle = new ActionBarDrawerToggle(this, _mdrawerLayout, R.string.app_name, R.string.app_name) {

            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);

                flag = 0;
            }

            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);

                flag = 1;
            }
        };
        // Registered so the open and closed callbacks above run on every drawer change.
        _mdrawerLayout.addDrawerListener(mDrawerToggle);
        _mdrawerLayout.setScrimColor(ContextCompat.getColor(this, R.color.colorGreytrans));
        // Locked closed, so a swipe cannot open the drawer; only the explicit openDrawer calls in
        // the two menu buttons can.
        _mdrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        btnMenuOpen = (ImageButton) findViewById(R.id.btn_menu_open);
        btnMenuOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(flag == 0)
                {

                    flag = 1;
                    // Disabled for 1000 ms while the ripple plays, so quick repeat taps cannot
                    // restart the animation or flip flag again mid-animation.
                    btnMenuOpen.setEnabled(false);
                    rippleBackground.startRippleAnimation();
                    _mdrawerLayout.openDrawer( Gravity.LEFT);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            rippleBackground.stopRippleAnimation();
                            btnMenuOpen.setEnabled(true);
                        }
                    }, 1000);


                }
                else
                {


                    flag = 0;

                    _mdrawerLayout.closeDrawer(GravityCompat.START);

                }

            }
        });

        _mlistViewNavs = (ListView) findViewById(R.id.left_sidebar_drawer);

        DrawerItemCustomAdapter adapter = new DrawerItemCustomAdapter(this, R.layout.listview_item_row, drawerItem);
        _mlistViewNavs.setAdapter(adapter);
        // Rows are mapped to screens by DrawerItemClickListener.
        _mlistViewNavs.setOnItemClickListener(new DrawerItemClickListener());
        //************************

        rippleBackground = (RippleBackground) findViewById(R.id.ripple_content);

        mBottomBarNavigation = (BottomNavigationView) findViewById(R.id.BottomBarNavigation);

        /*NavigationBottomBar */
        mBottomBarNavigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                // Returning true marks the tapped item as selected; only an unrecognised id
                // returns false and leaves the selection as it was.
                boolean fragmentCreated = true;
                if(item.getItemId() == R.id.action_home) {
                    selectItem(0);
                }else if(item.getItemId() == R.id.action_leads) {
                    selectItem(2);
                }else if(item.getItemId() == R.id.action_tasks) {
                    selectItem(3);
                }
                else if(item.getItemId() == R.id.action_more) {
                    // More shows the logout confirmation instead of a screen, yet still returns
                    // true, so More becomes the highlighted item.
                    logout_user_dialog();
                } else {
                    fragmentCreated = false;
                }

                return fragmentCreated;
            }
        });

        //TrackerService Call..
        Intent locationIntent = new Intent(this, TrackerService.class);
        // From Android O on, a service started this way must call startForeground shortly after it
        // starts, a platform rule.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            startForegroundService(locationIntent);
        else
            startService(locationIntent);
        // Opens the screen asked for by the launching intent's option extra, or home (0) when
        // there is none; selectItem does not read mSharedPreferences, so this can run before they
        // are loaded.
        selectItem(getIntent().getIntExtra("option",0));

        apiInterface = ApiClient.getRetrofitApiClient().create(ApiInterface.class);
        // Has to come before check_user_status, show_tutorail and fetchNotificationList below,
        // which use these preferences, the editor or the id read from them.
        mSharedPreferences = getSharedPreferences(getString(R.string.tmybiz_sharedprefname), MODE_PRIVATE);
        meditor = mSharedPreferences.edit();

        EMPID = mSharedPreferences.getInt(getString(R.string.empIDValue), 0);
        USERID = mSharedPreferences.getString(getString(R.string.userIDValue), "");
        // An empty id, when none is stored, is still sent; only the server's answer can trigger a
        // logout.
        check_user_status(USERID);

        show_tutorail();

        fetchNotificationList();

    }



    /**
     * Asks for confirmation; OK runs the full logoutUser path, and Cancel just closes the dialog.
     */
    public void logout_user_dialog() {
        AlertDialog.Builder logout = new AlertDialog.Builder(this);
        logout.setTitle("Logout");
        logout.setMessage("Are you sure want to log out?");
        logout.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                logoutUser();
            }
        });
        logout.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                return;
            }
        });
        logout.show();

    }

    /*LOCATION SETTINGS*/
    private void lookForLocation() {
        // Shows a blocking dialog when neither the GPS nor the network location provider is
        // enabled, and otherwise closes a dialog left from an earlier check.
        Log.d("Called123", "Called1");
        LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        boolean gps_enabled = false;
        boolean network_enabled = false;
        awaitingLocationSettings = false;

        // A provider check that throws counts as disabled.
        try {
            gps_enabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception ex) {
        }
        try {
            network_enabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception ex) {
        }

        if (!gps_enabled && !network_enabled) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(getResources().getString(R.string.gps_network_not_enabled));
            builder.setPositiveButton(getResources().getString(R.string.open_location_settings), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int i) {
                    dialogInterface = dialog;

                    Intent myIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    PackageManager packageManager = getPackageManager();
                    // Settings opens only if some activity can handle the intent.
                    boolean isIntentSafe = packageManager.queryIntentActivities(myIntent, 0).size() > 0;
                    if (isIntentSafe == true) {
                        awaitingLocationSettings = true;
                        startActivityForResult(myIntent, LOCATION_REQUEST_CODE);
                    }
                }
            });
            builder.setNegativeButton(getString(R.string.Cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // Cancel leaves no way to stay without location: it finishes the activity and
                    // ends the process.
                    MainHomeActivity.this.finish();
                    System.exit(0);
                }
            });
            // Not cancelable, so back or a tap outside cannot close it without choosing a button.
            builder.setCancelable(false);
            builder.show();
        } else {
            // A provider is on, so the dialog recorded by the settings button is closed if there
            // is one.
            if (dialogInterface != null) {
                dialogInterface.dismiss();
            }
        }
    }

    /**
     * Runs lookForLocation again when the result code equals LOCATION_REQUEST_CODE; onPostResume
     * also runs it after any return to this screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == LOCATION_REQUEST_CODE) {
            lookForLocation();
        }
    }

    /**
     * Turns a drawer row tap into navigation, matching the row by its display name.
     */
    public class DrawerItemClickListener implements ListView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Matching is by name against the name array, so its order decides each row's target;
            // e.g. the row with the fourth name calls selectItem(6) for the purchase list.
            ObjectDrawerItem objectDrawerItem = (ObjectDrawerItem) parent.getItemAtPosition(position);

            if (objectDrawerItem.name.equals(_mNavigationDrawerNavs[0])) {
                /*Home */
                mBottomBarNavigation.setSelectedItemId(R.id.action_home);

            } else if (objectDrawerItem.name.equals(_mNavigationDrawerNavs[1])) {
                /*Leads Fragment*/
                mBottomBarNavigation.setSelectedItemId(R.id.action_leads);

            } else if (objectDrawerItem.name.equals(_mNavigationDrawerNavs[2])) {
                /*Tasks Fragment*/
                mBottomBarNavigation.setSelectedItemId(R.id.action_tasks);

            }

            else if (objectDrawerItem.name.equals(_mNavigationDrawerNavs[3])) {
                //Purchase List Fragment
               selectItem(6);

            }
            else if (objectDrawerItem.name.equals(_mNavigationDrawerNavs[4])) {
                //Calculator Activity
                selectItem(7);

            }
            else if (objectDrawerItem.name.equals(_mNavigationDrawerNavs[5])) {
                //Employee Report Fragment
                selectItem(8);

            }
            else if (objectDrawerItem.name.equals(_mNavigationDrawerNavs[6])) {
                //Brochure Fragment
                selectItem(9);

            }
            else if (objectDrawerItem.name.equals(_mNavigationDrawerNavs[7])) {
                //More option
                mBottomBarNavigation.setSelectedItemId(R.id.action_more);
            }

        }
    }

    /**
     * Maps a position to either a fragment for content_frame or an activity to start. Positions 0
     * and 1 both give home, 4 logs out, 5 and 7 start activities, and others outside 0 to 9 do
     * nothing.
     */
    public void selectItem(int position) {
        Fragment fragment = null;
        Intent intent = null;
        String title = "";
        ActivityOptionsCompat activityOptionsCompat = null;
        switch (position) {
            case 0:
                // changeVisibility(true) hides the search icon; only the leads screen (2) passes
                // false and shows it.
                changeVisibility(true);
                fragment = new HomeFragmentSalesBoy();
                break;
            case 1:
                changeVisibility(true);
                fragment = new HomeFragmentSalesBoy();
                break;
            case 2:
                changeVisibility(false);
                fragment = new LeadFragment();
                title = getString(R.string.leads);
                break;
            case 3:
                changeVisibility(true);
                fragment = new TaskHomeFragment();
                title = getString(R.string.taskTitle);
                break;
            case 4:
                // Logout leaves both fragment and intent null, so this call also ends in the log
                // at the bottom.
                logoutUser();
                break;
            case 5:
                intent = new Intent(this, MoreMenuActivity.class);
                activityOptionsCompat = ActivityOptionsCompat
                        .makeSceneTransitionAnimation(MainHomeActivity.this, MainHomeActivity.mBottomBarNavigation, "profile");
                break;
            case 6:
                changeVisibility(true);
                fragment = new PurchaseListFragment();
                title = "Purchase";
                break;
            case 7:
                intent = new Intent(this, CalculatorActivity.class);
                break;
            case 8:
               changeVisibility(true);
                fragment = new EmployeeReportFragment();
                title = "Employee Report";
                break;
            case 9:
               changeVisibility(true);
                fragment = new BrochureFragment();
                title = "Brochure";
                break;
            default:
                break;
        }

        // Main Fragments
        if (fragment != null) {
            toolbar.setTitle(title);
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.replace(R.id.content_frame, fragment);
            String backStateName = fragment.getClass().getName();
            // Home is never pushed, so it stays the root; e.g. opening Purchase pushes an entry
            // under its class name, and back pops it to reveal home.
            if (position != 0) {
                ft.addToBackStack(backStateName);
            }
            ft.commit();

            // Closing the drawer fires onDrawerClosed, which resets flag to 0.
            _mdrawerLayout.closeDrawer(_mlistViewNavs);
        } else if (intent != null) {
            if(activityOptionsCompat == null) {
                startActivity(intent);
            } else {
                startActivity(intent, activityOptionsCompat.toBundle());
            }
        }
        else {
            // Reached for position 4 after the logout has already run, and for any unknown
            // position.
            Log.e("Waste", "Error in creating fragment");
        }
    }

    /**
     * Blanks only the stored user id and leaves other keys alone; commit writes it synchronously,
     * before the login screen starts.
     */
    private void clear_logged_userDetails(){
        mSharedPreferences = getSharedPreferences(getString(R.string.tmybiz_sharedprefname), MODE_PRIVATE);
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString(getString(R.string.userIDValue),"");
        editor.commit();
    }

    /**
     * Order matters: the user id is blanked and both tracking services are stopped before login
     * opens and this task's activities are finished.
     */
    private void logoutUser() {
        clear_logged_userDetails();

        //Stop Background Service.
        stopService(new Intent(this, TrackerService.class));
        stopService(new Intent(this, LocationGoogleService.class));

        //Start Login Activity
        startActivity(new Intent(this, LoginActivity.class));
        // Finishes this activity and every one below it in the task, so back from the login screen
        // cannot return here.
        finishAffinity();
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back first pops a fragment that selectItem or the brochure list put on the back stack.
        // With an empty stack, a second press within 2000 ms finishes this activity and every one
        // below it in the task.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
            return;
        }
        if(doubleBackToExitPressedOnce)
        {
            finish();
            finishAffinity();
        }
        // Example: with an empty back stack, presses 1500 ms apart exit, while presses 2500 ms
        // apart just show the toast again because the handler has cleared the flag.
        this.doubleBackToExitPressedOnce = true;
        Toast.makeText(this, "Please click BACK again to exit",
                Toast.LENGTH_SHORT).show();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                doubleBackToExitPressedOnce=false;
            }
        }, 2000);

    }

    /**
     * Runs on every resume, including the return from location settings, so enabling a provider
     * there closes the dialog.
     */
    @Override
    protected void onPostResume() {
        super.onPostResume();
        //Location // Check for location
        lookForLocation();
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        if(!isConnected) {
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_SHORT).show();
        } else {
            TMyBizHelper.logCat("Internet");
        }
    }

    /**
     * Asks the server whether the user is still active and unlocked; either failing check shows a
     * message, then logs out. A null body or an active, unlocked user changes nothing.
     */
    private void check_user_status(String userIDvalue) {
        LoginResponseModel mLoginResponseModel = new LoginResponseModel();
        mLoginResponseModel.setUserIdValue(userIDvalue);
        apiInterface.getUserStatus(mLoginResponseModel).enqueue(new Callback<LoginResponseModel>() {
            @Override
            public void onResponse(Call<LoginResponseModel> call, Response<LoginResponseModel> response) {
                if (response.body() != null){
                    LoginResponseModel mBean = response.body();
                    boolean isActive = mBean.getIsActive();
                    boolean isLocked = mBean.getIsLocked();
                    Log.d("Catch me if you can ",isActive+">>>>>"+isLocked);
                    // Active is checked first, so a user who is both inactive and locked sees
                    // "User Not Active".
                    if (!isActive ) {
                        TMyBizHelper.Snackbar(MainHomeActivity.this, getWindow().getDecorView().getRootView(), "User Not Active",R.color.colorOrangeLight,R.color.white);
                        TMyBizHelper.showProgress(MainHomeActivity.this);
                        // The 1500 ms wait, behind a progress indicator, lets the message be read
                        // before logoutUser leaves the screen.
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                TMyBizHelper.hideProgress();
                                logoutUser();
                            }
                        }, 1500);

                    }
                    else if (isLocked){
                        TMyBizHelper.Snackbar(MainHomeActivity.this, getWindow().getDecorView().getRootView(), "User Is Locked",R.color.colorOrangeLight,R.color.white);
                        TMyBizHelper.showProgress(MainHomeActivity.this);
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                TMyBizHelper.hideProgress();
                                logoutUser();
                            }
                        }, 1500);

                    }
                }

            }

            @Override
            public void onFailure(Call<LoginResponseModel> call, Throwable t) {
                // Checks the throwable's cause, not the throwable itself, for a timeout, which is
                // reported as no internet; anything else gets the general error.
                if(t.getCause() instanceof SocketTimeoutException) {
                    Toast.makeText(MainHomeActivity.this, getString(R.string.noInternet), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(MainHomeActivity.this, getString(R.string.TmybizError), Toast.LENGTH_SHORT).show();
                }
            }


        });
    }

    /*SHOWCASEVIEW*/
    @Override
    public void onShowcaseViewHide(ShowcaseView showcaseView) {
        // Records the tutorial that just closed, then calls show_tutorail again to show the next
        // one.
        switch (currentTargetID) {
            case R.id.BottomBarNavigation:
                meditor.putBoolean("showCaseBottomBar", true);
                break;
            case R.id.btn_menu_open:
                meditor.putBoolean("showCaseMainMenu", true);
                break;
        }
        meditor.commit();

        // Chain from a first run: menu button tutorial, on hide showCaseMainMenu is saved, then
        // the bottom bar tutorial, on hide showCaseBottomBar is saved, then nothing more shows.
        show_tutorail();
    }

    @Override
    public void onShowcaseViewDidHide(ShowcaseView showcaseView) {

    }

    @Override
    public void onShowcaseViewShow(ShowcaseView showcaseView) {

    }

    @Override
    public void onShowcaseViewTouchBlocked(MotionEvent motionEvent) {

    }

    /**
     * Shows at most one tutorial per call, the menu button first and then the bottom bar, skipping
     * any already saved as seen; currentTargetID tells onShowcaseViewHide which one closed.
     */
    public void show_tutorail() {
        boolean showCaseMainMenu = mSharedPreferences.getBoolean("showCaseMainMenu", false);
        boolean showCaseBottomBar = mSharedPreferences.getBoolean("showCaseBottomBar", false);

        if(!showCaseMainMenu) {
            currentTargetID = R.id.btn_menu_open;
            target = new ViewTarget(R.id.btn_menu_open, this);

            new ShowcaseView.Builder(this)
                    .withMaterialShowcase()
                    .setTarget(target)
                    .setContentTitle("Menu Button")
                    .setContentText("this is test run")
                    .setStyle(R.style.CustomShowcaseTheme2)
                    .setShowcaseEventListener(this)
                    .replaceEndButton(R.layout.view_custom_button)
                    .build();
        } else if(!showCaseBottomBar) {
            currentTargetID = R.id.BottomBarNavigation;
            target = new ViewTarget(R.id.BottomBarNavigation, this);

            new ShowcaseView.Builder(this)
                    .withMaterialShowcase()
                    .setTarget(target)
                    .setContentTitle("Bottom Bar Navigation")
                    .setContentText("Helps the user to quickly navigate through the app")
                    .setStyle(R.style.CustomShowcaseTheme2)
                    .setShowcaseEventListener(this)
                    .replaceEndButton(R.layout.view_custom_button)
                    .build();
        }
    }

    /**
     * The argument works inversely: true hides the search icon and false shows it; nothing happens
     * before searchHome is found.
     */
    public void changeVisibility(boolean visibility){

        if (searchHome != null){
            if (visibility == true){
                searchHome.setVisibility(View.GONE);
            }else {
                searchHome.setVisibility(View.VISIBLE);
            }

        }
    }
}
