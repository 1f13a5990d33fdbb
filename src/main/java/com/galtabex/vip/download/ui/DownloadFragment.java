/*
 * Shows the download tab by hosting a completed-lessons child fragment backed by
 * LessonCompletePresenter, whose empty-state action opens the download manager screen.
 */
package com.galtabex.vip.download.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.exitedcode.supermvp.android.IAndroidPresenter;
import com.galtabex.common.util.ActivityNavigator;
import com.galtabex.vip.R;
import com.galtabex.vip.common.ui.AbsDownloadCompleteFragment;
import com.galtabex.vip.download.presenter.LessonCompletePresenter;
import com.galtabex.vip.lesson.download.ui.DownloadManagerActivity;

/**
 * The download tab: the signed-in user's downloaded lessons, and the way to the ones still
 * downloading in the download manager.
 */
public class DownloadFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_download_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // After a configuration change the child fragment manager restores the earlier child, so
        // adding one only when the container is empty keeps a single child instead of stacking a
        // second.
        if (getChildFragmentManager().findFragmentById(R.id.download_content) == null) {
            getChildFragmentManager().beginTransaction().add(R.id.download_content, new LessonCompleteFragment()).commit();
        }
    }

    /**
     * Public and static so the system can recreate it through its no-argument constructor when
     * restoring state.
     */
    public static class LessonCompleteFragment extends AbsDownloadCompleteFragment {

        @Override
        public IAndroidPresenter createPresenter() {
            return new LessonCompletePresenter(this);
        }

        @Override
        protected ActionListener createActionListener() {
            return new ActionListener() {
                @Override
                public void onAction() {
                    ActivityNavigator.startActivity(getActivity(), DownloadManagerActivity.class);
                }
            };
        }

        @Override
        protected Integer[] getEmptyRes() {
            // Three resource ids, in this order: the empty-state icon, the empty message and the
            // action label.
            return new Integer[]{R.drawable.ic_downloadmanagement_empty, R.string.download_complete_empty, R.string.download_complete_action};
        }

        @Override
        protected String getDownloadingTip(int count) {
            // The count handed in fills the placeholder of the downloading tip string.
            return getResources().getString(R.string.download_complete_downloading_tip, count);
        }

        @Override
        public String getFilterId() {
            return null;
        }
    }
}
