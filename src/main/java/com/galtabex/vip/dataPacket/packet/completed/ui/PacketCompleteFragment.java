/*
 * Lists completed packet downloads on top of AbsDownloadCompleteFragment, with
 * PacketCompletePresenter as presenter. Data loads as soon as the binding is ready. The empty
 * action is forwarded to the hosting activity's openPartManager, which assumes the host is a
 * PacketCompleteActivity. The rest supplies the empty-state resources and the downloading-count
 * text.
 */
package com.galtabex.vip.dataPacket.packet.completed.ui;

import android.databinding.ViewDataBinding;
import android.os.Bundle;

import com.galtabex.vip.R;
import com.galtabex.vip.common.ui.AbsDownloadCompleteFragment;
import com.galtabex.vip.dataPacket.packet.completed.presenter.PacketCompletePresenter;

public class PacketCompleteFragment extends AbsDownloadCompleteFragment implements PacketCompleteView {
    @Override
    public com.exitedcode.supermvp.android.IAndroidPresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected ActionListener createActionListener() {
        return new ActionListener() {
            @Override
            public void onAction() {
                ((PacketCompleteActivity)getActivity()).openPartManager();
            }
        };
    }

    @Override
    public void finishCreateDataBinding(ViewDataBinding binding, Bundle savedInstanceState) {
        super.finishCreateDataBinding(binding, savedInstanceState);
        // Runs after the superclass has finished its own binding setup.
        loadData();
    }

    @Override
    protected Integer[] getEmptyRes() {
        // Order is image, message, then operation text.
        return new Integer[]{R.drawable.ic_downloadmanagement_empty, R.string.toast_dialog_no_message, R.string.data_pack_empty_up};
    }

    @Override
    protected String getDownloadingTip(int count) {
        // A count of 3 gives "有3个资料正在下载".
        return "有" + count + "个资料正在下载";
    }


    @Override
    public String getFilterId() {
        return null;
    }

    public PacketCompletePresenter newPresenter() {
        return new PacketCompletePresenter(this);
    }
}
