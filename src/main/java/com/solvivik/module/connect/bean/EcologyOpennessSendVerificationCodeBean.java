/*
 * The voice-assistant platform's answer to sending a verification code by SMS.
 */
package com.solvivik.module.connect.bean;

import java.io.Serializable;

public class EcologyOpennessSendVerificationCodeBean implements Serializable {
    private boolean success;
    private Integer code;
    private String message;
    private Object result;

    public boolean getSuccess() {
        return success;
    }

    public Integer getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public Object getResult() {
        return result;
    }
}
