/*
 * Splits the main screen's views into two nested bindings, one per included layout. Each child id
 * is searched only inside its own include rather than across the whole activity. The constructor
 * finds the header and bottom include roots by id and hands each root to its nested class, which
 * looks up its own views.
 */
package com.galtabex.vip.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;

import com.galtabex.vip.R;
import com.galtabex.vip.home.ui.widget.DownloadTabView;
import com.galtabex.vip.home.ui.widget.MainBottomPanel;
import com.galtabex.vip.home.ui.widget.MainTitleBar;

/**
 * Binding of activity_main with its included header and bottom layouts.
 */
public class MainActivityBinding extends ViewDataBinding {

    public final Header headerLayout;
    public final Bottom bottomLayout;

    public MainActivityBinding(View root) {
        super(root);
        headerLayout = new Header(root.findViewById(R.id.header_layout));
        bottomLayout = new Bottom(root.findViewById(R.id.bottom_layout));
    }

    /**
     * Views of the header include. Its constructor is package-private, so it is built from within
     * this package.
     */
    public static class Header extends ViewDataBinding {
        public final MainTitleBar titleBar;
        public final View dayLessonEntry;
        public final View floatMarker;

        Header(View root) {
            super(root);
            titleBar = root.findViewById(R.id.title_bar);
            dayLessonEntry = root.findViewById(R.id.day_lesson_entry);
            floatMarker = root.findViewById(R.id.float_marker);
        }
    }

    /**
     * Views of the bottom include, built from the include's root in the same way as Header.
     */
    public static class Bottom extends ViewDataBinding {
        public final MainBottomPanel bottomPanel;
        public final DownloadTabView downloadTab;
        public final ImageView courseMarker;

        Bottom(View root) {
            super(root);
            bottomPanel = root.findViewById(R.id.bottom_panel);
            downloadTab = root.findViewById(R.id.download_tab);
            courseMarker = root.findViewById(R.id.course_marker);
        }
    }
}
