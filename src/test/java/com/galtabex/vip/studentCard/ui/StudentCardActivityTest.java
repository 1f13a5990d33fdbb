/*
 * Exercises the student card screen under Robolectric. A region is picked on the popup's two
 * wheels, a school and a record come back from child screens as activity results, and confirm must
 * finish the screen with the expected result code. Before each test TestServer is started and uid
 * u9 is stored, so every card in a test belongs to the same user. The child screens are either
 * driven for real, by building them from the intent the card screen started and feeding their
 * result back with receiveResult, or skipped by chooseSchoolAndRecord, which returns results in
 * the shape those screens produce.
 */
package com.galtabex.vip.studentCard.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.galtabex.common.util.Global;
import com.galtabex.vip.R;
import com.galtabex.vip.TestServer;
import com.galtabex.vip.util.PreferenceHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StudentCardActivityTest {

    @Before
    public void startServer() throws Exception {
        TestServer.start();
        PreferenceHelper.putString(Global.KEY_UID, "u9");
    }

    @Test
    public void cardIsCreatedFromPickedRegionSchoolAndRecord() throws Exception {
        StudentCardActivity activity = Robolectric.setupActivity(StudentCardActivity.class);
        // Three presses down on the province wheel and two on the city wheel give the label
        // asserted next, and later province code 320000 for the school screen.
        pickRegion(activity, 3, 2);
        assertEquals("江苏省 苏州市", text(activity, R.id.student_city_text));

        activity.findViewById(R.id.student_school_ll).performClick();
        // The intent is popped once and used twice: it starts the school screen and is passed back
        // with the result so it matches the card screen's request.
        Intent toSchool = shadowOf(activity).getNextStartedActivity();
        assertEquals("320000", toSchool.getStringExtra("provinceCode"));
        StudentSchoolActivity school = Robolectric.buildActivity(StudentSchoolActivity.class, toSchool).setup().get();
        ((EditText) school.findViewById(R.id.school_input)).setText("苏州");
        final RecyclerView list = school.findViewById(R.id.school_list);
        // The rows arrive after the search runs, so the test waits for two rows before tapping the
        // first; that tap sets the result handed back below.
        TestServer.waitFor(() -> list.getChildCount() == 2);
        list.getChildAt(0).performClick();
        shadowOf(activity).receiveResult(toSchool, shadowOf(school).getResultCode(), shadowOf(school).getResultIntent());

        activity.findViewById(R.id.student_record_ll).performClick();
        Intent toRecord = shadowOf(activity).getNextStartedActivity();
        StudentRecordActivity record = Robolectric.buildActivity(StudentRecordActivity.class, toRecord).setup().get();
        record.findViewById(R.id.student_record_first_fl).performClick();
        shadowOf(activity).receiveResult(toRecord, shadowOf(record).getResultCode(), shadowOf(record).getResultIntent());
        // Both labels are checked only after both results have been delivered, since each comes
        // from its own child screen.
        assertEquals("苏州大学", text(activity, R.id.student_school_text));
        assertEquals("第一次参加考试", text(activity, R.id.student_record_text));

        confirm(activity);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void secondCardIsRefused() throws Exception {
        // The same activity class is set up twice for uid u9. The first confirm expects RESULT_OK;
        // the second expects code 40401 because the card now exists.
        for (int expected : new int[]{Activity.RESULT_OK, 40401}) {
            StudentCardActivity activity = Robolectric.setupActivity(StudentCardActivity.class);
            pickRegion(activity, 0, 0);
            chooseSchoolAndRecord(activity);
            confirm(activity);
            assertEquals(expected, shadowOf(activity).getResultCode());
        }
        // The latest toast comes from the second pass of the loop.
        assertEquals("学生证已经存在", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void choicesSurviveRecreation() throws Exception {
        // The controller is kept so that recreate can rebuild the same screen.
        ActivityController<StudentCardActivity> controller = Robolectric.buildActivity(StudentCardActivity.class).setup();
        pickRegion(controller.get(), 3, 2);
        chooseSchoolAndRecord(controller.get());
        StudentCardActivity activity = controller.recreate().get();
        assertEquals("江苏省 苏州市", text(activity, R.id.student_city_text));
        activity.findViewById(R.id.student_school_ll).performClick();
        // The province code is asserted as well as the label, so the code itself must survive
        // recreation.
        assertEquals("320000", shadowOf(activity).getNextStartedActivity().getStringExtra("provinceCode"));
        confirm(activity);
    }

    /** Returns a school and a record to the screen as its two child screens would. */
    private static void chooseSchoolAndRecord(StudentCardActivity activity) {
        activity.findViewById(R.id.student_school_ll).performClick();
        // This is the result the school screen gives in StudentSchoolActivityTest: RESULT_OK with
        // school_code and school_name.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("school_code", 10001).putExtra("school_name", "北京大学"));
        activity.findViewById(R.id.student_record_ll).performClick();
        // This is the result the record screen gives in StudentRecordActivityTest: code 1 with the
        // record text.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), 1,
                new Intent().putExtra(StudentRecordActivity.EXTRA_TEST_RECORD, "上次成绩85"));
    }

    /** Opens the region picker, turns the province and city wheels down by steps, confirms. */
    private static void pickRegion(StudentCardActivity activity, int provinceSteps, int citySteps) {
        activity.findViewById(R.id.student_city_ll).performClick();
        // Runs anything the click posted, so the popup exists before its content is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The test depends on the popup's view order: child 1 holds the province and city wheels,
        // and child 0 holds the button clicked at index 2. Reordering these views breaks the test.
        ViewGroup content = (ViewGroup) activity.getPopupWindow().getContentView();
        ViewGroup wheels = (ViewGroup) content.getChildAt(1);
        turn((NumberPicker) wheels.getChildAt(0), provinceSteps);
        turn((NumberPicker) wheels.getChildAt(1), citySteps);
        ((ViewGroup) content.getChildAt(0)).getChildAt(2).performClick();
    }

    /** Turns a wheel one item per D-pad press, letting its scroll run to the end. */
    private static void turn(NumberPicker wheel, int steps) {
        for (int i = 0; i < steps; i++) {
            wheel.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));
            wheel.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_DOWN));
            // Twenty rounds of 20 ms give 400 ms of looper time. computeScroll is called each
            // round so the wheel's scroll finishes before the next press is sent.
            for (int k = 0; k < 20; k++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                wheel.computeScroll();
            }
        }
    }

    private static void confirm(StudentCardActivity activity) throws Exception {
        // The button is checked first, so a disabled confirm fails at this assert and not later in
        // the wait.
        assertTrue(activity.findViewById(R.id.student_card_confirm).isEnabled());
        activity.findViewById(R.id.student_card_confirm).performClick();
        // Both an accepted card and a refused card end in finishing, and the caller then reads the
        // result code.
        TestServer.waitFor(activity::isFinishing);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
