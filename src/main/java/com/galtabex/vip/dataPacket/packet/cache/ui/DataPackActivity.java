/*
 * Shows a tabbed screen of downloadable data packets, with one DataPacketFragment per tab, each
 * told its data type through its arguments. The title bar's right button and red-dot icon both
 * open PacketCompleteActivity. Both first clear the presenter's red flag. refreshLayout runs on
 * every resume, so the dot and the right text's margins follow the presenter's shouldShowRedFlag
 * after the user comes back.
 */
package com.galtabex.vip.dataPacket.packet.cache.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.galtabex.common.util.ActivityNavigator;
import com.galtabex.common.util.DensityUtil;
import com.galtabex.vip.R;
import com.galtabex.vip.common.presenter.BasePresenter;
import com.galtabex.vip.common.list.ui.AbsTabListActivity;
import com.galtabex.vip.common.ui.BaseDatabindingActivity;
import com.galtabex.vip.dataPacket.packet.cache.presenter.DataPackPresenter;
import com.galtabex.vip.dataPacket.packet.completed.ui.PacketCompleteActivity;

import java.util.ArrayList;
import java.util.List;

public class DataPackActivity extends AbsTabListActivity {
    /**
     * The same text feeds both getTargetTitle and createTitleInfo, so the two titles match.
     */
    private String title = "资料下载";

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning from the completed screen resumes this activity, so the red flag cleared on
        // the click is reflected here.
        refreshLayout();
    }

    protected DataPackPresenter newPresenter() {
        return new DataPackPresenter(this);
    }

    @Override
    public String getTargetTitle() {
        return title;
    }

    @Override
    public String[] getTabTitles() {
        // The order must match getFragments. The second tab is TYPE_PUBLIC ("2") and the third is
        // TYPE_SYSTEM ("1"), so tab index and type code differ.
        return new String[]{"全部资料", "公共资料", "系统班资料"};
    }

    @Override
    public void initData() {

    }


    @Override
    public List<Fragment> getFragments() {
        List<Fragment> list = new ArrayList<Fragment>();
        list.add(createFragment(DataPacketFragment.TYPE_ALL));
        list.add(createFragment(DataPacketFragment.TYPE_PUBLIC));
        list.add(createFragment(DataPacketFragment.TYPE_SYSTEM));
        return list;
    }

    @NonNull
    private DataPacketFragment createFragment(@DataPacketFragment.DataType String dataType) {
        DataPacketFragment fragment = new DataPacketFragment();
        Bundle bundle = new Bundle();
        bundle.putString(DataPacketFragment.ARG_DATA_TYPE, dataType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public BaseDatabindingActivity.TitleInfo createTitleInfo() {
        BaseDatabindingActivity.TitleInfo titleInfo = super.createTitleInfo();
        titleInfo.setTitle(title);
        // The right icon set in refreshLayout uses a listener of the same kind, so tapping the
        // text or the dot acts the same way.
        titleInfo.setRightButton(true, R.string.download_complete, createDownloadCompleteListener());
        return titleInfo;
    }

    @NonNull
    private View.OnClickListener createDownloadCompleteListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((DataPackPresenter) getPresenter()).clearRedFlag();
                ActivityNavigator.startActivity(getActivity(), PacketCompleteActivity.class);
            }
        };
    }


    public void refreshLayout() {
        getDataBinding().titleLayout.rightText.setTextSize(17f);


        boolean showFlag = ((DataPackPresenter) getPresenter()).shouldShowRedFlag();
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) getDataBinding().titleLayout.rightText.getLayoutParams();
        // With the dot shown, the right margin is 0 so the text sits against the dot; without it
        // the margin is 15dp. Both are converted to pixels for the current density.
        layoutParams.setMargins(DensityUtil.dp2px(getActivity(), 10), 0, DensityUtil.dp2px(getActivity(), showFlag ? 0 : 15), 0);
        getDataBinding().titleLayout.rightText.setLayoutParams(layoutParams);

        // 6dp red dot pinned to the top-left corner of its slot
        LinearLayout.LayoutParams dotParams = (LinearLayout.LayoutParams) getDataBinding().titleLayout.redDot.getLayoutParams();
        dotParams.width = DensityUtil.dp2px(getActivity(), 6);
        dotParams.height = DensityUtil.dp2px(getActivity(), 6);
        // Insets the dot 15dp from the top and 15dp from its right neighbour.
        dotParams.setMargins(0, DensityUtil.dp2px(getActivity(), 15), DensityUtil.dp2px(getActivity(), 15), 0);
        dotParams.gravity = Gravity.TOP | Gravity.LEFT;
        getDataBinding().titleLayout.redDot.setLayoutParams(dotParams);


        // showFlag decides whether the dot is shown at all. The margins above only position it.
        titleBar.setRightIcon(showFlag,
                R.drawable.red_flag,
                createDownloadCompleteListener());
        showTitleLayout();
    }
}
