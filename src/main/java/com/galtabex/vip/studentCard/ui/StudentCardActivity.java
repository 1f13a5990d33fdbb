/*
 * Collects a region, a school and an exam record for a student card, then asks
 * StudentCardPresenter to create the card. The region comes from a province-and-city popup fed by
 * the presenter's region data. The school comes from StudentSchoolActivity and the record from
 * StudentRecordActivity, both started for a result and told apart by result code. Each choice is
 * kept both in a field and in the binding, and the confirm button is enabled only while location,
 * school name and record are all non-empty. The presenter reports back through onCreateSuccess or
 * onCreateFailed, and the choices survive activity recreation through the saved-state bundle.
 */
package com.galtabex.vip.studentCard.ui;

import android.content.Intent;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.bigkoo.pickerview.RegionalLinkagePopupWindow;
import com.bigkoo.pickerview.lib.WheelOptions;
import com.galtabex.common.util.NetworkUtil;
import com.galtabex.vip.KcApplication;
import com.galtabex.vip.R;
import com.galtabex.vip.databinding.StudentCardBinding;
import com.galtabex.vip.util.ToastUtil;
import com.galtabex.vip.common.ui.BaseDatabindingActivity;
import com.galtabex.vip.studentCard.presenter.StudentCardPresenter;
import com.galtabex.vip.studentCard.ui.view.StudentCardView;

/**
 * 类描述：学生证相关信息创建
 */
