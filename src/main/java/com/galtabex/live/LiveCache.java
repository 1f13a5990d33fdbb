package com.galtabex.live;

import com.galtabex.vip.KcApplication;
import com.galtabex.vip.util.FileSizeFormat;

import java.io.File;

/**
 * The live player's cache: the files it keeps under the app's cache folder "live".
 */
public class LiveCache {

    /**
     * A path only; the folder is not created here, so it may not exist yet.
     */
    public static File getCacheDir() {
        return new File(KcApplication.instance.getAppContext().getCacheDir(), "live");
    }

    public static void clear() {
        FileSizeFormat.deleteFiles(getCacheDir());
    }
}
