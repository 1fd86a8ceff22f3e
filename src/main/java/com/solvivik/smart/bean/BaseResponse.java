/*
 * The envelope of every answer of the app's REST services: a code ("200" on success, others such
 * as "A200015" for a disabled account), a message and the data.
 */
package com.solvivik.smart.bean;

import java.io.Serializable;

public class BaseResponse<T> implements Serializable {
    private String code;
    private String msg;
    private T data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
