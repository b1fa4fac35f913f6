/*
 * Stands in for com.test.tudou.library.weekpager.view.WeekDayViewPager of the tudou week-pager
 * calendar library. A small replacement written from the app's callers (TaskHomeFragment): a
 * ViewPager with one page per day that reports its page events to a DayScrollListener and keeps
 * the week header (a RecyclerView holding a WeekViewAdapter) on the selected day.
 */
package com.test.tudou.library.weekpager.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.test.tudou.library.weekpager.adapter.WeekViewAdapter;

public class WeekDayViewPager extends ViewPager {
    private RecyclerView mWeekRecyclerView;
    private DayScrollListener mDayScrollListener;

    public interface DayScrollListener {
        void onDayPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onDayPageSelected(int position);

        void onDayPageScrollStateChanged(int state);
    }

    public WeekDayViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // ViewPager reports position 0 even while it has no pages.
                if (mDayScrollListener != null && getAdapter() != null && position < getAdapter().getCount()) {
                    mDayScrollListener.onDayPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                showInHeader(position);
                if (mDayScrollListener != null) {
                    mDayScrollListener.onDayPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (mDayScrollListener != null) {
                    mDayScrollListener.onDayPageScrollStateChanged(state);
                }
            }
        });
    }

    /** The header whose WeekViewAdapter (built with this pager) turns taps into pages. */
    public void setWeekRecyclerView(RecyclerView weekRecyclerView) {
        mWeekRecyclerView = weekRecyclerView;
    }

    public void setDayScrollListener(DayScrollListener dayScrollListener) {
        mDayScrollListener = dayScrollListener;
    }

    /** Shows the page once the pager is attached, so after the adapters got their data. */
    public void setCurrentPosition(final int position) {
        post(new Runnable() {
            @Override
            public void run() {
                setCurrentItem(position, false);
            }
        });
    }

    private void showInHeader(int position) {
        if (mWeekRecyclerView == null) {
            return;
        }
        if (mWeekRecyclerView.getAdapter() instanceof WeekViewAdapter) {
            ((WeekViewAdapter) mWeekRecyclerView.getAdapter()).setSelectedPosition(position);
        }
        if (mWeekRecyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            // The selected day becomes the middle one of the seven cells on screen.
            ((LinearLayoutManager) mWeekRecyclerView.getLayoutManager())
                    .scrollToPositionWithOffset(position, 3 * WeekViewAdapter.cellWidth(getContext()));
        }
    }
}
