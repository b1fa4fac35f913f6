/*
 * Shows the report details for one employee task. It reads an EmployeeReportResponseBean from the
 * "taskData" intent extra, shows its title in upper case, and hosts a single "Details" page
 * through EmployeeTaskReportViewPagerAdapter. That adapter is given the intent extras bundle, so
 * the page gets the same "taskData" the header used. The tab strip and the pager are linked both
 * ways: swiping moves the tab indicator and selecting a tab moves the pager.
 */
package com.belrino.trackmybiz.activities.salesboy.report;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.belrino.trackmybiz.R;
import com.belrino.trackmybiz.helper.EmployeeTaskReportViewPagerAdapter;
import com.belrino.trackmybiz.model.reportbeans.EmployeeReportResponseBean;

public class EmployeeReportDetailsActivity extends AppCompatActivity {

    private Toolbar mOrdinaryToolBar;
    private CollapsingToolbarLayout collapsingToolbarLayout;
    private EmployeeReportResponseBean responseBean;
    private FragmentPagerAdapter adapterViewPager;
    private TextView txtEmployeeReportTaskTitle;
    public String mEmployeeReportTaskCode,mEmployeeReportTaskTitle, mEmployeeReportTaskEmployee;
    private SharedPreferences mSharedPreferences;
    private SharedPreferences.Editor editor;
    /**
     * Static, so it is shared by every instance: it holds the saved instance state from the most
     * recent onCreate and is null on a first launch.
     */
    public static Bundle mBundle;
    public static Integer mTaskID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_employee_report_details);
        // Writes the static field; the local variable of the same name declared below hides it for
        // the rest of this method.
        mBundle = savedInstanceState;

        collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        collapsingToolbarLayout.setTitle("Employee Task Report");
        // A transparent expanded title makes "Employee Task Report" visible only once the toolbar
        // has collapsed.
        collapsingToolbarLayout.setExpandedTitleColor(getResources().getColor(android.R.color.transparent));

        mOrdinaryToolBar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mOrdinaryToolBar);

        txtEmployeeReportTaskTitle = (TextView) findViewById(R.id.txt_employee_report_details_title);

        // Get the task data passed in the intent extras
        Bundle mBundle = getIntent().getExtras();
        // The title is set only when "taskData" is present; otherwise the TextView keeps the text
        // from the layout.
        if(mBundle.containsKey("taskData")) {
            responseBean = (EmployeeReportResponseBean) mBundle.get("taskData");
            txtEmployeeReportTaskTitle.setText(responseBean.getTaskTitle().toUpperCase().trim());
        }

        final TabLayout mTabLayout = (TabLayout) findViewById(R.id.employee_report_tab_layout);
        // Exactly one tab is added, so getTabCount() passes 1 to the pager adapter.
        mTabLayout.addTab(mTabLayout.newTab().setText("Details"));
        mTabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.colorGray));
        mTabLayout.setTabTextColors(Color.parseColor("#BBBBBB"), Color.parseColor("#727272"));
        // The single tab stays in the TabLayout but its strip is hidden from view.
        mTabLayout.setVisibility(View.GONE);

        final ViewPager mViewPager = (ViewPager) findViewById(R.id.employee_report_viewpager);
        // Here mBundle is the local intent extras, not the saved state stored in the static field.
        mViewPager.setAdapter(new EmployeeTaskReportViewPagerAdapter(getSupportFragmentManager(), mTabLayout.getTabCount(), mBundle));
        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTabLayout));
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab mTab) {
                // Tab positions match page positions, so the selected tab's index is used directly
                // as the pager item.
                mViewPager.setCurrentItem(mTab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab mTab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab mTab) {

            }
        });
    }

}
