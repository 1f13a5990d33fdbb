/*
 * The address form's view as its presenter sees it: the selected region codes, the region picker
 * popup and the form's binding.
 */
package com.galtabex.vip.lesson.address.ui;

import com.bigkoo.pickerview.RegionalLinkagePopupWindow;
import com.galtabex.vip.databinding.AddressFragmentBinding;

public interface AddressView {
    String getSelectedProvinceCode();

    String getSelectedCityCode();

    String getSelectedAreaCode();

    RegionalLinkagePopupWindow getRegionPopup();

    AddressFragmentBinding getBinding();
}
