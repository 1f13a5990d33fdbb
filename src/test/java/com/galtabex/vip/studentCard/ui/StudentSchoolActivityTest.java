/*
 * Drives the school search screen for province code 110000 against TestServer. Typed text narrows
 * the list, and tapping a row finishes the screen with RESULT_OK and the school's int code and
 * name.
 */
package com.galtabex.vip.studentCard.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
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

@RunWith(RobolectricTestRunner.class)
public class StudentSchoolActivityTest {

    @Before
    public void startServer() throws Exception {
        TestServer.start();
    }

    @Test
    public void searchNarrowsAsYouTypeAndATapReturnsTheSchool() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StudentSchoolActivity.class)
                .putExtra("provinceCode", "110000");
        StudentSchoolActivity activity = Robolectric.buildActivity(StudentSchoolActivity.class, intent).setup().get();
        EditText input = activity.findViewById(R.id.school_input);
        final RecyclerView list = activity.findViewById(R.id.school_list);

        input.setText("大");
        TestServer.waitFor(() -> list.getChildCount() == 5);
        // Adding 北京 and a space narrows the five rows for 大 to two, 北京大学 then 其他.
        input.setText("北京 大");
        TestServer.waitFor(() -> list.getChildCount() == 2);
        assertEquals("北京大学", ((TextView) list.getChildAt(0)).getText().toString());
        assertEquals("其他", ((TextView) list.getChildAt(1)).getText().toString());
        // The query is cleared and typed again, and the same two rows must come back.
        input.setText("");
        input.setText("北京 大");
        // isShown is part of the condition, so after the empty text the list must be visible again
        // and not only refilled.
        TestServer.waitFor(() -> list.isShown() && list.getChildCount() == 2);

        list.getChildAt(0).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The -1 default would show up if the code were missing or not an int extra.
        assertEquals(10001, shadowOf(activity).getResultIntent().getIntExtra("school_code", -1));
        assertEquals("北京大学", shadowOf(activity).getResultIntent().getStringExtra("school_name"));
    }
}
