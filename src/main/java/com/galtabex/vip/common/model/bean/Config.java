package com.galtabex.vip.common.model.bean;

import java.util.List;

/**
 * The app's config from the server: the device id it gives and the exam types of the courses.
 */
public class Config {

    public String duid;

    /**
     * One entry per exam type, each with its number and name.
     */
    public List<WsTypesBean> wsTypes;

    /** The start screen's ad, when there is one: its picture and the page it opens. */
    public String adImage;
    public String adLink;

    /** An exam type: its number (1 to 6) and its name. */
    public static class WsTypesBean {
        public int wsType;
        public String name;
    }
}
