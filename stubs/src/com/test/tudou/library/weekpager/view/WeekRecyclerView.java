/*
 * Stands in for com.test.tudou.library.weekpager.view.WeekRecyclerView of the tudou week-pager
 * calendar library. A small replacement written from the app's callers (TaskHomeFragment): the
 * horizontal week header that holds a WeekViewAdapter.
 */
package com.test.tudou.library.weekpager.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class WeekRecyclerView extends RecyclerView {

    public WeekRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
    }
}
