/*
 * Serializable holder for a list of DataPartDb records. The list stays null until setList is
 * called, and toString prints its contents.
 */
package com.galtabex.vip.dataPacket.bean;

import com.galtabex.vip.lesson.db.DataPartDb;

import java.io.Serializable;
import java.util.List;

public class DataPartEntiy implements Serializable{

    private List<DataPartDb> list;

    public List<DataPartDb> getList() {
        return list;
    }

    public void setList(List<DataPartDb> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        return "DataPartEntiy{" +
                "list=" + list +
                '}';
    }
}
