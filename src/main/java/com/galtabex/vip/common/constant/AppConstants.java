package com.galtabex.vip.common.constant;

import android.os.Environment;

import java.io.File;

/**
 * The app's folders.
 */
public interface AppConstants {

    /** The app's folder on the external storage. */
    String ROOT_DIR = Environment.getExternalStorageDirectory().getPath() + File.separator + "vipcourse";
}
