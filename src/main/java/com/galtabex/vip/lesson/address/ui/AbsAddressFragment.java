/*
 * Base screen for entering a delivery address: name, phone, detail text, a region chosen through a
 * linked province/city/area picker, and an optional delivery-delay choice. createPresenter builds
 * an AddressPresenter along with the region popup, and finishCreateDataBinding wires the views and
 * then calls the subclass's loadAddressData to prefill fields. A picker confirm writes the chosen
 * codes and names into the shared fields, which the getters expose to the presenter and to
 * subclasses. Edits to the three text inputs and choices in both pickers rerun checkFormValid to
 * enable the next button, and a tap on that button passes a phone check before calling the
 * subclass's onSubmit.
 */
package com.galtabex.vip.lesson.address.ui;

import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.bigkoo.pickerview.OptionsPopupWindow;
import com.bigkoo.pickerview.RegionalLinkagePopupWindow;
import com.galtabex.vip.KcApplication;
import com.galtabex.vip.R;
import com.galtabex.vip.account.AddressUpgradeService;
import com.galtabex.vip.common.ui.BaseFragment;
import com.galtabex.vip.databinding.AddressFragmentBinding;
import com.galtabex.vip.lesson.address.AddressPickerListener;
import com.galtabex.vip.lesson.address.presenter.AddressPresenter;
import com.galtabex.vip.util.InputValidator;
import com.galtabex.vip.util.ToastUtil;
import com.sobot.chat.widget.kpswitch.util.KeyboardUtil;

import java.util.ArrayList;

public abstract class AbsAddressFragment extends BaseFragment implements View.OnClickListener, AddressView {
    public static final String ACTION_UPGRADE_FAIL = "upgrade_address_fail_action";

    /**
     * Assigned in finishCreateDataBinding, and the view methods below assume it is already set.
     */
    protected AddressFragmentBinding binding;
    //是否有延期时间选项
    protected boolean hasDelayOption = false;
    //延迟发货时间选项列表
    protected ArrayList<String> delayOptions = new ArrayList<>();
    //选择地区弹窗
    protected RegionalLinkagePopupWindow regionPopup;
    //延期时间选择弹窗
    protected OptionsPopupWindow optionsPopup;

    /**
     * Default codes stay in place until a subclass prefill or a picker confirm replaces them. The
     * names start empty, so updateAddressText shows only separators until a region is chosen.
     */
    protected String provinceCode = "110000";
    protected String provinceName = "";
    protected String cityCode = "110100";
    protected String cityName = "";
    protected String areaCode = "110101";
    protected String areaName = "";
    //延迟时间
    protected String delayTime = null;
    //地区选择事件
    protected AddressPickerListener addressListener;


    @Override
    public com.exitedcode.supermvp.android.IAndroidPresenter createPresenter() {
        return initPresenter();
    }

    @Override
    public String getSelectedProvinceCode() {
        return provinceCode;
    }

    @Override
    public String getSelectedCityCode() {
        return cityCode;
    }

    @Override
    public String getSelectedAreaCode() {
        return areaCode;
    }

    @Override
    public RegionalLinkagePopupWindow getRegionPopup() {
        return regionPopup;
    }

    @Override
    public AddressFragmentBinding getBinding() {
        return binding;
    }

    @Override
    public void finishCreateDataBinding(ViewDataBinding dataBinding, Bundle savedInstanceState) {
        binding = (AddressFragmentBinding) dataBinding;
        initViews();
        loadAddressData();
    }

    @Override
    public int getContentLayout() {
        return R.layout.frag_send_address_layout;
    }

    protected abstract void loadAddressData();

    /**
     * The listener must be built before setupRegionPicker runs, because that method hands
     * addressListener to the popup; in the other order the popup would get a null listener. The
     * presenter is created next, and its region data feeds the popup before the presenter is
     * returned.
     */
    public AddressPresenter initPresenter() {
        //选择地区事件
        addressListener = new AddressPickerListener() {
            // currentCode tracks the province being browsed, and savedCode holds the code that
            // onCancel restores.
            private String currentCode = "110000";
            private String savedCode = currentCode;

            @Override
            public void setCurrentProvinceCode(String code) {
                currentCode = code;
            }

            @Override
            public void onProvincesRefreshed() {
                if (regionPopup != null) {
                    regionPopup.setCyclic(false);
                }
            }

            @Override
            public void onProvinceSelected(int index) {
                // Before browsing moves to another province, the fragment's committed provinceCode
                // is saved so that onCancel can restore it.
                savedCode = provinceCode;
                // currentCode then follows the browsed province, and onCitySelected passes it to
                // loadAreas together with the city index.
                currentCode = ((AddressPresenter) getPresenter()).getRegionData().getProvinceCode(index);
                ((AddressPresenter) getPresenter()).loadCities(index);
            }

            @Override
            public void onCitiesRefreshed() {
                if (regionPopup != null) {
                    regionPopup.setCyclic(false);
                }
            }

            @Override
            public void onCitySelected(int index) {
                ((AddressPresenter) getPresenter()).loadAreas(currentCode, index);
            }

            @Override
            public void onCancel() {
                currentCode = savedCode;
            }
        };
        AddressPresenter presenter = new AddressPresenter(this);
        setupRegionPicker(presenter);
        return presenter;
    }

