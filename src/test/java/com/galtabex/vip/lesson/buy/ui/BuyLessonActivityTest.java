/*
 * Walks the lesson purchase flow against the local server: the address step with its region picker
 * and validation, the payment step with its price and step indicator, and payments through Alipay,
 * WeChat and JD whose outcomes are read from the result dialog and the server's stored orders.
 * setUp signs in as uid u1, makes PayTask report a failed payment by default and opens the screen
 * with the first course in the server's sellCourses. fillAddress and pay chain the steps, and
 * TestServer.waitFor polls for views and dialogs that appear only after server replies.
 */
package com.galtabex.vip.lesson.buy.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.time.Duration;

import com.alipay.sdk.app.PayTask;
import com.galtabex.common.util.Global;
import com.galtabex.vip.R;
import com.galtabex.vip.TestServer;
import com.galtabex.vip.common.network.base.SuperRetrofit;
import com.galtabex.vip.common.ui.widget.dialog.PayResultDialog;
import com.galtabex.vip.lesson.lessondetail.model.bean.SellLessonInfo;
import com.galtabex.vip.util.PreferenceHelper;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.jdpaysdk.author.JDPayAuthor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BuyLessonActivityTest {

    /**
     * Replaced in addressFilledShowsThePrice to reopen the screen; every helper reads views from
     * whichever instance it holds.
     */
    private BuyLessonActivity activity;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        // The uid u1 is the key under which the server stores the address, read back later as
        // addresses.u1.
        PreferenceHelper.putString(Global.KEY_UID, "u1");
        PayTask.payForTest(false);
        // The course comes straight from the server's store, so its price and id match what the
        // server answers during the flow.
        SellLessonInfo course = new Gson().fromJson(TestServer.store().getAsJsonArray("sellCourses").get(0), SellLessonInfo.class);
        activity = Robolectric.buildActivity(BuyLessonActivity.class, new Intent().putExtra("sell_lesson", course)).setup().get();
    }

    /** Types name, phone and street, confirms the region the picker offers and goes on. */
    private void fillAddress(String name, String phone) {
        ((EditText) activity.findViewById(R.id.address_consignee_name)).setText(name);
        ((EditText) activity.findViewById(R.id.address_consignee_phone)).setText(phone);
        ((EditText) activity.findViewById(R.id.address_consignee_address)).setText("中关村大街2号");
        // Clicking the area field opens the region popup; idling lets it show before its content
        // view is read.
        activity.findViewById(R.id.address_consignee_area).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup popup = (ViewGroup) activity.getAddressFragment().getRegionPopup().getContentView();
        ((ViewGroup) popup.getChildAt(0)).getChildAt(2).performClick();
        activity.findViewById(R.id.address_next).performClick();
    }

    /** Fills the address, pays and answers the result dialog's title. */
    private String pay() throws Exception {
        fillAddress("小明", "13800000001");
        // The submit button exists only once the payment step has replaced the address step.
        TestServer.waitFor(() -> activity.findViewById(R.id.pay_lesson_submit) != null);
        activity.findViewById(R.id.pay_lesson_submit).performClick();
        // waitFor polls until the payment result dialog is the latest one shown; its title text is
        // the outcome.
        TestServer.waitFor(() -> ShadowDialog.getLatestDialog() instanceof PayResultDialog);
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_title)).getText().toString();
    }

    @Test
    public void addressFilledShowsThePrice() throws Exception {
        fillAddress("小明", "13800000001");
        TestServer.waitFor(() -> activity.findViewById(R.id.pay_lesson_course_price) != null);
        assertEquals("北京市 北京市 东城区", text(R.id.address_consignee_area));
        assertEquals("RMB 1980", text(R.id.pay_lesson_course_price));
        assertEquals("110101", TestServer.store().getAsJsonObject("addresses").getAsJsonObject("u1").get("areaCode").getAsString());
        // The yellow pay-step label marks payment as the current step; going back must restore the
        // unchecked colour, drop the payment views and keep the activity open.
        assertEquals(activity.getColor(R.color.kc_yellow), ((TextView) activity.findViewById(R.id.buy_step_pay)).getCurrentTextColor());
        activity.onBackPressed();
        assertNull(activity.findViewById(R.id.pay_lesson_submit));
        assertEquals(activity.getColor(R.color.frag_lesson_tab_font_unchecked), ((TextView) activity.findViewById(R.id.buy_step_pay)).getCurrentTextColor());
        assertFalse(activity.isFinishing());

        // Fetches the same course synchronously and opens a fresh screen; the consignee and area
        // come back prefilled, showing the address was kept on the server.
        SellLessonInfo again = SuperRetrofit.getApiService().getSellCourse("c101").execute().body().data;
        activity = Robolectric.buildActivity(BuyLessonActivity.class, new Intent().putExtra("sell_lesson", again)).setup().get();
        assertEquals("小明 北京市 北京市 东城区", text(R.id.address_consignee_name) + " " + text(R.id.address_consignee_area));
    }

    @Test
    public void cancelledPaymentFails() throws Exception {
        assertEquals("支付失败", pay());
        JsonArray orders = TestServer.store().getAsJsonArray("orders");
        // The last order is the one this payment created, and a failed payment leaves it unpaid.
        assertFalse(orders.get(orders.size() - 1).getAsJsonObject().get("paid").getAsBoolean());
    }

    @Test
    public void cancelledWeixinAndJdPaymentsFail() throws Exception {
        PackageInfo weixin = new PackageInfo();
        weixin.packageName = "com.tencent.mm";
        // A package with WeChat's name is registered so the WeChat option is treated as installed.
        shadowOf(activity.getPackageManager()).installPackage(weixin);
        fillAddress("小明", "13800000001");
        TestServer.waitFor(() -> activity.findViewById(R.id.pay_lesson_submit) != null);
        activity.findViewById(R.id.pay_lesson_wechat_ll).performClick();
        activity.findViewById(R.id.pay_lesson_submit).performClick();
        TestServer.waitFor(() -> ShadowDialog.getLatestDialog() instanceof PayResultDialog);
        Dialog weixinFailed = ShadowDialog.getLatestDialog();

        activity.findViewById(R.id.pay_lesson_jd_ll).performClick();
        activity.findViewById(R.id.pay_lesson_submit).performClick();
        // JD payment goes through an activity started for a result; the test builds that activity
        // itself and feeds its result code and intent back to the purchase screen, as a return
        // from it would.
        TestServer.waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        Intent jd = shadowOf(activity).getNextStartedActivityForResult().intent;
        Activity jdPay = Robolectric.buildActivity(JDPayAuthor.PayActivity.class, jd).setup().get();
        shadowOf(activity).receiveResult(jd, shadowOf(jdPay).getResultCode(), shadowOf(jdPay).getResultIntent());
        // Waits for a second result dialog, distinct from the WeChat one, before checking both
        // titles.
        TestServer.waitFor(() -> ShadowDialog.getLatestDialog() instanceof PayResultDialog && ShadowDialog.getLatestDialog() != weixinFailed);
        for (Dialog failed : new Dialog[]{weixinFailed, ShadowDialog.getLatestDialog()}) {
            assertEquals("支付失败", ((TextView) failed.findViewById(R.id.tv_title)).getText().toString());
        }
        JsonArray orders = TestServer.store().getAsJsonArray("orders");
        // Both failed attempts must leave their orders unpaid; the check reads the orders at
        // indexes 1 and 2 of the three stored.
        assertEquals(3, orders.size());
        assertFalse(orders.get(1).getAsJsonObject().get("paid").getAsBoolean() || orders.get(2).getAsJsonObject().get("paid").getAsBoolean());
    }

    @Test
    public void paidOrderSucceedsAndShips() throws Exception {
        PayTask.payForTest(true);
        assertEquals("支付成功", pay());
        JsonArray orders = TestServer.store().getAsJsonArray("orders");
        // A paid order gets an express entry addressed to the consignee typed in fillAddress.
        assertEquals("小明", orders.get(orders.size() - 1).getAsJsonObject().getAsJsonArray("express").get(0).getAsJsonObject().get("realName").getAsString());
        PayTask.payForTest(false);
        // Four seconds of looper time let the success path finish the screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void emptyNameKeepsNextOff() {
        // A name of a single space counts as empty, so Next stays disabled.
        fillAddress(" ", "13800000001");
        assertFalse(activity.findViewById(R.id.address_next).isEnabled());
    }

    @Test
    public void badPhoneIsRefused() {
        fillAddress("小明", "1380000");
        // A seven-digit phone is refused with a toast and the payment step never opens.
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        assertNull(activity.findViewById(R.id.pay_lesson_submit));
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
