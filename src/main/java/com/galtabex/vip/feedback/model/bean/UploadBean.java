/*
 * Plain holder of an upload's url and integer type, both printed by toString.
 */
package com.galtabex.vip.feedback.model.bean;

public class UploadBean {
    public String url;
    public int type;

    @Override
    public String toString() {
        return "UploadBean{" +
                "url='" + url + '\'' +
                ", type=" + type +
                '}';
    }
}