    /**
     * 初始化填写地址界面控件及事件
     */
    private void initViews() {
        binding.setHasDelayOption(hasDelayOption);

        binding.nextButton.setEnabled(false);

        bindTextWatchers();

        binding.areaText.setOnClickListener(this);
        binding.delayText.setOnClickListener(this);
        binding.nextButton.setOnClickListener(this);

        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    /**
     * 选择收货地区视图及事件初始化
     */
    private void setupRegionPicker(AddressPresenter addressPresenter) {
        regionPopup = new RegionalLinkagePopupWindow(getActivity());
        // On confirm, the three picker indexes are turned into codes and names from the
        // presenter's region data; each array is read as province, city and area at positions 0, 1
        // and 2.
        regionPopup.setOnoptionsSelectListener(new RegionalLinkagePopupWindow.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int province, int city, int county) {
                String[] codes = ((AddressPresenter) getPresenter()).getRegionData().getCodes(province, city, county);
                AbsAddressFragment.this.provinceCode = codes[0];
                AbsAddressFragment.this.cityCode = codes[1];
                AbsAddressFragment.this.areaCode = codes[2];

                String[] names = ((AddressPresenter) getPresenter()).getRegionData().getNames(province, city, county);
                AbsAddressFragment.this.provinceName = names[0];
                AbsAddressFragment.this.cityName = names[1];
                AbsAddressFragment.this.areaName = names[2];

                // The order matters: the area text is written before checkFormValid reads it, and
                // the dimmed window is restored last.
                updateAddressText();
                checkFormValid();
                setWindowAlpha(1.0f);
            }
        });
        // A cancel brings the window back to full alpha and lets the listener roll currentCode
        // back to the saved province.
        regionPopup.setOnCancelListener(new RegionalLinkagePopupWindow.OnCancelListener() {
            @Override
            public void onCancel() {
                setWindowAlpha(1.0f);
                addressListener.onCancel();
            }
        });
        regionPopup.setPicker(addressPresenter.getRegionData().getProvinces(),
                addressPresenter.getRegionData().getCities(),
                addressPresenter.getRegionData().getAreas(),
                addressListener,
                true);
    }

    /**
     * 更新地区收货地址
     */
    protected void updateAddressText() {
        // Null or empty names become empty strings, so with nothing chosen the text is two spaces,
        // which checkFormValid trims to empty and counts as no area. Example: names A, B and an
        // empty area give "A B ".
        StringBuilder sb = new StringBuilder();
        sb.append(TextUtils.isEmpty(provinceName) ? "" : provinceName)
                .append(" ")
                .append(TextUtils.isEmpty(cityName) ? "" : cityName)
                .append(" ")
                .append(TextUtils.isEmpty(areaName) ? "" : areaName);
        binding.areaText.setText(sb.toString());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Calls AddressUpgradeService on resume, matched by its pause call in onPause.
        AddressUpgradeService.onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the keyboard before the screen leaves the foreground, then notifies the service.
        KeyboardUtil.hideKeyboard(binding.nameEdit);
        AddressUpgradeService.onPause(getActivity());
    }

    @Override
    public void onDestroyView() {
        // A visible region popup is dismissed before the fragment's view is destroyed.
        if (regionPopup != null) {
            if (regionPopup.isShowing()) {
                regionPopup.dismiss();
            }
        }
        super.onDestroyView();
    }

    @Override
    public boolean onBackPressed() {
        // Back first closes an open region picker and reports the press as handled; otherwise it
        // finishes the host activity and returns the base result.
        if ((regionPopup != null)
                && (!getActivity().isFinishing())
                && regionPopup.isShowing()) {
            regionPopup.dismiss();

            return true;
        } else {
            getActivity().finish();
            return super.onBackPressed();
        }
    }

    /**
     * 显示地区选择弹窗
     */
    public void showRegionPicker() {
        // An already visible popup is closed first so that showAtLocation is not called on it a
        // second time.
        if (regionPopup != null && regionPopup.isShowing()) {
            regionPopup.dismiss();
        }
        // Marks the committed province as the listener's current code and gives the presenter the
        // committed codes before the popup is shown.
        addressListener.setCurrentProvinceCode(getSelectedProvinceCode());
        KeyboardUtil.hideKeyboard(binding.nameEdit);
        // Dims the window to half; the select and cancel callbacks set it back to 1.
        setWindowAlpha(0.5f);
        ((AddressPresenter) getPresenter()).setSelectedRegion(provinceCode,
                cityCode,
                areaCode);
        regionPopup.showAtLocation(binding.areaText, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 显示延迟发货时间选择
     */
    private void showDelayPicker() {
        KeyboardUtil.hideKeyboard(binding.phoneEdit);
        // The popup is built once and then reused, so its first selection is read from the delay
        // text only at build time; indexOf gives -1 when that text is not one of the options.
        if (optionsPopup == null) {
            optionsPopup = new OptionsPopupWindow(getActivity());
            optionsPopup.setPicker(delayOptions);
            optionsPopup.setSelectOptions(delayOptions.indexOf(binding.delayText.getText().toString().trim()));
            optionsPopup.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3) {
                    // delayTime holds the chosen label, or null for the first option.
                    // checkFormValid runs after any choice because the delay text counts toward a
                    // valid form when a delay option exists.
                    if (delayOptions != null && delayOptions.get(options1) != null) {
                        //收货: option1=0为立即发货,其他为延迟发货
                        delayTime = (options1 == 0 ? null : delayOptions.get(options1));

                        //事件统计
                        onEvent("Home_AddAddress_clickDelay", options1 == 0 ? "Now" : "Delay");

                        binding.delayText.setText(delayOptions.get(options1));
                        binding.delayText.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                    }
                    checkFormValid();
                }
            });
            optionsPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Any dismissal, including the one after a selection, restores full alpha.
                    setWindowAlpha(1.0f);
                }
            });
            optionsPopup.showAtLocation(binding.delayText, Gravity.BOTTOM, 0, 0);
        } else {
            if (!optionsPopup.isShowing()) {
                optionsPopup.showAtLocation(binding.delayText, Gravity.BOTTOM, 0, 0);
            }
        }
        // Runs on both the first and later opens, so a tap while the popup is already showing
        // still leaves the window at 0.5.
        setWindowAlpha(0.5f);
    }

    /**
     * 设置窗口背影透明度
     */
    public void setWindowAlpha(float alpha) {
        // Changes the host activity's whole window, so the fragment must be attached when this
        // runs.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = alpha;
        getActivity().getWindow().setAttributes(lp);
    }

    /**
     * 注册输入框输入监听
     */
    private void bindTextWatchers() {
        // Each of the three inputs is checked again after every edit; only afterTextChanged has
        // any code.
        binding.nameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                checkFormValid();
            }
        });
        binding.phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                checkFormValid();
            }
        });
        binding.addressEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                checkFormValid();
            }
        });
    }

    /**
     * 验证填写地址是否有效,按钮是否可用
     */
    protected boolean checkFormValid() {
        // Valid only when phone, name, area text and address are all non-empty and, if a delay
        // option exists, the delay text too. Name, area, address and delay text are trimmed before
        // the check, but the phone is not.
        return updateConfirmButton(!(TextUtils.isEmpty(binding.phoneEdit.getText().toString()) ||
                TextUtils.isEmpty(binding.nameEdit.getText().toString().trim()) ||
                TextUtils.isEmpty(binding.areaText.getText().toString().trim()) ||
                TextUtils.isEmpty(binding.addressEdit.getText().toString().trim()) ||
                (hasDelayOption && TextUtils.isEmpty(binding.delayText.getText().toString().trim()))));
    }

    /**
     * Sets the enabled state and the text colour together and returns valid unchanged, so
     * ModifyAddressFragment can pass checkFormValid's result straight into it.
     */
    protected boolean updateConfirmButton(boolean valid) {
        binding.nextButton.setEnabled(valid);
        binding.nextButton.setTextColor(getResources().getColor(valid ? R.color.black : R.color.gray_99));
        return valid;
    }

    @Override
    public void onClick(View v) {
        // Only the three ids wired in initViews are handled; any other id does nothing.
        switch (v.getId()) {
            case R.id.address_consignee_delay:
                showDelayPicker();
                break;
            case R.id.address_consignee_area:
                showRegionPicker();
                break;
            case R.id.address_next:
                submitAddress();
                break;
        }
    }

    private void submitAddress() {
        KeyboardUtil.hideKeyboard(binding.nextButton);
        // The phone format is checked here on submit and not in checkFormValid, so an enabled
        // button can still end in this toast.
        if (!InputValidator.isValidPhone(binding.phoneEdit)) {
            //如果号码不合法，则提示
            ToastUtil.show(KcApplication.instance.getAppContext(), getString(R.string.error_phone_number_tip));
        } else {
            onSubmit();
        }
    }

    /**
     * Runs only after the phone passes validation; each subclass sends the address or hands it on.
     */
    public abstract void onSubmit();


    /**
     * These public getters go through the selected-code getters, and ModifyAddressFragment
     * overrides them to read its argument record instead.
     */
    public String getProvinceCode() {
        return getSelectedProvinceCode();
    }

    public String getCityCode() {
        return getSelectedCityCode();
    }

    public String getAreaCode() {
        return getSelectedAreaCode();
    }

    /**
     * True only for the three listed province codes, and false for null or empty.
     * SendAddressNewFragment uses it to null out the city and area codes.
     */
    protected boolean isSpecialRegion(String provinceCode) {
        return !TextUtils.isEmpty(provinceCode)
                && (provinceCode.equals("710000") || provinceCode.equals("810000") || provinceCode.equals("820000"));
    }
}
