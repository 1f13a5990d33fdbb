/*
 * Holds the day-lesson screen's views, each looked up once by id in the constructor and kept as a
 * final field. Callers drive the calendar, the month buttons, the lesson list and the header,
 * footer, empty and loading views through these fields directly.
 */
package com.galtabex.vip.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.galtabex.vip.R;
import com.galtabex.vip.common.ui.widget.calendar.CalendarView;

/**
 * Binding of layout_daylesson: the month calendar, the lessons and the share header and footer.
 */
public class LayoutDaylessonBinding extends ViewDataBinding {

    public final CalendarView calendarView;
    public final View preMonthButton, nextMonthButton, helpButton, receiveCourseButton;
    public final ListView lessonList;
    /**
     * These are typed only as View, so callers can toggle their visibility or clicks but must cast
     * for anything more specific.
     */
    public final View normalHeader, shareHeader, shareFooter, emptyView, loadingView;
    public final TextView shareTitle, monthTitle;

    public LayoutDaylessonBinding(View root) {
        super(root);
        // findViewById returns null for an id the inflated layout lacks, so any of these fields is
        // null when its view is absent.
        calendarView = root.findViewById(R.id.calendar_view);
        preMonthButton = root.findViewById(R.id.pre_month_button);
        nextMonthButton = root.findViewById(R.id.next_month_button);
        helpButton = root.findViewById(R.id.help_button);
        receiveCourseButton = root.findViewById(R.id.receive_course_button);
        lessonList = root.findViewById(R.id.lesson_list);
        normalHeader = root.findViewById(R.id.normal_header);
        shareHeader = root.findViewById(R.id.share_header);
        shareFooter = root.findViewById(R.id.share_footer);
        emptyView = root.findViewById(R.id.empty_view);
        loadingView = root.findViewById(R.id.loading_view);
        shareTitle = root.findViewById(R.id.share_title);
        monthTitle = root.findViewById(R.id.month_title);
    }
}
