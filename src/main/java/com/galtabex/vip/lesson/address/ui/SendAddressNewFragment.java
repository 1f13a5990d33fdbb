/*
 * Address form for the purchase flow. It reads the lesson info from the hosting BuyLessonActivity
 * and offers an immediate or delayed delivery choice when the lesson has a delay time. It prefills
 * any previous address, and on submit it hands the entered values back to that activity.
 */
package com.galtabex.vip.lesson.address.ui;

import android.text.TextUtils;

import com.galtabex.common.util.DateUtil;
import com.galtabex.vip.lesson.buy.ui.BuyLessonActivity;
import com.galtabex.vip.lesson.lessondetail.model.bean.SellLessonInfo;

public class SendAddressNewFragment extends AbsAddressFragment {

    @Override
    protected void loadAddressData() {
        //填写课时和物流地址信息
        SellLessonInfo sellLessonInfo = getSellLessonInfo();
        if (sellLessonInfo != null) {
            //显示发货日期选项
            if (sellLessonInfo.getDelayTime() != null) {
                // Immediate delivery must stay at index 0, because the base picker treats option 0
                // as no delay; the second label is the delay date formatted as year.month.day.
                delayOptions.add("购买后立即发货");
                delayOptions.add(DateUtil.format(sellLessonInfo.getDelayTime(), "yyyy.MM.dd") + "发货");
            }
            // initViews already passed false to the binding before this load, so the updated flag
            // is pushed to the binding again here.
            hasDelayOption = delayOptions.size() > 0;
            binding.setHasDelayOption(hasDelayOption);
            //已有收货地址时预先填入
            if (sellLessonInfo.preAddress != null) {
                //省
                if (!TextUtils.isEmpty(sellLessonInfo.preAddress.provinceCode)) {
                    // An empty code keeps the current default; the name is copied either way, even
                    // when null.
                    provinceCode = sellLessonInfo.preAddress.provinceCode;
                }
                provinceName = sellLessonInfo.preAddress.provinceName;
                //市
                if (isSpecialRegion(provinceCode)) {
                    //若为台湾、香港、澳门等特殊地区时，此处置为null
                    cityCode = null;
                } else if (!TextUtils.isEmpty(sellLessonInfo.preAddress.cityCode)) {
                    cityCode = sellLessonInfo.preAddress.cityCode;
                }
                cityName = sellLessonInfo.preAddress.cityName;
                //区县
                if (isSpecialRegion(provinceCode)) {
                    //若为台湾、香港、澳门等特殊地区时，此处置为null
                    areaCode = null;
                } else if (!TextUtils.isEmpty(sellLessonInfo.preAddress.areaCode)) {
                    areaCode = sellLessonInfo.preAddress.areaCode;
                }
                areaName = sellLessonInfo.preAddress.areaName;
                //姓名
                binding.nameEdit.setText(sellLessonInfo.preAddress.realName);
                //地区
                updateAddressText();
                //电话
                binding.phoneEdit.setText(sellLessonInfo.preAddress.contactTel);
                //详细地址
                binding.addressEdit.setText(sellLessonInfo.preAddress.address);
                //更新按钮状态
                checkFormValid();
            }
        }
    }

    @Override
    public void onSubmit() {
        //事件统计
        onEvent("HomePage_Buy_FillAddress_clickNext");

        //将填写的收货地址交给购买页面
        ((BuyLessonActivity) getActivity()).onAddressFilled(
                binding.nameEdit.getText().toString().trim(),
                provinceCode,
                cityCode,
                areaCode,
                binding.phoneEdit.getText().toString().trim(),
                binding.addressEdit.getText().toString().trim(),
                TextUtils.isEmpty(delayTime) ? null : String.valueOf(getDelayTime()));
    }

    /**
     * Casts the host activity, so this fragment works only inside BuyLessonActivity.
     */
    private SellLessonInfo getSellLessonInfo() {
        return ((BuyLessonActivity) getActivity()).getSellLessonInfo();
    }

    private Long getDelayTime() {
        return getSellLessonInfo() != null ? getSellLessonInfo().getDelayTime() : null;
    }
}
