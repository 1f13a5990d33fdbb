package com.galtabex.vip.lesson.lessondetail.model;

import java.util.Map;

/**
 * The lessons a user has learned (watched), with the time of the first learning.
 */
public interface ILessonRecordDBModel {

    /** lessonId to learn time of the user's records in the course. */
    Map<String, Long> getLessonRecords(String uid, String courseId);

    /** Records the lesson as learned now, once; true when it is recorded. */
    boolean addRecord(String uid, String courseId, int lessonId);

    /** The learn time of the user's lesson, or null when it was not learned. */
    Long findRecord(String uid, int lessonId);

    /**
     * Each call returns a new LessonRecordDBModel. It keeps no fields and asks the shared helper
     * for the database on every call.
     */
    class Factory {
        public static ILessonRecordDBModel create() {
            return new LessonRecordDBModel();
        }
    }
}
