package com.galtabex.vip.util;

import android.content.pm.PackageManager;

import com.galtabex.vip.KcApplication;

import java.math.BigInteger;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;

/**
 * Other apps on the device.
 */
public class AppInstallUtil {

    public static boolean isAppInstalled(String packageName) {
        try {
            KcApplication.instance.getAppContext().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** The file's MD5 in 32 lower-case hex digits, or null when it cannot be read. */
    public static String getFileMd5(String path) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(Files.readAllBytes(Paths.get(path)));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            return null;
        }
    }
}
