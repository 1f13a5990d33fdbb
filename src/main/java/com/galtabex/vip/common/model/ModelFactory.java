package com.galtabex.vip.common.model;

import com.galtabex.vip.KcApplication;

import java.io.File;

/**
 * Where the models keep their files.
 */
public class ModelFactory {

    /** The folder of the downloaded lesson files. */
    public static File getLessonDir() {
        return new File(KcApplication.instance.getAppContext().getFilesDir(), "lessons");
    }
}
