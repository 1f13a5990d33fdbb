package com.galtabex.vip.common.network.base.bean;

/**
 * The server's envelope around every answer: a code ({@link #SUCCESS} or an error code such as
 * 40003), a message for the user and the answer's data.
 */
public class BaseApi<T> {

    /**
     * Only 0 counts as success; request gives every other code to onFailure.
     */
    public static final int SUCCESS = 0;

    public int code;

    public String msg;

    public T data;
}
