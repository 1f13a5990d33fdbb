package com.galtabex.vip.common.model;

import com.galtabex.vip.KcApplication;
import com.galtabex.vip.common.constant.AppConstants;

import java.io.File;

/**
 * Where the models keep their files.
 */
public class ModelFactory {

    /** The folder of the downloaded upgrade packages. */
    public static final String UPGRADE_DIR = AppConstants.ROOT_DIR + File.separator + "upgrade";

    public static UpgradeModel getUpgradeModel() {
        // A new instance per call, so the path one instance remembers is not seen by another.
        return new UpgradeModel();
    }

    /** The folder of the downloaded lesson files. */
    public static File getLessonDir() {
        // Inside the app's private files folder; the folder is not created here.
        return new File(KcApplication.instance.getAppContext().getFilesDir(), "lessons");
    }
}
