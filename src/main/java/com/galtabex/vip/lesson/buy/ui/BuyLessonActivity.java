/*
 * Runs a two-step lesson purchase: an address step and a payment step, shown as fragments in the
 * address_content container, with a step indicator above them. When the activity is created, the
 * delegate stores the binding and calls initData. initData leaves if the lesson extra is missing.
 * Otherwise it asks the presenter to start either with or without an address, based on the
 * no_address flag. Through BuyLessonView the activity adds fragments and hands out the address and
 * pay fragments; setPayArguments must be called before getPayFragment builds a new pay fragment. A
 * result with code 1024 in onActivityResult is passed on to the pay fragment held in payFragment.
 */
package com.galtabex.vip.lesson.buy.ui;

import android.content.Intent;
import android.databinding.ViewDataBinding;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.galtabex.vip.R;
import com.galtabex.vip.databinding.BuyLessonBinding;
import com.galtabex.vip.common.ui.BaseDatabindingActivity;
import com.galtabex.vip.lesson.address.ui.SendAddressNewFragment;
import com.galtabex.vip.lesson.buy.presenter.BuyLessonPresenter;
import com.galtabex.vip.lesson.lessondetail.model.bean.SellLessonInfo;

import java.util.List;
import java.util.UUID;

public class BuyLessonActivity extends BaseDatabindingActivity<BuyLessonPresenter>
        implements BuyLessonView {

    /**
     * Intent extra holding the SellLessonInfo; when it is absent, initData finishes the activity.
     */
    public static final String SELL_LESSON_EXTRA = "sell_lesson";
    /**
     * Boolean extra, false by default; when true the address step is hidden and getPayFragment
     * looks at index 0 instead of 1.
     */
    public static final String NO_ADDRESS_EXTRA = "no_address";
    private static final String TAG = BuyLessonActivity.class.getSimpleName();

    private BuyLessonBinding binding;
    /**
     * Address fragment built lazily, used only when the fragment manager has no
     * SendAddressNewFragment at index 0.
     */
    private Fragment addressFragment;
    /**
     * Last pay fragment returned by getPayFragment; onActivityResult passes pay results only to
     * this instance.
     */
    private PayLessonFragment payFragment;
    /**
     * Bundle from setPayArguments, attached only to the next pay fragment that getPayFragment
     * creates; it is null until set.
     */
    private Bundle payArguments;

    @Override
    public Fragment getFirstFragment() {
        return getAddressFragment();
    }

    /**
     * 初始化被购课程信息, 并根据是否有可用地址初始化UI
     */
    protected void initData() {
        // 若被购课程信息为null, 则退出
        if (getIntent().getSerializableExtra(SELL_LESSON_EXTRA) == null) {
            // Returning right after finish keeps the presenter from being set up without a lesson.
            finish();
            return;
        }
        // 判断是否有可用的地址，显示不同的UI
        boolean noAddress = getIntent().getBooleanExtra(NO_ADDRESS_EXTRA, false);
        if (noAddress) {  // 无可用地址，则显示支付UI
            // With no address there is only one visible step left, so step two is painted as
            // finished at once.
            binding.addressStepView.setVisibility(View.GONE);
            showFinishedStep();
            getPresenter().initWithoutAddress();
        } else {  // 有地址, 则显示选择地址UI
            getPresenter().initWithAddress();
        }

        // 设置头部标题
        setHeaderTitle("购买课程");
    }

    public void submitOrder(String goodsNo, String price, String courseName, String tel,
                            String address, String receiveName, String delayTime) {
        // The two booleans are fixed here as false and true, so every order sent from this screen
        // carries the same flags.
        getPresenter().submitOrder(goodsNo, price, courseName, tel, address, receiveName, false, true, delayTime);
    }

    public void onAddressFilled(String realName, String provinceCode, String cityCode, String areaCode,
                                String tel, String address, String delayTime) {
        getPresenter().saveAddress(realName, provinceCode, cityCode, areaCode, tel, address, delayTime);
    }

    public void finishPurchase() {
        getPresenter().finishPurchase();
    }

    /**
     * 显示未完成的步骤和颜色
     */
    @SuppressWarnings("deprecation")
    public void showUnfinishedStep() {
        // 中间的线条和第二步都显示未完成颜色
        binding.stepLine.setBackgroundColor(getResources().getColor(R.color.buy_lesson_unfinished_line_bg));
        binding.stepTwoText.setTextColor(getResources().getColor(R.color.frag_lesson_tab_font_unchecked));

        // Reverses showFinishedStep; PayLessonFragment calls it when it is hidden or when back is
        // pressed.
        setTopDrawable(binding.stepTwoText, R.drawable.sell_lesson_2_unfinish);
    }

    private void setTopDrawable(TextView textView, int drawableId) {
        Drawable topDrawable = getResources().getDrawable(drawableId);
        // setCompoundDrawables draws nothing without bounds, so the drawable is first sized to its
        // minimum width and height.
        topDrawable.setBounds(0, 0, topDrawable.getMinimumWidth(), topDrawable.getMinimumHeight());
        textView.setCompoundDrawables(null, topDrawable, null, null);
    }

    /**
     * 显示完成步骤和颜色
     */
    @SuppressWarnings("deprecation")
    public void showFinishedStep() {
        // Called by initData when there is no address, and by PayLessonFragment each time it
        // builds its price view.
        binding.stepLine.setBackgroundColor(getResources().getColor(R.color.kc_yellow));
        binding.stepTwoText.setTextColor(getResources().getColor(R.color.kc_yellow));

        setTopDrawable(binding.stepTwoText, R.drawable.sell_lesson_2_finish);
    }

    /**
     * 统计返回事件
     */
    @Override
    public void onBackPressed() {
        // The back stack count chooses the analytics event: zero logs the fill-address event, and
        // any entry logs the choose-pay event.
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            onEvent("HomePage_Buy_FillAddress_clickBack");
        } else {
            onEvent("HomePage_Buy_ChoosePay_clickBack");
        }
        super.onBackPressed();
    }

    @Override
    protected BaseDatabindingActivity.ActivityDelegate<BuyLessonPresenter> createActivityDelegate() {
        return new ActivityDelegate<BuyLessonPresenter>() {
            @Override
            public int getContentLayout() {
                return R.layout.acty_buy_lesson_layout;
            }

            @Override
            public BuyLessonPresenter createPresenter() {
                return new BuyLessonPresenter(BuyLessonActivity.this);
            }

            @Override
            public void finishCreateDataBinding(ViewDataBinding binding, Bundle savedInstanceState) {
                // The binding must be assigned before initData, because initData reads
                // binding.addressStepView.
                BuyLessonActivity.this.binding = (BuyLessonBinding) binding;
                initData();
            }
        };
    }

    @Override
    public SellLessonInfo getSellLessonInfo() {
        // Returns null when the extra is missing, though initData has already finished the
        // activity in that case.
        return (SellLessonInfo) getIntent().getSerializableExtra(SELL_LESSON_EXTRA);
    }

    @Override
    public void addFragment(Fragment fragment, boolean addToBackStack) {
        // Skipping fragments that are already added means repeated calls with the same instance
        // never add it twice.
        if (!fragment.isAdded()) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            if (addToBackStack) {
                // A random UUID gives each back stack entry its own name.
                transaction.addToBackStack(UUID.randomUUID().toString());
            }
            transaction.add(R.id.address_content, fragment).commit();
        }
    }

    public SendAddressNewFragment getAddressFragment() {
        // Reuses the framework's restored fragment at index 0 when there is one, so a recreated
        // activity doesn't stack a second address fragment; an empty list counts as none.
        if (getFragments() == null || getFragments().isEmpty() || !(getFragments().get(0) instanceof SendAddressNewFragment)) {
            // The cached instance is reused, so within one activity instance repeated calls return
            // the same fragment.
            if (addressFragment == null) {
                addressFragment = new SendAddressNewFragment();
            }
            return (SendAddressNewFragment) this.addressFragment;
        } else {
            return (SendAddressNewFragment) getFragments().get(0);
        }
    }

    /**
     * 获取当前的fragment
     */
    private List<Fragment> getFragments() {
        return getSupportFragmentManager().getFragments();
    }

    @Override
    public Fragment getPayFragment() {
        // Example: with an address the list is [address, pay], so index 1; with no_address the
        // list is only [pay], so index 0.
        int position = 1;
        // 如果有地址, 那现在有两个fragment, 取索引为1的fragment, 否则只有一个, 取索引为0的fragment
        if (getIntent().getBooleanExtra(BuyLessonActivity.NO_ADDRESS_EXTRA, false)) {
            position = 0;
        }

        // 如果已经添加了, 则返回
        if (getFragments() != null && (position < getFragments().size()) && getFragments().get(position) instanceof PayLessonFragment) {
            // Kept, so that onActivityResult hands the pay result to a restored fragment too.
            payFragment = (PayLessonFragment) getFragments().get(position);
            return payFragment;
        } else {
            // payFragment为null或者未依附于Activity
            if ((payFragment == null) || (payFragment.getActivity() == null)) {
                // A new fragment is built when none exists yet or the old one is detached; only
                // then are payArguments attached.
                payFragment = new PayLessonFragment();
                payFragment.setArguments(payArguments);
            }
            return payFragment;
        }
    }

    @Override
    public void setPayArguments(Bundle arguments) {
        payArguments = arguments;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // The back key goes through onBackPressed so its analytics event is logged;
                // returning true stops the default key handling.
                onBackPressed();
                handled = true;
                break;
            default:
                handled = super.onKeyDown(keyCode, event);
                break;
        }
        return handled;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the field is checked, so results reach only a pay fragment that was obtained
        // through getPayFragment.
        boolean isPayAvalible = (payFragment != null);
        if (isPayAvalible && data != null) {
            switch (resultCode) {
                // Result code 1024 carries the "jdpay_Result" string extra; every other code is
                // ignored.
                case 1024:
                    // 结果码相同, 表明需要京东处理支付结果的信息
                    String resultInfo = data.getStringExtra("jdpay_Result");
                    payFragment.handleJdPayResult(resultInfo);
                    break;
                default:
                    break;
            }
        }
    }
}
