package com.galtabex.vip.studentCard.presenter;

import com.galtabex.vip.common.network.base.SuperRetrofit;
import com.galtabex.vip.common.presenter.BasePresenter;
import com.galtabex.vip.lesson.db.SchoolNewDb;
import com.galtabex.vip.studentCard.ui.StudentSchoolActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter of the school search: asks the server for the schools of the province the card screen
 * passed ("provinceCode") whose names hold the keyword.
 */
public class StudentSchoolPresenter extends BasePresenter {

    private final StudentSchoolActivity view;
    private List<SchoolNewDb> schools = new ArrayList<>();

    public StudentSchoolPresenter(StudentSchoolActivity view) {
        super(view);
        this.view = view;
    }

    public void search(final String keyword) {
        SuperRetrofit.request(SuperRetrofit.getApiService().getSchools(getProvinceCode(), keyword), this,
                new SuperRetrofit.Callback<List<SchoolNewDb>>() {
                    @Override
                    public void onSuccess(List<SchoolNewDb> data) {
                        // A null answer becomes an empty list, so getSchools never returns null.
                        schools = data == null ? new ArrayList<SchoolNewDb>() : data;
                        view.onSchoolsLoaded(keyword, schools);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // On failure the list empties too, and the screen still gets its keyword
                        // back.
                        schools = new ArrayList<>();
                        view.onSchoolsLoaded(keyword, schools);
                    }
                });
    }

    /** The schools of the last answer, as the list shows them. */
    public List<SchoolNewDb> getSchools() {
        return schools;
    }

    /** "其他" stands for a school of the province that is not listed: its code is the province's. */
    public int getOtherCode() {
        // The passed province code must be a decimal number, or parseInt throws.
        return Integer.parseInt(getProvinceCode());
    }

    private String getProvinceCode() {
        // Read from the screen's intent on every call.
        return view.getIntent().getStringExtra("provinceCode");
    }
}
