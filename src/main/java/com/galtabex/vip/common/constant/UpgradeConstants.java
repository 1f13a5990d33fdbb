/*
 * The MIME type of the app's upgrade package, an APK.
 */
package com.galtabex.vip.common.constant;

/**
 * The upgrade package.
 */
public interface UpgradeConstants {
    String APK_MIME_TYPE = "application/vnd.android.package-archive";
}
