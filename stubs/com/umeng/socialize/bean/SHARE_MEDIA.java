// Stand-in for the Umeng share SDK (a service that is not rebuilt): the platforms the app shares to.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN,
    SINA
}
