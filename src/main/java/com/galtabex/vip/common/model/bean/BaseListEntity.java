package com.galtabex.vip.common.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of a list the server answers: the page's rows and the count of rows of the whole list.
 */
public class BaseListEntity<T> implements Serializable {

    /**
     * Rows must be Serializable for the whole entity to serialize.
     */
    private List<T> list;

    /**
     * The count of the whole list, not of this page.
     */
    private int total;

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    @Override
    public String toString() {
        return "BaseListEntity{" +
                "list=" + list +
                ", total=" + total +
                '}';
    }
}
