/*
 * Grid adapter of DateTime days that remembers which month is on display, so callers can tell that
 * month's days from other dates in the grid.
 */
package com.galtabex.vip.common.ui.widget.calendar;

import android.content.Context;

import com.exitedcode.superadapter.databinding.DataBindingAdapter;

import hirondelle.date4j.DateTime;

public abstract class CalendarAdapter extends DataBindingAdapter<DateTime> {

    private static final String TAG = "CalendarAdapter";



    private DateTime mCurrDate;

    public CalendarAdapter(Context mContext) {
        super(mContext);
    }

    public void setCurrMonth(DateTime currDate) {
        this.mCurrDate = currDate;
    }

    /**
     * Compares only the year and month. setCurrMonth must be called first, because mCurrDate
     * starts out null.
     */
    public boolean isCurrMonthDay(DateTime date) {
        return mCurrDate.getYear().equals(date.getYear()) && mCurrDate.getMonth().equals(date.getMonth());
    }
}
