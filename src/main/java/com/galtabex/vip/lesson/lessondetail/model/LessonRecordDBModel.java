/*
 * Reads and writes learning records with raw SQL on the helper's writable database. addRecord
 * checks findRecord first, so each user and lesson gets one row holding the first learn time.
 */
package com.galtabex.vip.lesson.lessondetail.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.galtabex.vip.lesson.db.LessonDbHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * ILessonRecordDBModel over the lesson_record table of the app's database.
 */
class LessonRecordDBModel implements ILessonRecordDBModel {

    @Override
    public Map<String, Long> getLessonRecords(String uid, String courseId) {
        Map<String, Long> records = new HashMap<>();
        try (Cursor c = db().rawQuery("SELECT lesson_id, learn_time FROM lesson_record WHERE localuid = ? AND course_id = ?",
                new String[]{uid, courseId})) {
            while (c.moveToNext()) {
                // lesson_id is read as an int and keyed by its decimal text, so lesson 7 becomes
                // "7".
                records.put(String.valueOf(c.getInt(0)), c.getLong(1));
            }
        }
        return records;
    }

    @Override
    public boolean addRecord(String uid, String courseId, int lessonId) {
        if (findRecord(uid, lessonId) != null) {
            // An existing record counts as success, and its time is left unchanged.
            return true;
        }
        ContentValues values = new ContentValues();
        values.put("localuid", uid);
        values.put("course_id", courseId);
        values.put("lesson_id", lessonId);
        values.put("learn_time", System.currentTimeMillis());
        // SQLiteDatabase.insert returns -1 on error, which becomes false here.
        return db().insert("lesson_record", null, values) != -1;
    }

    @Override
    public Long findRecord(String uid, int lessonId) {
        // The lookup matches on user and lesson only, not course, so a record under any course
        // counts.
        try (Cursor c = db().rawQuery("SELECT learn_time FROM lesson_record WHERE localuid = ? AND lesson_id = ?",
                new String[]{uid, String.valueOf(lessonId)})) {
            return c.moveToFirst() ? c.getLong(0) : null;
        }
    }

    private SQLiteDatabase db() {
        return LessonDbHelper.getInstance().getWritableDatabase();
    }
}
