/*
 * Stands in for com.test.tudou.library.weekpager.adapter.WeekPagerAdapter of the tudou week-pager
 * calendar library. A small replacement written from the app's callers (SimplePagerAdapter,
 * TaskHomeFragment): one page per day from start to end; page i is getDatas().get(i).
 */
package com.test.tudou.library.weekpager.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.test.tudou.library.model.CalendarDay;
import com.test.tudou.library.util.DayUtils;

import java.util.ArrayList;

public abstract class WeekPagerAdapter extends FragmentPagerAdapter {
    protected ArrayList<CalendarDay> mDays = new ArrayList<>();

    public WeekPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setData(CalendarDay start, CalendarDay end) {
        mDays.clear();
        mDays.addAll(DayUtils.days(start, end));
        notifyDataSetChanged();
    }

    public ArrayList<CalendarDay> getDatas() {
        return mDays;
    }

    @Override
    public int getCount() {
        return mDays.size();
    }

    @Override
    public Fragment getItem(int position) {
        return createFragmentPager(position);
    }

    protected abstract Fragment createFragmentPager(int position);
}
