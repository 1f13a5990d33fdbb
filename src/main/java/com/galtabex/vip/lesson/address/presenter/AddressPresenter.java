package com.galtabex.vip.lesson.address.presenter;

import com.galtabex.vip.common.model.RegionData;
import com.galtabex.vip.common.presenter.BasePresenter;
import com.galtabex.vip.lesson.address.ui.AddressView;

/** The region lists of the address form's picker. */
public class AddressPresenter extends BasePresenter {

    private final AddressView view;
    private RegionData regionData;

    public AddressPresenter(AddressView view) {
        super(view);
        this.view = view;
    }

    public RegionData getRegionData() {
        // Created on first use and kept for this presenter.
        if (regionData == null) {
            regionData = new RegionData(getContext());
        }
        return regionData;
    }

    /**
     * province is a wheel index, not a code.
     */
    public void loadCities(int province) {
        getRegionData().loadCities(province);
    }

    /** The city's areas come with its province's cities. */
    public void loadAreas(String provinceCode, int city) {
        getRegionData().loadCities(getRegionData().indexOfProvince(provinceCode));
    }

    /** Before the picker opens: selects the chosen province, city and area. */
    public void setSelectedRegion(String provinceCode, String cityCode, String areaCode) {
        int province = getRegionData().indexOfProvince(provinceCode);
        // The cities are loaded before the city lookup, which searches that province's list.
        loadCities(province);
        int city = getRegionData().indexOfCity(province, cityCode);
        view.getRegionPopup().setSelectOptions(province, city, getRegionData().indexOfArea(province, city, areaCode));
    }
}
