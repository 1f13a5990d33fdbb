package com.galtabex.vip.util;

/**
 * What a screen does when the user comes back to it from another app (a share): the progress
 * dialog left from before goes.
 */
public class ActivityResumeHelper {

    public static void onActivityResume() {
        // Closes whatever loading dialog LoadingDialogUtil is showing.
        LoadingDialogUtil.dismiss();
    }
}
