/*
 * Exercises the student-card screens against the local server: the card view showing a stored
 * card, the three-step edit form that saves a card and then opens the card view, and the rule that
 * the first step's Next button stays disabled until its fields are filled. Helpers build intents
 * carrying class_id, read and type text by view id, and click then drain the main looper so the
 * next step's views are in place before typing continues.
 */
package com.galtabex.vip.kotlin.vipStudentCard.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.galtabex.vip.R;
import com.galtabex.vip.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StudentCardFlowTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
    }

    private static Intent forClass(Class<?> cls, int classId) {
        // Each screen gets its class through the class_id extra; the last test passes -1.
        return new Intent(RuntimeEnvironment.getApplication(), cls).putExtra("class_id", classId);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Running the looper after a click lets the form switch to its next step before the test
        // types into it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void myCardShowsTheServersCard() throws Exception {
        final Activity activity = Robolectric.buildActivity(MyStudentCardActivity.class, forClass(MyStudentCardActivity.class, 1002)).setup().get();
        // The server's card for class 1002 has name 李明 and number VIP1002001; waitFor blocks until
        // the load fills in the name.
        TestServer.waitFor(() -> text(activity, R.id.tv_student_card_name).equals("李明"));
        assertEquals("VIP1002001", text(activity, R.id.tv_student_card_number));
        assertEquals("我的学生证", text(activity, R.id.header_title));
    }

    @Test
    public void threeStepsSaveACardThatANewReadShows() throws Exception {
        Activity edit = Robolectric.buildActivity(EditStudentCardActivity.class, forClass(EditStudentCardActivity.class, 1001)).setup().get();
        // Idling lays out the first step before its fields are typed into.
        shadowOf(Looper.getMainLooper()).idle();
        type(edit, R.id.et_vip_student_card_name, "王芳");
        // Step one takes name and test number, step two grade, school and profession, step three
        // target school and profession, then commit.
        type(edit, R.id.et_vip_student_card_test_number, "1");
        click(edit, R.id.btn_vip_student_card_next);
        type(edit, R.id.et_vip_student_grade, "大三");
        type(edit, R.id.et_vip_student_card_school, "武汉 大学");
        type(edit, R.id.et_vip_student_card_profession, "数学");
        click(edit, R.id.btn_vip_student_card_next);
        type(edit, R.id.et_vip_student_target_school, "北京大学");
        type(edit, R.id.et_vip_student_card_target_profession, "统计学");
        click(edit, R.id.btn_vip_student_card_commit);

        // After commit the screen sets RESULT_OK once the save answers; waitFor polls for that
        // result code.
        TestServer.waitFor(() -> shadowOf(edit).getResultCode() == Activity.RESULT_OK);
        // Four seconds of looper time let the delayed follow-up run, which starts
        // MyStudentCardActivity and finishes the edit screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Intent next = shadowOf(edit).getNextStartedActivity();
        assertEquals(MyStudentCardActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(edit.isFinishing());

        // Reusing the started intent passes the same class_id, so the new card screen reads back
        // what was just saved.
        final Activity card = Robolectric.buildActivity(MyStudentCardActivity.class, next).setup().get();
        TestServer.waitFor(() -> text(card, R.id.tv_student_card_name).equals("王芳"));
        // The school line joins school, profession and grade with spaces; the typed "武汉 大学" comes
        // back as "武汉大学", so its inner space is dropped on the way.
        assertEquals("武汉大学 数学 大三", text(card, R.id.tv_student_card_school));
        assertEquals("北京大学 统计学", text(card, R.id.tv_student_card_target));
    }

    @Test
    public void anEmptyFieldKeepsNextDisabled() {
        Activity edit = Robolectric.buildActivity(EditStudentCardActivity.class, forClass(EditStudentCardActivity.class, -1)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        type(edit, R.id.et_vip_student_card_name, "王芳");
        // With only the name filled Next is off; filling the test number turns it on, so both
        // fields of the step must be non-empty.
        assertFalse(edit.findViewById(R.id.btn_vip_student_card_next).isEnabled());
        type(edit, R.id.et_vip_student_card_test_number, "1");
        assertTrue(edit.findViewById(R.id.btn_vip_student_card_next).isEnabled());
    }
}
