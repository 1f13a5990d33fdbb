package com.galtabex.vip.lesson.address.presenter;

import com.galtabex.vip.common.presenter.BasePresenter;
import com.galtabex.vip.lesson.address.ui.ModifyAddressView;

/** The address change screen's presenter; its fragment does the work. */
public class ModifyAddressPresenter extends BasePresenter {

    public ModifyAddressPresenter(ModifyAddressView view) {
        // Holds nothing of its own; BasePresenter keeps the view.
        super(view);
    }
}
