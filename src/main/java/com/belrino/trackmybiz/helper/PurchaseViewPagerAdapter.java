/*
 * A FragmentStatePagerAdapter that reports the page count given at construction. Every position
 * yields a new PurchaseDetailsAddingFragment with the shared Bundle as its arguments.
 */
package com.belrino.trackmybiz.helper;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.belrino.trackmybiz.fragment.salesboy.purchasefragments.PurchaseDetailsAddingFragment;

/**
 * Pages of the purchase order details screen. There is one page, the order's item details, which
 * gets the Bundle as its arguments.
 */
public class PurchaseViewPagerAdapter extends FragmentStatePagerAdapter {

    int mNumOfTabs;
    private Bundle mBundle;

    public PurchaseViewPagerAdapter(FragmentManager fm, int count, Bundle mBundle) {
        super(fm);
        this.mNumOfTabs = count;
        this.mBundle = mBundle;
    }

    @Override
    public Fragment getItem(int position) {
        // position is ignored; if the page is destroyed, the adapter calls this again and restores
        // the new fragment from its saved state.
        Fragment fragment = new PurchaseDetailsAddingFragment();
        fragment.setArguments(mBundle);
        return fragment;
    }

    @Override
    public int getCount() {
        return mNumOfTabs;
    }
}
