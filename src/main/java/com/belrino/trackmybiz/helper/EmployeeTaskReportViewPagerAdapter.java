/*
 * A FragmentPagerAdapter that reports the count given at construction and builds the same fragment
 * type for every position. FragmentPagerAdapter keeps created pages in memory and detaches rather
 * than destroys them.
 */
package com.belrino.trackmybiz.helper;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.belrino.trackmybiz.fragment.salesboy.reports.EmployeeTaskReportDetailsFragment;

/**
 * Pager of EmployeeReportDetailsActivity: its single page is EmployeeTaskReportDetailsFragment,
 * which gets the activity's intent extras (with "taskData") as its arguments.
 */
public class EmployeeTaskReportViewPagerAdapter extends FragmentPagerAdapter {

    private int mNumOfTabs;
    private Bundle mBundle;

    public EmployeeTaskReportViewPagerAdapter(FragmentManager fm, int count, Bundle mBundle) {
        super(fm);
        this.mNumOfTabs = count;
        this.mBundle = mBundle;
    }

    @Override
    public Fragment getItem(int position) {
        // position is ignored, so every page up to count is this fragment with the same arguments.
        Fragment fragment = new EmployeeTaskReportDetailsFragment();
        fragment.setArguments(mBundle);
        return fragment;
    }

    @Override
    public int getCount() {
        // The pager shows exactly this many pages; a count of 0 shows none.
        return mNumOfTabs;
    }
}
