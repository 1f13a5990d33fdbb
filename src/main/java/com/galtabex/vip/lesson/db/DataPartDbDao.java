/*
 * Maps parts to rows of the data_part table, each tagged with its user. insert assigns the file
 * path and waiting state, and update and delete then find the row by that path, so a part must
 * have been inserted or listed before either.
 */
package com.galtabex.vip.lesson.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.galtabex.vip.common.constant.DownloadConstants;
import com.galtabex.vip.common.model.ModelFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The data parts users stored for download, in the "data_part" table, keyed by their file.
 */
public class DataPartDbDao {

    /** The user's stored parts, in the order stored. */
    public static List<DataPartDb> list(String uid) {
        List<DataPartDb> parts = new ArrayList<>();
        // Each row's columns are copied onto a new part; the cursor closes even if a column is
        // missing and the read throws.
        try (Cursor c = db().query("data_part", null, "localuid = ?", new String[]{uid}, null, null, "_id")) {
            while (c.moveToNext()) {
                DataPartDb part = new DataPartDb();
                part.setId(c.getString(c.getColumnIndexOrThrow("part_id")));
                part.setPacketId(c.getString(c.getColumnIndexOrThrow("packet_id")));
                part.setPacketTitle(c.getString(c.getColumnIndexOrThrow("packet_title")));
                part.setTitle(c.getString(c.getColumnIndexOrThrow("title")));
                part.setUrl(c.getString(c.getColumnIndexOrThrow("url")));
                part.setFileType(c.getString(c.getColumnIndexOrThrow("file_type")));
                part.setFilePath(c.getString(c.getColumnIndexOrThrow("file_path")));
                part.setDownloadStatus(c.getInt(c.getColumnIndexOrThrow("download_status")));
                parts.add(part);
            }
        }
        return parts;
    }

    /** Stores the part for the user, waiting for download, with its file's place. */
    public static void insert(String uid, DataPartDb part) {
        // Changes the given part: the path joins the lesson directory with user and part id, e.g.
        // user "7" and part "42" give part_7_42 there.
        part.setFilePath(new File(ModelFactory.getLessonDir(), "part_" + uid + "_" + part.getId()).getPath());
        part.setDownloadStatus(DownloadConstants.DOWNLOAD_WAITING);
        ContentValues values = values(part);
        // The user is added only on insert; values leaves it out, so update keeps the row's owner.
        values.put("localuid", uid);
        db().insert("data_part", null, values);
    }

    public static void update(DataPartDb part) {
        // Matches every row with this file path; if the part was inserted twice for one user, all
        // copies change.
        db().update("data_part", values(part), "file_path = ?", new String[]{part.getFilePath()});
    }

    public static void delete(DataPartDb part) {
        // Removes only the row, not the file at the path.
        db().delete("data_part", "file_path = ?", new String[]{part.getFilePath()});
    }

    private static ContentValues values(DataPartDb part) {
        ContentValues values = new ContentValues();
        values.put("part_id", part.getId());
        values.put("packet_id", part.getPacketId());
        values.put("packet_title", part.getPacketTitle());
        values.put("title", part.getTitle());
        values.put("url", part.getUrl());
        values.put("file_type", part.getFileType());
        values.put("file_path", part.getFilePath());
        values.put("download_status", part.getDownloadStatus());
        return values;
    }

    private static SQLiteDatabase db() {
        return LessonDbHelper.getInstance().getWritableDatabase();
    }
}
