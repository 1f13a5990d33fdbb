/*
 * Inflates widget_empty_view into this vertical, horizontally centred layout; the setters look up
 * the title, image and message views by id each time they are called.
 */
package com.galtabex.vip.common.list.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtabex.vip.R;

/**
 * The page of a list without rows: an optional title, a picture and two lines of text.
 */
public class EmptyView extends LinearLayout {

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        inflate(context, R.layout.widget_empty_view, this);
    }

    public void setTitle(String title) {
        TextView titleText = findViewById(R.id.empty_title);
        titleText.setText(title);
        // Setting a title makes the title view visible; nothing shown here hides it again.
        titleText.setVisibility(View.VISIBLE);
    }

    public void setEmptyMessage(int upStr, int downStr) {
        ((TextView) findViewById(R.id.empty_message_up)).setText(upStr);
        ((TextView) findViewById(R.id.empty_message_down)).setText(downStr);
    }

    /**
     * Sets the picture, then both text lines through the two-argument setter.
     */
    public void setEmptyMessage(int drawableRes, int upStr, int downStr) {
        ((ImageView) findViewById(R.id.empty_image)).setImageResource(drawableRes);
        setEmptyMessage(upStr, downStr);
    }
}
