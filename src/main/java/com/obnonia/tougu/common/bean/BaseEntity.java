package com.obnonia.tougu.common.bean;

/**
 * Envelope of every advisory-server reply: code 2000 means success, and then data holds the
 * payload and msg the server's note; any other code carries the reason in errmsg.
 */
public class BaseEntity<T> {
    private int code;
    private String msg;
    private String errmsg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public T getData() {
        return data;
    }
}
