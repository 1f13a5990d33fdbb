package com.galtabex.common.util;

/**
 * The app's build: its version name and build type ("release" or "beta").
 */
public class BuildConfig {

    public static final String VERSION_NAME = "1.0.0";

    public static final String BUILD_TYPE = "release";
}
