/*
 * Title bar that inflates its own layout in the constructor and exposes one setter for each part's
 * visibility. The setters take View visibility constants, and the caller decides which parts show.
 * The download manage icon opens the download manager screen directly from the view's context.
 */
package com.galtabex.vip.home.ui.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.galtabex.vip.R;
import com.galtabex.vip.lesson.download.ui.DownloadManagerActivity;

/**
 * The main screen's title bar: the logo or a text title, the course filter entry with its new
 * homework dot, and the download manage icon.
 */
public class MainTitleBar extends FrameLayout {

    public MainTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot is true, so the layout's children become children of this FrameLayout and
        // the setters' findViewById calls find them.
        LayoutInflater.from(context).inflate(R.layout.layout_main_title_bar, this, true);
        findViewById(R.id.main_download_manage).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the download manager screen with no extras.
                getContext().startActivity(new Intent(getContext(), DownloadManagerActivity.class));
            }
        });
    }

    /**
     * Sets the text even while the text title is hidden; setTextTitleVisible decides whether it
     * shows.
     */
    public void setTitle(String title) {
        ((TextView) findViewById(R.id.main_text_title)).setText(title);
    }

    /**
     * The image and text titles are toggled separately, so the caller must keep them from showing
     * together.
     */
    public void setImageTitleVisible(int visibility) {
        findViewById(R.id.main_image_title).setVisibility(visibility);
    }

    public void setTextTitleVisible(int visibility) {
        findViewById(R.id.main_text_title).setVisibility(visibility);
    }

    public void setCourseViewVisible(int visibility) {
        findViewById(R.id.main_course_view).setVisibility(visibility);
    }

    public void setNewHomeworkVisible(int visibility) {
        findViewById(R.id.main_new_homework).setVisibility(visibility);
    }

    public void setDownloadManageImgVisible(int visibility) {
        findViewById(R.id.main_download_manage).setVisibility(visibility);
    }
}
