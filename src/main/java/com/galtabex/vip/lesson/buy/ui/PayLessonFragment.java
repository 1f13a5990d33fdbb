/*
 * Shows the payment step: it reads the course name, price and receiver details from its arguments,
 * shows the name and price, and lets the user choose Alipay, WeChat or JD before paying through
 * PayLessonPresenter. The presenter reads the order fields back through the getters here. It
 * reports progress through view callbacks that disable or re-enable the submit button and show,
 * swap or dismiss the loading dialog. Lifecycle hooks ask the presenter to query the channel
 * status on start and resume, and to reset the pay state on pause. The fragment also switches the
 * host activity's step indicator between finished and unfinished.
 */
package com.galtabex.vip.lesson.buy.ui;

import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.galtabex.common.util.DensityUtil;
import com.galtabex.common.util.PriceSpanHelper;
import com.galtabex.vip.R;
import com.galtabex.vip.databinding.PayLessonBinding;
import com.galtabex.vip.util.AppInstallUtil;
import com.galtabex.vip.util.LoadingDialogUtil;
import com.galtabex.vip.util.PriceFormatUtil;
import com.galtabex.vip.common.constant.PayResultView;
import com.galtabex.vip.common.ui.BaseFragment;
import com.galtabex.vip.common.ui.widget.dialog.PayResultDialog;
import com.galtabex.vip.lesson.buy.presenter.PayLessonPresenter;

