package com.galtabex.vip.util;

import android.content.Context;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

/**
 * Keeps objects as JSON files in the app's files folder, and reads the JSON of raw resources.
 */
public class JsonFileUtils {

    /**
     * One Gson serves every call; Gson instances are thread-safe.
     */
    private static final Gson GSON = new Gson();

    public static void save(Context context, String fileName, Object object) {
        // FileOutputStream replaces an existing file; a write error is printed, not thrown, so
        // callers cannot tell it failed.
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(new File(context.getFilesDir(), fileName)), StandardCharsets.UTF_8)) {
            GSON.toJson(object, writer);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** The object kept in the file, or null when there is none or it cannot be read. */
    public static <T> T read(Context context, String fileName, Class<T> type) {
        File file = new File(context.getFilesDir(), fileName);
        try (InputStream in = new FileInputStream(file)) {
            return read(in, type);
        } catch (Exception e) {
            return null;
        }
    }

    public static <T> T readRaw(Context context, int rawRes, Class<T> type) {
        try (InputStream in = context.getResources().openRawResource(rawRes)) {
            return read(in, type);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * The reader is not closed here; the caller's try block closes the stream.
     */
    private static <T> T read(InputStream in, Class<T> type) {
        Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8);
        return GSON.fromJson(reader, type);
    }
}
