/*
 * ACTION_DIAL only puts the number into the dialer and leaves the call to the user, so no call
 * permission is needed; the number comes from a string resource.
 */
package com.galtabex.vip.connect.presenter;

import android.content.Intent;
import android.net.Uri;

import com.galtabex.vip.R;
import com.galtabex.vip.common.presenter.BasePresenter;
import com.galtabex.vip.connect.ui.ConnectWeActivity;

/**
 * Contact page: dials the customer service line.
 */
public class ConnectWePresenter extends BasePresenter {

    public ConnectWePresenter(ConnectWeActivity view) {
        super(view);
    }

    public void callService() {
        String phone = getContext().getString(R.string.connect_we_phone);
        getContext().startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }
}
