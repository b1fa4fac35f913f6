/*
 * Shows one lead's name, email and mobile number, with mail, map and call shortcuts in a bottom
 * bar, an edit action, and a two-tab pager of related and detail pages. The lead comes either from
 * launch extras or, when those are absent, from the lead ID saved in shared preferences, which is
 * then fetched from the server through Retrofit and shown by fill_details. Launching with extras
 * saves that ID, so a later launch without extras returns to the same lead. A one-time showcase
 * tutorial points at the edit pen, and hiding it records completion in preferences and chains to
 * LeadMoreFragment's tutorial.
 */
package com.belrino.trackmybiz.activities.salesboy.lead;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.github.amlcurran.showcaseview.OnShowcaseEventListener;
import com.github.amlcurran.showcaseview.ShowcaseView;
import com.github.amlcurran.showcaseview.targets.ViewTarget;
import com.belrino.trackmybiz.R;
import com.belrino.trackmybiz.activities.salesboy.lead.map.LeadMapsActivity;
import com.belrino.trackmybiz.apiclient.ApiClient;
import com.belrino.trackmybiz.apiclient.ApiInterface;
import com.belrino.trackmybiz.fragment.salesboy.leadfragments.LeadMoreFragment;
import com.belrino.trackmybiz.helper.EventAddingPagerAdapter;
import com.belrino.trackmybiz.helper.TMyBizHelper;
import com.belrino.trackmybiz.model.leadbeans.MyLeadsModel;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class LeadDetailsActivity extends AppCompatActivity implements OnShowcaseEventListener {

    private CollapsingToolbarLayout collapsingToolbarLayout;
    private Toolbar mOrdinaryToolBar;
    public BottomNavigationView mBottomBarNavigation;
    private TextView txtLeadName, txtLeadEmail, txtLeadmobileNumber;
    public String leadMobile, leadTitle, leadEmail;
    private SharedPreferences mSharedPreferences;
    private SharedPreferences.Editor editor;
    private ViewTarget target;
    /**
     * Holds the view the open showcase targets; it stays 0 until show_tutorail builds one, so
     * onShowcaseViewHide writes no flags unless that tutorial ran.
     */
    private int currentTargetID = 0;
    private ImageView mEditPenImageView;
    /**
     * Static, and set to the savedInstanceState of the latest onCreate, so it is null on a first
     * launch; it is handed to the pager adapter.
     */
    public static Bundle mBundle;
    private ArrayList<MyLeadsModel> leadList;
    private ApiInterface apiInterface;
    private FragmentPagerAdapter adapterViewPager;
    /**
     * Set from the extras or from preferences; both reads default to 0 when no value is present.
     */
    public Integer LeadID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lead_details);
        mBundle = savedInstanceState;


        collapsingToolbarLayout= findViewById(R.id.collapsing_toolbar);
        collapsingToolbarLayout.setTitle("Leads");
        collapsingToolbarLayout.setExpandedTitleColor(getResources().getColor(android.R.color.transparent));

        mOrdinaryToolBar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mOrdinaryToolBar);

        AppBarLayout appbarlayout = (AppBarLayout) findViewById(R.id.app_bar_layout);
        appbarlayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset is zero or negative, so its absolute value equals the total
                // scroll range only when fully collapsed: with a range of 400, an offset of -400
                // gives 0 and hides the bar, while -200 keeps it visible.
                if ((Math.abs(verticalOffset) - appBarLayout.getTotalScrollRange() == 0)) {
                    mBottomBarNavigation.setVisibility(View.GONE);
                } else {
                    mBottomBarNavigation.setVisibility(View.VISIBLE);
                }
            }
        });


        txtLeadName = findViewById(R.id.txt_lead_name);
        txtLeadEmail = findViewById(R.id.txt_lead_email);
        txtLeadmobileNumber = findViewById(R.id.txt_lead_no);

        mSharedPreferences = getSharedPreferences(getString(R.string.tmybiz_sharedprefname), MODE_PRIVATE);
        editor = mSharedPreferences.edit();


        Intent i = getIntent();
        if (i != null) {
            // Extras are only read when "LeadID" is present; the other three strings may still be
            // null and are shown as given.
            if (i.hasExtra("LeadID")) {

                LeadID = i.getIntExtra("LeadID",0);
                leadTitle = i.getStringExtra("LeadName");
                leadEmail = i.getStringExtra("LeadEmail");
                leadMobile = i.getStringExtra("LeadMob");

                txtLeadName.setText(leadTitle);
                txtLeadEmail.setText(leadEmail);
                txtLeadmobileNumber.setText(leadMobile);


                // commit writes synchronously, so the ID is stored before any later launch without
                // extras reads it back.
                editor.putInt("CurrentLeadID",LeadID);
                editor.commit();

            } else {
                // Must exist before load_lead, because its callback adds the fetched leads to this
                // list.
                leadList = new ArrayList<>();

                mSharedPreferences = getSharedPreferences(getString(R.string.tmybiz_sharedprefname), MODE_PRIVATE);
                LeadID = mSharedPreferences.getInt("CurrentLeadID",0);
                load_lead();
            }
        }


        mBottomBarNavigation = (BottomNavigationView) findViewById(R.id.lead_bottom_navbar);
        // Set OnNavigationItemSelectedListener for the bottom navigation bar
        mBottomBarNavigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {

            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                Intent intent = null;
                // These checks are separate ifs, but each item ID matches at most one, so intent
                // ends up as that item's target or null.
                if (item.getItemId() == R.id.action_lead_mail) {
                    intent = new Intent(LeadDetailsActivity.this, LeadMailingActivity.class);
                    intent.putExtra("Email", leadEmail);
                }

                if (item.getItemId() == R.id.action_event) {
                    intent = new Intent(LeadDetailsActivity.this, LeadMapsActivity.class);
                }

                if (item.getItemId() == R.id.action_lead_call) {
                    // A stored value of 1 skips the runtime check; otherwise phone_call_permission
                    // decides, and when it returns 0 the same tap only shows a toast, so the user
                    // must tap again after granting.
                    if (mSharedPreferences.getInt(getString(R.string.phoneCallPermission), 0) == 1) {
                        intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + leadMobile));
                    } else {
                        if (phone_call_permission() == 1)
                            intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + leadMobile));
                        else
                            Toast.makeText(LeadDetailsActivity.this, "Please Grant Permission for phone call", Toast.LENGTH_SHORT).show();
                    }
                }

                if (intent != null) {
                    startActivity(intent);
                }

                // Returning false leaves the tapped item unselected, so the bar acts as a row of
                // action buttons.
                return false;
            }
        });

        final TabLayout tab_layout = (TabLayout) findViewById(R.id.lead_tab_layout);
        tab_layout.addTab(tab_layout.newTab().setText("Related"));
        tab_layout.addTab(tab_layout.newTab().setText("Details"));

        tab_layout.setSelectedTabIndicatorColor(LeadDetailsActivity.this.getResources().getColor(R.color.colorGray));
        tab_layout.setTabTextColors(Color.parseColor("#BBBBBB"), Color.parseColor("#727272"));

        final ViewPager viewPager = (ViewPager) findViewById(R.id.eventadding_viewpager);
        // The adapter receives the tab count, which is 2 here, together with the static
        // saved-state bundle.
        final EventAddingPagerAdapter adapter = new EventAddingPagerAdapter(getSupportFragmentManager(), tab_layout.getTabCount(), mBundle);
        viewPager.setAdapter(adapter);

        // Together with the tab listener below, this keeps both widgets in sync: swiping moves the
        // tab indicator, and tapping a tab moves the pager.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tab_layout));
        tab_layout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        mEditPenImageView = findViewById(R.id.lead_img_edit_pen);
        mEditPenImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                load_lead_edit_page();
            }
        });

        // Runs last, after the edit pen view has been looked up, because the showcase targets it
        // by ID.
        show_tutorail();
    }

    /**
     * Returns 1 when calls may be placed now. Below API 23 the permission is granted at install,
     * so it always returns 1; on newer versions a missing grant starts the system request with
     * code 101 and returns 0 straight away, without waiting for the answer.
     */
    public int phone_call_permission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                return 1;
            } else {
                ActivityCompat.requestPermissions(LeadDetailsActivity.this, new String[]{Manifest.permission.CALL_PHONE}, 101);
                return 0;
            }
        } else
            return 1;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.lead_edit_menu, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.action_lead_edit_pen) {
           load_lead_edit_page();
        }
        // Returns true for every item, so every menu selection counts as handled here.
        return true;
    }

    public void load_lead_edit_page() {
        // No extras are passed; the edit screen gets nothing about the lead from this intent.
        Intent intent = new Intent(LeadDetailsActivity.this, LeadEditActivity.class);

        startActivity(intent);
    }

    public void load_lead() {

        apiInterface = ApiClient.getRetrofitApiClient().create(ApiInterface.class);
        // Both callbacks hide this progress indicator, so it is cleared on success and on failure.
        TMyBizHelper.showProgress(LeadDetailsActivity.this);

        // The request runs asynchronously; LeadID must already hold the value read from
        // preferences.
        Call<List<MyLeadsModel>> myleadlist = apiInterface.getMyLeadsByLeadID(LeadID);

        myleadlist.enqueue(new retrofit2.Callback<List<MyLeadsModel>>() {
            @Override
            public void onResponse(Call<List<MyLeadsModel>> call, Response<List<MyLeadsModel>> response) {

                TMyBizHelper.hideProgress();

                // A null or empty body leaves the lead fields and labels unchanged and shows no
                // message.
                if (response.body() != null && response.body().size() > 0) {
                    for (int i = 0; i < response.body().size(); i++) {
                        leadList.add(response.body().get(i));
                    }

                    fill_details();

                }

            }

            @Override
            public void onFailure(Call<List<MyLeadsModel>> call, Throwable t) {

                TMyBizHelper.hideProgress();

                // Only a timeout found as the throwable's cause gives the no-internet message;
                // every other failure gives the generic error.
                if (t.getCause() instanceof SocketTimeoutException)
                    Toast.makeText(LeadDetailsActivity.this, getString(R.string.noInternet), Toast.LENGTH_SHORT).show();
                else
                    Toast.makeText(LeadDetailsActivity.this, getString(R.string.TmybizError), Toast.LENGTH_SHORT).show();

            }
        });

    }

    private void fill_details() {

        // Opened without extras (after editing, contacts or interests), mail and call read these.
        leadTitle = leadList.get(0).getLeadTitle();
        // Only the first lead in the list is used; assigning these fields also makes the mail and
        // call actions use the fetched values.
        leadEmail = leadList.get(0).getEmailID();
        leadMobile = leadList.get(0).getMobileNumber();
        txtLeadName.setText(leadList.get(0).getLeadTitle());
        txtLeadEmail.setText(leadList.get(0).getEmailID());
        txtLeadmobileNumber.setText(leadList.get(0).getMobileNumber());

    }

    public void show_tutorail() {
        // The flag defaults to false, so the tutorial appears on each visit until
        // onShowcaseViewHide saves it as true.
        boolean mBooleanShowcaseLife = mSharedPreferences.getBoolean("showCaseLeadEdit", false);

        if (!mBooleanShowcaseLife) {
            currentTargetID = R.id.lead_img_edit_pen;

            target = new ViewTarget(R.id.lead_img_edit_pen, this);
            new ShowcaseView.Builder(this)
                    .withMaterialShowcase()
                    .setTarget(target)
                    .setContentTitle("Edit Button")
                    .setContentText("User can edit lead information by clicking this button")
                    .setStyle(R.style.CustomShowcaseTheme2)
                    .setShowcaseEventListener(this)
                    .replaceEndButton(R.layout.view_custom_button)
                    .build();
        }
    }


    @Override
    public void onShowcaseViewHide(ShowcaseView showcaseView) {
        if (currentTargetID == R.id.lead_img_edit_pen) {
            // Both flags are set together; the second records that this screen's tutorial is
            // finished.
            editor.putBoolean("showCaseLeadEdit", true);
            editor.putBoolean("showCaseLeadDetailsActivityCompleted", true);
        }
        editor.commit();

        // Calls the tutorial on a fresh LeadMoreFragment instance, then show_tutorail here, which
        // now reads the saved true flag and builds nothing.
        LeadMoreFragment.newInstance().show_tutorail();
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
}
