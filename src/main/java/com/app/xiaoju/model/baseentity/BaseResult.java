package com.app.xiaoju.model.baseentity;

/**
 * Every app reply: {code, msg, data}; the codes are in constant/HttpEngine (200 = OK).
 */
public class BaseResult<T> {
    private int code;
    private String msg;
    /**
     * data is null when the reply omits it, even when code is 200.
     */
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
