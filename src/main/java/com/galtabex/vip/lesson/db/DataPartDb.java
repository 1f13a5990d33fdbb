package com.galtabex.vip.lesson.db;

import java.io.Serializable;

/**
 * One downloadable part (an MP3 or PDF file) of a data packet.
 */
public class DataPartDb implements Serializable {

    private String id;
    private String title;
    private String url;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
