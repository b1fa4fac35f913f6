/*
 * Shows the header of one purchase order (name, date and number, taken from the launching intent)
 * under a collapsing toolbar, with a single-tab pager of detail fragments beneath it. onCreate
 * reads the intent extras and records the order id both in the static PurchaseHeadID and in shared
 * preferences under "CurrentPurchaseHeadID". It then builds the pager from the saved-instance
 * bundle. The pen image and the toolbar menu item both open PurchaseOrderItemAddingActivity
 * through load_purchase_edit_page.
 */
package com.belrino.trackmybiz.activities.salesboy.purchase;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrino.trackmybiz.R;
import com.belrino.trackmybiz.helper.PurchaseViewPagerAdapter;

public class PurchaseDetailsActivity extends AppCompatActivity {


    private FragmentPagerAdapter adapterViewPager;
    private CollapsingToolbarLayout collapsingToolbarLayout;
    private Toolbar mOrdinaryToolBar;
    private TextView txtPurchaseOrderName, txtPurchaseOrderDate, txtPurchaseOrderno;

    /**
     * Static, so each onCreate overwrites it and other classes can read it without a reference to
     * this activity; it is 0 when the intent has no "PH_ID" extra.
     */
    public static Integer PurchaseHeadID;
    private SharedPreferences.Editor editor;
    private ImageView mEditPenImageView;
    private SharedPreferences mSharedPreferences;
    /**
     * Static copy of the most recent savedInstanceState, which is null on a first launch; it is
     * also handed to the pager adapter.
     */
    public static Bundle mBundle;
    public String purchaseHeadName,purchaseHeadDate,purchaseHeadNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase_details);
        mBundle=savedInstanceState;

        collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        collapsingToolbarLayout.setTitle("PurchaseOrder");
        // A transparent expanded title hides "PurchaseOrder" while the toolbar is expanded, so the
        // title only shows once the toolbar collapses.
        collapsingToolbarLayout.setExpandedTitleColor(getResources().getColor(android.R.color.transparent));

        mOrdinaryToolBar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mOrdinaryToolBar);

        txtPurchaseOrderName = (TextView) findViewById(R.id.txt_purchasehead_name);
        txtPurchaseOrderDate = (TextView) findViewById(R.id.txt_purchasehead_date);
        txtPurchaseOrderno = (TextView) findViewById(R.id.txt_purchasehead_no);


        mSharedPreferences = getSharedPreferences(getString(R.string.tmybiz_sharedprefname), MODE_PRIVATE);
        editor = mSharedPreferences.edit();


        Intent intent = getIntent();
        if(intent != null){
            // A missing "PH_ID" yields the default 0, and missing string extras yield null.
            PurchaseHeadID = intent.getIntExtra("PH_ID",0);
            purchaseHeadName = intent.getStringExtra("PH_name");
            purchaseHeadDate = intent.getStringExtra("PH_date");
            purchaseHeadNo = intent.getStringExtra("PH_no");
            txtPurchaseOrderName.setText(purchaseHeadName);
            txtPurchaseOrderDate.setText(purchaseHeadDate);
            txtPurchaseOrderno.setText(purchaseHeadNo);

            editor.putInt("CurrentPurchaseHeadID",PurchaseHeadID);
            // commit() writes synchronously, so the stored id is already saved before the pager
            // below creates its fragments.
            editor.commit();

        }

        final TabLayout tabLayout = (TabLayout) findViewById(R.id.purchasehead_tab_layout);
        tabLayout.addTab(tabLayout.newTab().setText("Details"));
        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.colorGray));
        tabLayout.setTabTextColors(Color.parseColor("#BBBBBB"), Color.parseColor("#727272"));
        // The hidden strip holds exactly one tab, and that count of 1 is what sizes the adapter's
        // page count.
        tabLayout.setVisibility(View.GONE);
        final ViewPager viewPager = (ViewPager) findViewById(R.id.purchasehead_viewpager);
        PurchaseViewPagerAdapter adapter = new PurchaseViewPagerAdapter
                (getSupportFragmentManager(), tabLayout.getTabCount(),mBundle);
        viewPager.setAdapter(adapter);
        // Swiping updates the selected tab, and onTabSelected moves the pager, so tabs and pages
        // stay in step in both directions.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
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

        mEditPenImageView = (ImageView) findViewById(R.id.purchaseorder_img_edit_pen);
        mEditPenImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                load_purchase_edit_page();
            }
        });




    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.lead_edit_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Any other item falls through without action.
        if(item.getItemId() == R.id.action_lead_edit_pen)
        {
            load_purchase_edit_page();
        }

        // Returning true marks every item as handled, including ones not matched above, so none of
        // them reaches the superclass handling.
        return true;
    }

    public void load_purchase_edit_page()
    {
        // No extras are attached, so the order id reaches the next screen only through the static
        // field or the stored preference.
        Intent intent = new Intent(this,PurchaseOrderItemAddingActivity.class);
        startActivity(intent);
    }
}
