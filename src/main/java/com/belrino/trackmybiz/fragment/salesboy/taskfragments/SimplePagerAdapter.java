package com.belrino.trackmybiz.fragment.salesboy.taskfragments;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.test.tudou.library.weekpager.adapter.WeekPagerAdapter;

/**
 * Day pager of TaskHomeFragment: one page per day between the dates given to setData. The day's
 * tasks are listed below the pager, so each page is an empty fragment.
 */
public class SimplePagerAdapter extends WeekPagerAdapter {

    public SimplePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    protected Fragment createFragmentPager(int position) {
        return new Fragment();
    }
}
