/*
 * Loads the signed-in user's lessons one month at a time into a list of days, which two lazily
 * built adapters share: the calendar adapter marks each cell that has lessons, and the lesson
 * adapter shows the lessons of the whole month or of one tapped day. onCreate loads the view's
 * current month, and the calendar listener reloads on month changes and filters on day taps.
 * Tapping a lesson checks its state and the network before playing it.
 */
package com.galtabex.vip.lesson.daylesson.presenter;

import android.app.Activity;
import android.content.Context;
import android.databinding.ViewDataBinding;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.AdapterView;

import com.exitedcode.superadapter.base.IViewHolder;
import com.exitedcode.superadapter.databinding.DataBindingAdapter;
import com.galtabex.vip.R;
import com.galtabex.vip.common.network.base.SuperRetrofit;
import com.galtabex.vip.common.presenter.BasePresenter;
import com.galtabex.vip.common.ui.widget.calendar.CalendarAdapter;
import com.galtabex.vip.common.ui.widget.calendar.CalendarHelper;
import com.galtabex.vip.common.ui.widget.calendar.CalendarView;
import com.galtabex.vip.databinding.ItemCalendarDayBinding;
import com.galtabex.vip.databinding.ItemDayLessonBinding;
import com.galtabex.vip.lesson.daylesson.model.bean.DayLessonItem;
import com.galtabex.vip.lesson.daylesson.model.bean.MonthLessonItem;
import com.galtabex.vip.lesson.daylesson.model.bean.MonthLessonList;
import com.galtabex.vip.lesson.daylesson.ui.DayLessonView;
import com.galtabex.vip.play.PlayUtil;
import com.galtabex.vip.setting.model.SettingModel;
import com.galtabex.vip.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import hirondelle.date4j.DateTime;

/**
 * The signed-in user's lessons of the calendar's month: the days with lessons are marked, the list
 * shows the month's lessons or, after a tap on a day, that day's.
 */
public class DayLessonPresenter extends BasePresenter {

    private final DayLessonView view;
    /**
     * The loaded month's entries, one per day; read by the calendar cells and the lesson filter,
     * and replaced, never changed in place, on each load.
     */
    private List<MonthLessonItem> days = new ArrayList<>();
    private CalendarAdapter dayAdapter;
    private DataBindingAdapter<DayLessonItem> lessonAdapter;

    public DayLessonPresenter(DayLessonView view) {
        super(view);
        this.view = view;
    }

    @Override
    public void onCreate() {
        loadMonth(view.getCurrentDate());
    }

