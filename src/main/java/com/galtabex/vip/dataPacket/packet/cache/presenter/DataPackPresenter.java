package com.galtabex.vip.dataPacket.packet.cache.presenter;

import com.galtabex.common.util.Global;
import com.galtabex.vip.common.presenter.BasePresenter;
import com.galtabex.vip.dataPacket.packet.cache.ui.DataPackActivity;
import com.galtabex.vip.util.PreferenceHelper;

/**
 * The data packet tabs' screen: its red flag marks parts the user queued for download since the
 * downloaded packets were last opened.
 */
public class DataPackPresenter extends BasePresenter {

    /** Per user (%s: uid); set when a part is queued. */
    public static final String RED_FLAG_KEY = "my_data_part_cache_download_uid_%s";

    public DataPackPresenter(DataPackActivity view) {
        super(view);
    }

    /**
     * Reads the current uid's key, so each signed-in user sees only their own flag.
     */
    public boolean shouldShowRedFlag() {
        return PreferenceHelper.getBoolean(String.format(RED_FLAG_KEY, Global.getUid()));
    }

    /**
     * Clears only this screen's key. The part manager's flag
     * (PacketCompletePresenter.RED_FLAG_KEY) stays set.
     */
    public void clearRedFlag() {
        PreferenceHelper.putBoolean(String.format(RED_FLAG_KEY, Global.getUid()), false);
    }
}
