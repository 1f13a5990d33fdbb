/*
 * Edits an existing delivery record passed in the arguments under "extra". loadAddressData copies
 * that record's codes, names and fields into the form, and onSubmit sends the edited values to the
 * modify-address endpoint. The public code getters are overridden to read the argument record, so
 * they return the original codes, while the picker's current choice lives only in the base fields.
 * On success the edited record goes back to the calling activity as its result and the activity
 * finishes; on failure a toast shows and the form stays open.
 */
package com.galtabex.vip.lesson.address.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.galtabex.vip.KcApplication;
import com.galtabex.vip.account.model.bean.Message;
import com.galtabex.vip.common.network.RequestParams;
import com.galtabex.vip.common.network.base.SuperRetrofit;
import com.galtabex.vip.express.bean.ExpressManagerEntity;
import com.galtabex.vip.util.LoadingDialogUtil;
import com.galtabex.vip.util.ToastUtil;

public class ModifyAddressFragment extends AbsAddressFragment {

    public static ModifyAddressFragment newInstance(Bundle b) {
        ModifyAddressFragment f = new ModifyAddressFragment();
        f.setArguments(b);
        return f;
    }

    @Override
    protected void loadAddressData() {
        // An empty province code keeps the base default, but the city and area codes are copied as
        // they are, even when null.
        if (!TextUtils.isEmpty(getProvinceCode())) {
            provinceCode = getProvinceCode();
        }
        cityCode = getCityCode();
        areaCode = getAreaCode();

        binding.nameEdit.setText(getRealNameText());
        // Puts the cursor at the end of the name, capped at 10; for example, a 15-character name
        // places it at 10 and a 4-character name at 4.
        binding.nameEdit.setSelection(getRealNameText().length() <= 10 ? getRealNameText().length() : 10);
        binding.phoneEdit.setText(getContactTelText());
        // The name getters also store each name in the base fields, so a submit carries the names
        // even when the picker is never opened.
        binding.areaText.setText(getProvinceNameText() + " " + getCityNameText() + " " + getAreaNameText());
        binding.addressEdit.setText(getAddressText());
        binding.nextButton.setText("确认修改");
        updateConfirmButton(checkFormValid());
    }

    @Override
    public void onSubmit() {
        // The loading dialog is shown before the request, and each callback dismisses it only
        // while the activity is still alive.
        LoadingDialogUtil.show(getActivity());
        onEvent("MyCourse_LiveAndPlayback_AddressManagement_ModifyAddress_clickDetermineModify");

        // collectExpress fills the argument record with the form values, and the same object is
        // both sent and returned as the result.
        final ExpressManagerEntity.ExpressLst.Express express = collectExpress();
        SuperRetrofit.request(
                SuperRetrofit.getApiService().modifyAddress(RequestParams.buildModifyAddressParams(
                        express.getOrderNo(),
                        express.getContactTel(),
                        express.getRealName(),
                        express.getAddress(),
                        express.getIndex(),
                        provinceCode,
                        cityCode,
                        areaCode)),
                getPresenter(),
                new SuperRetrofit.Callback<Message>() {
                    @Override
                    public void onSuccess(Message data) {
                        // Checks that the activity exists and is not finishing, since the response
                        // can arrive after the screen has closed.
                        if (getActivity() != null && !getActivity().isFinishing()) {
                            ToastUtil.show(KcApplication.instance.getAppContext(), "修改成功");
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            // The result uses the same "extra" key the screen was launched with.
                            bundle.putSerializable("extra", express);
                            intent.putExtras(bundle);
                            getActivity().setResult(Activity.RESULT_OK, intent);
                            LoadingDialogUtil.dismiss();
                            finishActivity();
                        }
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        if (getActivity() != null && !getActivity().isFinishing()) {
                            ToastUtil.show(KcApplication.instance.getAppContext(), "修改失败");
                            LoadingDialogUtil.dismiss();
                        }
                    }
                });
    }

    /**
     * Writes the trimmed text fields and the current picker codes and names into the record.
     */
    @NonNull
    private ExpressManagerEntity.ExpressLst.Express collectExpress() {
        ExpressManagerEntity.ExpressLst.Express express = getExpressArgument();
        express.setContactTel(binding.phoneEdit.getText().toString().trim());
        express.setRealName(binding.nameEdit.getText().toString().trim());
        express.setAddress(binding.addressEdit.getText().toString().trim());

        express.setProvinceCode(provinceCode);
        express.setCityCode(cityCode);
        express.setAreaCode(areaCode);

        express.setProvinceName(provinceName);
        express.setCityName(cityName);
        express.setAreaName(areaName);
        return express;
    }

    private ExpressManagerEntity.ExpressLst.Express getExpressArgument() {
        return (ExpressManagerEntity.ExpressLst.Express) getArguments().getSerializable("extra");
    }


    private String getRealNameText() {
        String realName = getExpressArgument().getRealName();
        return realName == null ? "" : realName;
    }

    private String getContactTelText() {
        String contactTel = getExpressArgument().getContactTel();
        return contactTel == null ? "" : contactTel;
    }

    private String getAddressText() {
        String address = getExpressArgument().getAddress();
        return address == null ? "" : address;
    }

    private String getProvinceNameText() {
        String provinceName = getExpressArgument().getProvinceName();
        // Assigns the base field as a side effect and turns a null name into an empty string.
        return this.provinceName = provinceName == null ? "" : provinceName;
    }

    private String getCityNameText() {
        String cityName = getExpressArgument().getCityName();
        return this.cityName = cityName == null ? "" : cityName;
    }

    private String getAreaNameText() {
        String areaName = getExpressArgument().getAreaName();
        return this.areaName = areaName == null ? "" : areaName;
    }

    /**
     * Returns the original record's codes; the current selection is kept only in the provinceCode,
     * cityCode and areaCode fields.
     */
    @Override
    public String getProvinceCode() {
        return getExpressArgument().getProvinceCode();
    }

    @Override
    public String getCityCode() {
        return getExpressArgument().getCityCode();
    }

    @Override
    public String getAreaCode() {
        return getExpressArgument().getAreaCode();
    }

    public int getIndex() {
        return getExpressArgument().getIndex();
    }

    public String getOrderNo() {
        return getExpressArgument().getOrderNo();
    }
}
