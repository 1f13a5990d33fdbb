package com.galtabex.vip.studentCard.presenter;

import com.galtabex.vip.account.model.bean.Message;
import com.galtabex.vip.common.model.RegionData;
import com.galtabex.vip.common.network.base.SuperRetrofit;
import com.galtabex.vip.common.presenter.BasePresenter;
import com.galtabex.vip.studentCard.ui.view.StudentCardView;

/**
 * Presenter of the example student card: the region lists of the picker and the creation of the
 * card on the server.
 */
public class StudentCardPresenter extends BasePresenter {

    private final StudentCardView view;
    private RegionData regionData;

    public StudentCardPresenter(StudentCardView view) {
        super(view);
        this.view = view;
    }

    public RegionData getRegionData() {
        // Built on first use, then reused.
        if (regionData == null) {
            regionData = new RegionData(getContext());
        }
        return regionData;
    }

    /** Before the picker opens: shows the chosen province's cities and selects the chosen items. */
    public void prepareRegion(String provinceCode, String cityCode) {
        // The province's cities are loaded first, so the city index refers to that province's
        // list.
        int province = getRegionData().indexOfProvince(provinceCode);
        getRegionData().loadCities(province);
        // There is no third level to choose, so the third wheel stays at its first item.
        view.getPopupWindow().setSelectOptions(province, getRegionData().indexOfCity(province, cityCode), 0);
    }

    /** The wheel moved to another province: its cities become the second wheel's items. */
    public void onProvinceSelected(int province) {
        // The city list must be reloaded before the second wheel shows another province.
        getRegionData().loadCities(province);
    }

    /** The wheel moved to another city; the card keeps no area, so there is nothing below to load. */
    public void onCitySelected(String provinceCode, int city) {
    }

    /** Creates the user's example card for the chosen region, school and exam record. */
    public void createStudentCard(int schoolCode, String record) {
        // Province and city are read from the view at send time.
        SuperRetrofit.request(SuperRetrofit.getApiService().createExampleStudentCard(schoolCode, record,
                view.getProvinceCode(), view.getCityCode()), this, new SuperRetrofit.Callback<Message>() {
            @Override
            public void onSuccess(Message data) {
                view.onCreateSuccess();
            }

            @Override
            public void onFailure(int code, String msg) {
                view.onCreateFailed(code, msg);
            }
        });
    }
}
