package com.galtabex.vip.studentCard.ui.view;

import com.bigkoo.pickerview.RegionalLinkagePopupWindow;

/**
 * The example student card screen as its presenter sees it.
 */
public interface StudentCardView {

    /**
     * The region picker the presenter fills and positions.
     */
    RegionalLinkagePopupWindow getPopupWindow();

    String getProvinceCode();

    String getCityCode();

    void onCreateSuccess();

    void onCreateFailed(int code, String errorMsg);
}
