/*
 * Stands in for com.test.tudou.library.weekpager.adapter.WeekViewAdapter of the tudou week-pager
 * calendar library. A small replacement written from the app's callers (TaskHomeFragment): the
 * week header, one cell per day from start to end (seven to the screen width; cell i is page i of
 * the WeekDayViewPager), the selected day highlighted, the marked days dotted; a tap shows that
 * day's page. Cells are built in code.
 */
package com.test.tudou.library.weekpager.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.test.tudou.library.model.CalendarDay;
import com.test.tudou.library.util.DayUtils;
import com.test.tudou.library.weekpager.view.WeekDayViewPager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class WeekViewAdapter extends RecyclerView.Adapter<WeekViewAdapter.DayHolder> {
    private final Context mContext;
    private final WeekDayViewPager mPager;
    private final ArrayList<CalendarDay> mDays = new ArrayList<>();
    private final ArrayList<CalendarDay> mMarkedDays = new ArrayList<>();
    private int mTextNormalColor = Color.BLACK;
    private final int mSelectedColor;
    private int mSelectedPosition;

    public WeekViewAdapter(Context context, WeekDayViewPager pager) {
        mContext = context;
        mPager = pager;
        TypedValue accent = new TypedValue();
        mSelectedColor = context.getTheme().resolveAttribute(android.R.attr.colorAccent, accent, true)
                && accent.type >= TypedValue.TYPE_FIRST_COLOR_INT && accent.type <= TypedValue.TYPE_LAST_COLOR_INT
                ? accent.data : Color.DKGRAY;
    }

    public void setTextNormalColor(int color) {
        mTextNormalColor = color;
        notifyDataSetChanged();
    }

    public void setData(CalendarDay start, CalendarDay end, ArrayList<CalendarDay> markedDays) {
        mDays.clear();
        mDays.addAll(DayUtils.days(start, end));
        mMarkedDays.clear();
        mMarkedDays.addAll(markedDays);
        mSelectedPosition = mPager.getCurrentItem();
        notifyDataSetChanged();
    }

    /** The day of cell 0, which is also page 0. */
    public CalendarDay getFirstShowDay() {
        return mDays.isEmpty() ? null : mDays.get(0);
    }

    public void setSelectedPosition(int position) {
        mSelectedPosition = position;
        notifyDataSetChanged();
    }

    public static int cellWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels / 7;
    }

    @Override
    public DayHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(mContext);
        view.setLayoutParams(new RecyclerView.LayoutParams(cellWidth(mContext),
                ViewGroup.LayoutParams.WRAP_CONTENT));
        view.setGravity(Gravity.CENTER);
        view.setLines(3);
        int padding = (int) (6 * mContext.getResources().getDisplayMetrics().density);
        view.setPadding(0, padding, 0, padding);
        return new DayHolder(view);
    }

    @Override
    public void onBindViewHolder(DayHolder holder, int position) {
        CalendarDay day = mDays.get(position);
        boolean selected = position == mSelectedPosition;
        String weekDay = new SimpleDateFormat("EEE", Locale.ENGLISH).format(new Date(day.getTime()));
        holder.mText.setText(weekDay + "\n" + day.getDay() + "\n" + (mMarkedDays.contains(day) ? "\u2022" : ""));
        holder.mText.setTextColor(selected ? Color.WHITE : mTextNormalColor);
        holder.mText.setBackgroundColor(selected ? mSelectedColor : Color.TRANSPARENT);
    }

    @Override
    public int getItemCount() {
        return mDays.size();
    }

    public class DayHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final TextView mText;

        DayHolder(TextView itemView) {
            super(itemView);
            mText = itemView;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            if (position != RecyclerView.NO_POSITION) {
                mPager.setCurrentItem(position, false);
            }
        }
    }
}
