/*
 * Calls the student-card service against the local server: saves a card and reads it back by class
 * id, then reads an unknown class to get the server's error code and message. Answer records
 * whichever callback fires and the looper it ran on, and came() turns that into the condition
 * TestServer.waitFor polls. The @Before method starts the server ahead of each test.
 */
package com.galtabex.vip.kotlin.vipStudentCard.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.os.Looper;

import com.galtabex.vip.TestServer;
import com.galtabex.vip.account.model.bean.Message;
import com.galtabex.vip.common.network.base.SuperRetrofit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StudentCardServiceTest {

    @Before
    public void startServer() throws Exception {
        TestServer.start();
    }

    @Test
    public void savedCardIsWhatTheNextReadReturns() throws Exception {
        StudentCard card = new StudentCard();
        card.setClassId(1001);
        card.setCardNumber("VIP1001007");
        card.setName("王芳");
        card.setTargetSchool("北京大学");
        Answer<Message> saved = new Answer<>();
        StudentCardService.INSTANCE.saveStudentCard(card, saved);
        TestServer.waitFor(saved::came);
        // The save callback must be delivered on the main looper rather than on a network thread.
        assertSame(Looper.getMainLooper(), saved.looper);

        Answer<StudentCard> read = new Answer<>();
        // The read is issued only after the save has answered, so the server already holds the
        // card written above.
        StudentCardService.INSTANCE.getStudentCard(1001, read);
        TestServer.waitFor(read::came);
        assertEquals("VIP1001007", read.data.getCardNumber());
        assertEquals("王芳", read.data.getName());
        assertEquals("北京大学", read.data.getTargetSchool());
    }

    @Test
    public void unknownClassGivesTheServersMessage() throws Exception {
        Answer<StudentCard> read = new Answer<>();
        StudentCardService.INSTANCE.getStudentCard(9999, read);
        TestServer.waitFor(read::came);
        // Class 9999 is unknown to the server, so onFailure receives its code 40400 and message
        // instead of onSuccess getting data.
        assertEquals(40400, read.code);
        assertEquals("班级不存在", read.msg);
    }

    /**
     * looper doubles as the completion flag: it stays null until either callback runs and is
     * assigned last in both, after the result fields are filled.
     */
    private static class Answer<T> extends SuperRetrofit.Callback<T> {
        T data;
        int code;
        String msg;
        Looper looper;

        boolean came() {
            return looper != null;
        }

        @Override
        public void onSuccess(T data) {
            this.data = data;
            looper = Looper.myLooper();
        }

        @Override
        public void onFailure(int code, String msg) {
            this.code = code;
            this.msg = msg;
            looper = Looper.myLooper();
        }
    }
}
