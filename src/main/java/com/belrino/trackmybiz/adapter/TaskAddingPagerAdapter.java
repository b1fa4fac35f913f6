/*
 * Supplies the pages of the task-adding screen: position 0 builds a TaskCheckInFragment and
 * position 1 a TaskDetailsFragment, each created fresh on every getItem call and given the Bundle
 * passed to the constructor. getCount returns the count the caller passed in, while getItem
 * handles only positions 0 and 1.
 */
package com.belrino.trackmybiz.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.belrino.trackmybiz.fragment.salesboy.taskfragments.TaskCheckInFragment;
import com.belrino.trackmybiz.fragment.salesboy.taskfragments.TaskDetailsFragment;

public class TaskAddingPagerAdapter extends FragmentStatePagerAdapter {

    int mNumOfTabs;
    private Bundle mBundle;
    public TaskAddingPagerAdapter(FragmentManager fm,int count, Bundle mBundle) {
        super(fm);
        this.mNumOfTabs=count;
        this.mBundle=mBundle;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        switch (position) {
            case 0:
                 fragment = new TaskCheckInFragment();
                break;
            case 1:
                fragment = new TaskDetailsFragment();
                break;
            }
        // Both pages receive this one Bundle instance as their arguments, so they start from the
        // same values.
        fragment.setArguments(mBundle);
        return fragment;
    }

    @Override
    public int getCount() {
        return mNumOfTabs;
    }
}
