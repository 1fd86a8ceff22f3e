/*
 * The envelope of the device and product services' answers: a code, a message and the data.
 */
package com.solvivik.smart.bean;

import java.io.Serializable;

public class BaseObjectResponse<T> implements Serializable {
    private Object code;
    private String msg;
    private T data;

    public Object getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
