package com.galtabex.vip.lesson.db;

import java.io.Serializable;

/**
 * A data packet (a set of downloadable parts) as the server lists it.
 */
public class DataPacketDb implements Serializable {

    /**
     * Not stored by itself. A stored part carries its packet's id and title in its own row.
     */
    private String id;
    private String title;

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
}
