/*
 * Checks the score rule of the record screen after the not-first option is chosen. A score with
 * two decimals is refused with a toast and the screen stays open. A score with one decimal
 * finishes the screen with result code 1 and the text 上次成绩 followed by the score.
 */
package com.galtabex.vip.studentCard.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.galtabex.vip.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StudentRecordActivityTest {

    @Test
    public void lastScoreIsCheckedByItsPattern() {
        StudentRecordActivity activity = Robolectric.setupActivity(StudentRecordActivity.class);
        activity.findViewById(R.id.student_record_nofirst_fl).performClick();
        EditText score = activity.findViewById(R.id.student_record_score_edit);

        // Two decimal places are refused, and 85.5 below shows that one decimal place is accepted.
        score.setText("85.55");
        activity.findViewById(R.id.student_record_submit).performClick();
        assertEquals("请输入合法分数", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        score.setText("85.5");
        activity.findViewById(R.id.student_record_submit).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(1, shadowOf(activity).getResultCode());
        assertEquals("上次成绩85.5", shadowOf(activity).getResultIntent().getStringExtra(StudentRecordActivity.EXTRA_TEST_RECORD));
    }
}
