package com.galtabex.vip.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

import com.galtabex.vip.R;

import hirondelle.date4j.DateTime;

/**
 * Binding of item_calendar_day: the day's number, faint for other months, marked when it has
 * lessons.
 */
public class ItemCalendarDayBinding extends ViewDataBinding {

    public final TextView dayText;

    public ItemCalendarDayBinding(View root) {
        super(root);
        dayText = root.findViewById(R.id.day_text);
    }

    public void setDay(DateTime day, boolean currMonth, boolean hasLesson) {
        dayText.setText(String.valueOf(day.getDay()));
        // Days outside the current month are drawn at 30% opacity.
        dayText.setAlpha(currMonth ? 1f : 0.3f);
        // Resource 0 clears the background, so a reused cell loses an earlier lesson mark.
        dayText.setBackgroundResource(hasLesson ? R.color.kc_yellow : 0);
    }
}