public class PayLessonFragment extends BaseFragment implements View.OnClickListener
        , PayResultView, LessonBuyView {

    /**
     * Keys into the arguments bundle; every getter calls getArguments() directly, so the bundle
     * must be set before the views are bound.
     */
    public static final String COURSE_NAME_KEY = "course_name";
    public static final String COURSE_PRICE_KEY = "course_price";
    public static final String COURSE_DELAY_TIME_KEY = "course_delay_time";

    /**
     * Order and receiver keys; a missing key makes getString return null.
     */
    public static final String GOODS_NO_KEY = "goods_no";
    public static final String TEL_KEY = "tel";
    public static final String ADDRESS_KEY = "address";
    public static final String DELAY_TIME_KEY = "delay_time";
    public static final String RECEIVE_NAME_KEY = "receive_name";
    public static final String RECEIVE_PROVINCE_CODE_KEY = "receive_province_code";
    public static final String RECEIVE_CITY_CODE_KEY = "receive_city_code";
    public static final String RECEIVE_AREA_CODE_KEY = "receive_area_code";

    private PayLessonBinding binding;

    @Override
    public int getContentLayout() {
        return R.layout.frag_pay_lesson_layout;
    }

    @Override
    public void finishCreateDataBinding(ViewDataBinding binding, Bundle savedInstanceState) {
        this.binding = (PayLessonBinding) binding;
        // Views are bound only after the binding field is set, since bindViews and updatePriceView
        // read it.
        bindViews();
    }

    @Override
    public PayLessonPresenter createPresenter() {
        return new PayLessonPresenter(this);
    }

    @Override
    public void showPayLoading() {
        // The disabled button is what isPayButtonEnabled reports; onPayRetryable enables it again.
        binding.submitButton.setEnabled(false);
        LoadingDialogUtil.show(getActivity(), R.string.pay_loading_title);
    }

    @Override
    public boolean isPayButtonEnabled() {
        // Reports false when the binding has no submit button.
        return binding.submitButton != null ? binding.submitButton.isEnabled() : false;
    }

    private void bindViews() {
        // setOnClickListener makes the view clickable even with a null listener, so taps on the
        // content layout stop there.
        binding.contentLayout.setOnClickListener(null);
        binding.alipayLayout.setOnClickListener(this);
        binding.wechatLayout.setOnClickListener(this);
        binding.jdLayout.setOnClickListener(this);
        binding.submitButton.setOnClickListener(this);

        // A view can have only one parent, so the root is removed from any earlier parent before
        // the fragment uses it again.
        if (binding.getRoot().getParent() != null) {
            ((ViewGroup) binding.getRoot().getParent()).removeView(binding.getRoot());
        }

        updatePriceView();
    }

    @Override
    public void onUserVisibleHint(boolean isVisibleToUser) {
        super.onUserVisibleHint(isVisibleToUser);
        // Only the hidden case is handled: step two goes back to the unfinished look.
        if (!isVisibleToUser) {
            if (getActivity() instanceof BuyLessonActivity) {
                ((BuyLessonActivity) getActivity()).showUnfinishedStep();
            }
        }
    }

    private void updatePriceView() {
        if (getActivity() instanceof BuyLessonActivity) {
            ((BuyLessonActivity) getActivity()).showFinishedStep();
        }

        // Example: with an address and price "99.5" the hint is shown; with price "0" or no
        // address it is hidden. The price must parse as a float.
        binding.priceHintView.setVisibility(!hasNoAddress() && Float.valueOf(getCoursePrice()) > 0 ? View.VISIBLE : View.GONE);

        binding.courseNameText.setText(getCourseName());

        // The text is cleared first because appendSpan is called twice and the two calls build up
        // one string. Here "RMB " is drawn at 15dp and the formatted price at 20dp.
        binding.coursePriceText.setText("");
        PriceSpanHelper.appendSpan(binding.coursePriceText, getResources().getColor(R.color.sell_lesson_header_price_txt_bg), DensityUtil.dp2px(getActivity(), 15f), "RMB ");
        PriceSpanHelper.appendSpan(binding.coursePriceText, getResources().getColor(R.color.sell_lesson_header_price_txt_bg), DensityUtil.dp2px(getActivity(), 20f), "" + PriceFormatUtil.format(Float.valueOf(getCoursePrice())));
    }

    @Override
    public void onClick(View v) {
        // Each channel row both selects its channel and logs its own name; only the submit button
        // starts payment.
        switch (v.getId()) {
            case R.id.pay_lesson_alipay_ll:
                selectPayChannel(v.getId());
                onEvent("HomePage_Buy_ChoosePay_clickChoose", "alipay");
                break;

            case R.id.pay_lesson_wechat_ll:
                selectPayChannel(v.getId());
                onEvent("HomePage_Buy_ChoosePay_clickChoose", "wechat");
                break;
            case R.id.pay_lesson_jd_ll:
                selectPayChannel(v.getId());
                onEvent("HomePage_Buy_ChoosePay_clickChoose", "jd");
                break;
            case R.id.pay_lesson_submit:
                ((PayLessonPresenter) getPresenter()).pay();
                break;

            default:

                break;
        }
    }

    /**
     * Exactly one icon is marked selected for a known id; any other id leaves the presenter and
     * the icons unchanged.
     */
    private void selectPayChannel(int id) {
        if (id == R.id.pay_lesson_alipay_ll) {
            ((PayLessonPresenter) getPresenter()).setPayModeAlipay();

            binding.alipayIcon.setImageResource(R.drawable.img_pay_lesson_select);
            binding.wechatIcon.setImageResource(R.drawable.img_pay_lesson_unselect);
            binding.jdIcon.setImageResource(R.drawable.img_pay_lesson_unselect);

        } else if (id == R.id.pay_lesson_wechat_ll) {
            ((PayLessonPresenter) getPresenter()).setPayModeWeixin();

            binding.alipayIcon.setImageResource(R.drawable.img_pay_lesson_unselect);
            binding.wechatIcon.setImageResource(R.drawable.img_pay_lesson_select);
            binding.jdIcon.setImageResource(R.drawable.img_pay_lesson_unselect);

        } else if (id == R.id.pay_lesson_jd_ll) {
            ((PayLessonPresenter) getPresenter()).setPayModeJd();

            binding.alipayIcon.setImageResource(R.drawable.img_pay_lesson_unselect);
            binding.wechatIcon.setImageResource(R.drawable.img_pay_lesson_unselect);
            binding.jdIcon.setImageResource(R.drawable.img_pay_lesson_select);
        }
    }

    @Override
    public void onResume() {
        // WeChat and JD status is queried again on every resume, and Alipay only on start.
        super.onResume();
        ((PayLessonPresenter) getPresenter()).queryWeixinStatus();
        ((PayLessonPresenter) getPresenter()).queryJdStatus();
    }

    @Override
    public void onStart() {
        super.onStart();
        ((PayLessonPresenter) getPresenter()).queryAlipayStatus();
    }

    @Override
    public void onPause() {
        // Pay state is reset each time the fragment pauses.
        super.onPause();
        ((PayLessonPresenter) getPresenter()).resetPayState();
    }

    @Override
    public void onDestroy() {
        // The loading dialog is dismissed before teardown so it does not outlive the fragment.
        LoadingDialogUtil.dismiss();
        super.onDestroy();
    }

    private boolean hasNoAddress() {
        // getBoolean returns false when the key is missing, so the address path is assumed.
        return getArguments().getBoolean(BuyLessonActivity.NO_ADDRESS_EXTRA);
    }

    @Override
    public String getReceiveProvinceCode() {
        return getArguments().getString(RECEIVE_PROVINCE_CODE_KEY);
    }

    @Override
    public String getReceiveCityCode() {
        return getArguments().getString(RECEIVE_CITY_CODE_KEY);
    }

    @Override
    public String getReceiveAreaCode() {
        return getArguments().getString(RECEIVE_AREA_CODE_KEY);
    }

    @Override
    public void onPayRetryable() {
        // Lets the user submit again after a failed attempt and removes the loading dialog.
        binding.submitButton.setEnabled(true);
        LoadingDialogUtil.dismiss();
    }

    @Override
    public void showPayFailDialog() {
        PayResultDialog resultDialog = new PayResultDialog(getActivity());
        // The failure dialog shows localized text and closes on a tap outside it.
        resultDialog.showFail(getActivity().getString(R.string.pay_fail_title),
                getActivity().getString(R.string.pay_fail_subtitle));
        resultDialog.setCanceledOnTouchOutside(true);
    }

    @Override
    public void onPayCancelled() {
        // The dialog is dismissed only while the host activity exists and is not finishing.
        if (getActivity() != null && !getActivity().isFinishing()) {
            LoadingDialogUtil.dismiss();
        }
    }

    @Override
    public void showPayPending() {
        // Dismissing and showing again swaps the loading text for the pending title.
        LoadingDialogUtil.dismiss();
        LoadingDialogUtil.show(getActivity(), R.string.pay_pending_title);
    }

    @Override
    public String getGoodsNo() {
        return getArguments().getString(GOODS_NO_KEY);
    }

    @Override
    public String getTel() {
        return getArguments().getString(TEL_KEY);
    }

    @Override
    public String getAddress() {
        return getArguments().getString(ADDRESS_KEY);
    }

    @Override
    public String getReceiveName() {
        return getArguments().getString(RECEIVE_NAME_KEY);
    }

    @Override
    public String getDelayTime() {
        return getArguments().getString(DELAY_TIME_KEY);
    }

    private String getCourseName() {
        return getArguments().getString(COURSE_NAME_KEY);
    }

    private String getCoursePrice() {
        return getArguments().getString(COURSE_PRICE_KEY);
    }

    @Override
    public boolean onBackPressed() {
        if (getActivity() instanceof BuyLessonActivity) {
            ((BuyLessonActivity) getActivity()).showUnfinishedStep();
        }
        // The step indicator is reset before the base class decides whether back is consumed.
        return super.onBackPressed();
    }


    @Override
    public boolean isPayButtonShown() {
        // isShown is true only when the button and all its ancestors are visible and attached to a
        // window.
        return binding.submitButton.isShown();
    }

    @Override
    public void showPaySuccess() {
        // The loading dialog is closed before the result dialog opens, so both never show
        // together.
        LoadingDialogUtil.dismiss();

        PayResultDialog resultDialog = new PayResultDialog(getActivity());
        resultDialog.showSuccess(getString(R.string.pay_success_title),
                getString(R.string.pay_success_subtitle));
        resultDialog.setOnClickListener(new PayResultDialog.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This cast requires the host to be BuyLessonActivity; finishPurchase hands the
                // end of the flow to its presenter.
                AppInstallUtil.openPage(getActivity(), 2);
                ((BuyLessonActivity) getActivity()).finishPurchase();
                onEvent("HomePage_Buy_ChoosePay_clickEnter");
            }
        });
        // This event is logged when the dialog appears, apart from the event logged on the tap.
        onEvent("HomePage_Buy_ChoosePay_clickGo_payResult", "Success");
    }

    /**
     * BuyLessonActivity.onActivityResult calls this with the JD result string, which is passed
     * unchanged to the presenter.
     */
    public void handleJdPayResult(String resultInfo) {
        ((PayLessonPresenter) getPresenter()).onJdPayResult(resultInfo);
    }
}
