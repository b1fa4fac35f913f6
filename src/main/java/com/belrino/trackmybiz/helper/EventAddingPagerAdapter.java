/*
 * A FragmentStatePagerAdapter, which destroys pages that leave view and keeps only their saved
 * state, picking the fragment class by position. Every page shares one Bundle passed in at
 * construction.
 */
package com.belrino.trackmybiz.helper;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.belrino.trackmybiz.fragment.salesboy.leadfragments.LeadDetailsViewingFragment;
import com.belrino.trackmybiz.fragment.salesboy.leadfragments.LeadMoreFragment;

/**
 * The lead details tabs: "Related" (notes, tasks, status) at position 0 and "Details" at position
 * 1. The count passed in must not exceed 2.
 */
public class EventAddingPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Package-private, unlike mBundle, so classes in the same package can read or change the page
     * count.
     */
    int mNumOfTabs;
    private Bundle mBundle;
    public EventAddingPagerAdapter(FragmentManager fm, int count, Bundle mBundle) {
        super(fm);
        this.mNumOfTabs = count;
        this.mBundle = mBundle;
    }

    @Override
    public Fragment getItem(int position) {
        // Every position other than 0 gets LeadDetailsViewingFragment.
        Fragment fragment = position == 0 ? new LeadMoreFragment() : new LeadDetailsViewingFragment();
        // Both pages receive the same Bundle instance.
        fragment.setArguments(mBundle);
        return fragment;
    }

    @Override
    public int getCount() {
        return mNumOfTabs;
    }
}