    private void loadMonth(DateTime month) {
        // The empty view is hidden first so a previous month's empty state does not show under the
        // loading view.
        view.hideEmptyView();
        view.showLoadingView();
        SuperRetrofit.request(SuperRetrofit.getApiService().getMonthLessons(month.getYear(), month.getMonth()), this,
                new SuperRetrofit.Callback<MonthLessonList>() {
                    @Override
                    public void onSuccess(MonthLessonList data) {
                        view.hideLoadingView();
                        days = data.getList();
                        // Redraws the calendar so its markers follow the new days, then lists the
                        // whole month.
                        getDayAdapter().notifyDataSetChanged();
                        showLessons(null);
                        // The empty view depends on the server's flag, not on whether the list of
                        // days is empty.
                        if (!data.getHasCourse()) {
                            view.showEmptyView();
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        view.hideLoadingView();
                        // Clears the days so the previous month's markers and lessons do not stay
                        // on screen after a failure.
                        days = new ArrayList<>();
                        getDayAdapter().notifyDataSetChanged();
                        showLessons(null);
                        view.showEmptyView();
                        ToastUtil.show(getContext(), msg);
                    }
                });
    }

    /** The lessons of the day, or of the month for null. */
    private void showLessons(DateTime day) {
        // Collects lessons in the order of days; e.g. entries for the 3rd with two lessons and the
        // 10th with one give three for null, one for the 10th and an empty list for the 5th.
        List<DayLessonItem> lessons = new ArrayList<>();
        for (MonthLessonItem item : days) {
            if (day == null || isDay(item, day)) {
                lessons.addAll(item.getDayLessonList());
            }
        }
        getLessonAdapter().setDatas(lessons);
    }

    private static boolean isDay(MonthLessonItem item, DateTime day) {
        // The entry's day is an instant, turned into a date in the device's time zone before being
        // compared as a day with the calendar date.
        return CalendarHelper.equalsForDay(DateTime.forInstant(item.getDay(), TimeZone.getDefault()), day);
    }

    private boolean hasLessons(DateTime day) {
        for (MonthLessonItem item : days) {
            // A day counts only if its entry has at least one lesson; called for every calendar
            // cell, each time scanning all days.
            if (isDay(item, day) && !item.getDayLessonList().isEmpty()) {
                return true;
            }
        }
        return false;
    }

    public CalendarAdapter getDayAdapter() {
        // Built once and kept, so the calendar and the notifyDataSetChanged calls in loadMonth use
        // the same adapter.
        if (dayAdapter == null) {
            dayAdapter = new CalendarAdapter(getContext()) {
                @Override
                protected IViewHolder<DateTime, ViewDataBinding> createViewHolder(int viewType) {
                    return new IViewHolder<DateTime, ViewDataBinding>() {
                        @Override
                        public int getItemLayout() {
                            return R.layout.item_calendar_day;
                        }

                        @Override
                        public void reset(ViewDataBinding binding) {
                        }

                        @Override
                        public void onSetView(DateTime day, ViewDataBinding binding, int position) {
                            ((ItemCalendarDayBinding) binding).setDay(day, isCurrMonthDay(day), hasLessons(day));
                        }
                    };
                }
            };
        }
        return dayAdapter;
    }

    public CalendarView.CalendarListener getCalendarListener() {
        // A new listener on each call; day taps only filter the loaded days, while month changes
        // fetch the new month.
        return new CalendarView.CalendarListener() {
            @Override
            public void onDayClick(DateTime date, View v) {
                showLessons(date);
            }

            @Override
            public void onMonthChanged(DateTime date) {
                view.showMonthTitle();
                loadMonth(date);
            }

            @Override
            public void onYearChanged(DateTime date) {
            }
        };
    }

    public DataBindingAdapter<DayLessonItem> getLessonAdapter() {
        // Built once; the item click listener reads lessonAdapter directly, so this must have been
        // called before any lesson can be tapped.
        if (lessonAdapter == null) {
            lessonAdapter = new DataBindingAdapter<DayLessonItem>(getContext()) {
                @Override
                protected IViewHolder<DayLessonItem, ViewDataBinding> createViewHolder(int viewType) {
                    return new IViewHolder<DayLessonItem, ViewDataBinding>() {
                        @Override
                        public int getItemLayout() {
                            return R.layout.item_day_lesson;
                        }

                        @Override
                        public void reset(ViewDataBinding binding) {
                        }

                        @Override
                        public void onSetView(DayLessonItem item, ViewDataBinding binding, int position) {
                            ((ItemDayLessonBinding) binding).setLesson(item);
                        }
                    };
                }
            };
        }
        return lessonAdapter;
    }

    /**
     * A lesson not begun cannot be entered; over the mobile network the user is asked first
     * unless allowed before.
     */
    public AdapterView.OnItemClickListener getOnItemClickListener() {
        return new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                DayLessonItem item = lessonAdapter.getItem(position);
                NetworkInfo network = ((ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
                // Checked before the network, so a lesson not begun is refused even when offline.
                if (item.getLessonState() == DayLessonItem.LessonState.WAIT_FOR_PLAY) {
                    ToastUtil.show(getContext(), R.string.daylesson_not_started);
                } else if (network == null || !network.isConnected()) {
                    ToastUtil.showNetworkError();
                } else if (network.getType() != ConnectivityManager.TYPE_WIFI && !SettingModel.getInstance().isAllowMobileNetwork()) {
                    // The item goes with the dialog; nothing is played here.
                    view.showConfirmDialog(getContext().getString(R.string.daylesson_mobile_title),
                            getContext().getString(R.string.daylesson_mobile_content), item);
                } else {
                    enterLesson(item);
                }
            }
        };
    }

    public void enterLesson(DayLessonItem item) {
        // The view must be an Activity, since it is cast to one; the current lesson plays as live,
        // any other as playback.
        PlayUtil.play((Activity) view, item, item.isCurrLesson() ? "live" : "Playback");
    }
}
