/*
 * Opens lesson.db at version 1 as a process-wide helper and creates its three tables when the file
 * is first made.
 */
package com.galtabex.vip.lesson.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.galtabex.vip.KcApplication;

/**
 * The app's lesson database: the lessons stored for download and the learn records.
 */
public class LessonDbHelper extends SQLiteOpenHelper {

    /**
     * Shared by all callers; getInstance replaces it when the application context changes.
     */
    private static LessonDbHelper instance;
    private final Context context;

    private LessonDbHelper(Context context) {
        super(context, "lesson.db", null, 1);
        this.context = context;
    }

    /** The helper of the running application. */
    public static synchronized LessonDbHelper getInstance() {
        Context context = KcApplication.instance.getAppContext();
        // Compared by identity, so a new application context gives a new helper over the same
        // file.
        if (instance == null || instance.context != context) {
            instance = new LessonDbHelper(context);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the file does not exist yet, so edits here never reach a database already
        // on the device.
        db.execSQL("CREATE TABLE lesson (_id INTEGER PRIMARY KEY AUTOINCREMENT, lesson_id TEXT, localuid TEXT,"
                + " course_id TEXT, course_title TEXT, title TEXT, lesson_url TEXT, file_path TEXT,"
                + " android_size INTEGER, download_status INTEGER)");
        // lesson_record keeps lesson_id as INTEGER, unlike the TEXT lesson ids of the other
        // tables.
        db.execSQL("CREATE TABLE lesson_record (_id INTEGER PRIMARY KEY AUTOINCREMENT, localuid TEXT,"
                + " course_id TEXT, lesson_id INTEGER, learn_time INTEGER)");
        db.execSQL("CREATE TABLE data_part (_id INTEGER PRIMARY KEY AUTOINCREMENT, part_id TEXT, localuid TEXT,"
                + " packet_id TEXT, packet_title TEXT, title TEXT, url TEXT, file_type TEXT, file_path TEXT,"
                + " download_status INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
