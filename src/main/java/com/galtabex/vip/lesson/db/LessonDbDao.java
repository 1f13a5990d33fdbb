/*
 * Persists LessonDb rows and reads them back through a small query builder: Properties name
 * columns, each eq makes a placeholder condition with its value as text, and list joins the
 * conditions with AND and passes the values as parameters. Rows are matched by _id for update and
 * delete, so a lesson must carry the id that insert or a query set.
 */
package com.galtabex.vip.lesson.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Reads and writes LessonDb rows in the "lesson" table; queries are built from Properties
 * conditions, whose values go to SQLite as parameters.
 */
public class LessonDbDao {

    /** The columns that queries can test. */
    public static class Properties {
        public static final Property LessonId = new Property("lesson_id");
        public static final Property Localuid = new Property("localuid");
    }

    public static class Property {
        private final String column;

        Property(String column) {
            this.column = column;
        }

        public WhereCondition eq(Object value) {
            // The value goes through String.valueOf, so numbers compare as text and a null value
            // becomes the text "null", not SQL NULL.
            return new WhereCondition(column + " = ?", String.valueOf(value));
        }
    }

    public static class WhereCondition {
        final String sql;
        final String arg;

        WhereCondition(String sql, String arg) {
            this.sql = sql;
            this.arg = arg;
        }
    }

    /** All conditions given to where() must hold. */
    public class QueryBuilder {
        private final List<WhereCondition> conditions = new ArrayList<>();

        /**
         * Conditions add up across calls and none can be removed, so each query needs a fresh
         * builder.
         */
        public QueryBuilder where(WhereCondition condition, WhereCondition... more) {
            conditions.add(condition);
            conditions.addAll(Arrays.asList(more));
            return this;
        }

        public List<LessonDb> list() {
            StringBuilder where = new StringBuilder();
            // One parameter per condition; e.g. LessonId.eq("9") and Localuid.eq("u1") give
            // "lesson_id = ? AND localuid = ?" with ["9", "u1"].
            String[] args = new String[conditions.size()];
            for (int i = 0; i < args.length; i++) {
                where.append(i == 0 ? "" : " AND ").append(conditions.get(i).sql);
                args[i] = conditions.get(i).arg;
            }
            List<LessonDb> lessons = new ArrayList<>();
            // With no conditions the selection is null and every row comes back; rows are always
            // ordered by _id.
            try (Cursor c = db().query("lesson", null, args.length == 0 ? null : where.toString(), args, null, null, "_id")) {
                while (c.moveToNext()) {
                    lessons.add(read(c));
                }
            }
            return lessons;
        }

        /** The one matching row, or null. */
        public LessonDb unique() {
            List<LessonDb> lessons = list();
            // If several rows match, the one with the lowest _id wins.
            return lessons.isEmpty() ? null : lessons.get(0);
        }
    }

    public QueryBuilder queryBuilder() {
        // QueryBuilder is an inner class, so it is made through a dao instance.
        return new QueryBuilder();
    }

    public long insert(LessonDb lesson) {
        // SQLite's insert returns -1 on failure, and that -1 is then stored as the lesson's id.
        long id = db().insert("lesson", null, values(lesson));
        lesson.setId(id);
        return id;
    }

    public void update(LessonDb lesson) {
        // A lesson whose id is null is matched as the text "null", which no _id equals, so nothing
        // changes.
        db().update("lesson", values(lesson), "_id = ?", new String[]{String.valueOf(lesson.getId())});
    }

    public void delete(LessonDb lesson) {
        db().delete("lesson", "_id = ?", new String[]{String.valueOf(lesson.getId())});
    }

    private SQLiteDatabase db() {
        return LessonDbHelper.getInstance().getWritableDatabase();
    }

    private static ContentValues values(LessonDb lesson) {
        ContentValues values = new ContentValues();
        values.put("lesson_id", lesson.getLessonId());
        values.put("localuid", lesson.getLocaluid());
        values.put("course_id", lesson.getCourseId());
        values.put("course_title", lesson.getCourseTitle());
        values.put("title", lesson.getTitle());
        values.put("lesson_url", lesson.getLessonUrl());
        values.put("file_path", lesson.getFilePath());
        values.put("android_size", lesson.getAndroidSize());
        values.put("download_status", lesson.getDownloadStatus());
        return values;
    }

    private static LessonDb read(Cursor c) {
        LessonDb lesson = new LessonDb();
        // Every column is read by name, so a missing column throws instead of reading the wrong
        // one.
        lesson.setId(c.getLong(c.getColumnIndexOrThrow("_id")));
        lesson.setLessonId(c.getString(c.getColumnIndexOrThrow("lesson_id")));
        lesson.setLocaluid(c.getString(c.getColumnIndexOrThrow("localuid")));
        lesson.setCourseId(c.getString(c.getColumnIndexOrThrow("course_id")));
        lesson.setCourseTitle(c.getString(c.getColumnIndexOrThrow("course_title")));
        lesson.setTitle(c.getString(c.getColumnIndexOrThrow("title")));
        lesson.setLessonUrl(c.getString(c.getColumnIndexOrThrow("lesson_url")));
        lesson.setFilePath(c.getString(c.getColumnIndexOrThrow("file_path")));
        lesson.setAndroidSize(c.getLong(c.getColumnIndexOrThrow("android_size")));
        lesson.setDownloadStatus(c.getInt(c.getColumnIndexOrThrow("download_status")));
        return lesson;
    }
}
