/*
 * Month calendar shown in a grid. It tracks the displayed year and month, rebuilds the adapter's
 * day list whenever they change, and reports changes and day taps to an optional listener.
 * setDayAdapter starts it on the current month, and nextMonth and preMonth step from there. Each
 * of these ends in updateMonthData, which refills the adapter and calls onMonthChanged.
 */
package com.galtabex.vip.common.ui.widget.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.galtabex.vip.R;
import com.galtabex.vip.common.ui.widget.BaseCustomLayout;

import hirondelle.date4j.DateTime;

import java.util.ArrayList;
import java.util.Calendar;

public class CalendarView extends BaseCustomLayout implements AdapterView.OnItemClickListener {

    private static final String TAG = "CanlendarView";
    public static final int START_MONTH = 1;
    public static final int END_MONTH = 12;


    private GridView mGridview;
    private CalendarAdapter mDayAdapter = null;

    /**
     * mCurrMonth is 1-based (1 to 12), unlike the zero-based months of java.util.Calendar.
     */
    private int mCurrYear;
    private int mCurrMonth;
    private int mStartDayOfWeek;

    private CalendarListener mListener;

    public CalendarView(Context context) {
        super(context);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DateTime getCurrentDate() {
        return CalendarHelper.createDateTime(mCurrYear,mCurrMonth,1);
    }

    public void setCalendarListener(CalendarListener listener) {
        this.mListener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_calendar;
    }

    @Override
    protected void onFinishAddView() {
        mGridview = findViewById(R.id.gridview);
        mGridview.setOnItemClickListener(this);
    }

    /**
     * Only the first adapter is taken, and later calls are ignored. This method uses mGridview,
     * which is assigned in onFinishAddView, so it must not run before that callback.
     */
    public void setDayAdapter(CalendarAdapter adapter) {
        if(null == mDayAdapter) {
            mDayAdapter = adapter;

            Calendar calendar = Calendar.getInstance();
            // Resets to the first of this month so the value read for mStartDayOfWeek is taken
            // from day 1.
            calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), 1);
            // Calendar.MONTH counts from 0, so adding 1 gives the 1-to-12 range bounded by
            // START_MONTH and END_MONTH.
            mCurrMonth = calendar.get(Calendar.MONTH) + 1;
            mCurrYear = calendar.get(Calendar.YEAR);
            mStartDayOfWeek = calendar.get(Calendar.DAY_OF_WEEK_IN_MONTH);

            updateMonthData();
            mGridview.setAdapter(mDayAdapter);
        }
    }

    private void updateMonthData() {
        ArrayList<DateTime> datas = CalendarHelper.getFullWeeks(mCurrMonth,mCurrYear,mStartDayOfWeek,false,true);
        // The adapter's month is set together with the data because onItemClick relies on
        // isCurrMonthDay to filter taps.
        mDayAdapter.setCurrMonth(CalendarHelper.createDateTime(mCurrYear,mCurrMonth,1));
        mDayAdapter.setDatas(datas);
        mGridview.requestLayout();
        if(mListener != null) {
            mListener.onMonthChanged(CalendarHelper.createDateTime(mCurrYear,mCurrMonth,1));
        }
    }


    public void nextMonth() {
        mCurrMonth++;
        // Wraps past December: month 12 becomes 13, so it resets to 1 and the year goes up by one.
        // onYearChanged fires before updateMonthData reports the month change.
        if(mCurrMonth > END_MONTH) {
            mCurrMonth = START_MONTH;
            mCurrYear ++;
            if(mListener != null) {
                mListener.onYearChanged(CalendarHelper.createDateTime(mCurrYear,mCurrMonth,1));
            }
        }
        updateMonthData();
    }

    public void preMonth() {
        mCurrMonth--;
        if(mCurrMonth < START_MONTH) {
            mCurrMonth = END_MONTH;
            mCurrYear--;
            if(mListener != null) {
                mListener.onYearChanged(CalendarHelper.createDateTime(mCurrYear,mCurrMonth,1));
            }
        }
        updateMonthData();
    }


    public interface CalendarListener {
        void onDayClick(DateTime date,View view);
        void onMonthChanged(DateTime date);
        void onYearChanged(DateTime date);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        DateTime date = mDayAdapter.getItem((int)id);
        // Taps on any date outside the displayed month are dropped, so only days of that month
        // reach onDayClick.
        if(mListener != null && mDayAdapter.isCurrMonthDay(date)) {
            mListener.onDayClick(date,view);
        }
    }
}
