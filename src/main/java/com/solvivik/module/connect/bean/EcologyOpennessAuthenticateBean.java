/*
 * The voice-assistant platform's answer to authenticating a login state: the user's open id.
 */
package com.solvivik.module.connect.bean;

import java.io.Serializable;

public class EcologyOpennessAuthenticateBean implements Serializable {
    /**
     * The boolean defaults to false when the answer lacks it, while the Integer code stays null,
     * so unboxing getCode into an int can throw.
     */
    private boolean success;
    private Integer code;
    private String message;
    private Result result;

    public boolean getSuccess() {
        return success;
    }

    public Integer getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public Result getResult() {
        return result;
    }

    /**
     * Result must also be Serializable, or serializing the outer bean fails at this nested field.
     */
    public static class Result implements Serializable {
        private String userOpenId;

        public String getUserOpenId() {
            return userOpenId;
        }
    }
}
