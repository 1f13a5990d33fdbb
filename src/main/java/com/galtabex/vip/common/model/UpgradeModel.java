package com.galtabex.vip.common.model;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.galtabex.vip.account.model.bean.Upgrade;
import com.galtabex.vip.common.constant.UpgradeConstants;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;

/**
 * The upgrade package's file: where it is downloaded, pausing its download, handing it to the
 * installer.
 */
public class UpgradeModel implements UpgradeConstants {

    private String path;

    public String getDownloadPath(Upgrade upgrade) {
        // Remembers the path; pauseDownload and install use the one from the last call, e.g.
        // version name 2.1 gives UPGRADE_DIR/2.1.apk.
        path = ModelFactory.UPGRADE_DIR + File.separator + upgrade.getVersionName() + ".apk";
        return path;
    }

    public void pauseDownload() {
        // Before any getDownloadPath there is nothing to pause.
        if (path != null) {
            FileDownloader.getImpl().pause(path);
        }
    }

    /** Asks the system's installer to install the package downloaded last. */
    public void install(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Needs getDownloadPath called first; with no path, new File(null) throws a
        // NullPointerException.
        intent.setDataAndType(Uri.fromFile(new File(path)), APK_MIME_TYPE);
        // Needed as the context need not be an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