public class StudentCardActivity extends BaseDatabindingActivity<StudentCardPresenter> implements
        View.OnClickListener, StudentCardView {

    private static final String TAG = StudentCardActivity.class.getSimpleName();

    /**
     * -1 means no school has been chosen yet. It is also the fallback when the result extra or the
     * saved key is missing.
     */
    private int schoolCode = -1;
    /**
     * These default codes seed prepareRegion before the user picks anything. onOptionsSelect
     * replaces them.
     */
    private String provinceCode = "110000";
    private String cityCode = "110100";

    private StudentCardBinding binding;
    private RegionalLinkagePopupWindow popupWindow;
    /**
     * 学校的名称
     */
    private String schoolName;
    /**
     * Holds the record text returned by StudentRecordActivity, which is shown in the binding and
     * sent with createStudentCard.
     */
    private String testRecord;
    private String location;

    /**
     * 地理位置对话框组件监听
     */
    private WheelOptions.OnLinkageListener linkageListener = new WheelOptions.OnLinkageListener() {
        // preProvinceCode is the province whose cities are listed, and onCitySelected uses it when a
        // city is picked. curProvinceCode keeps the value to roll back to.
        private String preProvinceCode = "110000";
        private String curProvinceCode = preProvinceCode;

        @Override
        public void onProvincesRefreshed() {
            if (popupWindow != null) {
                // Each refresh of the province list turns off cyclic scrolling again, so the wheel
                // does not wrap around.
                popupWindow.setCyclic(false);
            }
        }

        @Override
        public void onProvinceSelected(int index) {
            curProvinceCode = provinceCode;
            preProvinceCode = getPresenter().getRegionData().getProvinceCode(index);
            getPresenter().onProvinceSelected(index);
        }

        @Override
        public void onCitiesRefreshed() {
            if (popupWindow != null) {
                // The city wheel gets the same non-cyclic reset after its list is refreshed.
                popupWindow.setCyclic(false);
            }
        }

        @Override
        public void onCitySelected(int index) {
            getPresenter().onCitySelected(preProvinceCode, index);
        }

        // Rolls preProvinceCode back to the value saved in onProvinceSelected.
        @Override
        public void onCancel() {
            preProvinceCode = curProvinceCode;
        }
    };

    @Override
    public RegionalLinkagePopupWindow getPopupWindow() {
        return popupWindow;
    }

    @Override
    public String getProvinceCode() {
        return provinceCode;
    }

    @Override
    public String getCityCode() {
        return cityCode;
    }

    @Override
    protected ActivityDelegate<StudentCardPresenter> createActivityDelegate() {
        return new ActivityDelegate<StudentCardPresenter>() {
            @Override
            public StudentCardPresenter createPresenter() {
                return newPresenter();
            }

            public StudentCardPresenter newPresenter() {
                return new StudentCardPresenter(StudentCardActivity.this);
            }

            @Override
            public int getContentLayout() {
                return R.layout.acty_student_card_layout;
            }

            @Override
            public void finishCreateDataBinding(ViewDataBinding viewDataBinding, Bundle savedInstanceState) {
                // binding is assigned before initViews, because initViews and the popup listeners
                // read it.
                binding = (StudentCardBinding) viewDataBinding;
                initViews();
            }
        };
    }

    /**
     * The chosen names, school code and record are saved, and so are provinceCode and cityCode,
     * which the school screen and the card need after recreation.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putString("provinceCode", provinceCode);
        outState.putString("cityCode", cityCode);
        outState.putInt("schoolCode", schoolCode);
        outState.putString("schoolName", schoolName);
        outState.putString("record", testRecord);
        outState.putString("location", location);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        schoolName = savedInstanceState.getString("schoolName");
        // Missing keys fall back to -1 for the school code and to the current default codes for
        // the region.
        schoolCode = savedInstanceState.getInt("schoolCode", -1);
        testRecord = savedInstanceState.getString("record");
        location = savedInstanceState.getString("location");
        provinceCode = savedInstanceState.getString("provinceCode", provinceCode);
        cityCode = savedInstanceState.getString("cityCode", cityCode);
        super.onRestoreInstanceState(savedInstanceState);
        // restoreSelection runs after the fields are restored, so it pushes those values into the
        // binding and re-evaluates the confirm button.
        restoreSelection();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A popup that is still showing is dismissed when the activity is destroyed.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both child screens are started with request code 0, so only the result code tells them
        // apart. RESULT_OK carries the school, and code 1 is what StudentRecordActivity sets. Any
        // other result code changes nothing.
        switch (resultCode) {
            case RESULT_OK:
                schoolCode = data.getIntExtra("school_code", -1);
                schoolName = data.getStringExtra("school_name");
                binding.setSchoolName(schoolName);
                break;
            case 1:
                testRecord = data.getStringExtra(StudentRecordActivity.EXTRA_TEST_RECORD);
                binding.setRecord(testRecord);
                break;
        }
        // The confirm state is re-evaluated for every result, including ones that changed nothing.
        updateConfirmState();
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 恢复已选择的信息
     */
    private void restoreSelection() {
        // When binding is not set yet, nothing is pushed into the views. The fields still hold the
        // restored values.
        if (binding != null) {
            if (!TextUtils.isEmpty(schoolName)) {
                binding.setSchoolName(schoolName);
            }
            if (!TextUtils.isEmpty(testRecord)) {
                binding.setRecord(testRecord);
            }
            if (!TextUtils.isEmpty(location)) {
                binding.setLocation(location);
            }
            updateConfirmState();
        }
    }

    private void initViews() {
        setHeaderTitle("创建示例学生证");
        binding.cityLayout.setOnClickListener(this);
        binding.schoolLayout.setOnClickListener(this);
        binding.recordLayout.setOnClickListener(this);
        binding.confirmButton.setOnClickListener(this);
        // The popup is created last, and it reads its province and city lists from the presenter.
        initPopupWindow();
    }

    @Override
    public void onClick(View v) {
        // Every click re-evaluates the confirm button with the same three-field test used in
        // updateConfirmState.
        binding.setConfirmEnabled(!TextUtils.isEmpty(binding.getLocation()) && !TextUtils.isEmpty(binding.getSchoolName())
                && !TextUtils.isEmpty(binding.getRecord()));
        switch (v.getId()) {
            case R.id.student_city_ll:
                // The presenter prepares the region wheels from the current codes before the popup
                // opens, and the window is dimmed to half alpha while the popup shows.
                getPresenter().prepareRegion(provinceCode, cityCode);
                setWindowAlpha(0.5f);
                popupWindow.showAtLocation(binding.cityLayout, Gravity.BOTTOM, 0, 0);
                break;

            case R.id.student_school_ll:
                // A school cannot be picked before a region. The click shows a toast and does not
                // start the school screen.
                if (TextUtils.isEmpty(binding.getLocation())) {
                    ToastUtil.show(KcApplication.instance.getAppContext(), "填写学校之前,请先选择地区");
                    break;
                }
                final Intent intent = new Intent(this, StudentSchoolActivity.class);
                // The school screen receives the current province code and the school name already
                // chosen.
                intent.putExtra("provinceCode", !TextUtils.isEmpty(binding.getLocation()) ? provinceCode : null);
                intent.putExtra("school_name", binding.getSchoolName());
                startActivityForResult(intent, 0);
                break;
            case R.id.student_record_ll:
                final Intent recordIntent = new Intent(this, StudentRecordActivity.class);
                startActivityForResult(recordIntent, 0);
                break;
            case R.id.student_card_confirm:
                // Without a network connection the click returns early, before the loading dialog
                // is shown, so nothing needs dismissing.
                if (!NetworkUtil.isNetworkAvailable(getActivity())) {
                    ToastUtil.showNetworkError();
                    return;
                }
                showLoadingDialog();
                // The loading dialog stays up until the presenter calls onCreateSuccess or
                // onCreateFailed, and both of them dismiss it.
                getPresenter().createStudentCard(schoolCode, binding.getRecord());
                break;
        }
    }

    /**
     * 初始化选择地区弹窗
     */
    private void initPopupWindow() {
        popupWindow = new RegionalLinkagePopupWindow(this);
        popupWindow.setOnoptionsSelectListener(new RegionalLinkagePopupWindow.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int province, int city, int district) {
                // Index 0 of the returned codes is the province and index 1 is the city. The
                // district index is passed in, but no third code is read.
                final String[] codes = getPresenter().getRegionData().getCodes(province, city, district);
                provinceCode = codes[0];
                cityCode = codes[1];

                location = getPresenter().getRegionData().getLocationName(province, city, district);
                binding.setLocation(location);
                updateConfirmState();
                // A selection brings the window back to full alpha, the same as dismissing the
                // popup does.
                setWindowAlpha(1f);
            }
        });
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1f);
            }
        });
        // The picker gets province and city lists and null as the third list, and it reports wheel
        // changes to linkageListener.
        popupWindow.setPicker(getPresenter().getRegionData().getProvinces(),
                getPresenter().getRegionData().getCities(), null, linkageListener, true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setCyclic(false);
    }

    @Override
    public void onCreateSuccess() {
        dismissLoadingDialog();
        // RESULT_OK tells the caller that the card was created.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onCreateFailed(int code, String errorMsg) {
        dismissLoadingDialog();
        switch (code) {
            // Only 40401 closes the screen, and it passes 40401 back as the result code. The other
            // codes only show a toast, so the user stays on this screen and can confirm again.
            case 40401:
                ToastUtil.show(KcApplication.instance.getAppContext(), "学生证已经存在");
                setResult(40401);
                finish();
                break;
            case 40402:
                ToastUtil.show(KcApplication.instance.getAppContext(), "生成学生证号失败");
                break;

            case 40403:
                ToastUtil.show(KcApplication.instance.getAppContext(), "学生证号已经存在");
                break;

            case 40404:
                ToastUtil.show(KcApplication.instance.getAppContext(), "课程没有打标签");
                break;

            default:
                ToastUtil.show(KcApplication.instance.getAppContext(), "学生证信息创建失败");
                break;
        }
    }

    /**
     * 更新按钮确认状态
     */
    private void updateConfirmState() {
        // For example, with a location and a school set but an empty record, the button stays
        // disabled.
        binding.setConfirmEnabled(!TextUtils.isEmpty(binding.getLocation()) && !TextUtils.isEmpty(binding.getSchoolName())
                && !TextUtils.isEmpty(binding.getRecord()));
    }

    /**
     * 设置窗口透明度
     */
    public void setWindowAlpha(float alpha) {
        // Alpha applies to the whole activity window. It is 0.5 while the region popup shows and 1
        // after a selection or a dismiss.
        final WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = alpha;
        getActivity().getWindow().setAttributes(lp);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Touches to the activity are consumed while the popup shows, so the dimmed views beneath
        // it cannot be used.
        if (popupWindow != null && popupWindow.isShowing()) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onBackPressed() {
        // Back closes an open popup first, and only a second press leaves the activity.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            super.onBackPressed();
        }
    }
}
