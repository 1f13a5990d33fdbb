package com.galtabex.vip.account.model.bean;

/**
 * A newer version of the app as the server's upgrade check answers it.
 */
public class Upgrade {
    private String versionName;
    private String summary;
    private String url;
    private String md5;

    public String getVersionName() {
        return versionName;
    }

    public String getSummary() {
        return summary;
    }

    public String getUrl() {
        return url;
    }

    public String getMd5() {
        return md5;
    }
}
