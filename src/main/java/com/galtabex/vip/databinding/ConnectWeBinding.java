/*
 * Binds the contact screen's call button to a presenter. setPresenter installs a click listener
 * that calls callService.
 */
package com.galtabex.vip.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

import com.galtabex.vip.R;
import com.galtabex.vip.connect.presenter.ConnectWePresenter;

/**
 * Binding of acty_connect_we_layout; the layout binds its buttons to the presenter.
 */
public class ConnectWeBinding extends ViewDataBinding {

    public final TextView callButton;

    public ConnectWeBinding(View root) {
        super(root);
        callButton = root.findViewById(R.id.call_button);
    }

    public void setPresenter(final ConnectWePresenter presenter) {
        // Each call replaces the button's previous listener, so only the last presenter passed in
        // receives taps.
        callButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.callService();
            }
        });
    }
}
