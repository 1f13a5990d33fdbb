package com.galtabex.vip.lesson.address;

import com.bigkoo.pickerview.lib.WheelOptions;

/** The region wheels' listener, told which province the user is browsing from. */
public interface AddressPickerListener extends WheelOptions.OnLinkageListener {
    /**
     * Takes the province's code, not its wheel index.
     */
    void setCurrentProvinceCode(String code);
}
