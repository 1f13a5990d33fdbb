/*
 * Hosts PacketCompleteFragment, which lists downloaded packets. The title bar's right button and
 * red-dot icon both lead to PartManagerActivity. Whether the dot shows is read from a preference
 * whose key is built from the current user id. initTitle reads it, and so does every onResume.
 * openPartManager clears the flag through the fragment's presenter before navigating, and the
 * fragment's own action calls it too.
 */
package com.galtabex.vip.dataPacket.packet.completed.ui;

import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.galtabex.common.BaseFragmentActivity;
import com.galtabex.common.util.ActivityNavigator;
import com.galtabex.common.util.DensityUtil;
import com.galtabex.common.util.Global;
import com.galtabex.vip.R;
import com.galtabex.vip.util.PreferenceHelper;
import com.galtabex.vip.dataPacket.manager.ui.PartManagerActivity;
import com.galtabex.vip.dataPacket.packet.completed.presenter.PacketCompletePresenter;

public class PacketCompleteActivity extends BaseFragmentActivity {


    /**
     * Created on first use and then reused, so the icon and the button share one listener
     * instance.
     */
    private View.OnClickListener downloadClickListener;


    @Override
    public Fragment getCurrentFragment() {
        return getFragment();
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshTitle();
    }

    @Override
    public Fragment createFragment() {
        return new PacketCompleteFragment();
    }

    @Override
    public void initTitle() {
        titleBar.setTitle("已下载");
        getDataBinding().titleLayout.rightText.setTextSize(17f);
        // Dot size and position are set once here; refreshTitle only changes the text margins and
        // the dot's visibility.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) getDataBinding().titleLayout.redDot.getLayoutParams();
        layoutParams.width = DensityUtil.dp2px(getActivity(), 6);
        layoutParams.height = DensityUtil.dp2px(getActivity(), 6);
        layoutParams.setMargins(0, DensityUtil.dp2px(getActivity(), 15), DensityUtil.dp2px(getActivity(), 15), 0);
        layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        getDataBinding().titleLayout.redDot.setLayoutParams(layoutParams);

        refreshTitle();
    }

    public void refreshTitle() {
        // RED_FLAG_KEY is formatted with the user id, so each user has a separate flag.
        boolean showFlag = PreferenceHelper.getBoolean(String.format(PacketCompletePresenter.RED_FLAG_KEY,
                Global.getUid()));
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) getDataBinding().titleLayout.rightText.getLayoutParams();
        // Same rule as the data pack screen: a right margin of 0 beside a visible dot, 15dp
        // otherwise.
        layoutParams.setMargins(DensityUtil.dp2px(getActivity(), 10), 0, DensityUtil.dp2px(getActivity(), showFlag ? 0 : 15), 0);
        getDataBinding().titleLayout.rightText.setLayoutParams(layoutParams);

        titleBar.setRightIcon(showFlag,
                R.drawable.red_flag,
                getClickListener());
        titleBar.setRightButton(true,
                R.string.data_pack_manager_tip,
                getClickListener());
        showTitleLayout();
    }


    private View.OnClickListener getClickListener() {
        if (downloadClickListener == null) {
            downloadClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openPartManager();
                }
            };
        }
        return downloadClickListener;
    }

    public void openPartManager() {
        ((PacketCompletePresenter) getFragment().getPresenter()).clearRedFlag();
        ActivityNavigator.startActivity(this, PartManagerActivity.class);
    }

    public PacketCompleteFragment getFragment() {
        // Calls the superclass version directly; the overridden getCurrentFragment delegates here,
        // so calling it would recurse.
        return (PacketCompleteFragment) super.getCurrentFragment();
    }

}
