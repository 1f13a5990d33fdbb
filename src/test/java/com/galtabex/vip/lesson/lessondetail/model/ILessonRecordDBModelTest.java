/*
 * Adds records for two users and two courses through the factory-made store, then reads them back
 * by user and course and looks them up by user and record id.
 */
package com.galtabex.vip.lesson.lessondetail.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ILessonRecordDBModelTest {

    @Test
    public void recordsAreKeptPerUserAndCourse() {
        ILessonRecordDBModel records = ILessonRecordDBModel.Factory.create();
        records.addRecord("u1", "7", 101);
        records.addRecord("u1", "8", 201);
        records.addRecord("u2", "7", 102);

        assertEquals(java.util.Collections.singleton("101"), records.getLessonRecords("u1", "7").keySet());
        assertNotNull(records.findRecord("u1", 201));
        // Record 102 was added for u2, so looking it up under u1 must find nothing.
        assertNull(records.findRecord("u1", 102));
    }
}
