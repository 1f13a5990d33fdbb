/*
 * The parcel screen as its presenter uses it: empty page, list adapter, normal page and activity.
 */
package com.galtabex.vip.express.ui;

import android.app.Activity;

import com.galtabex.vip.express.adapter.ExpressListAdapter;

public interface ExpressManagerView {
    void showEmptyExpress();

    void setAdapter(ExpressListAdapter adapter);

    void showNormalPage();

    Activity getActivity();
}
