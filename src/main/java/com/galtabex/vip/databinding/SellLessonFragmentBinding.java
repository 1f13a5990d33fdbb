/*
 * Shows one of four page views according to the adapter's state, and keeps the empty view's text
 * and click handler in step with the adapter. setAdapter reads the state once, so it has to be
 * called again whenever the state changes.
 */
package com.galtabex.vip.databinding;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.galtabex.vip.R;
import com.galtabex.vip.lesson.lessondetail.ui.adapter.SellLessonAdapter;

/**
 * Binding of frag_live_lesson: the parts' list and the page states of the variable adapter.
 */
public class SellLessonFragmentBinding extends ViewDataBinding {

    /** The included error page. */
    public static class ErrorLayout {
        /**
         * Kept so the whole included error page can be shown or hidden, not just its retry button.
         */
        public final View root;
        public final View retryButton;

        ErrorLayout(View root) {
            this.root = root;
            retryButton = root.findViewById(R.id.retry_button);
        }
    }

    public final RecyclerView recyclerView;
    public final ErrorLayout errorLayout;
    public final View loadingView;
    public final TextView emptyView;

    public SellLessonFragmentBinding(View root) {
        super(root);
        recyclerView = root.findViewById(R.id.recycler_view);
        errorLayout = new ErrorLayout(root.findViewById(R.id.error_layout));
        loadingView = root.findViewById(R.id.loading_view);
        emptyView = root.findViewById(R.id.empty_view);
    }

    public void setAdapter(SellLessonAdapter adapter) {
        int state = adapter.getState();
        // State 0 shows loading, 1 the empty view, 2 the error page and 3 the list; any other
        // value hides all four.
        loadingView.setVisibility(state == 0 ? View.VISIBLE : View.GONE);
        emptyView.setVisibility(state == 1 ? View.VISIBLE : View.GONE);
        errorLayout.root.setVisibility(state == 2 ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(state == 3 ? View.VISIBLE : View.GONE);
        // A null empty text leaves the empty view with the text it already had.
        if (adapter.getEmptyInfo().emptyText != null) {
            emptyView.setText(adapter.getEmptyInfo().emptyText);
        }
        emptyView.setOnClickListener(adapter.getItemListener());
    }
}
