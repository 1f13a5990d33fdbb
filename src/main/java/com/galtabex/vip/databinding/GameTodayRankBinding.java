/*
 * Binds today's game ranking page, including an error page wrapped in NetErrorLayout.
 * setPageAdapter reads a state code from the adapter and shows one of the loading view, the empty
 * text and the error page for states 0, 1 and 2; any other state hides all three. The empty text
 * is copied from the adapter on every call, whatever the state.
 */
package com.galtabex.vip.databinding;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.galtabex.vip.R;
import com.galtabex.vip.lesson.lessondetail.ui.adapter.SellLessonAdapter;

/**
 * Binding of activity_game_today_rank: the tabs, my rank, the list and the page states.
 */
public class GameTodayRankBinding extends ViewDataBinding {

    /** The included error page. */
    public static class NetErrorLayout {
        public final View root;
        public final View retryButton;

        /**
         * Looks up the retry button inside the included page, not across the whole screen.
         */
        NetErrorLayout(View root) {
            this.root = root;
            retryButton = root.findViewById(R.id.retry_button);
        }
    }

    public final View backBtn;
    public final TextView rankToday;
    public final TextView rankTotal;
    public final TextView nickname;
    public final TextView myRank;
    public final TextView totalText;
    public final View contentLayout;
    public final RecyclerView rankList;
    public final NetErrorLayout netErrorLayout;
    private final View loadingView;
    private final TextView emptyView;

    public GameTodayRankBinding(View root) {
        super(root);
        backBtn = root.findViewById(R.id.back_btn);
        rankToday = root.findViewById(R.id.rank_today);
        rankTotal = root.findViewById(R.id.rank_total);
        nickname = root.findViewById(R.id.nickname);
        myRank = root.findViewById(R.id.my_rank);
        totalText = root.findViewById(R.id.total_text);
        contentLayout = root.findViewById(R.id.content_layout);
        rankList = root.findViewById(R.id.rank_list);
        netErrorLayout = new NetErrorLayout(root.findViewById(R.id.net_error_layout));
        loadingView = root.findViewById(R.id.loading_view);
        emptyView = root.findViewById(R.id.empty_view);
    }

    public void setPageAdapter(SellLessonAdapter pageAdapter) {
        int state = pageAdapter.getState();
        // For example, state 1 hides loading and error and shows the empty text; contentLayout is
        // never changed here.
        loadingView.setVisibility(state == 0 ? View.VISIBLE : View.GONE);
        emptyView.setVisibility(state == 1 ? View.VISIBLE : View.GONE);
        netErrorLayout.root.setVisibility(state == 2 ? View.VISIBLE : View.GONE);
        emptyView.setText(pageAdapter.getEmptyInfo().emptyText);
    }
}
