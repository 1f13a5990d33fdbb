/*
 * Collects the pay screen's views, each found once by id. They are the content area, a row and an
 * icon for each of the three payment choices, the submit button, a price hint, and the course name
 * and price texts. The class has no setters, so the screen's code fills the texts and handles the
 * choices through these fields directly.
 */
package com.galtabex.vip.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galtabex.vip.R;

/** Binding of frag_pay_lesson_layout. */
public class PayLessonBinding extends ViewDataBinding {

    public final View contentLayout;
    public final View alipayLayout;
    public final View wechatLayout;
    public final View jdLayout;
    public final TextView submitButton;
    public final View priceHintView;
    public final TextView courseNameText;
    public final TextView coursePriceText;
    /**
     * Each icon is held apart from its row layout, so the icon can be changed without searching
     * the row.
     */
    public final ImageView alipayIcon;
    public final ImageView wechatIcon;
    public final ImageView jdIcon;

    public PayLessonBinding(View root) {
        super(root);
        contentLayout = root.findViewById(R.id.pay_lesson_content);
        alipayLayout = root.findViewById(R.id.pay_lesson_alipay_ll);
        wechatLayout = root.findViewById(R.id.pay_lesson_wechat_ll);
        jdLayout = root.findViewById(R.id.pay_lesson_jd_ll);
        submitButton = root.findViewById(R.id.pay_lesson_submit);
        priceHintView = root.findViewById(R.id.pay_lesson_price_hint);
        courseNameText = root.findViewById(R.id.pay_lesson_course_name);
        coursePriceText = root.findViewById(R.id.pay_lesson_course_price);
        alipayIcon = root.findViewById(R.id.pay_lesson_alipay_icon);
        wechatIcon = root.findViewById(R.id.pay_lesson_wechat_icon);
        jdIcon = root.findViewById(R.id.pay_lesson_jd_icon);
    }
}
